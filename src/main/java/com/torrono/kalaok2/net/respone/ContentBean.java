/*
 * Holds one song record from the network layer and derives display and playback facts from it.
 * Three JSON strings (extra, contentUrl, imageUrl) and the creatorImage entry inside extra are
 * parsed into HashMaps on first use. Those maps are cached in public fields, and the flag checks,
 * URL lookups and recommend-log building all read through the caches. The lyric URL and its source
 * are picked in the same url5, url4, url6 order, and the chorus bounds come from an "m:ss-m:ss"
 * value in extra. Equality and hashing use only code, so two beans with the same code count as
 * duplicates in sets and maps.
 */
package com.torrono.kalaok2.net.respone;

import android.text.TextUtils;

import com.torrono.kalaok2.bean.RecommendLogBean;
import com.torrono.tv.lib.ksc.KscParser;

import app.config.AppConfig;
import app.util.StringUtils;
import app.json.JsonHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ContentBean implements Serializable {

    public int contentVersionCount;
    public String id;
    public String code;
    public String name;
    public String pinyin;
    public String type;
    public String imageUrl;
    public String extra;
    public String status;
    public String onlineTime;
    public String offlineTime;
    public String siteId;
    public String contentUrl;
    public String description;
    public String createTime;
    public String createUser;
    public int contentHit;
    public List<TagsBean> tags;
    /**
     * Parsed form of extra, filled by getExtraMap on first use; setExtra does not clear it, so
     * extra must be set before the first flag or key lookup.
     */
    public HashMap<String, String> extraMap;
    /**
     * Cache for contentUrl keyed "url0", "url1" and so on; built once by getContentUrlMap and not
     * reset by setContentUrl.
     */
    public HashMap<String, String> contentUrlMap;
    /**
     * Cache for imageUrl keyed "img0", "img1" and so on; built once by getImageUrlMap.
     */
    public HashMap<String, String> imageUrlMap;
    public boolean isExpand = false;
    public boolean isPlaying = false;
    public String playRealUrl;
    public String playOriginUrl;
    // 多版本歌曲名称相同的歌曲列表
    public List<ContentBean> sameNameSongList;
    public boolean isLimitFree = false;
    public boolean matchDescription;
    /**
     * Singer name cache; getSingerName fills it from extra's singer_name when blank and stores the
     * cleaned value back here.
     */
    public String mSingerName;
    public int onlineContentCount;
    //ksc歌词地址
    public String mKscUrl;

    /**
     * The first call turns contentUrl into a map and later calls return the same instance, so
     * getContentUrlByIndex, getKscUrl and getKscSource share one parse.
     */
    private HashMap<String, String> getContentUrlMap() {
        if (contentUrlMap == null) {
            contentUrlMap = JsonHelper.toMap(contentUrl);
        }
        return contentUrlMap;
    }

    private HashMap<String, String> getImageUrlMap() {
        if (imageUrlMap == null) {
            imageUrlMap = JsonHelper.toMap(imageUrl);
        }
        return imageUrlMap;
    }

    /**
     * True only when code starts with one of the four two-letter prefixes, is exactly 12
     * characters long, and characters 3 to 5 are not "344". For example "CP1234567890" yields the
     * substring "123" and returns true, while an 11-character code or any other prefix returns
     * false. The length test runs first, so substring(2, 5) is only reached on a 12-character
     * string.
     */
    public static boolean isLorreRenMusic(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (code.startsWith("CP") || code.startsWith("MP") || code.startsWith("CS") || code.startsWith("SP")) {
            return code.length() == 12 && !"344".equals(code.substring(2, 5));
        }
        return false;

    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExtra() {
        return extra;
    }

    public HashMap<String, String> getExtraMap() {
        if (extraMap == null) {
            extraMap = JsonHelper.toMap(extra);
        }
        return extraMap;
    }

    /**
     * Looks up one key in the cached extra map; the singer, free and recommend accessors below all
     * go through here.
     */
    public String getExtraValueByKey(String key) {
        return getExtraMap().get(key);
    }

    /**
     * Parses extra afresh on every call instead of using extraMap, so changes made to extraMap,
     * such as updateFree, are not seen here, and each chorus helper pays for one JSON parse.
     */
    public String getChorusTime() {
        return JsonHelper.toMap(getExtra()).get("refrain_location");
    }

    public String getStatus() {
        return status;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * Turns the index into the "url"+index key, so 5 reads "url5"; returns null when the key is
     * absent.
     */
    public String getContentUrlByIndex(int index) {
        return getContentUrlMap().get("url" + index);
    }

    /**
     * Turns the index into the "img"+index key, so 0 reads "img0".
     */
    public String getImageUrlByIndex(int index) {
        return getImageUrlMap().get("img" + index);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getContentHit() {
        return contentHit;
    }

    public int getContentVersionCount() {
        return contentVersionCount;
    }

    /**
     * Only the presence of the key counts; the value stored under it is never read. The other
     * mark_ checks below follow the same pattern.
     */
    public boolean isHd() {
        if (getExtraMap() != null) {
            return getExtraMap().containsKey("mark_hd");
        }
        return false;
    }

    public boolean isHot() {
        if (getExtraMap() != null) {
            return getExtraMap().containsKey("mark_hot");
        }
        return false;
    }

    public boolean isNew() {
        if (getExtraMap() != null) {
            return getExtraMap().containsKey("mark_new");
        }
        return false;
    }

    public boolean isLyric() {
        if (getExtraMap() != null) {
            return getExtraMap().containsKey("mark_lyric");
        }
        return false;
    }

    public boolean is8k() {
        if (getExtraMap() != null) {
            return getExtraMap().containsKey("mark_8k");
        }
        return false;
    }

    public boolean is4k() {
        if (getExtraMap() != null) {
            return getExtraMap().containsKey("mark_4k");
        }
        return false;
    }

    public boolean isMv() {
        if (getExtraMap() != null) {
            return getExtraMap().containsKey("mark_mv");
        }
        return false;
    }

    public boolean isMp3() {
        if (getExtraMap() != null) {
            return getExtraMap().containsKey("mark_mp3");
        }
        return false;
    }

    public boolean isSd() {
        if (getExtraMap() != null) {
            return getExtraMap().containsKey("mark_sd");
        }
        return false;
    }

    /**
     * Needs mark_score, the global AppConfig.songPoint switch, and a song without mark_mp3;
     * isMiGuMusic as written returns false, so that term never excludes a song here.
     */
    public boolean isScore() {
        return getExtraMap() != null && getExtraMap().containsKey("mark_score") && AppConfig.songPoint && !isMiGuMusic() && !isMp3();
    }

    /**
     * Like isScore but without the global switch: mark_sing must be present and mark_mp3 absent.
     */
    public boolean isSing() {
        return getExtraMap() != null && getExtraMap().containsKey("mark_sing") && !isMiGuMusic() && !isMp3();
    }

    public boolean isRecord() {
        // Also requires the voice_record config to be enabled, on top of mark_record and the
        // non-MP3 check.
        return getExtraMap() != null && getExtraMap().containsKey("mark_record") && AppConfig.isConfigEnabled("voice_record") && !isMiGuMusic() && !isMp3();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public String getPlayRealUrl() {
        return playRealUrl;
    }

    public String getPlayOriginUrl() {
        return playOriginUrl;
    }

    /**
     * Exact, case-sensitive match against "online"; a null status counts as not online.
     */
    public boolean isOnline() {
        return "online".equals(status);
    }

    /**
     * @return 歌手名称
     */
    public String getSingerName() {
        // A cached name that is blank after cleanString triggers a fallback to extra's
        // singer_name.
        if (TextUtils.isEmpty(StringUtils.cleanString(mSingerName))) {
            mSingerName = getExtraValueByKey("singer_name");
        }

        // The result is cleaned and written back, so later calls return the same normalized value
        // without another lookup.
        mSingerName = StringUtils.cleanString(mSingerName);

        return mSingerName;
    }

    public List<ContentBean> getSameNameSongList() {
        return sameNameSongList;
    }

    /**
     * 歌手code
     */
    public String getSingerCode() {
        return getExtraValueByKey("singer_code");
    }

    /**
     * 歌手类型
     */
    public String getSingerType() {
        return getExtraValueByKey("singer_type");
    }

    /**
     * Parses the creatorImage value inside extra into its own cached map on the first call, then
     * reads "img"+i, so i = 0 reads img0.
     */
    public String getSingerImageByIndex(int i) {
        if (creatorImageUrlMap == null) {
            creatorImageUrlMap = JsonHelper.toMap(getExtraValueByKey("creatorImage"));
        }
        return creatorImageUrlMap.get("img" + i);
    }

    /**
     * Cache used only by getSingerImageByIndex, kept across calls once built.
     */
    public HashMap<String, String> creatorImageUrlMap;

    /**
     * 歌唱时长（2:13）
     */
    public String getDurationStr() {
        // Null becomes "" so startsWith is safe. Only a leading zero-minute part is cut: "0:45"
        // becomes "45", while "2:13" and "10:05" are returned unchanged.
        String duration = StringUtils.emptyIfNull(getExtraValueByKey("duration"));
        if (duration.startsWith("0:")) {
            duration = duration.substring(duration.indexOf(":") + 1);
        }
        return duration;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setCode(String code) {
        // Stores "" instead of null, so after this setter equals and hashCode see an empty code
        // rather than null.
        this.code = StringUtils.emptyIfNull(code);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setContentHit(int contentHit) {
        this.contentHit = contentHit;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setContentVersionCount(int contentVersionCount) {
        this.contentVersionCount = contentVersionCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setKscUrl(String mKscUrl) {
        this.mKscUrl = mKscUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlayRealUrl(String playRealUrl) {
        this.playRealUrl = playRealUrl;
    }

    public void setPlayOriginUrl(String playOriginUrl) {
        this.playOriginUrl = playOriginUrl;
    }

    public void setSameNameSongList(List<ContentBean> sameNameSongList) {
        this.sameNameSongList = sameNameSongList;
    }

    public boolean isLimitFree() {
        return isLimitFree;
    }

    public void setLimitFree(boolean limitFree) {
        isLimitFree = limitFree;
    }

    public boolean isMiGuMusic() {
        return false;
    }//咪咕歌曲

    public boolean isChorus() {
        // Only checks for a dash, while the second-based helpers also need a colon, so a value
        // like "65-100" counts as a chorus here but yields 0 seconds there.
        String time = getChorusTime();
        return !TextUtils.isEmpty(time) && time.contains("-");
    }

    public int getChorusStartSecond() {
        int chorusTime = 0;
        try {
            String refrainLocation = getChorusTime();
            // A missing value, or one without both a dash and a colon, gives 0, which callers
            // cannot tell apart from a chorus starting at 0:00.
            if (TextUtils.isEmpty(refrainLocation) || !refrainLocation.contains("-") || !refrainLocation.contains(":")) {
                return chorusTime;
            }

            String startLocation = refrainLocation.split("-")[0];
            String[] startLocationStr = startLocation.split(":");
            // The start part is minutes:seconds: "1:05-1:40" splits to "1:05", then to 1 and 5,
            // giving 1*60+5 = 65. Non-numeric parts or a missing seconds field throw, and the
            // catch leaves 0.
            chorusTime = Integer.parseInt(startLocationStr[0]) * 60 + Integer.parseInt(startLocationStr[1]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return chorusTime;
    }

    public int geyChorusEndSecond() {
        int chorusTime = 0;
        try {
            String refrainLocation = getChorusTime();
            if (TextUtils.isEmpty(refrainLocation) || !refrainLocation.contains("-") || !refrainLocation.contains(":")) {
                return chorusTime;
            }

            // Takes the part after the dash: for "1:05-1:40" that is "1:40", giving 1*60+40 = 100.
            // For "1:05-", split drops the empty tail, index 1 throws, and the catch returns 0.
            String endLocation = refrainLocation.split("-")[1];
            String[] endLocationStr = endLocation.split(":");
            chorusTime = Integer.parseInt(endLocationStr[0]) * 60 + Integer.parseInt(endLocationStr[1]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return chorusTime;
    }

    /**
     * The first non-blank URL is written into mKscUrl, so later calls skip the lookups and a value
     * set through setKscUrl takes precedence over all three. If all three are blank, mKscUrl ends
     * up holding whatever url6 held, possibly null.
     */
    public String getKscUrl() {
        // 依次取 url5、url4、url6
        if (TextUtils.isEmpty(StringUtils.cleanString(mKscUrl))) {
            mKscUrl = getContentUrlByIndex(5);
        }

        if (TextUtils.isEmpty(StringUtils.cleanString(mKscUrl))) {
            mKscUrl = getContentUrlByIndex(4);
        }

        if (TextUtils.isEmpty(StringUtils.cleanString(mKscUrl))) {
            mKscUrl = getContentUrlByIndex(6);
        }

        return mKscUrl;
    }

    public KscParser.KscSourceEnum getKscSource() {
        // Follows the same url5, url4, url6 order as getKscUrl, so the source matches the URL that
        // method picks unless mKscUrl was set directly. url5 and url4 both map to LU_TONG; only
        // url6 maps to WANG_YI.
        if (!TextUtils.isEmpty(StringUtils.cleanString(getContentUrlByIndex(5)))) {
            return KscParser.KscSourceEnum.KSC_SOURCE_LU_TONG;
        } else if (!TextUtils.isEmpty(StringUtils.cleanString(getContentUrlByIndex(4)))) {
            return KscParser.KscSourceEnum.KSC_SOURCE_LU_TONG;
        } else if (!TextUtils.isEmpty(StringUtils.cleanString(getContentUrlByIndex(6)))) {
            return KscParser.KscSourceEnum.KSC_SOURCE_WANG_YI;
        }

        //默认ksc来源
        return KscParser.KscSourceEnum.KSC_SOURCE_LU_TONG;
    }

    public int getOnlineContentCount() {
        return onlineContentCount;
    }

    public void setOnlineContentCount(int onlineContentCount) {
        this.onlineContentCount = onlineContentCount;
    }

    public String getCoverImageUrl() { //封面图
        // Tries img0 of the song's own imageUrl first, then img0 of the singer's creatorImage map
        // from extra.
        String imageUrlByIndex = getImageUrlByIndex(0);
        if (TextUtils.isEmpty(imageUrlByIndex)) {
            imageUrlByIndex = getSingerImageByIndex(0);
        }
        return imageUrlByIndex;
    }

    public boolean isMatchDescription() {
        return matchDescription;
    }

    public void setMatchDescription(boolean matchDescription) {
        this.matchDescription = matchDescription;
    }

    @Override
    public String toString() {
        // The cached maps printed here stay null until their first lookup, so the output depends
        // on which accessors have already run.
        return "ContentBean{" +
                "contentVersionCount=" + contentVersionCount +
                ", id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", type='" + type + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", extra='" + extra + '\'' +
                ", status='" + status + '\'' +
                ", onlineTime='" + onlineTime + '\'' +
                ", offlineTime='" + offlineTime + '\'' +
                ", siteId='" + siteId + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", description='" + description + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", contentHit=" + contentHit +
                ", tags=" + tags +
                ", extraMap=" + extraMap +
                ", contentUrlMap=" + contentUrlMap +
                ", imageUrlMap=" + imageUrlMap +
                ", isExpand=" + isExpand +
                ", isPlaying=" + isPlaying +
                ", playRealUrl='" + playRealUrl + '\'' +
                '}';
    }


    // 带有 74288268 标签且开启 go_game 配置时为游戏歌曲
    public boolean isGameSong() {
        // Stops at the first tag whose code matches ignoring case, and the result then depends
        // only on the go_game switch. Null or empty tags, or no matching tag, give false. An
        // exception during the scan is printed and the value found so far is returned.
        boolean isGame = false;
        try {
            if (tags == null || tags.size() == 0) {
                return false;
            }
            for (TagsBean tag : tags) {
                String tagCode = tag.getTagCode();
                if ("74288268".equalsIgnoreCase(tagCode)) {
                    isGame = AppConfig.isConfigOn("go_game");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isGame;
    }

    public boolean isFree() {
        // Only an exact "Y" counts; "N", lowercase "y" or a missing key all mean not free.
        return "Y".equals(getExtraValueByKey("is_free"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a subclass instance never equals a ContentBean even
        // when the codes match.
        if (o == null || ContentBean.class != o.getClass()) return false;
        ContentBean contentBean = (ContentBean) o;
        return code != null ? code.equals(contentBean.code) : contentBean.code == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: both use only code, and a null code hashes to 0.
        return code != null ? code.hashCode() : 0;
    }

    public void updateFree(boolean isFree) {
        // Writes into the cached extra map only; the extra string is not rewritten, so isFree sees
        // the change while getExtra and getChorusTime still read the original JSON.
        getExtraMap().put("is_free", isFree ? "Y" : "N");
    }

    /**
     * 构建推荐点歌日志bean
     */
    public RecommendLogBean covertToRecommendLogBean() {
        // A missing card code means no log bean is built, and callers get null and must check for
        // it. The strategy fields and the request id may still be null in the returned bean.
        String cardCode = getExtraValueByKey("recommendCardCode");

        if (TextUtils.isEmpty(cardCode)) {
            return null;
        }

        RecommendLogBean recommendLogBean = new RecommendLogBean();
        recommendLogBean.setCardCode(cardCode);
        recommendLogBean.setStrategyCode(getExtraValueByKey("mc_strategy_code"));
        recommendLogBean.setRecommendStrategy(getExtraValueByKey("mc_recommend_strategy"));
        recommendLogBean.setRequestId(getExtraValueByKey("mc_recommend_request_id"));
        recommendLogBean.setContentCode(getCode());

        return recommendLogBean;
    }

    /**
     * 判断是否是推荐点歌
     */
    public boolean isRecommend() {
        String cardCode = getExtraValueByKey("recommendCardCode");
        String requestId = getExtraValueByKey("mc_recommend_request_id");
        // Stricter than covertToRecommendLogBean because it also needs a request id, so a bean can
        // yield a log bean and still report false here.
        return (!TextUtils.isEmpty(cardCode) && !TextUtils.isEmpty(requestId));
    }

    /**
     * One tag attached to a song; within this class only isGameSong reads it, and only its
     * tagCode.
     */
    public static class TagsBean implements Serializable {
        public long id;
        public String tagCode;
        public String creatorCode;
        public long siteId;

        public long getId() {
            return id;
        }

        public String getTagCode() {
            return tagCode;
        }


        public String getCreatorCode() {
            return creatorCode;
        }

        public long getSiteId() {
            return siteId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public void setCreatorCode(String creatorCode) {
            this.creatorCode = creatorCode;
        }

        public void setSiteId(long siteId) {
            this.siteId = siteId;
        }
    }

    /**
     * Copies code, name, description and the collection's object extra, so every extra-based
     * lookup works, while contentUrl and imageUrl stay null.
     */
    public ContentBean(CollectionBean collectionBean) {
        this.code = collectionBean.getCode();
        this.name = collectionBean.getName();
        this.description = collectionBean.getDescription();
        this.extra = collectionBean.getObjectExtra();
    }

    /**
     * Leaves every field at its default; the maps are built later from whatever extra, contentUrl
     * and imageUrl hold at their first lookup.
     */
    public ContentBean() {

    }

    /**
     * 点歌历史记录，注意判空，可能返回null
     */
    public String getHistoryVodExtra() {
        return null;
    }


}
