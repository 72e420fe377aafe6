/*
 * Kinds of scene node, from polygons and paths to images and groups.
 */
package Editor.scene;

public enum SNTYPE {
    NULL, POLYGON, PATH, ELLIPSE, IMAGE, GROUP
}
