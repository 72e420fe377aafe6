package Editor;

/**
 * Memory class for another classes update function
 */
public class MemoryDouble extends Memory {
    private double value;

    public MemoryDouble(){
        // The type is fixed at construction and marks this as a double value.
        type = MEMTYPE.DOUBLE;
    }

    public void setDouble(double value) {
        this.value = value;
    }

    public double getDouble() {
        return this.value;
    }
}
