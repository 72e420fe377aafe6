/*
 * Base record for one curve segment: its kind, the index of its end point in a point list, and its
 * control coordinates.
 */
package Editor.scene;

public class Curve {
  protected CurveType type;
  protected int index;
  protected double[] control;

  public double[] getControls() {
    return control;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int newidx) {
    index = newidx;
  }

  public CurveType getType() {
    return type;
  }

  public void setControls(double[] ctrl) {
    control = ctrl;
  }
}
