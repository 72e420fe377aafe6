package Editor.tools.methods;

import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePack;
import Editor.tools.objects.IndicesArray;

/**
 * This class groups methods dealing with SceneNode arrays related operations, it permits to create
 * SceneNode arrays starting from objects and SceneNode arrays,
 * append, add, remove, remove into SceneNode arrays.
 * This class also permits to test existence of SceneNode into SceneNode arrays, testing if an object exist, if SceneNode arrays are the same, get indices, SceneNode depending on their indices in their parents
 * SceneNode arrays.
 * This class permits as well to pack (creating a new array with several arrays depending on their parent relationship and their indices into their parents)
 * and to print (SOUT) SceneNode arrays.
 * This class also permits to duplicate SceneNode arrays, remove from the SceneNode array
 * depending on indices.
 */
public class FunctionsSceneNodeArray {
    
    /**
     * Creates a new array from an object.
     *
     * @param   obj  The object to add in the first place.
     * @return The new created array.
    */
    public static SceneNode[] create(SceneNode obj) {
        
        SceneNode[] path = new SceneNode[1];
        
        path[0] = obj;
        
        return path;
    
    }
    
    /**
     * Copy the content of the array to a newly created array, it then appends the object at the end of the new array.
     *
     * @param   objects  Array to copy content to the new Array.
     * @param   obj  The object to add at the end.
     * @return The new created array.
    */
    public static SceneNode[] create(SceneNode[] objects, SceneNode obj) {
        
        // Starting from an empty array, the result is a copy of objects followed by obj, so a path
        // can be extended without touching the original.
        return append(new SceneNode[0],objects,obj);
    
    }
    
    /**
     * Adds an object in an array at a specific index.
     *
     * @param   objects  The Array.
     * @param   obj  The object to add.
     * @param   index  The index where the object must be added.
     * @return  The new array with the added object.
    */
    public static SceneNode[] add(SceneNode[] objects, SceneNode obj, int index) {
        
        //create a tmp array
        SceneNode[] tmparray = new SceneNode[objects.length + 1];
        
        //copy first part of objects if not selection is the first element of the parent
        System.arraycopy(objects, 0, tmparray, 0, index);
        
        //append object to tmpArray
        tmparray[index] = obj;
        
        //copy second part of objects if selection is not the last element of the parent
        System.arraycopy(objects, index, tmparray, index + 1, objects.length - index);
        
        // The index must be in 0..objects.length, and length itself appends; any other value makes
        // arraycopy throw.
        return tmparray;
    
    }
    
    /**
     * Appends an object in an array.
     *
     * @param   objects  The Array.
     * @param   obj  The object to add.
     * @return  The new array with the appended object.
    */
    public static SceneNode[] append(SceneNode[] objects, SceneNode obj) {
        
        //init index to the array length
        int index = objects.length;
        
        //create a tmp array
        SceneNode[] tmparray = new SceneNode[objects.length + 1];
        
        //copy first part of objects if not selection is the first element of the parent
        System.arraycopy(objects, 0, tmparray, 0, index);
        
        //append object to tmpArray
        tmparray[index] = obj;
        
        //copy second part of objects if selection is not the last element of the parent
        System.arraycopy(objects, index, tmparray, index + 1, objects.length - index);
        
        // The second arraycopy copies zero elements here, because index equals objects.length.
        return tmparray;
    
    }
    
    /**
     * Appends an Array to another array.
     *
     * @param   objects  The Array 1.
     * @param   objs  The Array 2.
     * @return  The new array with the appended Array.
    */
    public static SceneNode[] append(SceneNode[] objects, SceneNode[] objs) {
        
        //init index to the array length
        int index = objects.length;
        
        //create a tmp array
        SceneNode[] tmparray = new SceneNode[objects.length + objs.length];
        
        //copy first part of objects if not selection is the first element of the parent
        System.arraycopy(objects, 0, tmparray, 0, index);
        
        //append object to tmpArray
        System.arraycopy(objs, 0, tmparray, index, objs.length);
        
        return tmparray;
    
    }
    
    /**
     * Appends an Array and an object to another array.
     * The order is : objs before obj.
     * @param   objects  The Array 1.
     * @param   objs  The Array 2.
     * @param   obj  The object to add.
     * @return  The new array with the appended Array and object.
    */
    public static SceneNode[] append(SceneNode[] objects, SceneNode[] objs, SceneNode obj) {
        
        //init index to the array length
        int index = objects.length;
        
        //create a tmp array
        SceneNode[] tmparray = new SceneNode[objects.length + objs.length + 1];
        
        //copy first part of objects if not selection is the first element of the parent
        System.arraycopy(objects, 0, tmparray, 0, index);
        
        //append object to tmpArray
        System.arraycopy(objs, 0, tmparray, index, objs.length);
        
        // obj goes into the very last slot, after all of objs.
        tmparray[objects.length + objs.length] = obj;
        
        return tmparray;
    
    }
    
    /**
     * Moves one element in an array.
     * The element is moved down the stacking order.
     *
     * @param   objects  The Array.
     * @param   index  The index of the object to move.
     * @return  The new array with the moved object.
    */
    public static SceneNode[] moveDown(SceneNode[] objects, int index) {
        
            //if index not null
            if (index != 0) {
                
                //create a tmp array
                SceneNode[] tmparray = objects.clone();
                
                //get record
                SceneNode rec = objects[index];
                // Only index 0 is refused (null is returned). A negative or out-of-range index
                // throws instead.
                SceneNode rec2 = objects[index - 1];
                
                //insert il down
                tmparray[index] = rec2;
                // The swap is done on a shallow clone, so the input array order is unchanged while
                // the nodes themselves are shared.
                tmparray[index-1] = rec;
                
                //return result
                return tmparray;   
                
            }
        //returns null if not possible
        return null;
    
    }
    
    /**
     * Moves one element in an array.
     * The element is moved up the stacking order.
     *
     * @param   objects  The Array.
     * @param   index  The index of the object to move.
     * @return  The new array with the moved object.
    */
    public static SceneNode[] moveUp(SceneNode[] objects, int index) {
        
            //if index is possible
            if (index != objects.length - 1) {
                
                //create a tmp array
                SceneNode[] tmparray = objects.clone();
                
                //get record
                SceneNode rec = objects[index];
                // Only the last index is refused (null is returned); other out-of-range values
                // throw.
                SceneNode rec2 = objects[index + 1];
                
                //insert il down
                tmparray[index] = rec2;
                // The swap is done on a shallow clone, so the input array keeps its order.
                tmparray[index + 1] = rec;
                
                //return result
                return tmparray;
              
            }
            
        //returns null if not possible
        return null;
    
    }
    
    /**
     * Remove the last object of an array.
     *
     * @param   objects  The Array.
     * @return The new array without the last object.
    */
    public static SceneNode[] removeLast(SceneNode[] objects) {
        
        //Create a new selection Array
        SceneNode[] tmpArray = new SceneNode[objects.length - 1];
        
        //Copy content to the new Array
        System.arraycopy(objects, 0, tmpArray, 0, objects.length - 1);
        
        // An empty input throws NegativeArraySizeException, because the new length would be -1.
        return tmpArray;
    
    }
    
    /**
     * Remove an element of a specific index in an array.
     *
     * @param   objects  The Array.
     * @param   index  The index of the object to remove.
     * @return  The new array without the removed object.
    */
    public static SceneNode[] remove(SceneNode[] objects, int index) {
        
        //Create a new selection Array
        SceneNode[] tmpArray = new SceneNode[objects.length - 1];
        
        //Copy First Part
        System.arraycopy(objects, 0, tmpArray, 0, index);
        
        //Copy second Part
        System.arraycopy(objects, index + 1, tmpArray, index, objects.length - index - 1);
        
        // For index k, the elements after k shift left by one. For example, removing index 1 of
        // [a,b,c] gives [a,c].
        return tmpArray;
    
    }
    
    /**
     * Removes a specific object from an array.
     *
     * @param   objects  The Array 1.
     * @param   object  The object to remove.
     * @return  The new array without the removed object.
    */
    public static SceneNode[] remove(SceneNode[] objects, SceneNode object) {
        
        //Create a new selection Array
        SceneNode[] tmpArray = new SceneNode[objects.length - 1];
        
        // The result is always one shorter than the input. If object is missing, storing the last
        // kept item runs past the end and throws. If object occurs twice, the last slot stays
        // null.
        int index = 0;
        
        //Copy First Part
        for (int i = 0; i < objects.length; i++) {
            // Elements are matched by reference identity, not by equals.
            if (objects[i] != object) {
                tmpArray[index] = objects[i];
                index ++;
            }
        }
        
        return tmpArray;
    
    }
    
    /**
     * Removes a specific range of object from an array between the first index to the last index (both inclusive).
     *
     * @param   objects  The Array 1.
     * @param   firstIndex  The first index where to remove.
     * @param   lastIndex  The last index where to remove.
     * @return  The new array without the removed object.
    */
    public static SceneNode[] removeIndexesFromParent(SceneNode[] objects, int firstIndex, int lastIndex) {
        
        //Find the length of the new Array
        int number = lastIndex - firstIndex + 1;
        // The range is inclusive. Removing indices 1..2 of a length-5 array leaves 5 - 2 = 3
        // elements, which are [0],[3],[4].
        int newLength = objects.length - number;
        
        //Create a new selection Array
        SceneNode[] tmpArray = new SceneNode[newLength];
        
        //Copy First Part
        for (int i = 0; i < newLength; i++) {
            if (i < firstIndex) {
                tmpArray[i] = objects[i];
            } else {
                // Elements after the range shift left by the number removed.
                tmpArray[i] = objects[i + number];
            }
        }
        
        return tmpArray;
    
    }
    
    /**
     * Test if the object is in the array.
     *
     * @param   obj  The object to test.
     * @param   array  The array to process.
     * @return  True or False depending if SceneNode is found or not.
    */
    public static boolean isInArray(SceneNode obj, SceneNode[] array) {
        for (int i = 0; i < array.length; i++) {
            // Identity comparison, so an equal but distinct node is not found.
            if (array[i] == obj) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Find if a SceneNode exist in an Array.
     *
     * @param   objects  The Array.
     * @return  True or False depending if SceneNodes exist.
    */
    public static boolean exist(SceneNode[] objects) {
        
        if (objects != null) {
            if (objects.length > 0) {
                // Returns true only for a non-null, non-empty array.
                return true;
            }
            return false;
        }
        return false;
    
    }
    
    /**
     * Find if there are multiples SceneNodes in an Array.
     *
     * @param   objects  The Array.
     * @return  True or False depending if multiples SceneNodes exist.
    */
    public static boolean isMultiple(SceneNode[] objects) {
        
        if (objects.length > 1) {
            return true;
        }
        return false;
    
    }
    
    /**
     * Get SceneNodes from an Array at specified indices.
     *
     * @param   objects  The Array.
     * @param   indices  The array indices of the SceneNodes to return.
     * @return  The wanted SceneNodes.
    */
    public static SceneNode[] getNodes(SceneNode[] objects, int[] indices) {
        
           SceneNode[] tmp = new SceneNode[indices.length];
           for (int i = 0; i < indices.length; i++) {
               // Each index must be a valid position in objects; results follow the order of
               // indices, and duplicates are kept.
               tmp[i] = objects[indices[i]];
           }
           return tmp;
    
    }
    
    /** Get the parents of SceneNodes.
     *
     * @param   objects  The SceneNodes Array.
     * @return  The parents of SceneNodes.
    */
    public static SceneNode[] getParentsOf(SceneNode[] objects) {
        
         SceneNode[] tmp = new SceneNode[objects.length];
         for (int i = 0; i < objects.length; i++) {
             // A node whose parent is null gives a null entry.
             tmp[i] = objects[i].getParent();
         }
        return tmp;
    
    }
    
    /**
     * Get the indices of objects.
     *
     * @param   objects  The SceneNodes Array.
     * @return  The indices of SceneNodes.
    */
    public static int[] getIndicesOf(SceneNode[] objects) {
        
        int[] indices = new int[objects.length];
        
        for (int i = 0; i < objects.length; i++) {
            indices[i] = objects[i].getIndex();
        }
        
        return indices;
    
    }
    
    /** 
     * Gets the index of the SceneNode in its parents.
     * @param child The child to find the index into the parent.
     * @return The index of the child.
    */
    public static int getIndexOf(SceneNode child) {
        // The parent is cast to SceneNodeGroup, so a null parent leads to a NullPointerException
        // in the next overload.
        return FunctionsSceneNodeArray.getIndexOf((SceneNodeGroup) child.getParent(),child);
    }
    
    /** 
     * Gets the index of the SceneNode in its parents.
     * @param parent The parent of the child.
     * @param child The child to find the index into the parent.
     * @return The index of the child.
    */
    public static int getIndexOf(SceneNodeGroup parent, SceneNode child) {
        
        //get Child index
        return FunctionsSceneNodeArray.getIndexOf(parent.getSceneNodes(),child);

    }
    
    /** 
     * Gets the index of the SceneNode in its parents.
     * @param objects The array of objects to search the index the parent.
     * @param object The object to find.
     * @return The index of the object (-1) if not found.
    */
    public static int getIndexOf(SceneNode[] objects, SceneNode object) {
        
        for (int i = 0; i < objects.length; i++) {
            // Identity match; the first occurrence wins.
            if (objects[i] == object) {
                return i;
            }
        }

        // Not found gives -1.
        return -1;

    }
    
    /**
    * Compare SceneNode Array and return true if equal.
    * @param objects the first Array.
    * @param objects2 the second Array.
    * @return true if arrays are equal
    */
    public static boolean equal(SceneNode[] objects, SceneNode[] objects2) {
       
       //case where the two Arrays have the same length
       if (objects.length == objects2.length) {
           // Compares by element identity in order. A null array throws, and arrays of different
           // lengths are never equal.
           for (int i = 0; i < objects.length; i++) {
               if (objects[i] != objects2[i]) {
                   return false;
               }
           }
           System.out.println("OBJS EQUAL TRUE!!");
           return true;
       }
       return false;
    }
    
    /**
     * Create a list of ScenePack depending on the passed object.
     * @param array The SceneNode array to process.
     * @param iArray The Indices Array.
     * @return An array of packed SCenePack arrays containing objects with matching indices.
     */
    public static SceneNodePack[] pack(SceneNode[] array, IndicesArray[] iArray) {
        
        //contain number of packs
        int nPacks = 0;
        
        // There can be at most one pack per node, so the buffer is sized to array.length.
        int[] tmpNSceneNodesPerPack = new int[array.length];
        
        //loop through Objects and pack them depending on consecutive indices at the same level
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                //if Scene Node is in the same path or on the same level,
                if (FunctionsIndicesArray.isEqualToPlusOne(iArray[i].indices, iArray[i-1].indices)) {
                   // A node continues the current pack only when its indices are the previous
                   // node's indices plus one at the last position. For example, [0,2],[0,3],[1,0]
                   // gives packs of 2 and 1.
                   tmpNSceneNodesPerPack[nPacks] ++;                       
                } else { 
                    nPacks ++;
                    //add first number
                    tmpNSceneNodesPerPack[nPacks] = 1;
                }
            //case where i is zero    
            } else {
                tmpNSceneNodesPerPack[nPacks] = 1;
            }
        }
        
        //construct matrix of size
        SceneNode[][] tmpSNode = new SceneNode[nPacks + 1][];
        
        //loop through each pack
        int t = 0;
        // nPacks is the last pack's index, so there are nPacks + 1 packs.
        for (int i = 0; i < nPacks + 1; i++) {
            
            //create a new SceneNode of size
            tmpSNode[i] = new SceneNode[tmpNSceneNodesPerPack[i]];
            
            //loop through Scene Nodes in pack
            for (int j = 0; j < tmpNSceneNodesPerPack[i]; j++) {
                // t walks array in order, so every pack takes a contiguous run. This relies on
                // array and iArray being in the same order.
                tmpSNode[i][j] = array[t];
                t++;
            }
        }
        
                    //re-assign array and make several ScenePacks
                    SceneNodePack[] tmp = new SceneNodePack[nPacks + 1];
                    for (int i = 0; i < nPacks + 1; i++) {
                        tmp[i] = new SceneNodePack(tmpSNode[i]);
                    }
                    
        return tmp;
    
    }
    
    /**
     * This method duplicates an Array of SceneNodes.
     * @param objects The array to duplicate.
     * @return the new Array.
     */
    public static SceneNode[] duplicate(SceneNode[] objects) {
        
        SceneNode[] tmpArray = new SceneNode[objects.length];
        // This is a shallow copy: the array is new, but the nodes are shared.
        System.arraycopy(objects, 0, tmpArray, 0, objects.length);
        
        return tmpArray;
    
    }
    
    /**
     * This method test whether an Array of SceneNodes having the same parent
     * @param objects The array to test.
     * @return true or false depending whether or not the SceneNode have the same parent
     */
    public static boolean haveSameParents(SceneNode[] objects) {
        
        // An empty input throws here; the loop also compares element 0 with itself.
        SceneNode firstSceneNode = objects[0];
        boolean sameParent = true;
        
        SceneNode firstParent = firstSceneNode.getParent();
        
        for (int i = 0; i < objects.length; i++) {
            SceneNode sn = objects[i];
            SceneNode parent = sn.getParent();
            
            // Parents are compared by identity. The loop keeps going after the first mismatch, but
            // the result is already false.
            if (parent != firstParent) {
                sameParent = false;
            }
        }
        
        return sameParent;
    
    }
    
    /**
     * Prints SceneNodes to the output.
     * @param objects The array to print out.
     */
    public static void print(SceneNode[] objects) {
        print(objects,",");
    }
    
    /**
     * Prints SceneNodes to the output.
     * @param objects The array to print out.
     * @param separator The separator between two names.
     */
    public static void print(SceneNode[] objects, String separator) {
        
        for (int i = 0; i < objects.length; i++) {
            //print out SceneNode name
            System.out.print(objects[i]);
            if (i != objects.length-1) {
                System.out.print(separator);
            }
        }
        
        // Ends with a newline, so an empty array prints just the newline.
        System.out.print("\n");
    
    }
    
    /**
     * Returns a String representing the array composed of SceneNodes.
     * @param objects The array to be represented in String.
     */
    public static String toString(SceneNode[] objects) {
        
        String output = "";
        
        for (int i = 0; i < objects.length; i++) {
            //print out SceneNode name
            output += objects[i].getName();
            if (i != objects.length-1) {
                // Names are joined with "/", path style, such as "main/g1/p".
                output += "/";
            }
        }
    
    return output;
    
    }
    
}
