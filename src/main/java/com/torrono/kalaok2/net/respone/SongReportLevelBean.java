/*
 * Turns a numeric song score into a letter level with its string and drawable resource ids, and
 * picks PK battle text for two players. getSongReportLevelByScore builds a bean for one score,
 * getLevelGrade folds the ten letters into grades 1 (highest) to 4, and getPaperWork turns two
 * grades plus two scores into a key for GRADE_LEVEL_CONTRAST_MAP. The third element of the
 * returned array is a key into PK_COMMENT_RES_MAP, which getComment resolves to a drawable id.
 * Both maps are public static, mutable, and filled once when the class loads.
 */
package com.torrono.kalaok2.net.respone;

import com.torrono.kalaok2.R;

import java.util.HashMap;

public class SongReportLevelBean {

    /**
     * 等级常量
     */
    public static final String LEVEL_E = "E", LEVEL_D = "D", LEVEL_C = "C", LEVEL_B = "B", LEVEL_A = "A",
            LEVEL_S = "S", LEVEL_SS = "SS", LEVEL_R = "R", LEVEL_SR = "SR", LEVEL_SSR = "SSR";

    /**
     * Keys are "mine-other" when the grades differ and "grade-grade-outcome" when they are equal.
     * Values are {message, title, image key}. All sixteen grade pairs from 1 to 4 are present, and
     * the equal pairs have all three outcomes, so any grade getLevelGrade returns finds an entry.
     */
    public static final HashMap<String, String[]> GRADE_LEVEL_CONTRAST_MAP = new HashMap<>();

    static {
        //等级1对等级1 获胜
        GRADE_LEVEL_CONTRAST_MAP.put("1-1-Y", new String[]{"狭路相逢勇者胜，还是我略胜一筹", "梦幻之战", "mhzz"});
        //等级1对等级1 落败
        GRADE_LEVEL_CONTRAST_MAP.put("1-1-N", new String[]{"棋逢对手，唱得好啊朋友", "梦幻之战", "mhzz"});
        // At grade 1 a draw reuses the loss message, and at grade 2 it does the same; grades 3 and
        // 4 have their own draw text.
        GRADE_LEVEL_CONTRAST_MAP.put("1-1-E", new String[]{"棋逢对手，唱得好啊朋友", "梦幻之战", "mhzz"});

        //等级1对等级2 带评论
        GRADE_LEVEL_CONTRAST_MAP.put("1-2", new String[]{"未来是你的，但这次的胜利是我的", "龙争虎斗", "lzhd"});
        // A smaller number means a higher grade, so "1-3" is a top-grade singer facing one two
        // grades lower.
        GRADE_LEVEL_CONTRAST_MAP.put("1-3", new String[]{"还差的远呢~回去再练练吧！", "降维打击", "jwdj"});
        GRADE_LEVEL_CONTRAST_MAP.put("1-4", new String[]{"唱得不错，下次不许唱了", "降维打击", "jwdj"});

        //等级2对等级1 带评论
        GRADE_LEVEL_CONTRAST_MAP.put("2-1", new String[]{"终有一天，我会战胜你", "虽败犹荣", "sbyr"});
        //等级2对等级2 获胜
        GRADE_LEVEL_CONTRAST_MAP.put("2-2-Y", new String[]{"狭路相逢勇者胜，还是我略胜一筹", "龙争虎斗", "lzhd"});
        GRADE_LEVEL_CONTRAST_MAP.put("2-2-N", new String[]{"棋逢对手，唱得好啊朋友", "龙争虎斗", "lzhd"});
        GRADE_LEVEL_CONTRAST_MAP.put("2-2-E", new String[]{"棋逢对手，唱得好啊朋友", "龙争虎斗", "lzhd"});

        //等级2对等级3 带评论
        GRADE_LEVEL_CONTRAST_MAP.put("2-3", new String[]{"还差的远呢~回去再练练吧！", "小试牛刀", "xsnd"});
        GRADE_LEVEL_CONTRAST_MAP.put("2-4", new String[]{"唱得不错，下次不许唱了", "降维打击", "jwdj"});

        //等级3对等级1 带评论
        GRADE_LEVEL_CONTRAST_MAP.put("3-1", new String[]{"心服口服，甘拜下风", "以卵击石", "yrjs"});
        //等级3对等级2 带评论
        GRADE_LEVEL_CONTRAST_MAP.put("3-2", new String[]{"终有一天，我会战胜你", "虽败犹荣", "sbyr"});
        //等级3对等级3 获胜
        GRADE_LEVEL_CONTRAST_MAP.put("3-3-Y", new String[]{"狭路相逢勇者胜，还是我略胜一筹", "小打小闹", "xdxr"});
        GRADE_LEVEL_CONTRAST_MAP.put("3-3-N", new String[]{"惜败，下次再战！", "小打小闹", "xdxr"});
        GRADE_LEVEL_CONTRAST_MAP.put("3-3-E", new String[]{"网络一线牵，珍惜这段缘", "小打小闹", "xdxr"});
        //等级3对等级4 带评论
        GRADE_LEVEL_CONTRAST_MAP.put("3-4", new String[]{"还差的远呢~回去再练练吧！", "半斤八两", "bjbl"});

        //等级4对等级1 带评论
        GRADE_LEVEL_CONTRAST_MAP.put("4-1", new String[]{"大神，请收下我的膝盖~", "以卵击石", "yrjs"});
        //等级4对等级2 带评论
        GRADE_LEVEL_CONTRAST_MAP.put("4-2", new String[]{"心服口服，甘拜下风", "以卵击石", "yrjs"});
        //等级4对等级3 带评论
        GRADE_LEVEL_CONTRAST_MAP.put("4-3", new String[]{"终有一天，我会战胜你", "半斤八两", "bjbl"});
        //等级4对等级4 获胜
        GRADE_LEVEL_CONTRAST_MAP.put("4-4-Y", new String[]{"嘿嘿，只比你多一点点", "菜鸡互啄", "cjhz"});
        GRADE_LEVEL_CONTRAST_MAP.put("4-4-N", new String[]{"惜败，下次再战！", "菜鸡互啄", "cjhz"});
        GRADE_LEVEL_CONTRAST_MAP.put("4-4-E", new String[]{"网络一线牵，珍惜这段缘", "菜鸡互啄", "cjhz"});
    }

    /**
     * 评论图
     */
    public static final HashMap<String, Integer> PK_COMMENT_RES_MAP = new HashMap<>();

    static {
        // Holds exactly the nine image keys used as third elements in GRADE_LEVEL_CONTRAST_MAP, so
        // any array from getPaperWork resolves here.
        PK_COMMENT_RES_MAP.put("mhzz", R.drawable.char_mhzz);
        PK_COMMENT_RES_MAP.put("lzhd", R.drawable.char_lzhd);
        PK_COMMENT_RES_MAP.put("jwdj", R.drawable.char_jwdj);

        PK_COMMENT_RES_MAP.put("sbyr", R.drawable.char_sbyr);

        PK_COMMENT_RES_MAP.put("xsnd", R.drawable.char_xsnd);
        PK_COMMENT_RES_MAP.put("yrjs", R.drawable.char_yrjs);
        PK_COMMENT_RES_MAP.put("xdxr", R.drawable.char_xdxr);

        PK_COMMENT_RES_MAP.put("bjbl", R.drawable.char_bjbl);
        PK_COMMENT_RES_MAP.put("cjhz", R.drawable.char_cjhz);
    }

    /**
     * One of the LEVEL_ constants; unlike the three ids it has no setter and changes only through
     * the public field.
     */
    public String level;
    /**
     * String resource id for the level's display name.
     */
    public int reportLevel;
    /**
     * String resource id for the level's explanation text.
     */
    public int reportLevelExplain;
    public int drawableId;

    public SongReportLevelBean(String level, int reportLevel, int reportLevelExplain, int drawableId) {
        this.level = level;
        this.reportLevel = reportLevel;
        this.reportLevelExplain = reportLevelExplain;
        this.drawableId = drawableId;
    }

    /**
     * The map returns Integer and the method unboxes it, so a key not in the map throws
     * NullPointerException instead of returning 0.
     */
    public static int getComment(String commentEnum) {
        return PK_COMMENT_RES_MAP.get(commentEnum);
    }

    /**
     * 按双方等级归类和胜负（Y 胜、N 负、E 平）取 PK 文案
     */
    public static String[] getPaperWork(String myLevel, String otherLevel, int myScore, int otherScore) {
        // Compares raw scores only: 80 vs 75 gives "Y", 70 vs 70 gives "E".
        String myPk = (myScore > otherScore) ? "Y" : ((myScore < otherScore) ? "N" : "E");
        int myLevelGrade = getLevelGrade(myLevel);
        int otherLevelGrade = getLevelGrade(otherLevel);

        // The outcome suffix is added only for equal grades; across grades the text depends on the
        // grade gap, whatever the scores. For example, "SR" vs "B" gives "1-3" even if the SR
        // singer scored lower, while "A" vs "S" at 60 vs 70 gives "2-2-N".
        if (myLevelGrade == otherLevelGrade) {
            return GRADE_LEVEL_CONTRAST_MAP.get(String.format("%s-%s-%s",
                    myLevelGrade, otherLevelGrade, myPk));
        } else {
            return GRADE_LEVEL_CONTRAST_MAP.get(String.format("%s-%s",
                    myLevelGrade, otherLevelGrade));
        }
    }

    /**
     * 将 SS、R、SR、SSR 归结到 1 级，将 S、A 归结到 2 级，将 B、C 归结到 3 级，将 D、E归结到4级
     */
    public static int getLevelGrade(String level) {
        // A null level throws NullPointerException in the String switch.
        switch (level) {
            case LEVEL_SR:
            case LEVEL_R:
            case LEVEL_SS:
            case LEVEL_SSR:
                return 1;

            case LEVEL_S:
            case LEVEL_A:
                return 2;

            case LEVEL_B:
            case LEVEL_C:
                return 3;

            // D, E and any string not listed land here, so an unknown level counts as the lowest
            // grade.
            default:
                return 4;
        }
    }

    /**
     * 等级规则
     * 0 - 15：E（4）
     * 15 - 30：D（4）
     * 30 - 45：C（3）
     * 45 - 60：B（3）
     * 60 - 68：A（2）
     * 68 - 75：S(2)
     * 75 - 82：SS(1)
     * 82 - 88：R(1)
     * 88 - 94：SR(1)
     * 94 - 100：SSR(1)
     */
    public static SongReportLevelBean getSongReportLevelByScore(double totalScore) {
        // Each band includes its lower bound and excludes its upper bound, except SSR, which
        // includes 100. For example, 75 gives SS, because 75 < 75 is false and 75 < 82 is true.
        if (totalScore >= 0 && totalScore < 15) {
            return new SongReportLevelBean(LEVEL_E, R.string.level_e, R.string.level_explain_e, R.drawable.ic_song_report_score_e);
        } else if (totalScore < 30) {
            return new SongReportLevelBean(LEVEL_D, R.string.level_d, R.string.level_explain_d, R.drawable.ic_song_report_score_d);
        } else if (totalScore < 45) {
            return new SongReportLevelBean(LEVEL_C, R.string.level_c, R.string.level_explain_c, R.drawable.ic_song_report_score_c);
        } else if (totalScore < 60) {
            return new SongReportLevelBean(LEVEL_B, R.string.level_b, R.string.level_explain_b, R.drawable.ic_song_report_score_b);
        } else if (totalScore < 68) {
            return new SongReportLevelBean(LEVEL_A, R.string.level_a, R.string.level_explain_a, R.drawable.ic_song_report_score_a);
        } else if (totalScore < 75) {
            return new SongReportLevelBean(LEVEL_S, R.string.level_s, R.string.level_explain_s, R.drawable.ic_song_report_score_s);
        } else if (totalScore < 82) {
            return new SongReportLevelBean(LEVEL_SS, R.string.level_ss, R.string.level_explain_ss, R.drawable.ic_song_report_score_ss);
        } else if (totalScore < 88) {
            return new SongReportLevelBean(LEVEL_R, R.string.level_r, R.string.level_explain_r, R.drawable.ic_song_report_score_r);
        } else if (totalScore < 94) {
            return new SongReportLevelBean(LEVEL_SR, R.string.level_sr, R.string.level_explain_sr, R.drawable.ic_song_report_score_sr);
        } else if (totalScore <= 100) {
            return new SongReportLevelBean(LEVEL_SSR, R.string.level_ssr, R.string.level_explain_ssr, R.drawable.ic_song_report_score_rr);
        } else {
            return new SongReportLevelBean(LEVEL_E, R.string.level_e, R.string.level_explain_e, R.drawable.ic_song_report_score_e);
        }
    }


    public String getLevel() {
        return level;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public int getReportLevelExplain() {
        return reportLevelExplain;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public void setReportLevelExplain(int reportLevelExplain) {
        this.reportLevelExplain = reportLevelExplain;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
