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
        // The count of corners that keep the square inside; width 100 and size 20 give 81.
        int maxPolygonX = width - size + 1;
        int maxPolygonY = height - size + 1;
        
        Random randomGenerator = new Random();
        // nextInt throws when its bound is zero or less, which happens if size is over width or
        // height.
        int randomX = x + randomGenerator.nextInt(maxPolygonX);
        int randomY = y + randomGenerator.nextInt(maxPolygonY);
        
        PolygonGenerator pg = new PolygonGenerator();
        // The random value is the square's corner, from x, y up to max_x - size, max_y - size.
        double[][] output = pg.createCubefromPoints(size, randomX, randomY);
        return output;
    }
    
}
