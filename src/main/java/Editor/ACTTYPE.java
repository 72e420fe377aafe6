/*
 * Edit kinds; ActionManager's undo and redo switch on these to choose each reverse step.
 */
package Editor;

public enum ACTTYPE{
	NULL,
	SCENENODE,
	SELECTION,
	
	ADDPOLYGON,
	ADDGROUP,	
	REMOVE,

	RENAME,
	UP,
	DOWN,

	GROUP,
	UNGROUP,	

	CUT,
	PASTE,

	DUPLICATE,

	TRANSFORM

	
}
