/*
 * Tracks a drag rectangle between a fixed start point and the moving mouse, normalized to a
 * top-left corner plus a non-negative width and height. startSelection sets the anchor and shows
 * the rectangle, selection and endSelection update it, and endSelection also hides it. getPolygon
 * and draw read the normalized values. Coordinates are used as given, with no zoom or translation
 * applied.
 */
package Editor.scene;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.GeneralPath;

public class DebugRectangleSelector {
  /**
   * mpsx, mpsy is the minimum corner and mpex, mpey the width and height; end_x and end_y hold the
   * same sizes.
   */
  private double start_x, start_y, end_x, end_y, mpsx, mpsy, mpex, mpey;
  private boolean visible = false;
  private Polygon poly;

  public void startSelection(double x, double y) {
    start_x = x;
    start_y = y;

    end_x = x;
    end_y = y;

    mpsx = start_x;
    mpsy = start_y;
    mpex = end_x;
    mpey = end_y;
    visible = true;
  }

  private void selectionProcess(double x, double y) {
    // For example, start (10, 10) and mouse (4, 20) give corner (4, 10) with width 6 and height
    // 10; equal coordinates give a size of 0.
    if (x > start_x) {
      end_x = x - start_x;
      mpsx = start_x;
      mpex = end_x;
    } else {
      end_x = start_x - x;
      mpsx = x;
      mpex = end_x;
    }
    if (y > start_y) {
      end_y = y - start_y;
      mpsy = start_y;
      mpey = end_y;
    } else {
      end_y = start_y - y;
      mpsy = y;
      mpey = end_y;
    }
  }

  public void selection(double x, double y) {
    selectionProcess(x, y);
  }

  public void endSelection(double x, double y) {
    selectionProcess(x, y);
    setVisible(false);
  }

  public void setVisible(boolean bool) {
    visible = bool;
  }

  public Polygon getPolygon() {
    // Corner and size are truncated separately, so an edge may fall one pixel short of the double
    // version.
    int[] xpoints = { (int) mpsx, (int) mpex + (int) mpsx, (int) mpex + (int) mpsx, (int) mpsx };
    int[] ypoints = { (int) mpsy, (int) mpsy, (int) mpey + (int) mpsy, (int) mpey + (int) mpsy };
    poly = new Polygon(xpoints, ypoints, 4);
    return poly;
  }

  public double[][] getPointsInverseXYArrays() {
    double[] xpoints = { mpsx, mpex + mpsx, mpex + mpsx, mpsx };
    double[] ypoints = { mpsy, mpsy, mpey + mpsy, mpey + mpsy };
    double[][] array = new double[xpoints.length][2];
    for (int i = 0; i < xpoints.length; i++) {
      array[i][0] = xpoints[i];
      array[i][1] = ypoints[i];
    }
    return array;
  }

  public void draw(Graphics2D g2d) {
    if (visible) {
      GeneralPath star = new GeneralPath();

      double[][] pts = getPointsInverseXYArrays();

      star.moveTo(pts[0][0], pts[0][1]);

      for (int k = 1; k < pts.length; k++) {
        star.lineTo(pts[k][0], pts[k][1]);
      }

      star.closePath();

      g2d.setPaint(Color.black);
      float[] dash1 = new float[1];
      dash1[0] = 10.0f;
      g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f));

      g2d.draw(star);
    }
  }
}
