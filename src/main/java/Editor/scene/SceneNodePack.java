/*
 * Wraps one or more scene nodes as a unit; ScenePainter matches a pack's nodes against the tree to
 * give each pack its own layer.
 */
package Editor.scene;

public class SceneNodePack
{
    private SceneNode[] nodes;
    public SceneNodePack(SceneNode[] nodes)
    {
        this.nodes=nodes;
    }

    public SceneNodePack(SceneNode node)
    {
        nodes = new SceneNode[1];
        nodes[0]=node;
    }

    public SceneNode[] getSceneNodes()
    {
        return nodes;
    }
    
    public int getLength()
    {
        return nodes.length; 
    }

    /**
     * Throws on an empty pack, since index 0 does not exist.
     */
    public SceneNode getFirst()
    {
        return nodes[0];
    }
    
    @Override
    public String toString()
    {
        // For nodes named a and b this yields "(snpck:a, b)".
        String out="(snpck:";
        for(int i=0; i<nodes.length; i++)
        {
            out+=nodes[i].getName();
            if(i<nodes.length-1)out+=", ";
        }
        return out+")";    
    }
}
