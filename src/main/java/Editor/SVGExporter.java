/*
 * Writes the scene to an SVG file through XMLGenerator. The root svg element gets the namespace
 * attributes and the view area size. Groups become g elements, handled recursively in scene order,
 * and each polygon becomes a path with fill, optional fill-opacity and optional stroke.
 */
package Editor;

import Editor.scene.SNTYPE;
import Editor.scene.SceneManager;
import Editor.scene.SceneNode;
import Editor.scene.SceneNodeGroup;
import Editor.scene.SceneNodePolygon;
import Editor.tools.methods.FunctionsColor;
import Editor.tools.methods.FunctionsSceneNodePolygons;

import java.text.DecimalFormat;

import xmlgenerator.XMLGenerator;
import xmlgenerator.XMLMainNode;
import xmlgenerator.XMLNode;

public class SVGExporter {
    SceneManager smgr;
    /**
     * Keeps at most two decimals for opacity values, so 0.333 prints as 0.33.
     */
    DecimalFormat df=new DecimalFormat("####.##");
    public SVGExporter(SceneManager smgr){
        this.smgr=smgr;
    }

    public void saveSVGProject(String fileName) throws Exception {
        XMLGenerator mw=new XMLGenerator(fileName);
        XMLMainNode main=mw.createMainNode("svg");
        main.addXMLAttribute("xmlns","http://www.w3.org/2000/svg");
        main.addXMLAttribute("xmlns:link","http://www.w3.org/1999/xlink");
        main.addXMLAttribute("width", String.valueOf(smgr.getViewArea().getWidth()));
        main.addXMLAttribute("height", String.valueOf(smgr.getViewArea().getHeight()));
        processSceneNodeGroup(smgr.getMainGroupNode(),main);
        mw.write();
    }

    /**
     * Recursion depth follows group nesting. Every node that is not a GROUP is cast to
     * SceneNodePolygon. Each element's id is the node's name.
     */
    private void processSceneNodeGroup(SceneNodeGroup group,XMLNode xmlParent){
        SceneNode[] array=group.getSceneNodes();
        for (int i=0;i<array.length;i++){
            SceneNode scnode=array[i];
            XMLNode node;
            if(scnode.getType()== SNTYPE.GROUP){
                node=xmlParent.addXMLNode("g");
                node.addXMLAttribute("id",scnode.getName());
                processSceneNodeGroup((SceneNodeGroup)scnode,node);
            }else{
                SceneNodePolygon snp=(SceneNodePolygon)scnode;
                //<path id="Polygon" d="M 251,231 L 117,215 Z M 331,-18 L 211,-44 Z Z "  fill="#5a5a5a" fill-opacity="0.5" stroke="#000000" stroke-width="0.10" />
                node = xmlParent.addXMLNode("path");
                node.addXMLAttribute("id", snp.getName());
                node.addXMLAttribute("d", PathConverter.GeneralPathToSVGPath(FunctionsSceneNodePolygons.makeOriginalGeneralPath(snp)));
                String scolor= FunctionsColor.ColorToString(snp.getFillColor(),false);
                node.addXMLAttribute("fill", "#" + scolor);
                // Writes fill-opacity only for translucent fills, since an alpha of 255 is fully
                // opaque.
                if(snp.getFillColor().getAlpha()!=255){
                    String scolora=decimalString(FunctionsColor.ColorAlphaToSVGAlpha(snp.getFillColor()));
                    node.addXMLAttribute("fill-opacity", scolora);
                }
                if(snp.isStroke()) {
                    scolor = FunctionsColor.ColorToString(snp.getStrokeColor(),false);
                    node.addXMLAttribute("stroke", "#" + scolor);
                    node.addXMLAttribute("stroke-width", String.valueOf(snp.getStrokeSize()));
                }
            }
        }
    }

    private String decimalString(double db){
        // DecimalFormat uses the default locale, which may print a comma as the decimal mark. SVG
        // needs a dot, so commas are replaced.
        return String.valueOf(df.format(db)).replace(",",".");
    }
}
