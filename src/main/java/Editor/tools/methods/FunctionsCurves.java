package Editor.tools.methods;

import Editor.scene.Curve;

/**
 * Class containing methods to deal with Curve objects.
 * This class permits to find the position of a Curve in a Curve array.
 */
public class FunctionsCurves {
    
    /**
    * Get the array position id of a curve with a curve index
    *
    * @param   curves  The Curve array to process.
    * @param   idx  The index of the curve.
    * @return  The array position id (-1 if not found).
    */
    public static int getCurveFromIndex(Curve[] curves, int idx) {
        //look through curves 
        if (curves != null) {
            // Curves are compared by their stored index, not by array position, so the two can
            // differ. The first match wins, and a null entry throws.
            for (int i = 0; i < curves.length; i++) {
                //assign the current Curve
                Curve tmpc = curves[i];
                //test if the curve has the currentIndex
                if (tmpc.getIndex() == idx) {
                    return i;
                }
            }
        }
        // A null array and a missing index both return -1.
        return -1;
    
    }
}
