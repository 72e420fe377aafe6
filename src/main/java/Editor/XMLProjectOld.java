/*
 * Reads and writes an older project format in which each polygon is a "shape" element. A shape
 * holds fill and optional border colors as comma-separated RGBA integers, a border size and a
 * name. Its points are the text of a child "path" element, written as bracketed x, y pairs.
 * openXMLProject parses every shape in the file and hands it to the shared SceneManager through
 * createPolygon. saveXMLProject reads each node back from that same manager under a root "view"
 * element and serializes the DOM with a Transformer. Both methods print any exception's stack
 * trace and then rethrow it.
 */
package Editor;

import Editor.scene.SceneManager;
import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;
import Editor.tools.methods.FunctionsColor;
import Editor.tools.methods.FunctionsPoints;

import java.awt.Color;
import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLProjectOld {
	
	/**
	 * Holds the points text of the shape most recently written by saveXMLProject; it is
	 * overwritten for each shape and read only inside that loop.
	 */
	private String polygonString;
	
	/**
	 * Scene that openXMLProject adds polygons to and saveXMLProject reads them from; it is set
	 * once by the constructor.
	 */
	private SceneManager smgr;
	
		
	public XMLProjectOld(SceneManager smgrinput) {
		smgr = smgrinput;
	}
	
	public void openXMLProject(File file) throws Exception {
		
		// Declared outside the try and reassigned for each shape, so it holds the split path text
		// of the shape being read.
		String testarray[] = new String[0];
		
		try {

	         DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
	         // Do not resolve external entities or DTDs from the project file
	         dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	         dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	         dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	         dbFactory.setExpandEntityReferences(false);
	         DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
	         Document doc = dBuilder.parse(file);
	         doc.getDocumentElement().normalize();
	         
	         NodeList nList = doc.getElementsByTagName("shape");
	         
	         // Each "shape" element becomes one polygon, and the polygons are created in document
	         // order. A parse error in any shape abandons that shape and all later ones, and goes on
	         // to the caller.
	         for (int temp = 0; temp < nList.getLength(); temp++) {
	            Node nNode = nList.item(temp);
	            
	            if (nNode.getNodeType() == Node.ELEMENT_NODE) {

	               Element eElement = (Element) nNode;
	               
	               // The color must have at least four comma-separated integers, each 0 to 255 as
	               // java.awt.Color requires; fewer parts or a non-number throws and ends the
	               // whole load. For example "255,0,0,128" gives half-transparent red, and any
	               // parts after the fourth are ignored.
	               String colorStr = eElement.getAttribute("color");
	               String [] colorArray = colorStr.split(",");
	               
	               Color color = new Color(Integer.parseInt(colorArray[0]),
	            		                   Integer.parseInt(colorArray[1]),
	            		                   Integer.parseInt(colorArray[2]),
	            		                   Integer.parseInt(colorArray[3]));
	               
	               // Defaults for a shape without border attributes: no border, black, size 0.
	               boolean asBorder = false;
	               Color bdrColor = Color.black;
	               double bdrSize = 0;
	               // Only border-color switches the border on; border-size is read on its own, so
	               // a size without a color is kept but the shape is created without a border.
	               if (eElement.hasAttribute("border-color")) {
	            	   asBorder = true;
	            	   String bdrColorStr = eElement.getAttribute("border-color");
	                   String [] bdrArray = bdrColorStr.split(",");
	                   
	                   bdrColor = new Color(Integer.parseInt(bdrArray[0]),
	                		                Integer.parseInt(bdrArray[1]),
	                		                Integer.parseInt(bdrArray[2]),
	                		                Integer.parseInt(bdrArray[3]));
	               }
	               if (eElement.hasAttribute("border-size")) {
	            	   String bdrSizeStr = eElement.getAttribute("border-size");
	            	   bdrSize =  Double.parseDouble(bdrSizeStr);
	               }               
                   String name = eElement.getAttribute("name");              

	               // Takes the text of the first "path" descendant of the shape; a shape without
	               // one makes item(0) null and the call throws.
	               String points = eElement.getElementsByTagName("path").item(0).getTextContent();
	               
	               testarray = points.split(",");
	               	              	          
	               // One row per pair of comma-separated entries; for "(10, 20), (30, 40)" the
	               // four entries give a 2x2 array.
	               double [][] tmpPoints = new double[(testarray.length/2)][2];
	               
	               int x = 0;
	               
	               // Entries alternate "(x" and " y)"; strip the brackets and store each pair
	               for (int i = 0;i < testarray.length;i++) {
	            	   
	            	   int a; 
	            	   
					// a is 0 for even entries, which carry x, and 1 for odd entries, which carry
					// y.
					if (i%2 == 0){a = 0;} else {a = 1;}	   
	            	   
	            	   // Even entries are "(x" at the start of the text or " (x" after a comma and
	            	   // space; the bracket, and the space, are cut off before parsing. Tracing
	            	   // "(10, 20), (30, 40)": entry 0 "(10" stores 10 and entry 2 " (30" stores
	            	   // 30.
	            	   if (testarray[i].charAt(0) == '(' && a == 0) {
	            		   String str = testarray[i].substring(1,testarray[i].length());
	            		   tmpPoints[x][0] = Double.parseDouble(str);
	            		   	            	    
	            	   } else if (testarray[i].charAt(0) == ' ' && testarray[i].charAt(1) == '(' && a == 0) {
	            		   String str = testarray[i].substring(2,testarray[i].length());
	            		   tmpPoints[x][0] = Double.parseDouble(str);

	            	   } else if (testarray[i].charAt(0) != '(' && a == 1) {   
	     	               // An odd entry such as " 20)" loses its closing bracket, and
	     	               // Double.parseDouble ignores the leading space, so 20 is stored as y.
	     	               String str = testarray[i].substring(0,(testarray[i].length()-1));
	     	               tmpPoints[x][1] = Double.parseDouble(str);
	     	               
	     	               // The row advances only after a y is stored, so each pair shares one
	     	               // row; an even entry matching neither bracket form leaves that row's x
	     	               // at 0.0.
	     	               x++;
	     	               
	            	   }
	            	   
	               }
	               // Every shape is created with type POLYGON, the parsed colors, border, points
	               // and name; the null, 0 and null arguments are the same for every shape.
	               smgr.createPolygon(null, 0, SceneNodePolygonType.POLYGON, color, 
	            		              asBorder, bdrSize, bdrColor, 
	            		              tmpPoints, null, name);
	            }
			}
	      } catch (Exception e) {
	         e.printStackTrace();
	         throw e;
	      }

	}
	
	public void saveXMLProject(File file) throws Exception {
		
		try {
         
			DocumentBuilderFactory dbFactory =
	                 DocumentBuilderFactory.newInstance();
	        DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

	        // A new empty document is built, so the file on disk is not read and saving replaces
	        // its whole contents.
	        Document doc = dBuilder.newDocument();
	      
	        // root element
	        Element rootElement = doc.createElement("view");
	        doc.appendChild(rootElement);
	      	      
	        
	        // Walks the scene indices from last to first, so the node at index getLength()-1
	        // becomes the first shape; an empty scene writes a "view" element with no children.
	        for (int i = smgr.getLength()-1;i > -1 ;i--) {
	        	
	        	// Every node is cast to SceneNodePolygon; any other node type throws
	        	// ClassCastException and aborts the save before the file is written.
	        	SceneNodePolygon snp = (SceneNodePolygon)smgr.getNode(i);
	        	
	        	    
		        Element polygon = doc.createElement("shape");
		        rootElement.appendChild(polygon);
		        
		        // Written as four comma-separated integers, the same form openXMLProject reads
		        // back with Integer.parseInt.
		        int [] icolor = FunctionsColor.colorToRGBAIntArray(snp.getFillColor());
		        
		        Attr attr = doc.createAttribute("color");
		        attr.setValue(icolor[0] 
		        		      + "," + icolor[1] + "," 
		        		      + icolor[2] + "," + icolor[3]);
		        polygon.setAttributeNode(attr);
		        
		        
		        // Border color and size are written only for stroked polygons; on load, the
		        // presence of border-color is what turns the border back on.
		        if (snp.isStroke() == true) {
		        	int [] ibdrcolor = FunctionsColor.colorToRGBAIntArray(snp.getStrokeColor());
		        
		            Attr attrbdr = doc.createAttribute("border-color");
		            attrbdr.setValue(ibdrcolor[0] 
		        		             + "," + ibdrcolor[1] + "," 
		        		             + ibdrcolor[2] + "," + ibdrcolor[3]);
		            polygon.setAttributeNode(attrbdr);
		        
		        
		            double bdrsize = snp.getStrokeSize();
		        
		            Attr attrbdr2 = doc.createAttribute("border-size");
		            attrbdr2.setValue(String.valueOf(bdrsize));
		            polygon.setAttributeNode(attrbdr2);
		        }
		        
		        Attr attr2 = doc.createAttribute("name");
		        attr2.setValue(snp.getName());
		        polygon.setAttributeNode(attr2);        
		        
		        
		        // openXMLProject reads this text back by splitting on commas and stripping
		        // brackets, so it must keep the bracketed x, y pair form.
		        polygonString = FunctionsPoints.pointsToString(snp.points);
		        
		        Element polygonPts = doc.createElement("path");
		        polygonPts.appendChild(doc.createTextNode(polygonString));
		        polygon.appendChild(polygonPts);
		                 
    
	        }

	        // write the content into xml file
	        TransformerFactory transformerFactory = TransformerFactory.newInstance();
	        Transformer transformer = transformerFactory.newTransformer();
	        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        DOMSource source = new DOMSource(doc);
	        StreamResult result = new StreamResult(file);
	 
	        transformer.transform(source, result);
	 
	        // Echo the document to the console
	        StreamResult consoleResult = new StreamResult(System.out);
	        // The same DOMSource is transformed again to standard output after the file is
	        // written, so a failure here still fails the save even though the file already exists.
	        transformer.transform(source, consoleResult);
	        
	        
	    } catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	    }	
	}
}
