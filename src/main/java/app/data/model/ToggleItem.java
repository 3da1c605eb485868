/*
 * Title with a selected flag, changeable through setters. The no-argument constructor leaves the
 * title null and the flag false until set.
 */
package app.data.model;

public class ToggleItem {

    public String title;
    public boolean selected;

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ToggleItem(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public ToggleItem() {
    }
}
