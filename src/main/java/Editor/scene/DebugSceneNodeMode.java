package Editor.scene;

public enum DebugSceneNodeMode {
	NULL           ,  // no movement
SCULPT         ,  // let's scale and move vertices on single selection poly
DRAW           ,  // let's draw lines if singular selection is completed
/**
 * Handles are shown for scaling.
 */
SCALE 
}
