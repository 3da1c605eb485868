package app.config;

/**
 * Marks the honor page and its medal cards: views that are filled from server data and fill
 * themselves again when it changes (HonorActivity.reload, HonorViewNew.setData).
 */
public interface DataBindable {
}
