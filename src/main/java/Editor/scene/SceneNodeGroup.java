/*
 * Holds a group node's children as an array; it starts empty, and clear swaps in a new empty
 * array.
 */
package Editor.scene;

/**
 *
 * @see SceneNode
 *
 */
public class SceneNodeGroup extends SceneNode {
	private SceneNode[] childSceneNodes;

	public SceneNodeGroup(String newname) {
		name = newname;
		type = SNTYPE.GROUP;
		childSceneNodes = new SceneNode[0];
	}

	public SceneNode[] getSceneNodes() {
		return childSceneNodes;
	}

	/**
	 * Keeps the passed array itself, so a null here makes getChildCount throw.
	 */
	public void setSceneNodes(SceneNode[] newChildSceneNodes) {
		childSceneNodes = newChildSceneNodes;
	}

	public int getChildCount() {
		return childSceneNodes.length;
	}

	public void clear() {
		childSceneNodes = new SceneNode[0];
	}
}
