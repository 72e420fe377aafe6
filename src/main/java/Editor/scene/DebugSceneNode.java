/*
 * Base wrapper for one debug overlay. It links to its source SceneNode and caches zoom (starting
 * at 1) and translation (starting at 0,0). It also holds position and bounding-box fields that
 * subclasses fill in. It builds and hit-tests an eight-handle scale box and draws rectangle and
 * circle controllers using the shared dstg settings, which must be assigned before any drawing
 * helper runs.
 */
package Editor.scene;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

// in theory here we have a private obj that contains selected data
// drawn through the paint function of the editor.
public class DebugSceneNode {

    protected DebugSceneNodeType type;

    protected String name;

    protected double zoom;

    protected double[] translation;

    protected boolean visible = true;

    // pointer and index to the source
    protected SceneNode source;

    protected int source_IdX;

    protected boolean selectedScaleBoxNode; // global selected box to change scale of subclasses

    /**
     * Index 0 to 7 of the handle picked by selectScaleBoxNode; -1 when none is picked.
     */
    protected int selectedScaleBoxNoden; // which node is selected

    /**
     * Eight handles: 0 to 2 along the y edge from x to x + size_x, 3 at the middle of the far x
     * side, 4 to 6 back along the y + size_y edge, and 7 at the middle of the x side.
     */
    private double[][] scaleBox; // contains the calculated scale box area for current debugSceneNode

    protected double pos_x;

    protected double pos_y;

    protected double pos_lx;

    protected double pos_ly;

    protected double size_x;

    protected double size_y;

    protected double pos_x_inbBox;

    protected double pos_y_inbBox;

    protected double pos_lx_inbBox;

    protected double pos_ly_inbBox;

    protected double bBoxpos_x;

    protected double bBoxpos_lx;

    protected double bBoxpos_y;

    protected double bBoxpos_ly;

    protected double bBoxsize_x;

    protected double bBoxsize_y;

    protected DebugSceneNodePolygonGlobalSettings dstg;

    public DebugSceneNode() {
        zoom = 1.0;
        translation = new double[]{0.0, 0.0};
        selectedScaleBoxNode = false;
        selectedScaleBoxNoden = -1;
    }

    public SceneNode getSource() {
        return source;
    }

    public void setSource(SceneNode scnode) {
        this.source = scnode;
    }

    public void show(boolean boolshow) {
        visible = boolshow;
    }

    public int getSourceIndex() {
        return source_IdX;
    }

    public String getName() {
        return name;
    }

    public void setName(String newname) {
        name = newname;
    }

    public void updateSource(SceneNode scnode) {
        source = scnode;
    }

    public void setBoundingBox(double x, double y, double size_x, double size_y) {

    }

    protected void drawBoundingBox(Graphics2D g2d, Rectangle rect) {

        g2d.setPaint(dstg.boundingBoxStrokeColor);
        g2d.setStroke(dstg.boundingBoxStroke);
        g2d.drawRect(rect.x, rect.y, rect.width, rect.height);

    }

    protected void drawRectangleController(Graphics2D g2d, int x, int y, boolean selected) {


    // Shifts the corner by half the controller size so the square is centred on (x,y); integer
    // division drops the odd pixel.
    x -=    dstg.controllerWidth / 2;
    y -=    dstg.controllerHeight / 2;
		
        // draw selected
        if(selected) g2d.setPaint(Color.white);
        else g2d.setPaint(Color.gray);
        
        g2d.fillRect(x,y,dstg.controllerWidth,dstg.controllerHeight);
        
        // stroke
        g2d.setPaint(Color.black);
        g2d.setStroke(dstg.controllerStroke);
        g2d.drawRect(x,y,dstg.controllerWidth,dstg.controllerHeight);
        
    }
    
    protected void drawCircleController(Graphics2D g2d, int x, int y, int size_x, int size_y, boolean selected) {
        
    // Centres the circle on (x,y), in the same way as the rectangle controller.
    x -=    size_x / 2;
    y -=    size_y / 2;
		
        // draw selected
        if(selected) g2d.setPaint(Color.yellow);
        else g2d.setPaint(Color.gray);
        
        g2d.fillArc(x, y, size_x, size_y, 0, 360);
        
        // stroke
        g2d.setPaint(Color.black);
        g2d.setStroke(dstg.controllerStroke);
        g2d.drawArc(x, y, size_x, size_y, 0, 360);
        
        
    }
    /**
     * Requires setScaleBox to have run first. The hit area is a 30 by 30 square open on all sides,
     * and the first matching handle wins. Example: for a handle at (100,100), the point (114,90)
     * hits, while (115,90) misses.
     */
    public int selectScaleBoxNode(double x, double y) {
        
        selectedScaleBoxNode = false;
        for(int k = 0; k < scaleBox.length; k++) {
            double nx = scaleBox[k][0];
            double ny = scaleBox[k][1];
            if(x > nx - 15 && x < nx + 15 &&
               y > ny - 15 && y < ny + 15){
                selectedScaleBoxNode = true;
                selectedScaleBoxNoden = k;
                return k;
            }
        }
        selectedScaleBoxNode = false;
        selectedScaleBoxNoden = -1;
        return -1;
    }
    protected void setScaleBox(double x, double y, double size_x, double size_y) {
        // Example: x = 0, y = 0, size 100 by 50 gives (0,0), (50,0), (100,0), (100,25), (100,50),
        // (50,50), (0,50) and (0,25).
        double[][] tmppoints = new double[8][2];

        tmppoints[0][0] = x;
        tmppoints[0][1] = y;

        tmppoints[1][0] = (x + size_x / 2);
        tmppoints[1][1] = y;

        tmppoints[2][0] = x + size_x;
        tmppoints[2][1] = y;

        tmppoints[3][0] = x + size_x;
        tmppoints[3][1] = (y + size_y / 2);

        tmppoints[4][0] = x + size_x;
        tmppoints[4][1] = y + size_y;

        tmppoints[5][0] = (x + size_x / 2);
        tmppoints[5][1] = y + size_y;

        tmppoints[6][0] = x;
        tmppoints[6][1] = y + size_y;

        tmppoints[7][0] = x;
        tmppoints[7][1] = (y + size_y / 2);

        this.scaleBox = tmppoints;

    }
    
    public void drawScaleBox(Graphics2D g2d) {
        // now draw dot around x y width and height in subfunction
        int cell_x;
        int cell_y;
        double cellSize = 10.0;
        for(int i = 0; i < scaleBox.length; i++) {
            cell_x = (int) scaleBox[i][0];
            cell_y = (int) scaleBox[i][1];

            g2d.setPaint(Color.black);
            // Each handle is a 10-pixel black square with an 8-pixel inner square on top: red for
            // the selected handle, gray otherwise. This leaves a 1-pixel black border.
            g2d.fillRect(cell_x - (int)(cellSize / 2),cell_y - (int)(cellSize / 2),(int)cellSize,(int)cellSize);
            if(i == selectedScaleBoxNoden) g2d.setPaint(Color.red);
            else g2d.setPaint(Color.gray);
		g2d.fillRect(cell_x - (int)((cellSize - 2)/ 2),cell_y - (int)((cellSize - 2) / 2),(int)cellSize - 2,(int)cellSize - 2);
        }
        
        
    }

    public void draw(Graphics g) {

    }
}
