/*
 * Holds the in-memory tracking context that TrackLogger reads and writes: the current portal and
 * column, their previous values, the pending page JSON, the entry JSON and an extra string.
 * getInstance returns the holder's instance. The portal and column setters move the old non-empty
 * value into its previous field before replacing it.
 */
package app.tracklog;

import android.text.TextUtils;

public  class PageTrackState {

    public String portal;
    public String column;

    public String page;
    public String entry;

    /**
     * These defaults act as the previous values until a non-empty portal or column has been
     * replaced.
     */
    public String previousPortal =  "portal";
    public String previousColumn= "column";
    public String extra = "";

    public PageTrackState(){

    }

    public static class PageTrackStateHolder {

        public static PageTrackState instance = new PageTrackState();

        public static PageTrackState getInstance() {
            return instance;
        }

    }

    public static PageTrackState getInstance() {

        return PageTrackStateHolder.getInstance();
    }

    /**
     * Empty current values are not copied, so the previous fields keep their last real value. With
     * portal home, setPortalAndColumn(vod, list) makes previousPortal home; starting from an empty
     * portal, previousPortal stays portal.
     */
    public void setPortalAndColumn( String portal, String column){
        if (!TextUtils.isEmpty(this.portal)){
            previousPortal = this.portal;
        }
        if (!TextUtils.isEmpty(this.column)){
            previousColumn = this.column;
        }
        this.portal = portal;
        this.column = column;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getColumn() {
        return column;
    }

    public void setPortal( String portal) {
        if (!TextUtils.isEmpty(this.portal)){
            previousPortal = this.portal;
        }
        this.portal = portal;
    }

    public String getExtra() {
        return extra;
    }

    public String getEntry() {
        return entry;
    }

    public String getPreviousPortal() {
        return previousPortal;
    }

    public String getPreviousColumn() {
        return previousColumn;
    }

    public String getPortal() {
        return portal;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getPage() {
        return page;
    }

    public void setColumn( String column) {
        if (!TextUtils.isEmpty(this.column)){
            previousColumn = this.column;
        }
        this.column = column;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Set to an empty string rather than null; TrackLogger's isEmpty checks treat both as no page.
     */
    public void clearPage() {
        this.page = "";
    }
}
