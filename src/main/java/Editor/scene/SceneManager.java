/*
 * Holds the editor's scene: a tree of groups and polygons under one main group, plus the view
 * state (scene size, screen size, zoom, translation) that maps the tree onto the screen. create
 * sets the size, zoom, limits and starting translation in that order and marks the scene as
 * existing. clear empties the tree through SceneTree.clear and sets the translation to null. After
 * zoom or translation changes, translate pushes both into every polygon and into the debug
 * manager. Drawing and hit tests walk the same tree recursively. Tree edits rebuild a parent's
 * child array through FunctionsSceneNodeArray and set each node's path, the ancestors from the
 * main group down, which getParent reads.
 */
package Editor.scene;

import Editor.JFrameMain;
import Editor.SelectionManager;
import Editor.Status;
import Editor.tools.methods.FunctionsSceneNodeArray;
import Editor.tools.methods.FunctionsSceneNodeArrayCopy;
import Editor.tools.methods.FunctionsSceneTree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.MouseEvent;

public class SceneManager {
    
    private Status stats;
    private SelectionManager selection;
    
    /**
     * Owns the main group node that every tree walk here starts from.
     */
    private SceneTree snTree;
    
    private SceneViewArea viewArea;
    private DebugSceneManager dsmgr;
    private ScenePainter scenePainter;
    private SceneLimiter sceneLimiter;
    
    /**
     * Unzoomed scene size. zoomedSceneDim mirrors it times zoom and is recomputed by
     * setSceneDimension and setZoom, so both must have run before anything reads the zoomed size.
     */
    private Dimension sceneDim;
    private Dimension zoomedSceneDim;
    /**
     * Screen size, set by setScreenDimension together with a view area that covers it from 0,0.
     */
    private Dimension screenDim;
    
    private SceneCamera sceneCam;
    private SceneBackground snbck;
    
    /**
     * True between create and clear; exist reports it.
     */
    private boolean scene;
    
    /**
     * Screen offset of the scene origin, x then y. clear sets it to null, and it stays null until
     * create or setTranslation assigns a new array.
     */
    private double[] translation;
    /**
     * Null until storeTranslation takes a copy.
     */
    private double[] storedTranslation;
    
    /**
     * Scene-to-screen scale, where 1 means one scene unit per pixel.
     */
    private double zoom;
    
    /**
     * Takes status and selection from the editor before building the helpers, since
     * DebugSceneManager receives both; every helper gets this manager. Translation starts at 0,0
     * and zoom at 1, with no scene marked as existing.
     */
    public SceneManager(JFrameMain editor) {
        stats = editor.stats;
        selection = editor.selection;
        snTree = new SceneTree(this);
        dsmgr = new DebugSceneManager(this, selection, stats);
        snbck = new SceneBackground(this);
        sceneLimiter = new SceneLimiter(this);
        scenePainter = new ScenePainter(this);
        sceneCam = new SceneCamera(this);
        translation = new double[]{0,0};
        zoom = 1;
        scene = false;
    }

    public SceneNodeGroup getMainGroupNode() {
        return snTree.getMainGroupNode();
    }
    
    public int getTotalSceneNodeCount() {
        return FunctionsSceneTree.getTotalNodeCount(snTree.getMainGroupNode());
    }
    
    
    public void draw(Graphics g) {
        // The local value 1 sends drawing through ScenePainter; case 0 draws the tree directly and
        // then the debug overlay.
        int graphicMotor = 1;
        
        switch(graphicMotor) {
            case 0:
                directDraw(g);
                dsmgr.directDraw(g);
                break;
            case 1:
                getScenePainter().draw(g);
                break;
        }
    }
    
    public void directDraw(Graphics g) {
        Draw((Graphics2D) g, snTree.getMainGroupNode());
    }
    
    
    
    public void Draw(Graphics2D g2d, SceneNodeGroup sngroup) {
        Draw(g2d, sngroup.getSceneNodes());
    }
    
    public void Draw(Graphics2D g2d, SceneNode[] snds) {
        if (snds.length > 0) {
            for (int i=0; i < snds.length ; i++) {
                Draw(g2d, snds[i]);
            }
        }
    }
    
    /**
     * Recurses into groups and draws each polygon whose bounds intersect the view area, so
     * off-screen nodes are skipped. viewArea must be set first through setViewArea or
     * setScreenDimension.
     */
    public void Draw(Graphics2D g2d, SceneNode snd) {
        if (snd.getType() == SNTYPE.GROUP) {
            Draw(g2d, (SceneNodeGroup)snd);
        } else {
            SceneNodePolygon snp = (SceneNodePolygon)snd;
            if (viewArea.intersects(snp.getBounds())) {
                snp.draw(g2d);
            }
        }
    }
    
    public void setViewArea(SceneViewArea area) {
        // The painter is given this same view area object.
        viewArea = area;
        scenePainter.setViewArea(viewArea);
    }
    
    public SceneViewArea getViewArea() {
        return viewArea;
    }
    
    public void setScreenDimension(Dimension d) {
        screenDim = d;
        // The view area starts at 0,0 and spans the whole screen.
        setViewArea(new SceneViewArea(0, 0, (int)d.getWidth(), (int)d.getHeight()));
    }
    
    public void setSceneDimension(Dimension d) {
        sceneDim = d;
        // Example: 1000x600 at zoom 1.5 gives 1500x900; the int casts drop fractions.
        zoomedSceneDim = new Dimension((int)(sceneDim.getWidth() * zoom), (int)(sceneDim.getHeight() * zoom));
    }

    public boolean isInsideSceneLimits(double x, double y) {
        return sceneLimiter.contains(x,y);                                                                                                                                                                             
    }
    
    
    
    public double[] getMouseSceneRelativePosition(double x, double y) {
        // Removes the offset first, then the zoom. Example: translation -100, zoom 2, x 300 gives
        // (300 + 100) / 2 = 200.
        double[] out = new double[2];
        
        out[0] = (x - translation[0]) / zoom;
        out[1] = (y - translation[1]) / zoom;
        return out;
    }
    
    public int[] getMouseSceneRelativePosition(int x, int y) {
        // Rounds the offset coordinate before dividing, then truncates the quotient. Example: x
        // 301, translation -100.4, zoom 2 gives round(401.4) = 401, then 401 / 2 = 200.5, cast to
        // 200.
        int[] out = new int[2];
        
        out[0] = (int) (Math.round(x - translation[0]) / zoom);
        out[1] = (int) (Math.round(y - translation[1]) / zoom);
        return out;
    }

    public void makeBounds() {
        // Delegates to SceneLimiter; create calls this after the scene size and zoom are set.
        sceneLimiter.makeBounds();
    }

    /**
     * Test si le translateur de la scene est toujours inclus dans limite ou non.
     * Il reajuste la translation sur base des limites.
     */
    public double[] validateTranslation(double[] translation) {
        // Works on a new array and leaves the field untouched. Per axis: with no limit the
        // limiter's coordinate is used; with a limit the offset is clamped between -(zoomed scene
        // size - screen size) and 0. Example: scene width 1000, zoom 2, screen 800 gives a range
        // of -1200..0, so -1500 becomes -1200, 50 becomes 0 and -600 stays.
        double sceneW = getSceneDimension().getWidth();
        double sceneH = getSceneDimension().getHeight();
        double screenW = getScreenDimension().getWidth();
        double screenH = getScreenDimension().getHeight();
        double sceneWNZ = sceneW * zoom;
        double sceneHNZ = sceneH * zoom;
        
        double[] trans = new double[2];
        
        trans[0] = translation[0];
        if (!sceneLimiter.isLimitedW()) {
            trans[0] = sceneLimiter.getX();
        } else {
            if (translation[0] <= (0 - (sceneWNZ - screenW))) {
                trans[0] = 0 - (sceneWNZ - screenW);
            } else if (translation[0] > 0) {
                trans[0] = 0;
            }
        }
        trans[1] = translation[1];
        if (!sceneLimiter.isLimitedH()) {
            trans[1] = sceneLimiter.getY();
        } else {
            if (translation[1] <= (0 - (sceneHNZ - screenH))) {
                trans[1] = 0 - (sceneHNZ - screenH);
            } else if (translation[1] > 0) {
                trans[1] = 0;
            }
        }
        return trans;
    }
    
    /**
     * Translate la scene en fonction d'une resolution d'ecran similaire
     * pour ne pas sentir une rupture de traduction de rendu. Refait une
     * validation des translations...
     */        
    public void translateToNewScreenDimension() {
        // Only the lower bound is clamped here, and it reads the cached zoomedSceneDim, so setZoom
        // or setSceneDimension must already have run. Example: zoomed width 1500, screen 1000
        // makes an offset of -700 become -500. An axis without a limit takes the limiter's
        // translation.
        double[] trans = new double[2];
        
        if (sceneLimiter.isLimitedW()) {
            if (translation[0] < (0 - (zoomedSceneDim.getWidth() - screenDim.getWidth()))) {
                trans[0] = 0 - (zoomedSceneDim.getWidth() - screenDim.getWidth());
            } else {
                trans[0] = translation[0];
            }
        } else {
            trans[0] = sceneLimiter.getTranslation()[0];
        }
        if (sceneLimiter.isLimitedH()) {
            if (translation[1] < (0 - (zoomedSceneDim.getHeight() - screenDim.getHeight()))) {
                trans[1] = 0 - (zoomedSceneDim.getHeight() - screenDim.getHeight());
            } else {
                trans[1] = translation[1];
            }
        } else {
            trans[1] = sceneLimiter.getTranslation()[1];
        }
        
        // Both steps are needed: setTranslation only stores the array, and translate pushes it to
        // the polygons.
        setTranslation(trans);
        translate();
    }
    
    public void translateToBounds() {
        // The field then refers to whatever array the limiter returns.
        setTranslation(sceneLimiter.getTranslation());
        translate();
    }
    
    public Dimension getZoomedSceneDimension() {
        return zoomedSceneDim;
    }
    
    public Dimension getSceneDimension() {
        return sceneDim;
    }
    
    public Dimension getScreenDimension() {
        return screenDim;
    }
    
    public double[] getTranslation() {
        return translation;
    }
    
    public double[] getStoredTranslation() {
        return storedTranslation;
    }
    
    public void storeTranslation() {
        // Copies the two values so later changes to translation leave the stored pair as it was.
        storedTranslation = new double[] {translation[0], translation[1]};
    }
    
    public void setTranslation(double translate, int idx) {
        // Writes into the current array, which setTranslation(double[]) may share with its caller.
        translation[idx] = translate;
    }
    
    public void setTranslation(double[] translate) {
        // Stores the reference, not a copy; nodes see the change only after translate.
        translation = translate;
    }
    
    public void translate() {
        // Call after any zoom or translation change so every polygon and the debug layer are
        // recomputed.
        translate(snTree.getMainGroupNode());
        dsmgr.translate();
    }
    
    private void translate(SceneNodeGroup sngroup) {
        translate(sngroup.getSceneNodes());
    }
    
    private void translate(SceneNode[] sceneNodes) {
        // Groups are walked recursively; each polygon receives the current zoom and translation.
        for (int i=0; i < sceneNodes.length ; i++) {
            if (sceneNodes[i].getType() == SNTYPE.GROUP) {
                translate((SceneNodeGroup)sceneNodes[i]);
            } else {
                SceneNodePolygon snp = (SceneNodePolygon)sceneNodes[i];
                snp.translate(zoom, translation);
            }
        }
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
        // Reads sceneDim, so setSceneDimension must come first. Polygons are not updated until
        // translate runs.
        zoomedSceneDim = new Dimension((int)(sceneDim.getWidth() * zoom), (int)(sceneDim.getHeight() * zoom));
        dsmgr.zoom(zoom);
    }

    public double getZoom() {
        return zoom;
    }
    
    public int getLength() {
        return getTotalSceneNodeCount();
    }
    
    public SceneNode getNode(int i) {
        return snTree.getSceneNode(i);
    }
    
    public void create(Dimension d) {
        // Order matters: setZoom reads the scene size set just before it, and translateToBounds
        // runs after makeBounds has rebuilt the limits.
        setSceneDimension(d);
        setZoom(1);
        makeBounds();
        translateToBounds();
        scene = true;
    }
    
    public void clear() {
        snTree.clear();
        dsmgr.clear();
        
        // Zoom returns to 1 and translation becomes null, while sceneDim, screenDim and viewArea
        // keep their values.
        translation = null;
        zoom = 1;
        getScenePainter().clearAnimated();
        getScenePainter().setIsDebugLayer(false);
        scene = false;
    }
    
    public boolean exist() {
        return scene;
    }

    public DebugSceneManager getDebugSceneManager() {
        return dsmgr;
    }
    
    public ScenePainter getScenePainter() {
        return scenePainter;
    }
    
    
    public SceneLimiter getSceneLimiter() {
        return sceneLimiter;
    }
    
    public SceneCamera getSceneCamera() {
        return sceneCam;
    }
    
    public SceneBackground getSceneBackground() {
        return snbck;
    }
    
    /**
     * Retourne la reference du polygone par rapport au mouseEvent
     */
    public SceneNode getSceneNodeFromMouseEvent(MouseEvent e) {
        return getSceneNodeFromMouseEvent(e, snTree.getMainGroupNode());
    }
    
    /**
     * Retourne la reference du polygone par rapport au mouseEvent
     */
    public SceneNode getSceneNodeFromMouseEvent(MouseEvent e, SceneNodeGroup sngroup) {
        // Walks children from last to first, the reverse of drawing order, so the topmost node
        // under the point wins. Groups are searched in place, the raw event point is tested
        // against each polygon's path, and a miss gives null.
        SceneNode[] snds = sngroup.getSceneNodes();
        for (int i=(snds.length -1); i > -1 ; i--) {
            if (snds[i].getType() == SNTYPE.GROUP) {
                SceneNode sn = getSceneNodeFromMouseEvent(e, (SceneNodeGroup)snds[i]);
                if (sn != null) {
                    return sn;
                }
            } else {
                Point p = e.getPoint();
                SceneNodePolygon snp = (SceneNodePolygon)snds[i];
                if (snp.getGeneralPath().contains(p)) {
                    return snp;
                }
            }
        }
        return null;
    }
    
    /**
     * Test si la forme polygon2 est bel et bien contenu dans le polygon1.
     * @param polygon1 = big polygon
     * @param polygon2 = little polygon
     */
    private boolean isInsidePolygon(Polygon polygon1, Polygon polygon2) {
        // Tests only the vertices of polygon2 and stops at the first one outside; with zero points
        // the result stays true.
        int[] xpoints = polygon2.xpoints;
        int[] ypoints = polygon2.ypoints;
        boolean result = true;
        
        for(int i=0;  i< polygon2.npoints; i++) {
            result = polygon1.contains(new Point(xpoints[i], ypoints[i]));
            if (result == false){
                break;
            }
        }
        return result;
    }
    
    /**
     * Selectionne tous les objets presents dans la surface definie par le mouseRect
     */
    public void isSceneNodeInsidePolygon(Polygon rect) {
        isSceneNodeInsidePolygon(rect, snTree.getMainGroupNode());
    }
    
    /**
     * Selectionne tous les objets presents dans la surface definie par le mouseRect
     */
    public void isSceneNodeInsidePolygon(Polygon rect, SceneNodeGroup sngroup) {
        // Adds each polygon lying wholly inside rect to the selection, searching nested groups.
        // The selection is not cleared first, and groups themselves are never added.
        SceneNode[] snds = sngroup.getSceneNodes();
        for (int i=(snds.length -1); i > -1 ; i--) {
            if (snds[i].getType() == SNTYPE.GROUP) {
                isSceneNodeInsidePolygon(rect, (SceneNodeGroup)snds[i]);
            } else {
                SceneNodePolygon snp = (SceneNodePolygon) snds[i];
                if (isInsidePolygon(rect, snp.getJavaPolygon())) {
                    selection.add(snp);
                }
            }
        }
    }
        
    
    public void removeSelectedNodes() {
        // Goes from the end of the selection backwards, fetching the selection again on each step.
        for (int i=(selection.getSelection().length -1); i > -1 ; i--) {
            remove(selection.getSelection()[i]);
        }
    }
    
    public void remove(SceneNode sn) {
        // Needs a node with a path. The siblings' stored index fields are left as they were.
        SceneNodeGroup parent = (SceneNodeGroup)sn.getParent();
        
        SceneNode[] tmpArray = parent.getSceneNodes();        
        tmpArray = FunctionsSceneNodeArray.remove(tmpArray, sn);     
        parent.setSceneNodes(tmpArray);
    }
    
    public void remove(SceneNode[] sns) {
        for (int i=0; i < sns.length ; i++) {
            remove(sns[i]);
        }
    }
    
    public void moveUpIntoParent(SceneNode sn) {
        SceneNodeGroup parent = (SceneNodeGroup)sn.getParent();
        
        SceneNode[] tmpArray = parent.getSceneNodes();
        // The reordered array from the helper replaces the parent's children.
        int index = FunctionsSceneNodeArray.getIndexOf(tmpArray, sn);
        tmpArray = FunctionsSceneNodeArray.moveUp(tmpArray, index);
        parent.setSceneNodes(tmpArray);
    }
    
    public void moveDownIntoParent(SceneNode sn) {
        SceneNodeGroup parent = (SceneNodeGroup)sn.getParent();
        
        SceneNode[] tmpArray = parent.getSceneNodes();
        int index = FunctionsSceneNodeArray.getIndexOf(tmpArray, sn);
        tmpArray = FunctionsSceneNodeArray.moveDown(tmpArray, index);
        parent.setSceneNodes(tmpArray);
    }
    
    
    public void duplicate(SceneNodeGroup source, SceneNodeGroup target) {
        // Each duplicate goes into the source first, so its children are taken once and given back.
        SceneNode[] snds = source.getSceneNodes();
        // Each child is duplicated beside itself in the source, keeping the original's name.
        SceneNode[] duplicateArray = new SceneNode[snds.length];
        for (int i=0 ; i < snds.length ; i++) {
            duplicateArray[i] = duplicate(snds[i], snds[i].getName());
        }
        source.setSceneNodes(snds);
        // The target's previous children are replaced, and every path under target is then rebuilt
        // to run through it.
        target.setSceneNodes(duplicateArray);
        rePathInto(target);
    }
    
    public SceneNode duplicate(SceneNode scnode, String newName) {
        // The parent comes from the node's path, and index is the node's position in the parent's
        // array, captured before any insertion.
        SceneNodeGroup parent = (SceneNodeGroup)scnode.getParent();
        
        SceneNode[] tmpArray = parent.getSceneNodes();
        int index = FunctionsSceneNodeArray.getIndexOf(tmpArray, scnode);
        SceneNode duplicata = null;
        
        switch(scnode.getType()) {
            case GROUP:
                SceneNodeGroup sng = (SceneNodeGroup) scnode; 
                // createGroup inserts an empty group into the parent. Its children are then copied
                // by FunctionsSceneNodeArrayCopy at the current zoom and re-pathed under it.
                SceneNodeGroup newGroup = createGroup((SceneNodeGroup) scnode.getParent(), index +1, newName);
                SceneNode[] path;

                // Top-level nodes get a path of just the main group; deeper nodes get the parent's
                // path plus the parent.
                if (parent == null || parent == snTree.getMainGroupNode()) {
                    parent = snTree.getMainGroupNode();
                    path = FunctionsSceneNodeArray.create(parent);
                } else {      
                    path = FunctionsSceneNodeArray.create(parent.getPath(), parent);
                }
                newGroup.setPath(path);
                newGroup.setSceneNodes(FunctionsSceneNodeArrayCopy.copy(sng.getSceneNodes(), zoom));
                rePathInto(newGroup);
                duplicata = newGroup;
                break;
                
            case POLYGON:
                SceneNodePolygon snp = (SceneNodePolygon) scnode; 
                // A new polygon with the same style, points and curves, built at the current zoom
                // and translation.
                duplicata = new SceneNodePolygon(
                        snp.getPolygonType(),
                        snp.getFillColor(),
                        snp.isStroke(),                                                
                        snp.getStrokeSize(),
                        snp.getStrokeColor(), 
                        snp.getPoints(),
                        snp.getCurves(),
                        newName, zoom, translation);
                if (parent == null || parent == snTree.getMainGroupNode()) {
                    parent = snTree.getMainGroupNode();
                    path = FunctionsSceneNodeArray.create(parent);
                } else {      
                    path = FunctionsSceneNodeArray.create(parent.getPath(), parent);
                }
                duplicata.setPath(path);
                break;
        }
        // The duplicate goes into the array captured at the start, at the original's index, and
        // that array becomes the parent's children.
        tmpArray = FunctionsSceneNodeArray.add(tmpArray, duplicata, index);
        parent.setSceneNodes(tmpArray);
        return duplicata;
    }
    
    public void updatePolygon
    (
            int index,                      // The index to replace
            SceneNodePolygonType type,      // The polygon type(TRIANGLE, RECTANGLE, ...)
            Color color,                    // The Fill color
            boolean border,                 // The border ?
            double borderSize,
            Color borderColor,              // The border color
            double[][] points, 
            Curve[] newcurvs,
            String name
    ) {
        // Built at the current zoom and translation, and given the replaced node's path so its
        // place in the tree is kept.
        SceneNodePolygon tmp = new SceneNodePolygon(type, color, border, borderSize, borderColor, points, newcurvs, name, zoom, translation);
        tmp.setPath(snTree.getSceneNode(index).getPath());
        
        // Overwrites the slot in the array that SceneTree returns.
        snTree.getSceneNodes()[index] = tmp;
    }
    
    public SceneNodeGroup testGroup(SceneNodeGroup source) {
        
        // Null stands for the main group, so callers can pass null for the root.
        if (source == null) {
            source = snTree.getMainGroupNode();
        }
        return source;
    }
    
    public void reIndexAll() {
        reIndexInto(snTree.getMainGroupNode(), true);
    }
    
    public void reIndexInto(SceneNodeGroup source, boolean recursive) {
        source = testGroup(source);
        
        SceneNode[] sources = source.getSceneNodes();
        // Each child's index field becomes its array position; with recursive set, nested groups
        // are renumbered too.
        for (int i=0 ; i < sources.length ; i++) {
            sources[i].setIndex(i);
            if (recursive && sources[i].getType() == SNTYPE.GROUP) {
                reIndexInto((SceneNodeGroup)sources[i], recursive);
            }        
        }
    }
    
    public void reIndexFromParent(SceneNode sn, boolean recursive) {
        SceneNodeGroup parent = (SceneNodeGroup)sn.getParent();
        reIndexInto(parent, recursive);
    }
    
    public void rePathAll() {
        rePathInto(snTree.getMainGroupNode());
    }
    
    public void rePathInto(SceneNodeGroup source) {
        source = testGroup(source);
        SceneNode[] sources = source.getSceneNodes();
        rePathInto(sources, source);
    }
    
    public void rePathInto(SceneNode[] sources, SceneNodeGroup newParent) {
        
        // A group's own path is set before its children are re-pathed, because each child's path
        // is built from its parent's path. Example: group A at the top gets [main], group B in A
        // gets [main, A], and a polygon in B gets [main, A, B].
        for (int i=0 ; i < sources.length ; i++) {
            
            if (sources[i].getType() == SNTYPE.GROUP) {
                rePathFromParent(sources[i], newParent);
                rePathInto((SceneNodeGroup)sources[i]);
        
            } else {
                rePathFromParent(sources[i], newParent);
            }                      
        }        
    }    
    
    public void rePathFromParent(SceneNode node, SceneNode parent) {
        SceneNode[] path;
        
        // A null parent is treated as the main group.
        if (parent == null || parent == snTree.getMainGroupNode()) {
            parent = snTree.getMainGroupNode();
            path = FunctionsSceneNodeArray.create(parent);
        } else {      
            path = FunctionsSceneNodeArray.create(parent.getPath(), parent);
        }
        node.setPath(path);
    }
    
    public void rePathFromParent(SceneNode sn) {
        SceneNodeGroup parent = (SceneNodeGroup)sn.getParent();
        
        rePathFromParent(sn, parent);
    }
    
    
    
    public void moveInto(SceneNodeGroup source, SceneNodeGroup target) {
        // The children are inserted into target from index 0 in order; source keeps its own array.
        source = testGroup(source);
        SceneNode[] sources = source.getSceneNodes();
        moveInto(sources, target);
    }
    
    public void moveInto(SceneNode[] sources, SceneNode[] targets) {
        // Each target receives the same node objects at index 0. Each insert rewrites a node's
        // path, so the path from the last target is the one that remains.
        for (int i=0; i < targets.length; i++) {
            moveInto(sources, (SceneNodeGroup)targets[i], 0);
        }
    }
    
    public void moveInto(SceneNode[] sources, SceneNodeGroup target) {
        moveInto(sources, target, 0);
    }    
    
    public void moveInto(SceneNode[] sources, SceneNodeGroup target, int startIndex) {
        // Consecutive indices keep the order: starting at 2 with three nodes gives 2, 3 and 4.
        int index = startIndex;
        for (int i=0; i < sources.length; i++) {
            moveInto(sources[i], target, index);
            index++;
        }
    }

    public void moveInto(SceneNode sn, SceneNodeGroup target, int index) {
        // A moved group also needs its descendants re-pathed, since addSceneNode sets only the
        // group's own path.
        if (sn.getType() == SNTYPE.GROUP) {
            SceneNodeGroup newGroup = (SceneNodeGroup) sn;
            addSceneNode(target, index, newGroup);
            rePathInto(newGroup);
        } else {
            addSceneNode(target, index, sn);
            sn.path = FunctionsSceneNodeArray.create(target);
        }
    }    
    
    public SceneNodeGroup createGroup(SceneNodeGroup parent, String name) {
        // Defaults to the first slot.
        return createGroup(parent, 0, name);
    }
    
    
    public SceneNodeGroup createGroup(SceneNodeGroup parent, int index, String name) {
        SceneNodeGroup sng = new SceneNodeGroup(name);
        addSceneNode(parent, index, sng);
        return sng;
    }
    
    public SceneNodePolygon createPolygon
    (
            SceneNodeGroup parent,
            int index,
            SceneNodePolygonType type,      // The polygon type(TRIANGLE, RECTANGLE, ...)
            Color color,                    // The Fill color
            boolean border,                 // The border ?
            double borderSize,
            Color borderColor,              // The border color
            double[][] points, 
            Curve[] newcurvs,
            String name) {
        
        SceneNodePolygon output = null;        
        // Without a border the shorter constructor is used, so no stroke settings are passed.
        if (border) {
                output = new SceneNodePolygon(type, color, border, borderSize, borderColor, points, newcurvs, name, zoom, translation);
        } else {
                output = new SceneNodePolygon(type, color, points, newcurvs, name, zoom, translation);
        }
        addSceneNode(parent, index, output);
        return output;
    }
    
    public void addPolygon(SceneNodeGroup parent, int index, SceneNodePolygon snp) {
        addSceneNode(parent, index, snp);
    }
        
    public void addSceneNodes(SceneNode[] snds) {
        // Reinserts each node, in array order, under the parent and at the index it still records.
        for (int i=0 ; i < snds.length ; i++) {
            SceneNode snp = snds[i];
            SceneNodeGroup parent = (SceneNodeGroup)snp.getParent();
            int idx = snp.getIndex();
            addSceneNode(parent, idx, snp);
        }
    }
    
    public void addSceneNode(SceneNodeGroup parent, int index, SceneNode sceneNode) {
        
        SceneNode[] path;
        
        // The path is set before insertion, and a null parent means the main group.
        if (parent == null || parent == snTree.getMainGroupNode()) {
            parent = snTree.getMainGroupNode();
            path = FunctionsSceneNodeArray.create(parent);
        } else {      
            path = FunctionsSceneNodeArray.create(parent.getPath(), parent);
        }
        sceneNode.setPath(path);

        // -1 means append after the last child.
        if (index == -1) {
            index = parent.getChildCount();
        }
        SceneNode[] tmparray = parent.getSceneNodes();
        tmparray = FunctionsSceneNodeArray.add(tmparray, sceneNode, index);
        parent.setSceneNodes(tmparray);
    }

    public boolean isEmpty() {
        // Only the main group's direct children are counted, so an empty group there makes the
        // scene count as non-empty.
        if (snTree.getMainGroupNode().getSceneNodes().length > 0) {
            return false;
        }
        return true;
    }
}
