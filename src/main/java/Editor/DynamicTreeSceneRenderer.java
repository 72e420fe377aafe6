package Editor;

import Editor.scene.SNTYPE;
import Editor.scene.SceneNode;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each SceneNode of the tree by its name; groups keep the folder icon and a bold font even
 * when empty, polygons always take the leaf icon.
 */
public class DynamicTreeSceneRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree,
            Object value, boolean sel, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {

        // Every tree value must be a DefaultMutableTreeNode; any other node type fails this cast.
        Object obj = ((DefaultMutableTreeNode) value).getUserObject();
        boolean group = obj instanceof SceneNode && ((SceneNode) obj).getType() == SNTYPE.GROUP;

        super.getTreeCellRendererComponent(tree, value, sel, expanded, !group, row, hasFocus);

        if (obj instanceof SceneNode) {
            setText(((SceneNode) obj).getName());
        }
        // The font is set on every call because this one component paints every row, so plain must
        // be put back after a group.
        setFont(tree.getFont().deriveFont(group ? Font.BOLD : Font.PLAIN));

        return this;
    }
}
