/*
 * Picks a translation table by language code and answers text lookups from it. setLanguage
 * replaces languageMap with the table for that code, and getText returns the stored entry or a
 * marker string.
 */
package Editor;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

public class LanguageManager {    
    public Map<String,String> languageMap = new HashMap<>();
    
    /**
     * A null code throws NullPointerException; any other code but "en" or "fr", such as "EN",
     * shows a dialog and falls back to French.
     */
    public void setLanguage(String language) {
        
        switch(language) {
            case "en": {
                LanguageEnglish lgen = new LanguageEnglish();
                languageMap = lgen.getLanguage();
                break;
            }
            case "fr": {
                LanguageFrench lfr = new LanguageFrench();
                languageMap = lfr.getLanguage();
                break;
            }
            default: {
                JOptionPane.showMessageDialog(null, "Invalid Language.");
                LanguageFrench lfr = new LanguageFrench();
                languageMap = lfr.getLanguage();
            }
        }
    }
    
    /**
     * Before setLanguage runs the map is empty, so every key gives _EMPTY_MAP_; a key stored with
     * null or "" gives _NULL_.
     */
    public String getText(String text) {
        String output;
        if(!languageMap.isEmpty()) {
            if(languageMap.containsKey(text) == true) {
                output = languageMap.get(text);
                if(output == null || output.equals("")) {
                    return "_NULL_";
                } else {
                    return output;
                }
            } else {
                return "_INVALID_KEY_";
            }
        } else {
            return "_EMPTY_MAP_";
        }
    }
}
