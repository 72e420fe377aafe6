package Editor;

/**
 * Memory class for another classes update function
 */
public class MemoryInt extends Memory {
    private int value;

    public MemoryInt(){
        // The type is fixed at construction and marks this as an int value.
        type = MEMTYPE.INT;
    }

    public void setInt(int value) {
        this.value = value;
    }

    public int getInt() {
        return this.value;
    }
}
