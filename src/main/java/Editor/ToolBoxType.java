/*
 * Lists tool box kinds: a NULL placeholder and a resize panel.
 */
package Editor;

public enum ToolBoxType{
    NULL,
    RESIZE_PANEL
}
