/*
 * Converts a java.awt.geom.Area outline into a flat list of path points and a separate list of
 * curve records that hold control points. The constructor walks the area's path twice. getData
 * counts segments to size the arrays, then createFromData walks the path again and fills them, so
 * both passes must count the same segment kinds. Every segment, including each close, adds one
 * entry to points. Quadratic and cubic segments also add a Curve that stores the index of its end
 * point in points, plus its control coordinates.
 */
package Editor.scene;

import java.awt.geom.Area;
import java.awt.geom.PathIterator;

public class AreaImport {
  /**
   * Counts from getData: nSegments sizes points, and nCurves sizes curves.
   */
  int nSegments, nCurves, nCloses;
  /**
   * True if any subpath was closed, not only if all of them were.
   */
  boolean closed;
  double[][] points;
  Curve[] curves;
  Area gpath;

  public AreaImport(Area gpath) {
    this.gpath = gpath;
    getData(); // fill points & such arrays with appropriate length
    createFromData();
  }

  private void getData() {
    PathIterator pi = gpath.getPathIterator(null);
    nSegments = 0;
    nCurves = 0;
    nCloses = 0;
    closed = false;
    while (!pi.isDone()) {
      double[] coordinates = new double[6];
      int type = pi.currentSegment(coordinates);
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
        nSegments++;
        nCloses++;
        closed = true;
        break;
      default:
        break;
      }
      pi.next();
    }
    System.out.println("nPoints " + nSegments);
  }

  public void createFromData() {
    // These sizes come from getData's counts; a segment kind counted there but not filled here, or
    // the reverse, would misalign or overrun the arrays.
    points = new double[nSegments][2];
    curves = new Curve[nCurves];
    PathIterator pi = gpath.getPathIterator(null);
    int pointsI = 0;
    int curvesI = 0;
    // Index in points of the latest move-to, so a close can copy that subpath's first point.
    int startI = 0;
    while (!pi.isDone()) {
      double[] coordinates = new double[6];
      int type = pi.currentSegment(coordinates);
      switch (type) {
      case PathIterator.SEG_MOVETO:
        System.out.println("move to " + coordinates[0] + ", " + coordinates[1]);
        startI = pointsI;
        points[pointsI][0] = coordinates[0];
        points[pointsI][1] = coordinates[1];
        pointsI++;
        break;
      case PathIterator.SEG_LINETO:
        System.out.println("line to " + coordinates[0] + ", " + coordinates[1]);
        points[pointsI][0] = coordinates[0];
        points[pointsI][1] = coordinates[1];
        pointsI++;
        break;
      case PathIterator.SEG_QUADTO:
        System.out.println("quadratic to " + coordinates[0] + ", " + coordinates[1] + ", " + coordinates[2] + ", " + coordinates[3]);
        // The curve keeps pointsI, the slot its end point is about to take. For example, after
        // moveTo(0,0), quadTo(5,5,10,0) gives a CurveQ with index 1 and control (5,5), and
        // points[1] becomes (10,0).
        curves[curvesI] = new CurveQ(pointsI, coordinates[0], coordinates[1]);
        curvesI++;
        points[pointsI][0] = coordinates[2];
        points[pointsI][1] = coordinates[3];
        pointsI++;
        break;
      case PathIterator.SEG_CUBICTO:
        System.out.println("cubic to " + coordinates[0] + ", " + coordinates[1] + ", " + coordinates[2] + ", " + coordinates[3] + ", " + coordinates[4] + ", " + coordinates[5]);
        curves[curvesI] = new CurveC(pointsI, coordinates[0], coordinates[1], coordinates[2], coordinates[3]);
        curvesI++;
        points[pointsI][0] = coordinates[4];
        points[pointsI][1] = coordinates[5];
        pointsI++;
        break;
      case PathIterator.SEG_CLOSE:
        System.out.println("close");
        // Closing repeats the start of the current subpath.
        points[pointsI][0] = points[startI][0];
        points[pointsI][1] = points[startI][1];
        pointsI++;
        break;
      default:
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
   * Any curve or any close makes the shape a polygon; only straight paths that are never closed
   * are polylines.
   */
  public SceneNodePolygonType getPolygonType() {
    if (nCurves > 0) return SceneNodePolygonType.POLYGON;
    if (closed) return SceneNodePolygonType.POLYGON;
    return SceneNodePolygonType.POLYLINE;
  }
}
