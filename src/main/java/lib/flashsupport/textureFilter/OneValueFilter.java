/*
 * Interface for a filter that is adjusted through a single float.
 */
package lib.flashsupport.textureFilter;

/**
 * A filter driven by one number (e.g. saturation).
 */
public interface OneValueFilter {
    void setValue(float value);
}
