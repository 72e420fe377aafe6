/*
 * Cubic curve record whose control array holds both control points as x1, y1, x2, y2.
 */
package Editor.scene;

public class CurveC extends Curve {
  public CurveC(int idx, double ctrlx1, double ctrly1, double ctrlx2, double ctrly2) {
    index = idx;
    control = new double[4];
    control[0] = ctrlx1;
    control[1] = ctrly1;
    control[2] = ctrlx2;
    control[3] = ctrly2;
    type = CurveType.CUBIC;
  }
}
