package Editor.tools.methods;

import Editor.scene.SNTYPE;
import Editor.scene.SceneManager;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;

/**
 * This class groups methods dealing with SceneNodes and SceneNode arrays related operations, it permits to create
 * copies of arrays of SceneNodes and SceneNodes.
 */
public class FunctionsSceneNodeArrayCopy {
    
    /**
     * Copy the content of the array to a newly created array.
     *
     * @param   sceneNodes  Array to copy content to the new Array.
     * @param  zoom  The zoom value (used by polygons when created to determine the scale).
     * @return The new created array.
    */
    public static SceneNode[] copy(SceneNode[] sceneNodes, double zoom) {
        
        SceneNode[] copies = new SceneNode[sceneNodes.length];
        
        for (int i = 0; i < sceneNodes.length; i++) {
            // Each element gets a full copy, so nested groups are copied recursively.
            copies[i] = copy(sceneNodes[i],zoom);
        }
        
        return copies;
    
    }
    
    /**
     * Copy the SceneNode and returns the copy.
     *
     * @param   sceneNode  SceneNode to copy content to the new SceneNode.
     * @param   zoom  The zoom value (used by polygons when created to determine the scale).
     * @return The new created SceneNode.
    */
    public static SceneNode copy(SceneNode sceneNode, double zoom) {
        
        //copy function
        SceneNode copy = null;

        // Only GROUP and POLYGON are copied; any other type yields null.
        SNTYPE scntype = sceneNode.getType();
        
        if (scntype == SNTYPE.GROUP) {
            
            SceneNodeGroup originalGroup = (SceneNodeGroup) sceneNode;
            
            //create new Node
            SceneNodeGroup output = new SceneNodeGroup(sceneNode.getName());
            
            //copy its nodes
            if (originalGroup.getChildCount() > 0) {
                // A group with no children keeps whatever node list the new SceneNodeGroup starts
                // with.
                output.setSceneNodes(copy(originalGroup.getSceneNodes(),zoom));
            }
            
            copy = output;
                   
        } else {
            
            switch(scntype) {
                case POLYGON:
                    SceneNodePolygon snp = (SceneNodePolygon) sceneNode;
                    // The copy is rebuilt from getters. Whether points, colors and curves are
                    // shared with the source depends on SceneNodePolygon.
                    copy = new SceneNodePolygon(snp.getPolygonType(),snp.getFillColor(),snp.isStroke(),snp.getStrokeSize(),snp.getStrokeColor(),snp.getPoints(),snp.getCurves(),snp.getName(),zoom,snp.getTranslation());
                    System.out.println("Copying "+ snp.getName() + ".");
                    break;
                default:
                    break;
            }
            
        }
        
        return copy;
    
    }
    
    /**
     * Paste the SceneNodes in the scene graph.
     *
     * @param   smgr The SceneManager.
     * @param   zoom The zoom value (used by polygons when created to determine the scale).
     * @param   array The SceneNodes Array.
     * @param   parent The parent of the pasted Objects.
     * @param   index The Index after which the SceneNodes are pasted in the parent.
    */
    public static void pasteInto(SceneManager smgr, double zoom, SceneNode[] array, SceneNodeGroup parent, int index) {
        
        // Nodes are pasted from last to first at the same slot, index + 1. Each insert pushes the
        // earlier ones down, so the original order is restored.
        for (int i = array.length - 1; i > -1; i--) {
            
            SceneNode sn = array[i];
            
            //compute first the correct parent of the object and the corresponding path of the parent (including the parent)
            SceneNode[] path;
            
            // A null parent or the main group falls back to the main group, whose path is just
            // itself. Otherwise the path is the parent's path plus the parent.
            if (parent != null && parent != smgr.getMainGroupNode()) {
                path = FunctionsSceneNodeArray.create(parent.getPath(), parent);
            } else {
                // parent is reassigned here, so later iterations see the main group and take this
                // branch again.
                parent = smgr.getMainGroupNode();
                path = FunctionsSceneNodeArray.create(parent);
            }
            
            SceneNode output = null;
            
            //create Scene Node in left panel
            SNTYPE scntype = sn.getType();
            switch(scntype) {
                case POLYGON:
                    SceneNodePolygon snp = (SceneNodePolygon) sn;
                    SceneNodePolygon newPolygon = smgr.createPolygon(parent,index + 1,snp.getPolygonType(),snp.getFillColor(),snp.isStroke(),snp.getStrokeSize(),snp.getStrokeColor(),snp.getPoints(),snp.getCurves(),snp.getName());
                    output = newPolygon;
                    //set path
                    output.setPath(path);
                    break;
                case GROUP:
                    SceneNodeGroup sng = (SceneNodeGroup) sn;
                    SceneNodeGroup newGroup = smgr.createGroup(parent,index + 1,sn.getName());

                    // The path has to be set before children are attached, so that rePathInto can
                    // derive the children's paths from the group.
                    newGroup.setPath(path);
                    //copy its nodes
                    if (sng.getChildCount() > 0) {
                        // Children are deep-copied rather than moved, so the source group keeps
                        // its own nodes.
                        newGroup.setSceneNodes(copy(sng.getSceneNodes(),zoom));
                    }
                    
                    //re-path
                    smgr.rePathInto(newGroup);
                    output = newGroup;
                    break;
                default:
                    break;
            }
            
        }
        
    }
    
}
