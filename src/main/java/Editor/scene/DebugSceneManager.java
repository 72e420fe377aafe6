/*
 * Keeps a working copy of the selected polygons as DebugSceneNodePolygon wrappers, built from the
 * SelectionManager's selection or toggled one at a time, with groups flattened into their
 * polygons. Each move, rotate, scale or mirror turns screen coordinates into scene coordinates by
 * subtracting the SceneManager translation and dividing by its zoom. It applies the change to
 * every wrapper, copies the result back into the source polygon with setFromDebugPolygon, and then
 * recomputes the shared selection bounding box. A separate one-line "virtual" polygon records a
 * freehand stroke that can later be spliced into a wrapper between two selected points. Drawing
 * paints the wrappers, the bounding box, the drawer and the rectangle selector.
 */
package Editor.scene;

import Editor.EDITORMODE;
import Editor.SelectionManager;
import Editor.Status;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class DebugSceneManager {
    
    // secondary debug array (keep direct link to SceneGraph and delete/update/draw itself independently from SCengraph
    private SceneManager smgr;
    private int nSelection;
    /**
     * Replaced by a new array on every add or delete rather than resized. Elements are cast to
     * DebugSceneNodePolygon throughout, and the only wrapper type ever created here is a polygon.
     */
    private DebugSceneNode[] DebugSceneNodes;
    private SceneNode[] SceneNodes;
    /**
     * Union of every wrapper's bounding box, refreshed by reBoundingBox after each change to the
     * array or the geometry.
     */
    private DebugBoundingBox selectionBoundingBox;
    private DebugRectangleSelector rectSel;
    private DebugBoundingBoxMenu bBoxMenu;
    private DebugDrawer drawer;
    private Status stats;
    /**
     * Mode of the manager itself. The mode pushed to the nodes can differ when several nodes are
     * selected (see setModeToNodes).
     */
    private DebugSceneNodeMode debugMode;
    private DebugSceneNodePolygonGlobalSettings debugSceneNodeSettings;
    private SelectionManager selection;
    /**
     * Index of the last match found by isDebugSceneNodeBySceneNode; -1 until a match has been
     * found.
     */
    private int lastIndex;
    
    public DebugSceneManager(SceneManager smgr,SelectionManager selection, Status stats) {
        DebugSceneNodes = new DebugSceneNode[0];
        rectSel = new DebugRectangleSelector();
        this.stats = stats;
        this.smgr = smgr;
        this.selection = selection;
        lastIndex = -1;
        debugMode = DebugSceneNodeMode.NULL;
        debugSceneNodeSettings = new DebugSceneNodePolygonGlobalSettings();
        selectionBoundingBox = new DebugBoundingBox(smgr,debugSceneNodeSettings);
        bBoxMenu = new DebugBoundingBoxMenu();
        drawer = new DebugDrawer(smgr,debugSceneNodeSettings);
    }
    
    public SceneNode[] getSceneNodes() {
        return SceneNodes;
    }
    
    /**
     * Builds a new array on each call, in the same order as the wrappers, so index i matches
     * getDebugSceneNode(i).
     */
    public SceneNode[] getSources() {
        SceneNode[] sns = new SceneNode[DebugSceneNodes.length];
        for(int i = 0; i < DebugSceneNodes.length; i++)
            sns[i] = DebugSceneNodes[i].getSource();
        return sns;
    }
    public int getLength() {
        return DebugSceneNodes.length;
    }
    public boolean isMulti() {
        if(DebugSceneNodes.length > 1) return true;
        return false;
    }
    public void reload(int index) {
        
    }
    /**
     * Only drops the wrappers; the bounding box keeps its last area until reBoundingBox runs.
     */
    public void clear() {
        DebugSceneNodes = new DebugSceneNode[0];
    }
    public DebugSceneNode[] getArray() {
        return DebugSceneNodes;
    }
    
    /**
     * Pushes the mode to the nodes first, then stores it and clears the drawer.
     */
    public void setModeNow(DebugSceneNodeMode mode) {
        this.setModeToNodes(mode);
        this.setMode(mode);
    }
    public void setMode(DebugSceneNodeMode mode) {
        this.debugMode = mode;
        this.drawer.clear();
    }
    public void setModeToNodes(DebugSceneNodeMode mode) {
        
        // security check
        DebugSceneNodeMode tmp = mode;
        // DRAW and SCULPT act on a single polygon, so with two or more wrappers the nodes get NULL
        // instead. The bounding box still receives the requested mode; for example, two nodes with
        // SCULPT means each node gets NULL and the box gets SCULPT.
        if(DebugSceneNodes.length > 1) {
            if(mode == DebugSceneNodeMode.DRAW || 
               mode == DebugSceneNodeMode.SCULPT)
                tmp = DebugSceneNodeMode.NULL;
            
        }
        // With no wrappers, neither the nodes nor the bounding box are touched.
        if(DebugSceneNodes.length > 0) {
            for(int i = 0; i < DebugSceneNodes.length; i++) {
                DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) DebugSceneNodes[i];
                dsnp.setDebugMode(tmp);
            }
            selectionBoundingBox.setDebugMode(mode);
        }
        
    }
    public DebugSceneNodeMode getMode() {
        return this.debugMode;
    }
    public void autoReload() {
        if(selection.exist())
            reloadFromArray(selection.getSelection());
    }
    
    /**
     * The order matters: clear first, then wrap each node (groups are expanded), then compute the
     * union box, then reapply the stored mode so the new wrappers match it, then reset the drawer.
     */
    public void reloadFromArray(SceneNode[] sns) {
        // Clear current array
        clear();
        
        // Reload
        for(int i = 0; i < sns.length; i++) {
            autoCreateDebugSceneNode(sns[i]);
        }
        this.reBoundingBox();
        this.setModeToNodes(debugMode);
        this.drawer.clear();
    }
    
    public DebugSceneNode getDebugSceneNode(int index) {
        return DebugSceneNodes[index];
    }
    
    /**
     * Compares by reference and stops at the first match. It also records that index in lastIndex,
     * which delete(getLastIdx()) relies on.
     */
    public boolean isDebugSceneNodeBySceneNode(SceneNode scnode) {
        for(int i = 0; i < DebugSceneNodes.length; i++)
               if(scnode == DebugSceneNodes[i].getSource()) {
                 lastIndex = i;
                 return true;
               }
            
        return false;
    }
    
    public void createPolygonFromMouseEvent(MouseEvent e) {
        
    }
    
    public int getLastIdx() {
        return lastIndex;
    }
    
    /**
     * Requires 0 <= index < length. Example: with length 4 and index 1, the first copy keeps
     * element 0 and the second moves elements 2 and 3 to slots 1 and 2, giving length 3.
     */
    public void delete(int index) {
        // Create the proxy and transfer data
        DebugSceneNode[] tmpArray = new DebugSceneNode[DebugSceneNodes.length - 1];
        System.arraycopy(DebugSceneNodes,0,tmpArray,0,index);
        System.arraycopy(DebugSceneNodes,index + 1,tmpArray,index,DebugSceneNodes.length - index - 1);
        DebugSceneNodes = tmpArray;
        System.out.println("Sources Results = "+ DebugSceneNodes.length);
        reBoundingBox();
    }
    
    /**
     * Same reference search as isDebugSceneNodeBySceneNode, but returns the wrapper and leaves
     * lastIndex untouched; null when nothing matches.
     */
    public DebugSceneNode getDebugSceneNodeBySceneNode(SceneNode scnode) {
        for(int i = 0; i < DebugSceneNodes.length; i++)
               if(scnode == DebugSceneNodes[i].getSource())
                 return DebugSceneNodes[i];
        return null;
    }
    
    public void move(double startx, double starty, double x, double y) {
        double zoom = smgr.getZoom();
        
        // Screen to scene conversion: subtract the translation, then divide by zoom. Example: with
        // translation (100,50) and zoom 2, the screen point (300,150) becomes (100,50).
        startx -= smgr.getTranslation()[0];
        starty -= smgr.getTranslation()[1];
        x -= smgr.getTranslation()[0];
        y -= smgr.getTranslation()[1];
        
        startx /= zoom;
        starty /= zoom;
        x /= zoom;
        y /= zoom;
        
        double movex;
        
        // Both branches give x - startx, the signed scene-space drag. Continuing the example, a
        // current screen point (340,130) becomes (120,40), so movex = 20 and movey = -10.
        if(startx > x) movex = 0 - (startx - x);
        else movex = 0 + (x - startx);
        
        double movey;
        
        if(starty > y) movey = 0 - (starty - y);
        else movey = 0 + (y - starty);
        
        
        for(int i = 0; i < DebugSceneNodes.length; i++) {
            DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) DebugSceneNodes[i];
            SceneNodePolygon snp = (SceneNodePolygon) dsnp.getSource();
            // The wrapper is moved first, and its geometry is then written into the source polygon
            // so the scene stays in sync.
            dsnp.movePolygon(movex, movey);
            snp.setFromDebugPolygon(dsnp);
        }
        
        reBoundingBox();
        
        
    }
    
    /**
     * The bounding box must be fixed first, because each node then reads the box's fixedpos values
     * to fix its own position inside it.
     */
    public void fix() {
        selectionBoundingBox.fix();
        for(int i = 0; i < DebugSceneNodes.length; i++) {
            DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) DebugSceneNodes[i];
            dsnp.fix();
            dsnp.fixBoundingBox(
                selectionBoundingBox.fixedpos_x,
                selectionBoundingBox.fixedpos_y,
                selectionBoundingBox.fixedposl_x,
                selectionBoundingBox.fixedposl_y);
        }
        
    }
    
    public void rotate(double startx, double starty, double x, double y) {
        double zoom = smgr.getZoom();
        
        startx -= smgr.getTranslation()[0];
        starty -= smgr.getTranslation()[1];
        x -= smgr.getTranslation()[0];
        y -= smgr.getTranslation()[1];
        
        startx /= zoom;
        starty /= zoom;
        x /= zoom;
        y /= zoom;
        
        // min
        double movex = 0;
        boolean posx = false;
        // Only the horizontal drag feeds the angle. The result is the signed x - startx in scene
        // units; for example, startx 100 and x 70 give an angle of -30.
        if(startx > x) movex = startx - x;
        else {
            movex = x - startx;
            posx = true;
        }
        double movey = 0;
        boolean posy = false;
        if(starty > y) movey = starty - y;
        else {
            movey = y - starty;
            posy = true;
        }
        
        double angle = 0;
        if(posx) angle = movex;
        else angle = -movex;
        
        
        for(int i = 0; i < DebugSceneNodes.length; i++) {
            DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) DebugSceneNodes[i];
            SceneNodePolygon snp = (SceneNodePolygon) dsnp.getSource();
            // Every polygon turns about the same pivot, the bounding box's unzoomedfixedcenter, so
            // a multi-selection rotates as one body.
            dsnp.rotatePolygon(angle, selectionBoundingBox.unzoomedfixedcenter_x, selectionBoundingBox.unzoomedfixedcenter_y);
            snp.setFromDebugPolygon(dsnp);
        }
        reBoundingBox();
        
    }
    
    public void scale(double startx, double starty, double x, double y, boolean keepratio) {
        double zoom = smgr.getZoom();
        
        startx -= smgr.getTranslation()[0];
        starty -= smgr.getTranslation()[1];
        x -= smgr.getTranslation()[0];
        y -= smgr.getTranslation()[1];
        
        startx /= zoom;
        starty /= zoom;
        x /= zoom;
        y /= zoom;
        
        for(int i = 0; i < DebugSceneNodes.length; i++) {
            DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) DebugSceneNodes[i];
            SceneNodePolygon snp = (SceneNodePolygon) dsnp.getSource();
            // The handle chosen by selectScaleBoxNode on the bounding box decides which sides
            // move. keepratio is passed on unchanged.
            dsnp.scalePolygonFromBBox(selectionBoundingBox.selectedScaleBoxNoden, startx, starty, x, y, keepratio);
            snp.setFromDebugPolygon(dsnp);
        }
        reBoundingBox();
    }
    
    public void mirror(int method) {
        for(int i = 0; i < DebugSceneNodes.length; i++) {
            DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) DebugSceneNodes[i];
            SceneNodePolygon snp = (SceneNodePolygon) dsnp.getSource();
            // The method code is forwarded as is to each wrapper.
            dsnp.mirror(method);
            snp.setFromDebugPolygon(dsnp);
        }
        reBoundingBox();
    }
    
    /**
     * Starts a new stroke with one point at the mouse position converted to scene coordinates. It
     * is a LINE wrapper created in DRAW mode.
     */
    public void createVirtualPolygon(double x, double y, DebugSceneNodePolygon dsnp) {
        x -= smgr.getTranslation()[0];
        y -= smgr.getTranslation()[1];
        x /= smgr.getZoom();
        y /= smgr.getZoom();
        
        double[][] newpoints = new double[1][2];
        newpoints[0][0] = x;
        newpoints[0][1] = y;
        
        dsnpDrawer = new DebugSceneNodePolygon(newpoints,smgr.getZoom(),smgr.getTranslation()
        ,DebugSceneNodeType.LINE,true,DebugSceneNodeMode.DRAW,debugSceneNodeSettings);
        
    }
    
    public void drawVirtualPolygon(double x, double y, double precision) {
        // Requires createVirtualPolygon to have run since the last delete or splice, because
        // dsnpDrawer is otherwise null.
        dsnpDrawer.addPointToEnd(x,y,precision);
    }
    
    public void delVirtualPolygon() {
        dsnpDrawer = null;
    }
    
    public void addVirtualPolygontoDebugPolygon(DebugSceneNodePolygon dsnp, boolean positive) {
        
        int[] sns = dsnp.getSelectedPoints();
        // The splice needs at least two selected points on the target. The first two selected
        // indices bound the range that replaceNodes overwrites.
        if(sns != null && sns.length > 1) {
            double[][] pts;
            int index = sns[0];
            int lastIdx = sns[1];
            System.out.println("0="+sns[0]);
            System.out.println("1="+sns[1]);
            // positive takes the stroke in drawing order; otherwise it takes the reversed points,
            // which lets the stroke fit either direction of the range.
            if(positive) {
                pts = dsnpDrawer.getPoints();
            }
            else {
                pts = dsnpDrawer.getPointsInverse();
            }
            dsnp.replaceNodes(index, lastIdx, pts);
            dsnpDrawer = null;
        } else dsnpDrawer = null;
        
    }
    
    /**
     * The in-progress freehand stroke; null when no stroke is active.
     */
    private DebugSceneNodePolygon dsnpDrawer;
    public boolean boundingBoxContains(double x, double y) {
        // The mouse position is turned into scene-relative coordinates before testing, because the
        // box is tested in those coordinates.
        double[] mouseRel = smgr.getMouseSceneRelativePosition(x, y);
        return selectionBoundingBox.contains(mouseRel[0],mouseRel[1]);
    }
    
    public int selectScaleBoxNode(double x, double y) {
        double[] mouseRel = smgr.getMouseSceneRelativePosition(x, y);
        return selectionBoundingBox.selectScaleBoxNode(mouseRel[0],mouseRel[1]);
    }
    
    //======================= SceneNode / Object -> DebugSceneNode operations =================
    
    private void autoCreateDebugSceneNode(SceneNode scnode) {
        // Groups recurse, so nested groups are flattened into their polygons. Polygons get a
        // wrapper, and every other node type is skipped.
        SNTYPE scntype = scnode.getType();
        
        switch(scntype) {
            case GROUP:
                SceneNodeGroup sng = (SceneNodeGroup) scnode;
                SceneNode[] snds = sng.getSceneNodes();
                for(int i = 0; i < snds.length; i++)
                    autoCreateDebugSceneNode(snds[i]);
                break;
            case POLYGON:
                addDebugSceneNodeToArray(scnode,DebugSceneNodeType.POLYGON);
                break;
            default: break;
        }
    }
    
    private void autoCreateDebugSceneNode(SceneNode scnode, DebugSceneNodeType dsnt) {
        switch(dsnt) {
            case POLYGON: addDebugSceneNodeToArray(scnode,DebugSceneNodeType.POLYGON); break;
            // A SCALE request also produces an ordinary polygon wrapper.
            case SCALE: addDebugSceneNodeToArray(scnode,DebugSceneNodeType.POLYGON); break;
            default: break;
        }   
    }
    
    public void createDebugSceneNode(SceneNode scnode, int index) {
        // Insert the debug scene node into the array
        
        switch(stats.mode) {
            case SELECTION: autoCreateDebugSceneNode(scnode); break;
            case SCULPT: autoCreateDebugSceneNode(scnode); break;
            case DRAW: autoCreateDebugSceneNode(scnode); break;
            case MOVE:  autoCreateDebugSceneNode(scnode); break;
            case ROTATE: autoCreateDebugSceneNode(scnode); break;
            case SCALE: autoCreateDebugSceneNode(scnode); break;
            case PAINT: autoCreateDebugSceneNode(scnode); break;
            default: break;
        }
        reBoundingBox();
    }
    
    public void addDelDebugSceneNode(SceneNode sn, boolean multi) {
        
        // A group has no wrapper of its own: each of its polygons is toggled in its place.
        if(sn.getType() == SNTYPE.GROUP) {
            if(!multi) clear();
            for(SceneNode child : ((SceneNodeGroup) sn).getSceneNodes()) addDelDebugSceneNode(child, true);
            return;
        }
        // parse normal SNP
        if(multi) {
            // Multi mode toggles: a node already wrapped is removed using the index that the
            // lookup just stored; otherwise it is added.
            if(isDebugSceneNodeBySceneNode(sn)) delete(getLastIdx());
            else {
                createDebugSceneNode(sn,0);
                // ================= get Debug SceneNode by Scene Node and add it to the selection mode for moving
                DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) getDebugSceneNodeBySceneNode(sn);
                // A new wrapper takes the node mode matching the editor mode. In other editor
                // modes it keeps the mode its constructor gave it.
                if(stats.mode == EDITORMODE.SCALE) dsnp.setDebugMode(DebugSceneNodeMode.SCALE);
                else if(stats.mode == EDITORMODE.SCULPT) dsnp.setDebugMode(DebugSceneNodeMode.SCULPT);
                else if(stats.mode == EDITORMODE.DRAW) dsnp.setDebugMode(DebugSceneNodeMode.DRAW);
                
            }
        } else {
            // In single context clear the array before adding
            clear();
            createDebugSceneNode(sn,0);
            // ================= get Debug SceneNode by Scene Node and add it to the selection mode for moving
            DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) getDebugSceneNodeBySceneNode(sn);
            if(stats.mode == EDITORMODE.SCALE) dsnp.setDebugMode(DebugSceneNodeMode.SCALE);
            else if(stats.mode == EDITORMODE.SCULPT) dsnp.setDebugMode(DebugSceneNodeMode.SCULPT);
            else if(stats.mode == EDITORMODE.DRAW) dsnp.setDebugMode(DebugSceneNodeMode.DRAW);
        }
    }
    
    
    private void addDebugSceneNodeToArray(SceneNode scnode, DebugSceneNodeType dsnt) {
        // create a new array to contain the new debug scene node
        int index = DebugSceneNodes.length;
        DebugSceneNode[] tmparray = new DebugSceneNode[DebugSceneNodes.length + 1];
        System.arraycopy(DebugSceneNodes,0,tmparray,0,index);
        switch(dsnt) {
            case POLYGON:
                tmparray[index] = new DebugSceneNodePolygon(scnode,smgr.getZoom(),smgr.getTranslation(),debugSceneNodeSettings); break;
            default: break;
        }
        // Copies zero elements, because index equals the old length.
        System.arraycopy(DebugSceneNodes,index,tmparray,index + 1, DebugSceneNodes.length - index);
        DebugSceneNodes = tmparray;
    }
    
    public Rectangle getMargedArea() {
        return selectionBoundingBox.getMargedRectangle();
    }
    
    public void reBoundingBox() {
        // union of the bounding boxes of all debug scene nodes
        double minx = Double.MAX_VALUE;
        double maxx = -Double.MAX_VALUE;
        double miny = Double.MAX_VALUE;
        double maxy = -Double.MAX_VALUE;
        for(int i = 0; i < DebugSceneNodes.length; i++) {
            DebugSceneNodePolygon snp = (DebugSceneNodePolygon) DebugSceneNodes[i];
            double[] testBBox = snp.getBoundingBox();
            if(testBBox[0] < minx) minx = testBBox[0];
            if(testBBox[1] < miny) miny = testBBox[1];
            if(testBBox[2] > maxx) maxx = testBBox[2];
            if(testBBox[3] > maxy) maxy = testBBox[3];
            
        }
        selectionBoundingBox.setArea(minx, miny, maxx, maxy);
        // The bounding box menu is kept on the same area as the selection box.
        bBoxMenu.setBoundingBoxArea(minx, miny, maxx, maxy);
    }
    
    public void zoom(double zoom) {
        // check if debug polygon exist
        if(dsnpDrawer != null) dsnpDrawer.zoom(zoom);
        reBoundingBox();
    }
    
    public void translate() {
        // zoom and translation get provided directly by SceneManager
        if(DebugSceneNodes.length > 0)
        for(int i = 0; i < DebugSceneNodes.length; i++) {
            DebugSceneNodePolygon snp = (DebugSceneNodePolygon) DebugSceneNodes[i];
            // Each wrapper reads the current zoom and translation directly from the SceneManager.
            snp.translate(smgr.getZoom(),smgr.getTranslation());
        }
        if(dsnpDrawer != null) {
        }
        this.reBoundingBox();
    }
    
    // ---------------------- DEBUG FUNCTION FOR DOUBLE RECTANGLE SELECTION ---------------
    
    public void createRectangleSelector(double mouse_x, double mouse_y) {
        // Rectangle selection takes raw mouse coordinates, with no zoom or translation applied.
        rectSel.startSelection(mouse_x,mouse_y);
    }
    
    public void rectangleSelection(double mouse_x, double mouse_y) {
        rectSel.selection(mouse_x, mouse_y);
    }
    
    public void rectangleEndSelection(double mouse_x, double mouse_y) {
        rectSel.endSelection(mouse_x, mouse_y);
    }
    
    public Polygon getRectangleSelector() {
        return rectSel.getPolygon();
    }
    
    
    public void clearDraggableSelections() {
        // Draggable state is cleared on every wrapper and then on the bounding box, only when
        // something is selected.
        if(DebugSceneNodes.length > 0) {
            for(int i = 0; i < DebugSceneNodes.length; i++) {
                DebugSceneNodePolygon snp = (DebugSceneNodePolygon) DebugSceneNodes[i];
                snp.clearDraggableSelections();
            }
            selectionBoundingBox.clearDraggableSelections();
        }
    }
    public DebugDrawer getDebugDrawer() {
        return drawer;
    }
    public void directDraw(Graphics g) {
        Draw((Graphics2D)g);
    }
    
    public void Draw(Graphics2D g2d) {
        if(DebugSceneNodes.length > 0) {
            // Wrappers are painted first so the bounding box lies on top. The drawer shows only in
            // DRAW mode with exactly one wrapper. The rectangle selector is painted even with an
            // empty selection.
            for(int i = 0; i < DebugSceneNodes.length; i++) {
                DebugSceneNodes[i].draw(g2d);
            }
            selectionBoundingBox.draw(g2d);
            if(debugMode == DebugSceneNodeMode.DRAW && DebugSceneNodes.length == 1) drawer.draw(g2d);
        }
        rectSel.draw(g2d);
        
    }
    
    
}
