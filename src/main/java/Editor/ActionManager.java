/*
 * Keeps the undo and redo histories as two stacks of Action records and replays them on the scene.
 * addAction pushes a new edit and empties the redo stack. undo takes the top edit, applies its
 * reverse through Process and the selection helpers, and moves it to the redo stack; redo does the
 * opposite without clearing anything. After each change menuItem enables or disables the main
 * frame's undo and redo menu items. The constructor reads stats, smgr and selection from the
 * editor, so those must already be set.
 */
package Editor;

import Editor.scene.DebugSceneManager;
import Editor.scene.SceneManager;
import Editor.tools.methods.FunctionsSceneNodeArray;

public class ActionManager {

	private JFrameMain parent;
	private Status stats;
	private SceneManager smgr;
	private DebugSceneManager dsmgr;
	private Process process;
	private SelectionManager selection;
	
	
	
	//ARRAY ACTIONS
	private Action[] dos = new Action[0];
	/**
	 * Undo and redo stacks whose top is the last element; every push or pop replaces the array
	 * with a new one.
	 */
	private Action[] redos = new Action[0];
	
	
	/**
	 * Counts undos since construction or clear(); neither addAction nor redo resets it, so
	 * autoCreateLastAction runs only on the first undo.
	 */
	private int actionIndex;
		
	
	
	/**
	 * 
	 * Constructor of ActionManager, the DebugSceneManager is linked to it.
	 * @param editor
	 */
	public ActionManager(JFrameMain editor){
		parent = editor;
		stats = editor.stats;
		smgr = editor.smgr;
		dsmgr = smgr.getDebugSceneManager();
		process = new Process(editor);
		selection = editor.selection;
		actionIndex = 0;
	}
	
	
	public boolean doExist(){
		if(dos != null && dos.length > 0){
			return true;
		}else{
			return false;
		}
	}

	public boolean redoExist(){
		if(redos != null && redos.length > 0){
			return true;
		}else{
			return false;
		}
	}
	
	
	


	/**
	 * Called after every change to either stack so the menu matches: undo is enabled only when dos
	 * has an entry, and redo only when redos has one.
	 */
	private void menuItem(){
		
		if(dos != null && dos.length > 0){
			parent.setUndoMenuItem(true);		
		}else{
			parent.setUndoMenuItem(false);
		}
		if(redos != null && redos.length > 0){
			parent.setRedoMenuItem(true);
		}else{
			parent.setRedoMenuItem(false);			
		}	
	}
	
	
	
	
	public void addUndo(ACTTYPE processType, int index){

	}





	/**
	 * A new action clears the redos, which no longer match the scene; redo pushes the redone action
	 * back with addActionToArray.
	 */
	public void addAction(Action newact){
		
		addActionToArray(newact);
		redos = new Action[0];
		menuItem();
		
		System.out.println("Undos="+dos.length);
		System.out.println("Redos="+redos.length);
	}
	
	
	
	/**
	 * Runs on the first undo. If the top is a SCENENODE edit, it pushes a fresh SCENENODE action
	 * with no nodes set through addAction, which also empties the redos, so the undo that follows
	 * acts on that new entry.
	 */
	private void autoCreateLastAction(){
		Action lastact = dos[dos.length-1];
		
		if(lastact.getProcessType() == ACTTYPE.SCENENODE){
			Action newact = new Action(ACTTYPE.SCENENODE);
			addAction(newact);
		}
	}
	

	
	
	/**
	 * Restores the selection saved in the action, then reloads the debug layer and syncs the tree
	 * and the painter animation to the manager's selection so every view shows the same nodes.
	 */
	private void setSelection(Action lastact){
		selection.setSelection(lastact.getSelection());			
		dsmgr.autoReload();
		
		parent.mainTree.setSelection(selection.getSelection());
		smgr.getScenePainter().setAnimated(selection.getSelection());
		smgr.getScenePainter().setAnimatedPacks(selection.getPackedSelection());
		smgr.getScenePainter().setIsDebugLayer(true);
	}
	
	
	/**
	 * Clears the selection only when the removed nodes equal the current raw selection, per
	 * FunctionsSceneNodeArray.equal; otherwise the selection is kept.
	 */
	private void setSelectionAfterRemove(Action lastact){
		
		if(FunctionsSceneNodeArray.equal(lastact.getSceneNodes(),selection.getBruteSelection())){
			clearSelection();
			System.out.println("EQUAL");
		}
	}
	
	/**
	 * Resets selection state in the manager, the debug scene, the tree and the painter.
	 */
	private void clearSelection(){
		selection.clear();		
		dsmgr.clear();		
		parent.mainTree.clearSelection();
		smgr.getScenePainter().clearAnimated();
		smgr.getScenePainter().setIsDebugLayer(false);
	}
	
	

	
	
	
	
	/**
	 * Undo operation
	 */
	public void undo(){
		
		// Undo does nothing on an empty stack.
		if(dos != null && dos.length > 0){

			if(actionIndex == 0){
				this.autoCreateLastAction();
			}
			
			Action lastAction = dos[dos.length-1];
			

			// Each kind runs the reverse of the original edit: added nodes are removed, removed or
			// cut nodes are re-added, UP is undone by moving down and DOWN by moving up, GROUP by
			// ungrouping, and TRANSFORM is applied with true.
			switch(lastAction.getProcessType()){
			case SCENENODE:
				process.modifySceneNodes(lastAction);
				break;
			case SELECTION:
				this.setSelection(lastAction);
				break;
				
				
			case ADDPOLYGON:
				process.removeSceneNodes(lastAction);
				this.setSelectionAfterRemove(lastAction);
				
				break;
			case ADDGROUP:
				process.removeSceneNodes(lastAction);
				this.setSelectionAfterRemove(lastAction);
		
				break;	
			
			
			case REMOVE:
				process.addSceneNodes(lastAction);
				setSelection(lastAction);
				break;
				
				

			case UP:
				process.downSceneNodes(lastAction);
				setSelection(lastAction);
				break;
			case DOWN:
				process.upSceneNodes(lastAction);
				setSelection(lastAction);
				break;
			
			case GROUP:
				process.unGroupSceneNodes(lastAction);
				break;
			case UNGROUP:
				process.groupSceneNodes(lastAction);
				break;				
			
			
			case CUT:
				process.addSceneNodes(lastAction);
				setSelection(lastAction);
				break;
			case PASTE:
				process.removeSceneNodes(lastAction);
				setSelectionAfterRemove(lastAction);
				break;
				
			case DUPLICATE:
				process.removeSceneNodes(lastAction);
				setSelectionAfterRemove(lastAction);
				break;
				
				
			case TRANSFORM:
				process.transformSceneNodes(lastAction,true);
				setSelection(lastAction);
				break;
				
			
			// NULL lands here: nothing is applied, but the action is still moved to the redo stack
			// below.
			default:			
			break;
			}
		
			
			// REDO
			addRedoToArray(lastAction);
			// Drops the top of dos, which is where lastAction was read, completing the move to
			// redos.
			deleteDo();
			actionIndex++;
			menuItem();
		}
	}	
	

	
	
	/**
	 * Redo operation
	 */
	public void redo(){
		if(redos != null && redos.length > 0){
			
			Action lastAction = redos[redos.length-1];
			
			
			// Each kind reapplies the original edit, mirroring the undo switch; TRANSFORM passes
			// false where undo passed true.
			switch(lastAction.getProcessType()){
					
			case SCENENODE:
				process.modifySceneNodes(lastAction);
				break;
			case SELECTION:
				setSelection(lastAction);
				break;
						
				
			case ADDPOLYGON:
				process.addSceneNodes(lastAction);
				this.setSelection(lastAction);
				break;	
			case ADDGROUP:
				process.addSceneNodes(lastAction);
				this.setSelection(lastAction);
				break;	
				
			case REMOVE:
				process.removeSceneNodes(lastAction);
				setSelectionAfterRemove(lastAction);
				break;
				
			
			case UP:
				process.upSceneNodes(lastAction);
				setSelection(lastAction);
				break;
			case DOWN:
				process.downSceneNodes(lastAction);
				setSelection(lastAction);
				break;
		
			case GROUP:
				process.groupSceneNodes(lastAction);
				break;
			case UNGROUP:
				process.unGroupSceneNodes(lastAction);
				break;				
			
				
			case CUT:
				process.removeSceneNodes(lastAction);
				setSelectionAfterRemove(lastAction);
				break;
			case PASTE:
				process.addSceneNodes(lastAction);
				setSelection(lastAction);
				break;
				
			case DUPLICATE:
				process.addSceneNodes(lastAction);
				setSelection(lastAction);
				break;
				
				
			case TRANSFORM:
				process.transformSceneNodes(lastAction,false);
				setSelection(lastAction);
				break;
				
			
			default:
				
			break;
			}

			
				
			// Not through addAction, which would clear the redos still to come.
			addActionToArray(lastAction);
			
			// Drops the redone action from the top of redos, now that it is back on dos.
			deleteRedo();
			
			menuItem();
		
		}	
	}	
	
	
	
	
	/**
	 * Pushes onto dos by copying into an array one longer; because index equals dos.length, the
	 * second arraycopy copies zero elements. For example, a dos of 3 becomes 4 with act at index
	 * 3.
	 */
	private void addActionToArray(Action act){
		int index = dos.length;
		Action[] tmparray = new Action[dos.length+1];
		System.arraycopy(dos, 0, tmparray, 0, index);
		tmparray[index] = act;
		System.arraycopy(dos, index, tmparray, index+1, dos.length-index);
		dos = tmparray;
	}
	
	
	
	/**
	 * Same push as addActionToArray, applied to redos.
	 */
	private void addRedoToArray(Action act){
		int index = redos.length;
		Action[] tmparray = new Action[redos.length+1];
		System.arraycopy(redos, 0, tmparray, 0, index);
		tmparray[index] = act;
		System.arraycopy(redos, index, tmparray, index+1, redos.length-index);
		redos = tmparray;
	}
	
	
	
	
	/*
	 * Delete Undo
	 */
	public void deleteDo(){
		// Pops the top by copying all but the last element. On an empty dos the new size is -1 and
		// NegativeArraySizeException is thrown, so callers check the length first. The second copy
		// moves zero elements.
		int index = dos.length-1;
		Action[] tmpArray = new Action[dos.length - 1];
		System.arraycopy(dos, 0, tmpArray, 0, index);
		System.arraycopy(dos, index+1, tmpArray, index, dos.length-index-1);
		dos = tmpArray;		
	}
	

	
	
	public void deleteRedo(){
		// Same pop as deleteDo for redos, with the same non-empty precondition.
		int index = redos.length-1;
		Action[] tmpArray = new Action[redos.length - 1];
		System.arraycopy(redos, 0, tmpArray, 0, index);
		System.arraycopy(redos, index+1, tmpArray, index, redos.length-index-1);
		redos = tmpArray;
		
	}
	

	
	
	// CLEAR BASIC ARRAYS
	public void clear(){
		// Empties both stacks and resets actionIndex, so the next undo runs autoCreateLastAction
		// again.
		dos = new Action[0];
		redos = new Action[0];
		actionIndex = 0;
		menuItem();
	}
	
}
