/*
 * Shows a window for editing the scene's width and height in two spinners, each held to 1..100000,
 * plus a "keep ratio" check box that links them. Clicking the box records height divided by width.
 * While the box is ticked, a change to either spinner rewrites the other from that ratio, and the
 * adjusting flag stops the rewrite from echoing back. OK stores the new size in the scene manager,
 * rebuilds the bounds, moves the scene into them, reloads the main view and closes. The default
 * button sets both spinners to 600; cancel only closes.
 */
package Editor;

import Editor.scene.SceneManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel Size tool box (ToolBoxType.RESIZE_PANEL): edits the scene dimension.
 */
public class JFrameToolBox extends JFrame {

    private JFrameMain parent;
    private SceneManager smgr;
    private LanguageManager lang;

    private JSpinner widthField;
    private JSpinner heightField;
    private JCheckBox keepRatio;
    // height / width, taken when the ratio starts being kept
    private double ratio;
    /**
     * True only while code is writing a spinner, so the other spinner's listener skips its own
     * rewrite; without it each set would fire the opposite listener and bounce values back and
     * forth.
     */
    private boolean adjusting = false;

    public JFrameToolBox(JFrameMain editor) {
        parent = editor;
        smgr = editor.smgr;
        lang = editor.lang;
        setTitle(lang.getText("wdw-title-panelsize"));

        Dimension dim = smgr.getSceneDimension();
        // SpinnerNumberModel throws IllegalArgumentException if the starting value lies outside
        // 1..100000, so the scene size, truncated to int, must already be in that range.
        widthField = new JSpinner(new SpinnerNumberModel((int) dim.getWidth(), 1, 100000, 1));
        heightField = new JSpinner(new SpinnerNumberModel((int) dim.getHeight(), 1, 100000, 1));
        keepRatio = new JCheckBox(lang.getText("lbl-kpratio"));

        // Three rows of two cells: width label and spinner, height label and spinner, then the
        // check box alone in the last row.
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel(lang.getText("get-width")));
        fields.add(widthField);
        fields.add(new JLabel(lang.getText("get-height")));
        fields.add(heightField);
        fields.add(keepRatio);
        add(fields, BorderLayout.CENTER);

        keepRatio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Taken on every click, whether it ticks or unticks the box; 800 wide by 600 high
                // gives 0.75. The box starts unticked, so a click sets the ratio before any
                // listener reads it.
                ratio = getHeightValue() / (double) getWidthValue();
            }
        });
        widthField.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (keepRatio.isSelected() && !adjusting) {
                    adjusting = true;
                    // With ratio 0.75, a width of 1000 gives a height of round(750) = 750.
                    // Math.max keeps a very small product from becoming a height of 0.
                    heightField.setValue(Math.max(1, (int) Math.round(getWidthValue() * ratio)));
                    adjusting = false;
                }
            }
        });
        heightField.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (keepRatio.isSelected() && !adjusting) {
                    adjusting = true;
                    // Inverse of the width rule: a height of 750 at ratio 0.75 gives a width of
                    // 1000.
                    widthField.setValue(Math.max(1, (int) Math.round(getHeightValue() / ratio)));
                    adjusting = false;
                }
            }
        });

        JPanel buttons = new JPanel();
        JButton okButton = new JButton(lang.getText("btn-ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Order matters: store the new size, rebuild the bounds, move the scene into them,
                // reload the main window's view, then close this window.
                smgr.setSceneDimension(new Dimension(getWidthValue(), getHeightValue()));
                smgr.makeBounds();
                smgr.translateToBounds();
                parent.reloadView();
                dispose();
            }
        });
        JButton defButton = new JButton(lang.getText("btn-def"));
        defButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Raised so the two sets don't rescale each other through the ratio listeners; the
                // ratio is then reset to 1 to match the square 600 by 600 default.
                adjusting = true;
                widthField.setValue(600);
                heightField.setValue(600);
                adjusting = false;
                ratio = 1;
            }
        });
        JButton cancelButton = new JButton(lang.getText("btn-cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        buttons.add(okButton);
        buttons.add(defButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);

        // Closing from the title bar disposes the window without applying anything, like cancel.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        pack();
    }

    /**
     * The cast holds because both spinner models were built from int values and are only set with
     * Integer values.
     */
    private int getWidthValue() {
        return (Integer) widthField.getValue();
    }

    private int getHeightValue() {
        return (Integer) heightField.getValue();
    }
}
