package Editor;

import Editor.scene.DebugSceneManager;
import Editor.scene.SceneManager;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;
import Editor.tools.methods.FunctionsCopy;
import Editor.tools.methods.FunctionsSceneNodeArray;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Process will take appropriate actions in order to process objects after their
 * respective Actions are made in the undo-redo system.
 */
public class Process
{
    //Parent & SceneManager
    private JFrameMain parent;
    private Status stats;
    private SceneManager smgr;
    private DebugSceneManager dsmgr;
    
    /**
     * 
     * @param editor main editor window
     */
    public Process(JFrameMain editor){
        parent = editor;
        // dsmgr is never set, so it stays null.
        stats = editor.stats;
        smgr = editor.smgr;
    }
    /**
     * Adds the SceneNodes of an action back into their parents, at their stored
     * indexes.
     * @param lastact action holding the SceneNodes
     */
    public void addSceneNodes(Action lastact){
        SceneNode[] snds = lastact.getSceneNodes();
        //Goes from the most bottom to the top, or the indexes will be messed up.
        int idx;
        SceneNodeGroup parent;
        SceneNode snp;
        // Going from the last to the first keeps the stored indexes valid for nodes that have not
        // yet been added back.
        for(int i = snds.length-1; i>-1; i--){
            snp = snds[i];
            parent = (SceneNodeGroup)snp.getParent();
            idx = snp.getIndex();
            //Fixes unavoidable anomalies.
            if(idx>parent.getChildCount()){
                idx=parent.getChildCount();
            }
            smgr.addSceneNode(parent, idx, snp);
            // Index fields are renewed after each insert, as later insertions depend on them.
            smgr.reIndexInto(parent, false);
        }
        //Reloads the tree in function of the common parent
        reloadByCommonParent(lastact);
    }
    /**
     * Removes the SceneNodes of an action from their parents.
     * @param lastact action holding the SceneNodes
     */
    public void removeSceneNodes(Action lastact){
        SceneNode[] snds = lastact.getSceneNodes();
        // Each node's parent is read before removal, so the reindex afterwards reaches the right
        // group.
        for(int i = 0; i<snds.length; i++){
            SceneNode snp = snds[i];
            SceneNodeGroup parent = (SceneNodeGroup)snp.getParent();
            smgr.remove(snp);
            smgr.reIndexInto(parent,true);
        }
        parent.mainTree.remove(lastact.getSceneNodes());
    }
    /**
     * Groups the SceneNodes of a grouping action into its group.
     * @param lastact grouping action
     */
    public void groupSceneNodes(Action lastact){
        ActionGrouping lastactGroup = (ActionGrouping)lastact;
        //Works reversely than the undo
        SceneNodeGroup sng = lastactGroup.getGroup();
        SceneNodeGroup snparent = (SceneNodeGroup) sng.getParent();
        // The group index is read before its children are removed, as removal can shift it.
        int index = sng.getIndex();
        
        System.out.println("indexB: "+sng.getIndex());
        //Must be removed from the actual index
        smgr.remove(lastactGroup.getSceneNodes());
        //Removes from the parent in JTree
        parent.mainTree.remove(lastactGroup.getSceneNodes());
        System.out.println("indexC: "+sng.getIndex());
        //And inserted into parent.
        //Uses its own index
        smgr.addSceneNode(snparent,index,sng);
        //Inserts into the new group node SceneNodes
        smgr.moveInto(lastactGroup.getSceneNodes(), sng);
        smgr.reIndexInto((SceneNodeGroup)lastactGroup.getCommonParent(),false);
        //Reloads the tree in function of the common parent
        parent.mainTree.reloadByGroup((SceneNodeGroup)lastactGroup.getCommonParent());
    }
    /**
     * Ungroups the group of a grouping action, moving its SceneNodes back to
     * their previous parents and indexes.
     * @param lastact grouping action
     */
    public void unGroupSceneNodes(Action lastact){
        //Gets parent group and index of the group
        ActionGrouping lastactGroup = (ActionGrouping)lastact;
        SceneNodeGroup sng = lastactGroup.getGroup();
        SceneNode[] snds = sng.getSceneNodes();
        // The children are taken out before the group is cleared and removed, so they can still be
        // placed again.
        sng.clear();
        smgr.remove(sng);
        parent.mainTree.remove(sng);
        for(int i = 0; i<snds.length; i++){
            SceneNode sn = snds[i];
            // Previous parents and indexes go by child order, so the group's child order must
            // match the order stored by the action.
            SceneNodeGroup parent = (SceneNodeGroup) lastactGroup.getPreviousParent(i);
            int index = lastactGroup.getPreviousIndex(i);
            System.out.println("Name: "+sn.getName());
            System.out.println("Parent: "+lastactGroup.getPreviousParent(i).getName());
            smgr.moveInto(sn, parent, index);
            smgr.reIndexInto(parent,true);
        }
        // After all moves, the common parent is reindexed once more.
        smgr.reIndexInto((SceneNodeGroup)lastactGroup.getCommonParent(),true);
        System.out.println("indexA: "+sng.getIndex());
        //Reloads the tree in function of the common parent
        parent.mainTree.reloadByGroup((SceneNodeGroup)sng.getParent());
        
    }
    /**
     * Moves the SceneNodes of an action one place up in their parents, the
     * highest index first so a node never swaps with a selected neighbour.
     * @param lastact action holding the SceneNodes
     */
    public void upSceneNodes(Action lastact){
        SceneNode[] snds = sortByIndex(lastact.getSceneNodes());
        for(int i = snds.length-1; i>-1; i--){
            smgr.moveUpIntoParent(snds[i]);
            smgr.reIndexFromParent(snds[i], false);
        }
        reloadByCommonParent(lastact);
    }
    /**
     * Moves the SceneNodes of an action one place down in their parents, the
     * lowest index first.
     * @param lastact action holding the SceneNodes
     */
    public void downSceneNodes(Action lastact){
        SceneNode[] snds = sortByIndex(lastact.getSceneNodes());
        for(int i = 0; i<snds.length; i++){
            smgr.moveDownIntoParent(snds[i]);
            smgr.reIndexFromParent(snds[i], false);
        }
        reloadByCommonParent(lastact);
    }
    private SceneNode[] sortByIndex(SceneNode[] snds){
        SceneNode[] sorted = snds.clone();
        Arrays.sort(sorted, Comparator.comparingInt(FunctionsSceneNodeArray::getIndexOf));
        return sorted;
    }
    private void reloadByCommonParent(Action lastact){
        SceneNodeGroup snP = (SceneNodeGroup)lastact.getCommonParent();
        if(snP!=null && snP!=smgr.getMainGroupNode()){
            parent.mainTree.reloadByGroup(snP);
        }
        else{
            parent.mainTree.reload(smgr.getMainGroupNode());
        }
    }
    public void colorSceneNodes(Action lastact){
        
    }
    public void modifySceneNodes(Action lastact){
        
    }
    /**
     * Goes down through nested groups and restores only transform memories; any other type is
     * skipped.
     */
    private void readTransformMemory(MemoryGroup gp){
        Memory[] memGpC = gp.getMemories();
        for(int i = 0; i<memGpC.length; i++){
            Memory mem = memGpC[i];
            if(mem.getType()==MEMTYPE.GROUP){
                MemoryGroup memGp = (MemoryGroup)mem;
                readTransformMemory(memGp);
            }
            else if(mem.getType()==MEMTYPE.TRANSFORM){
               MemoryTransform memTf = (MemoryTransform)mem;
               SceneNode sn = memTf.getSceneNode();
               System.out.println("Po"+sn.getName());
               // The cast throws if the stored node is not a polygon.
               SceneNodePolygon snp = (SceneNodePolygon)sn;
               snp.setPoints(memTf.getPoints());
               // The curves are copied, as a later edit changes the polygon's Curve objects in
               // place and must not reach this memory.
               snp.setCurves(FunctionsCopy.curvesCopy(memTf.getCurves()));
               // The general path is rebuilt after points and curves are set, so drawing uses the
               // restored geometry.
               snp.makeGeneralPath();
            }
        }
    }
    /**
     * Replaces the values of the SceneNodes by those stored in the memories of
     * the transform action.
     * @param lastact transform action
     * @param reverse true to restore the state before the transformation
     */
    public void transformSceneNodes(Action lastact, boolean reverse){
        SceneNode[] snds = lastact.getSceneNodes();
        // The loop body does not use i, so the whole memory group is applied once per node; an
        // empty node list applies nothing.
        for(int i = 0; i<snds.length; i++){
            ActionTransform mem = (ActionTransform)lastact;
            // Group A holds the state before the transform and group B the state after.
            if(reverse){
                readTransformMemory(mem.getGroupA());
            }
            else{
                readTransformMemory(mem.getGroupB());
            }
        }
    }

}
