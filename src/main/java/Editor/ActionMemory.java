/*
 * An action that carries two Memory arrays, a and b, set and read through paired accessors; its
 * kind comes from the constructor.
 */
package Editor;

public class ActionMemory extends Action {
	
	Memory[] a;
	Memory[] b;


	
	public ActionMemory(ACTTYPE processType){
		super();
		actionType = processType;
	}

	
	
	
	
	public void setMemoryA(Memory[] mem){
		a = mem;
	}	
	
	public void setMemoryB(Memory[] mem){
		b = mem;
	}
	
	public Memory[] getMemoryA(){
		return a;
	}	
	
	public Memory[] getMemoryB(){
		return b;
	}
}
