/*
 * Drives the main editor window with synthetic mouse, wheel and key events on its canvas and tree.
 * It checks selection, move, rotate, scale, grouping, union, popup tools and undo/redo. Each test
 * starts a fresh window holding three polygons from addSquare at (50,50), (200,200) and (400,400)
 * with size 60, and disposes every window afterwards. Positions are given in scene units and
 * turned into canvas pixels by the shared helpers, so the tests hold at any zoom or translation.
 * Selection is checked both on the selection object and on the tree, and the two must agree.
 */
package Editor;

import static Editor.EditorTestSupport.*;
import static Editor.JFrameMainTest.addSquare;
import static org.junit.jupiter.api.Assertions.*;

import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CanvasTest {

    JFrameMain frame;
    SceneNodePolygon a, b, c;

    @BeforeEach
    void setUp() {
        frame = start();
        a = addSquare(frame, 50, 50, 60);
        b = addSquare(frame, 200, 200, 60);
        c = addSquare(frame, 400, 400, 60);
    }

    @AfterEach
    void tearDown() {
        closeWindows();
    }

    SceneNode[] treeSelection() {
        // getSelectedNodes is only called when the count is nonzero; an empty array stands for
        // "nothing selected" so it can go into Set.of.
        return frame.mainTree.getSelectedNodesNumber() == 0 ? new SceneNode[0] : frame.mainTree.getSelectedNodes();
    }

    void assertSelected(SceneNode... expected) {
        // Compared as sets, so order is ignored; Set.of throws on duplicate or null elements, so a
        // node listed twice in either array fails the test.
        assertEquals(Set.of(expected), Set.of(frame.selection.getSelection()));
        assertEquals(Set.of(expected), Set.of(treeSelection()));
    }

    void mode(String label) {
        // Finds the mode toggle button by its label and clicks it on the event thread.
        run(() -> find(frame.getContentPane(), JToggleButton.class, label).doClick());
    }

    /**
     * Copies each point row, so later edits can't alter the snapshot even if getPoints returns the
     * polygon's own arrays.
     */
    static double[][] copy(double[][] points) {
        double[][] out = new double[points.length][];
        for (int i = 0; i < points.length; i++) {
            out[i] = points[i].clone();
        }
        return out;
    }

    @Test
    void clickSelectsCtrlClickTogglesEmptyClickClears() {
        // The point (80,80) lies inside a, which spans 50..110.
        click(frame, 80, 80, 0);
        assertSelected(a);

        click(frame, 230, 230, InputEvent.CTRL_DOWN_MASK);
        assertSelected(a, b);
        click(frame, 80, 80, InputEvent.CTRL_DOWN_MASK);
        assertSelected(b);

        // The point (300,100) hits none of the three squares, so the click clears the selection.
        click(frame, 300, 100, 0);
        assertSelected();
    }

    @Test
    void rubberBandSelectsShapesInside() {
        // A box from (20,20) to (300,300) covers a (50..110) and b (200..260) but not c
        // (400..460).
        drag(frame, 20, 20, 300, 300, 0);
        assertSelected(a, b);
    }

    @Test
    void treeRowsSelectSceneNodes() throws Exception {
        run(() -> {
            frame.setSelection(new SceneNode[]{a, b});
            // Groups a and b into G, so a's parent afterwards is that group.
            frame.doprocess.groupSelection("G");
        });
        SceneNodeGroup group = (SceneNodeGroup) a.getParent();
        JTree tree = frame.mainTree.getTree();

        pressRow(tree, group, 0);
        assertSelected(group);
        // The debug overlay holds one entry per polygon, so the group counts as its two polygons.
        assertEquals(2, frame.smgr.getDebugSceneManager().getLength());

        pressRow(tree, c, InputEvent.CTRL_DOWN_MASK);
        assertSelected(group, c);
        // Adding c makes three entries: the group's two polygons plus c.
        assertEquals(3, frame.smgr.getDebugSceneManager().getLength());
    }

    void pressRow(JTree tree, SceneNode sn, int modifiers) throws Exception {
        Rectangle r = onEdt(() -> tree.getPathBounds(
                new TreePath(frame.mainTree.getDefaultMutableTreeNodeByObject(sn, frame.mainTree.rootNode).getPath())));
        // The press carries the button-down mask and the release does not, as in the drag helper;
        // both land 5 pixels inside the row's bounds.
        int down = modifiers | InputEvent.BUTTON1_DOWN_MASK;
        // Posted to the system queue rather than dispatched directly, so the tree gets them
        // through normal event dispatch.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), down, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), modifiers, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
        // invokeAndWait queues behind the two posted events, so this empty task returns only after
        // the tree has handled them.
        run(() -> {});
    }

    @Test
    void dragMovesSelectionAndUndoRedoRestore() {
        double[][] before = copy(a.getPoints());
        // Select a first; the drag then moves the selection from (80,80) to (110,120), an offset
        // of 30 by 40.
        click(frame, 80, 80, 0);
        drag(frame, 80, 80, 110, 120, 0);

        for (int i = 0; i < before.length; i++) {
            assertArrayEquals(new double[]{before[i][0] + 30, before[i][1] + 40}, a.getPoints()[i], 1e-9);
        }
        double[][] moved = copy(a.getPoints());
        click(frame, "Edit", "Undo");
        assertArrayEquals(before, a.getPoints());
        click(frame, "Edit", "Redo");
        assertArrayEquals(moved, a.getPoints());
    }

    static Rectangle2D bounds(double[][] points) {
        // Starts at the first point and draws lines through every point, so the bounds cover the
        // whole outline.
        Path2D path = new Path2D.Double();
        path.moveTo(points[0][0], points[0][1]);
        for (double[] p : points) {
            path.lineTo(p[0], p[1]);
        }
        return path.getBounds2D();
    }

    @Test
    void rotateAndScaleChangeBoundsAndUndo() {
        click(frame, 230, 230, 0);
        double[][] before = copy(b.getPoints());
        mode("Rotate");
        // A drag from the centre of b to its right side; any turn that isn't a right angle widens
        // the 60-wide box, and 70 leaves a margin.
        drag(frame, 230, 230, 275, 230, 0);
        assertTrue(bounds(b.getPoints()).getWidth() > 70);
        click(frame, "Edit", "Undo");
        assertArrayEquals(before, b.getPoints());

        mode("Scale");
        // Shift keeps the ratio: the corner moves 30 right and 60 down, yet the box becomes 90 by
        // 90 with its top-left held at (200,200).
        drag(frame, 260, 260, 290, 320, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(new Rectangle2D.Double(200, 200, 90, 90), bounds(b.getPoints()));
        click(frame, "Edit", "Undo");
        assertArrayEquals(before, b.getPoints());
    }

    @Test
    void scaleWithRatioHoldsTheEdgesOppositeTheHandle() {
        click(frame, 230, 230, 0);
        mode("Scale");
        // Dragging the top-right handle up and right holds the left edge at 200 and the bottom at
        // 260, so the box grows to y 170.
        drag(frame, 260, 200, 290, 170, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(new Rectangle2D.Double(200, 170, 90, 90), bounds(b.getPoints()));
        click(frame, "Edit", "Undo");
        // b stays selected in Scale mode after the undo; the bottom-left handle dragged out holds
        // the top at 200 and the right at 260.
        drag(frame, 200, 260, 170, 290, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(new Rectangle2D.Double(170, 200, 90, 90), bounds(b.getPoints()));
    }

    @Test
    void unionOfAGroupAndAPolygonKeepsBothOutlines() {
        run(() -> frame.setSelection(new SceneNode[]{b}));
        // The group holds only b, so the union mixes a group with a plain polygon.
        run(() -> frame.doprocess.groupSelection("G"));
        SceneNodeGroup g = (SceneNodeGroup) b.getParent();
        run(() -> frame.setSelection(new SceneNode[]{g, a}));
        run(() -> frame.doprocess.unionSelection());

        // The union result is the first child of the group, not a top-level node.
        SceneNodePolygon union = (SceneNodePolygon) g.getSceneNodes()[0];
        double[][] p = union.getPoints();
        // The bounds run from a's corner at 50 to b's far corner at 260, 210 wide.
        assertEquals(new Rectangle2D.Double(50, 50, 210, 210), bounds(p));
        // two squares: each outline closes on its own first point
        assertEquals(10, p.length);
        assertArrayEquals(p[0], p[4]);
        assertArrayEquals(p[5], p[9]);
    }

    @Test
    void groupStandsForItsPolygonsInTheSculptOverlay() {
        run(() -> frame.setSelection(new SceneNode[]{b, c}));
        run(() -> frame.doprocess.groupSelection("G"));
        SceneNode g = b.getParent();
        mode("Sculpt");
        Editor.scene.DebugSceneManager dsmgr = frame.smgr.getDebugSceneManager();
        // With false the group adds its two polygons to the overlay; with true they are removed
        // again.
        run(() -> dsmgr.addDelDebugSceneNode(g, false));
        assertEquals(2, dsmgr.getLength());
        run(() -> dsmgr.addDelDebugSceneNode(g, true));
        assertEquals(0, dsmgr.getLength());
    }

    JMenu popup(double x, double y, String submenu) {
        // Only a right press is sent; the menu is then searched in the frame's layered pane, where
        // a lightweight popup is placed.
        int[] p = screen(frame, x, y);
        mouse(canvas(frame), MouseEvent.MOUSE_PRESSED, p[0], p[1], InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
        return find(frame.getLayeredPane(), JMenu.class, submenu);
    }

    @Test
    void popupAddsUnitesAndMirrorsWithUndo() {
        JMenu add = popup(300, 100, "Add");
        // The first Add item inserts a shape at the clicked scene point (300,100).
        run(() -> ((JMenuItem) add.getMenuComponent(0)).doClick());
        // The new shape becomes index 0 of the main group.
        SceneNodePolygon cube = (SceneNodePolygon) frame.smgr.getMainGroupNode().getSceneNodes()[0];
        assertArrayEquals(new double[]{300, 100}, cube.getPoints()[0]);

        // onEdt is used here because the new polygon is needed back on the test thread.
        SceneNodePolygon s = onEdt(() -> frame.doprocess.addPolygon(new PolygonGenerator().createStarfromPoints(50, 50),
                null, Editor.scene.SceneNodePolygonType.POLYGON, null));
        SceneNodePolygon square = JFrameMainTest.addSquare(frame, 60, 60, 40);
        run(() -> frame.setSelection(new SceneNode[]{s, square}));
        popup(150, 150, "Tools");
        run(() -> find(frame.getLayeredPane(), JMenuItem.class, "Union").doClick());
        // Checks the top-level node count after the union, then that the selection is empty.
        assertEquals(7, frame.smgr.getMainGroupNode().getSceneNodes().length);
        assertSelected();
        // The fill colour button, labelled with a single space, is disabled while nothing is
        // selected.
        assertFalse(find(frame.getContentPane(), javax.swing.JButton.class, " ").isEnabled());

        run(() -> frame.setSelection(new SceneNode[]{s}));
        double[][] before = copy(s.getPoints());
        JMenu tools = popup(150, 150, "Tools");
        // The second Tools item is applied to the star alone; the y of its point 1 must change,
        // and undo must restore all points.
        run(() -> ((JMenuItem) tools.getMenuComponent(1)).doClick());
        assertNotEquals(before[1][1], s.getPoints()[1][1], 1e-6);
        click(frame, "Edit", "Undo");
        assertArrayEquals(before, s.getPoints());
    }

    @Test
    void deleteKeyRemovesAndEscapeClears() {
        JComponent canvas = canvas(frame);
        click(frame, 80, 80, 0);
        // Escape on the canvas clears the selection.
        key(canvas, KeyEvent.VK_ESCAPE);
        assertSelected();

        click(frame, 80, 80, 0);
        // Delete removes a, leaving two nodes in the scene and two rows in the tree.
        key(canvas, KeyEvent.VK_DELETE);
        assertEquals(2, frame.smgr.getMainGroupNode().getSceneNodes().length);
        assertEquals(2, JFrameMainTest.treeRows(frame));
    }

    @Test
    void wheelZoomsAndMiddleDragPans() {
        JComponent canvas = canvas(frame);
        // One wheel step with rotation -1 at pixel (300,300) must bring the zoom to 1.25.
        run(() -> canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(),
                0, 300, 300, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
        assertEquals(1.25, frame.smgr.getZoom(), 1e-9);

        double[] t = frame.smgr.getTranslation().clone();
        // A middle-button drag of 40 by 20 pixels pans the view; the vertical translation must
        // change.
        mouse(canvas, MouseEvent.MOUSE_PRESSED, 300, 300, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.BUTTON2);
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, 340, 320, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.NOBUTTON);
        mouse(canvas, MouseEvent.MOUSE_RELEASED, 340, 320, 0, MouseEvent.BUTTON2);
        assertNotEquals(t[1], frame.smgr.getTranslation()[1]);

        // a shape stays under the mouse at this zoom and place
        click(frame, 230, 230, 0);
        // click converts the point with the new zoom and translation, so b is hit only if the
        // conversion and the canvas agree.
        assertSelected(b);
    }
}
