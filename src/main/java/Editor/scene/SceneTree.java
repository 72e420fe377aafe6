package Editor.scene;

/**
 * Tree of nodes with a mainGroup node, contain an array of children SceneNode.
 *
 * @see SceneManager
 * @see SceneNode
 * @see SceneNodeGroup
 */
public class SceneTree {

    private SceneManager smgr;

    /**
     * The main group's array when it was built or cleared; getSceneNodes reads the group itself.
     */
    private SceneNode[] sceneNodes;
    private SceneNodeGroup mainGroup;

    private double[] translation;
    private double zoom;

    public SceneTree(SceneManager smgr) {
        this.smgr = smgr;
        initMainGroup();
    }

    private void initMainGroup() {
        mainGroup = new SceneNodeGroup("Main");
        mainGroup.setPath(null);
        // Taken after the group is built, so it is the group's empty children array.
        sceneNodes = mainGroup.getSceneNodes();
    }

    private void reInitMainGroup() {
        // clear gives the group a new empty array, so the cached field must be fetched again.
        mainGroup.clear();
        mainGroup.setPath(null);
        sceneNodes = mainGroup.getSceneNodes();
    }

    /**
     * Return the main group node
     */
    public SceneNodeGroup getMainGroupNode() {
        return mainGroup;
    }

    /**
     * Return the array of SceneNode
     */
    public SceneNode[] getSceneNodes() {
        return mainGroup.getSceneNodes();
    }

    /**
     * Return the node in an array at index i
     */
    public SceneNode getSceneNode(int i) {
        // Throws when i is out of range.
        return mainGroup.getSceneNodes()[i];
    }

    public void clear(){
        reInitMainGroup();
    }

}
