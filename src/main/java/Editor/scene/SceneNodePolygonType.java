package Editor.scene;

/**
 * Enumerate for define the type of Polygon.
 *
 *
 * @see SceneNodePolygon
 * @see Curve
 *
 */
public enum SceneNodePolygonType {

    /**
     * Whether each type is drawn closed is decided in FunctionsSceneNodePolygons.
     */
    POLYGON,
    GENERALPATH,
    POLYLINE,
    CIRCLE;
}
