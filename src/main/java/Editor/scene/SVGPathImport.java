package Editor.scene;

/**
 * Parses SVG path data into points and curves. Relative (lowercase) commands are read the same way
 * as absolute ones.
 */
public class SVGPathImport {
    
    String SVGPath;
    int nSegments; // M, L, H, V, C, S, Q, T
    int nCurves; // C, S, Q, T
    double[][] points;
    Curve[] curves;
    
    public SVGPathImport(String npath) {
        this.SVGPath = npath;
        // On null or empty input, points and curves stay null and the getters return null.
        if (SVGPath == null || SVGPath.isEmpty()) {
            System.out.println("Error:Path is Empty or Null");
        } else {
            // Commas are turned into spaces so that getSVGCoords can split on spaces alone.
            this.SVGPath = SVGPath.replaceAll(",", " ");
            getNSegmentsAndCurves();
            points = new double[nSegments][2];
            curves = new Curve[nCurves];
            createPointsAndCurves();
        }
    }
    
    /**
     * Counts command letters only. Any other letter, such as Z or A, adds neither a point nor a
     * curve.
     */
    private void getNSegmentsAndCurves() {
        nSegments = 0;
        nCurves = 0;
        for (int i = 0; i < SVGPath.length(); i++) {
            char chr = SVGPath.charAt(i);
            if (Character.isLetter(chr)) {
                if (chr == 'M'|| chr == 'L' || chr == 'H' || chr == 'V'
                       || chr == 'm' || chr == 'l' || chr == 'h' || chr == 'v') {
                    // M, L, H, V
                    nSegments++;
                } else if (chr == 'C'|| chr == 'S' || chr == 'c' || chr == 's') {
                    // Curve: C, S
                    nSegments++;
                    nCurves++;
                } else if (chr == 'Q' || chr == 'T' || chr == 'q' || chr == 't') {
                    // Curve: Q, T
                    nSegments++;
                    nCurves++;
                }
            }
        }
    }
    
    /**
     * Each command reads a fixed count of numbers, starting just after its letter. H and V read
     * one, and take the other coordinate from the point before.
     */
    private void createPointsAndCurves() {
        int pointsI = 0;
        int curvesI = 0;
        for (int i = 0; i < SVGPath.length(); i++) {
            char chr = SVGPath.charAt(i);
            if (Character.isLetter(chr)) { //upper & lowercase
                if (chr == 'M'|| chr == 'L' || chr == 'H' || chr == 'V'
                        || chr == 'm' || chr == 'l' || chr == 'h' || chr == 'v') {
                    // M, L, H, V
                    // Se esperan recibir 2 números: Coordenadas
                    double[] coords;
                    if (chr == 'H' || chr == 'h') {
                        coords = new double[]{getSVGCoords(SVGPath, i, 1)[0], points[pointsI-1][1]};
                    } else if (chr == 'V' || chr == 'v') {
                        coords = new double[]{points[pointsI-1][0], getSVGCoords(SVGPath, i, 1)[0]};
                    } else {
                        coords = getSVGCoords(SVGPath, i, 2);
                    }
                    points[pointsI][0] = coords[0];
                    points[pointsI][1] = coords[1];
                    pointsI++;
                } else if (chr == 'C'|| chr == 'S' || chr == 'c' || chr == 's') {
                    // Curve: C, S
                    // Se esperan recibir 3 parejas de números: Dos controladores y un punto
                    // coords[0 - 1]: Controlador 1
                    // coords[2 - 3]: Controlador 2
                    // coords[4 - 5]: End
                    // S gives only the second control and the end; it is stored as a full cubic
                    // whose first control is mirrored from the curve before, and T likewise as a
                    // quadratic.
                    double[] coords;
                    if (chr == 'S' || chr == 's') {
                        double[] sc = getSVGCoords(SVGPath, i, 4);
                        double[] mc = mirroredControl(pointsI, curvesI, CurveType.CUBIC);
                        coords = new double[]{mc[0], mc[1], sc[0], sc[1], sc[2], sc[3]};
                    } else {
                        coords = getSVGCoords(SVGPath, i, 6);
                    }
                    curves[curvesI] = new CurveC(pointsI, coords[0], coords[1], coords[2], coords[3]);
                    curvesI++;
                    points[pointsI][0] = coords[4];
                    points[pointsI][1] = coords[5];
                    pointsI++;
                } else if (chr == 'Q' || chr == 'T' || chr == 'q' || chr == 't') {
                    // Curve: Q, T
                    // Se esperan recibir parejas de números: Un controlador y una coordenada
                    // coords[0 - 1]: Controlador 1
                    // coords[2 - 3]: End
                    double[] coords;
                    if (chr == 'T' || chr == 't') {
                        double[] tc = getSVGCoords(SVGPath, i, 2);
                        double[] mc = mirroredControl(pointsI, curvesI, CurveType.QUAD);
                        coords = new double[]{mc[0], mc[1], tc[0], tc[1]};
                    } else {
                        coords = getSVGCoords(SVGPath, i, 4);
                    }
                    curves[curvesI] = new CurveQ(pointsI, coords[0], coords[1]);
                    curvesI++;
                    points[pointsI][0] = coords[2];
                    points[pointsI][1] = coords[3];
                    pointsI++;
                }
            }
        }
    }
    
    /**
     * The control of a smooth S or T: the last control of the curve ending at the point before,
     * mirrored about that point, or that point itself when no curve of the type ends there.
     */
    private double[] mirroredControl(int pointsI, int curvesI, CurveType type) {
        double[] p = points[pointsI-1];
        if (curvesI > 0 && curves[curvesI-1].getIndex() == pointsI-1 && curves[curvesI-1].getType() == type) {
            double[] c = curves[curvesI-1].getControls();
            return new double[]{2*p[0] - c[c.length-2], 2*p[1] - c[c.length-1]};
        }
        return p;
    }
    
    /**
     * Reads nCoords numbers, each ending at the next space or at the end of the path. The first
     * number must follow the command letter directly, as in "M10 20 L30 40", the form that
     * PathConverter writes.
     */
    private double[] getSVGCoords(String path, int startIndex, int nCoords) {
        double[] coords = new double[nCoords]; // Return
        int sidx = startIndex;
        int x = 0;
        int idx = 0;
        while(idx != -1 && x<nCoords) {
            idx = path.indexOf(' ', sidx+1);
            String testedPart = path.substring(sidx+1, idx == -1 ? path.length() : idx);
            coords[x] = Double.parseDouble(testedPart);
            x++;
            sidx = idx;
        }
        return coords;
    }
    
    public double[][] getPoints() {
        return points;
    }
    
    public Curve[] getCurves() {
        return curves;
    }
    
}
