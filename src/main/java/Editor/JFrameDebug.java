package Editor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Log window of the Debugger: every printed message is appended to its text area.
 */
public class JFrameDebug extends JFrame {

    private JTextArea textArea;
    private JButton closeButton;

    /**
     * Title and button texts come from editor.lang, so lang must be set before this window is
     * built.
     */
    public JFrameDebug(JFrameMain editor) {
        super(editor.lang.getText("menu-view-debug"));

        textArea = new JTextArea(20, 50);
        textArea.setEditable(false);
        add(new JScrollPane(textArea), BorderLayout.CENTER);

        // The window is only hidden, so the log goes on filling while closed.
        closeButton = new JButton(editor.lang.getText("act-clos"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        add(closeButton, BorderLayout.SOUTH);

        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        pack();
    }

    public void appendText(String str) {
        textArea.append(str + "\n");
        // Moving the caret to the end makes the scroll pane follow the newest line.
        textArea.setCaretPosition(textArea.getDocument().getLength());
    }

    /**
     * This also counts the empty line after the last newline: after three appends it returns 4.
     */
    public int getTextAreaLineCount() {
        return textArea.getLineCount();
    }

    public JButton getCloseButton() {
        return closeButton;
    }
}
