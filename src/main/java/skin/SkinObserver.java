/*
 * Callback interface with one method for code that reacts to a skin change.
 */
package skin;

public interface SkinObserver {

    void onSkinChanged();
}
