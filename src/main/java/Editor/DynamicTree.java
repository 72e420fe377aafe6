/*
 * Wraps a Swing JTree over a DefaultTreeModel in a panel and offers ways to add, remove, move,
 * select, find, expand and collapse its nodes. Structural changes go through treeModel
 * (insertNodeInto, removeNodeFromParent, reload) so the JTree hears of them, and rootNode,
 * treeModel and tree are protected state that subclasses may replace. The constructor calls the
 * setCellRenderer and init hooks before it wraps the tree in a scroll pane, so overrides can
 * configure the tree first. Nodes are found by the identity of their user objects through a
 * depth-first search from the root, and addObject mirrors insertion indices while reverseDisplay
 * is set.
 */
package Editor;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DynamicTree extends JPanel {

    protected DefaultMutableTreeNode rootNode;
    protected DefaultTreeModel treeModel;
    protected JTree tree;
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    /**
     * When true (the default), addObject mirrors the requested index as childCount - index: with 3
     * children, index 0 appends at position 3 and -1 inserts at position 0.
     */
    protected boolean reverseDisplay = true;

    public DynamicTree() {
        // A one-row grid lets the single scroll pane added below fill the whole panel.
        super(new GridLayout(1, 0));

        rootNode = new DefaultMutableTreeNode("Root Node");
        treeModel = new DefaultTreeModel(rootNode);
        // The listener is attached before the JTree exists and prints the new value whenever a
        // node changes.
        treeModel.addTreeModelListener(new MyTreeModelListener());
        tree = new JTree(treeModel);
        // Both hooks run after tree is built but before it goes into the scroll pane, so subclass
        // overrides can set renderer and behaviour on it.
        setCellRenderer();

        init();

        JScrollPane scrollPane = new JScrollPane(tree);
        add(scrollPane);
    }

    /**
     * Empty hook for subclasses, called from the constructor once tree is set.
     */
    protected void init() {
    }

    protected void setCellRenderer() {
    }

    public JTree getTree() {
        return tree;
    }

    public void clear() {
        // Removing children straight on the node sends no model events, so reload is needed for
        // the JTree to drop the rows.
        rootNode.removeAllChildren();
        treeModel.reload();
    }

    public void removeAllChildren(DefaultMutableTreeNode node) {
        node.removeAllChildren();
        // reload(node) refreshes only that subtree, after a removal the model did not see.
        treeModel.reload(node);
    }

    public void clearSelection() {
        TreeSelectionModel tsm = tree.getSelectionModel();
        tsm.clearSelection();
    }

    public void removeCurrentNode() {
        // Only the first selected path is removed, and removing through the model notifies the
        // tree.
        TreePath currentSelection = tree.getSelectionPath();
        if (currentSelection != null) {
            DefaultMutableTreeNode currentNode
                    = (DefaultMutableTreeNode) (currentSelection.getLastPathComponent());
            MutableTreeNode parent
                    = (MutableTreeNode) (currentNode.getParent());
            // The root has no parent, so it cannot be removed here.
            if (parent != null) {
                treeModel.removeNodeFromParent(currentNode);
                return;
            }
        }

        // Either there was no selection, or the root was selected.
        toolkit.beep();
    }

    public void moveSelectionDown() {
        moveSelection(false);
    }

    public void moveSelectionUp() {
        moveSelection(true);
    }

    /**
     * Each selected path is moved in turn by moveNode, which adds it back to the selection at its
     * new place.
     */
    public void moveSelection(boolean positive) {
        TreePath[] paths = tree.getSelectionPaths();

        for (int i = 0; i < paths.length; i++) {
            moveNode(paths[i], positive);
        }
    }

    /**
     * positive moves to index + 1, otherwise to index - 1; the first child moved back or the last
     * moved forward stays where it is.
     */
    public void moveNode(TreePath path, boolean positive) {
        if (path != null) {
            DefaultMutableTreeNode currentNode
                    = (DefaultMutableTreeNode) (path.getLastPathComponent());
            MutableTreeNode parent
                    = (MutableTreeNode) (currentNode.getParent());
            if (parent != null) {
                TreeSelectionModel tsm = tree.getSelectionModel();
                // Example: three children, node at index 2, positive: index becomes 3, removal
                // leaves 2 children, and the clamp gives 2, so the node returns to the end. The
                // clamp needs the count after removal, so removal comes first.
                int index = treeModel.getIndexOfChild(parent, currentNode);
                treeModel.removeNodeFromParent(currentNode);
                if (positive) {
                    index = index + 1;
                } else {
                    index = index - 1;
                }
                index = Math.max(0, Math.min(index, parent.getChildCount()));

                treeModel.insertNodeInto(currentNode, parent, index);

                // Removing the node dropped its old selection, so a fresh path from the root is
                // built and selected again.
                TreePath newPath = new TreePath(currentNode.getPath());
                tsm.addSelectionPath(newPath);

                return;
            }
        }
    }

    /**
     * Does the same reorder as moveNode, but only for the first selected path, and beeps when
     * nothing movable is selected.
     */
    public void moveCurrentNode(boolean positive) {
        TreePath currentSelection = tree.getSelectionPath();
        if (currentSelection != null) {
            DefaultMutableTreeNode currentNode
                    = (DefaultMutableTreeNode) (currentSelection.getLastPathComponent());
            MutableTreeNode parent
                    = (MutableTreeNode) (currentNode.getParent());
            if (parent != null) {
                TreeSelectionModel tsm = tree.getSelectionModel();
                int index = treeModel.getIndexOfChild(parent, currentNode);
                treeModel.removeNodeFromParent(currentNode);
                if (positive) {
                    index = index + 1;
                } else {
                    index = index - 1;
                }
                index = Math.max(0, Math.min(index, parent.getChildCount()));
                treeModel.insertNodeInto(currentNode, parent, index);

                TreePath newPath = new TreePath(currentNode.getPath());
                tsm.addSelectionPath(newPath);

                return;
            }
        }
        // Either there was no selection, or the root was selected.
        toolkit.beep();
    }

    public void moveCurrentNodeDown() {
        // Passing false moves the node to index - 1.
        moveCurrentNode(false);
    }

    public void moveCurrentNodeUp() {
        // Passing true moves the node to index + 1.
        moveCurrentNode(true);
    }

    public void removeSelectedNodes() {
        // getSelectionPaths returns null, not an empty array, when nothing is selected.
        TreePath[] paths = tree.getSelectionPaths();
        if (paths == null) {
            return;
        }

        for (int i = 0; i < paths.length; i++) {
            TreePath path = paths[i];
            DefaultMutableTreeNode selected = (DefaultMutableTreeNode) path.getLastPathComponent();
            treeModel.removeNodeFromParent(selected);

        }
    }

    /**
     * Adds under the first selected node, or under the root when nothing is selected, and then
     * scrolls to the new node.
     */
    public DefaultMutableTreeNode addObject(Object child,  int index) {
        DefaultMutableTreeNode parentNode = null;
        TreePath parentPath = tree.getSelectionPath();

        if (parentPath == null) {
            //There's no selection. Default to the root node.
            parentNode = rootNode;
        } else {
            parentNode = (DefaultMutableTreeNode) (parentPath.getLastPathComponent());
        }

        return addObject(parentNode, index, child, true);
    }

    public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, int index,
            Object child,
            boolean shouldBeVisible) {
        DefaultMutableTreeNode childNode
                = new DefaultMutableTreeNode(child);
        
        // -1 means after the last child; with reverseDisplay it then becomes childCount -
        // childCount = 0, so the node goes first.
        if (index == -1) {
            index = parent.getChildCount();
        }

        if (reverseDisplay) {
            // Example: a parent with 3 children and index 1 gives 3 - 1 = 2.
            index = parent.getChildCount() - index;
        }
            
        treeModel.insertNodeInto(childNode, parent, index);


        // Make sure the user can see the lovely new node.
        if (shouldBeVisible) {
            tree.scrollPathToVisible(new TreePath(childNode.getPath()));
        }
        return childNode;
    }

    public void setSelected() {
        TreePath[] paths = tree.getSelectionPaths();
        for (TreePath path : paths) {

            System.out.println("You've selected: " + path.getLastPathComponent());
        }

    }

    public int getSelectedNodesNumber() {
        int out = 0;
        // A null array means no selection and counts as 0.
        TreePath[] paths = tree.getSelectionPaths();
        if (paths != null) {
            out = paths.length;
        }
        return out;
    }

    public Object getSelectedNode() {
        // Only the first selected path is read; the user object of its last node is returned, or
        // null when nothing is selected.
        TreePath parentPath = tree.getSelectionPath();

        Object obj = null;

        if (parentPath != null) {
            DefaultMutableTreeNode selected = (DefaultMutableTreeNode) ( parentPath.getLastPathComponent());
            obj =  selected.getUserObject();
        }

        return obj;
    }

    /**
     * Prints the subtree depth-first with one '>' per level of depth: a leaf at level 2 prints as
     * ">>name", and an inner node's children are framed by "--- name ---" and "+++ name +++"
     * lines.
     */
    public static void print(DefaultMutableTreeNode node) {
        String name = node.toString();
        int level = node.getLevel();
        String placement = "";
        while (level > 0) {
            placement = placement + ">";
            level--;
        }
        if (node.isLeaf()) {
            System.out.println(placement + name);
        } else {
            System.out.println(placement + "--- " + name + " ---");

            for (int i = 0; i < node.getChildCount(); i++) {

                print((DefaultMutableTreeNode) node.getChildAt(i));
            }
            System.out.println(placement + "+++ " + name + " +++");

        }
    }

    /**
     * Acts only on node changes by printing the edited value; the other three events do nothing.
     */
    class MyTreeModelListener implements TreeModelListener {

        public void treeNodesChanged(TreeModelEvent e) {
            DefaultMutableTreeNode node;
            node = (DefaultMutableTreeNode) (e.getTreePath().getLastPathComponent());

            // Only the first changed child is reported; a change of the root has no child indices.
            if (e.getChildIndices() != null) {
                node = (DefaultMutableTreeNode) (node.getChildAt(e.getChildIndices()[0]));
            }

            System.out.println("The user has finished editing the node.");
            System.out.println("New value: " + node.getUserObject());
        }

        public void treeNodesInserted(TreeModelEvent e) {
        }

        public void treeNodesRemoved(TreeModelEvent e) {
        }

        public void treeStructureChanged(TreeModelEvent e) {
        }
    }

    protected DefaultMutableTreeNode getDefaultMutableTreeNodeByObject(Object object, DefaultMutableTreeNode aNode) {
        // Compares by identity (==), not equals, so only the same instance matches; the search
        // runs pre-order depth-first and returns the first match, or null.
        if (aNode.getUserObject() == object) {
            return aNode;
        }

        if (aNode.isLeaf()) {
            return null;
        }

        for (int i = 0; i < aNode.getChildCount(); i++) {
            DefaultMutableTreeNode tmp = getDefaultMutableTreeNodeByObject(object, (DefaultMutableTreeNode) aNode.getChildAt(i));
            if (tmp != null) {
                return tmp;
            }
        }

        return null;
    }

    /**
     * Repaints the row of obj, e.g. after a rename.
     */
    public void refresh(Object obj) {
        DefaultMutableTreeNode aNode = getDefaultMutableTreeNodeByObject(obj, rootNode);
        if (aNode != null) {
            treeModel.nodeChanged(aNode);
        }
    }

    public void setSelection(Object obj) {
        // Wraps obj in a one-element array so that only it ends up selected.
        Object objs[] = new Object[1];
        objs[0] = obj;
        setSelection(objs);
    }

    public void setSelection(Object[] objs) {
        TreeSelectionModel tsm = tree.getSelectionModel();
        // The old selection is cleared first, so only the found objects end up selected; objects
        // not in the tree are skipped.
        tsm.clearSelection();

        for (int i = 0; i < objs.length; i++) {
            DefaultMutableTreeNode aNode = getDefaultMutableTreeNodeByObject(objs[i], rootNode);

            if (aNode != null) {
                TreePath newPath = new TreePath(aNode.getPath());

                tsm.addSelectionPath(newPath);
            }
        }
    }

    public void expand(Object[] objs) {
        // Objects not found in the tree are skipped, here and in both collapse methods.
        for (int i = 0; i < objs.length; i++) {
            DefaultMutableTreeNode aNode = getDefaultMutableTreeNodeByObject(objs[i], rootNode);

            if (aNode != null) {
                TreePath newPath = new TreePath(aNode.getPath());
                tree.expandPath(newPath);
            }
        }
    }


    public void collapse(Object[] objs) {
        for (int i = 0; i < objs.length; i++) {
            DefaultMutableTreeNode aNode = getDefaultMutableTreeNodeByObject(objs[i], rootNode);

            if (aNode != null) {
                TreePath newPath = new TreePath(aNode.getPath());
                tree.collapsePath(newPath);
            }
        }
    }
    
    public void collapse(Object obj) {
            DefaultMutableTreeNode aNode = getDefaultMutableTreeNodeByObject(obj, rootNode);

            if (aNode != null) {
                TreePath newPath = new TreePath(aNode.getPath());
                tree.collapsePath(newPath);
            }
    }

    public void expandAll() {
        // getRowCount grows as rows are expanded, so rows revealed by earlier expansions are
        // visited too and the whole tree ends up open.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    public void collapseAll() {
        // Works from the last row upward so that collapsing a row does not shift the indices of
        // rows still to visit.
        for (int row = tree.getRowCount() - 1; row >= 0; row--) {
            tree.collapseRow(row);
        }
    }

    /**
     * Recurses into every child before expanding parent, so the whole subtree under parent is
     * opened; expanding a leaf's path has no effect.
     */
    protected void expandAll(TreePath parent) {
        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);


                expandAll(path);
            }
        }

        tree.expandPath(parent);
    }

    /**
     * Collapses each direct child of parent, leaving parent itself and deeper levels as they are.
     */
    protected void collapseAllInside(TreePath parent) {
        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);

                tree.collapsePath(path);
            }
        }
    }

    private static class MyTreeCellRenderer extends DefaultTreeCellRenderer {
    }
}
