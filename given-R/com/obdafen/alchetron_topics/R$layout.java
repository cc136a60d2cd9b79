/*
 * Maps each layout resource name to the int ID that view-inflation calls take, for example
 * setContentView(R.layout.alert_dialog_textview) in RankDescriptionActivity. Every field is a
 * public static final int with a constant initializer, so javac copies the value into each class
 * that reads it, and a changed value reaches callers only after they are recompiled as well. The
 * 205 values run without a gap from 2130903040 to 2130903244, in the same alphabetical order as
 * the names, so no two layouts share an ID.
 */
package com.obdafen.alchetron_topics;

/**
 * Final and made only of static constants, so the class is never subclassed and no instance is
 * needed to read a value.
 */
public final class R$layout {
    /**
     * First and lowest ID. Each following field is exactly one higher, so ac_image_gallery is
     * 2130903040 + 1 = 2130903041.
     */
    public static final int ac_home = 2130903040;
    public static final int ac_image_gallery = 2130903041;
    public static final int ac_image_grid = 2130903042;
    public static final int ac_image_list = 2130903043;
    /**
     * This ID is distinct from files_image_pager (2130903087) and image_pager (2130903111). Names
     * that look alike still point to separate layouts, so the caller must use the exact name.
     */
    public static final int ac_image_pager = 2130903044;
    public static final int activity_file_selection = 2130903045;
    public static final int add_queries = 2130903046;
    public static final int admin_topics_dynamic_listview = 2130903047;
    public static final int alert_dialog_tell = 2130903048;
    /**
     * RankDescriptionActivity inflates this layout and then casts findViewById(R.id.display) to
     * TextView. The layout must therefore keep a TextView with that id; without one, findViewById
     * returns null and the following setText throws NullPointerException.
     */
    public static final int alert_dialog_textview = 2130903049;
    public static final int background_progressbar = 2130903050;
    public static final int change_password_alert_dialog = 2130903051;
    public static final int chips_edittext = 2130903052;
    public static final int comment_delete_alert_dialog = 2130903053;
    public static final int comment_header = 2130903054;
    public static final int common_menu_bar = 2130903055;
    public static final int common_search = 2130903056;
    public static final int common_search_common_menu_bar = 2130903057;
    public static final int common_search_listview = 2130903058;
    public static final int contact_token = 2130903059;
    public static final int country_names_dynamic = 2130903060;
    public static final int country_selection_layout = 2130903061;
    public static final int create_new_group = 2130903062;
    public static final int create_new_topic = 2130903063;
    public static final int curve_shape_height = 2130903064;
    public static final int custom_friends_list = 2130903065;
    public static final int custom_loading = 2130903066;
    public static final int custom_photo_privacy = 2130903067;
    public static final int custom_search = 2130903068;
    public static final int custom_spinner_dialog = 2130903069;
    public static final int dial_to_verify_verification = 2130903070;
    public static final int edit_description = 2130903071;
    public static final int edit_dialog = 2130903072;
    public static final int edit_private_cloud_file_name = 2130903073;
    public static final int emoticons_grid = 2130903074;
    public static final int emoticons_item = 2130903075;
    public static final int emoticons_popup = 2130903076;
    public static final int faqs_header_view = 2130903077;
    public static final int faqs_listview = 2130903078;
    public static final int faqs_messages_dynamic = 2130903079;
    public static final int faqs_messages_listview = 2130903080;
    public static final int faqs_messages_search = 2130903081;
    public static final int faqs_queries_dynamic = 2130903082;
    public static final int faqs_search = 2130903083;
    public static final int file_explorer_files = 2130903084;
    public static final int file_explorer_files_list = 2130903085;
    public static final int files_header_view = 2130903086;
    public static final int files_image_pager = 2130903087;
    public static final int floating_buttons_view = 2130903088;
    /**
     * floating_edittext (2130903089) and floating_edittext_for_comment (2130903090) are two
     * separate layouts, even though one name is a prefix of the other.
     */
    public static final int floating_edittext = 2130903089;
    public static final int floating_edittext_for_comment = 2130903090;
    public static final int forgot_password = 2130903091;
    public static final int forgot_password_dialog = 2130903092;
    public static final int fragment_planet = 2130903093;
    public static final int gallery = 2130903094;
    public static final int gallery_item = 2130903095;
    public static final int gender_dialog_layout = 2130903096;
    public static final int group_details_header = 2130903097;
    public static final int group_members_dynamic = 2130903098;
    public static final int group_members_listview = 2130903099;
    public static final int header_view = 2130903100;
    public static final int home_notifications_dynamic = 2130903101;
    public static final int home_notifications_header_view = 2130903102;
    public static final int home_notifications_listview = 2130903103;
    public static final int home_notifications_search = 2130903104;
    public static final int home_page_photo_updates = 2130903105;
    public static final int home_page_topic_updates = 2130903106;
    public static final int home_page_updates_header_view = 2130903107;
    public static final int home_page_updates_listview = 2130903108;
    public static final int home_page_updates_search = 2130903109;
    public static final int home_page_updates_share_message = 2130903110;
    public static final int image_pager = 2130903111;
    public static final int images_progressbar = 2130903112;
    public static final int item_gallery_image = 2130903113;
    public static final int item_grid_image = 2130903114;
    public static final int item_list_image = 2130903115;
    public static final int item_pager_image = 2130903116;
    public static final int left_side_drawer = 2130903117;
    /**
     * list_single is 2130903118 and list_single_only is 2130903119. A name that shares a prefix
     * with another still selects a different layout.
     */
    public static final int list_single = 2130903118;
    public static final int list_single_only = 2130903119;
    public static final int list_view_display = 2130903120;
    /**
     * This field has the same name as R$string.login, but the values differ: 2130903121 here and
     * 2131296274 there. The class through which the name is read decides which kind of resource is
     * meant.
     */
    public static final int login = 2130903121;
    public static final int material_design_sliding_tab = 2130903122;
    public static final int menu_frame = 2130903123;
    public static final int message_reply_dynamic = 2130903124;
    public static final int message_reply_header = 2130903125;
    public static final int message_reply_photos_dynamic = 2130903126;
    public static final int message_reply_upload_group_photo = 2130903127;
    public static final int messages_dynamic = 2130903128;
    public static final int messages_header_view = 2130903129;
    public static final int messages_listview = 2130903130;
    public static final int messages_notifications = 2130903131;
    public static final int messages_reply_listview = 2130903132;
    public static final int messages_reply_search = 2130903133;
    public static final int messages_search = 2130903134;
    public static final int mobile_number_verification = 2130903135;
    public static final int my_network_friends = 2130903136;
    public static final int my_network_listview = 2130903137;
    public static final int my_network_search = 2130903138;
    public static final int my_request_friends = 2130903139;
    public static final int my_request_listview = 2130903140;
    public static final int my_request_search = 2130903141;
    public static final int my_share_messages_comments_listview = 2130903142;
    public static final int my_share_messages_dynamic = 2130903143;
    public static final int my_share_messages_dynamic_comments = 2130903144;
    public static final int my_share_messages_listview = 2130903145;
    public static final int my_share_messages_search = 2130903146;
    public static final int network_other_user_dynamic = 2130903147;
    public static final int network_other_user_listview = 2130903148;
    public static final int network_other_user_search = 2130903149;
    public static final int notification = 2130903150;
    public static final int other_user_aboutme_edit_dialog = 2130903151;
    public static final int other_user_dynamic_photos = 2130903152;
    public static final int other_user_photos_header_view = 2130903153;
    public static final int other_user_photos_listview = 2130903154;
    public static final int other_user_photos_search = 2130903155;
    public static final int other_user_topics_dynamic_listview = 2130903156;
    public static final int other_user_topics_listview = 2130903157;
    public static final int other_user_topics_search = 2130903158;
    public static final int pagination_view = 2130903159;
    public static final int photo_download_delete_dialog = 2130903160;
    public static final int photo_upload_horizontal = 2130903161;
    public static final int private_cloud_dynamic_files = 2130903162;
    public static final int private_cloud_dynamic_folders = 2130903163;
    public static final int private_cloud_files_listview = 2130903164;
    public static final int private_cloud_files_search = 2130903165;
    public static final int private_cloud_listview = 2130903166;
    public static final int private_cloud_search = 2130903167;
    public static final int prompts = 2130903168;
    public static final int queries_dynamic = 2130903169;
    public static final int queries_listview = 2130903170;
    public static final int queries_search = 2130903171;
    public static final int rank_alert_dialog = 2130903172;
    public static final int rank_dynamic = 2130903173;
    public static final int rank_header = 2130903174;
    public static final int rank_listview = 2130903175;
    public static final int rank_search = 2130903176;
    public static final int rank_search_action_bar = 2130903177;
    public static final int register = 2130903178;
    public static final int right_side_add_friend_header_view = 2130903179;
    public static final int right_side_friends_dynamic = 2130903180;
    public static final int right_side_profile_pic = 2130903181;
    public static final int right_side_similar_friend = 2130903182;
    public static final int right_side_similar_friend_listview = 2130903183;
    public static final int right_side_topics_dynamic = 2130903184;
    public static final int search_bar = 2130903185;
    public static final int search_layout = 2130903186;
    public static final int search_users_view = 2130903187;
    public static final int select_box_spinner = 2130903188;
    public static final int select_country_name = 2130903189;
    public static final int send_message_other_user = 2130903190;
    public static final int share_messages_edit_alert_dialog = 2130903191;
    public static final int sign_up_options = 2130903192;
    public static final int sign_up_with_fb = 2130903193;
    public static final int simple_dropdown_hint = 2130903194;
    public static final int slider_menu_list = 2130903195;
    public static final int sliding_click_icon = 2130903196;
    public static final int sliding_menu_items = 2130903197;
    public static final int sliding_menu_other_user_icon = 2130903198;
    public static final int spinner_textview = 2130903199;
    public static final int tab1 = 2130903200;
    public static final int tab2 = 2130903201;
    public static final int tell_footer_layout = 2130903202;
    public static final int tell_header_layout = 2130903203;
    public static final int topic_comments = 2130903204;
    public static final int topic_comments_listview = 2130903205;
    public static final int topics_dynamic_listview = 2130903206;
    public static final int topics_edit_dialog = 2130903207;
    public static final int topics_files = 2130903208;
    public static final int topics_files_home = 2130903209;
    public static final int topics_files_listview = 2130903210;
    public static final int topics_footer = 2130903211;
    public static final int topics_listview = 2130903212;
    public static final int upload_cover_photo = 2130903213;
    public static final int upload_new_cloud_file = 2130903214;
    public static final int upload_new_photo = 2130903215;
    public static final int upload_profile_photo = 2130903216;
    public static final int upload_selected_photos = 2130903217;
    public static final int upload_topic_files = 2130903218;
    public static final int user_dynamic_photos = 2130903219;
    public static final int user_dynamic_photos_comments = 2130903220;
    public static final int user_photos_comments_listview = 2130903221;
    public static final int user_photos_listview = 2130903222;
    public static final int user_photos_search = 2130903223;
    public static final int user_privacy_blocked_users = 2130903224;
    public static final int user_privacy_header_view = 2130903225;
    public static final int user_privacy_listview = 2130903226;
    public static final int user_privacy_search = 2130903227;
    public static final int user_profile_dynamic = 2130903228;
    public static final int user_profile_edit_dialog = 2130903229;
    public static final int user_profile_header_view = 2130903230;
    public static final int user_profile_listview = 2130903231;
    public static final int user_profile_search = 2130903232;
    public static final int webview = 2130903233;
    public static final int webview_edit_description = 2130903234;
    public static final int welcome = 2130903235;
    public static final int welcome_screen_pager_dynamic = 2130903236;
    public static final int welcome_to_alchetron_invite_header = 2130903237;
    public static final int welcome_to_alchetron_invites = 2130903238;
    public static final int welcome_to_alchetron_listview = 2130903239;
    public static final int welcome_to_alchetron_search = 2130903240;
    public static final int welcome_waiting_screen = 2130903241;
    public static final int widget = 2130903242;
    public static final int youtube_image_common_layout = 2130903243;
    /**
     * Last and highest ID. 2130903040 + 204 = 2130903244, which matches 205 fields with no gaps
     * and no repeats.
     */
    public static final int youtube_message_reply_right_layout = 2130903244;
}
