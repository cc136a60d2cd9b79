/*
 * Android resource IDs for 304 drawables, each a static final int of the form 0x7F02xxxx. The low
 * 16 bits count entries from 0 (about_icon, 2130837504) to 303 (tab_indicator_text, 2130837807),
 * and each field is exactly one more than the field before it. Because every field is a
 * compile-time constant, javac copies its value into each class that reads it, so a changed number
 * only takes effect in callers that are recompiled. Each number must also match its entry in the
 * packaged resource table; a mismatch makes a lookup return a different drawable or throw
 * Resources.NotFoundException.
 */
package com.obdafen.alchetron_topics;

/**
 * The class is final and holds only constants, and being constant variables, its fields can serve
 * as case labels in a switch.
 */
public final class R$drawable {
	/**
	 * Entry 0 equals the type base 0x7F020000 itself, so subtracting 2130837504 from any field in
	 * this class gives its entry index; for example, 2130837633 minus that base is 129, the index
	 * of ic_launcher.
	 */
	public static final int about_icon = 2130837504;
	public static final int about_icon_about = 2130837505;
	/**
	 * Every value here is below Integer.MAX_VALUE (2147483647), and with 0x7F as the top byte the
	 * sign bit is never set, so all these IDs are positive ints.
	 */
	public static final int about_icon_home = 2130837506;
	public static final int about_icon_profile = 2130837507;
	/**
	 * abs__progress_medium_holo is the base plus 4 (2130837508); the doubled underscore belongs to
	 * the name, and Java code reaches this value only through that exact spelling.
	 */
	public static final int abs__progress_medium_holo = 2130837508;
	public static final int abs__spinner_48_inner_holo = 2130837509;
	public static final int abs__spinner_48_outer_holo = 2130837510;
	public static final int add_group_icon = 2130837511;
	public static final int add_icon = 2130837512;
	public static final int add_icon_floating = 2130837513;
	public static final int add_icon_with_background = 2130837514;
	public static final int admin_tag_textview = 2130837515;
	public static final int alchetron_logo = 2130837516;
	/**
	 * angel_40 is entry 13 (2130837517); the _40 ending that many names here share has no effect
	 * on the number.
	 */
	public static final int angel_40 = 2130837517;
	public static final int angry_40 = 2130837518;
	public static final int back_icon = 2130837519;
	public static final int bandit_40 = 2130837520;
	public static final int bartlett_40 = 2130837521;
	public static final int beer_40 = 2130837522;
	public static final int bell_icon = 2130837523;
	public static final int bigsmile_40 = 2130837524;
	public static final int bike_40 = 2130837525;
	public static final int blushing_40 = 2130837526;
	/**
	 * bottom_dot and bottom_dot_blue take the adjacent indices 23 and 24; a name that extends
	 * another is a separate resource with its own number.
	 */
	public static final int bottom_dot = 2130837527;
	public static final int bottom_dot_blue = 2130837528;
	public static final int bow_40 = 2130837529;
	public static final int brokenheart_40 = 2130837530;
	public static final int btn_check_label_background = 2130837531;
	public static final int btn_check_off_holo_dark = 2130837532;
	public static final int bubble_background = 2130837533;
	public static final int bug_40 = 2130837534;
	public static final int cake_40 = 2130837535;
	public static final int call_40 = 2130837536;
	public static final int camera = 2130837537;
	public static final int camera_large = 2130837538;
	public static final int cancel_icon = 2130837539;
	public static final int cancel_icon_floating = 2130837540;
	public static final int cash_40 = 2130837541;
	public static final int cat_40 = 2130837542;
	public static final int change_password_icon = 2130837543;
	/**
	 * chat_bubble_left through chat_img_mask_right hold 2130837544 to 2130837547, indices 40 to
	 * 43, with one number per name and no shared values.
	 */
	public static final int chat_bubble_left = 2130837544;
	public static final int chat_bubble_right = 2130837545;
	public static final int chat_img_mask_left = 2130837546;
	public static final int chat_img_mask_right = 2130837547;
	public static final int check_height1 = 2130837548;
	public static final int chip_icon = 2130837549;
	public static final int chips_icon = 2130837550;
	public static final int circle_shape = 2130837551;
	public static final int circular_progress_bar = 2130837552;
	public static final int clapping_40 = 2130837553;
	public static final int close_icon = 2130837554;
	public static final int close_iconold = 2130837555;
	public static final int cloud_icon = 2130837556;
	public static final int cloud_icon_sliding_menu = 2130837557;
	public static final int coffee_40 = 2130837558;
	/**
	 * The five com_shamanland_fab_ entries sit at 2130837559 to 2130837563, indices 55 to 59,
	 * between coffee_40 (54) and comment_icon_1 (60).
	 */
	public static final int com_shamanland_fab_circle_mini = 2130837559;
	public static final int com_shamanland_fab_circle_normal = 2130837560;
	public static final int com_shamanland_fab_mini = 2130837561;
	public static final int com_shamanland_fab_normal = 2130837562;
	public static final int com_shamanland_fab_shadow = 2130837563;
	/**
	 * comment_icon_1 is entry 60 (2130837564); the trailing 1 in its name has no link to that
	 * index.
	 */
	public static final int comment_icon_1 = 2130837564;
	public static final int cool_40 = 2130837565;
	public static final int crying_40 = 2130837566;
	public static final int curve_shape = 2130837567;
	public static final int custom_loading_drawable = 2130837568;
	public static final int custom_privacy = 2130837569;
	public static final int custom_spinner_icon = 2130837570;
	public static final int customcheckbox = 2130837571;
	public static final int customcheckbox_background = 2130837572;
	public static final int dancing_40 = 2130837573;
	/**
	 * default_button and default_button_pressed are two separate IDs, indices 70 and 71; passing
	 * one where the other is meant still compiles, because both are plain ints.
	 */
	public static final int default_button = 2130837574;
	public static final int default_button_pressed = 2130837575;
	public static final int default_icon2 = 2130837576;
	public static final int default_icon2_old = 2130837577;
	public static final int devil_40 = 2130837578;
	public static final int directory_up = 2130837579;
	public static final int directory_upa = 2130837580;
	public static final int document_gray = 2130837581;
	public static final int dog_40 = 2130837582;
	public static final int doh_40 = 2130837583;
	public static final int drawer_icon = 2130837584;
	public static final int drawer_icon_big = 2130837585;
	public static final int drawer_shadow = 2130837586;
	public static final int drink_40 = 2130837587;
	public static final int drunk_40 = 2130837588;
	public static final int dull_40 = 2130837589;
	public static final int edit_icon = 2130837590;
	/**
	 * edit_icon_ (index 87) differs from edit_icon (86) only by its trailing underscore, and
	 * editicon at index 92 is a third, separate entry; the compiler cannot catch a mix-up between
	 * them.
	 */
	public static final int edit_icon_ = 2130837591;
	public static final int edit_icon_about = 2130837592;
	public static final int edit_icon_actual = 2130837593;
	public static final int edit_icon_floating = 2130837594;
	public static final int edit_text_design = 2130837595;
	public static final int editicon = 2130837596;
	public static final int email_notification_icon_off = 2130837597;
	public static final int email_notification_icon_on = 2130837598;
	public static final int emo_40 = 2130837599;
	public static final int emoticon_button = 2130837600;
	public static final int envy_40 = 2130837601;
	public static final int evilgrin_40 = 2130837602;
	public static final int fab_label_background = 2130837603;
	public static final int facepalm_40 = 2130837604;
	public static final int faqs = 2130837605;
	public static final int faqs_messages = 2130837606;
	public static final int file_icon = 2130837607;
	public static final int files_curve_shape = 2130837608;
	public static final int fingerscrossed_40 = 2130837609;
	public static final int floating_edit_text_design = 2130837610;
	public static final int flower_40 = 2130837611;
	public static final int folder = 2130837612;
	public static final int friend = 2130837613;
	public static final int friend_icon = 2130837614;
	public static final int friend_icon_about = 2130837615;
	public static final int friend_icon_sliding_menu = 2130837616;
	public static final int gallery_icon = 2130837617;
	public static final int gallery_icon_large = 2130837618;
	public static final int giggle_40 = 2130837619;
	public static final int gira = 2130837620;
	public static final int gridview_list_selector = 2130837621;
	public static final int group = 2130837622;
	public static final int handshake_40 = 2130837623;
	public static final int happy_40 = 2130837624;
	public static final int headbang_40 = 2130837625;
	public static final int heart_40 = 2130837626;
	public static final int heidy_40 = 2130837627;
	public static final int hi_40 = 2130837628;
	public static final int highfive_40 = 2130837629;
	public static final int home_icon = 2130837630;
	public static final int hug_40 = 2130837631;
	public static final int ic_drawer = 2130837632;
	/**
	 * ic_launcher is 2130837633, hexadecimal 0x7F020081: the 0x7F and 0x02 bytes are the same for
	 * every field here, and 0x81 is entry 129.
	 */
	public static final int ic_launcher = 2130837633;
	public static final int idea_40 = 2130837634;
	/**
	 * image_684582 is 2130837635, entry 131; the digits in the name play no part in the value,
	 * which follows from the field's place in the sequence.
	 */
	public static final int image_684582 = 2130837635;
	public static final int image_748564 = 2130837636;
	/**
	 * imagefive to imagetwo run from 2130837637 to 2130837642 in name order, so imagefive (133)
	 * comes before imageone (135); their numbers do not follow the words in their names.
	 */
	public static final int imagefive = 2130837637;
	public static final int imagefour = 2130837638;
	public static final int imageone = 2130837639;
	public static final int imagesix = 2130837640;
	public static final int imagethree = 2130837641;
	public static final int imagetwo = 2130837642;
	public static final int inlove_40 = 2130837643;
	public static final int invite_icon = 2130837644;
	public static final int invite_icon_sliding_menu = 2130837645;
	public static final int itwasntme_40 = 2130837646;
	public static final int key_icon = 2130837647;
	public static final int kiss_40 = 2130837648;
	public static final int lalala_40 = 2130837649;
	public static final int lipssealed_40 = 2130837650;
	public static final int list_divider = 2130837651;
	public static final int listview_background = 2130837652;
	public static final int location = 2130837653;
	public static final int location_icon_about = 2130837654;
	public static final int logout_icon = 2130837655;
	public static final int mail_40 = 2130837656;
	public static final int makeup_40 = 2130837657;
	public static final int malthe_40 = 2130837658;
	public static final int menuicon = 2130837659;
	public static final int messages_icon = 2130837660;
	public static final int messages_icon_about = 2130837661;
	public static final int messages_icon_floating = 2130837662;
	public static final int messages_icon_profile = 2130837663;
	public static final int mmm_40 = 2130837664;
	public static final int mooning_40 = 2130837665;
	public static final int movie_40 = 2130837666;
	public static final int muscle_40 = 2130837667;
	public static final int music_40 = 2130837668;
	public static final int nerd_40 = 2130837669;
	/**
	 * network_privacy (166), self_privacy (228) and world_privacy (295) share a suffix but sit far
	 * apart, because each ID follows the name's place in the full sequence, not any grouping.
	 */
	public static final int network_privacy = 2130837670;
	public static final int network_spinner_icon = 2130837671;
	public static final int network_spinner_icon_1 = 2130837672;
	public static final int network_spinner_icon_tell = 2130837673;
	public static final int network_spinner_icon_tell_1 = 2130837674;
	public static final int ninja_40 = 2130837675;
	public static final int no_40 = 2130837676;
	public static final int nod_40 = 2130837677;
	public static final int notification_badge = 2130837678;
	public static final int oliver_40 = 2130837679;
	public static final int on_focus_checkbox = 2130837680;
	public static final int on_focus_image_preview_small = 2130837681;
	/**
	 * The field named one holds entry 178 (2130837682), not 1, so a name says nothing about its
	 * number.
	 */
	public static final int one = 2130837682;
	public static final int party_40 = 2130837683;
	public static final int phone_40 = 2130837684;
	public static final int photo = 2130837685;
	public static final int photo_icon = 2130837686;
	public static final int photo_icon_ = 2130837687;
	public static final int photo_icon_about = 2130837688;
	public static final int photo_icon_sliding_menu = 2130837689;
	public static final int photo_loading_background = 2130837690;
	public static final int photo_title_bck = 2130837691;
	public static final int pizza_40 = 2130837692;
	public static final int play_icon = 2130837693;
	public static final int play_icon_1 = 2130837694;
	public static final int poolparty_40 = 2130837695;
	public static final int priidu_40 = 2130837696;
	public static final int profile = 2130837697;
	public static final int prototype_rank_icon = 2130837698;
	public static final int puking_40 = 2130837699;
	public static final int punch_40 = 2130837700;
	public static final int queries = 2130837701;
	public static final int question_icon = 2130837702;
	public static final int rain_40 = 2130837703;
	public static final int rank_dragon_about_icon = 2130837704;
	public static final int rank_dragon_icon_sliding_menu = 2130837705;
	public static final int rank_prototype_icon_sliding_menu = 2130837706;
	public static final int rank_spell_bond_about_icon = 2130837707;
	public static final int rank_spellbound_icons_sliding_menu = 2130837708;
	public static final int rank_upgrade_icon = 2130837709;
	public static final int rankdragon = 2130837710;
	public static final int rankprototype = 2130837711;
	public static final int rankspellbound = 2130837712;
	public static final int remove_icon = 2130837713;
	public static final int request_icon = 2130837714;
	public static final int retry_drawable_ = 2130837715;
	public static final int right_side_curve_shape = 2130837716;
	public static final int rock_40 = 2130837717;
	public static final int rofl_40 = 2130837718;
	/**
	 * The seven round_shape_ names hold 2130837719 to 2130837725, entries 215 to 221, and each is
	 * a distinct int even though they share a prefix.
	 */
	public static final int round_shape_doc = 2130837719;
	public static final int round_shape_images = 2130837720;
	public static final int round_shape_other_file_types = 2130837721;
	public static final int round_shape_pdf = 2130837722;
	public static final int round_shape_ppt = 2130837723;
	public static final int round_shape_videos = 2130837724;
	public static final int round_shape_xls = 2130837725;
	public static final int rounded_corner_for_group_image = 2130837726;
	public static final int rounded_corner_textview = 2130837727;
	public static final int rounded_corner_welcome_screen = 2130837728;
	public static final int rounded_floating_button_label = 2130837729;
	public static final int sadsmile_40 = 2130837730;
	/**
	 * searchicon is 2130837731, entry 227, which is 0xE3 in the low 16 bits.
	 */
	public static final int searchicon = 2130837731;
	public static final int self_privacy = 2130837732;
	public static final int self_spinner_icon = 2130837733;
	public static final int send_msg_icon = 2130837734;
	public static final int send_photo_icon = 2130837735;
	public static final int setting_icon = 2130837736;
	public static final int shadow = 2130837737;
	public static final int shake_40 = 2130837738;
	public static final int sheep_40 = 2130837739;
	public static final int skype_40 = 2130837740;
	public static final int sleepy_40 = 2130837741;
	public static final int smile_40 = 2130837742;
	public static final int smirk_40 = 2130837743;
	public static final int smoking_40 = 2130837744;
	public static final int space = 2130837745;
	public static final int speechless_40 = 2130837746;
	public static final int splash_screen_image = 2130837747;
	public static final int star_40 = 2130837748;
	/**
	 * stat_sys_upload and stat_sys_upload_anim5 are entries 245 and 246; both IDs belong to this
	 * app's package, as the 0x7F high byte of 2130837749 shows, not to the platform's.
	 */
	public static final int stat_sys_upload = 2130837749;
	public static final int stat_sys_upload_anim5 = 2130837750;
	public static final int sunshine_40 = 2130837751;
	public static final int surprised_40 = 2130837752;
	public static final int swear_40 = 2130837753;
	public static final int sweating_40 = 2130837754;
	public static final int talking_40 = 2130837755;
	public static final int talktothehand_40 = 2130837756;
	public static final int tauri_40 = 2130837757;
	/**
	 * tell is entry 254 and telld is entry 260; the five tell_icon names between them fill 255 to
	 * 259, so the run stays contiguous.
	 */
	public static final int tell = 2130837758;
	public static final int tell_icon = 2130837759;
	public static final int tell_icon_ = 2130837760;
	public static final int tell_icon_1 = 2130837761;
	public static final int tell_icon_actual = 2130837762;
	public static final int tell_icon_sliding_menu = 2130837763;
	public static final int telld = 2130837764;
	public static final int test_img = 2130837765;
	public static final int textview_background = 2130837766;
	public static final int thinking_40 = 2130837767;
	public static final int tick_icon = 2130837768;
	public static final int time_40 = 2130837769;
	public static final int tmi_40 = 2130837770;
	public static final int toast_frame = 2130837771;
	public static final int toivo_40 = 2130837772;
	public static final int tongueout_40 = 2130837773;
	public static final int topic = 2130837774;
	/**
	 * topic15x17 is 2130837775, which is 0x7F02010F with entry 271; the 15x17 in its name has no
	 * bearing on the value.
	 */
	public static final int topic15x17 = 2130837775;
	public static final int topic_icon = 2130837776;
	public static final int topic_icon_about = 2130837777;
	public static final int topic_icon_sliding_menu = 2130837778;
	public static final int topiciconfive = 2130837779;
	public static final int topiciconfour = 2130837780;
	public static final int topiciconone = 2130837781;
	public static final int topiciconsix = 2130837782;
	public static final int topiciconthree = 2130837783;
	public static final int topicicontwo = 2130837784;
	public static final int topics_icon = 2130837785;
	/**
	 * transparent_back, transparent_back_small and transparent_cut are entries 282, 283 and 284,
	 * each its own int, so a caller holding one never resolves another.
	 */
	public static final int transparent_back = 2130837786;
	public static final int transparent_back_small = 2130837787;
	public static final int transparent_cut = 2130837788;
	public static final int tumbleweed_40 = 2130837789;
	/**
	 * volt_icon and volt_icon_for_notification are entries 286 and 287 (2130837790 and
	 * 2130837791), one apart like every pair of neighbours in this class.
	 */
	public static final int volt_icon = 2130837790;
	public static final int volt_icon_for_notification = 2130837791;
	public static final int wait_40 = 2130837792;
	public static final int waiting_40 = 2130837793;
	public static final int wfh_40 = 2130837794;
	public static final int whew_40 = 2130837795;
	public static final int white_shadow = 2130837796;
	public static final int wink_40 = 2130837797;
	public static final int wondering_40 = 2130837798;
	public static final int world_privacy = 2130837799;
	public static final int world_spinner_icon = 2130837800;
	public static final int worried_40 = 2130837801;
	public static final int yawning_40 = 2130837802;
	public static final int yes_40 = 2130837803;
	/**
	 * The last four fields leave name order but keep the sequence: pressed_color is 2130837804,
	 * entry 300, right after yes_40 at 299, and normal_color is 301.
	 */
	public static final int pressed_color = 2130837804;
	public static final int normal_color = 2130837805;
	public static final int menu_full_background = 2130837806;
	/**
	 * tab_indicator_text is 2130837807, or 0x7F02012F, entry 303 and the highest in the class; 304
	 * entries use a small part of the 16-bit entry field, which tops out at 65535.
	 */
	public static final int tab_indicator_text = 2130837807;
}
