/*
 * Builds and shows a right-click context menu as soon as it is constructed, choosing its items
 * from the current selection, the copy buffer and whether the scene is empty. The constructor
 * takes shared editor objects from the parent frame and converts the click point into scene
 * coordinates once. Because of that, every shape added from the menu lands where the menu was
 * opened, not where the item was later clicked. Mode 0 gives the drawing-view layout and mode 1
 * the scene-tree layout. Each item's listener hands the work to the process object, the tree or
 * the debug scene manager, and some then ask the parent frame to reload its view.
 */
package Editor;

import Editor.scene.Curve;
import Editor.scene.DebugSceneManager;
import Editor.scene.DebugSceneNodeMode;
import Editor.scene.SceneManager;
import Editor.scene.SceneNodePolygonType;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Popup menu - Context Menu
 */
public class MainPopupMenu {
    private JFrameMain parent;
    private SceneManager smgr;
    private DebugSceneManager dsmgr;
    private SelectionManager selection;
    private LanguageManager lang;
    private ConfigManager cfg;
    private Status stats;
    private ProcessDo doprocess;
    private ActionManager acmgr;
    private DynamicTreeScene mainTree;
    private CopyManager cpmgr;
    private JPopupMenu menu;
    /**
     * Selects the layout: 0 builds the view menu and 1 the tree menu. Any other value adds no
     * items, yet the empty popup is still shown.
     */
    private int mode;
    /**
     * Scene coordinates of the click, x at index 0 and y at index 1. They are captured at
     * construction and read later by the shape listeners when an item fires.
     */
    private int[] mouseRel;

    public MainPopupMenu(JFrameMain parent, MouseEvent e, int mode) {
        this.parent = parent;
        this.lang = parent.lang;

        this.smgr = parent.smgr;
        // Debug scene manager taken from the scene manager. The mirror tools switch its mode and
        // apply the mirror through it.
        this.dsmgr = smgr.getDebugSceneManager();
        this.selection = parent.selection;

        this.stats = parent.stats;
        this.doprocess = parent.doprocess;
        this.acmgr = parent.acmgr;
        this.mainTree = parent.mainTree;
        this.cpmgr = parent.cpmgr;
        this.mode = mode;
        // The click arrives in pixels relative to the clicked component and is converted to scene
        // coordinates here, once. The listeners close over this array, so a shape chosen later is
        // still placed at the original click point.
        this.mouseRel = smgr.getMouseSceneRelativePosition(e.getX(), e.getY());

        // Must run last, because the builders read the fields assigned above (lang, selection,
        // doprocess, mainTree, cpmgr, mouseRel).
        createPopupMenu(e);
    }

    /**
     * Create Popup menu
     */
    private void createPopupMenu(MouseEvent e) {
        // A fresh popup is created for each construction. Items appear in the order the builders
        // add them, so reordering calls below reorders the visible menu.
        menu = new JPopupMenu();

        switch (mode) {
            case 0:
                viewMenu(e);
                break;

            case 1:
                treeMenu(e);
                break;
        }

        // Shown in the event component's own pixel coordinates, not the scene coordinates kept in
        // mouseRel.
        menu.show(e.getComponent(), e.getX(), e.getY());
        menu.setVisible(true);
    }

    /**
     * Drawing-view layout: the Add submenu comes first, delete and union appear only when
     * something is selected, and the tools submenu comes last. The tools submenu is always added
     * here but disables itself when nothing is selected.
     */
    private void viewMenu(MouseEvent e) {
        addPolygonsMenu(e);
        separator();

        // union, delete
        if (selection.exist()) {
            // Both items are added here only under a selection, so their own enable checks pass in
            // this menu.
            removeSelection(e);
            unionSelection(e);
            separator();
        }



        // tools
        tools(e);
    }

    /**
     * Tree layout: the add items come first, then each later section is appended only when its
     * condition holds. Each section opens with its separator rather than ending with one, so
     * skipping trailing sections leaves no dangling separator at the bottom.
     */
    private void treeMenu(MouseEvent e) {
        tree(e);

        // remove
        if (selection.exist()) {
            separator();
            removeSelection(e);
        }

        // tools
        if (selection.exist()) {
            separator();
            tools(e);
        }

        // rename
        if (selection.exist() && selection.isSingle()) {
            separator();
            renameSelection(e);
        }

        // copy, cut, paste
        if ((selection.exist() && selection.haveSameParents()) || cpmgr.copyExist()) {
            separator();
        }
        // Copy and cut need every selected node to share one parent.
        if (selection.exist() && selection.haveSameParents()) {
            copy(e);
            cut(e);
        }
        if (cpmgr.copyExist()) {
            paste(e);
        }

        // expand-collapse-all, group, ungroup
        if (!smgr.isEmpty()) {
            separator();
            if (selection.exist()) {
                group(e);
                // Extract is offered only when every selected node is a group under the same
                // parent. Group is added for any selection but disables itself unless the parents
                // match.
                if (selection.groupsOnly() && selection.haveSameParents()) {
                    ungroup(e);
                }
                separator();
            }
            expandAndCollapseTree(e);
        }

        // clear selection
        if (selection.exist()) {
            separator();
            unselect(e);
        }
    }

    /**
     * Builds the Add submenu of ready-made shapes. Each listener makes a new generator, builds the
     * point array at the click point from mouseRel and passes it to doprocess.addPolygon as a
     * POLYGON. The generated-polygon items pass null curves, while the path items pass the
     * generator's curves alongside the points.
     */
    private void addPolygonsMenu(MouseEvent e) {
        JMenuItem item;
        JMenu submenu = new JMenu(lang.getText("act-add"));
        submenu.setIcon(new ImageIcon(getClass().getResource("/Editor/medias/list-add.png")));
        menu.add(submenu);

        // Labels in this submenu are fixed strings, not lookups through lang, so they do not
        // change with the interface language.
        item = new JMenuItem("20x20 Cube");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();

                // The first argument is the size named in the label (20 here, 50 and 100 in the
                // next two items), followed by the click position.
                double[][] points = polygen.createCubefromPoints(20, mouseRel[0], mouseRel[1]);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("50x50 Cube");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();

                double[][] points = polygen.createCubefromPoints(50, mouseRel[0], mouseRel[1]);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("100x100 Cube");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();

                double[][] points = polygen.createCubefromPoints(100, mouseRel[0], mouseRel[1]);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Star");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();

                double[][] points = polygen.createStarfromPoints(mouseRel[0], mouseRel[1]);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("CircleStar");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();

                // Besides the click position, this item passes 32, 150.0 and 200.0. The generator
                // alone decides how those values shape the figure.
                double[][] points = polygen.createStarCirclefromPoints(mouseRel[0], mouseRel[1], 32, 150.0, 200.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Poly4");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();

                // The Poly items share this call, with the count from the label as the third
                // argument and a fourth value that grows with it: 4, 6 and 8 use 200.0, 16 uses
                // 250.0, 32 uses 300.0, and so on up to 256 with 800.0.
                double[][] points = polygen.createCirclefromPoints(mouseRel[0], mouseRel[1], 4, 200.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Poly6");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();

                double[][] points = polygen.createCirclefromPoints(mouseRel[0], mouseRel[1], 6, 200.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Poly8");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();
                double[][] points = polygen.createCirclefromPoints(mouseRel[0], mouseRel[1], 8, 200.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Poly16");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();
                double[][] points = polygen.createCirclefromPoints(mouseRel[0], mouseRel[1], 16, 250.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Poly32");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();
                double[][] points = polygen.createCirclefromPoints(mouseRel[0], mouseRel[1], 32, 300.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Poly64");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();
                double[][] points = polygen.createCirclefromPoints(mouseRel[0], mouseRel[1], 64, 400.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Poly128");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();
                double[][] points = polygen.createCirclefromPoints(mouseRel[0], mouseRel[1], 128, 500.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Poly200");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();
                double[][] points = polygen.createCirclefromPoints(mouseRel[0], mouseRel[1], 200, 700.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("Poly256");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();
                double[][] points = polygen.createCirclefromPoints(mouseRel[0], mouseRel[1], 256, 800.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("BrokenRectangle");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PolygonGenerator polygen = new PolygonGenerator();
                // Passes 256 and 256 after the position, then 40.0; all other details are left to
                // the generator.
                double[][] points = polygen.createBrokenRectanglefrom4Points(mouseRel[0], mouseRel[1], 256, 256, 40.0);

                // execution
                doprocess.addPolygon(points, null, SceneNodePolygonType.POLYGON, null);
            }
        });




        // Path items work differently: a single create call fills the generator, and the points
        // and curves are then read back from that same instance. Both reads must follow the create
        // call.
        item = new JMenuItem("2PointsPathCircle");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PathGenerator pathgen = new PathGenerator();
                pathgen.createCirclefrom2Points(mouseRel[0], mouseRel[1], 200.0);

                double[][] points = pathgen.getPoints();
                Curve[] curvs = pathgen.getCurves();

                // execution
                doprocess.addPolygon(points, curvs, SceneNodePolygonType.POLYGON, null);
            }
        });


        item = new JMenuItem("4PointsPathCircle");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PathGenerator pathgen = new PathGenerator();
                pathgen.createCirclefrom4Points(mouseRel[0], mouseRel[1], 200.0);

                double[][] points = pathgen.getPoints();
                Curve[] curvs = pathgen.getCurves();

                // execution
                doprocess.addPolygon(points, curvs, SceneNodePolygonType.POLYGON, null);
            }
        });

        item = new JMenuItem("4PointsRoundRectangle");
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                PathGenerator pathgen = new PathGenerator();
                pathgen.createRoundRectanglefrom4Points(mouseRel[0], mouseRel[1], 200, 200,75.0);

                double[][] points = pathgen.getPoints();
                Curve[] curvs = pathgen.getCurves();

                // execution
                doprocess.addPolygon(points, curvs, SceneNodePolygonType.POLYGON, null);
            }
        });
    }

    /**
     * Tree-only add items. Neither one uses mouseRel, because the random polygon takes no position
     * and the new group is always named "Group".
     */
    private void tree(MouseEvent e) {
        // add polygon
        JMenuItem item = new JMenuItem(lang.getText("act-add-polygon"));
        item.setIcon(new ImageIcon(getClass().getResource("/Editor/medias/list-add.png")));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                doprocess.addRandomPolygon();
            }
        });

        item = new JMenuItem(lang.getText("act-add-group"));
        item.setIcon(new ImageIcon(getClass().getResource("/Editor/medias/list-add.png")));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                doprocess.addGroup("Group");
            }
        });
    }

    /**
     * Enabled only when the selected nodes share one parent; otherwise the item is shown greyed
     * out.
     */
    private void group(MouseEvent e) {
        // group
        JMenuItem item = new JMenuItem(lang.getText("act-group"));
        if (selection.exist() && selection.haveSameParents()) {
            item.setEnabled(true);
        } else {
            item.setEnabled(false);
        }
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String basename = JOptionPane.showInputDialog(null, lang.getText("msgbox-new-group-name"));

                // A cancelled dialog returns null and leaves the scene untouched. An empty name
                // confirmed with OK still reaches groupSelection.
                if (basename != null) {
                    doprocess.groupSelection(basename);
                }
            }
        });
    }

    /**
     * The caller adds this item only for a group-only selection with matching parents, so it needs
     * no enable check of its own.
     */
    private void ungroup(MouseEvent e) {
        // extract
        JMenuItem item = new JMenuItem(lang.getText("act-extract"));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // execution
                doprocess.extractSelection();
            }
        });
    }

    /**
     * Expand and Collapse act on the selection as it stands when the item is clicked. The "all"
     * variants act on the whole tree whatever is selected.
     */
    private void expandAndCollapseTree(MouseEvent e) {
        // Expand
        JMenuItem item = new JMenuItem(lang.getText("act-expand"));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                mainTree.expand(selection.getSelection());
            }
        });



        // Collapse
        item = new JMenuItem(lang.getText("act-collapse"));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                mainTree.collapse(selection.getSelection());
            }
        });



        // Expand all
        item = new JMenuItem(lang.getText("act-expandall"));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                mainTree.expandAll();
            }
        });



        // Collapse all
        item = new JMenuItem(lang.getText("act-collapseall"));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                mainTree.collapseAll();
            }
        });
    }

    private void renameSelection(MouseEvent e) {
        // Rename
        JMenuItem item = new JMenuItem(lang.getText("btn-ren"));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The dialog is prefilled with the first selected node's name. The caller adds
                // this item only for a single selection, so that node is the one being renamed.
                String basename = JOptionPane.showInputDialog(null, lang.getText("msgbox-new-name"), selection.getFirst().getName());

                if (basename != null) {
                    doprocess.renameMonoSelection(basename);
                }
            }
        });
    }

    /**
     * Merges the selected shapes through the process object; the enabled state follows whether a
     * selection exists.
     */
    private void unionSelection(MouseEvent e) {
        // Union
        JMenuItem item = new JMenuItem(lang.getText("act-union"));
        item.setIcon(new ImageIcon(getClass().getResource("/Editor/medias/list-remove.png")));
        if (selection.exist()) {
            item.setEnabled(true);
        } else {
            item.setEnabled(false);
        }
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                doprocess.unionSelection();
                // Reloaded after the process call so the drawing shows the merged result.
                parent.reloadView();
            }
        });
    }

    /**
     * Deletes the selection through the process object, then reloads the parent view; the enabled
     * state follows the selection.
     */
    private void removeSelection(MouseEvent e) {
        // Delete
        JMenuItem item = new JMenuItem(lang.getText("act-del"));
        item.setIcon(new ImageIcon(getClass().getResource("/Editor/medias/list-remove.png")));
        if (selection.exist()) {
            item.setEnabled(true);
        } else {
            item.setEnabled(false);
        }
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                doprocess.removeSelection();
                parent.reloadView();
            }
        });
    }

    /**
     * Copy, cut and paste only delegate to the process object. Whether they appear at all is
     * decided by the copy-buffer and same-parent checks in treeMenu.
     */
    private void copy(MouseEvent e) {
        // Copy
        JMenuItem item = new JMenuItem(lang.getText("act-copy"));
        item.setIcon(new ImageIcon(getClass().getResource("/Editor/medias/edit-copy.png")));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                doprocess.copySelection();
            }
        });
    }

    private void cut(MouseEvent e) {
        // Cut
        JMenuItem item = new JMenuItem(lang.getText("act-cut"));
        item.setIcon(new ImageIcon(getClass().getResource("/Editor/medias/edit-cut.png")));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                doprocess.cutSelection();
            }
        });
    }

    private void paste(MouseEvent e) {
        // Paste
        JMenuItem item = new JMenuItem(lang.getText("act-paste"));
        item.setIcon(new ImageIcon(getClass().getResource("/Editor/medias/edit-paste.png")));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                doprocess.paste();
            }
        });
    }

    /**
     * Clears the selection through the process object; treeMenu adds this only when something is
     * selected.
     */
    private void unselect(MouseEvent e) {
        // Unselect
        JMenuItem item = new JMenuItem(lang.getText("act-unselect"));
        menu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                doprocess.clearSelection();
            }
        });
    }

    /**
     * The submenu is added whatever the selection but is disabled when nothing is selected, which
     * greys out both mirror items beneath it.
     */
    private void tools(MouseEvent e) {
        // tools
        JMenu submenu = new JMenu(lang.getText("act-tls"));

        submenu.setIcon(new ImageIcon(getClass().getResource("/Editor/medias/applications-accessories.png")));
        menu.add(submenu);
        if (selection.exist()) {
            submenu.setEnabled(true);
        } else {
            submenu.setEnabled(false);
        }

        // mirx
        JMenuItem item = new JMenuItem(lang.getText("act-tls-mirx"));
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // do mirror
                DebugSceneNodeMode dsmgrmd = dsmgr.getMode();
                MemoryGroup before = doprocess.memorizeTransform();
                dsmgr.setModeNow(DebugSceneNodeMode.SCALE);
                dsmgr.fix();
                dsmgr.mirror(0);
                dsmgr.setModeNow(dsmgrmd);
                doprocess.addTransform(before);

                parent.reloadView();
            }
        });

        // miry
        item = new JMenuItem(lang.getText("act-tls-miry"));
        submenu.add(item);
        item.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // do mirror
                DebugSceneNodeMode dsmgrmd = dsmgr.getMode();
                MemoryGroup before = doprocess.memorizeTransform();
                dsmgr.setModeNow(DebugSceneNodeMode.SCALE);
                dsmgr.fix();
                // Same sequence as the X item, with axis 1 in place of 0.
                dsmgr.mirror(1);
                dsmgr.setModeNow(dsmgrmd);
                doprocess.addTransform(before);

                parent.reloadView();
            }
        });
    }

    /**
     * Adds a new separator instance each time. Only the calling order decides where separators
     * fall.
     */
    private void separator() {
        menu.add(new JPopupMenu.Separator());
    }
}
