/*
 * Holds the strokes, handle size and color used to draw polygon scene nodes in debug form. The
 * constructor sets the protected fields once, and subclasses or callers in the package read them
 * directly.
 */
package Editor.scene;

import java.awt.BasicStroke;
import java.awt.Color;

public class DebugSceneNodePolygonGlobalSettings {
    
    /**
     * Both getStroke and getCurvesControllersLinesStroke return this same 2-unit stroke, not any
     * stroke set in the constructor.
     */
    private BasicStroke dStroke = new BasicStroke(2);

    protected BasicStroke curvesLinesStroke;
    protected BasicStroke boundingBoxStroke;
    protected java.awt.Color boundingBoxStrokeColor;
    protected BasicStroke selectionBoundingBoxStroke;
    protected BasicStroke controllerStroke;
    protected int controllerWidth;
    protected int controllerHeight;
    protected BasicStroke drawLineStroke;
    
    public DebugSceneNodePolygonGlobalSettings() {
        // Both dashed strokes share this one-element array, which makes dashes 10 units long with
        // 10-unit gaps.
        float[] dash1 = {10.0f};
        this.curvesLinesStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
        this.boundingBoxStroke = new BasicStroke(1.5f);
        this.boundingBoxStrokeColor = java.awt.Color.gray;
        this.selectionBoundingBoxStroke = new BasicStroke(1.5f);
        this.controllerStroke = new BasicStroke(1f);
        // Controller handles are drawn 8 by 8 units.
        this.controllerWidth = 8;
        this.controllerHeight = 8;
        this.drawLineStroke = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
    }
    
    public BasicStroke getStroke() {
        return dStroke;
    }
    
    public BasicStroke getCurvesControllersLinesStroke() {
        return dStroke;
    }
    
    public Color getColor() {
        return Color.blue;
    }
    
}
