/*
 * Names seven editor sub-modes, mostly drawing and sculpt variants, as constants.
 */
package Editor;

public enum EditorModeSub {
    NULL, DRAWBASIC, DRAWONDRAG, DRAWNEW, DRAWOVER, SCULPTNEW, CURVE
}
