package Editor.tools.methods;

import java.awt.Color;

/**
 * Class containing methods to deal with Color objects.
 */
public final class FunctionsColor {
    /**
    * Extract the Hexadecimal values of a Color object and returns the corresponding String.
    * @param color The Color to process.
    * @param alpha Whether to integrate the alpha value of the Color into the hexadecimal String.
    * @return The Hexadecimal color String.
    */
    public static String ColorToString(Color color, boolean alpha) {
        if (alpha) {
            // getRGB packs alpha in the top byte, so an opaque red gives "FFFF0000"; always 8
            // digits, with leading zeros.
            return String.format("%08X", color.getRGB());
        } else {
            // Dropping the two alpha digits of the 8 leaves red, green and blue.
            return String.format("%08X", color.getRGB()).substring(2);
        }
    }
    
    /**
     * Divide the alpha of a Color into a beetween 0 and 1.
     * @param color the given Color.
     * @return the Divided Alpha Value.
     */
    public static double ColorAlphaToSVGAlpha(Color color) {
        // Alpha 0..255 maps to 0.0..1.0; for example 128 gives about 0.502.
        return color.getAlpha() / 255.0;
    }
    
    /**
     * Converts a Color to a int array.
     * @param color the color to process.
     * @return the array containing the RED, Green and Blue values and the alpha value.
     */
    public static int[] colorToRGBAIntArray(Color color) {
        
        // The order is red, green, blue, alpha.
        int[] intArray = new int[4];
        
        intArray[0] = color.getRed();
        intArray[1] = color.getGreen();
        intArray[2] = color.getBlue();
        intArray[3] = color.getAlpha();
        
        return intArray;
        
    }
    
    /**
     * Converts a Color to a String.
     * @param color the color to process.
     * @return the resulting String.
     */
    public static String colorToRGBAString(Color color) {
        
        int[] icolor = colorToRGBAIntArray(color);
        // The result looks like "255,0,0,128", with alpha last, the same order RGBAStringToColor
        // reads.
        return icolor[0]+","+icolor[1]+","+icolor[2]+","+icolor[3];
        
    }
    
    /**
     * Converts an input String into a Color Object.
     * @param input the String to process.
     * @return the resulting Color.
     */
    public static Color RGBAStringToColor(String input) {
        
        String[] bdrArray = input.split(",");
        // At least four comma-separated integers in 0..255 are needed. Fewer fields, non-numbers
        // or spaces throw, and any extra fields are ignored.
        return new Color(Integer.parseInt(bdrArray[0]),Integer.parseInt(bdrArray[1]),Integer.parseInt(bdrArray[2]),Integer.parseInt(bdrArray[3]));
        
    }
}
