/*
 * Drives the editor's main window end to end: each test gets a fresh JFrameMain from start(), acts
 * through menu clicks or direct calls, then checks the scene manager, the object tree, the undo
 * history and the window title. A config.xml in the working directory is deleted before and after
 * every test, so a setting written by one test cannot reach the next. Project files are written
 * into a JUnit temporary directory through write. addSquare and treeRows are static so the sculpt
 * tests can reuse them, and dialogs raised by a click are reached through clickLater followed by
 * waitWindow or closeDialog.
 */
package Editor;

import static Editor.EditorTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Editor.scene.Curve;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JFrameMainTest {

    /**
     * Per-test directory from JUnit, removed after each test, so saved and generated files never
     * pile up between runs.
     */
    @TempDir
    Path dir;
    JFrameMain frame;

    @BeforeEach
    void setUp() {
        // Removed before start() so a leftover file from an earlier run cannot change the settings
        // the new window starts with.
        new File("config.xml").delete();
        frame = start();
    }

    @AfterEach
    void tearDown() {
        closeWindows();
        new File("config.xml").delete();
    }

    /**
     * Builds a square of the given side at x, y with PolygonGenerator and adds it as a plain
     * POLYGON with no curves and no color. The tests read its points as x,y, then x+side,y,
     * x+side,y+side, x,y+side and a closing copy of x,y; for 10, 20, 5 that is 10,20 15,20 15,25
     * 10,25 10,20. The add runs through onEdt so the node it returns can be checked at once.
     */
    static SceneNodePolygon addSquare(JFrameMain frame, int x, int y, int side) {
        double[][] points = new PolygonGenerator().createCubefromPoints(side, x, y);
        return onEdt(() -> frame.doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null));
    }

    /**
     * Counts only the direct children of the tree root, so a group counts as one row however many
     * polygons it holds.
     */
    static int treeRows(JFrameMain frame) {
        TreeModel model = frame.mainTree.getTree().getModel();
        return model.getChildCount(model.getRoot());
    }

    File write(String name, String text) throws Exception {
        File file = dir.resolve(name).toFile();
        Files.writeString(file.toPath(), text);
        return file;
    }

    /**
     * The scene keeps its 600 by 600 size while the screen dimension follows the canvas, before
     * and after the window is resized.
     */
    @Test
    void startSizesSceneToCanvasAndFollowsResize() {
        assertEquals(new Dimension(600, 600), frame.smgr.getSceneDimension());
        assertEquals(canvas(frame).getSize(), frame.smgr.getScreenDimension());
        run(() -> frame.setSize(700, 500));
        // The pause and the empty run give the resize time to reach the scene manager before its
        // sizes are read.
        sleep(300);
        run(() -> {});
        assertEquals(canvas(frame).getSize(), frame.smgr.getScreenDimension());
        // the scene is taller than the canvas now: its top stays within reach
        assertTrue(frame.smgr.getTranslation()[1] <= 0);
        // With a canvas 450 pixels high, for example, the vertical translation must lie between
        // -150 and 0.
        assertTrue(frame.smgr.getTranslation()[1] >= frame.smgr.getScreenDimension().height - 600);
    }

    @Test
    void startOpensTheFileOfTheFirstArgument() throws Exception {
        File file = write("arg.xml", "<cpmap><polygon id=\"P\" points=\"0,0 10,0 10,10\" fill=\"0,0,0,255\"/></cpmap>");
        // The window from setUp is closed first so waitWindow finds the one that main opens.
        closeWindows();

        Editor_2.main(new String[]{file.getAbsolutePath()});
        JFrameMain started = waitWindow(JFrameMain.class);
        run(() -> {});
        assertEquals("P", started.smgr.getMainGroupNode().getSceneNodes()[0].getName());
        // The title is the program name followed by the bare file name, without its directory.
        assertEquals("Editor - arg.xml", started.getTitle());
    }

    @Test
    void aboutShowsTextAndExitClosesWindow() {
        clickLater(item(frame, "Help", "About"));
        JDialog about = waitWindow(JDialog.class);
        assertEquals("About", about.getTitle());
        // The About dialog's first component is the JOptionPane, whose message is checked as text.
        assertTrue(((JOptionPane) about.getContentPane().getComponent(0)).getMessage().toString().startsWith("Created by"));
        run(about::dispose);

        // Switching to DISPOSE_ON_CLOSE means a close ends in dispose, which isDisplayable can
        // observe.
        run(() -> frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE));
        click(frame, "File", "Exit");
        assertFalse(frame.isDisplayable());
    }

    @Test
    void newEmptiesSceneTreeAndHistory() {
        addSquare(frame, 10, 10, 50);
        assertEquals(1, treeRows(frame));
        // doExist reports that the add left an entry in the undo history, which New must clear.
        assertTrue(frame.acmgr.doExist());

        click(frame, "File", "New...");

        assertTrue(frame.smgr.isEmpty());
        assertEquals(0, treeRows(frame));
        assertFalse(frame.acmgr.doExist());
        assertFalse(frame.stats.fileLoaded);
        // After New the title falls back to the default File.xml name.
        assertEquals("Editor - File.xml", frame.getTitle());
    }

    @Test
    void opensProjectAndListsItInFileMenu() throws Exception {
        // The width and height attributes set the scene size, and each fill is four
        // comma-separated components in red, green, blue, alpha order.
        File file = write("p.xml", "<cpmap width=\"800\" height=\"500\"><g id=\"G\">"
                + "<polygon id=\"A\" points=\"0,0 10,0 10,10\" fill=\"255,0,0,255\"/></g>"
                + "<polygon id=\"B\" points=\"5,5 20,5 20,20\" fill=\"0,0,255,255\"/></cpmap>");

        run(() -> frame.openFileProcess(file));

        assertEquals(new Dimension(800, 500), frame.smgr.getSceneDimension());
        SceneNode[] nodes = frame.smgr.getMainGroupNode().getSceneNodes();
        assertEquals(2, nodes.length);
        assertEquals(2, treeRows(frame));
        // The group comes first in the file but is read back at index 1, so the main group's array
        // runs opposite to document order.
        SceneNodeGroup group = (SceneNodeGroup) nodes[1];
        assertEquals("G", group.getName());
        assertEquals("A", group.getSceneNodes()[0].getName());
        assertEquals(Color.red, ((SceneNodePolygon) group.getSceneNodes()[0]).getFillColor());
        assertTrue(frame.stats.fileLoaded);
        assertEquals("Editor - p.xml", frame.getTitle());

        // choosing the history entry opens the file again
        click(frame, "File", "New...");
        // The File menu lists each opened project under its absolute path.
        click(frame, "File", file.getAbsolutePath());
        assertEquals(2, frame.smgr.getMainGroupNode().getSceneNodes().length);
    }

    @Test
    void opensOldViewProject() throws Exception {
        // The older view format stores each shape's points as a "(x, y)" list inside a path
        // element, which must load as plain polygon points.
        File file = write("old.xml", "<view><shape name=\"S\" color=\"0,255,0,255\">"
                + "<path>(1.0, 2.0),(30.0, 2.0),(30.0, 40.0)</path></shape></view>");

        run(() -> frame.openFileProcess(file));

        SceneNodePolygon snp = (SceneNodePolygon) frame.smgr.getMainGroupNode().getSceneNodes()[0];
        assertEquals("S", snp.getName());
        assertArrayEquals(new double[][]{{1, 2}, {30, 2}, {30, 40}}, snp.getPoints());
        assertEquals(1, treeRows(frame));
    }

    @Test
    void brokenProjectWarnsAndLeavesNoHalfScene() throws Exception {
        File file = write("bad.xml", "<cpmap width=\"800\" height=\"500\">"
                + "<polygon id=\"A\" points=\"0,0 10,0 10,10\" fill=\"255,0,0,255\"/>"
                + "<polygon id=\"B\" points=\"5,5 20,5 20,20\" fill=\"blue\"/></cpmap>");

        // invokeLater is used because the warning dialog would block a call that waits;
        // closeDialog then dismisses it.
        javax.swing.SwingUtilities.invokeLater(() -> frame.openFileProcess(file));
        closeDialog();

        // Polygon A is valid, yet nothing is kept: one bad fill rejects the whole file.
        assertEquals(0, frame.smgr.getMainGroupNode().getSceneNodes().length);
        assertEquals(0, treeRows(frame));
        assertFalse(frame.stats.fileLoaded);
    }

    @Test
    void opensPathDataOfEveryCommand() throws Exception {
        // Each command's end point becomes a polygon point: M 0,0, H 10,0, V 10,10, then the ends
        // of C, S, Q and T, and L 50,50.
        File file = write("d.xml", "<cpmap><path id=\"P\" fill=\"0,0,0,255\" "
                + "d=\"M0 0 H10 V10 C10 20 20 20 20 10 S30 0 30 10 Q40 20 40 10 T50 10 L50 50\"/></cpmap>");

        run(() -> frame.openFileProcess(file));

        SceneNodePolygon snp = (SceneNodePolygon) frame.smgr.getMainGroupNode().getSceneNodes()[0];
        assertArrayEquals(new double[][]{{0, 0}, {10, 0}, {10, 10}, {20, 10}, {30, 10}, {40, 10}, {50, 10}, {50, 50}},
                snp.getPoints());
        Curve[] curves = snp.getCurves();
        // S and T take their first control mirrored from the curve before
        assertArrayEquals(new double[]{20, 0, 30, 0}, curves[1].getControls(), 1e-9);
        assertArrayEquals(new double[]{40, 0}, curves[3].getControls(), 1e-9);
    }

    @Test
    void saveThenReopenGivesSameScene() throws Exception {
        run(() -> frame.doprocess.addGroup("Group"));
        // Selecting the new group makes the next two polygons land inside it, as the single
        // top-level node after reopening shows.
        run(() -> frame.setSelection(frame.smgr.getMainGroupNode().getSceneNodes()));
        PathGenerator pathgen = new PathGenerator();
        pathgen.createCirclefrom4Points(100, 100, 50.0);
        // The circle carries curves and a color with alpha 40, so both curve data and a
        // translucent fill must survive the round trip.
        SceneNodePolygon curved = onEdt(() -> frame.doprocess.addPolygon(pathgen.getPoints(),
                pathgen.getCurves(), SceneNodePolygonType.POLYGON, new Color(10, 20, 30, 40)));
        SceneNodePolygon square = addSquare(frame, 300, 300, 20);
        File file = dir.resolve("saved.xml").toFile();

        run(() -> frame.saveFileProcess(file));
        assertEquals("Editor - saved.xml", frame.getTitle());
        run(() -> frame.openFileProcess(file));

        SceneNode[] nodes = frame.smgr.getMainGroupNode().getSceneNodes();
        assertEquals(1, nodes.length);
        SceneNodeGroup group = (SceneNodeGroup) nodes[0];
        assertEquals("Group", group.getName());
        SceneNodePolygon[] reopened = {
            (SceneNodePolygon) group.getSceneNodes()[0], (SceneNodePolygon) group.getSceneNodes()[1]};
        // The last polygon added comes first in the reopened group, so the square pairs with index
        // 0 and the circle with index 1.
        SceneNodePolygon[] original = {square, curved};
        for (int i = 0; i < 2; i++) {
            assertEquals(original[i].getName(), reopened[i].getName());
            assertEquals(original[i].getFillColor(), reopened[i].getFillColor());
            assertEquals(original[i].getPoints().length, reopened[i].getPoints().length);
            for (int k = 0; k < original[i].getPoints().length; k++) {
                assertArrayEquals(original[i].getPoints()[k], reopened[i].getPoints()[k], 0.01);
            }
            Curve[] c1 = original[i].getCurves(), c2 = reopened[i].getCurves();
            assertEquals(c1.length, c2.length);
            for (int k = 0; k < c1.length; k++) {
                assertEquals(c1[k].getType(), c2[k].getType());
                assertEquals(c1[k].getIndex(), c2[k].getIndex());
                assertArrayEquals(c1[k].getControls(), c2[k].getControls(), 0.01);
            }
        }
        // Confirms the circle really had curves, so the curve loop above compared something.
        assertTrue(reopened[1].getCurves().length > 0);
    }

    @Test
    void generatesSvgAndPoints() throws Exception {
        onEdt(() -> frame.doprocess.addPolygon(new double[][]{{0, 0}, {4, 0}, {4, 3}}, null,
                SceneNodePolygonType.POLYLINE, new Color(255, 0, 0, 0)));
        run(() -> frame.doprocess.addGroup("Group"));
        // The square goes after addGroup, and the SVG must hold both the group and the square's
        // path.
        addSquare(frame, 10, 20, 5);
        File svg = dir.resolve("out.svg").toFile();
        File points = dir.resolve("out.txt").toFile();

        run(() -> frame.generateSVGProcess(svg));
        run(() -> frame.generatePointsProcess(points));

        String svgText = Files.readString(svg.toPath());
        assertTrue(svgText.contains("<svg"));
        assertTrue(svgText.contains("<g id=\"Group\""));
        assertTrue(svgText.contains("<path id=\"Polygon1\""));
        // a transparent fill keeps its red
        assertTrue(svgText.contains("fill=\"#FF0000\""));
        String[] lines = Files.readString(points.toPath()).trim().split("\\R");
        // a polyline has no closing copy, so its first point is written too
        assertEquals("0,0 4,0 4,3", lines[0].trim());
        // The square's five points start and end at 10,20, so the first is skipped and the line
        // starts at 15,20.
        assertEquals("15,20 15,25 10,25 10,20", lines[1].trim());
    }

    @Test
    void panelSizeToolBoxResizesScene() {
        click(frame, "Project", "Panel Size");
        JFrameToolBox box = waitWindow(JFrameToolBox.class);
        JSpinner width = find(box.getContentPane(), JSpinner.class, null);
        run(() -> {
            // With the check box toggled, setting only the width to 900 yields a 900 by 900 scene,
            // so the box ties the height to the width.
            find(box.getContentPane(), javax.swing.JCheckBox.class, null).doClick();
            width.setValue(900);
        });
        run(() -> find(box.getContentPane(), JButton.class, "Apply").doClick());

        assertEquals(new Dimension(900, 900), frame.smgr.getSceneDimension());
        // Apply also hides the tool box.
        assertFalse(box.isShowing());
    }

    @SuppressWarnings("unchecked")
    @Test
    void optionsSaveLanguageForNextStart() {
        clickLater(item(frame, "Edit", "Options"));
        JDialog dialog = waitWindow(JDialog.class);
        // Index 1 of the first combo box in the Options dialog is the entry that makes the saved
        // language "fr".
        run(() -> find(dialog.getContentPane(), JComboBox.class, null).setSelectedIndex(1));
        clickLater(find(dialog.getContentPane(), JButton.class, "Apply"));
        // The pause lets Apply's follow-up dialog appear before closeDialog dismisses it.
        sleep(300);
        closeDialog();

        assertEquals("fr", new ConfigManager().getLanguage());
        // A second window started now reads the saved setting and shows its menus in French;
        // tearDown deletes config.xml so the next test starts in the default language.
        JFrameMain french = start();
        assertEquals("Fichier", french.getJMenuBar().getMenu(0).getText());
    }

    @Test
    void debugWindowLogsActions() {
        click(frame, "View", "Debug");
        JFrameDebug debug = waitWindow(JFrameDebug.class);
        addSquare(frame, 10, 10, 10);

        // The debug window logs each action by name as it happens, so the add shows up in its text
        // area.
        assertTrue(find(debug.getContentPane(), JTextArea.class, null).getText().contains("Add Polygon"));
        run(() -> debug.getCloseButton().doClick());
        assertFalse(debug.isShowing());
    }

    @Test
    void layersHidesObjectsPanel() {
        assertTrue(frame.mainTree.isShowing());
        click(frame, "View", "Layers");
        // Layers toggles the objects panel, which starts out visible.
        assertFalse(frame.mainTree.isShowing());
    }
}
