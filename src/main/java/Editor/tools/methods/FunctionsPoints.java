package Editor.tools.methods;

/**
 * Class containing methods to deal with point arrays.
 * This public final class permits to convert a point array to a String.
 */
public final class FunctionsPoints {
    
    /**
     * Converts a point array into a String.
     *
     * @param   points  The Point array to convert.
     * @return  The string containing all Point values separated by a comma, each point is surrounded by brackets.
     */
    public static String pointsToString(double[][] points) {
        
        //init points string
        String pstr = "";
        
        //loop to construct string points
        for (int k = 0; k < points.length; k++) {
            // Coordinates are truncated toward zero by the int cast, so 2.9 becomes 2 and -2.9
            // becomes -2. The output looks like "(1,2),(3,4)".
            pstr += "(";
            int x =(int) points[k][0];
            pstr += Integer.toString(x);
            pstr += ",";
            int y = (int) points[k][1];
            pstr += Integer.toString(y);
            pstr += ")";
            //add a comma except for last point
            if (k != points.length - 1) {
                // The comma is placed between points only, and an empty array gives "".
                pstr += ",";
            }
        }
        
        return pstr;
    
    }
}
