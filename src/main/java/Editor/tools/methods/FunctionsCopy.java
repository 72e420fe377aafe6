package Editor.tools.methods;

import Editor.scene.Curve;
import Editor.scene.CurveC;
import Editor.scene.CurveQ;
import Editor.scene.CurveType;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * Class containing all the methods to copy objects used in the scene.
 * This public final class permits to copy point arrays, double arrays,
 * Color objects and Curve arrays.
 */
public final class FunctionsCopy {
    
    /**
     * Copy the content points in a new Point double array.
     *
     * @param   source  The source code to copy.
     * @return  The new double array.
    */
    public static double[][] pointsCopy(double[][] source) {
        
        //create a new point arrays
        double[][] tmppoints = new double[source.length][2];
        
        //copy values to the new array
        for (int i = 0; i < source.length; i++) {
            // Only the first two values of each row are copied, so extra coordinates are dropped
            // and the new rows are always length 2.
            tmppoints[i][0] = source[i][0];
            tmppoints[i][1] = source[i][1];
        }
        
        return tmppoints;
    
    }
    
    /**
     * Copy the content points in a new Point Array.
     *
     * @param   source  The source code to copy.
     * @return  The new Point Array.
    */
    public static Point2D[] pointsCopy(Point2D[] source) {
        
        //create a new point arrays
        Point2D[] tmppoints = new Point2D[source.length];
        
        //copy values to the new array
        for (int i = 0; i < source.length; i++) {
            // New Point2D.Double objects give a deep copy, so moving a copied point never moves
            // the source point.
            Point2D newPoint = new Point2D.Double();
            newPoint.setLocation(source[i].getX(), source[i].getY());
            tmppoints[i] = newPoint;
        }
        
        return tmppoints;
    
    }
    
    /**
     * Copy a Curve array. 
     *
     * @param   source  The original Array.
     * @return  The new Curve array.
    */
    public static Curve[] curvesCopy(Curve[] source) {
        
        //create a new point arrays
        Curve[] newCurves = new Curve[source.length];
        
        //copy values to the new array
        for (int i = 0; i < source.length; i++) {
            //assign current source curve
            Curve tmpc = source[i];
            //get index
            int idx = tmpc.getIndex();
            //get controls
            double[] ctrls = tmpc.getControls();
            
            //created new Curve with index and controls
            if (tmpc.getType() == CurveType.QUAD) {
                // A quad copy reads ctrls[0..1] and a cubic copy reads ctrls[0..3], so the
                // controls array must be at least that long.
                newCurves[i] = new CurveQ(idx,ctrls[0],ctrls[1]);
            } else if (tmpc.getType() == CurveType.CUBIC) {
                // A curve whose type is neither QUAD nor CUBIC leaves its slot null in the result.
                newCurves[i] = new CurveC(idx,ctrls[0],ctrls[1],ctrls[2],ctrls[3]);
            }
        }
        
        return newCurves;
    
    }
    
    /**
     * Copy a Color. 
     *
     * @param   color  The original color.
     * @return  The new copied color.
    */
    public static Color colorCopy(Color color) {
        // The copy keeps alpha, because the four-argument constructor is used.
        return new Color(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha());
    }
    
}
