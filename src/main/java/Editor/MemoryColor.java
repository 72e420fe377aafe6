/*
 * Stores a colour as a COLOR-type memory entry. setColor keeps the result of
 * FunctionsCopy.colorCopy rather than the argument itself, and getColor returns that stored
 * object.
 */
package Editor;

import Editor.tools.methods.FunctionsCopy;

import java.awt.Color;

/**
 * Memory class for another classes update function
 */
public class MemoryColor extends Memory {
    private Color color;

    public MemoryColor(){
        type = MEMTYPE.COLOR;
    }

    public void setColor(Color input) {
        color = FunctionsCopy.colorCopy(input);
    }

    public Color getColor() {
        return color;
    }
}
