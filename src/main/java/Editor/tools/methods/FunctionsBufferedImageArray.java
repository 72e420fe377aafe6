package Editor.tools.methods;

import java.awt.image.BufferedImage;

/**
 * Class containing methods to deal with BufferedImage Arrays.
 * This class permits to deal with list as BufferedImage Arrays. 
 * It permits to add an object in a BufferedImage array, append an object into a BufferedImage array, remove the last element of a given BufferedImage array.
 */
public class FunctionsBufferedImageArray {
    
        /**
        * Adds a BufferedImage in a BufferedImage array at a specific index.
        *
        * @param   objects  The BufferedImage array.
        * @param   obj  The BufferedImage to add.
        * @param   index  The index where the BufferedImage must be added.
        * @return  The new BufferedImage array with the added BufferedImage.
    */
    public static BufferedImage[] add(BufferedImage[] objects, BufferedImage obj, int index) {
        
        //create a tmp array
        BufferedImage[] tmparray = new BufferedImage[objects.length + 1];
        
        //copy first part of objects if not selection is the first element of the parent
        System.arraycopy(objects, 0, tmparray, 0, index);
        
        //append object to tmpArray
        tmparray[index] = obj;
        
        //copy second part of objects if selection is not the last element of the parent
        System.arraycopy(objects, index, tmparray, index + 1, objects.length - index);
        
        // The index must be in 0..objects.length; index equal to length appends, and any other
        // value makes arraycopy throw.
        return tmparray;
    
    }
    
        /**
        * Appends a BufferedImage in an BufferedImage array.
        *
        * @param   objects  The BufferedImage array.
        * @param   obj  The object to add.
        * @return  The new BufferedImage Array with the appended BufferedImage.
    */
    public static BufferedImage[] append(BufferedImage[] objects, BufferedImage obj) {
        
        //init index to the array length
        int index = objects.length;
        
        //create a tmp array
        BufferedImage[] tmparray = new BufferedImage[objects.length + 1];
        
        //copy first part of objects if not selection is the first element of the parent
        System.arraycopy(objects, 0, tmparray, 0, index);
        
        //append object to tmpArray
        tmparray[index] = obj;
        
        //copy second part of objects if selection is not the last element of the parent
        System.arraycopy(objects, index, tmparray, index + 1, objects.length - index);
        
        // Because index equals objects.length, the second arraycopy copies zero elements and is a
        // no-op.
        return tmparray;
    
    }
    
    /**
     * Removes the last object of an BufferedImage array.
     *
     * @param   objects  The BufferedImage array.
     * @return The new BufferedImage array without the last object.
    */
    public static BufferedImage[] removeLast(BufferedImage[] objects) {
        
        //Create a new selection Array
        BufferedImage[] tmpArray = new BufferedImage[objects.length - 1];
        
        //Copy content to the new Array
        System.arraycopy(objects, 0, tmpArray, 0, objects.length - 1);
        
        // An empty input makes the new length -1 and throws NegativeArraySizeException; the input
        // array is left untouched.
        return tmpArray;
    
    }
}
