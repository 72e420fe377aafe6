/*
 * Holds the editor's selection as two arrays. The brute array is what callers set, and the clean
 * array is what SelectionScanner derives from it. Every change reassigns the brute array and
 * rescans, so the clean array, indices, packs, common parent and report flags always describe the
 * last scan. Most queries just read that scan's report or output.
 */
package Editor;

import Editor.scene.SNTYPE;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePack;
import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;
import Editor.tools.methods.FunctionsSceneNodeArray;

import java.util.Arrays;

public class SelectionManager {
    /**
     * Scanner output from bruteSelection, read by most getters. It starts empty, so exist() is
     * false until something is set.
     */
    private SceneNode[] cleanSelection=new SceneNode[0];
    private SceneNode[] bruteSelection=new SceneNode[0];
    private SelectionScanner selectionScanner=new SelectionScanner();

    public void reScan(){
        scan();
    }
    /**
     * The only place cleanSelection is reassigned apart from clear().
     */
    private void scan(){
        selectionScanner.scan(bruteSelection);
        cleanSelection=selectionScanner.output.sceneNodeSelection;
    }

    //: report.
    public  boolean isEmpty(){
        return selectionScanner.report.isEmpty;
    }
    public  boolean isOrdered(){
        return selectionScanner.report.isOrdered;
    }
    public boolean isPositiveOrdered(){
        return selectionScanner.report.isPositiveOrdered;
    }
    public boolean isNegativeOrdered(){
        return  selectionScanner.report.isNegativeOrdered;
    }

    //: controls.
    public void setSelection(SceneNode newSelection){
        // A single node is wrapped in a one-element array. Null empties the selection.
        if(newSelection!=null){
            SceneNode[] array=new SceneNode[1];
            array[0] = newSelection;
            setSelection(array);
        }else {
            clear();
            scan();
        }
    }

    public void setSelection(SceneNode[] newSelection) {
        if(newSelection!=null){
            bruteSelection=newSelection;
            scan();
            if(exist()){
                System.out.println("Selection Path = "+FunctionsSceneNodeArray.toString(cleanSelection[0].getPath())+".");
            }
        }else {
            clear();
            scan();
        }
    }
    public boolean isDrawable(){
        // False when nothing is selected or the first clean node is a group.
        if(exist() && cleanSelection[0].getType()!=SNTYPE.GROUP && ((SceneNodePolygon)cleanSelection[0]).getPolygonType()==SceneNodePolygonType.POLYLINE){
            return true;
        }
        return false;
    }

    /**
     * The arrays are reset and scanned, so the report describes the empty selection.
     */
    public void clear(){
        cleanSelection=new SceneNode[0];
        bruteSelection=new SceneNode[0];
        scan();
    }
    public SceneNode getFirst(){
        return cleanSelection[0];
    }
    public SceneNode getLast(){
        return cleanSelection[cleanSelection.length-1];
    }

    /**
     * Throws on an empty selection, as getGroup indexes the clean array.
     */
    public SceneNodeGroup getFirstGroup(){
        return getGroup(0);
    }
    public SceneNodeGroup getLastGroup(){
        return getGroup(cleanSelection.length-1);
    }
    /**
     * Returns the node itself when it is a group, otherwise its parent. A polygon inside group G
     * gives G.
     */
    public SceneNodeGroup getGroup(int x){
        SceneNode node=cleanSelection[x];
        if(node.getType()==SNTYPE.GROUP){
            return (SceneNodeGroup)node;
        }
        return (SceneNodeGroup) node.getParent();
    }
    public SceneNodeGroup getFirstParent(){
        return (SceneNodeGroup) cleanSelection[0].getParent();
    }

    /**
     * Returns the stored array itself, so callers writing into it change the selection until the
     * next scan.
     */
    public SceneNode[] getBruteSelection(){
        return bruteSelection;
    }

    public SceneNode[] getSelection(){
        return cleanSelection;
    }

    public SceneNode getSelection(int i){
        return cleanSelection[i];
    }

    public SceneNodePack[] getPackedSelection(){
        return selectionScanner.output.packedSelection;
    }

    public int getMaxIndex(){
        return selectionScanner.report.maxIndex;
    }
    public int getMinimumIndex(){
        return selectionScanner.report.minIndex;
    }
    public int[] getIndices(){
        return selectionScanner.output.indices;
    }

    public boolean haveSameParents(){
        return selectionScanner.report.haveSameParents;
    }
    public SceneNode getCommonParent(){
        return selectionScanner.output.commonParent;
    }

    public boolean exist(){
        return FunctionsSceneNodeArray.exist(cleanSelection);
    }
    public boolean isMultiple(){
        return selectionScanner.report.isMultiple;
    }
    public boolean isSingle(){
        return !selectionScanner.report.isMultiple;
    }
    public boolean isDownable(){
        return selectionScanner.report.isDownable;
    }
    public boolean isUpable(){
        return selectionScanner.report.isUpable;
    }
    public boolean groupsOnly(){
        return selectionScanner.report.groupsOnly;
    }
    public boolean nodesOnly(){
        return selectionScanner.report.nodesOnly;
    }

    public boolean isOrderedInSameParent(){
        return FunctionsSceneNodeArray.isMultiple(cleanSelection);
    }

    /**
     * Ignores a node already in the brute array, so duplicates never enter.
     */
    public void add(SceneNode sn){
        if (!FunctionsSceneNodeArray.isInArray(sn,bruteSelection)){
            bruteSelection=FunctionsSceneNodeArray.append(bruteSelection,sn);
            scan();
        }
    }

    /**
     * index counts positions in the brute array, not the clean one.
     */
    public void remove(int index){
        bruteSelection=FunctionsSceneNodeArray.remove(bruteSelection,index);
        scan();
    }


    public void printFirst(){
        SceneNode sn=getFirst();
        SceneNodeGroup sng=(SceneNodeGroup)sn.getParent();
    }
    public void printAll(){
        // Prints each clean node's path and the node, one per line.
        for(int i=0;i<cleanSelection.length;i++){
            System.out.print(Arrays.toString(cleanSelection[i].getPath()));
            System.out.print(" ::");
            System.out.print(cleanSelection[i]);
            System.out.print("::");
            System.out.print("\n");
        }
    }

}
