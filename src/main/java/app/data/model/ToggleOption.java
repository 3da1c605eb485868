/*
 * Title and selected flag with getters and setters. With only the default constructor, they start
 * as null and false.
 */
package app.data.model;

public class ToggleOption {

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
}
