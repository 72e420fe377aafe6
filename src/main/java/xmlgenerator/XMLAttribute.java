/*
 * Holds an XML attribute's name and value as passed to the constructor, read back through two
 * getters.
 */
package xmlgenerator;

public class XMLAttribute {
    
    protected String name, value;
    //Constructor
    public XMLAttribute(String newName, String newValue)
    {
        name = newName;
        value = newValue;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getValue()
    {
        return value;
    }
}
