/*
 * Reports check and uncheck events by id, with a flag for whether the user caused them.
 */
package app.ui.listener;

public interface OnCheckChangeListener {

    void onChecked(int id, boolean fromUser);

    void onUnchecked(int id, boolean fromUser);
}
