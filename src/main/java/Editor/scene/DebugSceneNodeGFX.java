/*
 * Adds a color to the debug node, defaulting to black at 150 of 255 alpha.
 */
package Editor.scene;

import java.awt.Color;

public class DebugSceneNodeGFX extends DebugSceneNode {
	
	protected Color color;
	
	public DebugSceneNodeGFX() {
		super();
		color = new Color(0,0,0,150);
	}
	
	public void setColor(Color ncolor) {
		this.color = ncolor;
	}
	
	public Color getColor() {
		return this.color;
	}
}
