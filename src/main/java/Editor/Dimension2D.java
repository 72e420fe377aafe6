/*
 * Mutable pair of double coordinates. equals takes a Dimension2D and compares both values with ==,
 * so it overloads Object.equals and collections still compare by identity.
 */
package Editor;

class Dimension2D { 

	public double X;
	public double Y;
	
	public Dimension2D(){
		X = 0f;
		Y = 0f;
	}
	
	
	public Dimension2D(double nx, double ny){
		X = nx;
		Y = ny;
	}
	
	public void set(double nx,double ny) {
		X = nx;
		Y = ny;
	}
	
	public boolean equals(Dimension2D b){
		if(this.X == b.X && this.Y == b.Y) return true;
		else return false;
	}
	
}
