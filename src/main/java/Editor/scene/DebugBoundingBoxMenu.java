/*
 * Draws a small gray filled panel just beside a bounding box, anchored at the box's right edge and
 * top.
 */
package Editor.scene;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class DebugBoundingBoxMenu {
  public double pos_x, pos_y, posl_x, posl_y, size_x, size_y;
  private double xOffset = 10.0, yOffset = 0.0;

  public DebugBoundingBoxMenu() {
    pos_x = 0;
    pos_y = 0;
    posl_x = 0;
    posl_y = 0;
    size_x = 20;
    size_y = 40;
  }

  /**
   * Takes the same corner arguments as DebugBoundingBox.setArea and keeps the right x (inlx) and
   * top y (iny) as the anchor.
   */
  public void setBoundingBoxArea(double inx, double iny, double inlx, double inly) {
    pos_x = inlx;
    pos_y = iny;
  }

  public void draw(Graphics g) {
    // Works on a copy of the Graphics and disposes it, so the rendering hints and stroke do not
    // carry over to the caller.
    Graphics2D g2d = (Graphics2D) g.create();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g2d.setPaint(Color.gray);
    g2d.setStroke(new BasicStroke(1));
    // The panel is 20 by 40 and sits 10 to the right of the anchor.
    g2d.drawRect((int) (pos_x + xOffset), (int) (pos_y + yOffset), (int) (size_x), (int) (size_y));
    g2d.fillRect((int) (pos_x + xOffset), (int) (pos_y + yOffset), (int) (size_x), (int) (size_y));
    g2d.dispose();
  }
}
