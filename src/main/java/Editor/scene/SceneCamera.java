/*
 * Pans and zooms the view by working out a translation and giving it to the scene manager, which
 * applies it through translate(). zoomCenter and zoomZeroTranslation both end in zoomProcess. That
 * method sets the zoom and rebuilds the limiter bounds before it picks the translation on each
 * axis. moveFromTo turns a mouse drag into a shift of the stored translation, scaled by the zoom.
 */
package Editor.scene;

public class SceneCamera {
    // Toda la IA relacionada con la Cámara, posición en Zoom, etc está aquí.
    private SceneManager smgr;
    
    public SceneCamera(SceneManager smgr) {
        this.smgr = smgr;
    }
    
    // Zoom keeping the center of the screen in place
    public void zoomCenter(double zoom) {
        // Crear translation...
        double sceneW = smgr.getSceneDimension().getWidth(); //Scene ORIGINAL
        double sceneH = smgr.getSceneDimension().getHeight();
        double screenW = smgr.getScreenDimension().getWidth(); //Screen
        double screenH = smgr.getScreenDimension().getHeight();
        // Escena con el Zoom Nuevo
        double sceneWNZ = sceneW*zoom;
        double sceneHNZ = sceneH*zoom;
        
        // Maps the screen center into scene coordinates and then finds where that point lands in
        // the zoomed scene. For example, a center at 400 in an 800-wide scene gives a ratio of
        // 0.5, and at zoom 2 that gives falsePosX = 1600 * 0.5 = 800.
        double[] screenRel = smgr.getMouseSceneRelativePosition(screenW/2, screenH/2);
        double scrRatioX = screenRel[0] / sceneW;
        double scrRatioY = screenRel[1] / sceneH;
        double falsePosX = sceneWNZ*scrRatioX;
        double falsePosY = sceneHNZ*scrRatioY;
        
        // This translation puts that point at the screen center and is clamped so no area beyond
        // the scene shows. For example, with screenW 600, sceneWNZ 1600 and falsePosX 800, transX
        // is -500; since 800 + 300 < 1600 and 800 - 300 > 0, it stays at -500.
        double transX = 0-(falsePosX-screenW/2);
        if (falsePosX+screenW/2 >= sceneWNZ) {
        transX = 0-(sceneWNZ-screenW);
        } else {if (falsePosX-screenW/2 < 0) {transX = 0;}}
        double transY = 0-(falsePosY-screenH/2);
        if (falsePosY+screenH/2 >= sceneHNZ) {
        transY = 0-(sceneHNZ-screenH);
        } else {if (falsePosY-screenH/2 < 0) {transY = 0;}}
        
        // The clamp to 0 comes after the translation has already been computed with the unclamped
        // zoom.
        if (zoom <= 0) zoom = 0;
        zoomProcess(zoom, transX, transY);
    }
    
    public void zoomZeroTranslation(double zm) {
        zoomProcess(zm, 0, 0);
    }
    
    private void zoomProcess(double zm, double x, double y) {
        //Añadir zoom nuevo a variable zoom
        smgr.setZoom(zm);
        // Bounds must be rebuilt after setZoom, because isLimitedW and isLimitedH below read flags
        // that makeBounds derives from the zoomed size.
        smgr.makeBounds();
        double[] newTrans = new double[2];
        
        // The computed translation is used only on an axis where the zoomed scene is larger than
        // the screen. Otherwise the limiter's own offset is kept, which keeps a smaller scene
        // placed as makeBounds put it.
        if(smgr.getSceneLimiter().isLimitedW()) {
            newTrans[0] = x;
        } else {
            newTrans[0] = smgr.getSceneLimiter().getX();
        }
        
        if(smgr.getSceneLimiter().isLimitedH()) {
            newTrans[1] = y;
        } else {
            newTrans[1] = smgr.getSceneLimiter().getY();
        }
        smgr.setTranslation(newTrans);
        smgr.translate();
    }
    
    public void moveFromTo(double startX, double startY, double newX, double newY) {
        double[] lastMouseRel = smgr.getMouseSceneRelativePosition(startX, startY);
        double[] mouseRel = smgr.getMouseSceneRelativePosition(newX, newY);
        
        double[] newTranslation = computeTranslation(smgr.getStoredTranslation(), lastMouseRel, mouseRel);
        moveTo(newTranslation);
    }
    
    public void moveTo(double[] translation) {
        smgr.setTranslation(translation);
        smgr.translate();
    }
    
    /**
     * Both branches on each axis yield end minus start, so the shift is the drag distance in scene
     * units. That distance is multiplied by the zoom and added to the given translation. For
     * example, a 10-unit drag at zoom 2 moves the translation by 20, and validateTranslation then
     * adjusts the sum.
     */
    private double[] computeTranslation(double[] translation, double[] startPos, double[] endPos) {
        double[] trans = new double[2];
        double movex = 0;
        boolean xPos = false;
        if (startPos[0] > endPos[0]) {
            xPos = true;
            movex = 0-(startPos[0]-endPos[0]);
        } else {
            xPos = false;
            movex = 0+(endPos[0]-startPos[0]);
        }
        double movey = 0;
        boolean yPos = false;
        if (startPos[1] > endPos[1]) {
            yPos = true;
            movey = 0-(startPos[1]-endPos[1]);
        } else {
            yPos = false;
            movey = 0+(endPos[1]-startPos[1]);
        }
        trans[0] = translation[0]+(movex*smgr.getZoom());
        trans[1] = translation[1]+(movey*smgr.getZoom());
        trans = smgr.validateTranslation(trans);
        return trans; 
    }

}
