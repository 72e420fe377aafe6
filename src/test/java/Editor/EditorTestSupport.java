/*
 * Shared helpers that let the GUI tests run work on the Swing event thread and wait for it, find
 * menu items, buttons and windows, and send synthetic mouse and key events to the canvas. onEdt
 * runs a Callable through invokeAndWait, rethrows any failure on the test thread as a
 * RuntimeException, and returns the result. start, run, the menu click and the mouse and key
 * helpers go through it; clickLater does not, so modal dialogs can open. Scene points are turned
 * into canvas pixels with the scene manager's zoom and translation.
 */
package Editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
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

    static void closeWindows() {
        run(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static <T> T onEdt(Callable<T> call) {
        AtomicReference<T> out = new AtomicReference<>();
        AtomicReference<Exception> err = new AtomicReference<>();
        try {
            // Must be called off the event thread: invokeAndWait throws an Error from the event
            // thread, which the catch below doesn't take.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    out.set(call.call());
                } catch (Exception e) {
                    err.set(e);
                }
            });
        } catch (Exception e) {
            // An Error raised inside the call, such as an AssertionError, arrives here wrapped in
            // InvocationTargetException.
            throw new RuntimeException(e);
        }
        if (err.get() != null) {
            throw new RuntimeException(err.get());
        }
        // A null result is normal for run, whose Callable returns null.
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
            // Each text is searched only among the components of the menu matched by the previous
            // text; if several match, the last one wins.
            found = null;
            for (Component c : items) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    found = (JMenuItem) c;
                }
            }
            if (found == null) {
                throw new AssertionError("no menu item " + text);
            }
            // A plain item matched before the last text leaves the search level as it was.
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
        // invokeLater returns at once, so the test thread can go on and wait for the modal dialog.
        SwingUtilities.invokeLater(button::doClick);
    }

    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            // A null text matches the first component of the type; otherwise only an
            // AbstractButton whose text is equal matches.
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
        // Null when nothing in the tree of components matches.
        return null;
    }

    static <T extends Window> T waitWindow(Class<T> type) {
        // Polls up to 100 times at 50 ms, about 5 seconds, before failing.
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
        // Gives the modal loop time to end after the dispose.
        sleep(100);
    }

    static JComponent canvas(JFrameMain frame) {
        // Relies on the content pane using BorderLayout with the canvas in its centre; the casts
        // fail otherwise.
        BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
        return (JComponent) layout.getLayoutComponent(BorderLayout.CENTER);
    }

    /**
     * Screen position of a scene point.
     */
    static int[] screen(JFrameMain frame, double x, double y) {
        double[] t = frame.smgr.getTranslation();
        double zoom = frame.smgr.getZoom();
        // At zoom 1.25 with translation (10,0), scene x 230 gives 297.5, which rounds to pixel
        // 298.
        return new int[]{(int) Math.round(x * zoom + t[0]), (int) Math.round(y * zoom + t[1])};
    }

    static void mouse(Component c, int id, int x, int y, int modifiers, int button) {
        // The click count is 2 only for MOUSE_CLICKED events and 1 for the others.
        run(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y,
                id == MouseEvent.MOUSE_CLICKED ? 2 : 1, false, button)));
    }

    /**
     * Left press, drag and release on the canvas, between two scene points.
     */
    static void drag(JFrameMain frame, double x1, double y1, double x2, double y2, int modifiers) {
        JComponent canvas = canvas(frame);
        int[] a = screen(frame, x1, y1);
        int[] b = screen(frame, x2, y2);
        int down = modifiers | InputEvent.BUTTON1_DOWN_MASK;
        mouse(canvas, MouseEvent.MOUSE_PRESSED, a[0], a[1], down, MouseEvent.BUTTON1);
        // A drag at the integer midpoint comes first, so the handler sees a move between press and
        // release.
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, (a[0] + b[0]) / 2, (a[1] + b[1]) / 2, down, MouseEvent.NOBUTTON);
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, b[0], b[1], down, MouseEvent.NOBUTTON);
        // The release drops the button-down mask because the button is up by then.
        mouse(canvas, MouseEvent.MOUSE_RELEASED, b[0], b[1], modifiers, MouseEvent.BUTTON1);
    }

    static void click(JFrameMain frame, double x, double y, int modifiers) {
        // A zero-length drag: press, two drags at the same spot and a release, with no
        // MOUSE_CLICKED event.
        drag(frame, x, y, x, y, modifiers);
    }

    static void key(Component c, int code) {
        run(() -> {
            // Only press and release are sent, with no modifiers and no KEY_TYPED event.
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
        });
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
