/*
 * Maps each string resource name to the int ID that text lookups take. All 181 fields are
 * constants that are inlined into callers at compile time, and their values fill 2131296256 to
 * 2131296436 with no gap or repeat. Unlike the layout IDs, the values do not follow the field
 * order. Fields are sorted by name, with capitalised names first, while app_name holds the lowest
 * value and adminIconSlidingMenu the highest. The value range does not overlap the ranges of the
 * other resource classes, so an ID cannot be taken for a layout, menu, style or XML ID.
 */
package com.obdafen.alchetron_topics;

public final class R$string {
    /**
     * CNew, Friends, Int and New come first because capital letters sort before lower-case ones.
     * Their values (2131296412, 2131296427, 2131296409 and 2131296411) all lie in the upper part
     * of the range.
     */
    public static final int CNew = 2131296412;
    public static final int Friends = 2131296427;
    public static final int Int = 2131296409;
    public static final int New = 2131296411;
    public static final int about = 2131296371;
    public static final int aboutme = 2131296370;
    /**
     * The four ac_name_image_ IDs run 2131296311 to 2131296314 in the order list, grid, pager,
     * gallery, not in the alphabetical order in which they are listed.
     */
    public static final int ac_name_image_gallery = 2131296314;
    public static final int ac_name_image_grid = 2131296312;
    public static final int ac_name_image_list = 2131296311;
    public static final int ac_name_image_pager = 2131296313;
    public static final int action_settings = 2131296257;
    public static final int action_websearch = 2131296376;
    public static final int admin = 2131296399;
    /**
     * This is the highest string ID, 2131296436, even though the field is listed near the top.
     */
    public static final int adminIconSlidingMenu = 2131296436;
    public static final int all = 2131296406;
    public static final int almostThere = 2131296435;
    public static final int already_registered = 2131296336;
    public static final int answer = 2131296382;
    /**
     * This is the lowest string ID, 2131296256. action_settings follows at 2131296257 and
     * hello_world at 2131296258.
     */
    public static final int app_name = 2131296256;
    public static final int app_not_available = 2131296377;
    public static final int askQuery = 2131296387;
    public static final int back = 2131296424;
    public static final int birthday = 2131296287;
    public static final int block = 2131296304;
    public static final int blocksomeone = 2131296418;
    public static final int browse = 2131296294;
    public static final int btn_display = 2131296261;
    /**
     * The button_image_ IDs run 2131296320 to 2131296325 in the order list, grid, pager, gallery,
     * topic, notifications, which differs from the listed order.
     */
    public static final int button_image_gallery = 2131296323;
    public static final int button_image_grid = 2131296321;
    public static final int button_image_list = 2131296320;
    public static final int button_image_notifications = 2131296325;
    public static final int button_image_pager = 2131296322;
    public static final int button_image_topic = 2131296324;
    public static final int callbackMsg = 2131296434;
    public static final int cancel = 2131296288;
    public static final int capture = 2131296295;
    public static final int changePasswordButton = 2131296433;
    public static final int changepassword = 2131296300;
    public static final int city = 2131296368;
    public static final int cityname = 2131296369;
    public static final int close = 2131296429;
    public static final int commentemptymessage = 2131296328;
    public static final int commenthint = 2131296332;
    public static final int confirmpassword = 2131296379;
    public static final int create = 2131296413;
    public static final int currentpassword = 2131296378;
    public static final int customVisibilityEmailId = 2131296395;
    public static final int descr_image = 2131296326;
    public static final int directories = 2131296404;
    public static final int doc = 2131296263;
    public static final int done = 2131296415;
    public static final int download = 2131296270;
    public static final int drawer_close = 2131296375;
    public static final int drawer_open = 2131296374;
    public static final int edit = 2131296416;
    public static final int email = 2131296276;
    public static final int email_signup = 2131296284;
    public static final int emailotheruser = 2131296277;
    public static final int emptylistview = 2131296271;
    public static final int error_config = 2131296335;
    public static final int ext = 2131296408;
    public static final int facebook_signup = 2131296286;
    public static final int facebookinvite = 2131296366;
    public static final int faqsHeaderTitle = 2131296384;
    public static final int faqsUserQuery = 2131296385;
    public static final int faqsUserQueryReply = 2131296386;
    public static final int faqsbutton = 2131296383;
    public static final int fbLogin = 2131296423;
    public static final int female = 2131296260;
    public static final int files = 2131296403;
    public static final int findContact = 2131296334;
    public static final int firstname = 2131296278;
    public static final int folderName = 2131296353;
    public static final int friendsSlidingMenu = 2131296390;
    /**
     * The six gcm_ IDs are consecutive but follow their own order: registered 2131296337,
     * unregistered 338, message 339, error 340, recoverable_error 341, deleted 342.
     */
    public static final int gcm_deleted = 2131296342;
    public static final int gcm_error = 2131296340;
    public static final int gcm_message = 2131296339;
    public static final int gcm_recoverable_error = 2131296341;
    public static final int gcm_registered = 2131296337;
    public static final int gcm_unregistered = 2131296338;
    public static final int gender = 2131296354;
    public static final int github = 2131296394;
    public static final int github_label = 2131296393;
    public static final int goUp = 2131296405;
    public static final int groupname = 2131296398;
    public static final int hello_world = 2131296258;
    public static final int help = 2131296432;
    public static final int homePageUpdates = 2131296309;
    public static final int images = 2131296262;
    public static final int invite = 2131296290;
    public static final int invitefriends = 2131296291;
    public static final int invitemessage = 2131296367;
    public static final int label_activity_examples = 2131296315;
    public static final int lastname = 2131296279;
    public static final int leave = 2131296396;
    public static final int loading = 2131296414;
    /**
     * This field has the same name as R$layout.login (2130903121). Here the value is 2131296274,
     * so the two never clash.
     */
    public static final int login = 2131296274;
    public static final int logout = 2131296296;
    public static final int mail = 2131296308;
    public static final int male = 2131296259;
    public static final int members = 2131296397;
    /**
     * The menu_item_ IDs take 2131296316 to 2131296319 in the order clear_memory_cache,
     * clear_disc_cache, pause_on_scroll, pause_on_fling.
     */
    public static final int menu_item_clear_disc_cache = 2131296317;
    public static final int menu_item_clear_memory_cache = 2131296316;
    public static final int menu_item_pause_on_fling = 2131296319;
    public static final int menu_item_pause_on_scroll = 2131296318;
    public static final int menu_settings = 2131296327;
    public static final int messagereplyhint = 2131296272;
    public static final int messages = 2131296306;
    public static final int messagesTab = 2131296305;
    public static final int missedCallAlert = 2131296422;
    public static final int mobileNumberMessage = 2131296419;
    public static final int mynetwork = 2131296355;
    public static final int mynetworkuserremoved = 2131296363;
    public static final int myrequest = 2131296297;
    public static final int mysharemessages = 2131296329;
    public static final int name = 2131296352;
    /**
     * This field differs from newpassword only in letter case. Java treats them as two fields,
     * 2131296428 here and 2131296380 for newpassword, so a slip in case silently selects the other
     * string.
     */
    public static final int newPassword = 2131296428;
    public static final int newpassword = 2131296380;
    public static final int no = 2131296281;
    public static final int noconnection = 2131296268;
    public static final int none = 2131296407;
    public static final int notificationticker = 2131296401;
    public static final int occupation = 2131296372;
    /**
     * The options_ IDs are consecutive in the order register 2131296348, unregister 349, clear
     * 350, exit 351, although they are listed as clear, exit, register, unregister.
     */
    public static final int options_clear = 2131296350;
    public static final int options_exit = 2131296351;
    public static final int options_register = 2131296348;
    public static final int options_unregister = 2131296349;
    public static final int or = 2131296285;
    public static final int otherusernetwork = 2131296356;
    public static final int otheruserphoto = 2131296358;
    public static final int otherusertopic = 2131296357;
    public static final int password = 2131296275;
    public static final int pdf = 2131296267;
    public static final int photoSlidingMenu = 2131296388;
    public static final int phototitle = 2131296360;
    public static final int ppt = 2131296265;
    public static final int privatecloud = 2131296298;
    public static final int profile_message = 2131296425;
    public static final int question = 2131296381;
    public static final int rank = 2131296292;
    public static final int rankSlidingMenu = 2131296391;
    public static final int rankalert = 2131296293;
    public static final int refresh = 2131296269;
    public static final int registered_already = 2131296283;
    public static final int requestsent = 2131296364;
    public static final int savebutton = 2131296333;
    public static final int search = 2131296331;
    public static final int selectStorage = 2131296410;
    public static final int sendRequest = 2131296426;
    public static final int server_register_error = 2131296346;
    /**
     * The server_ IDs run from server_registering (2131296343) through server_registered (344),
     * server_unregistered (345) and server_register_error (346) to server_unregister_error (347).
     */
    public static final int server_registered = 2131296344;
    public static final int server_registering = 2131296343;
    public static final int server_unregister_error = 2131296347;
    public static final int server_unregistered = 2131296345;
    public static final int share = 2131296361;
    public static final int sharedmessage = 2131296310;
    public static final int sharetell = 2131296307;
    public static final int signup = 2131296273;
    public static final int subject = 2131296400;
    public static final int submit = 2131296282;
    public static final int tagLine = 2131296431;
    public static final int tellSlidingMenu = 2131296389;
    public static final int title = 2131296359;
    public static final int to = 2131296402;
    public static final int topicName = 2131296373;
    public static final int upgrade = 2131296392;
    public static final int upload = 2131296289;
    public static final int userprivacy = 2131296299;
    public static final int userprivacyblock = 2131296303;
    public static final int userprivacyemailnotificationtitle = 2131296302;
    public static final int userprivacyemailtitle = 2131296301;
    public static final int userprofile = 2131296330;
    public static final int verificationMissCallMessage = 2131296421;
    public static final int verify = 2131296417;
    public static final int verifyMobileNumberMessage = 2131296420;
    public static final int videos = 2131296264;
    public static final int welcomeActivityMessage = 2131296430;
    public static final int whatsappinvite = 2131296365;
    public static final int with = 2131296362;
    public static final int xls = 2131296266;
    /**
     * yes is listed last, yet its value 2131296280 is near the bottom of the range, directly
     * before no (2131296281).
     */
    public static final int yes = 2131296280;
}
