/*
 * Logs editor messages to standard output and to a debug window, stamping each window line with
 * the time from Status. print drops a message equal to the one before it, unless the message is
 * Undo or Redo, which are logged on every call.
 */
package Editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Objects;

import javax.swing.JButton;

public class Debugger {

	
	private JFrameMain parent;
	private Status stats;
	private JFrameDebug frame;
	private String lastDebugStr;
	private String[] exceptions = {"Undo", "Redo"};

	public Debugger(JFrameMain editor) {		
		parent = editor;		
		stats = editor.stats;	
		frame = new JFrameDebug(parent);
		lastDebugStr = "";
	}



	public void showFrame(){
		// A null argument centres the frame on screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		
		JButton nfdClButton = frame.getCloseButton();
		nfdClButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			}
		});
	}





	public void print(String str){

		// Skip consecutive duplicates, except for the listed messages
		if(!Objects.equals(str, lastDebugStr) || Arrays.asList(exceptions).contains(str)){

			// Recorded before any output, so the next identical call is skipped.
			lastDebugStr = str;

			System.out.println(str);

			if(frame != null){

				if(frame.getTextAreaLineCount() > 20 ){

				}
				frame.appendText(
						"[" + stats.getTime() + "]" + str);

			}
		}
	}





}
