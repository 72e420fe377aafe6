/*
 * Draws a polygon scene node from its original path: the fill goes first and the stroke is painted
 * over it, and a hidden node draws nothing.
 */
package Editor.scene;

import Editor.tools.methods.FunctionsSceneNodePolygons;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class FunctionsSceneNodeDraw {
    
    public static void drawOriginal(SceneNodePolygon snp, Graphics2D g2d) {
        if (snp.getVisibility()) {
            GeneralPath gpath = FunctionsSceneNodePolygons.makeOriginalGeneralPath(snp);
            // A polyline is never filled, even when its fill flag is on.
            if (snp.isFill() && snp.getPolygonType() != SceneNodePolygonType.POLYLINE) {
                g2d.setPaint(snp.getFillColor());
                g2d.fill(gpath);
            }
            if (snp.isStroke()) {
                g2d.setPaint(snp.getStrokeColor());
                g2d.setStroke(snp.getStroke());
                g2d.draw(gpath);
            }
        }
    }
}
