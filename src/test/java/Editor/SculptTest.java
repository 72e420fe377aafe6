package Editor;

import static Editor.EditorTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Editor.scene.CurveType;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodePolygon;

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
        run(() -> find(frame.getContentPane(), JToggleButton.class, label).doClick());
    }

    @SuppressWarnings("unchecked")
    JComboBox<String> curveBox() {
        return find(frame.getContentPane(), JComboBox.class, null);
    }

    @Test
    void pointDragMovesPointAndUndoRestores() {
        mode("Sculpt");
        drag(frame, 200, 200, 230, 250, 0);

        assertArrayEquals(new double[]{230, 250}, square.getPoints()[2], 1e-9);
        assertArrayEquals(before[1], square.getPoints()[1]);
        click(frame, "Edit", "Undo");
        assertArrayEquals(before, square.getPoints());
    }

    @Test
    void doubleClickAddsPointAndDeleteRemovesOne() {
        mode("Sculpt");
        int[] p = screen(frame, 150, 100);
        mouse(canvas(frame), MouseEvent.MOUSE_PRESSED, p[0], p[1], 0, 0);
        run(() -> canvas(frame).dispatchEvent(new MouseEvent(canvas(frame), MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, p[0], p[1], 2, false, MouseEvent.BUTTON1)));
        mouse(canvas(frame), MouseEvent.MOUSE_RELEASED, p[0], p[1], 0, MouseEvent.BUTTON1);
        assertEquals(before.length + 1, square.getPoints().length);
        assertEquals(150, square.getPoints()[1][0], 1e-9);

        click(frame, 200, 200, 0);
        key(canvas(frame), KeyEvent.VK_DELETE);
        assertEquals(before.length, square.getPoints().length);
        for (double[] point : square.getPoints()) {
            assertFalse(point[0] == 200 && point[1] == 200);
        }
        assertTrue(square.getParent() != null && frame.smgr.getMainGroupNode().getSceneNodes().length == 1);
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

        click(frame, 200, 200, 0);
        assertEquals(1, box.getSelectedIndex());

        File file = dir.resolve("curves.xml").toFile();
        run(() -> frame.saveFileProcess(file));
        run(() -> frame.openFileProcess(file));
        SceneNodePolygon reopened = (SceneNodePolygon) frame.smgr.getMainGroupNode().getSceneNodes()[0];
        assertEquals(2, reopened.getCurves().length);
        assertEquals(CurveType.QUAD, reopened.getCurves()[0].getType());
        assertEquals(2, reopened.getCurves()[0].getIndex());
        assertEquals(CurveType.CUBIC, reopened.getCurves()[1].getType());
        assertEquals(3, reopened.getCurves()[1].getIndex());
    }

    @Test
    void curveControlDragsUndoToTheirOwnStart() {
        mode("Sculpt");
        click(frame, 200, 200, 0);
        run(() -> curveBox().setSelectedIndex(1));
        drag(frame, 200, 150, 230, 150, 0);
        click(frame, "Edit", "Undo");
        drag(frame, 200, 150, 260, 150, 0);
        assertArrayEquals(new double[]{260, 150}, square.getCurves()[0].getControls(), 1e-9);
        click(frame, "Edit", "Undo");
        click(frame, "Edit", "Redo");
        click(frame, "Edit", "Redo");
        assertArrayEquals(new double[]{230, 150}, square.getCurves()[0].getControls(), 1e-9);
        click(frame, "Edit", "Undo");
        assertArrayEquals(new double[]{200, 150}, square.getCurves()[0].getControls(), 1e-9);
    }

    @Test
    void strokeReplacesPointsBetweenTheTwoSelected() {
        mode("Draw");
        JComponent canvas = canvas(frame);
        click(frame, 200, 100, 0);
        click(frame, 100, 200, InputEvent.CTRL_DOWN_MASK);

        double[][] path = {{215, 85}, {300, 150}, {250, 260}, {160, 280}, {85, 215}};
        int down = InputEvent.BUTTON1_DOWN_MASK;
        int[] p = screen(frame, path[0][0], path[0][1]);
        mouse(canvas, MouseEvent.MOUSE_PRESSED, p[0], p[1], down, MouseEvent.BUTTON1);
        for (double[] point : path) {
            p = screen(frame, point[0], point[1]);
            mouse(canvas, MouseEvent.MOUSE_DRAGGED, p[0], p[1], down, MouseEvent.NOBUTTON);
        }
        mouse(canvas, MouseEvent.MOUSE_RELEASED, p[0], p[1], 0, MouseEvent.BUTTON1);

        double[][] pts = square.getPoints();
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
}
