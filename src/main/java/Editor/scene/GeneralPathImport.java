package Editor.scene;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Converts a GeneralPath into a point array plus a curve array, with each curve pointing at the
 * index of its end point.
 */
public class GeneralPathImport {
    
    int nSegments;
    int nCurves;
    boolean closed;
    double[][] points;
    Curve[] curves;
    GeneralPath gpath;
    
    /**
     * Two passes over the path: the first sizes the arrays, the second fills them. Both passes
     * must count segments the same way.
     */
    public GeneralPathImport(GeneralPath gpath) {
        this.gpath = gpath;
        getData();
        createFromData();
    }
    
    /**
     * Counts one point per MOVETO, LINETO, QUADTO and CUBICTO, and one curve per QUADTO and
     * CUBICTO. SEG_CLOSE only sets closed and adds no point.
     */
    private void getData() {
        // Creamos el iterador a partir del GeneralPath
        PathIterator pi = gpath.getPathIterator(null);
        nSegments = 0;
        nCurves = 0;
        closed = false;
        // Iteramos sobre el iterador que contiene los datos
        while (!pi.isDone()) {
            // coordinates[] guardará los datos de las coordenadas obtenidas por currentSegment(coordinates)
            double[] coordinates = new double[6];
            int type = pi.currentSegment(coordinates);   //da información sobre este segmento del Path y qué acción primitiva corresponde a qué hacer con estos datos.
            switch (type) {

                case PathIterator.SEG_MOVETO:
                nSegments++;
                break;

                case PathIterator.SEG_LINETO:
                nSegments++;
                break;

                case PathIterator.SEG_QUADTO:
                nSegments++;
                nCurves++;
                break;

                case PathIterator.SEG_CUBICTO:
                nSegments++;
                nCurves++;
                break;

                case PathIterator.SEG_CLOSE:
                closed = true;
                break;
            }
            pi.next();
        }
        System.out.println("nPoints "+nSegments);
    }
    
    /**
     * Each curve stores pointsI before it is incremented, so it refers to the point that holds its
     * end. For example, M, L, Q gives points 0, 1, 2, and the curve refers to 2.
     */
    public void createFromData() {
        points = new double[nSegments][2];
        curves = new Curve[nCurves];
        // Creamos el iterador a partir del GeneralPath
        PathIterator pi = gpath.getPathIterator(null);
        int pointsI = 0;
        int curvesI = 0;
        // Iteramos sobre el iterador que contiene los datos
        while (!pi.isDone()) {
            // coordinates[] guardará los datos de las coordenadas obtenidas por currentSegment(coordinates)
            double[] coordinates = new double[6];
            int type = pi.currentSegment(coordinates);   //da información sobre este segmento del Path y qué acción primitiva corresponde a qué hacer con estos datos.
            switch (type) {

                case PathIterator.SEG_MOVETO:
                System.out.println("move to "+coordinates[0]+", "+coordinates[1]);
                points[pointsI][0] = coordinates[0];
                points[pointsI][1] = coordinates[1];
                pointsI++;
                break;

                case PathIterator.SEG_LINETO:
                System.out.println("line to "+coordinates[0]+", "+coordinates[1]);
                points[pointsI][0] = coordinates[0];
                points[pointsI][1] = coordinates[1];
                pointsI++;
                break;

                case PathIterator.SEG_QUADTO:
                System.out.println("quadratic to "+coordinates[0]+", "+coordinates[1]+", "+coordinates[2]+", "+coordinates[3]);
                curves[curvesI] = new CurveQ(pointsI, coordinates[0], coordinates[1]);
                curvesI++;
                // End point of the quadratic segment
                points[pointsI][0] = coordinates[2];
                points[pointsI][1] = coordinates[3];
                pointsI++;
                break;

                case PathIterator.SEG_CUBICTO:
                System.out.println("cubic to "+coordinates[0]+", "+coordinates[1]+", "+coordinates[2]+", "+coordinates[3]+", "+coordinates[4]+", "+coordinates[5]);
                curves[curvesI] = new CurveC(pointsI, coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
                curvesI++;
                // End point of the cubic segment
                points[pointsI][0] = coordinates[4];
                points[pointsI][1] = coordinates[5];
                pointsI++;
                break;

                case PathIterator.SEG_CLOSE:
                System.out.println("close");
                // No añadir punto
                break;
            }
            pi.next();
        }
    }
    
    public double[][] getPoints() {
        return points;
    }
    
    public Curve[] getCurves() {
        return curves;
    }
    
    public boolean isClosed() {
        return closed;
    }
    
    /**
     * Any curve makes the result GENERALPATH, whether or not the path is closed. Otherwise closed
     * decides between POLYGON and POLYLINE.
     */
    public SceneNodePolygonType getPolygonType() {
        if (nCurves > 0) {
            return SceneNodePolygonType.GENERALPATH;
        }
        if (closed)
            return SceneNodePolygonType.POLYGON;
        else
            return SceneNodePolygonType.POLYLINE;
    }
}
