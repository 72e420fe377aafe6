/*
 * Carries out the editor's commands on the scene: adding polygons and groups, grouping and
 * ungrouping, union, delete, duplicate, cut, copy, paste, reordering and recording transforms. The
 * constructor takes the scene manager, selection, tree, undo manager and clipboard from
 * JFrameMain, so those editor fields must already be set. Most commands take one path: change the
 * scene through SceneManager, mirror the change in mainTree, reindex, push an Action onto
 * ActionManager, then reset or refresh the selection, debug overlay and painter and redraw.
 * memorizeTransform and addTransform work as a pair around a transform.
 */
package Editor;

import Editor.scene.AreaImport;
import Editor.scene.Curve;
import Editor.scene.DebugSceneManager;
import Editor.scene.SceneManager;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;
import Editor.tools.methods.FunctionsSceneNodeArray;
import Editor.tools.methods.FunctionsSceneNodeArrayCopy;
import Editor.tools.methods.FunctionsSceneNodePolygons;

import java.awt.Color;
import java.awt.geom.Area;
import java.util.Random;

public class ProcessDo {
    private JFrameMain parent;
    private Status stats;
    private SceneManager smgr;
    private DebugSceneManager dsmgr;
    private ActionManager acmgr;
    private Debugger debugger;
    private SelectionManager selection;
    private CopyManager cpmgr;

    public ProcessDo(JFrameMain editor) {
        parent = editor;
        debugger = editor.debugger;
        stats = editor.stats;
        smgr = editor.smgr;
        dsmgr = smgr.getDebugSceneManager();
        selection = parent.selection;
        acmgr = editor.acmgr;
        cpmgr=editor.cpmgr;
    }

    /**
     * Used only to number new polygon names. It rises by one on each addPolygon call, so the
     * fourth call on this object names its polygon Polygon3.
     */
    int polygonCount=0;
    /**
     * Inserts the polygon at index 0 of a parent and records an ADDPOLYGON action, returning the
     * new node. The parent is getFirstGroup, meaning the first selected node if it is a group and
     * otherwise that node's parent, or the main group when nothing is selected. A null col gives
     * opaque grey 90,90,90.
     */
    public SceneNodePolygon addPolygon(double[][] points,Curve[] curves,SceneNodePolygonType type,Color col) {
        debugger.print("Add Polygon");

        Color color;
        if(col!=null){
            color=col;
        } else{
            color = new Color(90, 90, 90, 255);
        }

        int index = 0;
        SceneNodeGroup snparent = null;
        if (selection.exist()) {
            snparent = selection.getFirstGroup();
        } else {
            snparent = smgr.getMainGroupNode();
        }
        //name
        String name = "";
        SceneNodePolygon snp = null;
        // A POLYGON gets no stroke (flag false, size 0, null stroke colour), while a POLYLINE gets
        // a stroke of size 3 in its fill colour. Both take the current zoom and limiter
        // translation.
        if (type == SceneNodePolygonType.POLYGON) {
            name="Polygon"+String.valueOf(polygonCount);
            snp = new SceneNodePolygon(type, color, false, 0, null, points, curves, name,smgr.getZoom(),smgr.getSceneLimiter().getTranslation());
            smgr.addSceneNode(snparent, index, snp);
        }else if (type == SceneNodePolygonType.POLYLINE){
            name="Polygon"+String.valueOf(polygonCount);
            snp = new SceneNodePolygon(type, color, true, 3, color, points, curves, name,smgr.getZoom(),smgr.getSceneLimiter().getTranslation());
            smgr.addSceneNode(snparent, index, snp);
        }
        polygonCount++;
        parent.mainTree.addObject(snp, index);

        // Refreshes the parent's child indices after the insert at index 0.
        smgr.reIndexInto(snparent, true);

        // The selection is left untouched here, so the action stores it as it stands.
        Action newact = new Action(ACTTYPE.ADDPOLYGON);
        newact.setSceneNodes(FunctionsSceneNodeArray.create(snp));
        newact.setCommonParent(snparent);
        newact.setSelection(selection.getBruteSelection());
        acmgr.addAction(newact);

        parent.setWindowTitleText();
        parent.revalidate();
        parent.reloadView();
        return snp;
    }

    /**
     * Adds a square of side 30 at a random place of a 600 x 600 area, in a random colour.
     */
    public SceneNodePolygon addRandomPolygon() {
        // Create random color
        Random randomGenerator = new Random();
        // nextInt(255) yields 0 to 254 for each channel. Alpha is fixed at 255.
        int randomColor1 = randomGenerator.nextInt(255);
        int randomColor2 = randomGenerator.nextInt(255);
        int randomColor3 = randomGenerator.nextInt(255);
        Color color = new Color(randomColor1, randomColor2, randomColor3, 255);

        // Create square
        PolygonGeneratorRandom pgr = new PolygonGeneratorRandom(600, 600);
        double[][] points = pgr.getSquare(30);

        // execution
        return addPolygon(points, null, SceneNodePolygonType.POLYGON, color);
    }

    /**
     * Creates a group at index 0 of the first selected group. With no selection it passes a null
     * parent to createGroup. Unlike addPolygon, it reindexes the whole scene and does not redraw.
     */
    public void addGroup(String name) {
        SceneNodeGroup snparent=null;
        if (selection.exist()) {
            snparent = selection.getFirstGroup();
        }
        int index = 0;
        SceneNodeGroup sng=smgr.createGroup(snparent,index,name);
        parent.mainTree.addObject(sng, index);

        smgr.reIndexAll();

        Action newact = new Action(ACTTYPE.ADDGROUP);
        newact.setSceneNodes(FunctionsSceneNodeArray.create(sng));
        newact.setCommonParent(snparent);
        newact.setSelection(selection.getBruteSelection());
        acmgr.addAction(newact);
    }

    /**
     * Needs a non-empty selection, because getFirst reads index 0 of the clean array.
     */
    public void renameMonoSelection(String name) {
        selection.getFirst().setName(name);
        parent.mainTree.refresh(selection.getFirst());
    }

    /**
     * Ungroups. Each clean selected node is cast to SceneNodeGroup, so all of them must be groups.
     * Each group's children go into that group's parent at the index from the selection's last
     * scan, and those indices are read before anything is removed.
     */
    public void extractSelection() {
        int[] indices=selection.getIndices();

        smgr.removeSelectedNodes();
        parent.mainTree.removeSelectedNodes();

        for(int i=0;i<selection.getSelection().length;i++){
            System.out.println("/**********************************************************");
            System.out.println("index: "+indices[i]);
            smgr.moveInto(((SceneNodeGroup)selection.getSelection(i)).getSceneNodes(), (SceneNodeGroup) selection.getSelection(i).getParent(),indices[i]);
        }

        smgr.reIndexInto((SceneNodeGroup) selection.getCommonParent(),true);
        parent.mainTree.reloadByGroup((SceneNodeGroup) selection.getCommonParent());

        // The action is built from the first group's child list, so it must come before that list
        // is cleared below.
        ActionUnGroup newact = new ActionUnGroup();
        newact.setSceneNodes(selection.getFirstGroup().getSceneNodes());
        newact.setGroup(selection.getFirstGroup());
        newact.setCommonParent(selection.getCommonParent());
        newact.setSelection(selection.getBruteSelection());
        newact.setPreviousIndices(FunctionsSceneNodeArray.getIndicesOf(selection.getFirstGroup().getSceneNodes()));
        newact.setPreviousParents(FunctionsSceneNodeArray.getParentsOf(selection.getFirstGroup().getSceneNodes()));
        acmgr.addAction(newact);

        selection.getFirstGroup().clear();

        // Drops the overlay, the stored selection and the animation so nothing stays highlighted.
        // The later commands end the same way.
        dsmgr.clear();
        selection.clear();

        smgr.getScenePainter().clearAnimated();
        smgr.getScenePainter().setIsDebugLayer(false);

        parent.guiUpdateAfterSelection();
        parent.reloadView();
    }

    /**
     * Wraps the selection in a new group. The nodes leave the scene and tree, a group is created
     * in the first node's parent at the minimum index from the last scan, the action is stored,
     * and the nodes move into the group. The selection is still read after the removal, so it is
     * cleared only at the end.
     */
    public void groupSelection(String name) {

        smgr.removeSelectedNodes();
        parent.mainTree.removeSelectedNodes();

        SceneNodeGroup snparent = null;
        if (selection.exist()) {
            snparent = selection.getFirstParent();
        } else {
            snparent = smgr.getMainGroupNode();
        }
        int index = selection.getMinimumIndex();
        SceneNodeGroup sng = smgr.createGroup(snparent, index, name);
        ActionGrouping newact = new ActionGrouping();
        newact.setSceneNodes(selection.getSelection());
        newact.setGroup(sng);
        newact.setCommonParent(snparent);
        newact.setSelection(selection.getBruteSelection());
        // Keeps each node's former index and parent with the action.
        newact.setPreviousIndices(selection.getIndices());
        newact.setPreviousParents(FunctionsSceneNodeArray.getParentsOf(selection.getSelection()));
        acmgr.addAction(newact);
        // Runs after the previous parents were read for the action.
        smgr.moveInto(selection.getSelection(), sng);
        
        smgr.reIndexAll();
        System.out.println("indexA: "+sng.getIndex());

        parent.mainTree.reloadByGroup((SceneNodeGroup) selection.getCommonParent());

        dsmgr.clear();
        selection.clear();

        smgr.getScenePainter().clearAnimated();
        smgr.getScenePainter().setIsDebugLayer(false);
        parent.guiUpdateAfterSelection();
        parent.setWindowTitleText();
        parent.reloadView();
    }

    /**
     * Merges the outlines of the clean selected nodes into one java.awt.geom.Area. AreaImport
     * converts it back to points, curves and a type, and the result is added as a new polygon. The
     * source nodes stay in the scene. Does nothing on an empty selection.
     */
    public void unionSelection() {
        if (selection.exist()){
            debugger.print("Union Polygons");
            SceneNode[] sns=selection.getSelection();
            Area newArea=FunctionsSceneNodePolygons.makeArea(sns);
            AreaImport areaImporter=new AreaImport(newArea);
            double[][] points=areaImporter.getPoints();
            Curve[] curves=areaImporter.getCurves();
            SceneNodePolygonType type=areaImporter.getPolygonType();
            // Runs while the selection still exists, so the union lands at index 0 of the first
            // selected group, in default grey.
            addPolygon(points,curves,type,null);
            selection.clear();
            parent.mainTree.clearSelection();
            dsmgr.clear();
            smgr.getScenePainter().clearAnimated();
            smgr.getScenePainter().setIsDebugLayer(false);
            parent.guiUpdateAfterSelection();
            parent.setWindowTitleText();
            parent.reloadView();
        }
    }

    /**
     * Reindexes first so indices are current when the REMOVE action stores the brute selection.
     * Then it removes the nodes from scene and tree. Does nothing on an empty selection.
     */
    public void removeSelection() {
        if(selection.exist()){
            debugger.print("Delete Polygon");
            smgr.reIndexAll();

            Action newact = new Action(ACTTYPE.REMOVE);
            newact.setSceneNodes(selection.getBruteSelection());
            newact.setCommonParent(selection.getCommonParent());
            newact.setSelection(selection.getBruteSelection());
            acmgr.addAction(newact);
            smgr.removeSelectedNodes();
            parent.mainTree.removeSelectedNodes();
            dsmgr.clear();
            selection.clear();
            smgr.getScenePainter().clearAnimated();
            smgr.getScenePainter().setIsDebugLayer(false);
            parent.guiUpdateAfterSelection();
            parent.setWindowTitleText();
            parent.reloadView();
        }
    }

    /**
     * Each duplicate is named with a "+" appended, so Polygon3 becomes Polygon3+. The duplicate
     * overwrites its source's slot in the stored clean array that getSelection returns, so after
     * the loop that array lists the duplicates.
     */
    public void duplicateSelection() {
        for (int i=0;i<selection.getSelection().length;i++){
            SceneNode sn=selection.getSelection()[i];
            String name=sn.getName()+ "+";
            SceneNode dup=smgr.duplicate(sn,name);
            parent.mainTree.duplicate(sn, dup);
            parent.mainTree.collapse(dup);
            selection.getSelection()[i] = dup;
        }
        smgr.reIndexInto((SceneNodeGroup) selection.getCommonParent(), true);
        // Makes the edited array the brute selection and rescans it, so indices, packs and the
        // common parent describe the duplicates.
        selection.setSelection(selection.getSelection());
        parent.mainTree.setSelection(selection.getSelection());
        smgr.getDebugSceneManager().autoReload();
        smgr.getScenePainter().setAnimated(selection.getSelection());
        smgr.getScenePainter().setAnimatedPacks(selection.getPackedSelection());
        smgr.getScenePainter().setIsDebugLayer(true);

        Action newact = new Action(ACTTYPE.DUPLICATE);
        newact.setSceneNodes(selection.getSelection());
        newact.setCommonParent(selection.getCommonParent());
        newact.setSelection(selection.getBruteSelection());
        acmgr.addAction(newact);
        parent.guiUpdateAfterSelection();
        parent.setWindowTitleText();
        parent.revalidate();
        parent.reloadView();
    }

    public void copySelection(){
        cpmgr.copy();
        parent.guiUpdateAfterSelection();
    }

    /**
     * The clipboard is filled while the nodes are still in place. The CUT action stores them, and
     * only then do they leave scene and tree.
     */
    public void cutSelection(){
        cpmgr.copy();
        Action newact = new Action(ACTTYPE.CUT);
        newact.setSceneNodes(selection.getSelection());
        newact.setCommonParent(selection.getCommonParent());
        newact.setSelection(selection.getBruteSelection());
        acmgr.addAction(newact);

        smgr.removeSelectedNodes();
        parent.mainTree.removeSelectedNodes();
        dsmgr.clear();
        selection.clear();
        selection.reScan();
        smgr.getScenePainter().clearAnimated();
        smgr.getScenePainter().setIsDebugLayer(false);
        parent.guiUpdateAfterSelection();
        parent.setWindowTitleText();
        parent.reloadView();
    }

    /**
     * Does nothing unless copyExist is true. The target is the first selected node's parent, or
     * the main group, and the pasted nodes become the selection.
     */
    public void paste(){
        if(cpmgr.copyExist()){
            int index = 0;
            SceneNodeGroup snparent = null;
            if (selection.exist()) {
                snparent = selection.getFirstParent();
            } else {
                snparent = smgr.getMainGroupNode();
            }
            // Each paste inserts its own copy, so the clipboard is never shared with the scene.
            SceneNode[] copy=FunctionsSceneNodeArrayCopy.copy(cpmgr.getSceneNodes(), smgr.getZoom());
            // Walking backwards and inserting each at index 0 keeps clipboard order: for A, B, C
            // it inserts C, then B before it, then A, giving A, B, C.
            for(int i=copy.length-1;i>-1;i--){
                SceneNode sn=copy[i];
                smgr.addSceneNode(snparent,index,sn);
                parent.mainTree.addObject(sn, index);
            }
            // Paths and indices are refreshed before setSelection scans the new nodes and prints
            // the first one's path.
            smgr.rePathInto(snparent);
            smgr.reIndexInto(snparent,true);

            selection.setSelection(copy);
            smgr.getDebugSceneManager().autoReload();
            smgr.getScenePainter().setAnimated(selection.getSelection());
            smgr.getScenePainter().setAnimatedPacks(selection.getPackedSelection());
            smgr.getScenePainter().setIsDebugLayer(true);

            // After selecting a non-empty copy this is true, so the tree reloads from the pasted
            // nodes' common parent.
            if(selection.exist()){
                parent.mainTree.reloadByGroup((SceneNodeGroup) selection.getCommonParent());
                parent.mainTree.collapseAllInGroup((SceneNodeGroup) selection.getCommonParent());
            }else{
                parent.mainTree.reload(smgr.getMainGroupNode());
                parent.mainTree.collapseAllInGroup(smgr.getMainGroupNode());
            }
            parent.mainTree.setSelection(copy);

            Action newact = new Action(ACTTYPE.PASTE);
            newact.setSceneNodes(copy);
            newact.setCommonParent(selection.getCommonParent());
            newact.setSelection(selection.getBruteSelection());
            acmgr.addAction(newact);

            parent.guiUpdateAfterSelection();
            parent.revalidate();
            parent.reloadView();
        }
    }

    /**
     * Moves each clean selected node up in its parent, records an UP action and rebuilds that part
     * of the tree. Skipped when the selection count equals smgr.getLength().
     */
    public void orderUpSelection() {
        if(selection.getSelection().length!=smgr.getLength()){
            //reverse loop for multiple selections
            if(selection.getSelection().length>1){
                for (int i=selection.getSelection().length-1;i>-1;i--){
                    SceneNode sn=selection.getSelection()[i];
                    smgr.moveUpIntoParent(sn);
                }
            }else{
                SceneNode sn=selection.getSelection()[0];
                smgr.moveUpIntoParent(sn);
            }
            Action newact = new Action(ACTTYPE.UP);
            newact.setSceneNodes(selection.getBruteSelection());
            newact.setCommonParent(selection.getCommonParent());
            newact.setSelection(selection.getBruteSelection());
            acmgr.addAction(newact);
            // The moves change the indices the last scan stored, so the selection is rescanned
            // before the tree reads it.
            selection.reScan();
            parent.mainTree.reloadByGroup((SceneNodeGroup) selection.getCommonParent());
            parent.mainTree.collapseAllInGroup((SceneNodeGroup) selection.getCommonParent());
            parent.mainTree.setSelection(selection.getSelection());
            parent.guiUpdateAfterSelection();
            parent.revalidate();
            parent.reloadView();
        }
    }
    /**
     * Mirrors orderUpSelection but walks the selection forwards and moves each node down.
     */
    public void orderDownSelection() {
        if(selection.getSelection().length!=smgr.getLength()){
            for(int i=0;i<selection.getSelection().length;i++){
                SceneNode sn=selection.getSelection()[i];
                smgr.moveDownIntoParent(sn);
            }
            Action newact = new Action(ACTTYPE.DOWN);
            newact.setSceneNodes(selection.getBruteSelection());
            newact.setCommonParent(selection.getCommonParent());
            newact.setSelection(selection.getBruteSelection());
            acmgr.addAction(newact);
            selection.reScan();
            parent.mainTree.reloadByGroup((SceneNodeGroup) selection.getCommonParent());
            parent.mainTree.collapseAllInGroup((SceneNodeGroup) selection.getCommonParent());
            parent.mainTree.setSelection(selection.getSelection());
            parent.guiUpdateAfterSelection();
            parent.revalidate();
            parent.reloadView();
        }
    }

    /**
     * Points and curves of every polygon under the overlay, taken before and after a transform.
     */
    public MemoryGroup memorizeTransform() {
        // Each source is cast to SceneNodePolygon, so a group among the overlay sources would
        // throw ClassCastException.
        SceneNode[] sns = dsmgr.getSources();
        Memory[] mems = new Memory[sns.length];
        for (int i = 0; i < sns.length; i++) {
            SceneNodePolygon snp = (SceneNodePolygon) sns[i];
            mems[i] = new MemoryTransform(snp.getPoints(), snp.getCurves(), snp);
        }
        return new MemoryGroup(mems);
    }

    /**
     * Records a finished transform, before being the memories taken when it started.
     */
    public void addTransform(MemoryGroup before) {
        // Pass the result of memorizeTransform taken before the transform. Group B is taken now,
        // so call this after the transform while the overlay holds the same sources.
        ActionTransform newact = new ActionTransform();
        newact.setGroupA(before);
        newact.setGroupB(memorizeTransform());
        newact.setSceneNodes(dsmgr.getSources());
        newact.setCommonParent(selection.getCommonParent());
        newact.setSelection(selection.getBruteSelection());
        acmgr.addAction(newact);
    }

    /**
     * Clears the tree highlight, overlay, stored selection and animation. Scene content is
     * unchanged.
     */
    public void clearSelection(){
        parent.mainTree.clearSelection();
        dsmgr.clear();
        selection.clear();
        smgr.getScenePainter().clearAnimated();
        smgr.getScenePainter().setIsDebugLayer(false);
        parent.guiUpdateAfterSelection();
        parent.setWindowTitleText();
        parent.reloadView();
    }
}
