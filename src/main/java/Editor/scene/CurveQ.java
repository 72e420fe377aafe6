/*
 * Quadratic curve record whose control array holds one control point.
 */
package Editor.scene;

public class CurveQ extends Curve {
  public CurveQ(int idx, double ctrlx, double ctrly) {
    index = idx;
    control = new double[2];
    control[0] = ctrlx;
    control[1] = ctrly;
    type = CurveType.QUAD;
  }
}
