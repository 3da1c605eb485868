/*
 * Marker interface that declares no methods.
 */
package skin.inflater;

public interface SkinAware {
}
