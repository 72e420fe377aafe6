package Editor;

import Editor.scene.Curve;
import Editor.scene.CurveC;
import Editor.scene.CurveQ;

/**
 * PathGenerator generates shapes made of curves.
 */
public class PathGenerator {
    private double[][] points;
    private Curve[] curves;
    private int x, y;
    private double radius;
    //Bounding points. The extremities of the generated shape.
    private int min_x, max_x, min_y, max_y;
    /**
     *Generates a Rounded Rectangle from 4 points.
     * @param xint centerX
     * @param yint centerY
     * @param sizex sizeX
     * @param sizey sizeY
     * @param rad Radius of Corners
     */
    public void createRoundRectanglefrom4Points(int xint, int yint, int sizex, int sizey, double rad){
        x = xint;
        y = yint;
        radius = rad;
        // Eight points around the shape plus a ninth closing point.
        points = new double[9][2];
        // The corner radius is cut to an int, so 2.7 becomes 2.
        int retract = (int)radius;
        //The size must be the same in both axis, or it will be deformed.
        int demiSizex = sizex/2;
        // Both half sizes come from sizex, so sizey is not used and the shape is always square;
        // sizex 10 gives a half size of 5.
        int demiSizey = sizex/2;
        min_x = x-demiSizex;
        max_x = x+demiSizex;
        min_y = y-demiSizey;
        max_y = y+demiSizey;
        // Each pair of points marks one straight side, with its ends pulled in from the corners by
        // retract.
        points[0][0] = min_x+retract;
        points[0][1] = min_y;
        points[1][0] = max_x-retract;
        points[1][1] = min_y;
        
        points[2][0] = max_x;
        points[2][1] = min_y+retract;
        points[3][0] = max_x;
        points[3][1] = max_y-retract;
        
        points[4][0] = max_x-retract;
        points[4][1] = max_y;
        points[5][0] = min_x+retract;
        points[5][1] = max_y;
        
        points[6][0] = min_x;
        points[6][1] = max_y-retract;
        points[7][0] = min_x;
        points[7][1] = min_y+retract;
        
        // The closing point shares the first point's array, so a change to one shows in the other.
        points[8] = points[0];
        createRoundRectangleCurvesFromPoints();
    }
    /**
     * Transforms the rounded rectangle points into Curves
     */
    private void createRoundRectangleCurvesFromPoints(){
        // Each quadratic uses the box corner between its two neighbouring straight sides as its
        // control point.
        curves = new Curve[4];
        int ctrlx1 = max_x;
        int ctrly1 = min_y;
        // The first CurveQ argument is a point index: 2, 4, 6 and 8 are the points that follow
        // each corner.
        curves[0] = new CurveQ(2, ctrlx1, ctrly1);
        ctrlx1 = max_x;
        ctrly1 = max_y;
        curves[1] = new CurveQ(4, ctrlx1, ctrly1);
        ctrlx1 = min_x;
        ctrly1 = max_y;
        curves[2] = new CurveQ(6, ctrlx1, ctrly1);
        ctrlx1 = min_x;
        ctrly1 = min_y;
        curves[3] = new CurveQ(8, ctrlx1, ctrly1);
    }
    /**
     * Creates a circle from 4 points, made of 4 cubic curves.
     * @param xint centerX
     * @param yint centerY
     * @param rad size of the circle
     */
    public void createCirclefrom4Points(int xint, int yint, double rad){
        x = xint;
        y = yint;
        
        radius = rad;
        //Creates the points of polygon
        PolygonGenerator polygen = new PolygonGenerator();
        // Four points plus a closing copy, each half of rad from the centre.
        points = polygen.createCirclefromPoints(x, y, 4, radius);
        // Must run before the curves are built, as they read the min and max fields set here.
        getBoundingBox();
        createCircleCubicCurvesFrom4Points();
    }
    /**
     * Creates a Circle from 2 points, made of 2 Cubics Curves.
     * @param xint centerX
     * @param yint centerY
     * @param rad size of the circle
     */
    public void createCirclefrom2Points(int xint, int yint, double rad){
        x = xint;
        y = yint;
        radius = rad;
        double radiusBy2 = radius/2;
        //Can be changed to fit thee circles.
        double retract = radius/1.5;
        points = new double[3][2];
        
        // The two points are rad apart, so rad acts as a diameter here.
        points[0][0] = x-radiusBy2;
        points[0][1] = y;
        points[1][0] = x+radiusBy2;
        points[1][1] = y;
        // The closing point shares the first point's array.
        points[2] = points[0];
        
        curves = new Curve[2];
        
        double ctrlx1 = points[0][0];
        double ctrly1 = points[0][1]-retract;
        double ctrlx2 = points[1][0];
        double ctrly2 = points[1][1]-retract;
        curves[0] = new CurveC(1, ctrlx1, ctrly1, ctrlx2, ctrly2);
        
        ctrlx1 = points[1][0];
        ctrly1 = points[1][1]+retract;
        ctrlx2 = points[0][0];
        ctrly2 = points[0][1]+retract;
        curves[1] = new CurveC(2, ctrlx1, ctrly1, ctrlx2, ctrly2);
    }
    private void getBoundingBox(){
        //Gets the radius to put the bouding box on borders (maximums, not edges) of shape
        int radiusBy2 = (int) (radius/2);
        min_x = x-radiusBy2;
        max_x = x+radiusBy2;
        min_y = y-radiusBy2;
        max_y = y+radiusBy2;
    }
    /**
     * A circle is generated from 4 points, transformed to 4 cubic Bézier curves.
     * In anyway this is not an exact circle, but this seems to be the best solution.
     */
    private void createCircleCubicCurvesFrom4Points(){
        curves = new Curve[4];
        double radiusBy4 = radius/4.0;
        // Control offset is radius/4 less a ninth of that, cut to an int; radius 36 gives 9 - 1 =
        // 8.
        int retract = (int)(radiusBy4-radiusBy4/9.0);
        int ctrlx1 = min_x;
        int ctrlx2 = min_x+retract;
        int ctrly1 = min_y+retract;
        int ctrly2 = min_y;
        curves[0] = new CurveC(1, ctrlx1, ctrly1, ctrlx2, ctrly2);
        ctrlx1 = max_x-retract;
        ctrlx2 = max_x;
        ctrly1 = min_y;
        ctrly2 = min_y+retract;
        curves[1] = new CurveC(2, ctrlx1, ctrly1, ctrlx2, ctrly2);
        ctrlx1 = max_x;
        ctrlx2 = max_x-retract;
        ctrly1 = max_y-retract;
        ctrly2 = max_y;
        curves[2] = new CurveC(3, ctrlx1, ctrly1, ctrlx2, ctrly2);
        ctrlx1 = min_x+retract;
        ctrlx2 = min_x;
        ctrly1 = max_y;
        ctrly2 = max_y-retract;
        curves[3] = new CurveC(4, ctrlx1, ctrly1, ctrlx2, ctrly2);
    }
    /**
     * Getter for the points.
     * @return points
     */
    public double[][] getPoints(){
        return points;
    }
    /**
     * Getter for the curves.
     * @return curves
     */
    public Curve[] getCurves(){
        return curves;
    }
}
