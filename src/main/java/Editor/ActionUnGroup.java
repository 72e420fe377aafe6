/*
 * A grouping record typed UNGROUP, so undo regroups and redo ungroups.
 */
package Editor;

public class ActionUnGroup extends ActionGrouping {


	public ActionUnGroup(){
		super();
		this.setType(ACTTYPE.UNGROUP);
	}
	

}
