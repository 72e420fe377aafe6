package Editor;

import java.util.Random;

public class PolygonGeneratorRandom
{
    private int x;
    private int y;
    private int width;
    private int height;
    private int max_x;
    private int max_y;
    public PolygonGeneratorRandom(int new_X, int new_Y, int new_AreaWidth, int new_AreaHeight)
    {
        x = new_X;
        y = new_Y;
        width = new_AreaWidth;
        height = new_AreaHeight;
        max_x = x + width;
        max_y = y + height;
    }
    public PolygonGeneratorRandom(int new_AreaWidth, int new_AreaHeight)
    {
        x = 0;
        y = 0;
        width = new_AreaWidth;
        height = new_AreaHeight;
        max_x = x + width;
        max_y = y + height;
    }
    public double[][] getSquare(int size)
    {
        // The bound is cut by half the size; max_x 100 and size 20 give a bound of 90.
        int maxPolygonX = max_x - size/2;
        int maxPolygonY = max_y - size/2;
        
        Random randomGenerator = new Random();
        // nextInt throws when its bound is zero or less, which happens if size/2 reaches max_x or
        // max_y.
        int randomX = randomGenerator.nextInt(maxPolygonX);
        int randomY = randomGenerator.nextInt(maxPolygonY);
        
        PolygonGenerator pg = new PolygonGenerator();
        // The random value is the square's corner, from 0 up to one less than the bound, whatever
        // x and y are.
        double[][] output = pg.createCubefromPoints(size, randomX, randomY);
        return output;
    }
    
}
