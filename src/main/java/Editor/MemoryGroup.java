/*
 * Bundles several memory entries under the GROUP type, keeping the array exactly as passed to the
 * constructor or to setMemories.
 */
package Editor;

/**
 * Memory group
 */
public class MemoryGroup extends Memory {
    protected Memory[] mems;

    public MemoryGroup() {
        type = MEMTYPE.GROUP;
    }

    public MemoryGroup(Memory[] mems) {
        type = MEMTYPE.GROUP;
        this.mems = mems;
    }

    public void setMemories(Memory[] mems) {
        this.mems = mems;
    }

    public Memory[] getMemories() {
        return this.mems;
    }

    /**
     * Throws a NullPointerException when no array was ever supplied, as after the no-argument
     * constructor.
     */
    public int getChildCount() {
        return mems.length;
    }
}
