package Editor;

import Editor.scene.SceneNode;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Status{
    // ===
    // file status
    public String actualFileAbsolutePath; // trackA il path per caricarlo
    public String actualFileName;         // e  il suo nome
    public boolean fileLoaded;            // settato a true se e' stato caricato un file, a false altrimenti
    public String lastOpenedDirectory;    // mantiene il path della direcotory dell'ultimo file aperto
    
    // ===
    // mouse status | Da riempire al movimento, al click e al rilascio con i listeners globali
    public boolean mouseIsDragging;
    public boolean mouseOverScene;
    // ===
    // status normali dell'interfaccia
    public EDITORMODE mode;                // seleziona il tipo di interfaccia grafica da mostrare
    public EditorModeSub submode;          
    public int[] selectedSceneNodes;       // ATTENZIONE questo non contiene la lista degli oggetti selezionati al momento, quelli sono in editorSelection, ma contiene le coordinate della lista di selezione attiva nella scene da disegnare
    public int lastSelectedSceneNode;      // ultimo elemento selezionato, serve per la sequenza dei nomi
    public SceneNode[] sceneNodeSelection;
    public boolean showBoundingBox;        // serve per far vedere il rettangolo dinamico per la selezione degli oggetti
    public boolean rectangleSelection;     // serve per far vedere il rettangolo aggiuntivo di selezione rettangolare, che comprende l'intero spazio
    public boolean windowResizing;         // fullscreen || normal
    // cosetta relativa al disegno generico
    public boolean polygonDrawing;         // flag
    public double drawerPrecision = 15;
    
    
    // ===
    public Status(){
        this.actualFileAbsolutePath = "";
        this.actualFileName         = "";
        this.fileLoaded             = false;
        this.lastOpenedDirectory    = "";
        this.mouseIsDragging        = false;
        this.mouseOverScene         = false;
        this.mode                   = EDITORMODE.SELECTION;
        this.submode                = EditorModeSub.NULL;
        this.selectedSceneNodes     = new int[0];
        this.showBoundingBox        = false;
        this.rectangleSelection     = false;
        this.windowResizing         = false;
        this.polygonDrawing         = false;
    }

    /**
     * Clearing the loaded flag also blanks path and name; the last directory is kept for the next
     * open dialog.
     */
    public void setFileLoaded(boolean set){
        this.fileLoaded = set;
        if(!set){
            this.actualFileAbsolutePath = "";
            this.actualFileName         = "";
        }
    }
    
    /**
     * Unlike the one-argument form, this sets all fields whatever the flag value.
     */
    public void setFileLoaded(boolean set, String filePath, String fileDir, String fileName){
        this.fileLoaded             = set;
        this.actualFileAbsolutePath = filePath;
        this.actualFileName         = fileName;
        this.lastOpenedDirectory    = fileDir;
    }
    
    public void setLastOpenedDirectory(String fileDir){
        this.lastOpenedDirectory    = fileDir;
    }
    
    /**
     * An unset or empty name falls back to a default file name, so callers always get a usable
     * name.
     */
    public String getActualFileName(){
        String output;
        if(this.actualFileName == null || this.actualFileName.equals("")){
           output = "File.xml";
        }else{
            output = this.actualFileName;
        }
        return output;
    }
    
    public String getLastOpenedDirectory(){
        String output;
        // With no remembered directory the user's home directory is returned instead.
        if(this.lastOpenedDirectory == null || this.lastOpenedDirectory.equals("")){
           output = System.getProperty("user.home");
        }else{
            output = this.lastOpenedDirectory;
        }
        return output;
    }
    
    public String getTime(){
        Calendar cal = Calendar.getInstance();
        // Formats the current local time as hours, minutes and seconds in 24-hour form.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        return time.format(cal.getTime());
    }
}
