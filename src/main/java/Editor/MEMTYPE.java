/*
 * Names eight constants, POINTS through GROUP, with no fields or methods.
 */
package Editor;

public enum MEMTYPE {
    POINTS,
    CURVES,
    COLOR,
    DOUBLE,
    INT,
    BOOLEAN,
    TRANSFORM,
    GROUP
    
}
