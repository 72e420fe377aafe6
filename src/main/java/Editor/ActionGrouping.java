/*
 * Records a grouping edit: the new group plus, for each grouped node, the parent and child index
 * it had before. ActionManager passes it to Process to undo or redo the grouping.
 */
package Editor;

import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;

public class ActionGrouping extends Action {
	
	private SceneNodeGroup group;
	private SceneNode[] parents; //1 parent for 1 SceneNode
	private int[] indices; //1 indices for 1 SceneNode


	public ActionGrouping(){
		super();
		this.setType(ACTTYPE.GROUP);
	}


	public void setGroup(SceneNodeGroup sceneNode){
		group = sceneNode;
	}



	public SceneNodeGroup getGroup(){
		return group;
	}






	public void setPreviousIndices(int[] indices){
		
		this.indices = indices;
	}



	public int[] getPreviousIndices(){
		return indices;
	}


	public int getPreviousIndex(int i){
		// Throws if indices is unset or i is out of range.
		return indices[i];
	}












	public void setPreviousParents(SceneNode[] sceneNodes){
		parents = sceneNodes;
	}



	public SceneNode[] getPreviousParents(){
		return parents;
	}


	public SceneNode getPreviousParent(int i){
		return parents[i];
	}




	
}
