package Editor;

import Editor.scene.Curve;
import Editor.scene.SceneNode;
import Editor.tools.methods.FunctionsCopy;

/**
 * MemoryTransform stores data for a particular SceneNode at the time of creation.
 * This stored data may be used at a future time, perhaps to reverse the transformation.
 */
public class MemoryTransform extends Memory{
    private double[][] points;
    private Curve[] curves;
    private SceneNode sceneNode;
    /**
     * Constructor
     */
    public MemoryTransform() {
        this.type = MEMTYPE.TRANSFORM;
    }
    /**
     * Constructor made for easy construction.
     * @param pts points, copied
     * @param curves curves, copied
     * @param sn SceneNode the memory belongs to
     */
    public MemoryTransform(double[][] pts, Curve[] curves, SceneNode sn){
        this.type = MEMTYPE.TRANSFORM;
        // The arrays are copied here so later edits to the node's points or curves do not change
        // this stored state.
        this.points = FunctionsCopy.pointsCopy(pts);
        this.curves = FunctionsCopy.curvesCopy(curves);
        this.sceneNode = sn;
    }
    /**
     * Set's the memory of the points.
     * @param pts points
     */
    public void setPoints(double[][] pts){
        // Unlike the constructor and setCurves, the array is stored as given, so later changes by
        // the caller show through in this memory.
        this.points = pts;
    }
    
    /**
     * Get's the memory of the points.
     * @return points
     */
    public double[][] getPoints(){
        return points;
    }
    /**
     * Set's the memory of the curves.
     * @param c curves
     */
    public void setCurves(Curve[] c){
        // The copy keeps this memory apart from curves the caller goes on editing.
        this.curves = FunctionsCopy.curvesCopy(c);
    }
    /**
     * Get's the memory of the curves.
     * @return curves
     */
    public Curve[] getCurves(){
        // The stored array itself is returned, so a caller that edits it changes this memory too.
        return curves;
    }
    /**
     * Get's the memory of the SceneNode.
     * @return SceneNode pointer
     */
    public SceneNode getSceneNode(){
        return sceneNode;
    }
}
