/*
 * Starts the editor: it sets the system look and feel and the OpenGL rendering property, then on
 * the event thread shows the main frame centred on screen and opens a file named by the first
 * argument.
 */
package Editor;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Editor_2 {

    public static void main(String[] args) {
        try {
            // The look and feel is set before any component is made, so all components use it;
            // each failure is logged and the default look stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Editor_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Editor_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Editor_2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Editor_2.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The property is set before the frame is created, so it is in place when the window
        // starts rendering.
        System.setProperty("sun.java2d.opengl", "true");
        // The window is built and used on the event thread only, which also paints and resizes it.
        SwingUtilities.invokeLater(() -> {
            JFrameMain nf = new JFrameMain();
            nf.setLocationRelativeTo(null);

            nf.setVisible(true);


            // With no first argument, or a null one, the editor just opens empty.
            if (args != null && args.length > 0 && args[0] != null) {
                File file = new File(args[0]);
                nf.openFileProcess(file);
            }
        });
    }
}
