package Editor.scene;

public class SVGPolygonImport {
    
    private String path;
    private int length;
    private double[][] points;
    
    public SVGPolygonImport(String newPath) {
        // A trailing space is appended so the last number is flushed by the separator branch of
        // getPoints.
        this.path = newPath+" ";
        if (newPath == null || newPath.isEmpty()) {
            System.out.println("Error:Path is Empty or Null");
        } else {
            // Count of numbers halved, plus one extra slot for the closing point. For example, "0
            // 0 10 0 10 10" has 6 numbers, giving 3 points plus 1, so 4.
            length = (getNPoints()/2)+1; // >=1
            points = getPoints(path);
        }
    }
    
    /**
     * Only digit runs are counted, and a dot does not end a run, so "1.5" counts once and "-2"
     * counts once.
     */
    private int getNPoints() { // counts single numbers; two of them make one (x,y) point
        int nPoints = 0;
        boolean digits = false;
        for (int i = 0; i < path.length(); i++) {
            char chr = path.charAt(i);
            if (Character.isDigit(chr)) {
                if (!digits) {
                    digits = true; //Start of a string with of digits
                    nPoints++;
                }
            } else if (!Character.isValidCodePoint(chr) || chr != '.') {
                digits = false; //Any character other than a dot ends a digits group
            }
        }
        return nPoints;
    }
    
    /**
     * Numbers alternate between x and y. A minus sign starts a number only when no number is open.
     */
    private double[][] getPoints(String path) {
        int nPoints = 0;
        boolean digits = false;
        String digit = "";
        boolean x = true;
        double[][] output = new double[length][2];
        int j = 0;
        for (int i = 0; i < path.length(); i++) {
            char chr = path.charAt(i);
            if (isNumeric(chr)) {
                if (!digits) {
                    digits = true; //Start of a string with of digits
                    nPoints++;
                    digit += String.valueOf(chr);
                } else digit += String.valueOf(chr);
            } else if (!Character.isValidCodePoint(chr) || chr != '.') {
                if (chr == '-') { // Allow negative
                    if (!digits) {
                        digits = true; //Start of a string with of digits
                        nPoints++;
                        digit += String.valueOf(chr);
                    }
                } else if (digits) { //Codes that are not dots end a digits group
                    digits = false;   //Reset digits = false
                    if (x == true) {
                        output[j][0] = Double.parseDouble(digit);
                        x = false;
                    } else {
                        output[j][1] = Double.parseDouble(digit);
                        j++;
                        x = true;
                    }
                    digit = "";
                }
            } else if (digits) { // Decimal point inside a number
                digit += String.valueOf(chr);
            }
        }
        // The last slot refers to the same array as the first, closing the polygon, so editing one
        // changes the other.
        output[length-1] = output[0];
        return output;
    }
    
    private boolean isNumeric(Character chr) {
       return chr >= '0' && chr <= '9';
    }
    
    public int getLength() {
        return length;
    }
    
    public double[][] getPoints() {
        return points;
    }
    
}
