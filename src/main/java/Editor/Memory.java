package Editor;

import Editor.scene.SceneNode;

/**
 * Memory class for another classes update function
 */
public class Memory {
    /**
     * Subclasses set the type in their constructors so readers can branch on it before casting.
     */
    protected MEMTYPE type;
    protected Object sceneNode;

    public MEMTYPE getType(){
        return type;
    }

    public void setSceneNode(SceneNode sn) {
        sceneNode = sn;
    }
}
