/*
 * Holds a song's play count, like text, favorite flag and favorite text. All four are set by the
 * constructor and exposed through getters and public fields, and toString lists all four. Only
 * playCount is numeric; the like and favorite values are kept as strings.
 */
package app.data.model;

public class SongStatisticBean {

    public int playCount;
    public String likeStr;
    public boolean isFavorite;
    public String favoriteStr;

    public SongStatisticBean(int playCount, String likeStr, boolean isFavorite, String favoriteStr) {
        this.playCount = playCount;
        this.likeStr = likeStr;
        this.isFavorite = isFavorite;
        this.favoriteStr = favoriteStr;
    }

    public String getFavoriteStr() {
        return favoriteStr;
    }

    public String getLikeStr() {
        return likeStr;
    }

    public int getPlayCount() {
        return playCount;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public String toString() {
        return "SongStatisticBean{" +
                "playCount=" + playCount +
                ", likeStr='" + likeStr + '\'' +
                ", isFavorite=" + isFavorite +
                ", favoriteStr='" + favoriteStr + '\'' +
                '}';
    }
}
