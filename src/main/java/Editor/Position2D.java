/*
 * Holds a mutable pair of public double coordinates that default to the origin.
 */
package Editor;

/**
 *General 2D Structure
 */
class Position2D
{
    public double X;
    public double Y;
    
    public Position2D()
    {
        X = 0.0;
        Y = 0.0;
    }
    public Position2D(double nx, double ny)
    {
        X = nx;
        Y = ny;
    }
    public void set(double nx, double ny)
    {
        X = nx;
        Y = ny;
    }
    /**
     * This overloads rather than overrides Object.equals, so Object-typed calls and hash
     * collections ignore it.
     */
    public boolean equals(Position2D b)
    {
        if(this.X == b.X && this.Y == b.Y)
         {
                
                return true;
         }
        return false;
    }
}
