/*
 * Builds the editor's main window and routes all user input to the scene managers. The canvas
 * paints through SceneManager; a mouse press picks a drag kind, the drag events carry it out, and
 * the release records it for undo. Tree events, key bindings and menu actions feed the same
 * selection path, setSelection then selectionChanged, which refreshes the overlay, the tree, the
 * painter and the side-panel controls together. The public manager fields are built in a fixed
 * order in the constructor and handed to the other classes through this window. Opening a file
 * empties the scene first, then rebuilds the tree and the File menu.
 */
package Editor;

import Editor.scene.CurveType;
import Editor.scene.DebugSceneManager;
import Editor.scene.DebugSceneNodeMode;
import Editor.scene.DebugSceneNodePolygon;
import Editor.scene.SceneManager;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodePolygon;
import Editor.scene.ScenePainter;
import Editor.tools.methods.FunctionsSceneNodeArray;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * Main window: the canvas painting the scene, the Objects panel with the tree, and the menus.
 */
public class JFrameMain extends JFrame {

    /**
     * Scene size for a new project, and for an opened file whose reader leaves no scene behind.
     */
    private static final Dimension DEFAULT_SCENE = new Dimension(600, 600);

    public Status stats;
    public SelectionManager selection;
    public LanguageManager lang;
    public SceneManager smgr;
    public DynamicTreeScene mainTree;
    public Debugger debugger;
    public ActionManager acmgr;
    public CopyManager cpmgr;
    public ProcessDo doprocess;

    private ConfigManager cfg;
    private FileHistoryManager history = new FileHistoryManager();

    private JPanel canvas;
    private JPanel sidePanel;
    private JMenu fileMenu;
    private JMenuItem undoItem, redoItem, copyItem, cutItem, pasteItem;

    // mouse status of the canvas: where the drag started, and what it does
    private enum DRAG { NONE, RECTANGLE, MOVE, ROTATE, SCALE, PAN, POINT, CURVE, DRAW }
    /**
     * Kind of drag chosen by the last press. mouseDragged dispatches on it, and mouseReleased
     * resets it to NONE before finishing, so a drag event that arrives after a release does
     * nothing.
     */
    private DRAG drag = DRAG.NONE;
    /**
     * pressX and pressY are the canvas pixels of the press and stay fixed for the whole drag.
     * lastX and lastY follow the mouse, so point and curve moves get only the step since the
     * previous event.
     */
    private int pressX, pressY, lastX, lastY;
    /**
     * Overlay polygon taken from sculpted() at each press. It is null when the mode or the
     * selection does not allow sculpting or drawing.
     */
    private DebugSceneNodePolygon sculptNode;
    private JComboBox<String> curveBox;
    private JButton delButton, upButton, downButton, cloneButton, fillButton, borderButton;
    private JTextField nameField;
    /**
     * Set while showCurveType changes the combo box from code, so the box's listener does not run
     * setCurve as if the user had picked an entry.
     */
    private boolean curveBoxAdjusting = false;
    /**
     * Snapshot from doprocess.memorizeTransform, taken before an edit starts and passed to
     * doprocess.addTransform once the edit is finished.
     */
    private MemoryGroup transformBefore;
    // true while the window itself answers a tree event, so its own tree calls don't feed back
    private boolean treeSync = false;

    public JFrameMain() {
        // The managers read each other's fields in their constructors, so the order matters.
        stats = new Status();
        selection = new SelectionManager();
        cfg = new ConfigManager();
        lang = new LanguageManager();
        lang.setLanguage(cfg.getLanguage());
        smgr = new SceneManager(this);
        mainTree = new DynamicTreeScene(smgr.getMainGroupNode());
        debugger = new Debugger(this);
        createMenus();
        acmgr = new ActionManager(this);
        cpmgr = new CopyManager(this);
        doprocess = new ProcessDo(this);

        // Draws only once a scene exists; super clears the background before smgr.draw paints onto
        // it.
        canvas = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (smgr.exist()) {
                    smgr.draw(g);
                }
            }
        };
        canvas.setPreferredSize(new Dimension(800, 600));
        // Each size change of the canvas reaches the scene manager through resizeScreen.
        canvas.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                resizeScreen();
            }
        });
        // Focusable, so the Delete and Escape bindings on the canvas work once mousePressed gives
        // it focus.
        canvas.setFocusable(true);
        CanvasMouse mouse = new CanvasMouse();
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(mouse);
        canvas.addMouseWheelListener(mouse);
        add(canvas, BorderLayout.CENTER);
        // Delete and Escape are bound on both the canvas and the tree through the focused input
        // map, so they act in whichever of the two has focus.
        bindKeys(canvas);
        bindKeys(mainTree.getTree());
        mainTree.getTree().addTreeSelectionListener(e -> treeSelectionChanged());
        mainTree.getTree().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                treePopup(e);
            }
        });

        sidePanel = new JPanel();
        sidePanel.setLayout(new BoxLayout(sidePanel, BoxLayout.Y_AXIS));
        JPanel objectsPanel = new JPanel(new BorderLayout());
        objectsPanel.setBorder(BorderFactory.createTitledBorder(lang.getText("title-scnodes")));
        objectsPanel.add(mainTree, BorderLayout.CENTER);
        JPanel objectButtons = new JPanel(new GridLayout(1, 0));
        // Only the add button stays enabled at all times; guiUpdateAfterSelection switches the
        // other four on and off with the selection.
        iconButton(objectButtons, "list-add", "ttip-icon-add", e -> doprocess.addRandomPolygon());
        delButton = iconButton(objectButtons, "list-remove", "ttip-icon-del", e -> doprocess.removeSelection());
        upButton = iconButton(objectButtons, "go-up", "ttip-icon-up", e -> doprocess.orderUpSelection());
        downButton = iconButton(objectButtons, "go-down", "ttip-icon-down", e -> doprocess.orderDownSelection());
        cloneButton = iconButton(objectButtons, "edit-copy", "ttip-icon-clone", e -> doprocess.duplicateSelection());
        objectsPanel.add(objectButtons, BorderLayout.SOUTH);
        sidePanel.add(createToolsPanel());
        sidePanel.add(objectsPanel);
        sidePanel.add(createPropertiesPanel());
        sidePanel.setPreferredSize(new Dimension(330, 600));
        add(sidePanel, BorderLayout.EAST);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The canvas's preferred size, 800 by 600, is given to the scene manager before
        // newProject, so the first scene is built against a known screen size.
        pack();

        smgr.setScreenDimension(canvas.getPreferredSize());
        newProject();
    }

    // ===
    // menus

    private JMenuItem menuItem(JMenu menu, String key, ActionListener listener) {
        // Labels come from the language manager, so they follow the language set at startup.
        JMenuItem item = new JMenuItem(lang.getText(key));
        item.addActionListener(listener);
        menu.add(item);
        return item;
    }

    private void createMenus() {
        JMenuBar bar = new JMenuBar();

        fileMenu = new JMenu(lang.getText("menu-file"));
        bar.add(fileMenu);
        fillFileMenu();

        JMenu edit = new JMenu(lang.getText("menu-edit"));
        bar.add(edit);
        // Undo and redo run selectionChanged afterwards, so the overlay, the tree and the side
        // panel are refreshed after the scene has changed.
        undoItem = menuItem(edit, "menu-edit-undo", e -> {
            debugger.print("Undo");
            acmgr.undo();
            selectionChanged();
        });
        redoItem = menuItem(edit, "menu-edit-redo", e -> {
            debugger.print("Redo");
            acmgr.redo();
            selectionChanged();
        });
        edit.addSeparator();
        copyItem = menuItem(edit, "menu-edit-copy", e -> doprocess.copySelection());
        cutItem = menuItem(edit, "menu-edit-cut", e -> doprocess.cutSelection());
        pasteItem = menuItem(edit, "menu-edit-paste", e -> doprocess.paste());
        undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
        redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
        copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
        cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK));
        pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
        edit.addSeparator();
        menuItem(edit, "menu-edit-options", e -> showOptions());
        // Both start disabled; setUndoMenuItem and setRedoMenuItem switch them on and off from
        // outside this window.
        undoItem.setEnabled(false);
        redoItem.setEnabled(false);

        JMenu project = new JMenu(lang.getText("menu-project"));
        bar.add(project);
        JMenu generate = new JMenu(lang.getText("menu-project-generate"));
        project.add(generate);
        menuItem(generate, "menu-project-generate-svg", e -> {
            // Proposes File.svg in the last opened directory. chooseFile returns null on cancel or
            // on a refused overwrite, and then nothing is exported.
            File file = chooseFile(new File(stats.getLastOpenedDirectory(), "File.svg"));
            if (file != null) generateSVGProcess(file);
        });
        menuItem(generate, "menu-project-generate-points", e -> {
            File file = chooseFile(new File(stats.getLastOpenedDirectory(), "File.txt"));
            if (file != null) generatePointsProcess(file);
        });
        menuItem(project, "menu-project-scsize", e -> new ToolBoxManager(this));

        JMenu view = new JMenu(lang.getText("menu-view"));
        bar.add(view);
        // Starts checked. Unchecking hides the side panel, and revalidate lays out the frame
        // again, so the canvas can take the freed width; any resulting resize runs through
        // resizeScreen.
        JCheckBoxMenuItem layers = new JCheckBoxMenuItem(lang.getText("menu-view-layers"), true);
        layers.addActionListener(e -> {
            sidePanel.setVisible(layers.isSelected());
            revalidate();
        });
        view.add(layers);
        menuItem(view, "menu-view-debug", e -> debugger.showFrame());

        JMenu help = new JMenu(lang.getText("menu-help"));
        bar.add(help);
        menuItem(help, "menu-help-about", e -> JOptionPane.showMessageDialog(this,
                lang.getText("about-text"), lang.getText("about-title"), JOptionPane.INFORMATION_MESSAGE));

        setJMenuBar(bar);
    }

    /**
     * Rebuilt after each open, so the history entries sit between Save As and Exit.
     */
    private void fillFileMenu() {
        // Cleared first, so rebuilding after each open does not repeat the entries.
        fileMenu.removeAll();
        menuItem(fileMenu, "menu-file-new", e -> newProject());
        menuItem(fileMenu, "menu-file-open", e -> {
            JFileChooser fc = new JFileChooser(stats.getLastOpenedDirectory());
            if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                openFileProcess(fc.getSelectedFile());
            }
        });
        // Writes straight to the loaded file when there is one; with no loaded file it behaves
        // like Save As.
        menuItem(fileMenu, "menu-file-save", e -> saveFile(stats.fileLoaded));
        menuItem(fileMenu, "menu-file-saveas", e -> saveFile(false));
        if (!history.isEmpty()) {
            fileMenu.addSeparator();
            // Each history item keeps its own path string, and clicking it opens that file again.
            for (String path : history.get()) {
                JMenuItem item = new JMenuItem(path);
                item.addActionListener(e -> openFileProcess(new File(path)));
                fileMenu.add(item);
            }
        }
        fileMenu.addSeparator();
        // Exit sends a WINDOW_CLOSING event, so it ends the program the same way the close button
        // does under EXIT_ON_CLOSE.
        menuItem(fileMenu, "menu-file-exit", e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)));
    }

    public void setUndoMenuItem(boolean set) {
        undoItem.setEnabled(set);
    }

    public void setRedoMenuItem(boolean set) {
        redoItem.setEnabled(set);
    }

    public void setWindowTitleText() {
        setTitle("Editor - " + stats.getActualFileName());
    }

    // ===
    // view

    private void resizeScreen() {
        // A zero width or height is skipped, so the scene manager never receives an empty screen.
        Dimension d = canvas.getSize();
        if (d.width > 0 && d.height > 0) {
            smgr.setScreenDimension(d);
            // Bounds are made before the translation to the new size, and only when a scene
            // exists.
            if (smgr.exist()) {
                smgr.makeBounds();
                smgr.translateToNewScreenDimension();
            }
            reloadView();
        }
    }

    public void reloadView() {
        if (smgr.exist()) {
            // The painter is reloaded only when a scene exists; the repaint is requested either
            // way.
            smgr.getScenePainter().reload();
        }
        canvas.repaint();
    }

    /**
     * The one way the selection changes, with the steps of ActionManager.setSelection; an empty
     * selection goes through doprocess.clearSelection.
     */
    public void setSelection(SceneNode[] sns) {
        selection.setSelection(sns);
        selectionChanged();
    }

    private void selectionChanged() {
        // With no selection, the clear path runs instead, and the overlay, tree and painter steps
        // below are skipped.
        if (!selection.exist()) {
            doprocess.clearSelection();
            return;
        }
        // The overlay is reloaded first because guiUpdateAfterSelection reads its sources below to
        // set the colour buttons.
        smgr.getDebugSceneManager().autoReload();
        // Any tree selection event this raises is dropped by treeSelectionChanged, since it is not
        // dispatched from an input event on the tree.
        mainTree.setSelection(selection.getSelection());
        smgr.getScenePainter().setAnimated(selection.getSelection());
        smgr.getScenePainter().setAnimatedPacks(selection.getPackedSelection());
        smgr.getScenePainter().setIsDebugLayer(true);
        guiUpdateAfterSelection();
        reloadView();
    }

    public void guiUpdateAfterSelection() {
        boolean exist = selection.exist();
        // Copy and cut need every selected node to share one parent; paste needs only a held copy.
        boolean sameParents = exist && selection.haveSameParents();
        copyItem.setEnabled(sameParents);
        cutItem.setEnabled(sameParents);
        pasteItem.setEnabled(cpmgr.copyExist());
        delButton.setEnabled(exist);
        cloneButton.setEnabled(exist);
        upButton.setEnabled(exist && selection.isUpable());
        downButton.setEnabled(exist && selection.isDownable());

        // The colour buttons act on the overlay's source nodes, each cast to SceneNodePolygon. The
        // buttons' backgrounds show the first node's fill and stroke colours.
        SceneNode[] polygons = smgr.getDebugSceneManager().getSources();
        fillButton.setEnabled(polygons.length > 0);
        borderButton.setEnabled(polygons.length > 0);
        if (polygons.length > 0) {
            fillButton.setBackground(((SceneNodePolygon) polygons[0]).getFillColor());
            borderButton.setBackground(((SceneNodePolygon) polygons[0]).getStrokeColor());
        }
        // Renaming is offered only for a single selection; in every other case the field is
        // emptied and disabled.
        nameField.setEnabled(exist && selection.isSingle());
        nameField.setText(exist && selection.isSingle() ? selection.getFirst().getName() : "");
    }

    private JButton iconButton(JPanel panel, String icon, String tooltip, ActionListener listener) {
        // Icons are loaded from the classpath as /Editor/medias/<icon>.png; for example, "go-up"
        // becomes /Editor/medias/go-up.png.
        JButton button = new JButton(new ImageIcon(getClass().getResource("/Editor/medias/" + icon + ".png")));
        button.setToolTipText(lang.getText(tooltip));
        button.addActionListener(listener);
        panel.add(button);
        return button;
    }

    private JPanel createPropertiesPanel() {
        // Two columns, each row a label followed by its control.
        JPanel props = new JPanel(new GridLayout(0, 2));
        props.setBorder(BorderFactory.createTitledBorder(lang.getText("title-props")));
        fillButton = new JButton(" ");
        fillButton.addActionListener(e -> chooseColor(true));
        borderButton = new JButton(" ");
        borderButton.addActionListener(e -> chooseColor(false));
        nameField = new JTextField();
        // Pressing Enter renames; it is ignored unless exactly one node is selected.
        nameField.addActionListener(e -> {
            if (selection.exist() && selection.isSingle()) {
                doprocess.renameMonoSelection(nameField.getText());
            }
        });
        props.add(new JLabel(lang.getText("props-fillcolor")));
        props.add(fillButton);
        props.add(new JLabel(lang.getText("props-bordercolor")));
        props.add(borderButton);
        props.add(new JLabel(lang.getText("props-name")));
        props.add(nameField);
        return props;
    }

    private void chooseColor(boolean fill) {
        // Returns when the overlay holds no source polygon. The dialog opens on the first
        // polygon's colour; a cancelled dialog returns null, and nothing changes.
        SceneNode[] polygons = smgr.getDebugSceneManager().getSources();
        if (polygons.length == 0) {
            return;
        }
        SceneNodePolygon first = (SceneNodePolygon) polygons[0];
        Color color = JColorChooser.showDialog(this, lang.getText(fill ? "props-fillcolor" : "props-bordercolor"),
                fill ? first.getFillColor() : first.getStrokeColor());
        if (color == null) {
            return;
        }
        // The border colour turns the stroke on.
        for (SceneNode sn : polygons) {
            SceneNodePolygon snp = (SceneNodePolygon) sn;
            if (fill) {
                snp.setFillColor(color);
            } else {
                snp.setStrokeColor(color);
                snp.setStroke(true);
            }
        }
        // The button backgrounds are refreshed from the new colours before the view is reloaded.
        guiUpdateAfterSelection();
        reloadView();
    }

    // ===
    // tools and input

    private JPanel createToolsPanel() {
        // Three columns: the six mode toggles fill two rows, and the curve label and box follow on
        // the third.
        JPanel tools = new JPanel(new GridLayout(0, 3));
        tools.setBorder(BorderFactory.createTitledBorder(lang.getText("title-tools")));
        ButtonGroup group = new ButtonGroup();
        EDITORMODE[] modes = {EDITORMODE.SELECTION, EDITORMODE.MOVE, EDITORMODE.ROTATE,
            EDITORMODE.SCALE, EDITORMODE.SCULPT, EDITORMODE.DRAW};
        // The ButtonGroup keeps one toggle pressed. Each label key is "mode-" plus the lowercase
        // mode name; SCULPT gives mode-sculpt.
        for (EDITORMODE mode : modes) {
            JToggleButton button = new JToggleButton(lang.getText("mode-" + mode.name().toLowerCase()));
            button.setSelected(mode == stats.mode);
            button.addActionListener(e -> setMode(mode));
            group.add(button);
            tools.add(button);
        }
        tools.add(new JLabel(lang.getText("act-addcurv")));
        // The order of entries matters: setCurve and showCurveType both map index 0 to no curve, 1
        // to quadratic and 2 to cubic.
        curveBox = new JComboBox<>(new String[]{lang.getText("wrd-nonef"),
            lang.getText("curv-quad"), lang.getText("curv-cubic")});
        curveBox.addActionListener(e -> setCurve(curveBox.getSelectedIndex()));
        tools.add(curveBox);
        return tools;
    }

    /**
     * The overlay node of the one selected polygon, in SCULPT and DRAW mode; null otherwise.
     */
    private DebugSceneNodePolygon sculpted() {
        DebugSceneManager dsmgr = smgr.getDebugSceneManager();
        // Needs exactly one node in the overlay; with two or more selected polygons, the sculpt
        // and draw tools do nothing.
        if ((stats.mode == EDITORMODE.SCULPT || stats.mode == EDITORMODE.DRAW) && dsmgr.getLength() == 1) {
            return (DebugSceneNodePolygon) dsmgr.getArray()[0];
        }
        return null;
    }

    /**
     * Writes an edit of the overlay node back to the scene, recorded for undo when done.
     */
    private void sculptEdited(DebugSceneNodePolygon dsnp, boolean done) {
        ((SceneNodePolygon) dsnp.getSource()).setFromDebugPolygon(dsnp);
        // The bounding box is rebuilt at every step, including intermediate drag steps.
        smgr.getDebugSceneManager().reBoundingBox();
        // Drag steps pass false, so a whole drag becomes a single undo entry, recorded at release.
        if (done) {
            doprocess.addTransform(transformBefore);
            reloadView();
        }
    }

    /**
     * 0 takes the curve off the selected point, 1 and 2 put a quadratic or cubic curve on it.
     */
    private void setCurve(int type) {
        DebugSceneNodePolygon dsnp = sculpted();
        // Ignored while showCurveType updates the box, and in DRAW mode, where sculpted() also
        // returns a node.
        if (curveBoxAdjusting || dsnp == null || stats.mode != EDITORMODE.SCULPT) {
            return;
        }
        // The snapshot is taken before the curve changes, so undo brings back the earlier point.
        transformBefore = doprocess.memorizeTransform();
        if (type == 0) {
            dsnp.delCurve();
        } else {
            dsnp.addCurve(type == 1 ? CurveType.QUAD : CurveType.CUBIC);
        }
        sculptEdited(dsnp, true);
    }

    private void showCurveType(DebugSceneNodePolygon dsnp) {
        CurveType type = dsnp.getSelectedCurveType();
        curveBoxAdjusting = true;
        // Maps the point's curve type back to a box index; for example, CUBIC selects index 2.
        curveBox.setSelectedIndex(type == CurveType.QUAD ? 1 : type == CurveType.CUBIC ? 2 : 0);
        curveBoxAdjusting = false;
    }

    public void setMode(EDITORMODE mode) {
        stats.mode = mode;
        // SELECTION, MOVE and ROTATE all give the NULL overlay mode; only SCALE, SCULPT and DRAW
        // get an overlay mode of their own.
        DebugSceneNodeMode dmode = DebugSceneNodeMode.NULL;
        if (mode == EDITORMODE.SCALE) dmode = DebugSceneNodeMode.SCALE;
        if (mode == EDITORMODE.SCULPT) dmode = DebugSceneNodeMode.SCULPT;
        if (mode == EDITORMODE.DRAW) dmode = DebugSceneNodeMode.DRAW;
        smgr.getDebugSceneManager().setModeNow(dmode);
        reloadView();
    }

    private void bindKeys(JComponent comp) {
        comp.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
        comp.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "unselect");
        comp.getActionMap().put("delete", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // In SCULPT mode with one polygon, Delete removes the overlay's picked point and
                // records it for undo. Otherwise it removes the whole selection.
                DebugSceneNodePolygon dsnp = sculpted();
                if (dsnp != null && stats.mode == EDITORMODE.SCULPT) {
                    transformBefore = doprocess.memorizeTransform();
                    dsnp.deleteNode();
                    sculptEdited(dsnp, true);
                    return;
                }
                // Delete can come from a key event on the tree, which treeSelectionChanged would
                // otherwise accept, so treeSync masks the removal's tree changes.
                treeSync = true;
                doprocess.removeSelection();
                treeSync = false;
            }
        });
        comp.getActionMap().put("unselect", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                treeSync = true;
                doprocess.clearSelection();
                treeSync = false;
            }
        });
    }

    /**
     * Only a mouse or key event of the tree itself changes the scene selection from the tree.
     */
    private void treeSelectionChanged() {
        // Takes the event now being dispatched. Changes caused by a click or key on the tree pass;
        // changes from code arrive under other events, or none, and are dropped.
        AWTEvent ev = EventQueue.getCurrentEvent();
        if (treeSync || !(ev instanceof InputEvent) || ev.getSource() != mainTree.getTree()) {
            return;
        }
        treeSync = true;
        // No selected rows gives null, which selectionChanged turns into a cleared selection.
        setSelection(mainTree.getSelectedNodesNumber() > 0 ? mainTree.getSelectedNodes() : null);
        treeSync = false;
    }

    private void treePopup(MouseEvent e) {
        if (!SwingUtilities.isRightMouseButton(e)) {
            return;
        }
        TreePath path = mainTree.getTree().getPathForLocation(e.getX(), e.getY());
        // A right click on an unselected row first selects only that row, so the popup acts on it.
        // A click on a row that is already selected keeps the multi-selection.
        if (path != null && !mainTree.getTree().isPathSelected(path)) {
            treeSync = true;
            setSelection(new SceneNode[]{(SceneNode) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject()});
            treeSync = false;
        }
        // The canvas opens the same popup with 0 instead of 1.
        new MainPopupMenu(this, e, 1);
    }

    private class CanvasMouse extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            // Focus moves to the canvas so its Delete and Escape bindings answer.
            canvas.requestFocusInWindow();
            pressX = e.getX();
            pressY = e.getY();
            DebugSceneManager dsmgr = smgr.getDebugSceneManager();
            if (SwingUtilities.isMiddleMouseButton(e)) {
                // The translation is stored at press, and each drag then moves the camera from the
                // press point to the mouse.
                smgr.storeTranslation();
                drag = DRAG.PAN;
                return;
            }
            if (SwingUtilities.isRightMouseButton(e)) {
                drag = DRAG.NONE;
                new MainPopupMenu(JFrameMain.this, e, 0);
                return;
            }
            // Ctrl toggles the clicked node in or out of the selection.
            boolean multi = e.isControlDown();
            sculptNode = sculpted();
            // In SCULPT or DRAW mode, a press that sculptPressed accepts is fully handled there.
            if (sculptNode != null && sculptPressed(e, dsmgr)) {
                return;
            }
            // Measured before the click can change the selection.
            boolean inside = insideSelection(dsmgr);
            SceneNode sn = smgr.getSceneNodeFromMouseEvent(e);
            // A plain click inside the current box keeps the selection, so a group can be dragged
            // together. For example, with two polygons selected, a click on one of them starts a
            // MOVE of both.
            if (sn != null && (multi || !inside)) {
                SceneNode[] brute = selection.getBruteSelection();
                // Index -1 means the node is not yet selected, so Ctrl adds it; otherwise Ctrl
                // removes it.
                int index = FunctionsSceneNodeArray.getIndexOf(brute, sn);
                if (!multi) {
                    selection.setSelection(sn);
                } else if (index > -1) {
                    selection.remove(index);
                } else {
                    selection.add(sn);
                }
                selectionChanged();
                // Checked again after the change, so a plain click on an outside node starts a
                // drag of it at once; a Ctrl click never starts one.
                inside = !multi && insideSelection(dsmgr);
            }
            drag = DRAG.NONE;
            if (inside && !multi) {
                // The snapshot is taken before any transform drag, even one that then starts no
                // drag.
                transformBefore = doprocess.memorizeTransform();
                switch (stats.mode) {
                    case SELECTION:
                    case MOVE:
                        drag = DRAG.MOVE;
                        break;
                    case ROTATE:
                        drag = DRAG.ROTATE;
                        break;
                    case SCALE:
                        // In SCALE mode, only a press on a handle drags; a press elsewhere in the
                        // box does nothing.
                        if (dsmgr.selectScaleBoxNode(pressX, pressY) < 0) {
                            return;
                        }
                        drag = DRAG.SCALE;
                        break;
                    // SCULPT and DRAW presses that reach this point start no drag.
                    default:
                        return;
                }
                dsmgr.fix();
            } else if (sn == null) {
                if (!multi) {
                    doprocess.clearSelection();
                }
                dsmgr.createRectangleSelector(pressX, pressY);
                drag = DRAG.RECTANGLE;
            }
        }

        /**
         * SCULPT: a curve control, else a point, is picked for dragging, and a double click adds
         * a point. DRAW: a point is picked, else a freehand stroke starts. False when the press
         * hits nothing of the polygon in SCULPT mode, so it selects as in the other modes.
         */
        private boolean sculptPressed(MouseEvent e, DebugSceneManager dsmgr) {
            boolean sculpt = stats.mode == EDITORMODE.SCULPT;
            // The snapshot is taken on every sculpt press, including one that returns false.
            transformBefore = doprocess.memorizeTransform();
            // Reset so the first drag step is measured from the press.
            lastX = pressX;
            lastY = pressY;
            drag = DRAG.NONE;
            // A double click adds a point and records it for undo at once.
            if (sculpt && e.getClickCount() == 2) {
                sculptNode.addPointFromPosition(pressX, pressY);
                sculptEdited(sculptNode, true);
                return true;
            }
            // Curve controls are tested before points, so a control lying on a point wins.
            if (sculpt && sculptNode.selectCurveNode(pressX, pressY) > -1) {
                drag = DRAG.CURVE;
            } else if (sculptNode.selectCloserPointNode(pressX, pressY, e.isControlDown()) > -1) {
                drag = sculpt ? DRAG.POINT : DRAG.NONE;
                showCurveType(sculptNode);
            } else if (!sculpt) {
                // With nothing hit in DRAW mode, a freehand stroke begins at the press, and the
                // drawer is shown from that pixel.
                dsmgr.createVirtualPolygon(pressX, pressY, sculptNode);
                dsmgr.getDebugDrawer().setStartPosition(pressX, pressY);
                dsmgr.getDebugDrawer().setMousePosition(pressX, pressY);
                dsmgr.getDebugDrawer().setViewable(true);
                drag = DRAG.DRAW;
            } else if (!sculptNode.contains(pressX, pressY)) {
                return false;
            }
            reloadView();
            return true;
        }

        /**
         * A stroke is positive when it starts nearer the first selected point than the second.
         */
        private void endStroke() {
            DebugSceneManager dsmgr = smgr.getDebugSceneManager();
            int[] sns = sculptNode.getSelectedPoints();
            boolean positive = true;
            // Direction is compared only with two or more points picked. Example: press at (0,0),
            // first point at (3,4) at distance 5, second at (6,8) at distance 10, so the stroke is
            // positive; ties also count as positive.
            if (sns != null && sns.length > 1) {
                // The press is converted to scene coordinates to match the points it is compared
                // with.
                double[] start = smgr.getMouseSceneRelativePosition((double) pressX, (double) pressY);
                double[][] pts = sculptNode.getPoints();
                positive = Point2D.distance(start[0], start[1], pts[sns[0]][0], pts[sns[0]][1])
                        <= Point2D.distance(start[0], start[1], pts[sns[1]][0], pts[sns[1]][1]);
            }
            dsmgr.addVirtualPolygontoDebugPolygon(sculptNode, positive);
            dsmgr.getDebugDrawer().setViewable(false);
            // An undo entry is recorded only when two or more points were picked; otherwise the
            // edit is written without one.
            sculptEdited(sculptNode, sns != null && sns.length > 1);
            reloadView();
        }

        /**
         * In SCALE mode the handles standing out of the box count as inside.
         */
        private boolean insideSelection(DebugSceneManager dsmgr) {
            // && binds tighter than ||, so a scale handle counts only in SCALE mode, and only when
            // a selection exists.
            return selection.exist() && (dsmgr.boundingBoxContains(pressX, pressY)
                    || stats.mode == EDITORMODE.SCALE && dsmgr.selectScaleBoxNode(pressX, pressY) > -1);
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            DebugSceneManager dsmgr = smgr.getDebugSceneManager();
            ScenePainter painter = smgr.getScenePainter();
            switch (drag) {
                case PAN:
                    // A pan returns after its own reload and skips the animate call below.
                    smgr.getSceneCamera().moveFromTo(pressX, pressY, e.getX(), e.getY());
                    reloadView();
                    return;
                case RECTANGLE:
                    dsmgr.rectangleSelection(e.getX(), e.getY());
                    painter.setIsDebugLayer(true);
                    break;
                case MOVE:
                    // Move, rotate and scale each receive the fixed press point together with the
                    // current mouse position.
                    dsmgr.move(pressX, pressY, e.getX(), e.getY());
                    break;
                case ROTATE:
                    dsmgr.rotate(pressX, pressY, e.getX(), e.getY());
                    break;
                case SCALE:
                    // Shift is passed on to the scale.
                    dsmgr.scale(pressX, pressY, e.getX(), e.getY(), e.isShiftDown());
                    break;
                case POINT:
                case CURVE:
                    if (drag == DRAG.POINT) {
                        // Point and curve moves take the step from the last position, which is
                        // then updated.
                        sculptNode.moveNode(lastX, lastY, e.getX(), e.getY());
                    } else {
                        sculptNode.moveCurveNode(lastX, lastY, e.getX(), e.getY());
                    }
                    lastX = e.getX();
                    lastY = e.getY();
                    // The step is written back to the scene without an undo entry.
                    sculptEdited(sculptNode, false);
                    break;
                case DRAW:
                    // The stroke gets scene-relative coordinates and the drawer precision; the
                    // drawer marker follows in canvas pixels.
                    double[] rel = smgr.getMouseSceneRelativePosition((double) e.getX(), (double) e.getY());
                    dsmgr.drawVirtualPolygon(rel[0], rel[1], stats.drawerPrecision);
                    dsmgr.getDebugDrawer().setMousePosition(e.getX(), e.getY());
                    break;
                default:
                    return;
            }
            // Drags only animate and repaint; reloadView runs at release.
            painter.animate();
            canvas.repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // drag is reset before finishing, so nothing that runs during the release sees a drag
            // still active.
            DRAG done = drag;
            drag = DRAG.NONE;
            switch (done) {
                case RECTANGLE:
                    DebugSceneManager dsmgr = smgr.getDebugSceneManager();
                    dsmgr.rectangleEndSelection(e.getX(), e.getY());
                    // The rectangle is closed, the scene manager checks nodes against the selector
                    // polygon, and selectionChanged then refreshes everything.
                    smgr.isSceneNodeInsidePolygon(dsmgr.getRectangleSelector());
                    selectionChanged();
                    break;
                case DRAW:
                    endStroke();
                    break;
                case MOVE:
                case ROTATE:
                case SCALE:
                case POINT:
                case CURVE:
                    // A release on the press pixel records no undo entry, even though a snapshot
                    // was taken.
                    if (e.getX() != pressX || e.getY() != pressY) {
                        doprocess.addTransform(transformBefore);
                    }
                    reloadView();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            // Wheel up multiplies the zoom by 1.25 and wheel down by 0.8, clamped to 0.1–10. For
            // example, 9 going up becomes 10, and 0.1 going down stays at 0.1.
            double zoom = smgr.getZoom() * (e.getWheelRotation() < 0 ? 1.25 : 0.8);
            smgr.getSceneCamera().zoomCenter(Math.max(0.1, Math.min(10, zoom)));
            reloadView();
        }
    }

    // ===
    // files

    private void emptyScene() {
        // Scene, tree and undo history are emptied together.
        smgr.clear();
        mainTree.clear();
        acmgr.clear();
    }

    public void newProject() {
        emptyScene();
        smgr.create(DEFAULT_SCENE);
        // Marked as not loaded, so Save asks for a name.
        stats.setFileLoaded(false);
        doprocess.clearSelection();
    }

    public void openFileProcess(File file) {
        String root;
        // The root element is read first with DTD support off. If that fails, the method returns
        // before anything is cleared, and the current scene stays.
        try (FileInputStream in = new FileInputStream(file)) {
            XMLInputFactory factory = XMLInputFactory.newInstance();
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader reader = factory.createXMLStreamReader(in);
            reader.nextTag();
            root = reader.getLocalName();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The scene is cleared only after the root element was read.
        emptyScene();
        try {
            // A "view" root is read by XMLProjectOld into a new default scene, then reindexed; any
            // other root goes to XMLProjectOpen.
            if ("view".equals(root)) {
                smgr.create(DEFAULT_SCENE);
                new XMLProjectOld(smgr).openXMLProject(file);
                smgr.reIndexAll();
            } else {
                new XMLProjectOpen(this).open(file);
            }
        } catch (Exception e) {
            // No half-read scene is left behind, and the file is not taken as loaded.
            newProject();
            JOptionPane.showMessageDialog(this, file.getAbsolutePath(), lang.getText("msgbox-warning"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The default scene is created when the reader left none.
        if (!smgr.exist()) {
            smgr.create(DEFAULT_SCENE);
        }
        // The tree is rebuilt from the new main group, then the path is stored, added to the
        // history, and the File menu is rebuilt to show it.
        mainTree.reload(smgr.getMainGroupNode());
        stats.setFileLoaded(true, file.getAbsolutePath(), file.getParent(), file.getName());
        history.add(file.getAbsolutePath());
        fillFileMenu();
        doprocess.clearSelection();
    }

    /**
     * Asks for a name unless the loaded file is simply written again.
     */
    private void saveFile(boolean loaded) {
        // Uses the stored path when loaded; otherwise the save dialog proposes the current name in
        // the last opened directory.
        File file = new File(stats.actualFileAbsolutePath);
        if (!loaded) {
            file = chooseFile(new File(stats.getLastOpenedDirectory(), stats.getActualFileName()));
        }
        if (file != null) {
            saveFileProcess(file);
        }
    }

    public void saveFileProcess(File file) {
        try {
            new XMLProjectSave(smgr).saveXMLProject(file.getAbsolutePath());
            // The file counts as loaded only after the save succeeds; a failure is only printed,
            // and the state is left as it was.
            stats.setFileLoaded(true, file.getAbsolutePath(), file.getParent(), file.getName());
            setWindowTitleText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void generateSVGProcess(File file) {
        try {
            // A failed export is only printed, and nothing is shown to the user.
            new SVGExporter(smgr).saveSVGProject(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One polygon a line, x,y pairs separated by spaces.
     */
    public void generatePointsProcess(File file) {
        FileExporter exporter = new FileExporter(smgr, file);
        // Each point is written with a comma between its coordinates.
        exporter.setSeparatorForEachNode(",");
        exporter.setSeparatorAfterEachNode(" ");
        exporter.setSeparatorAfterEachPolygon(System.getProperty("line.separator"));
        exporter.writepoints();
    }

    /**
     * Save dialog; an existing file is written over only when the user agrees.
     */
    private File chooseFile(File proposed) {
        // The dialog opens in the proposed file's folder with its name filled in.
        JFileChooser fc = new JFileChooser(proposed.getParentFile());
        fc.setSelectedFile(proposed);
        if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = fc.getSelectedFile();
        // The dialog asks only when the file exists; No, or closing the box, gives null.
        if (file.exists() && JOptionPane.showConfirmDialog(this, lang.getText("msgbox-file-already"),
                lang.getText("msgbox-warning"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return null;
        }
        return file;
    }

    // ===
    // options

    private void showOptions() {
        JDialog dialog = new JDialog(this, lang.getText("menu-edit-options"));
        String[][] languages = cfg.getPossibleLanguages();
        // Row 1 of the language table holds the names shown; the chosen index goes to cfg.save.
        JComboBox<String> combo = new JComboBox<>(languages[1]);
        combo.setSelectedIndex(cfg.getLanguageIndex());

        JPanel panel = new JPanel();
        panel.add(new JLabel(lang.getText("option-language")));
        panel.add(combo);
        dialog.add(panel, BorderLayout.CENTER);

        JPanel buttons = new JPanel();
        JButton ok = new JButton(lang.getText("btn-ok"));
        ok.addActionListener(e -> {
            boolean saved = cfg.save(combo.getSelectedIndex());
            dialog.dispose();
            // The notice appears only when the save reports success; the running window's texts
            // are not changed here.
            if (saved) {
                JOptionPane.showMessageDialog(this, lang.getText("msgbox-opts-save"));
            }
        });
        JButton cancel = new JButton(lang.getText("btn-cancel"));
        cancel.addActionListener(e -> dialog.dispose());
        buttons.add(ok);
        buttons.add(cancel);
        dialog.add(buttons, BorderLayout.SOUTH);

        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }
}
