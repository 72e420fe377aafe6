/*
 * Keeps recent file paths in a StringPile and returns them as an array; it counts as empty when
 * that array has no entries.
 */
package Editor;

import Editor.tools.objects.StringPile;

public class FileHistoryManager {
    
    StringPile history = new StringPile(10);
    
    
    public void add(String filepath) {
        history.add(filepath);
        
    }
    
    public String[] get() {
        return history.getArray();
    }

    public boolean isEmpty() {
        
        if (history.getArray().length > 0) {
            return false;
        }

        return true;
    }
    
}
