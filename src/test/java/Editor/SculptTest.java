/*
 * Exercises point and curve editing on a selected square through mouse and key events sent to the
 * canvas, in the Sculpt and Draw modes chosen with toggle buttons. Each test starts a fresh
 * window, adds the 100-side square at 100,100, whose five points run 100,100, 200,100, 200,200,
 * 100,200 and back to 100,100, keeps a copy of them in before and selects the square. Results are
 * then compared with the untouched shape and with what Undo restores. The combo box sets the curve
 * type of the selected point, index 1 adding a quad curve and index 2 a cubic one.
 */
package Editor;

import static Editor.EditorTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Editor.scene.CurveType;
import Editor.scene.DebugSceneNodePolygon;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SculptTest {

    @TempDir
    Path dir;
    JFrameMain frame;
    SceneNodePolygon square;
    /**
     * Copy of the square's starting points, kept apart from the live array so Undo can be checked
     * against it.
     */
    double[][] before;

    @BeforeEach
    void setUp() {
        frame = start();
        square = JFrameMainTest.addSquare(frame, 100, 100, 100);
        before = CanvasTest.copy(square.getPoints());
        run(() -> frame.setSelection(new SceneNode[]{square}));
    }

    @AfterEach
    void tearDown() {
        closeWindows();
    }

    void mode(String label) {
        // Picks an editing mode by clicking the toggle button with that label.
        run(() -> find(frame.getContentPane(), JToggleButton.class, label).doClick());
    }

    @SuppressWarnings("unchecked")
    JComboBox<String> curveBox() {
        // The first combo box in the window is the curve-type chooser.
        return find(frame.getContentPane(), JComboBox.class, null);
    }

    @Test
    void pointDragMovesPointAndUndoRestores() {
        mode("Sculpt");
        // The press at 200,200 grabs point 2, the corner at that spot, and drops it exactly at the
        // release point.
        drag(frame, 200, 200, 230, 250, 0);

        assertArrayEquals(new double[]{230, 250}, square.getPoints()[2], 1e-9);
        assertArrayEquals(before[1], square.getPoints()[1]);
        click(frame, "Edit", "Undo");
        assertArrayEquals(before, square.getPoints());
    }

    /**
     * Two left clicks at a scene point, the second with a click count of 2.
     */
    void doubleClick(double x, double y) {
        JComponent canvas = canvas(frame);
        int[] p = screen(frame, x, y);
        for (int count = 1; count < 3; count++) {
            // Effectively final copy of count for the lambda, giving a click count of 1 and then
            // 2.
            int clicks = count;
            run(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, p[0], p[1], clicks, false, MouseEvent.BUTTON1)));
            mouse(canvas, MouseEvent.MOUSE_RELEASED, p[0], p[1], 0, MouseEvent.BUTTON1);
        }
    }

    /**
     * Left press, a drag through every point of the path and release, in Draw mode.
     */
    void stroke(double[][] path) {
        JComponent canvas = canvas(frame);
        int down = InputEvent.BUTTON1_DOWN_MASK;
        // The press lands on the first path point, and the drag loop passes through that point
        // again before moving on.
        int[] p = screen(frame, path[0][0], path[0][1]);
        mouse(canvas, MouseEvent.MOUSE_PRESSED, p[0], p[1], down, MouseEvent.BUTTON1);
        for (double[] point : path) {
            p = screen(frame, point[0], point[1]);
            mouse(canvas, MouseEvent.MOUSE_DRAGGED, p[0], p[1], down, MouseEvent.NOBUTTON);
        }
        // Released at the last dragged point, held in p from the loop.
        mouse(canvas, MouseEvent.MOUSE_RELEASED, p[0], p[1], 0, MouseEvent.BUTTON1);
    }

    @Test
    void doubleClickAddsPointAndDeleteRemovesOne() {
        mode("Sculpt");
        // A double click at 150,100 lies on the top edge between points 0 and 1, so the new point
        // goes in at index 1.
        doubleClick(150, 100);
        assertEquals(before.length + 1, square.getPoints().length);
        assertEquals(150, square.getPoints()[1][0], 1e-9);

        // Corner 200,200 has moved to index 3 after the insert; it is selected and Delete removes
        // it, bringing the count back to five.
        click(frame, 200, 200, 0);
        key(canvas(frame), KeyEvent.VK_DELETE);
        assertEquals(before.length, square.getPoints().length);
        for (double[] point : square.getPoints()) {
            assertFalse(point[0] == 200 && point[1] == 200);
        }
        // Deleting a point leaves the polygon itself in the scene.
        assertTrue(square.getParent() != null && frame.smgr.getMainGroupNode().getSceneNodes().length == 1);
    }

    @Test
    void deletingACurvedPointMovesTheNextCurveDown() {
        mode("Sculpt");
        click(frame, 200, 200, 0);
        // Point 2 at 200,200 gets a quad curve, and point 3 at 100,200 gets one too.
        run(() -> curveBox().setSelectedIndex(1));
        click(frame, 100, 200, 0);
        run(() -> curveBox().setSelectedIndex(1));
        click(frame, 200, 200, 0);
        key(canvas(frame), KeyEvent.VK_DELETE);

        assertEquals(1, square.getCurves().length);
        // With point 2 gone, its curve is dropped and point 3's curve follows its point down to
        // index 2.
        assertEquals(2, square.getCurves()[0].getIndex());
        assertArrayEquals(before[3], square.getPoints()[2]);
    }

    @Test
    void polylineKeepsItsFirstPointAndShowsACurveOnIt() {
        SceneNodePolygon line = onEdt(() -> frame.doprocess.addPolygon(new double[][]{{300, 300}, {350, 300}, {350, 350}},
                null, SceneNodePolygonType.POLYLINE, null));
        run(() -> frame.setSelection(new SceneNode[]{line}));
        mode("Sculpt");
        DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) frame.smgr.getDebugSceneManager().getDebugSceneNode(0);
        run(() -> {
            // A quad curve is put on point 0 of the polyline before its last point, 350,350, is
            // deleted.
            dsnp.selectNode(0);
            dsnp.addCurve(CurveType.QUAD);
            frame.reloadView();
        });

        click(frame, 350, 350, 0);
        key(canvas(frame), KeyEvent.VK_DELETE);
        // A polyline has no closing copy, so its first point stays in place after the delete.
        assertArrayEquals(new double[][]{{300, 300}, {350, 300}}, line.getPoints());
    }

    @Test
    void pointZeroMovesWithTheSelectionAndFarPressesSelectNothing() {
        mode("Sculpt");
        DebugSceneNodePolygon dsnp = (DebugSceneNodePolygon) frame.smgr.getDebugSceneManager().getDebugSceneNode(0);
        run(() -> {
            dsnp.selectNode(1);
            // Rotates the outline so old point 2 becomes point 0 and the closing copy; the
            // selected old point 1 ends up at index 3.
            dsnp.replaceNodeZero(2);
        });
        assertArrayEquals(new double[][]{before[2], before[3], before[0], before[1], before[2]}, dsnp.getPoints());
        assertArrayEquals(new int[]{3}, dsnp.getSelectedPoints());

        // A press far from every point selects nothing and returns -1.
        assertEquals(-1, (int) onEdt(() -> dsnp.selectCloserPointNode(-20000, -20000, false)));
    }

    @Test
    void doubleClickOnBottomEdgeAddsPoint() {
        mode("Sculpt");
        // 150,200 lies on the bottom edge between 200,200 and 100,200, so the new point lands at
        // index 3.
        doubleClick(150, 200);
        assertEquals(1, frame.smgr.getDebugSceneManager().getLength());
        assertEquals(before.length + 1, square.getPoints().length);
        assertArrayEquals(new double[]{150, 200}, square.getPoints()[3], 1);
        click(frame, 150, 230, 0);
        // A click at 150,230, off the shape, clears the selection and removes the debug node.
        assertEquals(0, frame.smgr.getDebugSceneManager().getLength());
    }

    @Test
    void curvesAreAddedShownSavedAndReopened() {
        mode("Sculpt");
        JComboBox<String> box = curveBox();
        click(frame, 200, 200, 0);
        run(() -> box.setSelectedIndex(1));
        click(frame, 100, 200, 0);
        run(() -> box.setSelectedIndex(2));
        assertEquals(CurveType.QUAD, square.getCurves()[0].getType());
        assertEquals(CurveType.CUBIC, square.getCurves()[1].getType());

        // Selecting point 2 again brings the combo box back to its quad entry, so the box follows
        // the selected point's curve.
        click(frame, 200, 200, 0);
        assertEquals(1, box.getSelectedIndex());

        File file = dir.resolve("curves.xml").toFile();
        run(() -> frame.saveFileProcess(file));
        run(() -> frame.openFileProcess(file));
        SceneNodePolygon reopened = (SceneNodePolygon) frame.smgr.getMainGroupNode().getSceneNodes()[0];
        assertEquals(2, reopened.getCurves().length);
        assertEquals(CurveType.QUAD, reopened.getCurves()[0].getType());
        // The reopened curves keep their types and stay on points 2 and 3.
        assertEquals(2, reopened.getCurves()[0].getIndex());
        assertEquals(CurveType.CUBIC, reopened.getCurves()[1].getType());
        assertEquals(3, reopened.getCurves()[1].getIndex());
    }

    @Test
    void curveControlDragsUndoToTheirOwnStart() {
        mode("Sculpt");
        click(frame, 200, 200, 0);
        run(() -> curveBox().setSelectedIndex(1));
        // The quad added at point 2 has its control at 200,150, where both drags start.
        drag(frame, 200, 150, 230, 150, 0);
        click(frame, "Edit", "Undo");
        drag(frame, 200, 150, 260, 150, 0);
        assertArrayEquals(new double[]{260, 150}, square.getCurves()[0].getControls(), 1e-9);
        // the new drag dropped the undone one's redo
        assertFalse(item(frame, "Edit", "Redo").isEnabled());
        click(frame, "Edit", "Undo");
        assertArrayEquals(new double[]{200, 150}, square.getCurves()[0].getControls(), 1e-9);
        click(frame, "Edit", "Redo");
        click(frame, "Edit", "Redo");
        // Two Redos in a row still end at 260,150, the second drag's end.
        assertArrayEquals(new double[]{260, 150}, square.getCurves()[0].getControls(), 1e-9);
    }

    @Test
    void strokeReplacesPointsBetweenTheTwoSelected() {
        mode("Draw");
        click(frame, 200, 100, 0);
        // Ctrl adds 100,200 to the selection, so points 1 and 3 are both selected.
        click(frame, 100, 200, InputEvent.CTRL_DOWN_MASK);

        double[][] path = {{215, 85}, {300, 150}, {250, 260}, {160, 280}, {85, 215}};
        stroke(path);

        double[][] pts = square.getPoints();
        // Point 0 is kept and the stroke points follow it, path[1] at index 1 and path[4] at index
        // 4, while point 3 stays just before the closing copy.
        assertArrayEquals(before[0], pts[0]);
        assertArrayEquals(path[1], pts[1], 1);
        assertArrayEquals(path[4], pts[4], 1);
        assertArrayEquals(before[3], pts[pts.length - 2]);
        for (double[] point : pts) {
            assertFalse(point[0] == 200 && point[1] == 200);
        }
        click(frame, "Edit", "Undo");
        assertArrayEquals(before, square.getPoints());
    }

    @Test
    void strokeKeepsCurvesOnTheirSegmentsAndDropsThoseOnReplacedPoints() {
        mode("Sculpt");
        // Quad curves go on point 3 at 100,200 and on point 1 at 200,100.
        click(frame, 100, 200, 0);
        run(() -> curveBox().setSelectedIndex(1));
        click(frame, 200, 100, 0);
        run(() -> curveBox().setSelectedIndex(1));
        mode("Draw");
        click(frame, 200, 100, 0);
        click(frame, 200, 200, InputEvent.CTRL_DOWN_MASK);
        // The stroke runs between points 1 and 2, on the right-hand side.
        stroke(new double[][]{{215, 115}, {260, 130}, {260, 170}, {215, 185}});

        double[][] pts = square.getPoints();
        assertEquals(1, square.getCurves().length);
        int index = square.getCurves()[0].getIndex();
        // Only point 3's curve survives, still ending at 100,200 with 200,200 just before it.
        assertArrayEquals(before[3], pts[index]);
        assertArrayEquals(before[2], pts[index - 1]);
        click(frame, "Edit", "Undo");
        assertEquals(2, square.getCurves().length);
        assertEquals(3, square.getCurves()[0].getIndex());
        click(frame, "Edit", "Redo");
        // After Redo the kept curve sits on the point just before the closing copy.
        assertEquals(pts.length - 2, square.getCurves()[0].getIndex());
    }
}
