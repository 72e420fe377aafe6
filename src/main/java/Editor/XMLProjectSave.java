/*
 * Writes the scene as a tree rooted at a "cpmap" element that holds the scene width and height,
 * truncated to integers. processSceneNodeGroup walks each group's nodes from last to first. It
 * turns groups into "g" elements and recurses into them. Every other node becomes a "polyline",
 * "path" or "polygon" element with its name, geometry, fill and optional stroke. The tree is built
 * through XMLGenerator nodes and then written by one write call.
 */
package Editor;

import Editor.scene.SNTYPE;
import Editor.scene.SceneManager;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;
import Editor.scene.SceneNodePolygonType;
import Editor.tools.methods.FunctionsColor;
import Editor.tools.methods.FunctionsSceneNodePolygons;

import xmlgenerator.XMLGenerator;
import xmlgenerator.XMLMainNode;
import xmlgenerator.XMLNode;

public class XMLProjectSave {

	
	private SceneManager smgr;
		
	public XMLProjectSave(SceneManager smgr) {
		this.smgr = smgr;
	}
	
	public void saveXMLProject(String fileName) throws Exception {    
		
		XMLGenerator mw = new XMLGenerator(fileName);
		
		XMLMainNode main = mw.createMainNode("cpmap");
		
		main.addXMLAttribute("width", String.valueOf((int)smgr.getSceneDimension().getWidth()));
		main.addXMLAttribute("height", String.valueOf((int)smgr.getSceneDimension().getHeight()));
		
		processSceneNodeGroup(smgr.getMainGroupNode(), main);
		
		mw.write(); 
	}

	
	private void processSceneNodeGroup(SceneNodeGroup group, XMLNode xmlParent) {
		
		SceneNode[] array = group.getSceneNodes();
		
        // Reverse order: the group's last node is written first, and an empty group gives an
        // element with no children.
        for (int i = array.length-1;i > -1 ;i--) {
        	SceneNode scnode = array[i];
        	
        	if (scnode.getType() == SNTYPE.GROUP) {
        		XMLNode node = xmlParent.addXMLNode("g");
        		
        		node.addXMLAttribute("id", scnode.getName());
        	
        		processSceneNodeGroup((SceneNodeGroup)scnode, node);
        		
        	} else {
        	        
        		// Any node that is not a group is cast to a polygon; another node type would make
        		// this cast throw.
        		SceneNodePolygon snp = (SceneNodePolygon)scnode;
        		
        		boolean polyIsCurved = false;
        		
        		// A polygon counts as curved when it has at least one curve. Curvature alone picks
        		// the geometry attribute, while the tag also depends on the polygon type, so a
        		// curved polyline is written as "polyline" with a "d" attribute.
        		if (snp.getCurves().length > 0) {
        			polyIsCurved = true;
        		}
        		
    	        SceneNodePolygonType typ = snp.getPolygonType();
    	        
        		XMLNode node;
        		
    	        // Create name of SVG tag
    	        if (typ == SceneNodePolygonType.POLYLINE) {
    	        	node = xmlParent.addXMLNode("polyline");
    	        } else {
    	        	if (polyIsCurved) {
        	        	node = xmlParent.addXMLNode("path");
    	        	}else {
        	        	node = xmlParent.addXMLNode("polygon");
    	        	}
    	        }

    	      	node.addXMLAttribute("id", snp.getName());            
    	        
    	        if (polyIsCurved) {
    	        	node.addXMLAttribute("d", PathConverter.GeneralPathToSVGPath(FunctionsSceneNodePolygons.makeOriginalGeneralPath(snp)));
    	        } else {
    	        	node.addXMLAttribute("points", PathConverter.pointsToSVGPolygon(snp.getPoints()));
    	        }
    	        
    	        node.addXMLAttribute("fill", FunctionsColor.colorToRGBAString(snp.getFillColor()));
        		
    	        // Stroke attributes appear only for stroked polygons; XMLProjectOpen turns the
    	        // border on whenever a stroke attribute is present.
    	        if (snp.isStroke() == true) {
    	        	node.addXMLAttribute("stroke", FunctionsColor.colorToRGBAString(snp.getStrokeColor()));
    	        	node.addXMLAttribute("stroke-width", String.valueOf(snp.getStrokeSize()));
    	        }

        	}
        }
	}
}
