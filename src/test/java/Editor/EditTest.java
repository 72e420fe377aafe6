/*
 * Checks the main window's editing actions (reorder, add, remove, duplicate, cut, copy, paste,
 * group, extract, colour, rename, save and reopen) by comparing the scene and the tree as name
 * strings. Each test starts a window with three 30-unit squares named A, B and C, added in that
 * order, and disposes every window afterwards. inStep takes a snapshot and also asserts the tree
 * shows the same nesting. undoRedo wraps an action to prove it changed the scene and that Undo and
 * Redo give back the states before and after.
 */
package Editor;

import static Editor.EditorTestSupport.*;
import static Editor.JFrameMainTest.addSquare;
import static org.junit.jupiter.api.Assertions.*;

import Editor.scene.SNTYPE;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditTest {

    @TempDir
    Path dir;
    JFrameMain frame;
    SceneNodePolygon a, b, c;

    @BeforeEach
    void setUp() {
        frame = start();
        a = addSquare(frame, 10, 10, 30);
        b = addSquare(frame, 20, 20, 30);
        c = addSquare(frame, 30, 30, 30);
        run(() -> {
            a.setName("A");
            b.setName("B");
            c.setName("C");
        });
    }

    @AfterEach
    void tearDown() {
        closeWindows();
    }

    /**
     * The scene as nested names in drawing order; the tree must show the same, top row in front.
     */
    String inStep() {
        String scene = describe(frame.smgr.getMainGroupNode());
        TreeModel model = frame.mainTree.getTree().getModel();
        assertEquals(scene, describe(model, model.getRoot()));
        return scene;
    }

    static String describe(SceneNodeGroup group) {
        StringBuilder out = new StringBuilder("[");
        for (SceneNode sn : group.getSceneNodes()) {
            // A group prints as its name followed by its own nested list, e.g. "[G[C B ] A ]";
            // every entry ends with a space.
            out.append(sn.getType() == SNTYPE.GROUP ? sn.getName() + describe((SceneNodeGroup) sn) : sn.getName()).append(' ');
        }
        return out.append(']').toString();
    }

    static String describe(TreeModel model, Object node) {
        StringBuilder out = new StringBuilder("[");
        // Walks the tree children from last to first, so the result matches the order of
        // getSceneNodes.
        for (int i = model.getChildCount(node) - 1; i > -1; i--) {
            Object child = model.getChild(node, i);
            // Every child is expected to be a DefaultMutableTreeNode holding a SceneNode; the root
            // itself is never cast.
            SceneNode sn = (SceneNode) ((DefaultMutableTreeNode) child).getUserObject();
            out.append(sn.getType() == SNTYPE.GROUP ? sn.getName() + describe(model, child) : sn.getName()).append(' ');
        }
        return out.append(']').toString();
    }

    void select(SceneNode... sns) {
        run(() -> frame.setSelection(sns));
    }

    JButton button(String tooltip) {
        return findByTooltip(frame.getContentPane(), tooltip);
    }

    /**
     * Depth-first search that returns the first button with that tooltip, or null, so a changed
     * tooltip fails as a NullPointerException in the caller.
     */
    static JButton findByTooltip(java.awt.Container root, String tooltip) {
        for (java.awt.Component comp : root.getComponents()) {
            if (comp instanceof JButton && tooltip.equals(((JButton) comp).getToolTipText())) {
                return (JButton) comp;
            }
            if (comp instanceof java.awt.Container) {
                JButton found = findByTooltip((java.awt.Container) comp, tooltip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the action, then checks that undo and redo give back the scene before and after it.
     */
    void undoRedo(Runnable action) {
        String before = inStep();
        run(action);
        String after = inStep();
        // Requiring a change stops an action that did nothing from passing the undo checks.
        assertNotEquals(before, after);
        click(frame, "Edit", "Undo");
        assertEquals(before, inStep());
        click(frame, "Edit", "Redo");
        assertEquals(after, inStep());
    }

    @Test
    void upDownButtonsReorderFollowSelectionAndUndo() {
        // The three squares list as C B A; with nothing selected, Up and Redo start disabled.
        assertEquals("[C B A ]", inStep());
        assertFalse(button("Up in the list").isEnabled());
        assertFalse(item(frame, "Edit", "Redo").isEnabled());
        select(a);
        // A is the top tree row (last in the scene list), so Up is off and Down is on.
        assertFalse(button("Up in the list").isEnabled());
        assertTrue(button("Down in the list").isEnabled());

        select(b);
        undoRedo(() -> button("Up in the list").doClick());
        // Moving B up puts it at the end of the scene list, above A.
        assertEquals("[C A B ]", inStep());
        undoRedo(() -> button("Down in the list").doClick());
        assertEquals("[C B A ]", inStep());
    }

    @Test
    void eachRecordedActionUndoesAndRedoes() {
        undoRedo(() -> button("Add polygon").doClick());
        select(a);
        undoRedo(() -> frame.doprocess.addGroup("G"));
        select(b, c);
        undoRedo(() -> button("Remove polygon").doClick());
        select(a);
        undoRedo(() -> button("Duplicate").doClick());
        select(a);
        undoRedo(() -> frame.doprocess.cutSelection());
        select(c);
        // Copy is done outside undoRedo because it leaves the scene unchanged; paste then needs
        // its clipboard.
        run(() -> frame.doprocess.copySelection());
        undoRedo(() -> frame.doprocess.paste());
    }

    @Test
    void groupAndExtractKeepOrderAndUndo() {
        select(b, c);
        undoRedo(() -> frame.doprocess.groupSelection("G"));
        assertEquals("[G[C B ] A ]", inStep());

        select(c.getParent());
        undoRedo(() -> frame.doprocess.extractSelection());
        assertEquals("[C B A ]", inStep());
    }

    @Test
    void treeMoveLeavesTheFirstAndLastRowInPlace() {
        select(a);
        run(() -> frame.mainTree.moveCurrentNodeDown());
        select(c);
        run(() -> frame.mainTree.moveCurrentNodeUp());
        // Both moves push a node past the end of the list, so the order stays as it was.
        assertEquals("[C B A ]", inStep());
    }

    @Test
    void sceneManagerDuplicatesIntoATargetAndReplacesInPlace() {
        select(b, c);
        run(() -> frame.doprocess.groupSelection("G"));
        SceneNodeGroup g = (SceneNodeGroup) c.getParent();
        // A separate group T is created to receive the duplicate.
        SceneNodeGroup target = onEdt(() -> frame.smgr.createGroup(null, 0, "T"));
        run(() -> frame.smgr.duplicate(g, target));
        // g keeps its two children, T ends with two, and its second child's parent is T.
        assertEquals(2, g.getSceneNodes().length);
        assertEquals(2, target.getSceneNodes().length);
        assertSame(target, target.getSceneNodes()[1].getParent());

        // Replaces the node at index 1 of the main group with a polygon named U.
        run(() -> frame.smgr.updatePolygon(1, Editor.scene.SceneNodePolygonType.POLYGON, Color.red, false, 0, null,
                a.getPoints(), null, "U"));
        SceneNode u = frame.smgr.getNode(1);
        assertEquals("U", u.getName());
        // The replacement stays in the main group rather than moving elsewhere.
        assertSame(frame.smgr.getMainGroupNode(), u.getParent());
    }

    @Test
    void pasteTwiceGivesTwoIndependentCopies() {
        select(a);
        click(frame, "Edit", "Copy");
        assertTrue(item(frame, "Edit", "Paste").isEnabled());
        click(frame, "Edit", "Paste");
        click(frame, "Edit", "Paste");

        SceneNode[] nodes = frame.smgr.getMainGroupNode().getSceneNodes();
        // Three originals plus two pastes give five top-level nodes.
        assertEquals(5, nodes.length);
        assertNotSame(nodes[0], nodes[1]);
        double[][] original = CanvasTest.copy(a.getPoints());
        select(nodes[0]);
        drag(frame, 20, 20, 60, 60, 0);
        // Dragging the first pasted node leaves a's points untouched, so the paste did not share
        // them.
        assertArrayEquals(original, a.getPoints());
        assertNotEquals(original[0][0], ((SceneNodePolygon) nodes[0]).getPoints()[0][0]);
    }

    @Test
    void colourButtonsSetEverySelectedPolygon() {
        select(a, b);
        JButton fill = find(frame.getContentPane(), JButton.class, " ");
        // clickLater is needed because the colour dialog is modal and would block a call made
        // through invokeAndWait.
        clickLater(fill);
        JDialog dialog = waitWindow(JDialog.class);
        JColorChooser chooser = find(dialog.getContentPane(), JColorChooser.class, null);
        run(() -> chooser.setColor(Color.green));
        run(() -> find(dialog.getContentPane(), JButton.class, "OK").doClick());
        // Gives the dialog time to close, then waits for the event thread so the colour handler
        // has finished.
        sleep(200);
        run(() -> {});

        assertEquals(Color.green, a.getFillColor());
        assertEquals(Color.green, b.getFillColor());
        assertNotEquals(Color.green, c.getFillColor());
        // The fill button's background shows the chosen colour.
        assertEquals(Color.green, fill.getBackground());
    }

    @Test
    void renameByCellAndNameFieldSurvivesSaveAndReopen() throws Exception {
        JTree tree = frame.mainTree.getTree();
        select(a);
        TreePath path = tree.getSelectionPath();
        run(() -> {
            // Renames through the tree's cell editor, whose text field is the first JTextField
            // found inside the tree.
            tree.startEditingAtPath(path);
            find(tree, JTextField.class, null).setText("Renamed");
            tree.stopEditing();
        });
        assertEquals("Renamed", a.getName());
        // The renamed row still holds the same SceneNode object, so the rename edits the node in
        // place.
        assertSame(a, ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
        select(b);
        assertEquals("[C B Renamed ]", inStep());

        Consumer<String> rename = name -> run(() -> {
            // The first text field in the content pane is the name field; postActionEvent acts as
            // pressing Enter in it.
            JTextField field = find(frame.getContentPane(), JTextField.class, null);
            field.setText(name);
            field.postActionEvent();
        });
        rename.accept("Bee");
        assertEquals("[C Bee Renamed ]", inStep());

        File file = dir.resolve("renamed.xml").toFile();
        run(() -> frame.saveFileProcess(file));
        // After saving and opening the file again, the new names must still be there.
        run(() -> frame.openFileProcess(file));
        assertEquals("[C Bee Renamed ]", inStep());
    }
}
