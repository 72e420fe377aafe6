package Editor;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the language tables; each subclass fills lg with its key-value pairs in its constructor.
 */
public class Language {

    /**
     * getLanguage returns this map itself, so callers see later changes to it.
     */
    protected Map<String,String> lg = new HashMap<>();

    public Map<String,String> getLanguage() {
        return lg;
    }
}
