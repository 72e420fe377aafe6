/*
 * Shows a rubber-band line from a start point to the mouse, plus a close marker that appears when
 * the mouse is over a chosen close point. The SceneManager first converts all three positions to
 * scene coordinates, and draw maps them back to pixels using its zoom and translation.
 * setClosePosition must run before setMousePosition so the over test uses the right rectangle.
 * setViewable(true) turns drawing on until clear is called.
 */
package Editor.scene;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class DebugDrawer {
  private DebugSceneNodePolygonGlobalSettings settings;
  private int aX, aY, bX, bY, closeX, closeY;
  /**
   * Hit area around the close point in scene units; it stays empty until setClosePosition runs.
   */
  private Rectangle closeRectangle;
  private boolean over = false, show = false;
  protected double[] translation;
  private SceneManager smgr;

  public DebugDrawer(SceneManager smgr, DebugSceneNodePolygonGlobalSettings settings) {
    this.settings = settings;
    closeRectangle = new Rectangle(0, 0, 0, 0);
    this.smgr = smgr;
  }

  public void setTranslation(double[] ts) {
    translation = ts;
  }

  public void clear() {
    show = false;
  }

  public void setStartPosition(int x, int y) {
    int[] mouseRel = smgr.getMouseSceneRelativePosition(x, y);
    aX = mouseRel[0];
    aY = mouseRel[1];
  }

  public void setClosePosition(int x, int y) {
    int[] mouseRel = smgr.getMouseSceneRelativePosition(x, y);
    closeX = mouseRel[0];
    closeY = mouseRel[1];

    x = mouseRel[0];
    y = mouseRel[1];

    // The close hit rectangle is centered on the close point and held in scene coordinates, so it
    // is divided by zoom to cover the marker's fixed pixel size.
    double zoom = smgr.getZoom();
    // For example, controllerWidth 10 at zoom 2 shifts x left by 2 (2.5 truncated) and makes the
    // rectangle 5 wide.
    x -= (int) (settings.controllerWidth / 2 / zoom);
    y -= (int) (settings.controllerHeight / 2 / zoom);
    closeRectangle.setLocation(x, y);
    closeRectangle.setSize((int) (settings.controllerWidth / zoom), (int) (settings.controllerHeight / zoom));
  }

  public void setMousePosition(int x, int y) {
    int[] mouseRel = smgr.getMouseSceneRelativePosition(x, y);
    bX = mouseRel[0];
    bY = mouseRel[1];

    // The rectangle keeps the zoom from the last setClosePosition call, so after a zoom change the
    // hit area no longer matches the marker's pixel size until setClosePosition runs again.
    if (closeRectangle.contains(bX, bY)) {
      over = true;
    } else {
      over = false;
    }
  }

  public void setViewable(boolean bool) {
    show = bool;
  }

  public boolean isOver() {
    return over;
  }

  protected void drawCloseController(Graphics2D g2d) {
    drawCloseController(g2d, closeX, closeY);
  }

  protected void drawCloseController(Graphics2D g2d, int x, int y) {
    double zoom = smgr.getZoom();
    double[] trans = smgr.getTranslation();

    x = (int) (x * zoom + trans[0]);
    y = (int) (y * zoom + trans[1]);

    // Centers a marker of fixed pixel size on the mapped point.
    x -= settings.controllerWidth / 2;
    y -= settings.controllerHeight / 2;
    g2d.setPaint(Color.yellow);
    g2d.fillRect(x, y, settings.controllerWidth, settings.controllerHeight);
    g2d.setPaint(Color.black);
    g2d.setStroke(settings.controllerStroke);
    g2d.drawRect(x, y, settings.controllerWidth, settings.controllerHeight);
  }

  public void draw(Graphics2D g2d) {
    double zoom = smgr.getZoom();
    double[] trans = smgr.getTranslation();

    if (show) {
      g2d.setPaint(Color.black);
      g2d.setStroke(settings.drawLineStroke);
      g2d.drawLine((int) (aX * zoom + trans[0]), (int) (aY * zoom + trans[1]), (int) (bX * zoom + trans[0]), (int) (bY * zoom + trans[1]));

      // The marker is drawn only together with the line, and only while the mouse is over the
      // close point.
      if (over) {
        drawCloseController(g2d);
      }
    }
  }
}
