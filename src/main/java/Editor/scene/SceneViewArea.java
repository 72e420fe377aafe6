package Editor.scene;

import java.awt.Rectangle;

/**
 * Define a view area with rectangle for the scene sizes.
 *
 * @see ScenePainter
 * @see SceneManager
 */
public class SceneViewArea
{
    private Rectangle area;
    
    public SceneViewArea(int x,int y,int width,int height) {
        
        area = new Rectangle(x, y, width, height);
    }
    
    /**
     * Update return rectangle with new imput data
     */
    public void updateArea(int x,int y,int width,int height)
    {
        // The rectangle is changed in place, so callers that keep the result of getArea see the
        // new values.
        area.x=x;
        area.y=y;
        area.width=width;
        area.height=height;
    }
    
    /**
     * Return this area rectangle
     */
    public Rectangle getArea()
    {
        return area;
    }  
    
    /**
     * Return Viewarea coordinate x
     */
    public int getX()
    {
        return area.x;
    }    
    
    /**
     * Return Viewarea coordinate y
     */
    public int getY()
    {
        return area.y;
    }  
        
    /**
     * Return Viewarea width
     */
    public int getWidth()
    {
        return area.width;
    }       
    
    /**
     * Return Viewarea height
     */
    public int getHeight()
    {
        return area.height;
    }
    
 
    /**
     * Return if this Viewarea contains this a double points array 
     * from SceneNodePolygon
     */
    public boolean contains(double[][] points)
    {
        boolean contain=true;
        
        // Returns true only when every point lies inside; a polygon with no point counts as
        // contained.
        for (int k=0; k < points.length; k++){
            double x = points[k][0];
            double y = points[k][1];

            // Rectangle.contains includes the left and top edges but not the right and bottom
            // ones.
            if(area.contains(x, y) == false) contain=false;
        }
        
        if(contain==true) return true;
            
        else return false;   
    }
    
    
    /**
     * Return if this Viewarea contains this SceneNode
     */
    public boolean contains(SceneNode sn)
    {
        // Only polygons are tested; any other node type returns false.
        if(sn.getType()==SNTYPE.POLYGON){
            SceneNodePolygon snp = (SceneNodePolygon)sn;
            double[][] points = snp.getPoints();
            return contains(points);
        }
        return false;
    }


    /**
     * Return if this Viewarea intersects the input rectangle
     */
    public boolean intersects(Rectangle rect) {  
        return area.intersects(rect);
    }
    
    
    /**
     * Return if this Viewarea intersects the bounds SceneNode
     */
    public boolean intersects(SceneNode sn)
    {
        if(sn.getType()==SNTYPE.POLYGON){
            SceneNodePolygon snp = (SceneNodePolygon)sn;
            // These are unzoomed scene points, while the area is compared against screen-space
            // bounds elsewhere.
            double[][] points = snp.getPoints();
            return intersects(points);
        }
        return false;
    }
    

    /**
     * Return if this Viewarea intersects the input double points array 
     * or corners of polygon from SceneNodePolygon
     */
    public boolean intersects(double[][] pts)
    {
        // True only when some vertex lies inside; a polygon that crosses the area with every
        // vertex outside returns false.
        for (int k=0; k < pts.length; k++){
            double x = pts[k][0];
            double y = pts[k][1];

            if(area.contains(x, y) == true) {
                return true;
            }
        }
        return false;   
    }

}
