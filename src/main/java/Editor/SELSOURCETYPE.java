/*
 * Lists three constants: DEBUGSCENEMANAGER, SELECTION and AUTO.
 */
package Editor;

public enum SELSOURCETYPE {
    DEBUGSCENEMANAGER,SELECTION,AUTO
}
