/*
 * Callbacks a list raises on text change, toggle, position change and refresh.
 */
package app.community.listener;

public interface ListActionListener {

    void onTextChanged(String text);

    void onToggled(boolean toLeft);

    void onPositionChanged(int position);

    void onRefresh();
}
