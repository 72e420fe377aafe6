/*
 * The root element type; it adds only a constructor to XMLNode.
 */
package xmlgenerator;

public class XMLMainNode extends XMLNode {
    
    public XMLMainNode(String newName)
    {
        super(newName);
    }
    
}
