package Editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Starts the main window the way Editor_2 does and finds its menu items, buttons and windows.
 */
class EditorTestSupport {

    static JFrameMain start() {
        return onEdt(() -> {
            JFrameMain nf = new JFrameMain();
            nf.setLocationRelativeTo(null);
            nf.setVisible(true);
            return nf;
        });
    }

    static <T> T onEdt(Callable<T> call) {
        AtomicReference<T> out = new AtomicReference<>();
        AtomicReference<Exception> err = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    out.set(call.call());
                } catch (Exception e) {
                    err.set(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (err.get() != null) {
            throw new RuntimeException(err.get());
        }
        return out.get();
    }

    static void run(Runnable r) {
        onEdt(() -> {
            r.run();
            return null;
        });
    }

    /**
     * Menu item reached by the texts of its menus, e.g. item(frame, "File", "New...").
     */
    static JMenuItem item(JFrameMain frame, String... texts) {
        Component[] items = frame.getJMenuBar().getComponents();
        JMenuItem found = null;
        for (String text : texts) {
            found = null;
            for (Component c : items) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    found = (JMenuItem) c;
                }
            }
            if (found == null) {
                throw new AssertionError("no menu item " + text);
            }
            if (found instanceof JMenu) {
                items = ((JMenu) found).getMenuComponents();
            }
        }
        return found;
    }

    static void click(JFrameMain frame, String... texts) {
        run(() -> item(frame, texts).doClick());
    }

    /**
     * Clicks later on the event thread, for items that open a modal dialog.
     */
    static void clickLater(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null
                    || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T t = find((Container) c, type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static <T extends Window> T waitWindow(Class<T> type) {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            sleep(50);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    /**
     * Closes the next modal dialog (a message box) once it shows.
     */
    static void closeDialog() {
        JDialog d = waitWindow(JDialog.class);
        run(d::dispose);
        sleep(100);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
