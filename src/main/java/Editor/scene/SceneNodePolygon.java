/*
 * Holds a polygon's points and curves in unzoomed scene units and, using the current zoom and
 * translation, turns them into a GeneralPath that serves for bounds, containment tests and
 * drawing. Each constructor copies the incoming points and curves, sets the stroke width to
 * strokeSize times zoom and then builds the path. translate refreshes zoom, translation and stroke
 * and rebuilds the path, while setPoints and setCurves only swap arrays, so makeGeneralPath must
 * be called afterwards for drawing and bounds to follow. getZoomedPoints and getPointsXYArrays map
 * each point as point*zoom+translation.
 */
package Editor.scene;

import Editor.tools.methods.FunctionsCopy;
import Editor.tools.methods.FunctionsSceneNodePolygons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * Class for paint a Polygon, stretch, fill and select a polygon.
 *
 * @see SceneNodeGFX
 *
 */
public class SceneNodePolygon extends SceneNodeGFX {


    /**
     * Each entry is an x,y pair in unzoomed scene units; zoom and translation are applied only
     * when mapping out to the path or the screen.
     */
    public double[][] points;
    /**
     * Empty when no curves are passed; getCurveFromIndex looks a curve up by its own index value,
     * not by its array position.
     */
    public Curve[] curves;

    private GeneralPath generalPath;

    private boolean debug = false;
    public DebugSceneNodeMode debugMode = DebugSceneNodeMode.NULL;

    /**
     * Decides, through isClosed, whether the path is closed, and in draw a POLYLINE is never
     * filled.
     */
    private SceneNodePolygonType polygonType;

    private boolean selected;
    private int[] selectedn = new int[1];


    /**
     * Uses the inherited strokeSize for the border width; ts is stored as given, not copied. Cap
     * style 0 is BasicStroke.CAP_BUTT.
     */
    public SceneNodePolygon(SceneNodePolygonType ptype, Color newcolor, double[][] newpoints, Curve[] newcurvs, String newname, double zm, double[] ts) {
        fillColor = newcolor;

        points = FunctionsCopy.pointsCopy(newpoints);

        if (newcurvs != null) {
            curves = FunctionsCopy.curvesCopy(newcurvs);
        } else {
            curves = new Curve[0];
        }

        // Throws if newname is null.
        name = new String(newname);

        type = SNTYPE.POLYGON;

        polygonType = ptype;

        zoom = zm;
        zoomedStrokeSize = strokeSize * zoom;
        stroke = new BasicStroke((float) zoomedStrokeSize, 0, BasicStroke.JOIN_ROUND);

        translation = ts;

        makeGeneralPath();

    }

    /**
     * Example: bdrsize 2 with zm 1.5 gives a drawn border 3 units wide.
     */
    public SceneNodePolygon(SceneNodePolygonType ptype, Color newcolor,boolean bdr, double bdrsize, Color bdrcolor, double[][] newpoints, Curve[] newcurvs, String newname, double zm, double[] ts) {

        fillColor = newcolor;

        points = FunctionsCopy.pointsCopy(newpoints);

        if (newcurvs != null) {
            curves = FunctionsCopy.curvesCopy(newcurvs);
        } else {
            curves = new Curve[0];
        }

        name = new String(newname);

        type = SNTYPE.POLYGON;

        isStroke = bdr;
        strokeColor = bdrcolor;
        strokeSize = bdrsize;
        zoomedStrokeSize = bdrsize * zm;

        polygonType = ptype;

        zoom = zm;
        translation = ts;

        stroke = new BasicStroke((float) zoomedStrokeSize, 0, BasicStroke.JOIN_ROUND);

        makeGeneralPath();
    }
    
    
    /**
     * Casts the node, so passing a non-polygon throws ClassCastException; zoom comes from zm, and
     * translation is not taken from the source.
     */
    public SceneNodePolygon(SceneNode scnode, double zm)
    {
        SceneNodePolygon spoly = (SceneNodePolygon)scnode;
        fillColor = spoly.getFillColor();
        points = FunctionsCopy.pointsCopy(spoly.getPoints());

        // Curves are copied only when the source has at least one; a null or empty source gives an
        // empty array, so curves is not null after construction.
        if (spoly.getCurves() != null && spoly.getCurves().length>0) { 
            Curve[] newcurv = spoly.getCurves();
            curves = FunctionsCopy.curvesCopy(newcurv);
            System.out.println("Curve:True");
        } else {
            curves = new Curve[0];
            System.out.println("Curve:False");
        }

        name = new String(spoly.getName());

        type = SNTYPE.POLYGON;

        isStroke = spoly.isStroke();
        strokeColor = spoly.getStrokeColor();
        strokeSize = spoly.getStrokeSize();
        zoomedStrokeSize = strokeSize * zm;

        polygonType = spoly.getPolygonType();

        zoom = zm;

        stroke = new BasicStroke((float) zoomedStrokeSize, 0, BasicStroke.JOIN_ROUND);

        makeGeneralPath();
    }

    /**
     * With visibility false, draw paints nothing at all.
     */
    public void show(boolean boolshow){
        visibility = boolshow;
    }
    
    
    /**
     * Return the SceneNodePolygonType of this polygon
     */
    public SceneNodePolygonType getPolygonType() {
        return polygonType;
    }

    /**
     * Return if the polygon is closed
     */
    public boolean isClosed() {
        return FunctionsSceneNodePolygons.getClosingStateFromPolygonType(polygonType);
    }

    /**
     * Set the SceneNodePolygonType
     */
    public void setPolygonType(SceneNodePolygonType type) {
        polygonType = type;
    }

    /**
     * Return the Curve array
     */
    public Curve[] getCurves() {
        return curves;
    }

    
    /**
     * Takes the source's arrays and path by reference without rebuilding, so both objects share
     * them until one replaces them.
     */
    public void setFromDebugPolygon(DebugSceneNodePolygon source) {
        points = source.points; 
        curves = source.curves;
        generalPath = source.generalPath;
    }

    
    /**
     * Set the double array of points
     */
    public void setPoints(double[][] pts) {    
        // Only swaps the reference; generalPath keeps the old shape until makeGeneralPath or
        // translate runs.
        points = pts;
    }

    
    /**
     * Set the Curve array
     */
    public void setCurves(Curve[] cvs) {
        curves = cvs;
    }

    /**
     * Return the double array of points
     */
    public double[][] getPoints() {
        return points;
    }


    /**
     * Return the GeneralPath of this polygon
     */
    public GeneralPath getGeneralPath() {
        return generalPath;
    }

    /**
     * Return the points with zoom and translation applied
     */
    public double[][] getZoomedPoints() {
        // Example: point (10,20) with zoom 2 and translation (5,5) becomes (25,45).
        double[][] array = new double[points.length][2];
        for (int i = 0; i < points.length; i++) {
            array[i][0] = points[i][0] * zoom + translation[0];
            array[i][1] = points[i][1] * zoom + translation[1];
        }
        return array;
    }

    /**
     *
     * @return return the int[2][] with x and y points arrays
     */
    public int[][] getPointsXYArrays() {

        int[][] array = new int[2][points.length];
        for (int i = 0; i < points.length; i++) {
            // The int cast truncates toward zero: 12.7 becomes 12 and -3.4 becomes -3.
            array[0][i] = (int) (points[i][0] * zoom + translation[0]);
            array[1][i] = (int) (points[i][1] * zoom + translation[1]);
        }
        return array;
    }
    
    /**
     * Return this polygon as Java Polygon
     */
    public Polygon getJavaPolygon() {

        int[][] array = getPointsXYArrays();
        // The point count is passed as npoints, so every point becomes a vertex.
        return new Polygon(array[0], array[1], array[0].length);
    }

    /**
     * Return the Rectangle bounds of the GeneralPath of this polygon
     */
    public Rectangle getRealBounds(){
        // The path is built with zoom and translation already applied, so these bounds are in
        // screen units, the same as getBounds.
        return generalPath.getBounds();
    }
    
    /**
     * Return the Rectangle bounds with zoom and translation
     */
    @Override
    public Rectangle getBounds() {
        return generalPath.getBounds();
    }

    /**
     * Set BasicStroke size (line)
     */
    @Override
    public void setStrokeSize(double size) {
        strokeSize = size;
        zoomedStrokeSize = strokeSize * zoom;
        // BasicStroke cannot be changed in place, so a new one is made; size 3 at zoom 0.5 draws
        // 1.5 wide.
        stroke = new BasicStroke((float) zoomedStrokeSize, 0, BasicStroke.JOIN_ROUND);
    }

    /**
     * Test if the input position is within distancemax of a point of this polygon
     */
    public boolean testDistance(double distancemax, double x, double y) {

        // Undoes translation and then zoom to reach scene units: screen (25,45) with translation
        // (5,5) and zoom 2 gives (10,20). A zoom of 0 makes the coordinates infinite or NaN, so no
        // point matches.
        x -= translation[0];
        y -= translation[1];
        x /= zoom;
        y /= zoom;

        selected = false;
        for (int k = 0; k < points.length; k++) {
            double nx = points[k][0];
            double ny = points[k][1];

            // Tests a square, not a circle, with strict bounds, so a point exactly distancemax
            // away on one axis does not match; distancemax is in scene units and covers
            // distancemax*zoom on screen.
            if (x > nx - distancemax && x < nx + distancemax && y > ny - distancemax && y < ny + distancemax) {
                return true;
            }       
        }
        return false;
    }
    
    /**
     * Unselect
     */
    public void unselect() {
        selected = false;
    }

    
    /**
     * Return if this polygon contains the input point
     */
    public boolean contains(double x, double y) {

        // The path is in screen units, so x and y must already be zoomed and translated, unlike in
        // testDistance.
        if (generalPath.contains(x, y)) {
            return true;
        }

        return false;
    }

    
    /**
     * Translate the polygon
     */
    public void translate(double zm, double[] ts) {

        // The ts array is kept by reference; the path is rebuilt so that bounds and drawing follow
        // the new zoom and translation.
        zoom = zm;
        translation = ts;
        zoomedStrokeSize = strokeSize * zoom;
        stroke = new BasicStroke((float) zoomedStrokeSize, 0, BasicStroke.JOIN_ROUND);

        makeGeneralPath();
    }
    

    /**
     * Returns the array position of the first curve whose getIndex equals idx, or -1 when none
     * matches or curves is null.
     */
    private int getCurveFromIndex(int idx) {

        if (curves != null) {
            for (int i = 0; i < curves.length; i++) {
                Curve tmpc = curves[i];
                if (tmpc.getIndex() == idx) {
                    return i;
                }
            }
        }
        return -1;
    }
 
    
    /**
     * With input points, curves and mode, set the GeneralPath
     * from the polygonType (POLYGON|POLYLINE|CIRCLE)
     */
    public void makeGeneralPath() {
        generalPath = FunctionsSceneNodePolygons.makeGeneralPath(points,curves,isClosed(),zoom,translation);
    }

    
    /**
     * Draw
     */
    @Override
    public void draw(Graphics2D g2d) {
    
        // Fill is drawn before the outline so the outline stays on top; the outline shows when
        // either debug or isStroke is set.
        if(visibility == true) {
            if (fill == true && getPolygonType() != SceneNodePolygonType.POLYLINE) {
                g2d.setPaint(fillColor);
                g2d.fill(generalPath);
            }
            if (debug == true || isStroke == true) {
                g2d.setPaint(strokeColor);
                g2d.setStroke(stroke);
                g2d.draw(generalPath);
            }
        }
    }

}
