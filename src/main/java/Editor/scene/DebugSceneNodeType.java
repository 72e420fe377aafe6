/*
 * Kinds a debug scene node can take, NULL among them.
 */
package Editor.scene;

public enum DebugSceneNodeType {
    NULL, POLYGON, RECTANGLE, SCALE, LINE
}
