/*
 * Wraps an int array; the array-taking constructor keeps that same array object.
 */
package Editor.tools.objects;

public class IndicesArray
{

    public int[] indices;

    public IndicesArray(int nIndices)
    {
        indices = new int[nIndices];
    }

    public IndicesArray(int[] indices)
    {
        this.indices = indices;
    }
}
