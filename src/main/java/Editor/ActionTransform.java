/*
 * TRANSFORM action holding two MemoryGroup records; ActionManager passes it to
 * Process.transformSceneNodes with true on undo and false on redo.
 */
package Editor;

public class ActionTransform extends Action {
	
	MemoryGroup memoryA;
	MemoryGroup memoryB;
	

	public ActionTransform(){
		super();
		this.setType(ACTTYPE.TRANSFORM);
	}
	
	
	
	
	
	public void setGroupA(MemoryGroup group){
		memoryA = group;
	}	
	
	public void setGroupB(MemoryGroup group){
		memoryB = group;
	}
	
	public MemoryGroup getGroupA(){
		return memoryA;
	}	
	
	public MemoryGroup getGroupB(){
		return memoryB;
	}
}
