/*
 * Measures elapsed milliseconds: start sets a mark, and each step returns the time since the
 * previous mark and moves the mark forward.
 */
package Editor;

public class TimeTest{
    
    private double time;
    
    private double startTime;
    private double stopTime;
    private double fpsTest;
    
    public void start(){
        this.startTime = System.currentTimeMillis();
    }
    
    public double step(){
        double current = System.currentTimeMillis();
        double step =  current - this.startTime;
        this.startTime = current;
        return step;
    }
    
    public void stop(){
        this.stopTime = System.currentTimeMillis();
    }   
}
