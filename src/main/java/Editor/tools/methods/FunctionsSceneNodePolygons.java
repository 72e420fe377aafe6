package Editor.tools.methods;

import Editor.scene.Curve;
import Editor.scene.CurveType;
import Editor.scene.SNTYPE;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;

import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

public class FunctionsSceneNodePolygons
{

    /**
     * creates Generalpath from SceneNodePolygon, unscaled and untranslated.
    *
     * @param snp
     * @return
     */
    public static GeneralPath makeOriginalGeneralPath(final SceneNodePolygon snp)
    {
	// Identity transform: zoom 1.0 and a zero translation leave every coordinate as stored.
	return makeGeneralPath(snp.getPoints(), snp.getCurves(), snp.isClosed(), 1.0, new double[]
	{ 0.0, 0.0 });
    }

    /**
     * creates a Generalpath form thr given input
     *
     * @param points
     * @param curves
     * @param closed
     * @param zoom
     * @param translation
     * @return <code>GeneralPath</code>
     */
    public static GeneralPath makeGeneralPath(final double[][] points, final Curve[] curves, final boolean closed,
	    double zoom, double[] translation)
    {
	// Needs at least one point; an empty points array throws at points[0]. Each coordinate maps as
	// value*zoom+translation, so x=10, zoom 2, offset 5 gives 25.
	GeneralPath generalPath = new GeneralPath();
	generalPath.moveTo(points[0][0] * zoom + translation[0], points[0][1] * zoom + translation[1]);

	for (int k = 1; k < points.length; k++)
	{
	    // A result of -1 means no curve ends at point k, so a straight line is drawn to it.
	    int cc = FunctionsCurves.getCurveFromIndex(curves, k);
	    if(cc != -1)
	    {
		Curve tmpc = curves[cc];
		// A curve of any type other than CUBIC or QUAD adds no segment, so point k is skipped.
		if(tmpc.getType() == CurveType.CUBIC)
		{    
		    // Control points share the same zoom and translation as the end points, so the curve
		    // keeps its shape under scaling.
		    generalPath.curveTo(tmpc.getControls()[0] * zoom + translation[0], tmpc.getControls()[1] * zoom + translation[1],
					tmpc.getControls()[2] * zoom + translation[0], tmpc.getControls()[3] * zoom + translation[1],
					points[k][0] * zoom + translation[0], points[k][1] * zoom + translation[1]);
		}
		else if(tmpc.getType() == CurveType.QUAD)
		{
		    generalPath.quadTo(tmpc.getControls()[0] * zoom + translation[0], tmpc.getControls()[1] * zoom + translation[1],
					points[k][0] * zoom + translation[0], points[k][1] * zoom + translation[1]);
		}
	    }
	    else
	    {
		generalPath.lineTo(points[k][0] * zoom + translation[0], points[k][1] * zoom + translation[1]);
	    }
	}
	if (closed)
	{
	    generalPath.closePath();
	}
	return generalPath;
    }

    /**
     * Method appends path 2 to path 1, connecting them.
     *
     * @param path1
     * @param path2
     */
    public static void addGeneralPath(GeneralPath path1, GeneralPath path2)
    {
	// With connect true, the first moveTo of path2 becomes a lineTo from the end of path1.
	path1.append(path2, true);
    }

    /**
     * returns all <code>SceneNodePolygon</code> joined in one
     *
     * @param path
     */
    public static GeneralPath makeGeneralPath(SceneNode[] path)
    {
	GeneralPath out = new GeneralPath();
	GeneralPath add;
	for (int i = 0; i < path.length; i++)
	{
	    // Every element is cast to SceneNodePolygon; a group here throws ClassCastException.
	    add = FunctionsSceneNodePolygons.makeOriginalGeneralPath((SceneNodePolygon) path[i]);
	    // Connecting appends join each polygon to the previous one with a line segment.
	    out.append(add, true);
	}

	return out;
    }

    /**
     * returns all of the inputed <code>GenerealPaths></code> joined in one
     *
     * @param path
     * @return
     */
    public static GeneralPath makeGeneralPath(GeneralPath[] path)
    {
	GeneralPath out = new GeneralPath();
	for (int i = 0; i < path.length; i++)
	{
	    // Each path is connected to the one before it rather than started as a separate subpath.
	    out.append(path[i], true);
	}
	return out;
    }

    /**
     * Method returns a Area derived from the <code>SceneNodePolygon</code>'s.<br>
     * It finds <code>SceneNodePolygon</code>'s that are already completely enclosed by another scenenode and ignores those.
     * (cause while painting in FullView or Perspective they are not seen and only eat speed.)
     *
     * @param sns
     * @return
     */
    public static Area makeArea(SceneNode[] sns)
    {
	// Walks back to front; a polygon is skipped only when the area built so far contains all its
	// points.
	Area areaOne = new Area();
	Area areaTwo = null;
	Area tmp = null;
	boolean multi = false;
	boolean add = false;
	// goes through the Array from the back to the front knowing that the last elements will be drawn over the
	// previous in the FullView.
	for (int i = sns.length - 1; i > -1; i--)
	{
	    SceneNode sn = sns[i];
	    // Groups recurse and always join the area, with no enclosure test.
	    if (sn.getType() == SNTYPE.GROUP)
	    {
		SceneNodeGroup sng = (SceneNodeGroup) sn;
		tmp = makeArea(sng.getSceneNodes());
		add = true;
	    }
	    else
	    {
		SceneNodePolygon snp = (SceneNodePolygon) sn;
		if (multi)
		{
		    // tests if this scenenodepolygon is totally enclosed by the area collected so far
		    int intersect = areaIntersectSceneNodePolygon(areaOne, snp);
		    // areaIntersectSceneNodePolygon returns only 0, 1 or 2, so this test never matches and
		    // every polygon is added.
		    if (intersect == 8)// if enclosed
		    {

			add = false;
		    }
		    else
		    {
			// creates area for this snp
			add = true;
			GeneralPath gpath = makeOriginalGeneralPath(snp);
			tmp = new Area(gpath);
		    }
		}
		else
		{
		    // creates area for this snp in case its the first to be created
		    GeneralPath gpath = makeOriginalGeneralPath(snp);
		    tmp = new Area(gpath);
		}
	    }
	    // add the current snp to the area
	    if (multi && add == true)
	    {
		areaTwo = new Area(tmp);
		areaOne.add(areaTwo);
	    }
	    else
	    {
		// The first element processed replaces the empty start area; an empty array returns an
		// empty Area.
		areaOne = new Area(tmp);
		multi = true;
	    }

	}

	return areaOne;
    }

    /**
     * returns the closing state (parameter <code>closed</code>) for a brand new <code>SceneNodePolygon</code> according to the
     * given <code>Editor.scene.SceneNodePolygonType</code>
     *
     * @param i
     * @return
     */
    public static boolean getClosingStateFromPolygonType(SceneNodePolygonType i)
    {
	// Types not listed fall to default and start open.
	switch (i)
	{
	    case POLYGON:
		return true;
	    case POLYLINE:
		return false;
	    case GENERALPATH:
		return true;
	    default:
		return false;
	}
    }

    /**
     * returns 0 if none of the points of the second Figure lie inside the first,<br>
     * 1 if some of them do and<br>
     * 2 when every point of the second Figure lies inside the first.<br>
     *
     * @param one
     *            first Figure
     * @param snp
     * @return
     */
    public static int areaIntersectSceneNodePolygon(Area one, SceneNodePolygon snp)
    {
	double[][] points = snp.getPoints();
	// Only vertices are tested, so control points bulging outside are ignored.
	boolean contain = true, intersect = false;
	for (int k = 0; k < points.length; k++)
	{
	    double x = points[k][0];
	    double y = points[k][1];
	    if(one.contains(x, y))
	    {
		intersect = true;
	    }
	    else
	    {
		contain = false;
	    }
	}
	// contain wins over intersect; an empty points array returns 2, since contain stays true.
	int output = 0;
	if (intersect)
	{
	    output = 1;
	}
	if (contain)
	{
	    output = 2;
	}
	return output;
    }
}
