/*
 * Holds the clipboard for copy and paste. copy replaces the stored nodes with copies of the
 * current selection, built by FunctionsSceneNodeArrayCopy at the scene's current zoom, and other
 * code reads them through getSceneNodes. The constructor takes acmgr and selection from the
 * editor, so both must exist first.
 */
package Editor;

import Editor.scene.DebugSceneManager;
import Editor.scene.SceneManager;
import Editor.scene.SceneNode;
import Editor.tools.methods.FunctionsSceneNodeArrayCopy;

public class CopyManager {

	private JFrameMain parent;
	private Status stats;
	private SceneManager smgr;
	private DebugSceneManager dsmgr;
	private ActionManager acmgr;
	private SelectionManager selection;
	


	//COPIED SCENENODES
	private SceneNode[] copySceneNodes;


	
	
	
	/**
	 * 
	 * Constructor of CopyManager, the DebugSceneManager is linked to it.
	 * @param editor
	 */
	public CopyManager(JFrameMain editor){
		copySceneNodes = new SceneNode[0];
		parent = editor;
		stats = editor.stats;
		smgr = editor.smgr;
		dsmgr = smgr.getDebugSceneManager();
		acmgr = editor.acmgr;
		selection = editor.selection;
	}
	
	



	
	
	
	
	public void copy(){

		System.out.println();
		System.out.println();
		System.out.println();
		System.out.println("/////////////////////////////////////////////////");
		System.out.println("COPYMANAGER//////////////////////////////////////");
		System.out.println();
		
		// Emptied first, so if the copy throws, the clipboard is left empty rather than holding
		// the old nodes.
		this.clear();
		
		copySceneNodes = FunctionsSceneNodeArrayCopy.copy(selection.getSelection(), smgr.getZoom());
		
		

	}

	
	
	
	
	
	
	
	public boolean copyExist(){
		if(copySceneNodes != null && copySceneNodes.length > 0){
			return true;
		}else{
			return false;
		}
	}

	public SceneNode[] getSceneNodes(){
		// Returns the stored array itself, so changes the caller makes to its elements affect the
		// clipboard.
		return copySceneNodes;
	}
	

	private void clear(){
		copySceneNodes = new SceneNode[0];
	}
	
	
	
	
}
