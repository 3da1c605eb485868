package skin;

/**
 * Progress of loading a skin package.
 */
public interface SkinTarget {

    void onStart();

    /** Download progress, in percent. */
    void applyColor(int progress);

    /** Loading failed; the argument tells why. */
    void applyPath(String reason);

    /** The skin is loaded and applied. */
    void apply();
}
