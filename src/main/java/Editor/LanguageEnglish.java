/*
 * Fills the lg map inherited from Language with 90 English display strings, each under a
 * hyphenated key such as menu-file-new. All the work happens in the constructor, so an instance is
 * complete as soon as it exists. LanguageManager builds one for the code "en" and takes its table
 * through getLanguage. The keys match those in LanguageFrench, so the same key can be looked up
 * whichever language is active.
 */
package Editor;

public class LanguageEnglish extends Language {
    
    /**
     * Takes no arguments and only adds entries, so lg must already be set up by Language, whose
     * initializers run before this body.
     */
    public LanguageEnglish() {
        // Keys are grouped by prefix, and nested keys extend their parent's key, so menu-file-new
        // sits beside menu-file-open under menu-file.
        lg.put("menu-file","File");
        lg.put("menu-file-new","New...");
        lg.put("menu-file-open","Open...");
        lg.put("menu-file-save","Save...");
        lg.put("menu-file-saveas","Save As...");
        lg.put("menu-file-import-image","Import Image");
        lg.put("menu-file-exit","Exit");
        lg.put("menu-edit","Edit");
        lg.put("menu-edit-undo","Undo");
        lg.put("menu-edit-redo","Redo");
        lg.put("menu-edit-copy","Copy");
        lg.put("menu-edit-cut","Cut");
        lg.put("menu-edit-paste","Paste");
        lg.put("menu-edit-options","Options");
        lg.put("menu-project","Project");
        lg.put("menu-project-generate","Generate");
        lg.put("menu-project-generate-svg","SVG...");
        lg.put("menu-project-generate-points","Points...");
        lg.put("menu-project-scsize","Panel Size");
        lg.put("menu-view","View");
        lg.put("menu-view-layers","Layers");
        lg.put("menu-view-debug","Debug");
        lg.put("menu-view-code","Code");
        lg.put("menu-help","Help");
        lg.put("menu-help-about","About");
        
        // Panel headings; title-scnodes is shown as Objects.
        lg.put("title-scnodes","Objects");
        lg.put("title-props","Properties");
        lg.put("title-acts","Actions");
        lg.put("title-tools","Tools");
        
        lg.put("mode-selection","Select");
        lg.put("mode-move","Move");
        lg.put("mode-rotate","Rotate");
        lg.put("mode-scale","Scale");
        lg.put("mode-sculpt","Sculpt");
        lg.put("mode-draw","Draw");
        
        lg.put("props-color","Color:");
        lg.put("props-bordercolor","Border:");
        lg.put("props-fillcolor","Fill:");
        // Unlike the other props- values, this one has no trailing colon.
        lg.put("props-name","Name");
        
        lg.put("ttip-icon-add","Add polygon");
        lg.put("ttip-icon-del","Remove polygon");
        lg.put("ttip-icon-up","Up in the list");
        lg.put("ttip-icon-down","Down in the list");
        lg.put("ttip-icon-clone","Duplicate");
        
        // Dialog texts; msgbox-multi-rename and msgbox-new-name carry the same wording here.
        lg.put("msgbox-opts-save","Change will appear in next boot.");
        lg.put("msgbox-warning","Warning!");
        lg.put("msgbox-wait","Wait!");
        lg.put("msgbox-file-already","File already exist. Write over?");
        lg.put("msgbox-multi-rename","New name:");
        lg.put("msgbox-new-group-name","Group name:");
        lg.put("msgbox-new-name","New name:");
        
        lg.put("btn-ok","Apply");
        lg.put("btn-def","Default");
        lg.put("btn-cancel","Cancel");
        lg.put("btn-ren","Rename");
        
        // Action labels; several repeat menu texts under separate keys, so changing act-copy does
        // not change menu-edit-copy.
        lg.put("act-add","Add");
        lg.put("act-add-group","Add group");
        lg.put("act-add-polygon","Add polygon");
        lg.put("act-addcurv","Curve");
        lg.put("act-del","Delete");
        lg.put("act-clos","Close");
        lg.put("act-ok","Ok");
        lg.put("act-cut","Cut");
        lg.put("act-copy","Copy");
        lg.put("act-paste","Paste");
        lg.put("act-group","Group");
        lg.put("act-extract","Extract");
        lg.put("act-tls","Tools");
        lg.put("act-tls-mirx","X Mirror");
        lg.put("act-tls-miry","Y Mirror");
        lg.put("act-union","Union");
        lg.put("act-save","Save");
        lg.put("act-expand","Expand");
        lg.put("act-expandall","Expand All");
        lg.put("act-collapse","Collapse");
        lg.put("act-collapseall","Collapse All");
        lg.put("act-unselect","Unselect");
        
        lg.put("geom-polygon","Polygon");
        lg.put("geom-rect","Rectangle");
        lg.put("curv-cubic","Cubic");
        lg.put("curv-quad","Quadratic");
        
        // Both wrd-none keys hold the same word in this table.
        lg.put("wrd-nonem","None");
        lg.put("wrd-nonef","None");
        
        lg.put("option-language","Language:");
        
        // Field labels keep a trailing colon.
        lg.put("get-width","Width:");
        lg.put("get-height","Height:");
        
        lg.put("lbl-kpratio","Keep ratio.");
        
        lg.put("wdw-title-panelsize","Panel Size");
        
        lg.put("about-title","About");
        // Each heading is followed by a line indented three spaces, and the double newline leaves
        // a blank line between sections.
        lg.put("about-text",
            "Created by:\n" +
            "   Jordan Mercer\n\n" +
            "Technology:\n" +
            "   Oracle Java\n\n" +
            "Icons:\n" +
            "   Tango Icons");
    }
    
}
