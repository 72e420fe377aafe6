/*
 * Turns Java2D paths and point arrays into compact text: SVG path data, a bracketed debug listing,
 * and an SVG polygon points list. Both path methods walk the untransformed path one segment at a
 * time. Each casts every coordinate to int, appends a fixed format for each segment type, then
 * trims the single trailing separator. The methods are static and keep no state between calls.
 */
package Editor;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public final class PathConverter
{
    public static String GeneralPathToSVGPath(GeneralPath gpath)
    {
        PathIterator pi = gpath.getPathIterator(null);
        String output = "";
        while(!pi.isDone())
        {
            //first the integers for the path
            double[] coordinates = new double[6];
            // currentSegment fills only as many entries as the segment type needs, and six covers
            // a cubic's three points.
            int type = pi.currentSegment(coordinates);
            switch(type)
            {
                case PathIterator.SEG_MOVETO:
                    // The (int) cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes
                    // -3.
                    output += "M"+(int)coordinates[0]+" "+(int)coordinates[1]+" ";
                    break;
                case PathIterator.SEG_LINETO:
                    output += "L"+(int)coordinates[0]+" "+(int)coordinates[1]+" ";
                    break;
                case PathIterator.SEG_QUADTO:
                    output += "Q"+(int)coordinates[0]+" "+(int)coordinates[1]+" "+(int)coordinates[2]+" "+(int)coordinates[3]+" ";
                    break;
                case PathIterator.SEG_CUBICTO:
                    output += "C"+(int)coordinates[0]+" "+(int)coordinates[1]+" "+(int)coordinates[2]+" "+(int)coordinates[3]+" "+(int)coordinates[4]+" "+(int)coordinates[5]+" ";
                    break;
                case PathIterator.SEG_CLOSE:
                    // Close adds no trailing space, so moveTo(0,0), lineTo(10,5), closePath gives
                    // "M0 0 L10 5 Z" and needs no trim, while without the close the trailing space
                    // is trimmed to "M0 0 L10 5".
                    output += "Z";
                    break;
            }
            pi.next();
        }
        
        // An empty path has no character to check and stays "".
        if(!output.isEmpty() && output.charAt(output.length()-1)==' ')
        {
            output = output.substring(0, output.length()-1);
        }
        return output;
    }
    public static String GeneralPathToString(GeneralPath gpath)
    {
        PathIterator pi = gpath.getPathIterator(null);
        String output = "";
        while(!pi.isDone())
        {
            //first the integers for the path
            double[] coordinates = new double[6];
            int type = pi.currentSegment(coordinates);
            // SEG_CLOSE has no case here, so closes add nothing: moveTo(0,0), lineTo(10,5) gives
            // "M(0,0),L(10,5)" after the trim.
            switch(type)
            {
                case PathIterator.SEG_MOVETO:
                    output += "M("+(int)coordinates[0]+","+(int)coordinates[1]+"),";
                    break;
                case PathIterator.SEG_LINETO:
                    output += "L("+(int)coordinates[0]+","+(int)coordinates[1]+"),";
                    break;
                case PathIterator.SEG_QUADTO:
                    output += "Q("+(int)coordinates[0]+","+(int)coordinates[1]+","+(int)coordinates[2]+","+(int)coordinates[3]+"),";
                    break;
                case PathIterator.SEG_CUBICTO:
                    output += "C("+(int)coordinates[0]+","+(int)coordinates[1]+","+(int)coordinates[2]+","+(int)coordinates[3]+","+(int)coordinates[4]+","+(int)coordinates[5]+"),";
                    break;
            }
            pi.next();
        }
        
        // A path with no segments, or only close segments, stays "".
        if(!output.isEmpty() && output.charAt(output.length()-1)==',')
        {
            output = output.substring(0, output.length()-1);
        }
        return output;
    }
    /**
     * Writes truncated "x,y" pairs separated by single spaces and stops before the last row, so a
     * five-row closed square gives four pairs, such as "0,0 20,0 20,20 0,20". An empty array makes
     * length -1, the loop is skipped and "" is returned.
     */
    public static String pointsToSVGPolygon(double[][] points)
    {
        String pstr = "";
        int length = points.length-1;
        for(int i = 0; i<length; i++)
        {
            int x = (int)points[i][0];
            pstr += Integer.toString(x);
            pstr += ",";
            int y = (int)points[i][1];
            pstr += Integer.toString(y);
            if(i!=length-1)
            {
                pstr += " ";
            }
        }
        return pstr;
    }
    
}
