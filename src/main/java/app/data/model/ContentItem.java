package app.data.model;

/**
 * A singer category of the search page: its name, and the region and type it filters singers by
 * (empty = any).
 */
public class ContentItem {

    public String name;
    public String region;
    public String type;
    public boolean selected;

    public ContentItem(String name, String region, String type, boolean selected) {
        this.name = name;
        this.region = region;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getType() {
        return type;
    }
}
