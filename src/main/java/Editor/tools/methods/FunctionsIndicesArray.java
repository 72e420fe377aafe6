package Editor.tools.methods;

import Editor.tools.objects.IndicesArray;

/**
 * Class containing methods to deal with IndicesArray objects.
 * This class permits to compare IndicesArrays to check equality,
 * greatness or checks whether an IndicesArray objects only differs by +1.
 * It also permits to find the next position of an IndicesArray in the stacking Indices system.
 */
public class FunctionsIndicesArray {
    
    /**
     * Find the position of the next indices given a stacking order moving option.
     * @param array The array to inspect.
     * @param start The start indices from where it seeks a new position.
     * @param step The movement state (0 returns the position of indices equal to start).
     * @return The position of the seeked indices (0 if none is found).
     */
    public static int findNextIndicesArray(IndicesArray[] array, IndicesArray start, int step) {
        
        // Returning 0 when nothing is found cannot be told apart from a match at position 0.
        int output = 0;
        
        //count
        int found = 0;
        
        //loop
        for (int i = 0; i < array.length; i++) {
            
            IndicesArray iArray = array[i];
            
            //on the same path
            if (step == 0 && FunctionsIndicesArray.isEqualTo(iArray.indices,start.indices)) {
                    // With step 0, the first exact match returns at once. Otherwise the loop finds
                    // the smallest entry strictly greater than start.
                    return i;
            }
            
            //case looking for indices of array greater than start
            if (FunctionsIndicesArray.isGreaterThan(iArray.indices,start.indices)) {
                
                // The first greater entry seeds the candidate, and later entries replace it only
                // when they are smaller, leaving the minimum above start.
                if (found == 0) {
                    output = i;
                    found++;
                } else if (FunctionsIndicesArray.isSmallerThan(iArray.indices,array[output].indices)) {
                    output = i;
                    found++;
                }
            
            }
            
        }
        
        return output;
        
    }
    
    /**
     * Check whether an indicesArray is equal to another indicesArray
     * @param target the target indicesArray.
     * @param source the source indicesArray
     * @return true if equality found, false if not found.
     */
    public static boolean isEqualTo(int[] target, int[] source) {
        
        // The loop assumes source is at least as long as target, and extra source entries are
        // ignored.
        
        //loop through all indices
        for (int j = 0; j < target.length; j++) {
            if (target[j] != source[j]) {
                return false;
            }
        }
        
        return true;
        
    }
    
    /**
     * Check whether an indicesArray is strictly greater to another indicesArray.
     * @param target the target indicesArray.
     * @param source the source indicesArray
     * @return true if greatness found, false if not found.
     */
    public static boolean isGreaterThan(int[] target, int[] source) {
        
        // Only the common prefix is compared, so [1,2] against [1,2,5] counts as equal and returns
        // false.
        int length = Math.min(target.length,source.length);
        boolean escape = false;
        boolean equal = true;
        
        //loop through all indices
        for (int j = 0; j < length; j++) {
            // Once a higher position has been seen, later lower positions no longer matter. For
            // example, [2,0] is greater than [1,9].
            if (target[j] > source[j]) {
                escape = true;
                equal = false;
            } else if (target[j] != source[j]) {
                equal = false;
                // The first differing position decides the result, which makes this a
                // lexicographic compare.
                if (! escape) {
                    return false;
                }
            }
        }
        
        if (equal) {
            return false;
        }
        
        return true;
        
    }
    
    /**
     * Check whether an indicesArray is strictly smaller to another indicesArray.
     * @param target the target indicesArray.
     * @param source the source indicesArray
     * @return true if smallness found, false if not found.
     */
    public static boolean isSmallerThan(int[] target, int[] source) {
        
        // This mirrors isGreaterThan. [1,9] is smaller than [2,0], and a shared prefix alone is
        // not smaller.
        int length = Math.min(target.length,source.length);
        boolean escape = false;
        boolean equal = true;
        
        //loop through all indices
        for (int j = 0; j < length; j++) {
            if (target[j] < source[j]) {
                escape = true;
                equal = false;
            } else if (target[j] != source[j]) {
                equal = false;
                if (! escape) {
                    return false;
                }
            }
        }
        
        if (equal) {
            return false;
        }
        
        return true;
        
    }
    
    /**
     * Check whether an inidicesArray is equal to another inidicesArray plus 1 at the last position.
     * @param target the target indicesArray.
     * @param source the source indicesArray
     * @return true if equality found, false if not found.
     */
    public static boolean isEqualToPlusOne(int[] target, int[] source) {
        
        //loop through all indices
        for (int j = 0; j < target.length; j++) {
            // The last position must be exactly +1 and the others equal. For example, [0,3]
            // against [0,2] is true, and [0,2] against [0,2] false.
            if (j == (target.length - 1) ? target[j] != source[j] + 1 : target[j] != source[j]) {
                return false;
            }
        }
        
        return true;
        
    }
}
