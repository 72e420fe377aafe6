package Editor.tools.objects;

public class IndicesArray
{

    public int[] indices;

    public IndicesArray(int nIndices)
    {
        // Java already zero-fills new int arrays; the loop only restates that.
        int[] idxs = new int[nIndices];
        for (int i = 0; i < nIndices; i++)
        {
            idxs[i] = 0;
        }
        indices = idxs;
    }

    public IndicesArray(int[] indices)
    {
        // Keeps the caller's array itself, so later changes on either side are shared.
        this.indices = indices;
    }
}
