package Editor.tools.methods;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Class containing methods to deal with BufferedImage objects.
 * This class permits to create a BufferedImage where alpha channel is supported (transparency).
 */
public class FunctionsBufferedImage {
    
    /**
     * Creates a new BufferedImage from width and height with alpha and transparency supported.
     * @param width The width of the image.
     * @param height The height of the image.
     * @return The buffered image.
     */
    public static BufferedImage createImage(int width, int height) {
        BufferedImage result;
        // Without a display there is no screen configuration to ask, so a plain ARGB image keeps
        // alpha support in headless runs.
        if (GraphicsEnvironment.isHeadless()) {
            result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        } else {
            GraphicsConfiguration graphicsConfiguration = GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getDefaultScreenDevice().getDefaultConfiguration();
            // A TRANSLUCENT compatible image matches the screen's pixel layout, so drawing it to
            // screen can skip format conversion while alpha is kept.
            result = graphicsConfiguration.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
        }
        return result;
    }
}
