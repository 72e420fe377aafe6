/*
 * Drawing style shared by graphic nodes: fill and stroke colors, the fill and stroke flags, and
 * the stroke width, each with a plain getter and setter.
 */
package Editor.scene;

import java.awt.BasicStroke;
import java.awt.Color;

public class SceneNodeGFX extends SceneNode {
    /**
     * The default fill is black at alpha 150 out of 255.
     */
    protected Color fillColor = new Color(0, 0, 0, 150);
    protected Color strokeColor = Color.black; 
                                    
    protected boolean fill = true;
    protected boolean isStroke = false;    
    
    /**
     * Unzoomed width. zoomedStrokeSize and stroke are not assigned in this class, so getStroke
     * gives null unless a subclass sets it.
     */
    protected double strokeSize = 2.0;          //reel
    protected double zoomedStrokeSize;
    protected BasicStroke stroke;
    
    public void setFillColor(Color ncolor) {
        fillColor = ncolor;
    }
    
    public Color getFillColor() {
        return fillColor;
    }
    
    public void setStrokeColor(Color ncolor) {
        strokeColor = ncolor;
    }
    
    public Color getStrokeColor() {
        return strokeColor;
    } 
    
    public double getStrokeSize() {
        return strokeSize;
    }
    
    public void setStrokeSize(double size) {
        strokeSize = size;
    }
    
    public BasicStroke getStroke() {
        return stroke;
    }
    
    public void setStroke(boolean bool) {
        isStroke = bool;
    }
    
    public boolean isStroke() {
        return isStroke;
    }
    
    public void setFill(boolean bool) {
        fill = bool;
    }
    
    public boolean isFill() {
        return fill;
    }

}
