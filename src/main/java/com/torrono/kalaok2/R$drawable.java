/*
 * Gives fixed names to 1465 int constants and does nothing else: there are no methods, no instance
 * state and no lookups. Each value is 0x7f080000 plus the field's zero-based position in the list,
 * so the first field holds 0x7f080000 and the last holds 0x7f0805b8. Positions follow the
 * character-code order of the names, so numbered names without zero padding are not numbered in
 * value order. Every field is a static final int with a constant initializer, so Java copies the
 * number into each class that reads it at compile time, and those classes must be rebuilt whenever
 * any value here changes.
 */
package com.torrono.kalaok2;

/**
 * The class is declared final and has no constructor of its own, so it gets Java's default public
 * constructor, and an instance would carry nothing because every member is static. The dollar sign
 * is a legal identifier character in Java, so callers write R$drawable.name with the dollar sign
 * as is. No field is zero and no two fields share a value, so a zero int can always be told apart
 * from any of these identifiers.
 */
public final class R$drawable {

    /**
     * This field is at position 0, so it holds the base value 0x7f080000 with nothing added. Every
     * later field is exactly one more than the field before it, so the field at position n holds
     * 0x7f080000 + n. For example, position 85 (abc_vector_test) holds 0x7f080055 because 85 is
     * 0x55. The low 16 bits climb only to 0x05b8 across the whole list, so the shared high half
     * 0x7f08 never changes.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080000;
    public static final int abc_action_bar_item_background_material = 0x7f080001;
    public static final int abc_btn_borderless_material = 0x7f080002;
    public static final int abc_btn_check_material = 0x7f080003;
    /**
     * This name sits straight after abc_btn_check_material (0x7f080003) because a name that is a
     * prefix of another sorts first, so the longer name with the _anim tail takes the next number,
     * 0x7f080004. The same rule places abc_btn_radio_material_anim right after
     * abc_btn_radio_material, at 0x7f08000a.
     */
    public static final int abc_btn_check_material_anim = 0x7f080004;
    /**
     * The numeric tails _000 and _015 have leading zeros, so character order and numeric order
     * agree and _000 gets the lower value: 0x7f080005, against 0x7f080006 for _015. Padding every
     * tail in a sequence to the same width keeps that agreement for any count of frames.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080005;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080006;
    public static final int abc_btn_colored_material = 0x7f080007;
    public static final int abc_btn_default_mtrl_shape = 0x7f080008;
    public static final int abc_btn_radio_material = 0x7f080009;
    public static final int abc_btn_radio_material_anim = 0x7f08000a;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000b;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000c;
    /**
     * Both switch tails are five digits wide (_00001 and _00012), so they compare digit by digit
     * and land at 0x7f08000d and 0x7f08000e in numeric order. Tails of mixed widths would let
     * character order differ from numeric order, as the unpadded sequences further down show.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000d;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08000e;
    public static final int abc_cab_background_internal_bg = 0x7f08000f;
    public static final int abc_cab_background_top_material = 0x7f080010;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080011;
    public static final int abc_control_background_material = 0x7f080012;
    public static final int abc_dialog_material_background = 0x7f080013;
    public static final int abc_edit_text_material = 0x7f080014;
    /**
     * The abc_ic_ names run from 0x7f080015 to 0x7f080027. The abc_ic_menu_ names are ordered by
     * their middle word (copy, cut, overflow, paste, selectall, share), so tails ending in
     * am_alpha and in plain alpha are interleaved rather than grouped together.
     */
    public static final int abc_ic_ab_back_material = 0x7f080015;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080016;
    public static final int abc_ic_clear_material = 0x7f080017;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080018;
    public static final int abc_ic_go_search_api_material = 0x7f080019;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001a;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001b;
    public static final int abc_ic_menu_overflow_material = 0x7f08001c;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001d;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08001e;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_search_api_material = 0x7f080020;
    /**
     * The star sizes 16dp, 36dp and 48dp take 0x7f080021 to 0x7f080023 in that order because their
     * first digits 1, 3 and 4 decide the comparison. All three star_black names come before the
     * star_half names at 0x7f080024 to 0x7f080026, because at the first differing character 'b'
     * sorts below 'h'.
     */
    public static final int abc_ic_star_black_16dp = 0x7f080021;
    public static final int abc_ic_star_black_36dp = 0x7f080022;
    public static final int abc_ic_star_black_48dp = 0x7f080023;
    public static final int abc_ic_star_half_black_16dp = 0x7f080024;
    public static final int abc_ic_star_half_black_36dp = 0x7f080025;
    public static final int abc_ic_star_half_black_48dp = 0x7f080026;
    public static final int abc_ic_voice_search_api_material = 0x7f080027;
    /**
     * When two names differ only in a holo_dark or holo_light ending, the dark one comes first
     * because 'd' sorts below 'l', so it holds the smaller value: 0x7f080028 here against
     * 0x7f080029.
     */
    public static final int abc_item_background_holo_dark = 0x7f080028;
    public static final int abc_item_background_holo_light = 0x7f080029;
    public static final int abc_list_divider_material = 0x7f08002a;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002b;
    public static final int abc_list_focused_holo = 0x7f08002c;
    public static final int abc_list_longpressed_holo = 0x7f08002d;
    public static final int abc_list_pressed_holo_dark = 0x7f08002e;
    public static final int abc_list_pressed_holo_light = 0x7f08002f;
    /**
     * The background_transition pair (0x7f080030, 0x7f080031) sorts ahead of the disabled pair and
     * the plain holo pair because its first differing letter, 'b', is the lowest. The three pairs
     * therefore fill low halves 0x30 through 0x35 in that order.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080030;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080031;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080032;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080033;
    public static final int abc_list_selector_holo_dark = 0x7f080034;
    public static final int abc_list_selector_holo_light = 0x7f080035;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080036;
    public static final int abc_popup_background_mtrl_mult = 0x7f080037;
    /**
     * The three ratingbar names take the consecutive values 0x7f080038 to 0x7f08003a in the order
     * indicator, material, small. That order comes from their first differing letters 'i', 'm' and
     * 's', not from any size order.
     */
    public static final int abc_ratingbar_indicator_material = 0x7f080038;
    public static final int abc_ratingbar_material = 0x7f080039;
    public static final int abc_ratingbar_small_material = 0x7f08003a;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003b;
    /**
     * The scrubber frame tails _000 and _005 are zero-padded to three digits, so their values
     * 0x7f08003c and 0x7f08003d follow the numeric order of the tails.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003d;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003e;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08003f;
    public static final int abc_seekbar_thumb_material = 0x7f080040;
    public static final int abc_seekbar_tick_mark_material = 0x7f080041;
    public static final int abc_seekbar_track_material = 0x7f080042;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080043;
    public static final int abc_spinner_textfield_background_material = 0x7f080044;
    public static final int abc_switch_thumb_material = 0x7f080045;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080046;
    public static final int abc_tab_indicator_material = 0x7f080047;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080048;
    public static final int abc_text_cursor_material = 0x7f080049;
    /**
     * Each of the six text-select-handle names pairs a side with a theme, and for each side the
     * _dark name comes first. Left takes 0x7f08004a and 0x7f08004b, middle takes 0x7f08004c and
     * 0x7f08004d, and right takes 0x7f08004e and 0x7f08004f. The sides fall in that order because
     * 'l' < 'm' < 'r'.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004a;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004b;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004c;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08004d;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08004e;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f08004f;
    /**
     * Among the textfield alpha names, activated comes before default because 'a' < 'd', and the
     * plain pair comes before the search_ names. abc_textfield_search_material closes the group at
     * 0x7f080054 because 'm' sorts above both 'a' and 'd'.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_material = 0x7f080054;
    /**
     * This is the last abc_ name, at position 85 (0x55), so positions 0 through 85 give 86 names
     * with that prefix. The next prefix, anim_, follows because after the shared 'a' the letter
     * 'b' sorts below 'n'.
     */
    public static final int abc_vector_test = 0x7f080055;
    /**
     * This is position 86, value 0x7f080056, the first name outside the abc_ run. Adding any abc_
     * name would push this field and every later field up by one.
     */
    public static final int anim_main_bottom_arrow = 0x7f080056;
    public static final int bg_mine_order_date = 0x7f080057;
    public static final int bg_network_unavailable = 0x7f080058;
    public static final int bg_wechat_login = 0x7f080059;
    /**
     * The four checkbox names sort as checked, checked_to_unchecked, unchecked,
     * unchecked_to_checked: a bare name precedes its longer extension, and 'c' precedes 'u'. The
     * radio names at 0x7f08005e to 0x7f080061 follow the same rule, with off before on because 'f'
     * sorts below 'n'.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08005a;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08005b;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08005c;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08005d;
    public static final int btn_radio_off_mtrl = 0x7f08005e;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08005f;
    public static final int btn_radio_on_mtrl = 0x7f080060;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080061;
    /**
     * button_network_yes (0x7f080062) precedes button_network_yes_lab (0x7f080063) by the prefix
     * rule. Both precede button_selector because 'n' sorts below 's'.
     */
    public static final int button_network_yes = 0x7f080062;
    public static final int button_network_yes_lab = 0x7f080063;
    public static final int button_selector = 0x7f080064;
    public static final int button_shape_focued = 0x7f080065;
    public static final int button_shape_unfocued = 0x7f080066;
    public static final int button_text_selector = 0x7f080067;
    public static final int cursor_circle = 0x7f080068;
    /**
     * This is the first ic_ name, at position 105 (0x69). The ic_ run ends with ic_welcome_default
     * at 0x7f08042a, position 1066, so it spans 1066 - 105 + 1 = 962 names, by far the largest run
     * in the class.
     */
    public static final int ic_account_selector_agrement_select = 0x7f080069;
    public static final int ic_account_selector_ensure = 0x7f08006a;
    public static final int ic_account_selector_ensure_select = 0x7f08006b;
    public static final int ic_account_selector_rect = 0x7f08006c;
    public static final int ic_account_selector_rect_select = 0x7f08006d;
    public static final int ic_bg_account_selector = 0x7f08006e;
    public static final int ic_billboard_item_bg = 0x7f08006f;
    public static final int ic_billboard_play_count = 0x7f080070;
    public static final int ic_check_in_bg = 0x7f080071;
    public static final int ic_check_in_now_focused = 0x7f080072;
    public static final int ic_check_in_now_normal = 0x7f080073;
    public static final int ic_check_in_rule_focused = 0x7f080074;
    public static final int ic_check_in_rule_normal = 0x7f080075;
    /**
     * ic_checked_check_in_bg lands after every ic_check_in_ name (0x7f080071 to 0x7f080075)
     * although both start with the same letters. At the first difference, '_' (0x5f) sorts below
     * 'e' (0x65), so this name takes 0x7f080076.
     */
    public static final int ic_checked_check_in_bg = 0x7f080076;
    public static final int ic_checked_check_in_rule_normal = 0x7f080077;
    public static final int ic_checked_point_mall_normal = 0x7f080078;
    public static final int ic_choose_limit_video = 0x7f080079;
    public static final int ic_community_default_avatar = 0x7f08007a;
    public static final int ic_community_default_cover = 0x7f08007b;
    public static final int ic_community_dynamic_empty = 0x7f08007c;
    /**
     * When two names differ only in a trailing _focused or _normal, _focused always comes first
     * because 'f' sorts below 'n'. So 0x7f08007d is the focused back-top entry and 0x7f08007e is
     * the normal one. Where a third _selected variant exists it comes last, because 's' sorts
     * higher still.
     */
    public static final int ic_community_home_back_top_focused = 0x7f08007d;
    public static final int ic_community_home_back_top_normal = 0x7f08007e;
    public static final int ic_community_home_bg = 0x7f08007f;
    public static final int ic_community_home_fans_and_follow_bg = 0x7f080080;
    public static final int ic_community_home_gift_flower = 0x7f080081;
    /**
     * The four item_bg names end in mv, pk, record and report and take 0x7f080082 to 0x7f080085 in
     * that order; record precedes report because 'c' sorts below 'p'. The same four endings repeat
     * for item_center_bg at 0x7f080086 to 0x7f080089 and for top_bg at 0x7f080099 to 0x7f08009c,
     * so each ending keeps the same place within its group of four.
     */
    public static final int ic_community_home_item_bg_mv = 0x7f080082;
    public static final int ic_community_home_item_bg_pk = 0x7f080083;
    public static final int ic_community_home_item_bg_record = 0x7f080084;
    public static final int ic_community_home_item_bg_report = 0x7f080085;
    public static final int ic_community_home_item_center_bg_mv = 0x7f080086;
    public static final int ic_community_home_item_center_bg_pk = 0x7f080087;
    public static final int ic_community_home_item_center_bg_record = 0x7f080088;
    public static final int ic_community_home_item_center_bg_report = 0x7f080089;
    /**
     * The two result_bg names come after the whole item_center_bg_ group because 'b' sorts below
     * 'p' at the first difference. center_src_pk, at 0x7f08008c, follows both because 's' sorts
     * above 'p' and 'r'.
     */
    public static final int ic_community_home_item_center_pk_result_bg = 0x7f08008a;
    public static final int ic_community_home_item_center_report_result_bg = 0x7f08008b;
    public static final int ic_community_home_item_center_src_pk = 0x7f08008c;
    public static final int ic_community_home_logo = 0x7f08008d;
    public static final int ic_community_home_menu_mine_focused = 0x7f08008e;
    public static final int ic_community_home_menu_mine_normal = 0x7f08008f;
    public static final int ic_community_home_menu_publish_focused = 0x7f080090;
    public static final int ic_community_home_menu_publish_normal = 0x7f080091;
    public static final int ic_community_home_menu_task_focused = 0x7f080092;
    public static final int ic_community_home_menu_task_normal = 0x7f080093;
    public static final int ic_community_home_next_focused = 0x7f080094;
    public static final int ic_community_home_next_normal = 0x7f080095;
    public static final int ic_community_home_prev_focused = 0x7f080096;
    public static final int ic_community_home_prev_normal = 0x7f080097;
    public static final int ic_community_home_tab_cursor = 0x7f080098;
    public static final int ic_community_home_top_bg_mv = 0x7f080099;
    public static final int ic_community_home_top_bg_pk = 0x7f08009a;
    public static final int ic_community_home_top_bg_record = 0x7f08009b;
    public static final int ic_community_home_top_bg_report = 0x7f08009c;
    public static final int ic_community_interaction_access_focused = 0x7f08009d;
    public static final int ic_community_interaction_access_normal = 0x7f08009e;
    public static final int ic_community_interaction_follow_focused = 0x7f08009f;
    public static final int ic_community_interaction_follow_normal = 0x7f0800a0;
    /**
     * The followed_ pair sorts after the follow_ pair because, comparing follow_ with followe, '_'
     * sorts below 'e'. So follow holds 0x7f08009f and 0x7f0800a0, and followed holds 0x7f0800a1
     * and 0x7f0800a2. liked_ follows like_ at 0x7f0800aa by the same rule.
     */
    public static final int ic_community_interaction_followed_focused = 0x7f0800a1;
    public static final int ic_community_interaction_followed_normal = 0x7f0800a2;
    public static final int ic_community_interaction_gift_focused = 0x7f0800a3;
    /**
     * gift_increase falls between gift_focused and gift_normal and takes 0x7f0800a4, because its
     * first differing letter 'i' sorts between 'f' and 'n'. The gift focused/normal pair is
     * therefore not adjacent, so code that expects a normal entry one above its focused entry
     * would be off by one here.
     */
    public static final int ic_community_interaction_gift_increase = 0x7f0800a4;
    public static final int ic_community_interaction_gift_normal = 0x7f0800a5;
    public static final int ic_community_interaction_karaoke_focused = 0x7f0800a6;
    public static final int ic_community_interaction_karaoke_normal = 0x7f0800a7;
    public static final int ic_community_interaction_like_focused = 0x7f0800a8;
    public static final int ic_community_interaction_like_normal = 0x7f0800a9;
    public static final int ic_community_interaction_liked_focused = 0x7f0800aa;
    public static final int ic_community_interaction_liked_normal = 0x7f0800ab;
    public static final int ic_community_interaction_pk_focused = 0x7f0800ac;
    public static final int ic_community_interaction_pk_normal = 0x7f0800ad;
    public static final int ic_community_interaction_shadow = 0x7f0800ae;
    public static final int ic_community_interaction_sing_focused = 0x7f0800af;
    public static final int ic_community_interaction_sing_normal = 0x7f0800b0;
    public static final int ic_community_interaction_watch_focused = 0x7f0800b1;
    public static final int ic_community_interaction_watch_normal = 0x7f0800b2;
    public static final int ic_community_item_center_cursor = 0x7f0800b3;
    public static final int ic_community_my_record_refresh_focused = 0x7f0800b4;
    public static final int ic_community_my_record_refresh_normal = 0x7f0800b5;
    /**
     * ic_community_pause (0x7f0800b6) sorts before ic_community_play (0x7f0800b7) because the
     * second letters compare 'a' below 'l'.
     */
    public static final int ic_community_pause = 0x7f0800b6;
    public static final int ic_community_play = 0x7f0800b7;
    public static final int ic_community_task_center_bg = 0x7f0800b8;
    public static final int ic_community_task_center_sign_item_normal = 0x7f0800b9;
    public static final int ic_community_task_center_sign_item_selected = 0x7f0800ba;
    public static final int ic_community_task_center_sub_title_advance = 0x7f0800bb;
    public static final int ic_community_task_center_sub_title_new_hand = 0x7f0800bc;
    public static final int ic_community_task_center_task_receive = 0x7f0800bd;
    public static final int ic_community_task_center_task_received = 0x7f0800be;
    /**
     * The three task_symbol names end in receive, received and to_finish and sit at 0x7f0800bf to
     * 0x7f0800c1; receive precedes received because it is a prefix of it. The plain task_ names
     * with the same endings sit apart, at 0x7f0800bd, 0x7f0800be and 0x7f0800c2, because task_s
     * sorts between task_r and task_t.
     */
    public static final int ic_community_task_center_task_symbol_receive = 0x7f0800bf;
    public static final int ic_community_task_center_task_symbol_received = 0x7f0800c0;
    public static final int ic_community_task_center_task_symbol_to_finish = 0x7f0800c1;
    public static final int ic_community_task_center_task_to_finish = 0x7f0800c2;
    public static final int ic_community_user_center_bg = 0x7f0800c3;
    public static final int ic_community_user_center_empty = 0x7f0800c4;
    public static final int ic_community_user_center_item_bg = 0x7f0800c5;
    public static final int ic_community_user_center_item_cursor = 0x7f0800c6;
    public static final int ic_community_user_center_item_delete_focused = 0x7f0800c7;
    public static final int ic_community_user_center_item_delete_normal = 0x7f0800c8;
    public static final int ic_community_user_center_item_follow = 0x7f0800c9;
    public static final int ic_community_user_center_item_like = 0x7f0800ca;
    /**
     * The item_title_ names repeat the order mv, pk, record, report at 0x7f0800cb to 0x7f0800ce,
     * matching the four-name groups of the community home entries above.
     */
    public static final int ic_community_user_center_item_title_mv = 0x7f0800cb;
    public static final int ic_community_user_center_item_title_pk = 0x7f0800cc;
    public static final int ic_community_user_center_item_title_record = 0x7f0800cd;
    public static final int ic_community_user_center_item_title_report = 0x7f0800ce;
    public static final int ic_community_user_center_menu_cursor = 0x7f0800cf;
    public static final int ic_community_user_center_menu_follow = 0x7f0800d0;
    public static final int ic_community_user_center_menu_followed = 0x7f0800d1;
    public static final int ic_community_user_center_report = 0x7f0800d2;
    public static final int ic_community_user_center_violation = 0x7f0800d3;
    public static final int ic_community_violation_warn = 0x7f0800d4;
    public static final int ic_contentlist_offline = 0x7f0800d5;
    public static final int ic_count_down_bg = 0x7f0800d6;
    /**
     * The b5 cursor names take 0x7f0800d7 to 0x7f0800d9 in the order bottom, mid, top, fixed by
     * 'b' < 'm' < 't'.
     */
    public static final int ic_cursor_b5_bottom = 0x7f0800d7;
    public static final int ic_cursor_b5_mid = 0x7f0800d8;
    public static final int ic_cursor_b5_top = 0x7f0800d9;
    public static final int ic_cursor_choose = 0x7f0800da;
    public static final int ic_cursor_community_home_interaction = 0x7f0800db;
    public static final int ic_cursor_community_sign_center = 0x7f0800dc;
    public static final int ic_cursor_community_task_center_task = 0x7f0800dd;
    public static final int ic_cursor_mine_a21 = 0x7f0800de;
    public static final int ic_cursor_my_work = 0x7f0800df;
    public static final int ic_cursor_skin_child_song = 0x7f0800e0;
    /**
     * The circle cursor sizes 140_140, 234_234 and 370_370 all have three-digit numbers, so
     * character order matches numeric order and the values rise with the size number: 0x7f0800e1,
     * 0x7f0800e2, 0x7f0800e3.
     */
    public static final int ic_cursor_skin_circle_140_140 = 0x7f0800e1;
    public static final int ic_cursor_skin_circle_234_234 = 0x7f0800e2;
    public static final int ic_cursor_skin_circle_370_370 = 0x7f0800e3;
    public static final int ic_cursor_skin_common = 0x7f0800e4;
    public static final int ic_default_avatar_circle = 0x7f0800e5;
    public static final int ic_default_center_video_bg = 0x7f0800e6;
    public static final int ic_default_player_cover_square = 0x7f0800e7;
    public static final int ic_default_portrait_user_billboard = 0x7f0800e8;
    public static final int ic_default_song_bg_casual_and_uptodate = 0x7f0800e9;
    public static final int ic_default_song_cover = 0x7f0800ea;
    public static final int ic_default_song_time_limit_lable = 0x7f0800eb;
    public static final int ic_default_songlist_cover = 0x7f0800ec;
    public static final int ic_default_user_cover_square = 0x7f0800ed;
    /**
     * Among the delete-record buttons, the no pair (0x7f0800ee, 0x7f0800ef) precedes the ok pair
     * (0x7f0800f0, 0x7f0800f1), and each pair keeps focused before normal.
     */
    public static final int ic_delete_record_btn_no_focused = 0x7f0800ee;
    public static final int ic_delete_record_btn_no_normal = 0x7f0800ef;
    public static final int ic_delete_record_btn_ok_focused = 0x7f0800f0;
    public static final int ic_delete_record_btn_ok_normal = 0x7f0800f1;
    public static final int ic_detail_bg_global_music_normal = 0x7f0800f2;
    public static final int ic_detail_bg_person_song = 0x7f0800f3;
    public static final int ic_detail_daily_recommend_bg_new = 0x7f0800f4;
    public static final int ic_detail_default_bg_new = 0x7f0800f5;
    public static final int ic_detail_global_music_cursor = 0x7f0800f6;
    public static final int ic_detail_global_music_dot = 0x7f0800f7;
    public static final int ic_detail_have_some_focused = 0x7f0800f8;
    public static final int ic_detail_have_some_normal = 0x7f0800f9;
    /**
     * The hd, karaoke, mp3 and score _unselected names are not adjacent, because other ic_detail_
     * names sort between them. For example, limit_free (0x7f0800fd) and mini_avatar (0x7f0800fe)
     * fall between karaoke (0x7f0800fc) and mp3 (0x7f0800ff).
     */
    public static final int ic_detail_hd_unselected = 0x7f0800fa;
    public static final int ic_detail_item_song_bg = 0x7f0800fb;
    public static final int ic_detail_karaoke_unselected = 0x7f0800fc;
    public static final int ic_detail_limit_free = 0x7f0800fd;
    public static final int ic_detail_mini_avatar = 0x7f0800fe;
    public static final int ic_detail_mp3_unselected = 0x7f0800ff;
    public static final int ic_detail_my_radio_focused = 0x7f080100;
    public static final int ic_detail_my_radio_normal = 0x7f080101;
    public static final int ic_detail_score_unselected = 0x7f080102;
    public static final int ic_detail_singer_all_play_focused = 0x7f080103;
    public static final int ic_detail_singer_all_play_normal = 0x7f080104;
    public static final int ic_detail_singer_bg = 0x7f080105;
    public static final int ic_detail_singer_collected_focused = 0x7f080106;
    public static final int ic_detail_singer_collected_normal = 0x7f080107;
    public static final int ic_detail_singer_not_collect_focused = 0x7f080108;
    public static final int ic_detail_singer_not_collect_normal = 0x7f080109;
    public static final int ic_detail_singer_okbox_focused = 0x7f08010a;
    public static final int ic_detail_singer_okbox_normal = 0x7f08010b;
    public static final int ic_detail_song_crunchies_bg = 0x7f08010c;
    public static final int ic_detail_song_favorites_more = 0x7f08010d;
    public static final int ic_detail_song_favorites_ordered_focused = 0x7f08010e;
    public static final int ic_detail_song_favorites_ordered_normal = 0x7f08010f;
    public static final int ic_detail_song_limit_zone_no_paid_user = 0x7f080110;
    public static final int ic_detail_song_limit_zone_paid_user = 0x7f080111;
    public static final int ic_detail_song_search_by_tag = 0x7f080112;
    public static final int ic_detail_song_special_free_for_no_paid_user = 0x7f080113;
    public static final int ic_detail_song_special_free_for_paid_user = 0x7f080114;
    /**
     * The eight statistic_ranking names run from 0x7f080115 to 0x7f08011c, since 0x11c - 0x115 + 1
     * = 8. The two all_ names come first because 'a' is the lowest leading letter, followed by
     * combo, exchange, integral, score, sign and song.
     */
    public static final int ic_detail_statistic_ranking_all_honor_value = 0x7f080115;
    public static final int ic_detail_statistic_ranking_all_integral_value = 0x7f080116;
    public static final int ic_detail_statistic_ranking_combo = 0x7f080117;
    public static final int ic_detail_statistic_ranking_exchange = 0x7f080118;
    public static final int ic_detail_statistic_ranking_integral = 0x7f080119;
    public static final int ic_detail_statistic_ranking_score = 0x7f08011a;
    public static final int ic_detail_statistic_ranking_sign = 0x7f08011b;
    public static final int ic_detail_statistic_ranking_song = 0x7f08011c;
    public static final int ic_dialog_community_publish_btn = 0x7f08011d;
    public static final int ic_download_ksc_video = 0x7f08011e;
    public static final int ic_edit_progress = 0x7f08011f;
    public static final int ic_editor_delete_focused = 0x7f080120;
    public static final int ic_editor_delete_normal = 0x7f080121;
    public static final int ic_editor_record_again_focused = 0x7f080122;
    public static final int ic_editor_record_again_normal = 0x7f080123;
    public static final int ic_editor_replay_focused = 0x7f080124;
    public static final int ic_editor_replay_normal = 0x7f080125;
    public static final int ic_editor_reset_params_focused = 0x7f080126;
    public static final int ic_editor_reset_params_normal = 0x7f080127;
    public static final int ic_editor_share_focused = 0x7f080128;
    public static final int ic_editor_share_normal = 0x7f080129;
    public static final int ic_editor_share_selected = 0x7f08012a;
    public static final int ic_editor_upload_focused = 0x7f08012b;
    public static final int ic_editor_upload_normal = 0x7f08012c;
    public static final int ic_effect_cursor = 0x7f08012d;
    public static final int ic_effect_reduce_focused = 0x7f08012e;
    public static final int ic_effect_reduce_normal = 0x7f08012f;
    public static final int ic_empty = 0x7f080130;
    public static final int ic_exit_game = 0x7f080131;
    /**
     * The free-zone frames 0 to 29 are 30 names spread over 0x7f080132 to 0x7f08014f (0x14f -
     * 0x132 + 1 = 30). Their tails have no leading zeros, so they sort as text: 0, 1, 10 to 19, 2,
     * 20 to 29, 3, 4 and so on. The value of frame n is therefore not 0x7f080132 + n. Frame 2, for
     * example, is 0x7f08013e, twelve places after frame 0.
     */
    public static final int ic_free_zone_playing_0 = 0x7f080132;
    public static final int ic_free_zone_playing_1 = 0x7f080133;
    public static final int ic_free_zone_playing_10 = 0x7f080134;
    public static final int ic_free_zone_playing_11 = 0x7f080135;
    public static final int ic_free_zone_playing_12 = 0x7f080136;
    public static final int ic_free_zone_playing_13 = 0x7f080137;
    public static final int ic_free_zone_playing_14 = 0x7f080138;
    public static final int ic_free_zone_playing_15 = 0x7f080139;
    public static final int ic_free_zone_playing_16 = 0x7f08013a;
    public static final int ic_free_zone_playing_17 = 0x7f08013b;
    public static final int ic_free_zone_playing_18 = 0x7f08013c;
    public static final int ic_free_zone_playing_19 = 0x7f08013d;
    /**
     * Frame 2 follows frame 19 (0x7f08013d) because a leading '2' sorts above a leading '1'
     * whatever comes after it. Adding one to frame 1 (0x7f080133) gives frame 10 (0x7f080134), not
     * frame 2.
     */
    public static final int ic_free_zone_playing_2 = 0x7f08013e;
    public static final int ic_free_zone_playing_20 = 0x7f08013f;
    public static final int ic_free_zone_playing_21 = 0x7f080140;
    public static final int ic_free_zone_playing_22 = 0x7f080141;
    public static final int ic_free_zone_playing_23 = 0x7f080142;
    public static final int ic_free_zone_playing_24 = 0x7f080143;
    public static final int ic_free_zone_playing_25 = 0x7f080144;
    public static final int ic_free_zone_playing_26 = 0x7f080145;
    public static final int ic_free_zone_playing_27 = 0x7f080146;
    public static final int ic_free_zone_playing_28 = 0x7f080147;
    public static final int ic_free_zone_playing_29 = 0x7f080148;
    /**
     * Frames 3 to 9 close the run at 0x7f080149 to 0x7f08014f in plain order, because each is a
     * single digit above the '2' that led the stretch before them.
     */
    public static final int ic_free_zone_playing_3 = 0x7f080149;
    public static final int ic_free_zone_playing_4 = 0x7f08014a;
    public static final int ic_free_zone_playing_5 = 0x7f08014b;
    public static final int ic_free_zone_playing_6 = 0x7f08014c;
    public static final int ic_free_zone_playing_7 = 0x7f08014d;
    public static final int ic_free_zone_playing_8 = 0x7f08014e;
    public static final int ic_free_zone_playing_9 = 0x7f08014f;
    public static final int ic_full_screen_focused = 0x7f080150;
    public static final int ic_full_screen_normal = 0x7f080151;
    public static final int ic_game_load_pb_bg = 0x7f080152;
    public static final int ic_grade_bg = 0x7f080153;
    /**
     * The grade_interact names form groups of four (_1 to _4) per number, but the numbers sort as
     * text, so the 100 group comes first at 0x7f080154 to 0x7f080157, ahead of 50, 66, 72, 78, 82,
     * 88 and 94. Group k in that order, counting from 0, starts at 0x7f080154 + 4k. So the 50
     * group (k = 1) starts at 0x7f080158 and the 94 group (k = 7) starts at 0x7f080170.
     */
    public static final int ic_grade_interact_100_1 = 0x7f080154;
    public static final int ic_grade_interact_100_2 = 0x7f080155;
    public static final int ic_grade_interact_100_3 = 0x7f080156;
    public static final int ic_grade_interact_100_4 = 0x7f080157;
    public static final int ic_grade_interact_50_1 = 0x7f080158;
    public static final int ic_grade_interact_50_2 = 0x7f080159;
    public static final int ic_grade_interact_50_3 = 0x7f08015a;
    public static final int ic_grade_interact_50_4 = 0x7f08015b;
    public static final int ic_grade_interact_66_1 = 0x7f08015c;
    public static final int ic_grade_interact_66_2 = 0x7f08015d;
    public static final int ic_grade_interact_66_3 = 0x7f08015e;
    public static final int ic_grade_interact_66_4 = 0x7f08015f;
    public static final int ic_grade_interact_72_1 = 0x7f080160;
    public static final int ic_grade_interact_72_2 = 0x7f080161;
    public static final int ic_grade_interact_72_3 = 0x7f080162;
    public static final int ic_grade_interact_72_4 = 0x7f080163;
    public static final int ic_grade_interact_78_1 = 0x7f080164;
    public static final int ic_grade_interact_78_2 = 0x7f080165;
    public static final int ic_grade_interact_78_3 = 0x7f080166;
    public static final int ic_grade_interact_78_4 = 0x7f080167;
    public static final int ic_grade_interact_82_1 = 0x7f080168;
    public static final int ic_grade_interact_82_2 = 0x7f080169;
    public static final int ic_grade_interact_82_3 = 0x7f08016a;
    public static final int ic_grade_interact_82_4 = 0x7f08016b;
    public static final int ic_grade_interact_88_1 = 0x7f08016c;
    public static final int ic_grade_interact_88_2 = 0x7f08016d;
    public static final int ic_grade_interact_88_3 = 0x7f08016e;
    public static final int ic_grade_interact_88_4 = 0x7f08016f;
    public static final int ic_grade_interact_94_1 = 0x7f080170;
    public static final int ic_grade_interact_94_2 = 0x7f080171;
    public static final int ic_grade_interact_94_3 = 0x7f080172;
    public static final int ic_grade_interact_94_4 = 0x7f080173;
    public static final int ic_has_check_in_focused = 0x7f080174;
    public static final int ic_has_check_in_normal = 0x7f080175;
    public static final int ic_honor_combo = 0x7f080176;
    public static final int ic_honor_exchange = 0x7f080177;
    public static final int ic_honor_explain_bg = 0x7f080178;
    public static final int ic_honor_explanation_focused = 0x7f080179;
    public static final int ic_honor_explanation_normal = 0x7f08017a;
    public static final int ic_honor_integral = 0x7f08017b;
    public static final int ic_honor_medal_small = 0x7f08017c;
    public static final int ic_honor_publish = 0x7f08017d;
    public static final int ic_honor_score = 0x7f08017e;
    public static final int ic_honor_show_bg = 0x7f08017f;
    public static final int ic_honor_sign = 0x7f080180;
    public static final int ic_honor_song = 0x7f080181;
    /**
     * wear_no (0x7f080182) precedes wear_yes (0x7f080183) because 'n' sorts below 'y'.
     */
    public static final int ic_honor_text_wear_no = 0x7f080182;
    public static final int ic_honor_text_wear_yes = 0x7f080183;
    public static final int ic_honor_white_dot = 0x7f080184;
    public static final int ic_illustrated_head_bg = 0x7f080185;
    public static final int ic_illustrated_head_fg = 0x7f080186;
    public static final int ic_integral_explain_bg = 0x7f080187;
    public static final int ic_integral_mall_add_address_qr_code_tips = 0x7f080188;
    /**
     * answer_a_cursor and answer_b_cursor (0x7f080189, 0x7f08018a) come before answer_everyday
     * because 'a' and 'b' sort below 'e'. The btn_answer_a and btn_answer_b pair sits apart, at
     * 0x7f080190 and 0x7f080191, because btn_ sorts after the avatar_ names.
     */
    public static final int ic_integral_mall_answer_a_cursor = 0x7f080189;
    public static final int ic_integral_mall_answer_b_cursor = 0x7f08018a;
    public static final int ic_integral_mall_answer_everyday = 0x7f08018b;
    public static final int ic_integral_mall_answer_everyday_bg = 0x7f08018c;
    public static final int ic_integral_mall_avatar_item_bg = 0x7f08018d;
    public static final int ic_integral_mall_avatar_item_focused = 0x7f08018e;
    public static final int ic_integral_mall_avatar_item_normal = 0x7f08018f;
    public static final int ic_integral_mall_btn_answer_a = 0x7f080190;
    public static final int ic_integral_mall_btn_answer_b = 0x7f080191;
    public static final int ic_integral_mall_btn_confirm_address_focused = 0x7f080192;
    public static final int ic_integral_mall_btn_receive_focused = 0x7f080193;
    public static final int ic_integral_mall_card_item_bg = 0x7f080194;
    public static final int ic_integral_mall_contact_customer_qr_code = 0x7f080195;
    public static final int ic_integral_mall_draw_now = 0x7f080196;
    public static final int ic_integral_mall_get_score_focused = 0x7f080197;
    public static final int ic_integral_mall_get_score_normal = 0x7f080198;
    public static final int ic_integral_mall_integral_bg = 0x7f080199;
    public static final int ic_integral_mall_integral_ic = 0x7f08019a;
    public static final int ic_integral_mall_luck_turntable = 0x7f08019b;
    public static final int ic_integral_mall_luck_turntable_bg = 0x7f08019c;
    public static final int ic_integral_mall_skin_item_focused = 0x7f08019d;
    public static final int ic_integral_mall_skin_item_normal = 0x7f08019e;
    public static final int ic_integral_mall_turntable = 0x7f08019f;
    public static final int ic_integral_mall_turntable_pointer = 0x7f0801a0;
    /**
     * preference_manage and preference_setting each have three names (focused, normal, selected),
     * filling 0x7f0801a1 to 0x7f0801a6, with manage first because 'm' sorts below 's'.
     */
    public static final int ic_item_preference_manage_focused = 0x7f0801a1;
    public static final int ic_item_preference_manage_normal = 0x7f0801a2;
    public static final int ic_item_preference_manage_selected = 0x7f0801a3;
    public static final int ic_item_preference_setting_focused = 0x7f0801a4;
    public static final int ic_item_preference_setting_normal = 0x7f0801a5;
    public static final int ic_item_preference_setting_selected = 0x7f0801a6;
    /**
     * The five ksc logo names sort by their tails alone and run from 0x7f0801a7 to 0x7f0801ab.
     */
    public static final int ic_ksc_logo_heijiao = 0x7f0801a7;
    public static final int ic_ksc_logo_jiguang = 0x7f0801a8;
    public static final int ic_ksc_logo_nihong = 0x7f0801a9;
    public static final int ic_ksc_logo_tuya = 0x7f0801aa;
    public static final int ic_ksc_logo_waves = 0x7f0801ab;
    /**
     * ic_list_empty (0x7f0801ac) precedes the twelve ic_list_item_default_ names because 'e' sorts
     * below 'i'. Those twelve run from 0x7f0801ad to 0x7f0801b8 (0x1b8 - 0x1ad + 1 = 12).
     */
    public static final int ic_list_empty = 0x7f0801ac;
    public static final int ic_list_item_default_activity = 0x7f0801ad;
    public static final int ic_list_item_default_album = 0x7f0801ae;
    public static final int ic_list_item_default_column = 0x7f0801af;
    public static final int ic_list_item_default_content = 0x7f0801b0;
    public static final int ic_list_item_default_creator = 0x7f0801b1;
    public static final int ic_list_item_default_none = 0x7f0801b2;
    public static final int ic_list_item_default_picture = 0x7f0801b3;
    public static final int ic_list_item_default_radio = 0x7f0801b4;
    public static final int ic_list_item_default_rank = 0x7f0801b5;
    public static final int ic_list_item_default_songlist = 0x7f0801b6;
    public static final int ic_list_item_default_tag = 0x7f0801b7;
    public static final int ic_list_item_default_viewpage = 0x7f0801b8;
    public static final int ic_listen_to_good_play_focused = 0x7f0801b9;
    public static final int ic_listen_to_good_play_normal = 0x7f0801ba;
    public static final int ic_listen_to_good_song = 0x7f0801bb;
    /**
     * The loading frames use two-digit tails 01 to 18, so text order and numeric order agree and
     * the run has no gaps. Frame n (1 to 18) is 0x7f0801bc + n - 1, which gives 0x7f0801bc for 01
     * and 0x7f0801cd for 18.
     */
    public static final int ic_loading_01 = 0x7f0801bc;
    public static final int ic_loading_02 = 0x7f0801bd;
    public static final int ic_loading_03 = 0x7f0801be;
    public static final int ic_loading_04 = 0x7f0801bf;
    public static final int ic_loading_05 = 0x7f0801c0;
    public static final int ic_loading_06 = 0x7f0801c1;
    public static final int ic_loading_07 = 0x7f0801c2;
    public static final int ic_loading_08 = 0x7f0801c3;
    public static final int ic_loading_09 = 0x7f0801c4;
    public static final int ic_loading_10 = 0x7f0801c5;
    public static final int ic_loading_11 = 0x7f0801c6;
    public static final int ic_loading_12 = 0x7f0801c7;
    public static final int ic_loading_13 = 0x7f0801c8;
    public static final int ic_loading_14 = 0x7f0801c9;
    public static final int ic_loading_15 = 0x7f0801ca;
    public static final int ic_loading_16 = 0x7f0801cb;
    public static final int ic_loading_17 = 0x7f0801cc;
    public static final int ic_loading_18 = 0x7f0801cd;
    public static final int ic_lyric_no_time = 0x7f0801ce;
    public static final int ic_main_activity_shade = 0x7f0801cf;
    public static final int ic_main_dynamic_arrow_left = 0x7f0801d0;
    public static final int ic_main_dynamic_arrow_right = 0x7f0801d1;
    public static final int ic_main_dynamic_light = 0x7f0801d2;
    public static final int ic_main_dynamic_placeholder_billboard_bg = 0x7f0801d3;
    public static final int ic_main_dynamic_placeholder_circle = 0x7f0801d4;
    public static final int ic_main_dynamic_placeholder_circle_small = 0x7f0801d5;
    public static final int ic_main_dynamic_placeholder_rectangle = 0x7f0801d6;
    public static final int ic_main_dynamic_small_video_anim = 0x7f0801d7;
    public static final int ic_main_dynamic_small_video_cover_of_free_user = 0x7f0801d8;
    public static final int ic_main_dynamic_small_video_cover_of_paid_user = 0x7f0801d9;
    /**
     * game_loading_1 to _3 have single-digit tails and take 0x7f0801da to 0x7f0801dc in order. A
     * name ending in _10 would sort between _1 and _2 and shift _2 and _3 up by one.
     */
    public static final int ic_main_game_loading_1 = 0x7f0801da;
    public static final int ic_main_game_loading_2 = 0x7f0801db;
    public static final int ic_main_game_loading_3 = 0x7f0801dc;
    public static final int ic_main_mine_cursor_avatar = 0x7f0801dd;
    public static final int ic_main_mine_default_avatar = 0x7f0801de;
    public static final int ic_main_mine_medal = 0x7f0801df;
    public static final int ic_main_mine_point = 0x7f0801e0;
    /**
     * The order is vip_off, vip_off_a20, vip_on, vip_on_a20. Each bare name comes before its _a20
     * extension by the prefix rule, and the off pair comes before the on pair because 'f' sorts
     * below 'n' at the first difference.
     */
    public static final int ic_main_mine_vip_off = 0x7f0801e1;
    public static final int ic_main_mine_vip_off_a20 = 0x7f0801e2;
    public static final int ic_main_mine_vip_on = 0x7f0801e3;
    public static final int ic_main_mine_vip_on_a20 = 0x7f0801e4;
    public static final int ic_main_preference_setting_title = 0x7f0801e5;
    public static final int ic_main_radio_bottom_bg = 0x7f0801e6;
    /**
     * The radio controls come in focused/normal pairs ordered next, pause, play, prev, filling
     * 0x7f0801e7 to 0x7f0801ee. pause precedes play because 'a' sorts below 'l', and play precedes
     * prev because 'l' sorts below 'r'.
     */
    public static final int ic_main_radio_next_focused = 0x7f0801e7;
    public static final int ic_main_radio_next_normal = 0x7f0801e8;
    public static final int ic_main_radio_pause_focused = 0x7f0801e9;
    public static final int ic_main_radio_pause_normal = 0x7f0801ea;
    public static final int ic_main_radio_play_focused = 0x7f0801eb;
    public static final int ic_main_radio_play_normal = 0x7f0801ec;
    public static final int ic_main_radio_prev_focused = 0x7f0801ed;
    public static final int ic_main_radio_prev_normal = 0x7f0801ee;
    public static final int ic_main_radio_top_bg = 0x7f0801ef;
    public static final int ic_main_skin_billboard_buy = 0x7f0801f0;
    public static final int ic_main_skin_billboard_child_song = 0x7f0801f1;
    public static final int ic_main_skin_billboard_dianchang = 0x7f0801f2;
    public static final int ic_main_skin_billboard_honor = 0x7f0801f3;
    public static final int ic_main_skin_billboard_integral = 0x7f0801f4;
    public static final int ic_main_skin_billboard_integral_total = 0x7f0801f5;
    public static final int ic_main_skin_billboard_ktv = 0x7f0801f6;
    public static final int ic_main_skin_billboard_sign_in = 0x7f0801f7;
    public static final int ic_main_skin_billboard_song_combo = 0x7f0801f8;
    public static final int ic_main_skin_billboard_song_score = 0x7f0801f9;
    /**
     * The bottom-arrow frames are numbered in steps of three from 0 to 39 without padding. They
     * therefore sort as 0, 12, 15, 18, 21, 24, 27, 3, 30, 33, 36, 39, 6, 9 and occupy 0x7f0801fa
     * to 0x7f080207. Fourteen names fill those fourteen values (0x207 - 0x1fa + 1 = 14), but
     * stepping from one value to the next does not walk the frames in numeric order.
     */
    public static final int ic_main_skin_bottom_arrow_0 = 0x7f0801fa;
    public static final int ic_main_skin_bottom_arrow_12 = 0x7f0801fb;
    public static final int ic_main_skin_bottom_arrow_15 = 0x7f0801fc;
    public static final int ic_main_skin_bottom_arrow_18 = 0x7f0801fd;
    public static final int ic_main_skin_bottom_arrow_21 = 0x7f0801fe;
    public static final int ic_main_skin_bottom_arrow_24 = 0x7f0801ff;
    public static final int ic_main_skin_bottom_arrow_27 = 0x7f080200;
    /**
     * Frame 3 is the eighth name of the run, at 0x7f080201, seven places past frame 0, because
     * every two-digit tail starting with 1 or 2 sorts before it.
     */
    public static final int ic_main_skin_bottom_arrow_3 = 0x7f080201;
    public static final int ic_main_skin_bottom_arrow_30 = 0x7f080202;
    public static final int ic_main_skin_bottom_arrow_33 = 0x7f080203;
    public static final int ic_main_skin_bottom_arrow_36 = 0x7f080204;
    public static final int ic_main_skin_bottom_arrow_39 = 0x7f080205;
    public static final int ic_main_skin_bottom_arrow_6 = 0x7f080206;
    public static final int ic_main_skin_bottom_arrow_9 = 0x7f080207;
    public static final int ic_main_skin_circle_220_220_frame = 0x7f080208;
    public static final int ic_main_skin_default_bg = 0x7f080209;
    public static final int ic_main_skin_dynamic_ai_focused = 0x7f08020a;
    public static final int ic_main_skin_dynamic_ai_normal = 0x7f08020b;
    public static final int ic_main_skin_dynamic_back_top_focused = 0x7f08020c;
    public static final int ic_main_skin_dynamic_back_top_normal = 0x7f08020d;
    public static final int ic_main_skin_dynamic_item_title_bar = 0x7f08020e;
    public static final int ic_main_skin_hot_song_list_a1_bg = 0x7f08020f;
    public static final int ic_main_skin_hot_song_list_a9_bg = 0x7f080210;
    public static final int ic_main_skin_hot_song_list_arrow_down = 0x7f080211;
    public static final int ic_main_skin_left_okbox = 0x7f080212;
    /**
     * navigation_cursor_2 to _6 have single-digit tails, so the five values 0x7f080213 to
     * 0x7f080217 rise with the tail, and cursor n is 0x7f080211 + n.
     */
    public static final int ic_main_skin_navigation_cursor_2 = 0x7f080213;
    public static final int ic_main_skin_navigation_cursor_3 = 0x7f080214;
    public static final int ic_main_skin_navigation_cursor_4 = 0x7f080215;
    public static final int ic_main_skin_navigation_cursor_5 = 0x7f080216;
    public static final int ic_main_skin_navigation_cursor_6 = 0x7f080217;
    public static final int ic_main_skin_okbox_dialog_bg = 0x7f080218;
    public static final int ic_main_skin_okbox_dialog_refresh_qr_code = 0x7f080219;
    public static final int ic_main_skin_player_and_song_item_bg_focused = 0x7f08021a;
    public static final int ic_main_skin_player_and_song_item_bg_normal = 0x7f08021b;
    /**
     * The twelve posid_ names run from 0x7f08021c to 0x7f080227. The five billboard_ entries come
     * first because 'b' is the lowest letter that follows posid_.
     */
    public static final int ic_main_skin_posid_billboard_cantonese = 0x7f08021c;
    public static final int ic_main_skin_posid_billboard_chinese = 0x7f08021d;
    public static final int ic_main_skin_posid_billboard_europe = 0x7f08021e;
    public static final int ic_main_skin_posid_billboard_variety = 0x7f08021f;
    public static final int ic_main_skin_posid_billboard_video = 0x7f080220;
    public static final int ic_main_skin_posid_favorite = 0x7f080221;
    public static final int ic_main_skin_posid_have_some = 0x7f080222;
    public static final int ic_main_skin_posid_history = 0x7f080223;
    public static final int ic_main_skin_posid_search_song_by_label = 0x7f080224;
    public static final int ic_main_skin_posid_search_song_by_pin_yin = 0x7f080225;
    public static final int ic_main_skin_posid_search_song_by_singer = 0x7f080226;
    public static final int ic_main_skin_posid_to_song = 0x7f080227;
    public static final int ic_main_skin_small_video_playing = 0x7f080228;
    public static final int ic_main_vinyl_disc = 0x7f080229;
    public static final int ic_menu_daily_recommend = 0x7f08022a;
    public static final int ic_menu_have_some = 0x7f08022b;
    public static final int ic_menu_history_vod = 0x7f08022c;
    public static final int ic_menu_my_favorite = 0x7f08022d;
    public static final int ic_mine_data_clear_list_focused = 0x7f08022e;
    public static final int ic_mine_data_clear_list_normal = 0x7f08022f;
    public static final int ic_mine_data_collection_tab_indicator = 0x7f080230;
    public static final int ic_mine_data_common_collection_delete_focused = 0x7f080231;
    public static final int ic_mine_data_common_collection_delete_normal = 0x7f080232;
    public static final int ic_mine_data_common_collection_delete_selected = 0x7f080233;
    public static final int ic_mine_data_disrupt_focused = 0x7f080234;
    public static final int ic_mine_data_disrupt_normal = 0x7f080235;
    public static final int ic_mine_data_my_radio_hide_focused = 0x7f080236;
    public static final int ic_mine_data_my_radio_hide_normal = 0x7f080237;
    public static final int ic_mine_data_my_radio_public_focused = 0x7f080238;
    public static final int ic_mine_data_my_radio_public_normal = 0x7f080239;
    public static final int ic_mine_data_radio_collection_mp3_focused = 0x7f08023a;
    public static final int ic_mine_data_radio_collection_mp3_normal = 0x7f08023b;
    public static final int ic_mine_pop = 0x7f08023c;
    public static final int ic_mp3_cover_default = 0x7f08023d;
    public static final int ic_mp3_mode_cursor_focudes = 0x7f08023e;
    public static final int ic_mp3_mode_ksc_animation = 0x7f08023f;
    public static final int ic_mp3_mode_music_play = 0x7f080240;
    public static final int ic_mp3_mode_selected = 0x7f080241;
    public static final int ic_mp3_play_count = 0x7f080242;
    public static final int ic_msg_product = 0x7f080243;
    public static final int ic_my_message_clear_message_focused = 0x7f080244;
    public static final int ic_my_message_clear_message_normal = 0x7f080245;
    public static final int ic_my_message_delete_msg_focused = 0x7f080246;
    public static final int ic_my_message_delete_msg_normal = 0x7f080247;
    public static final int ic_my_message_empty = 0x7f080248;
    public static final int ic_my_message_look_detail_focused = 0x7f080249;
    public static final int ic_my_message_look_detail_normal = 0x7f08024a;
    public static final int ic_my_message_mark_all_focused = 0x7f08024b;
    public static final int ic_my_message_mark_all_normal = 0x7f08024c;
    public static final int ic_my_message_red_dot = 0x7f08024d;
    public static final int ic_my_pk_report_bg = 0x7f08024e;
    public static final int ic_my_pk_report_empty = 0x7f08024f;
    public static final int ic_my_pk_report_item_equals_bg = 0x7f080250;
    public static final int ic_my_pk_report_item_fail_bg = 0x7f080251;
    public static final int ic_my_pk_report_item_win_bg = 0x7f080252;
    public static final int ic_my_record_bg = 0x7f080253;
    public static final int ic_my_record_default_cover = 0x7f080254;
    public static final int ic_my_record_empty = 0x7f080255;
    public static final int ic_my_record_qrcode_title = 0x7f080256;
    public static final int ic_my_report_bg = 0x7f080257;
    public static final int ic_my_report_empty = 0x7f080258;
    public static final int ic_my_report_item_bg = 0x7f080259;
    public static final int ic_my_work_item_share_focused = 0x7f08025a;
    public static final int ic_my_work_item_share_normal = 0x7f08025b;
    public static final int ic_network_refresh_focused = 0x7f08025c;
    public static final int ic_network_refresh_normal = 0x7f08025d;
    public static final int ic_okbox_bg = 0x7f08025e;
    public static final int ic_page_guess_what_you_like_bg = 0x7f08025f;
    public static final int ic_page_guess_what_you_like_cursor = 0x7f080260;
    /**
     * Both pk result names carry a _00 tail. fail (0x7f080261) precedes success (0x7f080262)
     * because 'f' sorts below 's'.
     */
    public static final int ic_pk_result_fail_00 = 0x7f080261;
    public static final int ic_pk_result_success_00 = 0x7f080262;
    public static final int ic_play_accompany_closed_focused = 0x7f080263;
    public static final int ic_play_accompany_closed_normal = 0x7f080264;
    public static final int ic_play_accompany_open_focused = 0x7f080265;
    public static final int ic_play_accompany_open_normal = 0x7f080266;
    public static final int ic_play_accompany_open_selected = 0x7f080267;
    public static final int ic_play_challenge_again_focused = 0x7f080268;
    public static final int ic_play_challenge_again_normal = 0x7f080269;
    public static final int ic_play_chorus_focused = 0x7f08026a;
    public static final int ic_play_chorus_normal = 0x7f08026b;
    public static final int ic_play_circulate_closed_focused = 0x7f08026c;
    public static final int ic_play_circulate_closed_normal = 0x7f08026d;
    public static final int ic_play_circulate_open_focused = 0x7f08026e;
    public static final int ic_play_circulate_open_normal = 0x7f08026f;
    public static final int ic_play_circulate_open_selected = 0x7f080270;
    /**
     * ic_play_combo (0x7f080271) comes before every longer ic_play_combo_ name by the prefix rule.
     * The six variants with a digit-and-letters tail follow at 0x7f080272 to 0x7f080277, ahead of
     * the num_ digits, because '0' and '1' sort below 'n'.
     */
    public static final int ic_play_combo = 0x7f080271;
    public static final int ic_play_combo_0_jyo = 0x7f080272;
    public static final int ic_play_combo_0_tzqx = 0x7f080273;
    public static final int ic_play_combo_0_xlg75f = 0x7f080274;
    public static final int ic_play_combo_1_msljl = 0x7f080275;
    public static final int ic_play_combo_1_wzl = 0x7f080276;
    public static final int ic_play_combo_1_zlg75f = 0x7f080277;
    /**
     * The digits num_0 to num_9 are single characters, so they are consecutive and in numeric
     * order: digit d is 0x7f080278 + d, so 7 gives 0x7f08027f. A name such as num_10 would sort
     * between num_1 and num_2 and break that formula for digits 2 to 9.
     */
    public static final int ic_play_combo_num_0 = 0x7f080278;
    public static final int ic_play_combo_num_1 = 0x7f080279;
    public static final int ic_play_combo_num_2 = 0x7f08027a;
    public static final int ic_play_combo_num_3 = 0x7f08027b;
    public static final int ic_play_combo_num_4 = 0x7f08027c;
    public static final int ic_play_combo_num_5 = 0x7f08027d;
    public static final int ic_play_combo_num_6 = 0x7f08027e;
    public static final int ic_play_combo_num_7 = 0x7f08027f;
    public static final int ic_play_combo_num_8 = 0x7f080280;
    public static final int ic_play_combo_num_9 = 0x7f080281;
    /**
     * combo_x follows combo_num_9 because 'x' sorts above 'n', so it takes 0x7f080282, right after
     * the digit run.
     */
    public static final int ic_play_combo_x = 0x7f080282;
    public static final int ic_play_control_checked_focused = 0x7f080283;
    public static final int ic_play_control_checked_normal = 0x7f080284;
    /**
     * The three guide names take 0x7f080285 to 0x7f080287, between the checked and nocheck pairs,
     * because 'g' falls between 'c' and 'n'.
     */
    public static final int ic_play_control_guide_1 = 0x7f080285;
    public static final int ic_play_control_guide_2 = 0x7f080286;
    public static final int ic_play_control_guide_3 = 0x7f080287;
    public static final int ic_play_control_nocheck_focused = 0x7f080288;
    public static final int ic_play_control_nocheck_normal = 0x7f080289;
    public static final int ic_play_dialog_bg = 0x7f08028a;
    public static final int ic_play_dialog_notify_peer_bg = 0x7f08028b;
    public static final int ic_play_dialog_publish_success_bg = 0x7f08028c;
    public static final int ic_play_dialog_publish_success_btn_focused = 0x7f08028d;
    public static final int ic_play_dialog_publish_success_btn_normal = 0x7f08028e;
    public static final int ic_play_dialog_publish_success_title = 0x7f08028f;
    public static final int ic_play_edit_exit_bg = 0x7f080290;
    /**
     * The fifteen play_effect names run from 0x7f080291 to 0x7f08029f in letter order of their
     * tails. For example, liushengji precedes liuxing because 's' sorts below 'x' at the fourth
     * letter.
     */
    public static final int ic_play_effect_dashu = 0x7f080291;
    public static final int ic_play_effect_dianliu = 0x7f080292;
    public static final int ic_play_effect_dianzi = 0x7f080293;
    public static final int ic_play_effect_gaoguai = 0x7f080294;
    public static final int ic_play_effect_jueshi = 0x7f080295;
    public static final int ic_play_effect_kongling = 0x7f080296;
    public static final int ic_play_effect_ktv = 0x7f080297;
    public static final int ic_play_effect_liushengji = 0x7f080298;
    public static final int ic_play_effect_liuxing = 0x7f080299;
    public static final int ic_play_effect_luoli = 0x7f08029a;
    public static final int ic_play_effect_luyingpeng = 0x7f08029b;
    public static final int ic_play_effect_maiba = 0x7f08029c;
    public static final int ic_play_effect_tianshi = 0x7f08029d;
    public static final int ic_play_effect_yaogun = 0x7f08029e;
    public static final int ic_play_effect_yuansheng = 0x7f08029f;
    public static final int ic_play_exit_btn_focused = 0x7f0802a0;
    public static final int ic_play_exit_btn_normal = 0x7f0802a1;
    public static final int ic_play_exit_pk = 0x7f0802a2;
    public static final int ic_play_expression_focused = 0x7f0802a3;
    public static final int ic_play_fast_forward = 0x7f0802a4;
    public static final int ic_play_feedback_focused = 0x7f0802a5;
    public static final int ic_play_feedback_normal = 0x7f0802a6;
    public static final int ic_play_feedback_selected = 0x7f0802a7;
    public static final int ic_play_grade_bar_bg = 0x7f0802a8;
    public static final int ic_play_grade_bg = 0x7f0802a9;
    public static final int ic_play_grade_combo_bg = 0x7f0802aa;
    public static final int ic_play_grade_fight_focused = 0x7f0802ab;
    public static final int ic_play_grade_fight_normal = 0x7f0802ac;
    public static final int ic_play_grade_interactive_bg = 0x7f0802ad;
    public static final int ic_play_grade_ljzb = 0x7f0802ae;
    public static final int ic_play_grade_perfomance_bg = 0x7f0802af;
    public static final int ic_play_grade_progress_bar = 0x7f0802b0;
    public static final int ic_play_grade_report_bg = 0x7f0802b1;
    public static final int ic_play_grade_save_focused = 0x7f0802b2;
    public static final int ic_play_grade_save_normal = 0x7f0802b3;
    public static final int ic_play_grade_single_word_bg = 0x7f0802b4;
    public static final int ic_play_grade_zbks = 0x7f0802b5;
    public static final int ic_play_grade_zzdf = 0x7f0802b6;
    public static final int ic_play_have_some_top_focused = 0x7f0802b7;
    public static final int ic_play_have_some_top_other_item = 0x7f0802b8;
    public static final int ic_play_have_some_top_unfocused = 0x7f0802b9;
    public static final int ic_play_input_mic_hardware_focused = 0x7f0802ba;
    public static final int ic_play_input_mic_hardware_normal = 0x7f0802bb;
    public static final int ic_play_input_mic_phone_focused = 0x7f0802bc;
    public static final int ic_play_input_mic_phone_normal = 0x7f0802bd;
    public static final int ic_play_ksc_mode_focused = 0x7f0802be;
    public static final int ic_play_ksc_mode_normal = 0x7f0802bf;
    public static final int ic_play_ksc_mode_selected = 0x7f0802c0;
    /**
     * The play_list names come in triples (_focused, _normal, _selected) for 18 tails from bdlb to
     * zxsx, so 54 values fill 0x7f0802c1 to 0x7f0802f6. Tail k, counting from 0 in listed order,
     * starts at 0x7f0802c1 + 3k. For zxsx, k = 17 gives 0x7f0802c1 + 51 = 0x7f0802f4.
     */
    public static final int ic_play_list_bdlb_focused = 0x7f0802c1;
    public static final int ic_play_list_bdlb_normal = 0x7f0802c2;
    public static final int ic_play_list_bdlb_selected = 0x7f0802c3;
    public static final int ic_play_list_djzt_focused = 0x7f0802c4;
    public static final int ic_play_list_djzt_normal = 0x7f0802c5;
    public static final int ic_play_list_djzt_selected = 0x7f0802c6;
    public static final int ic_play_list_dtlb_focused = 0x7f0802c7;
    public static final int ic_play_list_dtlb_normal = 0x7f0802c8;
    public static final int ic_play_list_dtlb_selected = 0x7f0802c9;
    public static final int ic_play_list_gdlb_focused = 0x7f0802ca;
    public static final int ic_play_list_gdlb_normal = 0x7f0802cb;
    public static final int ic_play_list_gdlb_selected = 0x7f0802cc;
    public static final int ic_play_list_gslb_focused = 0x7f0802cd;
    public static final int ic_play_list_gslb_normal = 0x7f0802ce;
    public static final int ic_play_list_gslb_selected = 0x7f0802cf;
    public static final int ic_play_list_lsdb_focused = 0x7f0802d0;
    public static final int ic_play_list_lsdb_normal = 0x7f0802d1;
    public static final int ic_play_list_lsdb_selected = 0x7f0802d2;
    public static final int ic_play_list_lslb_focused = 0x7f0802d3;
    public static final int ic_play_list_lslb_normal = 0x7f0802d4;
    public static final int ic_play_list_lslb_selected = 0x7f0802d5;
    public static final int ic_play_list_mfzq_focused = 0x7f0802d6;
    public static final int ic_play_list_mfzq_normal = 0x7f0802d7;
    public static final int ic_play_list_mfzq_selected = 0x7f0802d8;
    public static final int ic_play_list_mrtj_focused = 0x7f0802d9;
    public static final int ic_play_list_mrtj_normal = 0x7f0802da;
    public static final int ic_play_list_mrtj_selected = 0x7f0802db;
    public static final int ic_play_list_sbkk_focused = 0x7f0802dc;
    public static final int ic_play_list_sbkk_normal = 0x7f0802dd;
    public static final int ic_play_list_sbkk_selected = 0x7f0802de;
    public static final int ic_play_list_wddt_focused = 0x7f0802df;
    public static final int ic_play_list_wddt_normal = 0x7f0802e0;
    public static final int ic_play_list_wddt_selected = 0x7f0802e1;
    public static final int ic_play_list_wdsc_focused = 0x7f0802e2;
    public static final int ic_play_list_wdsc_normal = 0x7f0802e3;
    public static final int ic_play_list_wdsc_selected = 0x7f0802e4;
    public static final int ic_play_list_xspk_focused = 0x7f0802e5;
    public static final int ic_play_list_xspk_normal = 0x7f0802e6;
    public static final int ic_play_list_xspk_selected = 0x7f0802e7;
    public static final int ic_play_list_xsst_focused = 0x7f0802e8;
    public static final int ic_play_list_xsst_normal = 0x7f0802e9;
    public static final int ic_play_list_xsst_selected = 0x7f0802ea;
    public static final int ic_play_list_ydlb_focused = 0x7f0802eb;
    public static final int ic_play_list_ydlb_normal = 0x7f0802ec;
    public static final int ic_play_list_ydlb_selected = 0x7f0802ed;
    public static final int ic_play_list_yytg_focused = 0x7f0802ee;
    public static final int ic_play_list_yytg_normal = 0x7f0802ef;
    public static final int ic_play_list_yytg_selected = 0x7f0802f0;
    public static final int ic_play_list_zjlb_focused = 0x7f0802f1;
    public static final int ic_play_list_zjlb_normal = 0x7f0802f2;
    public static final int ic_play_list_zjlb_selected = 0x7f0802f3;
    public static final int ic_play_list_zxsx_focused = 0x7f0802f4;
    public static final int ic_play_list_zxsx_normal = 0x7f0802f5;
    public static final int ic_play_list_zxsx_selected = 0x7f0802f6;
    public static final int ic_play_mode_choose = 0x7f0802f7;
    public static final int ic_play_mode_cursor = 0x7f0802f8;
    /**
     * play_mode_enjoy appears bare and then with _focused, _normal and _selected, taking four
     * values from 0x7f0802f9. grade, pk and record repeat that four-name shape, so each mode
     * starts four above the previous one: 0x7f0802fd, 0x7f080301, 0x7f080305.
     */
    public static final int ic_play_mode_enjoy = 0x7f0802f9;
    public static final int ic_play_mode_enjoy_focused = 0x7f0802fa;
    public static final int ic_play_mode_enjoy_normal = 0x7f0802fb;
    public static final int ic_play_mode_enjoy_selected = 0x7f0802fc;
    public static final int ic_play_mode_grade = 0x7f0802fd;
    public static final int ic_play_mode_grade_focused = 0x7f0802fe;
    public static final int ic_play_mode_grade_normal = 0x7f0802ff;
    public static final int ic_play_mode_grade_selected = 0x7f080300;
    public static final int ic_play_mode_pk = 0x7f080301;
    public static final int ic_play_mode_pk_focused = 0x7f080302;
    public static final int ic_play_mode_pk_normal = 0x7f080303;
    public static final int ic_play_mode_pk_selected = 0x7f080304;
    public static final int ic_play_mode_record = 0x7f080305;
    public static final int ic_play_mode_record_focused = 0x7f080306;
    public static final int ic_play_mode_record_normal = 0x7f080307;
    public static final int ic_play_mode_record_selected = 0x7f080308;
    public static final int ic_play_more = 0x7f080309;
    public static final int ic_play_mp3_cd_bg = 0x7f08030a;
    public static final int ic_play_mp3_default_bg = 0x7f08030b;
    /**
     * next_focused and next_normal (0x7f08030c, 0x7f08030d) come before the next_song_ names
     * because 'f' and 'n' sort below 's'.
     */
    public static final int ic_play_next_focused = 0x7f08030c;
    public static final int ic_play_next_normal = 0x7f08030d;
    public static final int ic_play_next_song_focused = 0x7f08030e;
    public static final int ic_play_next_song_normal = 0x7f08030f;
    public static final int ic_play_next_song_selected = 0x7f080310;
    public static final int ic_play_pause = 0x7f080311;
    public static final int ic_play_pause_small = 0x7f080312;
    public static final int ic_play_phone_focused = 0x7f080313;
    public static final int ic_play_phone_normal = 0x7f080314;
    public static final int ic_play_phone_selected = 0x7f080315;
    public static final int ic_play_pk_bar_bg = 0x7f080316;
    public static final int ic_play_pk_bar_blue = 0x7f080317;
    public static final int ic_play_pk_bar_red = 0x7f080318;
    /**
     * The pk bubble names form seven groups of four (_1 to _4): single_equal, single_higher,
     * single_lower, start, total_equal, total_higher, total_lower. Together they take 28 values
     * from 0x7f080319 to 0x7f080334, and group k (from 0) starts at 0x7f080319 + 4k. start sorts
     * after single because 'i' < 't', and before total because 's' < 't'.
     */
    public static final int ic_play_pk_bubble_single_equal_1 = 0x7f080319;
    public static final int ic_play_pk_bubble_single_equal_2 = 0x7f08031a;
    public static final int ic_play_pk_bubble_single_equal_3 = 0x7f08031b;
    public static final int ic_play_pk_bubble_single_equal_4 = 0x7f08031c;
    public static final int ic_play_pk_bubble_single_higher_1 = 0x7f08031d;
    public static final int ic_play_pk_bubble_single_higher_2 = 0x7f08031e;
    public static final int ic_play_pk_bubble_single_higher_3 = 0x7f08031f;
    public static final int ic_play_pk_bubble_single_higher_4 = 0x7f080320;
    public static final int ic_play_pk_bubble_single_lower_1 = 0x7f080321;
    public static final int ic_play_pk_bubble_single_lower_2 = 0x7f080322;
    public static final int ic_play_pk_bubble_single_lower_3 = 0x7f080323;
    public static final int ic_play_pk_bubble_single_lower_4 = 0x7f080324;
    public static final int ic_play_pk_bubble_start_1 = 0x7f080325;
    public static final int ic_play_pk_bubble_start_2 = 0x7f080326;
    public static final int ic_play_pk_bubble_start_3 = 0x7f080327;
    public static final int ic_play_pk_bubble_start_4 = 0x7f080328;
    public static final int ic_play_pk_bubble_total_equal_1 = 0x7f080329;
    public static final int ic_play_pk_bubble_total_equal_2 = 0x7f08032a;
    public static final int ic_play_pk_bubble_total_equal_3 = 0x7f08032b;
    public static final int ic_play_pk_bubble_total_equal_4 = 0x7f08032c;
    public static final int ic_play_pk_bubble_total_higher_1 = 0x7f08032d;
    public static final int ic_play_pk_bubble_total_higher_2 = 0x7f08032e;
    public static final int ic_play_pk_bubble_total_higher_3 = 0x7f08032f;
    public static final int ic_play_pk_bubble_total_higher_4 = 0x7f080330;
    public static final int ic_play_pk_bubble_total_lower_1 = 0x7f080331;
    public static final int ic_play_pk_bubble_total_lower_2 = 0x7f080332;
    public static final int ic_play_pk_bubble_total_lower_3 = 0x7f080333;
    public static final int ic_play_pk_bubble_total_lower_4 = 0x7f080334;
    /**
     * The nine pk_comment names run from 0x7f080335 to 0x7f08033d in letter order of their tails.
     */
    public static final int ic_play_pk_comment_bjbl = 0x7f080335;
    public static final int ic_play_pk_comment_cjhz = 0x7f080336;
    public static final int ic_play_pk_comment_jwdj = 0x7f080337;
    public static final int ic_play_pk_comment_lzhd = 0x7f080338;
    public static final int ic_play_pk_comment_mhzz = 0x7f080339;
    public static final int ic_play_pk_comment_sbyr = 0x7f08033a;
    public static final int ic_play_pk_comment_xdxr = 0x7f08033b;
    public static final int ic_play_pk_comment_xsnd = 0x7f08033c;
    public static final int ic_play_pk_comment_yrjs = 0x7f08033d;
    /**
     * head_bg_blue (0x7f08033e) precedes head_bg_red (0x7f08033f) because 'b' sorts below 'r'. The
     * bar_blue and bar_red pair at 0x7f080317 and 0x7f080318 keeps the same order and comes after
     * bar_bg, because 'g' sorts below 'l'.
     */
    public static final int ic_play_pk_head_bg_blue = 0x7f08033e;
    public static final int ic_play_pk_head_bg_red = 0x7f08033f;
    public static final int ic_play_pk_match_bg = 0x7f080340;
    public static final int ic_play_pk_notify_focused = 0x7f080341;
    public static final int ic_play_pk_notify_normal = 0x7f080342;
    public static final int ic_play_pk_notify_selected = 0x7f080343;
    public static final int ic_play_pk_report_bg = 0x7f080344;
    public static final int ic_play_pk_result_bg = 0x7f080345;
    public static final int ic_play_prelude_bg = 0x7f080346;
    public static final int ic_play_record_complete_focused = 0x7f080347;
    public static final int ic_play_record_complete_normal = 0x7f080348;
    public static final int ic_play_record_cursor = 0x7f080349;
    /**
     * dot_gray and dot_red take 0x7f08034a and 0x7f08034b. record_source_hardware and
     * record_source_phone follow at 0x7f08034c and 0x7f08034d, because 'h' sorts below 'p'.
     */
    public static final int ic_play_record_dot_gray = 0x7f08034a;
    public static final int ic_play_record_dot_red = 0x7f08034b;
    public static final int ic_play_record_source_hardware = 0x7f08034c;
    public static final int ic_play_record_source_phone = 0x7f08034d;
    public static final int ic_play_related_mv_focused = 0x7f08034e;
    public static final int ic_play_related_mv_normal = 0x7f08034f;
    public static final int ic_play_replay_focused = 0x7f080350;
    public static final int ic_play_replay_normal = 0x7f080351;
    /**
     * The five rhythm names fill 0x7f080352 to 0x7f080356. jzwd precedes jzzk because 'w' sorts
     * below 'z', and wmkd precedes wuyu because 'm' sorts below 'u'.
     */
    public static final int ic_play_rhythm_jzwd = 0x7f080352;
    public static final int ic_play_rhythm_jzzk = 0x7f080353;
    public static final int ic_play_rhythm_lcym = 0x7f080354;
    public static final int ic_play_rhythm_wmkd = 0x7f080355;
    public static final int ic_play_rhythm_wuyu = 0x7f080356;
    public static final int ic_play_setting_cursor = 0x7f080357;
    public static final int ic_play_setting_focused = 0x7f080358;
    public static final int ic_play_setting_normal = 0x7f080359;
    public static final int ic_play_setting_selected = 0x7f08035a;
    public static final int ic_play_sing_focused = 0x7f08035b;
    public static final int ic_play_sing_normal = 0x7f08035c;
    public static final int ic_play_sing_selected = 0x7f08035d;
    public static final int ic_play_song_report_bg = 0x7f08035e;
    public static final int ic_play_switch_close = 0x7f08035f;
    public static final int ic_play_switch_open = 0x7f080360;
    public static final int ic_play_terminal_bg = 0x7f080361;
    public static final int ic_play_tuning_focused = 0x7f080362;
    public static final int ic_play_tuning_normal = 0x7f080363;
    public static final int ic_play_tuning_selected = 0x7f080364;
    public static final int ic_play_video_edit_progress_bg = 0x7f080365;
    public static final int ic_play_wechat_focused = 0x7f080366;
    public static final int ic_play_wechat_normal = 0x7f080367;
    public static final int ic_play_wechat_selected = 0x7f080368;
    public static final int ic_player_menu_favorite_focused = 0x7f080369;
    public static final int ic_player_menu_favorite_normal = 0x7f08036a;
    public static final int ic_player_menu_favorite_selected = 0x7f08036b;
    public static final int ic_player_menu_follow_focused = 0x7f08036c;
    public static final int ic_player_menu_follow_normal = 0x7f08036d;
    public static final int ic_player_menu_follow_selected = 0x7f08036e;
    public static final int ic_player_menu_gift_focused = 0x7f08036f;
    public static final int ic_player_menu_gift_normal = 0x7f080370;
    public static final int ic_player_menu_gift_selected = 0x7f080371;
    public static final int ic_player_menu_like_focused = 0x7f080372;
    public static final int ic_player_menu_like_normal = 0x7f080373;
    public static final int ic_player_menu_like_selected = 0x7f080374;
    public static final int ic_player_menu_share_focused = 0x7f080375;
    public static final int ic_player_menu_share_normal = 0x7f080376;
    public static final int ic_point_mall_focused = 0x7f080377;
    public static final int ic_point_mall_normal = 0x7f080378;
    public static final int ic_preference_commit_setting_focused = 0x7f080379;
    public static final int ic_preference_commit_setting_normal = 0x7f08037a;
    public static final int ic_preference_save_setting_focused = 0x7f08037b;
    public static final int ic_preference_save_setting_normal = 0x7f08037c;
    public static final int ic_preference_setting_title = 0x7f08037d;
    public static final int ic_preference_skip_setting_focused = 0x7f08037e;
    public static final int ic_preference_skip_setting_normal = 0x7f08037f;
    public static final int ic_preview_delete_focused = 0x7f080380;
    public static final int ic_preview_delete_normal = 0x7f080381;
    public static final int ic_preview_delete_selected = 0x7f080382;
    public static final int ic_preview_edit_focused = 0x7f080383;
    public static final int ic_preview_edit_normal = 0x7f080384;
    public static final int ic_preview_edit_selected = 0x7f080385;
    public static final int ic_preview_exit_focused = 0x7f080386;
    public static final int ic_preview_exit_normal = 0x7f080387;
    public static final int ic_preview_exit_selected = 0x7f080388;
    public static final int ic_preview_my_record_focused = 0x7f080389;
    public static final int ic_preview_my_record_normal = 0x7f08038a;
    public static final int ic_publish_mv = 0x7f08038b;
    public static final int ic_qr_code_bg = 0x7f08038c;
    public static final int ic_record_play_cover = 0x7f08038d;
    /**
     * The rocket frames use two-digit tails 00 to 48, so text order equals numeric order and frame
     * n is 0x7f08038e + n. The run has 49 names and ends at 0x7f0803be for frame 48 (0x38e + 48 =
     * 0x3be). Unlike the unpadded runs above, stepping by one here visits the frames in numeric
     * order.
     */
    public static final int ic_rocket_00 = 0x7f08038e;
    public static final int ic_rocket_01 = 0x7f08038f;
    public static final int ic_rocket_02 = 0x7f080390;
    public static final int ic_rocket_03 = 0x7f080391;
    public static final int ic_rocket_04 = 0x7f080392;
    public static final int ic_rocket_05 = 0x7f080393;
    public static final int ic_rocket_06 = 0x7f080394;
    public static final int ic_rocket_07 = 0x7f080395;
    public static final int ic_rocket_08 = 0x7f080396;
    public static final int ic_rocket_09 = 0x7f080397;
    public static final int ic_rocket_10 = 0x7f080398;
    public static final int ic_rocket_11 = 0x7f080399;
    public static final int ic_rocket_12 = 0x7f08039a;
    public static final int ic_rocket_13 = 0x7f08039b;
    public static final int ic_rocket_14 = 0x7f08039c;
    public static final int ic_rocket_15 = 0x7f08039d;
    public static final int ic_rocket_16 = 0x7f08039e;
    public static final int ic_rocket_17 = 0x7f08039f;
    public static final int ic_rocket_18 = 0x7f0803a0;
    public static final int ic_rocket_19 = 0x7f0803a1;
    public static final int ic_rocket_20 = 0x7f0803a2;
    public static final int ic_rocket_21 = 0x7f0803a3;
    public static final int ic_rocket_22 = 0x7f0803a4;
    public static final int ic_rocket_23 = 0x7f0803a5;
    public static final int ic_rocket_24 = 0x7f0803a6;
    public static final int ic_rocket_25 = 0x7f0803a7;
    public static final int ic_rocket_26 = 0x7f0803a8;
    public static final int ic_rocket_27 = 0x7f0803a9;
    public static final int ic_rocket_28 = 0x7f0803aa;
    public static final int ic_rocket_29 = 0x7f0803ab;
    public static final int ic_rocket_30 = 0x7f0803ac;
    public static final int ic_rocket_31 = 0x7f0803ad;
    public static final int ic_rocket_32 = 0x7f0803ae;
    public static final int ic_rocket_33 = 0x7f0803af;
    public static final int ic_rocket_34 = 0x7f0803b0;
    public static final int ic_rocket_35 = 0x7f0803b1;
    public static final int ic_rocket_36 = 0x7f0803b2;
    public static final int ic_rocket_37 = 0x7f0803b3;
    public static final int ic_rocket_38 = 0x7f0803b4;
    public static final int ic_rocket_39 = 0x7f0803b5;
    public static final int ic_rocket_40 = 0x7f0803b6;
    public static final int ic_rocket_41 = 0x7f0803b7;
    public static final int ic_rocket_42 = 0x7f0803b8;
    public static final int ic_rocket_43 = 0x7f0803b9;
    public static final int ic_rocket_44 = 0x7f0803ba;
    public static final int ic_rocket_45 = 0x7f0803bb;
    public static final int ic_rocket_46 = 0x7f0803bc;
    public static final int ic_rocket_47 = 0x7f0803bd;
    public static final int ic_rocket_48 = 0x7f0803be;
    /**
     * ic_rockets follows ic_rocket_48 instead of preceding the run: at the first difference '_'
     * (0x5f) sorts below 's' (0x73). All 49 numbered names therefore come first, and this name
     * takes 0x7f0803bf.
     */
    public static final int ic_rockets = 0x7f0803bf;
    public static final int ic_score_report_progress_bg = 0x7f0803c0;
    public static final int ic_search_again_choose_region_normal = 0x7f0803c1;
    public static final int ic_search_band_mark_focused = 0x7f0803c2;
    public static final int ic_search_band_mark_normal = 0x7f0803c3;
    public static final int ic_search_btn_clear_focused = 0x7f0803c4;
    public static final int ic_search_btn_clear_normal = 0x7f0803c5;
    public static final int ic_search_btn_total_keyboard_focused = 0x7f0803c6;
    public static final int ic_search_btn_total_keyboard_normal = 0x7f0803c7;
    public static final int ic_search_btn_total_keyboard_selected = 0x7f0803c8;
    public static final int ic_search_by_phone_focused = 0x7f0803c9;
    public static final int ic_search_by_phone_normal = 0x7f0803ca;
    public static final int ic_search_count_focused = 0x7f0803cb;
    public static final int ic_search_count_normal = 0x7f0803cc;
    public static final int ic_search_empty_song_focused = 0x7f0803cd;
    public static final int ic_search_empty_song_normal = 0x7f0803ce;
    public static final int ic_search_everybody_look = 0x7f0803cf;
    public static final int ic_search_go_back_keyboard_focused = 0x7f0803d0;
    public static final int ic_search_go_back_keyboard_normal = 0x7f0803d1;
    public static final int ic_search_inner_item = 0x7f0803d2;
    public static final int ic_search_item_btn_add_focused = 0x7f0803d3;
    public static final int ic_search_item_btn_add_normal = 0x7f0803d4;
    public static final int ic_search_item_btn_added_focused = 0x7f0803d5;
    public static final int ic_search_item_btn_added_normal = 0x7f0803d6;
    public static final int ic_search_item_btn_collect_focused = 0x7f0803d7;
    public static final int ic_search_item_btn_collect_normal = 0x7f0803d8;
    /**
     * The four collect_unfocuse_ names sit between collect_normal and collected_focused, because
     * 'u' sorts above 'n' and collect_ sorts below collecte ('_' is lower than 'e'). Their tails
     * added, collected, unadd and uncollect take 0x7f0803d9 to 0x7f0803dc in letter order.
     */
    public static final int ic_search_item_btn_collect_unfocuse_added = 0x7f0803d9;
    public static final int ic_search_item_btn_collect_unfocuse_collected = 0x7f0803da;
    public static final int ic_search_item_btn_collect_unfocuse_unadd = 0x7f0803db;
    public static final int ic_search_item_btn_collect_unfocuse_uncollect = 0x7f0803dc;
    public static final int ic_search_item_btn_collected_focused = 0x7f0803dd;
    public static final int ic_search_item_btn_collected_normal = 0x7f0803de;
    public static final int ic_search_item_btn_delete_focused = 0x7f0803df;
    public static final int ic_search_item_btn_delete_normal = 0x7f0803e0;
    /**
     * delete_other_item (0x7f0803e1) follows delete_normal because 'o' sorts above 'n'.
     */
    public static final int ic_search_item_btn_delete_other_item = 0x7f0803e1;
    public static final int ic_search_item_btn_down_focused = 0x7f0803e2;
    public static final int ic_search_item_btn_down_normal = 0x7f0803e3;
    /**
     * down_unfocuse_unadd and up_unfocuse_unadd each close their own triple after the
     * focused/normal pair, at 0x7f0803e4 and 0x7f0803e7. The down triple precedes the up triple
     * because 'd' sorts below 'u'.
     */
    public static final int ic_search_item_btn_down_unfocuse_unadd = 0x7f0803e4;
    public static final int ic_search_item_btn_up_focused = 0x7f0803e5;
    public static final int ic_search_item_btn_up_normal = 0x7f0803e6;
    public static final int ic_search_item_btn_up_unfocuse_unadd = 0x7f0803e7;
    public static final int ic_search_item_search_song = 0x7f0803e8;
    public static final int ic_search_item_song_more_version = 0x7f0803e9;
    public static final int ic_search_keyboard_t9_long_focused = 0x7f0803ea;
    public static final int ic_search_keyboard_t9_long_normal = 0x7f0803eb;
    public static final int ic_search_more = 0x7f0803ec;
    public static final int ic_search_more_left = 0x7f0803ed;
    public static final int ic_search_more_player = 0x7f0803ee;
    public static final int ic_search_more_right = 0x7f0803ef;
    public static final int ic_search_phone_normal = 0x7f0803f0;
    public static final int ic_search_phone_selected = 0x7f0803f1;
    public static final int ic_search_selected_count_focused = 0x7f0803f2;
    public static final int ic_search_selected_count_normal = 0x7f0803f3;
    public static final int ic_search_singer_cursor = 0x7f0803f4;
    public static final int ic_search_song_bg = 0x7f0803f5;
    public static final int ic_search_song_et = 0x7f0803f6;
    public static final int ic_search_song_focused = 0x7f0803f7;
    public static final int ic_search_song_normal = 0x7f0803f8;
    public static final int ic_search_song_voice_default = 0x7f0803f9;
    /**
     * The search_tag_item names repeat part of the search_item button layout, filling 0x7f0803fa
     * to 0x7f080403 in this order: the add pair, the collect pair, four collect_unfocuse_ names,
     * then the collected pair. The whole search_item run sorts first because 'i' sorts below 't'.
     */
    public static final int ic_search_tag_item_btn_add_focused = 0x7f0803fa;
    public static final int ic_search_tag_item_btn_add_normal = 0x7f0803fb;
    public static final int ic_search_tag_item_btn_collect_focused = 0x7f0803fc;
    public static final int ic_search_tag_item_btn_collect_normal = 0x7f0803fd;
    public static final int ic_search_tag_item_btn_collect_unfocuse_added = 0x7f0803fe;
    public static final int ic_search_tag_item_btn_collect_unfocuse_collected = 0x7f0803ff;
    public static final int ic_search_tag_item_btn_collect_unfocuse_unadd = 0x7f080400;
    public static final int ic_search_tag_item_btn_collect_unfocuse_uncollect = 0x7f080401;
    public static final int ic_search_tag_item_btn_collected_focused = 0x7f080402;
    public static final int ic_search_tag_item_btn_collected_normal = 0x7f080403;
    public static final int ic_search_voice_cursor = 0x7f080404;
    public static final int ic_search_voice_focused = 0x7f080405;
    public static final int ic_search_voice_normal = 0x7f080406;
    public static final int ic_song_playing_focused = 0x7f080407;
    public static final int ic_song_playing_normal = 0x7f080408;
    public static final int ic_song_report_bg = 0x7f080409;
    public static final int ic_song_report_bottom_bg = 0x7f08040a;
    /**
     * The eleven score letters run from 0x7f08040b to 0x7f080415 in character order of the tails:
     * a, b, c, d, e, r, rr, s, sr, ss, ssr. Each single letter precedes its longer forms by the
     * prefix rule, and sr precedes ss because 'r' sorts below 's'.
     */
    public static final int ic_song_report_score_a = 0x7f08040b;
    public static final int ic_song_report_score_b = 0x7f08040c;
    public static final int ic_song_report_score_c = 0x7f08040d;
    public static final int ic_song_report_score_d = 0x7f08040e;
    public static final int ic_song_report_score_e = 0x7f08040f;
    public static final int ic_song_report_score_r = 0x7f080410;
    public static final int ic_song_report_score_rr = 0x7f080411;
    public static final int ic_song_report_score_s = 0x7f080412;
    public static final int ic_song_report_score_sr = 0x7f080413;
    public static final int ic_song_report_score_ss = 0x7f080414;
    public static final int ic_song_report_score_ssr = 0x7f080415;
    /**
     * The song_tag pairs run free, hot, limit_time, new, each with focused before normal, filling
     * 0x7f080416 to 0x7f08041d.
     */
    public static final int ic_song_tag_free_focused = 0x7f080416;
    public static final int ic_song_tag_free_normal = 0x7f080417;
    public static final int ic_song_tag_hot_focused = 0x7f080418;
    public static final int ic_song_tag_hot_normal = 0x7f080419;
    public static final int ic_song_tag_limit_time_focused = 0x7f08041a;
    public static final int ic_song_tag_limit_time_normal = 0x7f08041b;
    public static final int ic_song_tag_new_focused = 0x7f08041c;
    public static final int ic_song_tag_new_normal = 0x7f08041d;
    public static final int ic_special_music_push = 0x7f08041e;
    /**
     * The three ic_speical_ names sort after ic_special_music_push because at the fourth letter of
     * that word 'c' sorts below 'i'. So 0x7f08041e goes to ic_special_music_push, and 0x7f08041f
     * to 0x7f080421 go to the three ic_speical_ names.
     */
    public static final int ic_speical_free_zone = 0x7f08041f;
    public static final int ic_speical_left = 0x7f080420;
    public static final int ic_speical_right = 0x7f080421;
    public static final int ic_system_setting_item = 0x7f080422;
    public static final int ic_system_setting_save_focused = 0x7f080423;
    public static final int ic_system_setting_save_normal = 0x7f080424;
    public static final int ic_system_setting_switch_off = 0x7f080425;
    public static final int ic_system_setting_switch_on = 0x7f080426;
    public static final int ic_video_editor_bg = 0x7f080427;
    public static final int ic_video_editor_tv_box = 0x7f080428;
    public static final int ic_view_dynamic_list_item_bg = 0x7f080429;
    public static final int ic_welcome_default = 0x7f08042a;
    /**
     * ico_back sorts after the whole ic_ run because its third character, 'o', sorts above '_'. It
     * takes 0x7f08042b, one past ic_welcome_default.
     */
    public static final int ico_back = 0x7f08042b;
    public static final int img_avatar_logged_music = 0x7f08042c;
    public static final int iv_effect_add_focused = 0x7f08042d;
    public static final int iv_effect_add_normal = 0x7f08042e;
    /**
     * The nine layer_ names take 0x7f08042f to 0x7f080437. Among the dialog names, 222222 precedes
     * 222838 at the fourth digit, section_seekbar precedes seekbar because 'c' sorts below 'e',
     * and layer_play_seekbar precedes its extensions by the prefix rule.
     */
    public static final int layer_main_radio_progressbar = 0x7f08042f;
    public static final int layer_play_dialog_black_222222_radius6_left_bg = 0x7f080430;
    public static final int layer_play_dialog_black_222838_90_radius6_bg = 0x7f080431;
    public static final int layer_play_dialog_black_222838_90_radius6_left_bg = 0x7f080432;
    public static final int layer_play_section_seekbar = 0x7f080433;
    public static final int layer_play_seekbar = 0x7f080434;
    public static final int layer_play_seekbar_accompany_volume = 0x7f080435;
    public static final int layer_play_seekbar_effect_bg = 0x7f080436;
    public static final int layer_play_seekbar_upload_video = 0x7f080437;
    /**
     * The lb_ names fill 0x7f080438 to 0x7f080469, 50 values (0x469 - 0x438 + 1), starting with
     * lb_action_bg and its _focused extension.
     */
    public static final int lb_action_bg = 0x7f080438;
    public static final int lb_action_bg_focused = 0x7f080439;
    public static final int lb_background = 0x7f08043a;
    public static final int lb_card_foreground = 0x7f08043b;
    public static final int lb_card_shadow_focused = 0x7f08043c;
    public static final int lb_card_shadow_normal = 0x7f08043d;
    public static final int lb_control_button_primary = 0x7f08043e;
    public static final int lb_control_button_secondary = 0x7f08043f;
    public static final int lb_headers_right_fading = 0x7f080440;
    public static final int lb_ic_actions_right_arrow = 0x7f080441;
    public static final int lb_ic_cc = 0x7f080442;
    public static final int lb_ic_fast_forward = 0x7f080443;
    public static final int lb_ic_fast_rewind = 0x7f080444;
    public static final int lb_ic_guidedactions_item_chevron = 0x7f080445;
    public static final int lb_ic_hq = 0x7f080446;
    public static final int lb_ic_in_app_search = 0x7f080447;
    /**
     * lb_ic_loop precedes lb_ic_loop_one by the prefix rule. lb_ic_playback_loop also ends in loop
     * but sorts among the play names, at 0x7f080450.
     */
    public static final int lb_ic_loop = 0x7f080448;
    public static final int lb_ic_loop_one = 0x7f080449;
    public static final int lb_ic_more = 0x7f08044a;
    public static final int lb_ic_nav_arrow = 0x7f08044b;
    public static final int lb_ic_pause = 0x7f08044c;
    public static final int lb_ic_pip = 0x7f08044d;
    public static final int lb_ic_play = 0x7f08044e;
    public static final int lb_ic_play_fit = 0x7f08044f;
    public static final int lb_ic_playback_loop = 0x7f080450;
    public static final int lb_ic_replay = 0x7f080451;
    public static final int lb_ic_sad_cloud = 0x7f080452;
    public static final int lb_ic_search_mic = 0x7f080453;
    public static final int lb_ic_search_mic_out = 0x7f080454;
    public static final int lb_ic_shuffle = 0x7f080455;
    public static final int lb_ic_skip_next = 0x7f080456;
    public static final int lb_ic_skip_previous = 0x7f080457;
    public static final int lb_ic_stop = 0x7f080458;
    /**
     * Each thumb name precedes its _outline extension, and down precedes up: down takes 0x7f080459
     * and 0x7f08045a, and up takes 0x7f08045b and 0x7f08045c.
     */
    public static final int lb_ic_thumb_down = 0x7f080459;
    public static final int lb_ic_thumb_down_outline = 0x7f08045a;
    public static final int lb_ic_thumb_up = 0x7f08045b;
    public static final int lb_ic_thumb_up_outline = 0x7f08045c;
    public static final int lb_in_app_search_bg = 0x7f08045d;
    public static final int lb_in_app_search_shadow_focused = 0x7f08045e;
    public static final int lb_in_app_search_shadow_normal = 0x7f08045f;
    public static final int lb_onboarding_start_button_background = 0x7f080460;
    public static final int lb_playback_now_playing_bar = 0x7f080461;
    public static final int lb_playback_progress_bar = 0x7f080462;
    public static final int lb_search_orb = 0x7f080463;
    public static final int lb_selectable_item_rounded_rect = 0x7f080464;
    public static final int lb_speech_orb = 0x7f080465;
    /**
     * The text_dot names pair one and two with a _small extension, each bare name first, at
     * 0x7f080466 to 0x7f080469, which are the last lb_ values.
     */
    public static final int lb_text_dot_one = 0x7f080466;
    public static final int lb_text_dot_one_small = 0x7f080467;
    public static final int lb_text_dot_two = 0x7f080468;
    public static final int lb_text_dot_two_small = 0x7f080469;
    /**
     * network_disconnect takes 0x7f08046a, position 1130, directly after the lb_ run, because 'n'
     * sorts after 'l'.
     */
    public static final int network_disconnect = 0x7f08046a;
    /**
     * The notification names fill 0x7f08046b to 0x7f080475. notification_bg comes before its low
     * and normal extensions, and bg_low precedes bg_low_normal and bg_low_pressed by the prefix
     * rule.
     */
    public static final int notification_action_background = 0x7f08046b;
    public static final int notification_bg = 0x7f08046c;
    public static final int notification_bg_low = 0x7f08046d;
    public static final int notification_bg_low_normal = 0x7f08046e;
    public static final int notification_bg_low_pressed = 0x7f08046f;
    public static final int notification_bg_normal = 0x7f080470;
    public static final int notification_bg_normal_pressed = 0x7f080471;
    public static final int notification_icon_background = 0x7f080472;
    public static final int notification_template_icon_bg = 0x7f080473;
    public static final int notification_template_icon_low_bg = 0x7f080474;
    public static final int notification_tile_bg = 0x7f080475;
    /**
     * notify_panel_notification_icon_bg sorts after every notification_ name because at the sixth
     * character 'y' sorts above 'i'.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f080476;
    public static final int scan_light = 0x7f080477;
    /**
     * This is the first selector_ name, at 0x7f080478. The run ends with selector_voice at
     * 0x7f080568, so it holds 0x568 - 0x478 + 1 = 241 names, the second largest run after ic_.
     */
    public static final int selector_account_select_agreement_ensure = 0x7f080478;
    public static final int selector_account_select_agreement_text = 0x7f080479;
    public static final int selector_account_select_agrement = 0x7f08047a;
    public static final int selector_b5_billboard_song_item_bg = 0x7f08047b;
    public static final int selector_b5_billboard_song_item_bottom_radiu_bg = 0x7f08047c;
    public static final int selector_b5_billboard_song_item_top_radiu_bg = 0x7f08047d;
    public static final int selector_btn_again_choose_region = 0x7f08047e;
    public static final int selector_btn_back_choose_song = 0x7f08047f;
    public static final int selector_btn_band_mark = 0x7f080480;
    public static final int selector_btn_check_in_a20 = 0x7f080481;
    public static final int selector_btn_check_in_rule = 0x7f080482;
    public static final int selector_btn_check_in_rule_checked = 0x7f080483;
    public static final int selector_btn_clear = 0x7f080484;
    public static final int selector_btn_edit_record = 0x7f080485;
    public static final int selector_btn_full_screen = 0x7f080486;
    public static final int selector_btn_get_score = 0x7f080487;
    public static final int selector_btn_keyboard_t9_long = 0x7f080488;
    public static final int selector_btn_point_mall = 0x7f080489;
    public static final int selector_btn_point_mall_checked = 0x7f08048a;
    public static final int selector_btn_preference_commit_setting = 0x7f08048b;
    public static final int selector_btn_preference_save_setting = 0x7f08048c;
    public static final int selector_btn_preference_skip_setting = 0x7f08048d;
    public static final int selector_btn_search_song_add = 0x7f08048e;
    public static final int selector_check_in_now = 0x7f08048f;
    public static final int selector_choose_song_item = 0x7f080490;
    public static final int selector_community_home_back_top = 0x7f080491;
    public static final int selector_community_home_menu_mine = 0x7f080492;
    public static final int selector_community_home_menu_publish = 0x7f080493;
    public static final int selector_community_home_menu_task = 0x7f080494;
    public static final int selector_community_home_next = 0x7f080495;
    public static final int selector_community_home_prev = 0x7f080496;
    public static final int selector_community_home_tab_cursor = 0x7f080497;
    public static final int selector_community_interaction_access = 0x7f080498;
    public static final int selector_community_interaction_button_bg = 0x7f080499;
    public static final int selector_community_interaction_follow = 0x7f08049a;
    public static final int selector_community_interaction_gift = 0x7f08049b;
    public static final int selector_community_interaction_karaoke = 0x7f08049c;
    public static final int selector_community_interaction_like = 0x7f08049d;
    public static final int selector_community_interaction_pk = 0x7f08049e;
    public static final int selector_community_interaction_sing = 0x7f08049f;
    public static final int selector_community_interaction_watch = 0x7f0804a0;
    public static final int selector_community_item_center_cursor = 0x7f0804a1;
    public static final int selector_community_my_record_refresh_btn = 0x7f0804a2;
    public static final int selector_community_task_center_sign_item_bg = 0x7f0804a3;
    public static final int selector_community_user_center_item_cursor = 0x7f0804a4;
    public static final int selector_community_user_center_item_delete = 0x7f0804a5;
    public static final int selector_community_user_center_menu_cursor = 0x7f0804a6;
    public static final int selector_community_user_center_menu_follow = 0x7f0804a7;
    public static final int selector_cursor_account = 0x7f0804a8;
    public static final int selector_cursor_community_home_interaction = 0x7f0804a9;
    public static final int selector_delete_record_btn_no = 0x7f0804aa;
    public static final int selector_delete_record_btn_ok = 0x7f0804ab;
    public static final int selector_detail_button_bg = 0x7f0804ac;
    public static final int selector_detail_have_some = 0x7f0804ad;
    public static final int selector_detail_item_expand_more = 0x7f0804ae;
    /**
     * favorites2 (0x7f0804b0) follows favorites (0x7f0804af) by the prefix rule. It precedes
     * shrink_more because 'f' sorts below 's'.
     */
    public static final int selector_detail_item_favorites = 0x7f0804af;
    public static final int selector_detail_item_favorites2 = 0x7f0804b0;
    public static final int selector_detail_item_shrink_more = 0x7f0804b1;
    public static final int selector_detail_my_radio = 0x7f0804b2;
    public static final int selector_detail_singer_all_play = 0x7f0804b3;
    public static final int selector_detail_singer_collected = 0x7f0804b4;
    public static final int selector_detail_singer_not_collect = 0x7f0804b5;
    public static final int selector_detail_singer_okbox = 0x7f0804b6;
    public static final int selector_detail_song_favorites_ordered = 0x7f0804b7;
    public static final int selector_detail_user_crunchies_bg = 0x7f0804b8;
    public static final int selector_dynamic_list_item_bg = 0x7f0804b9;
    public static final int selector_editor_delete = 0x7f0804ba;
    public static final int selector_editor_record_again = 0x7f0804bb;
    public static final int selector_editor_replay = 0x7f0804bc;
    public static final int selector_editor_reset_params = 0x7f0804bd;
    public static final int selector_editor_share = 0x7f0804be;
    public static final int selector_editor_upload = 0x7f0804bf;
    public static final int selector_effect_cursor = 0x7f0804c0;
    public static final int selector_empty_song = 0x7f0804c1;
    public static final int selector_has_check_in = 0x7f0804c2;
    public static final int selector_honor_explanation = 0x7f0804c3;
    public static final int selector_illustrated_serial_number_bg = 0x7f0804c4;
    public static final int selector_integral_mall_avatar = 0x7f0804c5;
    public static final int selector_integral_mall_btn_confirm_address = 0x7f0804c6;
    public static final int selector_integral_mall_btn_confirm_receive = 0x7f0804c7;
    public static final int selector_integral_mall_skin_btn_exchange = 0x7f0804c8;
    public static final int selector_item_button_add = 0x7f0804c9;
    public static final int selector_item_button_added = 0x7f0804ca;
    public static final int selector_item_button_collect = 0x7f0804cb;
    public static final int selector_item_button_collected = 0x7f0804cc;
    public static final int selector_item_button_delete = 0x7f0804cd;
    public static final int selector_item_button_down = 0x7f0804ce;
    public static final int selector_item_button_up = 0x7f0804cf;
    public static final int selector_item_preference_manage = 0x7f0804d0;
    public static final int selector_item_preference_setting = 0x7f0804d1;
    public static final int selector_keyboard_nine = 0x7f0804d2;
    public static final int selector_keyboard_total_num = 0x7f0804d3;
    public static final int selector_listen_to_goodl_play = 0x7f0804d4;
    /**
     * The main_mine selectors keep the same bare-then-extension order as the ic_main_mine vip
     * names, so vip_status and vip_status_a20 take 0x7f0804d7 and 0x7f0804d8.
     */
    public static final int selector_main_mine_btn_upgrade = 0x7f0804d5;
    public static final int selector_main_mine_iv_avatar_cursor = 0x7f0804d6;
    public static final int selector_main_mine_vip_status = 0x7f0804d7;
    public static final int selector_main_mine_vip_status_a20 = 0x7f0804d8;
    /**
     * The main_radio selectors run next, play_and_pause, prev at 0x7f0804d9 to 0x7f0804db.
     * play_and_pause precedes prev because 'l' sorts below 'r'.
     */
    public static final int selector_main_radio_next = 0x7f0804d9;
    public static final int selector_main_radio_play_and_pause = 0x7f0804da;
    public static final int selector_main_radio_prev = 0x7f0804db;
    public static final int selector_main_skin_billboard_item_bg = 0x7f0804dc;
    public static final int selector_main_skin_dynamic_ai = 0x7f0804dd;
    public static final int selector_main_skin_dynamic_back_top = 0x7f0804de;
    /**
     * selector_main_skin_navigation_cursor_2 to _6 share their tails with
     * ic_main_skin_navigation_cursor_2 to _6. Each selector value is exactly 0x2cc above the ic_
     * value with the same tail (0x7f0804df - 0x7f080213). That distance holds only while no name
     * is added or removed between the two runs in the sorted list.
     */
    public static final int selector_main_skin_navigation_cursor_2 = 0x7f0804df;
    public static final int selector_main_skin_navigation_cursor_3 = 0x7f0804e0;
    public static final int selector_main_skin_navigation_cursor_4 = 0x7f0804e1;
    public static final int selector_main_skin_navigation_cursor_5 = 0x7f0804e2;
    public static final int selector_main_skin_navigation_cursor_6 = 0x7f0804e3;
    public static final int selector_main_skin_player_and_song_item_bg = 0x7f0804e4;
    public static final int selector_mine_data_clear_list = 0x7f0804e5;
    public static final int selector_mine_data_common_collection_delete = 0x7f0804e6;
    public static final int selector_mine_data_disrupt = 0x7f0804e7;
    public static final int selector_mine_data_favorites_empty_confirm_bg = 0x7f0804e8;
    public static final int selector_mine_data_item_button_top = 0x7f0804e9;
    public static final int selector_mine_data_item_common_collection_bg = 0x7f0804ea;
    public static final int selector_mine_data_item_singer_collect = 0x7f0804eb;
    public static final int selector_mine_data_my_radio_hide = 0x7f0804ec;
    public static final int selector_mine_data_my_radio_public = 0x7f0804ed;
    public static final int selector_mine_data_radio_collection_mp3 = 0x7f0804ee;
    public static final int selector_my_message_clear_message = 0x7f0804ef;
    public static final int selector_my_message_delete_msg = 0x7f0804f0;
    public static final int selector_my_message_item = 0x7f0804f1;
    public static final int selector_my_message_look_detail = 0x7f0804f2;
    public static final int selector_my_message_mark_all = 0x7f0804f3;
    public static final int selector_my_pk_report_btn = 0x7f0804f4;
    public static final int selector_my_report_btn = 0x7f0804f5;
    public static final int selector_my_work_item_share = 0x7f0804f6;
    public static final int selector_network_refresh = 0x7f0804f7;
    public static final int selector_pk_report_detail_btn_bg = 0x7f0804f8;
    public static final int selector_play_accompany_closed = 0x7f0804f9;
    public static final int selector_play_accompany_open = 0x7f0804fa;
    public static final int selector_play_challenge_again = 0x7f0804fb;
    public static final int selector_play_choose_song_item = 0x7f0804fc;
    public static final int selector_play_chorus = 0x7f0804fd;
    public static final int selector_play_circulate_closed = 0x7f0804fe;
    public static final int selector_play_circulate_open = 0x7f0804ff;
    public static final int selector_play_control_guide = 0x7f080500;
    public static final int selector_play_control_guide_btn = 0x7f080501;
    public static final int selector_play_dialog_fmplay_bg = 0x7f080502;
    public static final int selector_play_dialog_prelude = 0x7f080503;
    public static final int selector_play_dialog_publish_mv_btn = 0x7f080504;
    public static final int selector_play_dialog_publish_success_btn = 0x7f080505;
    public static final int selector_play_edit_effect_add = 0x7f080506;
    public static final int selector_play_edit_effect_reduce = 0x7f080507;
    public static final int selector_play_exception_report = 0x7f080508;
    public static final int selector_play_exit_btn = 0x7f080509;
    public static final int selector_play_expression_bg = 0x7f08050a;
    public static final int selector_play_favorites_empty_confirm_bg = 0x7f08050b;
    public static final int selector_play_feedback = 0x7f08050c;
    public static final int selector_play_feedback_btn_bg = 0x7f08050d;
    public static final int selector_play_grade_fight = 0x7f08050e;
    public static final int selector_play_grade_save = 0x7f08050f;
    public static final int selector_play_have_some_delete = 0x7f080510;
    public static final int selector_play_have_some_top = 0x7f080511;
    public static final int selector_play_honor_btn = 0x7f080512;
    public static final int selector_play_input_mic_hardware = 0x7f080513;
    public static final int selector_play_input_mic_phone = 0x7f080514;
    public static final int selector_play_item_mode = 0x7f080515;
    public static final int selector_play_ksc_mode = 0x7f080516;
    /**
     * The eighteen selector_play_list_ names carry the same tails as the ic_play_list_ triples,
     * one name per tail, and take 0x7f080517 to 0x7f080528 in the same order. Tail k, counting
     * from 0, is 0x7f080517 + k.
     */
    public static final int selector_play_list_bdlb = 0x7f080517;
    public static final int selector_play_list_djzt = 0x7f080518;
    public static final int selector_play_list_dtlb = 0x7f080519;
    public static final int selector_play_list_gdlb = 0x7f08051a;
    public static final int selector_play_list_gslb = 0x7f08051b;
    public static final int selector_play_list_lsdb = 0x7f08051c;
    public static final int selector_play_list_lslb = 0x7f08051d;
    public static final int selector_play_list_mfzq = 0x7f08051e;
    public static final int selector_play_list_mrtj = 0x7f08051f;
    public static final int selector_play_list_sbkk = 0x7f080520;
    public static final int selector_play_list_wddt = 0x7f080521;
    public static final int selector_play_list_wdsc = 0x7f080522;
    public static final int selector_play_list_xspk = 0x7f080523;
    public static final int selector_play_list_xsst = 0x7f080524;
    public static final int selector_play_list_ydlb = 0x7f080525;
    public static final int selector_play_list_yytg = 0x7f080526;
    public static final int selector_play_list_zjlb = 0x7f080527;
    public static final int selector_play_list_zxsx = 0x7f080528;
    /**
     * play_mode_enjoy, grade, pk and record appear here once each. item_bg and item_choose_bg sort
     * between grade and pk because 'i' lies between 'g' and 'p'.
     */
    public static final int selector_play_mode_enjoy = 0x7f080529;
    public static final int selector_play_mode_grade = 0x7f08052a;
    public static final int selector_play_mode_item_bg = 0x7f08052b;
    public static final int selector_play_mode_item_choose_bg = 0x7f08052c;
    public static final int selector_play_mode_pk = 0x7f08052d;
    public static final int selector_play_mode_record = 0x7f08052e;
    public static final int selector_play_my_record_refresh_bg = 0x7f08052f;
    public static final int selector_play_next = 0x7f080530;
    public static final int selector_play_next_song = 0x7f080531;
    public static final int selector_play_phone = 0x7f080532;
    public static final int selector_play_pk_notify = 0x7f080533;
    public static final int selector_play_record_complete = 0x7f080534;
    public static final int selector_play_record_source_bg = 0x7f080535;
    public static final int selector_play_related_mv = 0x7f080536;
    public static final int selector_play_replay = 0x7f080537;
    public static final int selector_play_search_btn_bg = 0x7f080538;
    /**
     * Each _other_item variant follows its base name by the prefix rule: add is at 0x7f080539 with
     * add_other_item at 0x7f08053a, and collect is at 0x7f08053b with collect_other_item at
     * 0x7f08053c.
     */
    public static final int selector_play_search_song_add = 0x7f080539;
    public static final int selector_play_search_song_add_other_item = 0x7f08053a;
    public static final int selector_play_search_song_collect = 0x7f08053b;
    public static final int selector_play_search_song_collect_other_item = 0x7f08053c;
    public static final int selector_play_setting = 0x7f08053d;
    public static final int selector_play_setting_item_bg = 0x7f08053e;
    public static final int selector_play_setting_item_switch = 0x7f08053f;
    public static final int selector_play_sing = 0x7f080540;
    public static final int selector_play_song_mark_hot = 0x7f080541;
    public static final int selector_play_tuning = 0x7f080542;
    public static final int selector_play_tv_keyboard_bg = 0x7f080543;
    public static final int selector_play_wechat = 0x7f080544;
    public static final int selector_player_menu_bg = 0x7f080545;
    public static final int selector_player_menu_bg_share = 0x7f080546;
    public static final int selector_player_menu_favorite = 0x7f080547;
    public static final int selector_player_menu_follow = 0x7f080548;
    public static final int selector_player_menu_gift = 0x7f080549;
    public static final int selector_player_menu_like = 0x7f08054a;
    public static final int selector_player_menu_share = 0x7f08054b;
    public static final int selector_preference_manage_save = 0x7f08054c;
    public static final int selector_preview_delete = 0x7f08054d;
    public static final int selector_preview_edit = 0x7f08054e;
    public static final int selector_preview_exit = 0x7f08054f;
    public static final int selector_preview_my_record = 0x7f080550;
    public static final int selector_report_detail_btn_bg = 0x7f080551;
    public static final int selector_search_by_phone = 0x7f080552;
    public static final int selector_search_by_phone_image = 0x7f080553;
    public static final int selector_search_choose_song_tab_left_bg = 0x7f080554;
    public static final int selector_search_choose_song_tab_right_bg = 0x7f080555;
    public static final int selector_search_count = 0x7f080556;
    public static final int selector_search_count_image = 0x7f080557;
    public static final int selector_search_item_button_add = 0x7f080558;
    public static final int selector_search_item_button_added = 0x7f080559;
    public static final int selector_search_song_tag = 0x7f08055a;
    public static final int selector_search_tag_item_button_add = 0x7f08055b;
    public static final int selector_search_tag_item_button_added = 0x7f08055c;
    /**
     * song_free precedes song_free_limit by the prefix rule. song_playing and song_tag_new follow
     * in letter order at 0x7f08055f and 0x7f080560.
     */
    public static final int selector_song_free = 0x7f08055d;
    public static final int selector_song_free_limit = 0x7f08055e;
    public static final int selector_song_playing = 0x7f08055f;
    public static final int selector_song_tag_new = 0x7f080560;
    public static final int selector_system_setting_save_setting = 0x7f080561;
    public static final int selector_system_setting_switch = 0x7f080562;
    public static final int selector_tag_item_button_collect = 0x7f080563;
    public static final int selector_tag_item_button_collected = 0x7f080564;
    public static final int selector_text_underline = 0x7f080565;
    public static final int selector_upgrade_button_bg = 0x7f080566;
    public static final int selector_viewpager_indicator_a30 = 0x7f080567;
    /**
     * selector_voice closes the selector_ run at 0x7f080568, position 1384.
     */
    public static final int selector_voice = 0x7f080568;
    /**
     * shap_pb_load_theme and shap_round_progress_bg (0x7f080569, 0x7f08056a) come before every
     * shape_ name. After the shared letters shap, '_' (0x5f) sorts below 'e' (0x65).
     */
    public static final int shap_pb_load_theme = 0x7f080569;
    public static final int shap_round_progress_bg = 0x7f08056a;
    /**
     * The shape_ run fills 0x7f08056b to 0x7f0805b6, 76 names (0x5b6 - 0x56b + 1). Digits inside
     * tails, such as transparent_50_radius30, are compared character by character like the rest of
     * the name.
     */
    public static final int shape_accompany_volume_seekbar_thumb = 0x7f08056b;
    public static final int shape_black_transparent_50_radius30_bg = 0x7f08056c;
    public static final int shape_center_video_text_bg = 0x7f08056d;
    public static final int shape_common_dialog_bg = 0x7f08056e;
    public static final int shape_community_home_content_title_bg_mv = 0x7f08056f;
    public static final int shape_community_home_content_title_bg_pk = 0x7f080570;
    public static final int shape_community_home_content_title_bg_record = 0x7f080571;
    public static final int shape_community_home_content_title_bg_report = 0x7f080572;
    public static final int shape_community_home_item_disc_center = 0x7f080573;
    public static final int shape_community_task_center_task_btn_receive = 0x7f080574;
    public static final int shape_community_task_center_task_btn_received = 0x7f080575;
    public static final int shape_community_task_center_task_btn_to_finish = 0x7f080576;
    public static final int shape_community_user_center_item_circle_bg = 0x7f080577;
    public static final int shape_detail_bg_favorite_empty = 0x7f080578;
    public static final int shape_detail_song_label_selected = 0x7f080579;
    /**
     * The five tag_song unselected names sort by their colour word (blue, green, purple, red,
     * yellow) at 0x7f08057a to 0x7f08057e. They come after song_label_selected because 's' sorts
     * below 't'.
     */
    public static final int shape_detail_tag_song_blue_unselected = 0x7f08057a;
    public static final int shape_detail_tag_song_green_unselected = 0x7f08057b;
    public static final int shape_detail_tag_song_purple_unselected = 0x7f08057c;
    public static final int shape_detail_tag_song_red_unselected = 0x7f08057d;
    public static final int shape_detail_tag_song_yellow_unselected = 0x7f08057e;
    public static final int shape_dialog = 0x7f08057f;
    public static final int shape_dialog_community_publish_bg = 0x7f080580;
    public static final int shape_dot_white = 0x7f080581;
    public static final int shape_download_video_bg = 0x7f080582;
    public static final int shape_downloading_bg = 0x7f080583;
    public static final int shape_dynamic_list_item_bg = 0x7f080584;
    public static final int shape_effect_seekbar_thumb = 0x7f080585;
    public static final int shape_grade_left_bg = 0x7f080586;
    public static final int shape_honor_pb = 0x7f080587;
    public static final int shape_illustrated_black_p20_radius20_bg = 0x7f080588;
    public static final int shape_integral_bg = 0x7f080589;
    public static final int shape_integral_mall_confirm_address = 0x7f08058a;
    public static final int shape_item_mine_datacollection_normal_bg = 0x7f08058b;
    public static final int shape_listen_to_good_card_a_bg = 0x7f08058c;
    public static final int shape_listen_to_good_card_b_bg = 0x7f08058d;
    public static final int shape_main_min_unread_message_red_point = 0x7f08058e;
    public static final int shape_main_okbox_dialog_qr_bg = 0x7f08058f;
    public static final int shape_main_skin_dynamic_bottom_title_bg = 0x7f080590;
    public static final int shape_main_skin_dynamic_child_song_bottom_title_bg = 0x7f080591;
    public static final int shape_main_skin_dynamic_hot_singer_bg = 0x7f080592;
    public static final int shape_main_skin_dynamic_singer_name_bg = 0x7f080593;
    public static final int shape_mine_data_favorite_empty_bg = 0x7f080594;
    public static final int shape_pb_bg_game_loading = 0x7f080595;
    public static final int shape_person_favorites_tab_indicator = 0x7f080596;
    public static final int shape_play_barrage_content_bg = 0x7f080597;
    /**
     * The play_dialog shapes sort on the text after play_dialog_, filling 0x7f080598 to
     * 0x7f08059d. black_radius9 precedes black_transparent because 'r' < 't'. pk_result and
     * search_song_edit come next, then white_p20 before white_radius6 because 'p' < 'r'.
     */
    public static final int shape_play_dialog_black_radius9_bg = 0x7f080598;
    public static final int shape_play_dialog_black_transparent_90_radius6_bg = 0x7f080599;
    public static final int shape_play_dialog_pk_result_bg = 0x7f08059a;
    public static final int shape_play_dialog_search_song_edit_bg = 0x7f08059b;
    public static final int shape_play_dialog_white_p20_radius4_bg = 0x7f08059c;
    public static final int shape_play_dialog_white_radius6_bg = 0x7f08059d;
    public static final int shape_play_menu_mode_tag_bg = 0x7f08059e;
    public static final int shape_play_pk_user_identity = 0x7f08059f;
    public static final int shape_play_setting_item_bg = 0x7f0805a0;
    public static final int shape_play_song_list_item_bg = 0x7f0805a1;
    public static final int shape_play_time_bg = 0x7f0805a2;
    /**
     * shape_rectangle_blue and shape_rectangle_yellow take 0x7f0805a3 and 0x7f0805a4, because 'b'
     * sorts below 'y'.
     */
    public static final int shape_rectangle_blue = 0x7f0805a3;
    public static final int shape_rectangle_yellow = 0x7f0805a4;
    public static final int shape_report_detail_avatar_bg = 0x7f0805a5;
    public static final int shape_score_shop_tab_indicator = 0x7f0805a6;
    public static final int shape_search_keyboard_nine_focused = 0x7f0805a7;
    public static final int shape_search_song_label_focused = 0x7f0805a8;
    public static final int shape_search_song_label_normal = 0x7f0805a9;
    public static final int shape_search_song_mark_focused = 0x7f0805aa;
    public static final int shape_search_song_mark_normal = 0x7f0805ab;
    /**
     * shape_skin_bottom_black precedes shape_skin_bottom_black_60 by the prefix rule, at
     * 0x7f0805ac and 0x7f0805ad.
     */
    public static final int shape_skin_bottom_black = 0x7f0805ac;
    public static final int shape_skin_bottom_black_60 = 0x7f0805ad;
    /**
     * The song_tag shapes focused, normal and selected take 0x7f0805ae to 0x7f0805b0 in the usual
     * f, n, s order.
     */
    public static final int shape_song_tag_focused = 0x7f0805ae;
    public static final int shape_song_tag_normal = 0x7f0805af;
    public static final int shape_song_tag_selected = 0x7f0805b0;
    public static final int shape_synthesis_dynamic_title_bg = 0x7f0805b1;
    public static final int shape_text_barrage_bg = 0x7f0805b2;
    public static final int shape_toast_custom_background = 0x7f0805b3;
    public static final int shape_upgrade_focused = 0x7f0805b4;
    public static final int shape_upgrade_normal = 0x7f0805b5;
    public static final int shape_what_you_like_label_bg = 0x7f0805b6;
    /**
     * tooltip_frame_dark and tooltip_frame_light end the list, dark first because 'd' sorts below
     * 'l'. tooltip_frame_light is at position 1464 (0x5b8), which makes 1465 fields in all.
     */
    public static final int tooltip_frame_dark = 0x7f0805b7;
    /**
     * This is the highest value in the class, 0x7f0805b8. A new name that sorts after this one
     * would take 0x7f0805b9 and leave every existing value alone. A name inserted anywhere earlier
     * shifts every later value up by one, so even an unrelated addition changes numbers used
     * elsewhere.
     */
    public static final int tooltip_frame_light = 0x7f0805b8;
}
