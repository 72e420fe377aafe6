/*
 * Loads a project file of nested SVG-like elements into the scene of the main frame. open parses
 * the file and keeps the document in a field. It then sizes and creates the scene from the first
 * "cpmap" element. Next it walks the root element's children depth-first, turning each "g" into a
 * group node and each "polygon" or "path" into a polygon added to the enclosing group. The process
 * methods read that field, so open must run first.
 */
package Editor;

import Editor.scene.SNTYPE;
import Editor.scene.SVGPathImport;
import Editor.scene.SVGPolygonImport;
import Editor.scene.SceneManager;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;
import Editor.tools.methods.FunctionsColor;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLProjectOpen {
	
	private SceneManager smgr;
	private Status stats;
	private JFrameMain parent;
	
	/**
	 * Parsed file shared by the process methods; it stays null until open parses a file.
	 */
	private Document document;
	
	/**
	 * Copies the scene manager and status references from the frame once, so later reassignment of
	 * those frame fields is not seen here.
	 */
	public XMLProjectOpen(JFrameMain parent) {
		this.parent = parent;
		this.smgr = parent.smgr;
		this.stats = parent.stats;
	}
	
	public void open(File file) throws Exception {
		
		try {
         
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs from the project file
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			document = dBuilder.parse(file);
			
			// Runs before processSceneNodes so the scene is created with the file's dimension
			// before any node is added to its main group.
			processProjectProperties();
			
			processSceneNodes();
						
			// Re-indexing and bounds are recomputed only after every node is loaded. They then
			// reset zoom to 1.0 and translate the view to the new bounds. An exception in any
			// earlier step skips all of these and goes on to the caller.
			smgr.reIndexAll();
			smgr.setZoom(1.0);
			smgr.makeBounds();
			smgr.translateToBounds();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	
	}
	
	public void processProjectProperties() {
	
		NodeList nodeList = document.getElementsByTagName("cpmap");
		System.out.println(nodeList.getLength());
        // Only the first "cpmap" element is read. A file without one makes node null, and the call
        // below throws, so open fails.
        Node node = nodeList.item(0);
        
        if (node.getNodeType() == Node.ELEMENT_NODE) {
           
        	Element eElement = (Element) node;
           
            String width = eElement.getAttribute("width");
            String height = eElement.getAttribute("height");
            // Both attributes are needed; if either is missing the scene falls back to 600 by 600,
            // while a present but non-integer value throws NumberFormatException and fails open.
            // For example width="800" height="450" gives an 800x450 scene.
            if (eElement.hasAttribute("width") && eElement.hasAttribute("height")) {
                int newWidth = Integer.parseInt(width);
                int newHeight = Integer.parseInt(height);
                Dimension dim = new Dimension(newWidth, newHeight);
                smgr.create(dim);
                smgr.setSceneDimension(dim);
            } else {
            	Dimension dim = new Dimension(600, 600);
                smgr.create(dim);
                smgr.setSceneDimension(dim);            	
            }
		}
        		
	}
	
	public void processSceneNodes() {
		
		// Always true, so loading goes through iterateRecursive.
		boolean recursive = true;
		
		if (recursive) {
			// Starts from the root element's children with the scene's main group as their parent,
			// so the root itself never becomes a node.
			iterateRecursive(document.getDocumentElement(), smgr.getMainGroupNode());
		} else {
			iterate();
		}
	}
	
	public void iterate() {
	
		NodeList nodeList = document.getElementsByTagName("*");
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) 
            {
            }
        }		
	}
	
	public void iterateRecursive(Node node, SceneNodeGroup parent) {
		
        // getChildNodes also returns text and comment nodes; only elements are passed on to
        // processNode.
        NodeList nodeList = node.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++)
        {
            Node currentNode = nodeList.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                
                SceneNode newNode = processNode(currentNode, parent);
                
                // Only groups are descended into; children of a polygon, a path or an unrecognized
                // element are never visited. For example <g><x><polygon/></x></g> yields just the
                // group.
                if (newNode != null && newNode.getType() == SNTYPE.GROUP) {
                	iterateRecursive(currentNode, (SceneNodeGroup)newNode);
                }
            }
        }
	}
	
	private SceneNode processNode(Node node, SceneNodeGroup parent) {
		
		Element eElement = (Element) node;
		
		String nodeName = eElement.getNodeName();
		
		if ("g".equals(nodeName)) {
			String name = eElement.getAttribute("id");
            
			// The id attribute becomes the group name, and the returned group becomes the parent
			// for this element's children.
			SceneNodeGroup sng = smgr.createGroup(parent, 0, name);
			
			return sng;
		}
		
		if ("polygon".equals(nodeName) || "path".equals(nodeName)) {
			String colorStr = eElement.getAttribute("fill");

			Color color = FunctionsColor.RGBAStringToColor(colorStr);
			
	        boolean asBorder = false;
	        Color bdrColor = Color.black;
	        double bdrSize = 0;
	        // A stroke attribute alone turns the border on; stroke-width without stroke sets a
	        // size but leaves the border off.
	        if (eElement.hasAttribute("stroke")) {
	     	   asBorder = true;
	     	   String bdrColorStr = eElement.getAttribute("stroke");
	     	   
	        	bdrColor = FunctionsColor.RGBAStringToColor(bdrColorStr);
	        }
	        if (eElement.hasAttribute("stroke-width")) {
	     	   String bdrSizeStr = eElement.getAttribute("stroke-width");
	     	   bdrSize =  Double.parseDouble(bdrSizeStr);
	        }        
	          	      
            String name = eElement.getAttribute("id");
            
            SceneNodePolygon snp = null;
 
            if ("polygon".equals(nodeName)) {
        		String points = eElement.getAttribute("points");	        		        
        		
        		SVGPolygonImport svgpi = new SVGPolygonImport(points);
        		
        		// Polygon elements carry no curves, so null is passed. The node gets the manager's
        		// current zoom and scene-limiter translation, which open only resets to zoom 1.0
        		// after every node is loaded.
        		snp = new SceneNodePolygon(SceneNodePolygonType.POLYGON, color, 
	                	 asBorder, bdrSize, bdrColor, 
	                	 svgpi.getPoints(), null, name, 
	                	 smgr.getZoom(), smgr.getSceneLimiter().getTranslation());

                smgr.addPolygon(parent, 0, snp);
        		
        		return snp;
        		
            }
            
            if ("path".equals(nodeName)) {
        		String generalPath = eElement.getAttribute("d");
        		
        		SVGPathImport svgpi = new SVGPathImport(generalPath);
        		
        		// Paths keep both the points and the curves from SVGPathImport, but like polygon
        		// elements they are created with type POLYGON.
        		snp = new SceneNodePolygon(SceneNodePolygonType.POLYGON, color, 
	                	 asBorder, bdrSize, bdrColor, 
	                	 svgpi.getPoints(), svgpi.getCurves(), name, 
	                	 smgr.getZoom(), smgr.getSceneLimiter().getTranslation());
        				           
                smgr.addPolygon(parent, 0, snp);
        		
        		return snp;
            }
            	
		}
		
		// Any other element name adds nothing and returns null, which also keeps the walk out of
		// that element.
		return null;
	}
	
}
