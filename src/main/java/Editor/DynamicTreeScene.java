/*
 * Specialises the tree panel for a scene: each row holds a SceneNode, groups become inner nodes,
 * and the tree mirrors a SceneNodeGroup hierarchy. reload and the loadInto methods walk a group's
 * nodes recursively and add each one through addObject, so with reverseDisplay on, children show
 * in reverse array order. Editing a cell renames its SceneNode through the model. Lookup, removal
 * and duplication find rows by the identity of their scene objects.
 */
package Editor;

import Editor.scene.SNTYPE;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DynamicTreeScene extends DynamicTree {

    /**
     * The super constructor has already built a default tree; these fields replace it, and its
     * scroll pane is taken out of the panel for the new one.
     */
    public DynamicTreeScene(Object root) {
        rootNode = new DefaultMutableTreeNode(root);
        treeModel = new DefaultTreeModel(rootNode) {
            // An edited cell renames its SceneNode, which stays the row's object.
            @Override
            public void valueForPathChanged(TreePath path, Object newValue) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                if (node.getUserObject() instanceof SceneNode) {
                    ((SceneNode) node.getUserObject()).setName(newValue.toString());
                    // setName alone does not notify the tree, so nodeChanged repaints and resizes
                    // the row.
                    nodeChanged(node);
                } else {
                    // Other rows fall back to the default, which replaces the user object with the
                    // edited value.
                    super.valueForPathChanged(path, newValue);
                }
            }
        };
        treeModel.addTreeModelListener(new DynamicTree.MyTreeModelListener());
        tree = new JTree(treeModel);
        setCellRenderer();
        init();
        JScrollPane scrollPane = new JScrollPane(tree);
        removeAll();
        add(scrollPane);
    }

    @Override
    protected void init() {
        tree.setEditable(true);
        // Any mix of rows may be selected at once, and getSelectedNodes returns all of them.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // The root row is hidden, so root handles are switched on to let top-level groups still be
        // opened.
        tree.setRootVisible(false);

        tree.setShowsRootHandles(true);
    }

    @Override
    protected void setCellRenderer() {
        tree.setCellRenderer(new DynamicTreeSceneRenderer());
    }
    
    @Override
    public DefaultMutableTreeNode addObject(Object child,  int index) {
        TreePath parentPath = tree.getSelectionPath();
        DefaultMutableTreeNode parentNode = null;
        
        if (parentPath == null) {
            //There's no selection. Default to the root node.
            parentNode = rootNode;
        } else {
            DefaultMutableTreeNode selected = (DefaultMutableTreeNode) ( parentPath.getLastPathComponent());
            
            SceneNode sn = (SceneNode) selected.getUserObject();
            
            if (sn != null) {
                if (sn.getType() == SNTYPE.GROUP) {
                    parentNode = (DefaultMutableTreeNode) parentPath.getLastPathComponent();
                } else {
                    parentNode = (DefaultMutableTreeNode) parentPath.getParentPath().getLastPathComponent();
                }
            }
        }

        return addObject(parentNode, index, child, true);
    }

    /**
     * Sets a blue background on rows whose object is a group; other rows keep the default
     * rendering.
     */
    private static class MyTreeCellRenderer extends DefaultTreeCellRenderer {

        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {

            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            if (value instanceof DefaultMutableTreeNode) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                if (node.getUserObject() instanceof SceneNode) {
                    SceneNode contact = (SceneNode) node.getUserObject();

                    if (contact.getType() == SNTYPE.GROUP) {
                        // Groups get a distinct background
                        setBackground(Color.blue);
                    }
                }
            }

            return this;
        }
    }

    public SceneNode[] getSelectedNodes() {
        TreePath[] paths = tree.getSelectionPaths();
        // The result follows the order of the selection paths, with each row's user object cast to
        // SceneNode.
        SceneNode[] objs = new SceneNode[paths.length];
        
        for (int i = 0; i < paths.length; i++) {
            TreePath path = paths[i];
            DefaultMutableTreeNode selected = (DefaultMutableTreeNode) path.getLastPathComponent();
            objs[i] = (SceneNode) (selected.getUserObject());

        }
        return objs;
    }
    
    /**
     * Inserts newObject's row right after object's row under the same parent, using the model
     * directly, so addObject's reverseDisplay mirroring does not apply.
     */
    public void duplicate(Object object, Object newObject) {
        DefaultMutableTreeNode currentNode = getDefaultMutableTreeNodeByObject(object, rootNode);
        
        if (currentNode != null) {
            MutableTreeNode parent = (MutableTreeNode) (currentNode.getParent());
            if (parent == null) {
                parent = rootNode;
            }
            DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newObject);
            
            int index = treeModel.getIndexOfChild(parent, currentNode);
            treeModel.insertNodeInto(newNode, parent, index+1);

            // A non-leaf original is a group, so the cast needs newObject to be a SceneNodeGroup,
            // whose nodes then fill the copy's row; an empty group is a leaf and needs no loading.
            if (!currentNode.isLeaf()) {
                reloadByGroup((SceneNodeGroup)newObject);
            }
            
            TreePath path = new TreePath(currentNode.getPath());
            TreePath newPath = new TreePath(newNode.getPath());
            // The selection moves from the original row to the copy.
            tree.removeSelectionPath(path);
            
            TreeSelectionModel tsm = tree.getSelectionModel();
            tsm.addSelectionPath(newPath);
        }
    }
    
    /**
     * Rebuilds the whole tree: the group's nodes become the root's children, and the group itself
     * gets no row.
     */
    public void reload(SceneNodeGroup group) {
        clear();
        loadInto(group, rootNode);
    }
    
    /**
     * Empties the group's row and refills it from the group's current nodes, keeping the row
     * itself.
     */
    public void reloadByGroup(SceneNodeGroup group) {
        
        DefaultMutableTreeNode treeNode = getDefaultMutableTreeNodeByObject(group, rootNode);
        removeAllChildren(treeNode);
        
        loadInto(group, treeNode);
    }
    
    public void loadInto(SceneNodeGroup group) {
        SceneNode[] objs = group.getSceneNodes();
        
        DefaultMutableTreeNode treeNode = getDefaultMutableTreeNodeByObject(group, rootNode);
        loadInto(objs, treeNode);
    }
    
    public void loadInto(SceneNodeGroup group, DefaultMutableTreeNode treeNode) {
        SceneNode[] objs = group.getSceneNodes();
        loadInto(objs, treeNode);
    }
    
    
    /**
     * Each node is inserted at index i; with reverseDisplay and a parent that starts empty,
     * childCount - i is 0 every time, so each new row goes first and the rows show the array
     * reversed.
     */
    public void loadInto(SceneNode[] objs, DefaultMutableTreeNode treeNode) {
        for (int i = 0; i < objs.length; i++) {
            loadInto(objs[i], treeNode, i);
        }
    }
    
    
    /**
     * A group's row is added first and then filled recursively, so the whole subtree below it is
     * built.
     */
    public void loadInto(SceneNode sn, DefaultMutableTreeNode treeNode, int index) {

        if (sn.getType() == SNTYPE.GROUP) {
            SceneNodeGroup newGroup = (SceneNodeGroup) sn;
            DefaultMutableTreeNode newTreeNode = addObject(treeNode, index, newGroup, true);
            loadInto(newGroup, newTreeNode);
        } else {
            addObject(treeNode, index, sn, true);
        }
    }
    
    public void group() {
    
    }
    
    public void groupInto(SceneNodeGroup group) {
        // Passing -1 with reverseDisplay puts the group first under the parent chosen from the
        // selection.
        addObject(group,  -1);
     }
    
    public boolean isExpanded(SceneNodeGroup group) {
        DefaultMutableTreeNode aNode = getDefaultMutableTreeNodeByObject(group, rootNode);
        
        // An empty group counts as not expanded even when its path is.
        if ((aNode.getChildCount() > 0) && tree.isExpanded(new TreePath(aNode.getPath()))) {
            return true;
        } else {
            return false;
        }
        
    }
    
    public void collapseAllInGroup(SceneNodeGroup group) {
        DefaultMutableTreeNode aNode = getDefaultMutableTreeNodeByObject(group, rootNode);
        
        TreePath path = new TreePath(aNode.getPath());
        // Only the group's direct children are collapsed, and the group row stays open.
        collapseAllInside(path);
    }
    
    
    /**
     * Each object must be in the tree.
     */
    public void remove(SceneNode[] objs) {
        for (int i = 0; i < objs.length; i++) {
            
            DefaultMutableTreeNode aNode = getDefaultMutableTreeNodeByObject(objs[i], rootNode);
            // Removing a group's row takes its whole subtree with it.
            treeModel.removeNodeFromParent(aNode);

        }
    }

    public void remove(SceneNode obj) {
            DefaultMutableTreeNode aNode = getDefaultMutableTreeNodeByObject(obj, rootNode);
            treeModel.removeNodeFromParent(aNode);
    }
}
