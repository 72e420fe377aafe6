/*
 * Ellipse node whose draw override does nothing, whether visible or not.
 */
package Editor.scene;

import java.awt.Graphics2D;

public class SceneNodeEllipse extends SceneNodeGFX {

    @Override
    public void draw(Graphics2D g2d) {
        if (visibility) {
            
        }
    }
    
}
