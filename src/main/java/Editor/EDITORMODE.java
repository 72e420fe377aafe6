/*
 * Names nine top-level editor modes, including NULL, as enum constants.
 */
package Editor;

public enum EDITORMODE {
    NULL, SELECTION, SCULPT, DRAW, MOVE, ROTATE, SCALE, PAINT, GETCOLOR
}
