/*
 * Curve kinds; CurveQ sets QUAD and CurveC sets CUBIC.
 */
package Editor.scene;

public enum CurveType {
  NULL, CUBIC, QUAD 
}
