/*
 * Works out the screen rectangle that the zoomed scene occupies and paints the light grey margin
 * around it. makeBounds resets every field and then handles each axis separately. On that axis the
 * rectangle either spans the whole screen, when the zoomed scene is larger, or takes the zoomed
 * size placed by FunctionsSize.placeMiddleOf. The camera reads the limited flags and corner to
 * choose translations, and the background, contains and draw all use the same rectangle. The
 * values stay stale until makeBounds runs again.
 */
package Editor.scene;

import Editor.tools.methods.FunctionsSize;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

public class SceneLimiter {
    
    private double x1;
    private double y1;
    private double x2;
    private double y2;
    private double w;
    private double h;
    /**
     * Set when the zoomed scene is strictly larger than the screen on that axis.
     */
    private boolean greatW;
    private boolean greatH;
    private SceneManager smgr;
    
    public SceneLimiter(SceneManager smgr) {
        this.smgr = smgr;
        init();
    }
    
    public void init() {
        x1 = 0;
        y1 = 0;
        x2 = 0;
        y2 = 0;
        w = 0;
        h = 0;
        greatW = false;
        greatH = false;
    }
    
    public void makeBounds() {
        init();
        double wSize = smgr.getSceneDimension().getWidth();
        double hSize = smgr.getSceneDimension().getHeight();
        double containerX = 0;
        double containerY = 0;
        double containerW = smgr.getScreenDimension().getWidth();
        double containerH = smgr.getScreenDimension().getHeight();
        
        double sceneWZ = smgr.getZoomedSceneDimension().getWidth();
        double sceneHZ = smgr.getZoomedSceneDimension().getHeight();
        
        // The comparison is strict, so a zoomed scene exactly as wide as the screen takes the
        // placement branch. For example, a zoomed width of 600 on an 800 screen gives w = 600 and
        // x2 = x1 + 600.
        if(sceneWZ > containerW) {
            greatW = true;
        } else {
            greatW = false;
        }
        
        if(sceneHZ > containerH) {
            greatH = true;
        } else {
            greatH = false;
        }
        
        // A scene wider than the screen is clipped to the screen width, starting at its left edge.
        if (greatW) {
            w = containerW;
            x1 = containerX;
            x2 = w;
        } else {
            w = sceneWZ;
            x1 = FunctionsSize.placeMiddleOf(sceneWZ, containerW);
            x2 = x1+w;
        }
        
        if (greatH) {
            h = containerH;
            y1 = containerY;
            y2 = h;
        } else {
            h = sceneHZ;
            y1 = FunctionsSize.placeMiddleOf(sceneHZ, containerH);
            y2 = y1+h;
        }
    }
    
    /**
     * Every edge is inclusive, so a point on the border counts as inside.
     */
    public boolean contains(double pX, double pY) {
        if (pX >= x1 && pX <= x2 && pY >= y1 && pY <= y2) {
            return true;
        }
        return false;
    }
    
    public double getX() {
        return this.x1;
    }
    
    public double getY() {
        return this.y1;
    }
    
    public double getWidth() {
        return this.w;
    }
    
    public double getHeight() {
        return this.h;
    }
    
    public boolean isLimitedW() {
        return this.greatW;
    }
    
    public boolean isLimitedH() {
        return this.greatH;
    }
    
    /**
     * True only when the scene exceeds the screen on both axes.
     */
    public boolean isLimited() {
        if (greatW && greatH) return true;
        return false;
    }
    
    /**
     * Returns the rectangle's top-left corner as an x,y pair.
     */
    public double[] getTranslation() {
        double[] out = new double[2];
        out[0] = this.x1;
        out[1] = this.y1;
        return out;
    }
    
    public void draw(Graphics2D g2d) {
        double screenW = smgr.getScreenDimension().getWidth();
        double screenH = smgr.getScreenDimension().getHeight();
        
        // Fills four bands around the rectangle (above, below, left and right) and then outlines
        // the rectangle in black.
        g2d.setPaint(new Color(240, 240, 240, 255));
        g2d.setStroke(new BasicStroke(1));
        g2d.fillRect(0, 0, (int)screenW, (int)y1);
        g2d.fillRect(0, (int)y1+(int)h, (int)screenW, (int)screenH);
        g2d.fillRect(0, (int)y1, (int)x1, (int)y1+(int)h);
        g2d.fillRect((int)x1+(int)w, (int)y1, (int)x1+(int)screenW, (int)y1+(int)h);
        g2d.setPaint(Color.black);
        g2d.setStroke(new BasicStroke(1));
        g2d.drawRect((int)x1, (int)y1, (int)w, (int)h);
    }
}
