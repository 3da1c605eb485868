package app.modules.main.ui.home.presenter;

/**
 * A column page shown under the home nav bar, as MainActivity drives it.
 */
public interface TabContentPage {

    /** The user came back to the home: the page brings its data up to date. */
    void refreshOnRestart();

    /** Focus moves from the nav bar into the page. */
    void focusContent();
}
