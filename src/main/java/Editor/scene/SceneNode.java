/*
 * Base tree node carrying a name, its own zoom and translation, visibility, the path of its
 * ancestors and its index in the parent. The path runs from the outermost ancestor down to the
 * direct parent, so getParent reads the last element and getLevel the length. getBounds returns a
 * value only for polygons, and draw does nothing here.
 */
package Editor.scene;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Arrays;

public class SceneNode {
    protected SNTYPE type;
    
    protected String name; //the identifier !        
    protected double zoom;
    /**
     * Starts at 0,0 in the constructor.
     */
    protected double translation[];  
    protected boolean visibility = true;
            
    /**
     * Ancestors from the outermost down to the direct parent; null until set.
     */
    protected SceneNode[] path;
    protected int index;          //index in the path parent
    protected boolean hasChanged = false;
    protected boolean selected = false;
    
    public SceneNode() {
        zoom = 1;
        translation = new double[]{0.0, 0.0};
    }
    
    public SNTYPE getType() {
        return type;
    }
    
    public String getName() {
        return name;
    }
    
    @Override
    public String toString() {
        return name;
    }
    
    public void setName(String newName) {
        name = newName;
    }       
    
    public void setPath(SceneNode[] newPath) {
        path = newPath;
        
        if (path != null) {
            // Prints the new path to standard output on every non-null assignment.
            System.out.println("SceneNode.setPath() -> " + Arrays.toString(path));
        }
    }    
    
    public SceneNode[] getPath() {
        return path;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    public int getIndex() {
        return index;
    }
    
    public double[] getTranslation() {
        return translation;
    }
    
    public int getLevel() {
        // Needs a path; a top-level node under the main group has level 1.
        return path.length;
    }
    
    public SceneNode getParent() {
        if (path != null) {
            return path[path.length-1];
        } else {
            return null;
        }
    }
    
    public SceneNode getParent(int level) {
        // Level 0 is the outermost ancestor.
        return path[level];
    }
    
    public Rectangle getBounds() {
        if (getType() == SNTYPE.POLYGON) {
            SceneNodePolygon snp = (SceneNodePolygon) this;
            return snp.getBounds();
        }
        return null;
    }
    
    public boolean getVisibility() {
        return visibility;
    }
    
    public void draw(Graphics2D g2d) {
        
    }
}
