/*
 * On construction, opens a JFrameToolBox owned by the given main frame, centered on screen.
 */
package Editor;

public class ToolBoxManager{
    
    private JFrameMain parent;
    
    public ToolBoxManager(JFrameMain editor){
        this.parent = editor;
        JFrameToolBox nfg = new JFrameToolBox(this.parent);
        nfg.setLocationRelativeTo(null);
        nfg.setVisible(true);
    }
    
}
