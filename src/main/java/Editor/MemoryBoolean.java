package Editor;

/**
 * Memory class for another classes update function
 */
public class MemoryBoolean extends Memory {
    private boolean value;

    public MemoryBoolean(){
        // The type is fixed at construction and marks this as a boolean value.
        type = MEMTYPE.BOOLEAN;
    }

    public void setBool(boolean value) {
        this.value = value;
    }

    public boolean getBool() {
        return this.value;
    }
}
