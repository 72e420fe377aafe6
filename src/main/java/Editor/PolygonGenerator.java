/*
 * Builds closed point lists for a square, a fixed star, a regular polygon on a circle, a
 * two-radius star and a square with cut corners. Each result is a double[n][2] of x,y rows whose
 * last row repeats the first. The circular shapes rotate one start point about the centre once per
 * vertex with AffineTransform. No state is kept between calls.
 */
package Editor;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class PolygonGenerator
{
    /**
     * Returns five rows for a square of side sint, with its corner at (xint, yint), ending back on
     * that corner.
     */
    public double[][] createCubefromPoints(int sint, int xint, int yint)
    {
        double x = xint;
        double y = yint;
        double s = sint;
        double[][] points = {{x,y},{x+s,y},{x+s,y+s},{x,y+s},{x,y}};
        return points;
    }
    /**
     * Returns eleven fixed-offset rows spanning x to x+200 and y+10 to y+190; the size never
     * changes.
     */
    public double[][] createStarfromPoints(int xint, int yint)
    {
        double x = xint;
        double y = yint;
        double[][] points = {{x,y+85},{x+75,y+75},{x+100,y+10},{x+125,y+75},{x+200,y+85},{x+150,y+125},{x+160,y+190},{x+100,y+150},{x+40,y+190},{x+50,y+125},{x+0,y+85}};
        return points;
        
    }
    /**
     * Places nPoints vertices on a circle whose diameter, not radius, is the radius argument,
     * starting at (x - radius/2, y), plus a closing copy of that start; an nPoints of zero yields
     * only the start.
     */
    public double[][] createCirclefromPoints(int xint, int yint, int nPoints, double radius)
    {   
        double x = xint;
        double y = yint;
        double demiradius = radius/2;
        double[][] startpoints = {{x-demiradius,y},{x+demiradius,y}};
        double[][] finalPoints = new double[nPoints+1][2];
        Point2D[] ptsz = new Point2D[2];
        
        ptsz[0] = new Point2D.Double();
        ptsz[0].setLocation(startpoints[0][0], startpoints[0][1]);
        
        ptsz[1] = new Point2D.Double();
        ptsz[1].setLocation(startpoints[1][0], startpoints[1][1]);
        
        Point2D[] storeptsz;
       
        double angle = 0;
        
        for(int i = 0; i<nPoints; i++)
        {
            angle = 360.0/nPoints*i;
            storeptsz = new Point2D[2];
            
            // transform allocates a point for each null slot of the fresh array, and only the
            // first point is kept. With centre (0,0), radius 100 and nPoints 4, the angles 0, 90,
            // 180 and 270 give about (-50,0), (0,-50), (50,0) and (0,50).
            AffineTransform.getRotateInstance(Math.toRadians(angle),x,y).transform(ptsz,0,storeptsz,0,ptsz.length);
            
            finalPoints[i][0] = storeptsz[0].getX();
            finalPoints[i][1] = storeptsz[0].getY();
        }
        finalPoints[nPoints][0] = startpoints[0][0];
        finalPoints[nPoints][1] = startpoints[0][1];
        return finalPoints;
    }
    /**
     * Computes vertices on two circles, of diameters radiusA and radiusB, at the same angles as
     * createCirclefromPoints, then interleaves them.
     */
    public double[][] createStarCirclefromPoints(int xint, int yint, int nPoints, double radiusA, double radiusB)
    {   
        double x = xint;
        double y = yint;
        double demiradiusA;
        double demiradiusB;
        double[][] tempPointsA = new double[nPoints+1][2];
        double[][] tempPointsB = new double[nPoints+1][2];
        
        double[][] startpointsA;
        Point2D[] ptszA;
        Point2D[] storeptszA;
        
        double[][] startpointsB;
        Point2D[] ptszB;
        Point2D[] storeptszB;
       
        double angle = 0;
        
        
        demiradiusA = radiusA/2;
        startpointsA = new double[][] {{x-demiradiusA,y},{x+demiradiusA,y}};
        
        ptszA = new Point2D[2];
        
        ptszA[0] = new Point2D.Double();
        ptszA[0].setLocation(startpointsA[0][0], startpointsA[0][1]);
        
        ptszA[1] = new Point2D.Double();
        ptszA[1].setLocation(startpointsA[1][0], startpointsA[1][1]);
        
        for(int i = 0; i<nPoints; i++)
        {
            angle = 360.0/nPoints*i;
            storeptszA = new Point2D[2];
            
            AffineTransform.getRotateInstance(Math.toRadians(angle),x,y).transform(ptszA,0,storeptszA,0,ptszA.length);
            
            tempPointsA[i][0] = storeptszA[0].getX();
            tempPointsA[i][1] = storeptszA[0].getY();
        }
        demiradiusB = radiusB/2;
        startpointsB = new double[][] {{x-demiradiusB,y},{x+demiradiusB,y}};
        ptszB = new Point2D[2];
        
        ptszB[0] = new Point2D.Double();
        ptszB[0].setLocation(startpointsB[0][0], startpointsB[0][1]);
        
        ptszB[1] = new Point2D.Double();
        ptszB[1].setLocation(startpointsB[1][0], startpointsB[1][1]);
        
        for(int i = 0; i<nPoints; i++)
        {
            angle = 360.0/nPoints*i;
            storeptszB = new Point2D[2];
            
            AffineTransform.getRotateInstance(Math.toRadians(angle),x,y).transform(ptszB,0,storeptszB,0,ptszB.length);
            
            tempPointsB[i][0] = storeptszB[0].getX();
            tempPointsB[i][1] = storeptszB[0].getY();
        }
        double[][] finalPoints = new double[nPoints+1][2];
        boolean binary = false;
        
        // binary starts false, so even indices come from B and odd ones from A: nPoints 4 gives B
        // at 0°, A at 90°, B at 180° and A at 270°. The rows are shared with the temporary arrays,
        // not copied.
        for(int i = 0; i<nPoints; i++)
        {
            if(binary)
            {
                finalPoints[i] = tempPointsA[i];
                binary = false;
            }
            else
            {
                finalPoints[i] = tempPointsB[i];
                binary = true;
            }
        }
        
        finalPoints[nPoints][0] = startpointsB[0][0];
        finalPoints[nPoints][1] = startpointsB[0][1];
        return finalPoints;
    }
    /**
     * Returns nine rows around a square of half-side sizex/2, by integer division, centred on
     * (xint, yint), with each corner cut back by (int)rad. With sizex 100, rad 10 and centre (0,0)
     * the rows start (-40,-50), (40,-50), (50,-40), (50,40).
     */
    public double[][] createBrokenRectanglefrom4Points(int xint, int yint, int sizex, int sizey, double rad){
        int x = xint;
        int y = yint;
        double[][] points = new double[9][2];
        int retract = (int)rad;
        int demiSizex = sizex/2;
        int demiSizey = sizex/2;
        int min_x = x-demiSizex;
        int max_x = x+demiSizex;
        int min_y = y-demiSizey;
        int max_y = y+demiSizey;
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
        
        // The closing row is the same array object as row 0, so an in-place edit of one also moves
        // the other.
        points[8] = points[0];
        return points;
        
    }

}
