/*
 * Fills the inherited lg map with French counterparts of the English strings, under the same keys,
 * so a lookup by key works in either language. The constructor does all the work. LanguageManager
 * builds an instance for the code "fr" and also for any code it does not recognise, which makes
 * these strings the fallback table. It holds 91 entries: the 90 keys of LanguageEnglish plus
 * save-already-title.
 */
package Editor;

public class LanguageFrench extends Language {
    
    /**
     * Accented literals such as Générer display correctly only if the source file is read with the
     * encoding it was saved in.
     */
    public LanguageFrench() {
        // Key groups follow the English table in the same order, so a missing or extra key shows
        // up when the two constructors are compared side by side.
        lg.put("menu-file","Fichier");
        lg.put("menu-file-new","Nouveau...");
        lg.put("menu-file-open","Ouvrir...");
        lg.put("menu-file-save","Sauver...");
        lg.put("menu-file-saveas","Sauver Sous...");
        // This value and btn-def are left identical to their English text.
        lg.put("menu-file-import-image","Import Image");
        lg.put("menu-file-exit","Quitter");
        lg.put("menu-edit","Edition");
        lg.put("menu-edit-undo","Annuler");
        lg.put("menu-edit-redo","Refaire");
        lg.put("menu-edit-copy","Copier");
        lg.put("menu-edit-cut","Couper");
        lg.put("menu-edit-paste","Coller");
        lg.put("menu-edit-options","Options");
        lg.put("menu-project","Projet");
        lg.put("menu-project-generate","Générer");
        lg.put("menu-project-generate-svg","SVG...");
        lg.put("menu-project-generate-points","Points...");
        lg.put("menu-project-scsize","Taille du plan");
        lg.put("menu-view","Vue");
        lg.put("menu-view-layers","Calques");
        lg.put("menu-view-debug","Débogage");
        lg.put("menu-view-code","Code");
        lg.put("menu-help","Aide");
        lg.put("menu-help-about","A propos");
        
        lg.put("title-scnodes","Objets");
        lg.put("title-props","Propriétés");
        lg.put("title-acts","Actions");
        lg.put("title-tools","Outils");
        
        lg.put("mode-selection","Sélection");
        lg.put("mode-move","Déplacer");
        lg.put("mode-rotate","Rotation");
        lg.put("mode-scale","Échelle");
        lg.put("mode-sculpt","Sculpter");
        lg.put("mode-draw","Dessiner");
        
        lg.put("props-color","Couleur:");
        lg.put("props-bordercolor","Contour:");
        lg.put("props-fillcolor","Remplissage:");
        // Unlike the English table, this name label ends with a colon, like the other props-
        // values.
        lg.put("props-name","Nom:");
        
        lg.put("ttip-icon-add","Ajouter un polygone");
        lg.put("ttip-icon-del","Supprimer le polygone");
        lg.put("ttip-icon-up","Monter dans la liste");
        lg.put("ttip-icon-down","Descendre dans la liste");
        lg.put("ttip-icon-clone","Dupliquer");
        
        lg.put("msgbox-opts-save","Les changements apparaitront au prochain démarrage.");
        lg.put("msgbox-warning","Attention!");
        lg.put("msgbox-wait","Attendez!");
        lg.put("msgbox-file-already","Le fichier existe déjà. Sauver quand même?");
        lg.put("msgbox-multi-rename","Nouveau nom:");
        lg.put("msgbox-new-group-name","Nom du groupe:");
        lg.put("msgbox-new-name","Nouveau nom:");
        
        lg.put("btn-ok","Appliquer");
        lg.put("btn-def","Default");
        lg.put("btn-cancel","Annuler");
        lg.put("btn-ren","Renommer");
        
        lg.put("act-add","Ajouter");
        lg.put("act-add-group","Ajouter groupe");
        lg.put("act-add-polygon","Ajouter polygone");
        lg.put("act-addcurv","Courbe");
        lg.put("act-del","Supprimer");
        lg.put("act-clos","Fermer");
        lg.put("act-ok","Ok");
        lg.put("act-cut","Couper");
        lg.put("act-copy","Copier");
        lg.put("act-paste","Coller");
        lg.put("act-group","Grouper");
        lg.put("act-extract","Extraire");
        lg.put("act-tls","Outils");
        lg.put("act-tls-mirx","Mirroir X");
        lg.put("act-tls-miry","Mirroir Y");
        lg.put("act-union","Unir");
        lg.put("act-save","Sauver");
        lg.put("act-expand","Développer");
        lg.put("act-expandall","Développer Tout");
        lg.put("act-collapse","Réduire");
        lg.put("act-collapseall","Réduire Tout");
        lg.put("act-unselect","Désélectionner");
        
        lg.put("geom-polygon","Polygone");
        lg.put("geom-rect","Rectangle");
        lg.put("curv-cubic","Cubique");
        lg.put("curv-quad","Quadratique");
        
        // Both wrd-none keys hold the same word.
        lg.put("wrd-nonem","Aucune");
        lg.put("wrd-nonef","Aucune");
        
        lg.put("option-language","Langage:");
        
        lg.put("get-width","Largeur:");
        lg.put("get-height","Hauteur:");
        
        lg.put("lbl-kpratio","Garder proportions.");
        
        lg.put("wdw-title-panelsize","Taille du plan");
        
        lg.put("about-title","A propos");
        // Built like the English about text: indented lines under each heading, with blank lines
        // between sections.
        lg.put("about-text",
            "Crée par:\n" +
            "   Jordan Mercer\n\n" +
            "Technologie:\n" +
            "   Oracle Java\n\n" +
            "Icones:\n" +
            "   Tango Icons");
        // This key exists only in this table; the English constructor puts no save-already-title
        // entry, and its text here equals about-title.
        lg.put("save-already-title","A propos");
    }
}
