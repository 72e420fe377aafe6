/*
 * Writes a tree of XMLNode objects to a file as an XML document through a StAX stream writer. The
 * caller builds the tree from createMainNode, sets options and comments, and then calls write.
 * write walks the main node's children depth first through writeNodes, which recurses into nested
 * children. Pretty-printing works by writing line separators and indentation strings as character
 * data, driven by a depth counter shared across the recursion. write closes the file when it ends,
 * whether it succeeds or fails.
 */
package xmlgenerator;

import java.io.FileWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

public class XMLGenerator {
    XMLOutputFactory xof;
    XMLStreamWriter xtw;
    /**
     * reduceNode writes an element with no children and no text as a single self-closing tag.
     */
    boolean indentation = true, linebreaks = true, reduceNode = true;
    /**
     * Current nesting depth; reIndent rebuilds indStrVar from it as indStrOriginal repeated this
     * many times.
     */
    int indCtrl = 0;
    String indStrVar = "", indStrOriginal = "\t";
    XMLMainNode xMainNode;
    String commentBefore, commentAfter;
    FileWriter fw;
    
    /**
     * The file is created or truncated here, at construction, before any node is added.
     */
    public XMLGenerator(String fileName) throws Exception {
        xof = XMLOutputFactory.newInstance();
        // Written in UTF-8, the encoding the declaration gives.
        fw = new FileWriter(fileName, StandardCharsets.UTF_8);
        xtw = xof.createXMLStreamWriter(fw);
    }
    
    /**
     * createMainNode must have been called first, because the main node is read without a null
     * check.
     */
    public void write() throws Exception {
        try {
            xtw.writeStartDocument("utf-8", "1.0");
            lineBreak();
        
            // The leading comment comes after the XML declaration, which must open the document.
            String cbefore = commentBefore;
            if(cbefore != null)
            {
                xtw.writeComment(cbefore);
                lineBreak();
            }
        
            //write MainNode
            String cbeforemnode = xMainNode.getCommentBefore();
            if(cbeforemnode != null)
            {
                indent();
                xtw.writeComment(cbeforemnode);
                lineBreak();
            }
            xtw.writeStartElement(xMainNode.getName());
        
            XMLAttribute[] tmpxatts = xMainNode.getAttributes();
            if(tmpxatts != null)
            {
                writeAttributes(tmpxatts);
            }

            XMLNode[] mainNodes = xMainNode.getNodes();
            if(mainNodes != null)
            {
                writeNodes(mainNodes);
            }
        
            // Puts the closing main tag on its own line after the last child, or after the start
            // tag if there are no children.
            lineBreak();
            xtw.writeEndElement();
        
            //end xml mainnode
        
            String cafter =  xMainNode.getCommentAfter();
            if(cafter != null)
            {
                lineBreak();
                xtw.writeComment(cafter);
            }
        
            cafter = commentAfter;
            if(cafter != null)
            {
                lineBreak();
                xtw.writeComment(cafter);
            }
        
        
        
            xtw.writeEndDocument();
        
            // Flushes and closes the stream writer before the finally block closes the file writer
            // beneath it.
            close();
        } finally {
            // Closes the file, also when writing failed midway.
            fw.close();
        }
    }
    
    /**
     * Each child is written one level deeper than its parent. The depth is raised at the start of
     * each iteration and lowered at its end, so siblings share a depth and the recursion for
     * grandchildren nests one level further.
     */
    private void writeNodes(XMLNode[] xnds) throws Exception
    {
        for (int i = 0; i < xnds.length; i++)
        {
            indentIncrease();
            
            //CommentBefore
            
            String cbefore = xnds[i].getCommentBefore();
            if(cbefore != null)
            {
                lineBreak();
                indent();
                
                xtw.writeComment(cbefore);
            }
            
            lineBreak();
            
            // A node has content when it has child nodes or text, including empty text, because
            // only null is tested.
            boolean inside = false;
            XMLNode[] tmpxnds = xnds[i].getNodes();
            if(tmpxnds != null || xnds[i].getCharacters() != null)
            {
                inside = true;
            }
            
            indent();
            
            // With reduction on and no content, the element becomes one self-closing tag, and the
            // end-tag step below is skipped.
            if(!inside && reduceNode)
            {
                xtw.writeEmptyElement(xnds[i].getName());
            }else{
                xtw.writeStartElement(xnds[i].getName());
            }
            
            
            
            // Attributes must follow the start or empty tag before any content is written, or the
            // stream writer cannot attach them.
            XMLAttribute[] tmpxatts = xnds[i].getAttributes();
            if(tmpxatts != null)
            {
                writeAttributes(tmpxatts);
                
            }
            
            
            if(inside)
            {
            
                if(xnds[i].getCharacters() != null)
                {
                    // Text goes on its own line at the element's depth, so the line break and
                    // indentation become part of the element's text content.
                    lineBreak();
                    indent();

                    xtw.writeCharacters(xnds[i].getCharacters());
                }

                if(tmpxnds != null)
                {
                    writeNodes(tmpxnds);
                }

                // The closing tag goes on a new line at the element's own depth, after any deeper
                // children.
                lineBreak();
                indent();
            }
            
            if(inside || !reduceNode)
            {
                xtw.writeEndElement();
            }
            
            String cafter = xnds[i].getCommentAfter();
            if(cafter != null)
            {
                lineBreak();
                indent();
                xtw.writeComment(cafter);
            }
            
            indentDecrease();
        }
    }

    private void writeAttributes(XMLAttribute[] tmpxatts) throws Exception
    {
        for (int j = 0; j < tmpxatts.length; j++)
        {
            xtw.writeAttribute(tmpxatts[j].getName(), tmpxatts[j].getValue());
        }
    }

    private void close() throws Exception 
    {
        xtw.flush();
        xtw.close();
    }

    private void lineBreak() throws Exception
    {
        if(linebreaks)
        {
            // Uses the platform's line separator, so the line endings in the output depend on the
            // system.
            xtw.writeCharacters(System.getProperty("line.separator"));
        }
    }

    private void indent() throws Exception
    {
        // Indentation is written only when line breaks are on. The indentation flag controls only
        // the depth counter.
        if(linebreaks)
        {    
            xtw.writeCharacters(indStrVar);
        }
    }
    
    /**
     * Repeats the unit string indCtrl times. For example, with a unit of two spaces and depth 3,
     * newCh holds 6 chars filled at offsets 0, 2 and 4. At depth 0 the result is empty.
     */
    private void reIndent() throws Exception
    {
        char[] ch = indStrOriginal.toCharArray();
        int chL = ch.length;
        char[] newCh = new char[chL*indCtrl];
        
        int x = 0;
        //copy the original Indentation String to ntimes repeat it and have it coppied correctly into a full char array;
        for (int i = 0; i < indCtrl; i++)
        {
            x = i * chL;
            
            for (int j = 0; j < chL; j++)
            {
                newCh[x+j] = ch[j];
            }
        }
        
        
        indStrVar = new String(newCh);
    }
    
    private void indentIncrease() throws Exception
    {
        // With indentation off the depth stays 0, so indStrVar stays empty and every line starts
        // at column 0.
        if(indentation)
        {    
            indCtrl += 1;
            reIndent();
        }
    }
    private void indentDecrease() throws Exception
    {
        // Keeps the depth from going negative, which would give reIndent a negative array size.
        if(indCtrl > 0)
        {    
            indCtrl -= 1;
            reIndent();
        }
    }
    
    public void setIndentation(boolean indt)
    {
        indentation = indt;
    }
    
    /**
     * Sets the unit string, for example two spaces instead of a tab. It takes effect at the next
     * depth change, so set it before write.
     */
    public void setIndentation(String str)
    {
        indStrOriginal = str;
    }
    
    /**
     * Replaces any earlier main node; write outputs only the latest one.
     */
    public XMLMainNode createMainNode(String mName)
    {
        xMainNode = new XMLMainNode(mName);
        return xMainNode;
    }
    
    public void setCommentBefore(String chars)
    {
        commentBefore = chars;
    }
    
    public void setCommentAfter(String chars)
    {
        commentAfter = chars;
    }
    
    public void setLinebreaks(boolean bool)
    {
        linebreaks = bool;
    }
    
    public void setNodeReduction(boolean bool)
    {
        reduceNode = bool;
    }
    
}
