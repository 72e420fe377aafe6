/*
 * Holds an axis-aligned box in scene coordinates and draws it on screen with a center cross and,
 * in SCALE mode, eight scale handles. setArea stores two corners and derives the size and center,
 * and fix copies those values into the fixed and unzoomed fixed fields as a snapshot. Drawing maps
 * each scene value to pixels as value * zoom + translation, read from the SceneManager at draw
 * time. The handles are built by setScaleBox during draw, so selectScaleBoxNode needs an earlier
 * SCALE-mode draw to have filled scaleBox.
 */
package Editor.scene;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class DebugBoundingBox {
  /**
   * The current box: top-left corner, opposite corner, size and center, all in scene coordinates.
   */
  public double pos_x, pos_y, posl_x, posl_y, width, height;
  public double center_x, center_y;

  /**
   * Snapshot written by fix(); later setArea calls leave it unchanged.
   */
  public double fixedpos_x, fixedpos_y, fixedposl_x, fixedposl_y, fixedsize_x, fixedsize_y;
  public double fixedcenter_x, fixedcenter_y;

  public double unzoomedfixedpos_x, unzoomedfixedpos_y, unzoomedfixedposl_x, unzoomedfixedposl_y, unzoomedfixedsize_x, unzoomedfixedsize_y;
  public double unzoomedfixedcenter_x, unzoomedfixedcenter_y;

  /**
   * Eight handle points in scene coordinates, null until setScaleBox runs.
   */
  public double[][] scaleBox;
  public boolean selectedScaleBoxNode;
  /**
   * Index of the selected handle, or -1 when none is selected.
   */
  public int selectedScaleBoxNoden;
  private BasicStroke stroke;
  private DebugSceneNodeMode debugMode = DebugSceneNodeMode.NULL;
  private SceneManager smgr;

  public DebugBoundingBox(SceneManager smgr, DebugSceneNodePolygonGlobalSettings settings) {
    this.smgr = smgr;
    stroke = settings.selectionBoundingBoxStroke;
    pos_x = 0;
    pos_y = 0;
    posl_x = 0;
    posl_y = 0;
    width = 0;
    height = 0;
    center_x = 0;
    center_y = 0;
  }

  public void setDebugMode(DebugSceneNodeMode mode) {
    debugMode = mode;
  }

  public double getCenterX() {
    return center_x;
  }

  public double getCenterY() {
    return center_y;
  }

  public double getFixedCenterX() {
    return fixedcenter_x;
  }

  public double getFixedCenterY() {
    return fixedcenter_y;
  }

  public void fix() {
    fixedpos_x = pos_x;
    fixedpos_y = pos_y;
    fixedposl_x = posl_x;
    fixedposl_y = posl_y;
    fixedsize_x = width;
    fixedsize_y = height;
    fixedcenter_x = center_x;
    fixedcenter_y = center_y;

    unzoomedfixedpos_x = pos_x;
    unzoomedfixedpos_y = pos_y;
    unzoomedfixedposl_x = posl_x;
    unzoomedfixedposl_y = posl_y;
    // Size and center are recomputed here from the corners rather than copied, which yields the
    // same numbers setArea produced.
    unzoomedfixedsize_x = unzoomedfixedposl_x - unzoomedfixedpos_x;
    unzoomedfixedsize_y = unzoomedfixedposl_y - unzoomedfixedpos_y;
    unzoomedfixedcenter_x = (unzoomedfixedposl_x - unzoomedfixedpos_x) / 2.0 + unzoomedfixedpos_x;
    unzoomedfixedcenter_y = (unzoomedfixedposl_y - unzoomedfixedpos_y) / 2.0 + unzoomedfixedpos_y;

  }

  /**
   * inx, iny is one corner and inlx, inly the opposite one; if the second is smaller, width or
   * height comes out negative. For example, (10, 20, 50, 40) gives width 40, height 20 and center
   * (30, 30).
   */
  public void setArea(double inx, double iny, double inlx, double inly) {
    pos_x = inx;
    pos_y = iny;
    posl_x = inlx;
    posl_y = inly;
    width = inlx - inx;
    height = inly - iny;
    center_x = pos_x + width / 2.0;
    center_y = pos_y + height / 2.0;
  }

  public Rectangle getMargedRectangle() {
    // Grows the box by 100 on every side, so the rectangle is 200 larger in each dimension.
    Rectangle rect = new Rectangle((int) (pos_x - 100.0), (int) (pos_y - 100.0), (int) (width + 200.0), (int) (height + 200.0));
    return rect;
  }

  public Rectangle getRectangle() {
    Rectangle rect = new Rectangle((int) (pos_x), (int) (pos_y), (int) (width), (int) (height));
    return rect;
  }

  public boolean contains(double x, double y) {
    Point2D.Double p = new Point2D.Double(x, y);
    // The edges are truncated to ints first, so a point just inside a fractional edge can test as
    // outside.
    Rectangle rect = new Rectangle((int) (pos_x), (int) (pos_y), (int) (width), (int) (height));
    if (rect.contains(p)) return true;
    return false;
  }

  /**
   * Returns the first handle whose point lies strictly within 15 units of (x, y) on both axes and
   * records it as selected; if none matches, it clears the selection and returns -1.
   */
  public int selectScaleBoxNode(double x, double y) {
    selectedScaleBoxNode = false;
    for (int k = 0; k < scaleBox.length; k++) {
      double nx = scaleBox[k][0];
      double ny = scaleBox[k][1];
      if ((x > nx - 15.0 && x < nx + 15.0) && (y > ny - 15.0 && y < ny + 15.0)) {
        selectedScaleBoxNode = true;
        selectedScaleBoxNoden = k;
        return k;
      }
    }
    selectedScaleBoxNode = false;
    selectedScaleBoxNoden = -1;
    return -1;
  }

  public boolean getSelectedScaleBoxNode() {
    return selectedScaleBoxNode;
  }

  public int getSelectedScaleBoxNoden() {
    return selectedScaleBoxNoden;
  }

  /**
   * Handles run around the box starting at the (x, y) corner, with corners at even indices and
   * edge midpoints at odd ones; for example, index 1 is the midpoint of the edge at y.
   */
  protected void setScaleBox(double x, double y, double size_x, double size_y) {
    double[][] tmppoints = new double[8][2];
    tmppoints[0][0] = x;
    tmppoints[0][1] = y;

    tmppoints[1][0] = x + (size_x / 2.0);
    tmppoints[1][1] = y;

    tmppoints[2][0] = x + size_x;
    tmppoints[2][1] = y;

    tmppoints[3][0] = x + size_x;
    tmppoints[3][1] = y + (size_y / 2.0);

    tmppoints[4][0] = x + size_x;
    tmppoints[4][1] = y + size_y;

    tmppoints[5][0] = x + (size_x / 2.0);
    tmppoints[5][1] = y + size_y;

    tmppoints[6][0] = x;
    tmppoints[6][1] = y + size_y;

    tmppoints[7][0] = x;
    tmppoints[7][1] = y + (size_y / 2.0);

    scaleBox = tmppoints;
  }

  public void drawScaleBox(Graphics2D g2d) {
    // Handles keep a fixed pixel size; only their centers follow zoom and translation.
    double cellSize = 10.0;
    double zoom = smgr.getZoom();
    double[] trans = smgr.getTranslation();

    for (int i = 0; i < scaleBox.length; i++) {
      int cell_x = (int) (scaleBox[i][0] * zoom + trans[0]);
      int cell_y = (int) (scaleBox[i][1] * zoom + trans[1]);

      // The selected handle is filled red and the rest gray; each one then gets a black outline.
      if (selectedScaleBoxNode && i == selectedScaleBoxNoden) {
        g2d.setPaint(Color.red);
      } else {
        g2d.setPaint(Color.gray);
      }
      g2d.fillRect(cell_x - (int) ((cellSize - 2.0) / 2.0), cell_y - (int) ((cellSize - 2.0) / 2.0), (int) (cellSize), (int) (cellSize));

      g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
      g2d.setPaint(Color.black);
      g2d.drawRect(cell_x - (int) (cellSize) / 2, cell_y - (int) (cellSize) / 2, (int) (cellSize), (int) (cellSize));
    }
  }

  public void clearDraggableSelections() {
    selectedScaleBoxNode = false;
    selectedScaleBoxNoden = -1;
  }

  public void draw(Graphics2D g2d) {
    double zoom = smgr.getZoom();
    double[] trans = smgr.getTranslation();

    g2d.setPaint(Color.gray);
    g2d.setStroke(stroke);
    // The corner is mapped to pixels and the size is scaled by zoom; for example, pos_x 10 at zoom
    // 2 with translation 5 draws at x 25.
    g2d.drawRect((int) (pos_x * zoom + trans[0]), (int) (pos_y * zoom + trans[1]), (int) (width * zoom), (int) (height * zoom));

    // draw center
    double center_size = 15.0;
    // Each arm of the cross reaches 7.5 pixels from the center, whatever the zoom.
    center_size /= 2.0;
    double cx = center_x * zoom + trans[0], cy = center_y * zoom + trans[1];
    g2d.draw(new Line2D.Double(cx, cy - center_size, cx, cy + center_size));
    g2d.draw(new Line2D.Double(cx - center_size, cy, cx + center_size, cy));

    // draw scale box
    if (debugMode == DebugSceneNodeMode.SCALE) {
      // The handles are rebuilt from the current box on every draw, so they follow setArea without
      // any extra call.
      setScaleBox(pos_x, pos_y, width, height);
      drawScaleBox(g2d);
    }
  }
}
