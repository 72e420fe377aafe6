/*
 * Paints the part of the screen that the scene occupies white, using the rectangle the scene
 * limiter last computed.
 */
package Editor.scene;

import java.awt.Color;
import java.awt.Graphics2D;

public class SceneBackground {
    
    private SceneManager smgr;
    
    public SceneBackground(SceneManager smgr) {
        this.smgr = smgr;
    }
    
    public void draw(Graphics2D g2d) {
        double x = smgr.getSceneLimiter().getX();
        double y = smgr.getSceneLimiter().getY();
        double w = smgr.getSceneLimiter().getWidth();
        double h = smgr.getSceneLimiter().getHeight();
        g2d.setPaint(Color.white);
        // The bounds are cast to int, so fractional edges are truncated.
        g2d.fillRect((int)x, (int)y, (int)w, (int)h);
    }
    
}
