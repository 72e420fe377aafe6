/*
 * Base record of one undoable edit: its kind, the nodes it touched, their common parent and the
 * selection to restore. ActionManager keeps these on its undo and redo stacks and hands them to
 * Process, which reads the fields back through the getters.
 */
package Editor;

import Editor.scene.SceneNode;

public class Action{
	
	protected SceneNode[] sceneNodes;
	protected ACTTYPE actionType;
	protected SceneNode commonParent;
	/**
	 * Selection that ActionManager.setSelection restores after undo or redo.
	 */
	protected SceneNode[] bruteSelection;


	public Action(){
		super();
		// setType must be called before the action reaches ActionManager, whose switch throws on a
		// null type.
		actionType = null;
	}

	
	public Action(ACTTYPE processType){
		super();
		actionType = processType;
	}
	

	public void setType(ACTTYPE processType){
		actionType = processType;
	}


	
	public void setSceneNodes(SceneNode[] sceneNodes){
		this.sceneNodes = sceneNodes;
	}


	
	public SceneNode[] getSceneNodes(){
		return sceneNodes;
	}


	public SceneNode getSceneNode(int i){
		return sceneNodes[i];
	}

	
	public void setCommonParent(SceneNode commonParent){
		this.commonParent = commonParent;
	}


	public SceneNode getCommonParent(){
		return commonParent;
	}



	public void setSelection(SceneNode[] sceneNodes){
		bruteSelection = sceneNodes;
	}


	public SceneNode[] getSelection(){
		return bruteSelection;
	}

	
	public ACTTYPE getProcessType(){
		return actionType;
	}
}
