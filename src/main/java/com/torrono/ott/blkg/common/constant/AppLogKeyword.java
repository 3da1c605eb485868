/*
 * Defines the string keys that app log reports carry, one interface constant per screen element,
 * column or action. Each value is its constant's name in lower case, so V63_HOME_GAME is
 * "v63_home_game", and no two constants share a value. Interface fields are implicitly public,
 * static and final. Java inlines these constant strings into each class that reads them, so a
 * changed value reaches a caller only when that caller is recompiled.
 */
package com.torrono.ott.blkg.common.constant;

/**
 * App日志上报 key
 */
public interface AppLogKeyword {

    /*
     * ----------------------------------------------------------------------
     * vX_KEY 格式
     *      v$version_$按钮名称_$区域_$行为方式
     * ----------------------------------------------------------------------
     */

    String V63_HOME_GAME = "v63_home_game"; //首页-游戏按钮
    /**
     * Home keys share the prefix "v63_home_", but not all of them end in "_button" or "_column".
     * "v63_home_karaoke" and "v63_home_nav" stop at the element name, so a filter on the "_button"
     * suffix skips them.
     */
    String V63_HOME_KARAOKE = "v63_home_karaoke"; //首页-K歌按钮
    String V63_HOME_RADIO = "v63_home_radio"; //首页-电台按钮
    String V63_HOME_RECOMMEND = "v63_home_recommend"; //首页-精选栏目
    String V63_HOME_AI_BUTTON = "v63_home_ai_button"; //首页-AI按钮
    String V63_HOME_MY_BUTTON = "v63_home_my_button"; //首页-我的按钮
    /**
     * Differs from V63_HOME_MY_BUTTON only in its last word, so "v63_home_my_column" and
     * "v63_home_my_button" are two separate keys for the same element name.
     */
    String V63_HOME_MY_COLUMN = "v63_home_my_column";
    String V63_HOME_QR_BUTTON = "v63_home_qr_button"; //首页-二维码按钮
    /**
     * Separate from V63_QR_REFRESH_BUTTON below. "v63_home_qr_refresh_button" and
     * "v63_qr_refresh_button" are different strings, so the constant chosen decides which of the
     * two keys a report carries.
     */
    String V63_HOME_QR_REFRESH_BUTTON = "v63_home_qr_refresh_button"; //首页-二维码区域-刷新
    String V63_HOME_SPOT = "v63_home_spot"; //首页-热点
    String V63_QR_COLUMN = "v63_qr_column"; //二维码区域
    String V63_QR_REFRESH_BUTTON = "v63_qr_refresh_button"; //二维码区域-刷新
    String V63_HOME_APPRECIATION = "v63_home_appreciation"; //首页-欣赏按钮
    String V63_HOME_STUDY = "v63_home_study"; //首页-学习按钮
    String V63_HOME_SEARCH_BUTTON = "v63_home_search_button"; //首页-搜索按钮
    String V63_HOME_TOP_BUTTON = "v63_home_top_button"; //首页-置顶按钮
    String V63_HOME_BUY_BUTTON = "v63_home_buy_button"; //首页-购买按钮
    String V63_HOME_NAV = "v63_home_nav"; //首页-默认百灵界面上部导航
    /**
     * Sits among the home keys, but its value starts "v63_guess_like" and not "v63_home_". Only
     * the string matters, not where the constant is declared.
     */
    String V63_GUESS_LIKE_COLUMN = "v63_guess_like_column";
    String V63_TAG_BUTTON = "v63_tag_button"; //标签按钮
    String V63_NEXT_GUIDE_BUTTON = "v63_next_guide_button"; //下一步按钮
    String V63_SKIP_VIDEO_BUTTON = "v63_skip_video_button"; //跳过视频按钮
    String V63_USE_AGAIN_BUTTON = "v63_use_again_button"; //再次使用按钮
    String V63_USER_GUIDE_COLUMN = "v63_user_guide_column"; //使用指南
    String V63_START_COLUMN = "v63_start_column";//启动页
    String V63_USER_LOGIN = "v63_user_login"; //我的百灵登录
    String V63_MY_COLLECT_COLUMN = "v63_my_collect_column"; //我的收藏
    String V63_PLAY_HISTORY_COLUMN = "v63_play_history_column"; //播放历史
    /**
     * My-page buttons are "v63_my_" plus a name plus "_button". V63_MY_COLLECT_BUTTON and
     * V63_MY_COLLECT_COLUMN above differ only in that last word.
     */
    String V63_MY_NEWS_BUTTON = "v63_my_news_button"; //我的消息按钮
    String V63_MY_COLLECT_BUTTON = "v63_my_collect_button"; //我的收藏按钮
    String V63_MY_HISTORY_BUTTON = "v63_my_history_button"; //播放历史按钮
    String V63_MY_POINT_BUTTON = "v63_my_point_button"; //我的点歌按钮
    String V63_MY_SIGNIN_BUTTON = "v63_my_signin_button"; //我的签到按钮
    String V63_MY_INTEGRAL_BUTTON = "v63_my_integral_button"; //我的积分按钮
    String V63_MY_HONOR_BUTTON = "v63_my_honor_button"; //我的荣誉按钮
    String V63_MY_SET_BUTTON = "v63_my_set_button"; //我的设置按钮
    String V63_MY_HELP_BUTTON = "v63_my_help_button"; //我的帮助按钮
    String V63_MY_HEAD_BUTTON = "v63_my_head_button"; //我的头像按钮
    String V63_MY_TAG_BUTTON = "v63_my_tag_button"; //我的标签按钮
    /**
     * Every key from here to V63_MY_RADIO_PLAY_ALL_BUTTON starts "v63_my_radio_". That string also
     * begins with "v63_my_", so a prefix filter on "v63_my_" matches both the my-page keys and
     * these.
     */
    String V63_MY_RADIO_COLUMN = "v63_my_radio_column"; //我的电台
    String V63_MY_RADIO_COLLECT_BUTTON = "v63_my_radio_collect_button"; //我的电台收藏按钮
    String V63_MY_RADIO_HISTORY_BUTTON = "v63_my_radio_history_button"; //我的电台历史按钮
    String V63_MY_RADIO_POINT_BUTTON = "v63_my_radio_point_button"; //我的电台顶部播放按钮(扫码点播按钮)
    String V63_MY_RADIO_ADD_BUTTON = "v63_my_radio_add_button"; //我的电台区域顶部-电台管理-添加按钮
    String V63_MY_RADIO_DELETE_BUTTON = "v63_my_radio_delete_button"; //我的电台区域顶部-电台管理-删除按钮
    String V63_MY_RADIO_HIDE_BUTTON = "v63_my_radio_hide_button"; //我的电台区域顶部-电台管理-隐藏按钮
    String V63_MY_RADIO_SHOW_BUTTON = "v63_my_radio_show_button"; //我的电台区域顶部-电台管理-显示按钮
    String V63_MY_RADIO_QR_BUTTON = "v63_my_radio_qr_button"; //我的电台顶部-二维码按钮
    /**
     * A prefix match on "v63_my_radio_delete" catches both this key and
     * "v63_my_radio_delete_button", and only the full string tells them apart.
     */
    String V63_MY_RADIO_DELETE_ALL_BUTTON = "v63_my_radio_delete_all_button"; //我的电台顶部-删除所有按钮
    String V63_MY_RADIO_PINYIN_BUTTON = "v63_my_radio_pinyin_button"; //我的电台-拼音按钮（字母导航）
    String V63_MY_RADIO_UN_ADD_BUTTON = "v63_my_radio_un_add_button"; //我的电台区域顶部-电台管理-未添加按钮
    String V63_MY_RADIO_PLAY_ALL_BUTTON = "v63_my_radio_play_all_button"; //我的电台顶部-顺序播放按钮
    String V63_HELP_COLUMN = "v63_help_column"; //我的帮助
    /**
     * The message keys have no common prefix. "v63_news_column", "v63_del_news_button" and
     * "v63_read_news_button" begin with different words, so one prefix filter cannot gather them.
     */
    String V63_NEWS_COLUMN = "v63_news_column"; //我的消息
    String V63_DEL_ALL_NEWS_BUTTON = "v63_del_all_news_button"; //我的消息-一键删除消息按钮
    String V63_DEL_NEWS_BUTTON = "v63_del_news_button"; //我的消息--删除消息按钮
    String V63_READ_ALL_NEWS_BUTTON = "v63_read_all_news_button"; //我的消息-一键已读消息按钮
    String V63_READ_NEWS_BUTTON = "v63_read_news_button"; //我的消息--已读消息按钮
    String V63_ANSWER_BUTTON = "v63_answer_button"; //我的消息-答题按钮
    /**
     * Radio-collect keys start "v63_collect_". Constants with R_ in the name add "r_" after that
     * prefix, so "v63_collect_r_point_button" and "v63_collect_point_button" are separate keys.
     */
    String V63_COLLECT_MY_RADIO_BUTTON = "v63_collect_my_radio_button"; //电台收藏-我的电台按钮
    String V63_COLLECT_POINT_BUTTON = "v63_collect_point_button"; //电台收藏-我的电台区域-最后一个点播按钮
    String V63_COLLECT_HISTORY_BUTTON = "v63_collect_history_button"; //电台收藏-我的电台区域-最后一个历史记录按钮
    String V63_COLLECT_QR_BUTTON = "v63_collect_qr_button"; //电台收藏-顶部二维码按钮
    String V63_COLLECT_PINYIN_BUTTON = "v63_collect_pinyin_button"; //电台收藏-我的电台区域-拼音按钮
    String V63_COLLECT_ADD_BUTTON = "v63_collect_add_button"; //电台收藏-我的电台区域-添加电台按钮
    /**
     * The digit is part of the name, so the four delete keys run from "v63_collect_delete1_button"
     * to "v63_collect_delete4_button" and differ in one character.
     */
    String V63_COLLECT_DELETE1_BUTTON = "v63_collect_delete1_button"; //电台收藏-我的电台区域-删除按钮1
    String V63_COLLECT_DELETE2_BUTTON = "v63_collect_delete2_button"; //电台收藏-我的电台区域-删除按钮2
    String V63_COLLECT_DELETE3_BUTTON = "v63_collect_delete3_button"; //电台收藏-我的电台区域-最后一个删除按钮
    String V63_COLLECT_DELETE4_BUTTON = "v63_collect_delete4_button"; //电台收藏-我的电台区域-删除按钮4
    String V63_COLLECT_UN_ADD_BUTTON = "v63_collect_un_add_button"; //电台收藏-我的电台区域-未添加按钮
    String V63_COLLECT_R_POINT_BUTTON = "v63_collect_r_point_button"; //电台收藏-推荐电台区域-最后一个点播按钮
    String V63_COLLECT_R_HISTORY_BUTTON = "v63_collect_r_history_button"; //电台收藏-推荐电台区域-第一个历史记录按钮
    String V63_COLLECT_R_MY_RADIO_BUTTON = "v63_collect_r_my_radio_button"; //电台收藏-推荐电台区域-最后一个我的电台按钮
    String V63_COLLECT_RADIO_LIKE_BUTTON = "v63_collect_radio_like_button"; //电台收藏-推荐电台区域--中间按钮
    String V63_COLLECT_SINGER_BUTTON = "v63_collect_singer_button"; //电台收藏-歌手收藏按钮
    String V63_COLLECT_SONGLIST_BUTTON = "v63_collect_songlist_button"; //电台收藏-歌单收藏按钮
    String V63_COLLECT_SONG_BUTTON = "v63_collect_song_button"; //电台收藏-我的收藏按钮
    String V63_COLLECT_RADIOLIST_BUTTON = "v63_collect_radiolist_button"; //电台收藏-电台收藏按钮
    /**
     * Its note matches that of V63_RECOM_COLUMN, yet the values differ: "v63_collect_radio_column"
     * versus "v63_recom_column". Each therefore marks a separate key.
     */
    String V63_COLLECT_RADIO_COLUMN = "v63_collect_radio_column"; //推荐电台栏目
    /**
     * Play-history keys share "v63_history_". The delete and delete-all keys differ only by
     * "_all", as they do in the my-radio and point groups.
     */
    String V63_HISTORY_COLLECT_BUTTON = "v63_history_collect_button"; //播放历史-收藏按钮
    String V63_HISTORY_MY_RADIO_BUTTON = "v63_history_my_radio_button"; //播放历史-我的电台按钮
    String V63_HISTORY_POINT_BUTTON = "v63_history_point_button"; //播放历史-最后一个点歌按钮
    String V63_HISTORY_QR_BUTTON = "v63_history_qr_button"; //播放历史-最后一个二维码按钮
    String V63_HISTORY_PINYIN_BUTTON = "v63_history_pinyin_button"; //播放历史-拼音按钮
    String V63_HISTORY_DELETE_BUTTON = "v63_history_delete_button"; //播放历史-删除按钮
    String V63_HISTORY_ADD_BUTTON = "v63_history_add_button"; //播放历史-添加按钮
    String V63_HISTORY_UN_ADD_BUTTON = "v63_history_un_add_button"; // 播放历史-未添加按钮
    String V63_HISTORY_DELETE_ALL_BUTTON = "v63_history_delete_all_button"; // 播放历史-删除全部按钮
    /**
     * These keys share "v63_point_". Other point keys use other prefixes, such as
     * "v63_my_point_button", "v63_mp_point_button" and "v63_searc_point_button", so this prefix
     * alone does not gather all of them.
     */
    String V63_POINT_HISTORY_BUTTON = "v63_point_history_button"; //点歌-历史记录按钮
    String V63_POINT_COLLECT_BUTTON = "v63_point_collect_button"; //点歌-收藏按钮
    String V63_POINT_MY_RADIO_BUTTON = "v63_point_my_radio_button"; //点歌-我的电台按钮
    String V63_POINT_QR_BUTTON = "v63_point_qr_button"; //点歌-页面二维码按钮
    String V63_POINT_PINYIN_BUTTON = "v63_point_pinyin_button"; //点歌-页面拼音按钮
    String V63_POINT_TOP_BUTTON = "v63_point_top_button"; //点歌-页面歌曲列表（头像生态）
    String V63_POINT_UPSET_BUTTON = "v63_point_upset_button"; //点歌-页面歌曲列表（头像生态）置顶按钮
    String V63_POINT_DELETE_BUTTON = "v63_point_delete_button"; //点歌-页面歌曲列表删除按钮
    String V63_POINT_DELETE_ALL_BUTTON = "v63_point_delete_all_button"; //点歌-页面歌曲列表全部删除按钮
    String V63_POINT_LIST_COLUMN = "v63_point_list_column"; //点歌列表区域
    /**
     * Keys from here on mix prefixes such as "v63_integral_", "v63_prize_" and "v63_coupon_".
     * V63_HOW_INTEGRAL_BUTTON begins "v63_how_", so it falls outside a filter on "v63_integral_".
     */
    String V63_INTEGRAL_COLUMN = "v63_integral_column"; //我的积分页面区域
    String V63_MP_COLUMN = "v63_mp_column"; //MP引导页面区域
    String V63_MP_PASS_START_BUTTON = "v63_mp_pass_start_button"; //MP引导页面跳过开始按钮
    String V63_HOW_INTEGRAL_BUTTON = "v63_how_integral_button"; //怎么获取积分按钮
    String V63_INTEGRAL_COUPON_BUTTON = "v63_integral_coupon_button"; //百灵币兑换区-优惠券按钮
    String V63_PRIZE_LUCK_COLUMN = "v63_prize_luck_column"; //抽奖
    String V63_PRIZE_LUCK_BUTTON = "v63_prize_luck_button"; //轮盘抽奖按钮
    /**
     * Has its own value, "v63_luck_draw_button", apart from "v63_prize_luck_button" above.
     */
    String V63_LUCK_DRAW_BUTTON = "v63_luck_draw_button";
    String V63_PRIZE_ANSWER_COLUMN = "v63_prize_answer_column";
    String V63_PRIZE_ANSWER_BUTTON = "v63_prize_answer_button"; //答题抽奖按钮
    String V63_ADVICE_COLUMN = "v63_advice_column"; //兑换页面说明
    String V63_COUPON_OBTAIN_BUTTON = "v63_coupon_obtain_button"; //领取优惠券按钮
    String V63_COUPON_CONTACT_BUTTON = "v63_coupon_contact_button"; //联系客服按钮
    String V63_COUPON_ADDRESS_BUTTON = "v63_coupon_address_button"; //收货地址按钮
    /**
     * Column counterpart of V63_COUPON_ADDRESS_BUTTON. V63_SUBMIT_ADDRESS_COLUMN and
     * V63_MODIFY_ADDRESS_BUTTON further down use other prefixes.
     */
    String V63_COUPON_ADDRESS_COLUMN = "v63_coupon_address_column";
    String V63_INTEGRAL_PRIZE_BUTTON = "v63_integral_prize_button"; //积分兑换-实体奖品按钮
    String V63_INTEGRAL_SKIN_BUTTON = "v63_integral_skin_button"; //积分兑换-皮肤按钮
    String V63_INTEGRAL_HEAD_BUTTON = "v63_integral_head_button"; //积分兑换-头像切换按钮
    String V63_COUPON_RECEIVE_BUTTON = "v63_coupon_receive_button"; //到店兑换-领取按钮
    String V63_FREE_COLUMN = "v63_free_column"; //免费居家专享
    String V63_FREE_BUY_BUTTON = "v63_free_buy_button"; //免费居家专享购买按钮
    String V63_SUBMIT_ADDRESS_COLUMN = "v63_submit_address_column"; //提交地址页面
    String V63_MODIFY_ADDRESS_BUTTON = "v63_modify_address_button"; //提交地址页面-修改按钮
    String V63_SET_COLUMN = "v63_set_column"; //设置页面
    String V63_SIGNOUT_COLUMN = "v63_signout_column"; //注销页面
    /**
     * V63_SET_BUTTON, V63_MY_SET_BUTTON and V63_MP_SET_BUTTON hold three distinct values:
     * "v63_set_button", "v63_my_set_button" and "v63_mp_set_button". The one chosen fixes which
     * key a report carries.
     */
    String V63_SET_BUTTON = "v63_set_button"; //设置按钮
    /**
     * The "v63_mp_" prefix spans the next group. It also matches "v63_mp_column" and
     * "v63_mp_pass_start_button" further up, so a filter on that prefix picks those up too.
     */
    String V63_MP_REPLAY_BUTTON = "v63_mp_replay_button"; //我的单曲-重播按钮
    String V63_MP_NEXT_BUTTON = "v63_mp_next_button"; //我的单曲-下一首按钮
    String V63_MP_TO_END_BUTTON = "v63_mp_to_end_button"; //我的单曲-提前结算按钮
    /**
     * Shares its note with V63_MP_REPORT_COLUMN, but the values "v63_mp_radio_column" and
     * "v63_mp_report_column" differ, so they are two keys.
     */
    String V63_MP_RADIO_COLUMN = "v63_mp_radio_column"; //我的单曲区域
    /**
     * V63_MP_FEED_BUTTON and V63_MP_RADIO_FEED_BUTTON are separate keys, and the second adds
     * "radio_" before "feed".
     */
    String V63_MP_FEED_BUTTON = "v63_mp_feed_button"; //电台-喂食按钮
    String V63_MP_RADIO_FEED_BUTTON = "v63_mp_radio_feed_button"; //电台-电台喜欢按钮
    String V63_MP_RADIO_K_BUTTON = "v63_mp_radio_k_button"; //电台-K歌按钮
    String V63_MP_RADIO_LIST_BUTTON = "v63_mp_radio_list_button"; //电台-列表按钮
    String V63_MP_RADIO_LAST_BUTTON = "v63_mp_radio_last_button"; //电台-上一首按钮
    String V63_MP_RADIO_PLAY_BUTTON = "v63_mp_radio_play_button"; //电台-播放按钮
    String V63_MP_RADIO_NEXT_BUTTON = "v63_mp_radio_next_button"; //电台-下一首按钮
    String V63_MP_RADIO_MODE_BUTTON = "v63_mp_radio_mode_button"; //电台-模式按钮
    String V63_MP_GO_GAME_BUTTON = "v63_mp_go_game_button"; //我的单曲-通关结算闯关按钮
    String V63_MP_SET_BUTTON = "v63_mp_set_button"; //我的单曲-设置返回按钮
    String V63_MP_POINT_BUTTON = "v63_mp_point_button"; //我的单曲-播放页点歌按钮
    /**
     * The two keys differ only in "open" versus "close" before "_button".
     */
    String V63_MP_SET_YBC_OPEN_BUTTON = "v63_mp_set_ybc_open_button"; //我的单曲-设置-扫码播放 开
    String V63_MP_SET_YBC_CLOSE_BUTTON = "v63_mp_set_ybc_close_button"; //我的单曲-设置-扫码播放 关
    String V63_MP_REPORT_COLUMN = "v63_mp_report_column"; //我的单曲区域
    String V63_MP_REPORT_NEXT_BUTTON = "v63_mp_report_next_button"; //我的单曲-通关结算-再来一首按钮
    String V63_MP_REPORT_REPLAY_BUTTON = "v63_mp_report_replay_button"; //我的单曲-通关结算-重播按钮
    String V63_MP_REPORT_SHARE_BUTTON = "v63_mp_report_share_button"; //我的单曲-通关结算-分享海报
    String V63_MP_CHOOSE_SONG_BUTTON = "v63_mp_choose_song_button"; //我的单曲-选曲按钮
    String V63_MP_MOOD_BUTTON = "v63_mp_mood_button"; //我的单曲-听歌心情选择
    String V63_MP_EXPLAIN_BUTTON = "v63_mp_explain_button"; //我的单曲-规则说明

    /**
     * Three skip keys stay distinct: "v63_skip_guide_button", "v63_skip_video_button" and
     * "v63_skip_guide_tag_button". A prefix match on "v63_skip_guide_" catches the first and the
     * last.
     */
    String V63_SKIP_GUIDE_BUTTON= "v63_skip_guide_button"; //用户引导页-跳过按钮
    /**
     * Honor keys do not share one prefix. "v63_get_honor_column", "v63_how_honor_button" and
     * "v63_go_honor_button" begin with words other than "honor".
     */
    String V63_GET_HONOR_COLUMN= "v63_get_honor_column"; //获取荣誉页面
    String V63_HONOR_COLUMN= "v63_honor_column"; //荣誉页面
    String V63_HOW_HONOR_BUTTON= "v63_how_honor_button"; //怎么获取荣誉按钮
    String V63_GO_HONOR_BUTTON= "v63_go_honor_button"; //一键去获得荣誉按钮
    String V63_HONOR_EXPLAIN_COLUMN= "v63_honor_explain_column"; //荣誉说明页面（左侧导航+右侧内容）
    /**
     * Dress and remove share one note but carry the values "v63_honor_dress_button" and
     * "v63_honor_remove_button", so they are still two keys.
     */
    String V63_HONOR_DRESS_BUTTON= "v63_honor_dress_button"; //中间主要是单个勋章的穿戴和卸下按钮
    String V63_HONOR_REMOVE_BUTTON= "v63_honor_remove_button"; //中间主要是单个勋章的穿戴和卸下按钮
    /**
     * Skin and head keys follow the same naming, with "_obtain_", "_dress_" or "_recover_" after
     * "v63_skin" or "v63_head". V63_INTEGRAL_SKIN_BUTTON and V63_INTEGRAL_HEAD_BUTTON are separate
     * keys.
     */
    String V63_SKIN_OBTAIN_BUTTON= "v63_skin_obtain_button"; //皮肤区域的获取按钮
    String V63_SKIN_DRESS_BUTTON= "v63_skin_dress_button"; //皮肤区域的穿戴按钮
    String V63_SKIN_RECOVER_BUTTON= "v63_skin_recover_button"; //皮肤支持登录生态的，登录后可生效的。区域的恢复按钮
    String V63_HEAD_OBTAIN_BUTTON= "v63_head_obtain_button"; //头像区域的获取按钮
    String V63_HEAD_DRESS_BUTTON= "v63_head_dress_button"; //头像区域的穿戴按钮
    String V63_HEAD_RECOVER_BUTTON= "v63_head_recover_button"; //头像支持登录生态的，登录后可生效的。区域的恢复按钮

    /**
     * Tag keys are spread over several prefixes. Besides these, there are "v63_tag_button",
     * "v63_my_tag_button" and "v63_search_tag_button".
     */
    String V63_TAG_COLUMN= "v63_tag_column"; // 标签管理页面-配置标签页面
    String V63_SKIP_GUIDE_TAG_BUTTON= "v63_skip_guide_tag_button"; // 标签管理页面-跳过设置按钮
    String V63_GUIDE_TAG_COLUMN= "v63_guide_tag_column"; // 标签管理-推荐用户设置标签页面
    String V63_GUIDE_TAG_BUTTON= "v63_guide_tag_button"; // 标签管理-推荐用户设置标签页面-标签按钮
    String V63_SAVE_GUIDE_TAG_BUTTON= "v63_save_guide_tag_button"; // 标签管理-推荐用户设置标签页面-保存标签
    String V63_AI_TAG_COLUMN= "v63_ai_tag_column"; // 首页-AI荐歌-标签管理页面
    String V63_AI_TAG_BUTTON= "v63_ai_tag_button"; // 首页-AI荐歌-标签管理页面-标签按钮

    String V63_GAME_SONGLIST_BUTTON = "v63_game_songlist_button"; // 游戏-游戏大厅-歌曲列表
    String V63_GAME_START_BUTTON = "v63_game_start_button"; //游戏-游戏大厅-player-开始按钮

    /**
     * Keys containing "yuyue" appear under three prefixes, "v63_yuyue_", "v63_search_" and
     * "v63_searc_go_", and each is a separate value.
     */
    String V63_YUYUE_YUYUE_BUTTON = "v63_yuyue_yuyue_button"; //预约提醒-点击预约
    String V63_BUY_BUTTON = "v63_buy_button"; //购买-开通包月按钮
    String V63_BUY_COLUMN = "v63_buy_column"; //购买区域

    /**
     * Search keys mostly share "v63_search_". This includes V63_SEARCH_SONG, which has no
     * "_button" or "_column" ending.
     */
    String V63_SEARCH_QR_BUTTON = "v63_search_qr_button"; //搜索页二维码
    String V63_SEARCH_PINYIN_BUTTON = "v63_search_pinyin_button"; //搜索页拼音按钮
    String V63_SEARCH_KB_T9_BUTTON = "v63_search_kb_t9_button"; //搜索页键盘t9按钮
    String V63_SEARCH_KB_ALL_BUTTON = "v63_search_kb_all_button"; //搜索页键盘全键盘按钮
    String V63_SEARCH_SINGER_BUTTON = "v63_search_singer_button"; //搜索页-歌手按钮
    String V63_SEARCH_SONG= "v63_search_song"; //搜索页-歌曲
    String V63_SEARCH_TAG_BUTTON= "v63_search_tag_button"; //搜索页-标签
    String V63_SEARCH_YUYUE_BUTTON= "v63_search_yuyue_button"; // 搜索页-预约按钮
    /**
     * The value begins "v63_searc_", which neither starts nor is started by "v63_search_". A
     * filter on "v63_search_" therefore skips this key and the next one.
     */
    String V63_SEARC_POINT_BUTTON = "v63_searc_point_button";
    String V63_SEARC_GO_YUYUE_BUTTON = "v63_searc_go_yuyue_button";
    String V63_SONG_BUTTON = "v63_song_button";

    /**
     * Ten singer keys. The like key's value begins "v63_singers_", so a filter on "v63_singer_"
     * misses it.
     */
    String V63_SINGER_COLUMN = "v63_singer_column"; // 歌手管理栏目
    String V63_SINGER_QR_BUTTON = "v63_singer_qr_button"; // 歌手-二维码按钮
    String V63_SINGER_PLAY_ALL_BUTTON = "v63_singer_play_all_button"; // 歌手-顺序播放按钮（整体播放按钮）
    String V63_SINGER_ADD_BUTTON = "v63_singer_add_button"; // 歌手-添加歌手按钮
    String V63_SINGERS_LIKE_BUTTON = "v63_singers_like_button"; // 歌手-列表中间红心按钮
    String V63_SINGER_POINTS_BUTTON = "v63_singer_points_button"; // 歌手-列表最后一个点播按钮
    /**
     * "v63_singer_collects_button" and "v63_singer_collect_button" differ by one letter and are
     * separate keys.
     */
    String V63_SINGER_COLLECTS_BUTTON = "v63_singer_collects_button"; // 歌手-列表第一个收藏按钮
    String V63_SINGER_COLLECT_BUTTON = "v63_singer_collect_button"; // 歌手-收藏按钮
    String V63_SINGER_UN_COLLECTS_BUTTON = "v63_singer_un_collects_button"; // 歌手-取消收藏按钮
    String V63_SINGER_UN_ADD_BUTTON = "v63_singer_un_add_button"; //歌手-未添加按钮

    /**
     * Nine keys sharing "v63_recom_". They use the same suffixes as the radiolist group below,
     * except that there is no plain "_collect_button" key.
     */
    String V63_RECOM_COLUMN = "v63_recom_column"; // 推荐电台栏目
    String V63_RECOM_QR_BUTTON = "v63_recom_qr_button"; // 推荐电台栏目-二维码按钮
    String V63_RECOM_PLAY_ALL_BUTTON = "v63_recom_play_all_button"; // 推荐电台栏目-顺序播放按钮
    String V63_RECOM_ADD_BUTTON = "v63_recom_add_button"; // 推荐电台栏目-添加按钮
    String V63_RECOM_LIKE_BUTTON = "v63_recom_like_button"; // 推荐电台栏目-列表中间红心按钮
    String V63_RECOM_POINTS_BUTTON = "v63_recom_points_button"; // 推荐电台栏目-列表最后一个点播按钮
    String V63_RECOM_COLLECTS_BUTTON = "v63_recom_collects_button"; // 推荐电台栏目-列表第一个收藏按钮
    String V63_RECOM_UN_COLLECTS_BUTTON = "v63_recom_un_collects_button"; // 推荐电台栏目-取消收藏按钮
    String V63_RECOM_UN_ADD_BUTTON = "v63_recom_un_add_button"; // 推荐电台栏目-未添加按钮

    /**
     * Ten keys under "v63_radiolist_". The same suffixes recur for songlist and radiouser, each
     * group with its own prefix, so adding a button to all of them takes one constant per group.
     */
    String V63_RADIOLIST_COLUMN = "v63_radiolist_column"; // 电台收藏栏目
    String V63_RADIOLIST_QR_BUTTON = "v63_radiolist_qr_button"; // 电台收藏栏目-二维码按钮
    String V63_RADIOLIST_PLAY_ALL_BUTTON = "v63_radiolist_play_all_button"; // 电台收藏栏目-顺序播放按钮
    String V63_RADIOLIST_ADD_BUTTON = "v63_radiolist_add_button"; // 电台收藏栏目-添加按钮
    String V63_RADIOLIST_LIKE_BUTTON = "v63_radiolist_like_button"; // 电台收藏栏目-列表中间红心按钮
    String V63_RADIOLIST_POINTS_BUTTON = "v63_radiolist_points_button"; // 电台收藏栏目-列表最后一个点播按钮
    String V63_RADIOLIST_COLLECTS_BUTTON = "v63_radiolist_collects_button"; // 电台收藏栏目-列表第一个收藏按钮
    String V63_RADIOLIST_COLLECT_BUTTON = "v63_radiolist_collect_button"; // 电台收藏栏目-收藏按钮
    String V63_RADIOLIST_UN_COLLECTS_BUTTON = "v63_radiolist_un_collects_button"; // 电台收藏栏目-取消收藏按钮
    String V63_RADIOLIST_UN_ADD_BUTTON = "v63_radiolist_un_add_button"; // 电台收藏栏目-未添加按钮

    /**
     * Keeps the radiolist suffix set in another order. Order in the file does not affect any
     * value.
     */
    String V63_SONGLIST_COLUMN = "v63_songlist_column"; //歌单栏目
    String V63_SONGLIST_COLLECT_BUTTON = "v63_songlist_collect_button"; //歌单-收藏按钮
    String V63_SONGLIST_QR_BUTTON = "v63_songlist_qr_button"; //歌单-二维码按钮
    String V63_SONGLIST_COLLECTS_BUTTON = "v63_songlist_collects_button"; //歌单-列表收藏按钮
    String V63_SONGLIST_LIKE_BUTTON = "v63_songlist_like_button"; //歌单-中间红心按钮
    String V63_SONGLIST_POINTS_BUTTON = "v63_songlist_points_button"; //歌单-最后一个点播按钮
    String V63_SONGLIST_ADD_BUTTON = "v63_songlist_add_button"; //歌单-第一个添加按钮
    String V63_SONGLIST_PLAY_ALL_BUTTON = "v63_songlist_play_all_button"; //歌单-整体播放（顺序播放）
    String V63_SONGLIST_UN_ADD_BUTTON = "v63_songlist_un_add_button"; //歌单-未添加按钮
    String V63_SONGLIST_UN_COLLECTS_BUTTON = "v63_songlist_un_collects_button"; //歌单-取消收藏按钮

    /**
     * Only the column key here has a note. The nine button keys reuse the suffixes of the groups
     * above under "v63_radiouser_".
     */
    String V63_RADIOUSER_COLUMN = "v63_radiouser_column"; //个人收听栏目
    String V63_RADIOUSER_COLLECT_BUTTON = "v63_radiouser_collect_button";
    String V63_RADIOUSER_COLLECTS_BUTTON = "v63_radiouser_collects_button";
    String V63_RADIOUSER_LIKE_BUTTON = "v63_radiouser_like_button";
    String V63_RADIOUSER_POINTS_BUTTON = "v63_radiouser_points_button";
    String V63_RADIOUSER_ADD_BUTTON = "v63_radiouser_add_button";
    String V63_RADIOUSER_QR_BUTTON = "v63_radiouser_qr_button";
    String V63_RADIOUSER_PLAY_ALL_BUTTON = "v63_radiouser_play_all_button";
    String V63_RADIOUSER_UN_COLLECTS_BUTTON = "v63_radiouser_un_collects_button";
    String V63_RADIOUSER_UN_ADD_BUTTON = "v63_radiouser_un_add_button";

    /**
     * Billboard keys, nine in all. Like the recom group, they have no plain "_collect_button" key.
     */
    String V63_BILLBOARD_COLUMN = "v63_billboard_column";
    String V63_BILLBOARD_QR_BUTTON = "v63_billboard_qr_button";
    String V63_BILLBOARD_LIKE_BUTTON = "v63_billboard_like_button";
    String V63_BILLBOARD_COLLECTS_BUTTON = "v63_billboard_collects_button";
    String V63_BILLBOARD_POINTS_BUTTON = "v63_billboard_points_button";
    String V63_BILLBOARD_ADD_BUTTON= "v63_billboard_add_button";
    String V63_BILLBOARD_PLAY_ALL_BUTTON = "v63_billboard_play_all_button";
    String V63_BILLBOARD_UN_ADD_BUTTON = "v63_billboard_un_add_button";
    String V63_BILLBOARD_UN_COLLECTS_BUTTON = "v63_billboard_un_collects_button";
}
