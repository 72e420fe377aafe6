/*
 * Holds one XML element for XMLGenerator to write: its name, optional text, comments before and
 * after, attributes and child elements. Children and attributes start as null and are created on
 * the first add. Each add copies them into an array one longer and appends at the end, so
 * insertion order is kept.
 */
package xmlgenerator;

public class XMLNode {
    
    protected XMLNode[] xnodes;
    protected XMLAttribute[] xatts;
    protected String name, characters, commentBefore, commentAfter;
    //Constructor
    public XMLNode(String newName)
    {
        name = newName;
        // Null, not empty, marks an absent part. XMLGenerator tests these for null to choose
        // between an empty tag and a full element and to skip comments.
        xnodes = null;
        xatts = null;
        characters = null;
        commentBefore = null;
        commentAfter = null;
    }
    
    public String getName()
    {
        return name;
    }
    
    public XMLAttribute[] getAttributes()
    {
        return xatts;
    }
    
    public XMLNode[] getNodes()
    {
        return xnodes;
    }
    
    public String getCharacters()
    {
        return characters;
    }
    
    /**
     * The new child is appended at the end; index equals the old length, so the second arraycopy
     * copies nothing. The parent stores the same object that is returned, so callers can fill it
     * in place.
     */
    public XMLNode addXMLNode(String newName)
    {
        XMLNode newNode = new XMLNode(newName);
        
        if(xnodes == null)
        {
            xnodes = new XMLNode[0];
        }
        
        int index = xnodes.length;
        
        XMLNode[] tmparray = new XMLNode[xnodes.length + 1];
        
	System.arraycopy(xnodes, 0, tmparray, 0, index);
        
        tmparray[index] = newNode;
        
        System.arraycopy(xnodes, index, tmparray, index + 1, xnodes.length - index);
        
        
        xnodes = tmparray;
        
        return newNode;
    }
    
    /**
     * Names are not checked for duplicates; each call appends another attribute in call order.
     */
    public void addXMLAttribute(String name, String value)
    {
        if(xatts == null)
        {
            xatts = new XMLAttribute[0];
        }

        int index = xatts.length;

        XMLAttribute[] tmparray = new XMLAttribute[xatts.length + 1];

	System.arraycopy(xatts, 0, tmparray, 0, index);

        tmparray[index] = new XMLAttribute(name, value);

        System.arraycopy(xatts, index, tmparray, index + 1, xatts.length - index);


        xatts = tmparray;
    }
    
    public void setCharacters(String chars)
    {
        characters = chars;
    }
    
    public void setCommentBefore(String chars)
    {
        commentBefore = chars;
    }
    
    public void setCommentAfter(String chars)
    {
        commentAfter = chars;
    }
    
    public String getCommentBefore()
    {
        return commentBefore;
    }
    
    public String getCommentAfter()
    {
        return commentAfter;
    }
}
