/*
 * Holds 576 named int constants in the nested ViewIds class, which other code reads as
 * ResourceIds.ViewIds.name; there are no methods and no mutable state. Every member is a public
 * static final int set from a literal, so each is a compile-time constant: javac copies the value
 * into any class that uses it, and the constant can serve as a switch case label. The first
 * eighteen constants are listed out of name order. The rest follow ASCII name order, with
 * uppercase names before lowercase ones, and their values rise along with the names.
 */
package com.bravitec.HZQG;

/**
 * Declared final, so it cannot be subclassed. Its only member is the nested ViewIds holder, which
 * groups the constants under one qualified name.
 */
public final class ResourceIds {

    /**
     * A static nested class, so its constants are reached as ResourceIds.ViewIds.x without any
     * instance of either class. Because callers hold copies of the inlined values, changing a
     * number here takes effect only in classes that are recompiled.
     */
    public static final class ViewIds {

        /**
         * auto (2131296311) and appbarLayout (2131296310), two lines below, fill the gap in the
         * sorted run between always (2131296309) and background_style_default (2131296312). Moving
         * one of these entries into sorted position does not change its value.
         */
        public static final int auto = 2131296311;

        public static final int normal = 2131296542;

        /**
         * none and normal are lowercase and distinct from NONE (2131296267) and NORMAL
         * (2131296268) further down. Java names are case-sensitive, so using the wrong case still
         * compiles but yields a different number.
         */
        public static final int none = 2131296541;

        public static final int appbarLayout = 2131296310;

        /**
         * cp_libs (2131296374) and ctLayout (2131296375) fit between course_video_dir_item_num
         * (2131296373) and custom (2131296376) in the sorted run.
         */
        public static final int cp_libs = 2131296374;

        public static final int ctLayout = 2131296375;

        /**
         * fl_video_container (2131296434) sits between fl_video1 (2131296433) and
         * fl_webview_container (2131296435). In ASCII '1' (49) sorts before '_' (95), which
         * explains that order.
         */
        public static final int fl_video_container = 2131296434;

        /**
         * pictureclass_gender_rv (2131296558) falls between pic_word_classify_rv (2131296557) and
         * pin (2131296559), because '_' (95) sorts before 't' (116).
         */
        public static final int pictureclass_gender_rv = 2131296558;

        /**
         * ptu, ptu_libs and ptu_pic_word (2131296564, 2131296565, 2131296567) surround ptu_mentor
         * (2131296566), which stays in the sorted run.
         */
        public static final int ptu = 2131296564;

        public static final int ptu_libs = 2131296565;

        public static final int ptu_pic_word = 2131296567;

        /**
         * sl_libs (2131296630), sl_pic_word (2131296632) and sl_video_classify (2131296637) fill
         * gaps among the sl_ entries below, for example between sl_homework_record (2131296629)
         * and sl_mentor (2131296631).
         */
        public static final int sl_libs = 2131296630;

        public static final int sl_pic_word = 2131296632;

        public static final int sl_video_classify = 2131296637;

        /**
         * tv_pic_title (2131296765), tv_pic_word_reader (2131296767) and tv_reader_word_reader
         * (2131296770) fill gaps among the tv_pic_ and tv_reader_ entries further down.
         */
        public static final int tv_pic_title = 2131296765;

        public static final int tv_pic_word_reader = 2131296767;

        public static final int tv_reader_word_reader = 2131296770;

        /**
         * videoclass_gender_rv (2131296814) falls between video_class_rl (2131296813) and
         * view_line (2131296815). It is the last out-of-order entry; the sorted run starts on the
         * next line.
         */
        public static final int videoclass_gender_rv = 2131296814;

        /**
         * CUSTOM holds the smallest value in the class, 2131296256. From here the names run in
         * ASCII order, so uppercase names come first: CUSTOM, EMPTY, and so on up to VERTICAL
         * (2131296269), then action0 (2131296270).
         */
        public static final int CUSTOM = 2131296256;

        public static final int EMPTY = 2131296257;

        public static final int ERROR = 2131296258;

        public static final int Full = 2131296259;

        public static final int GRID_HORIZONTAL = 2131296260;

        public static final int GRID_VERTICAL = 2131296261;

        public static final int HORIZONTAL = 2131296262;

        public static final int Half = 2131296263;

        public static final int LINEAR_HORIZONTAL = 2131296264;

        public static final int LINEAR_VERTICAL = 2131296265;

        public static final int LOADING = 2131296266;

        /**
         * NONE (2131296267) and NORMAL (2131296268) are separate constants from none (2131296541)
         * and normal (2131296542) at the top of the class.
         */
        public static final int NONE = 2131296267;

        public static final int NORMAL = 2131296268;

        public static final int VERTICAL = 2131296269;

        /**
         * action0 comes before action_1 because '0' (48) sorts before '_' (95) in ASCII.
         */
        public static final int action0 = 2131296270;

        public static final int action_1 = 2131296271;

        public static final int action_2 = 2131296272;

        public static final int action_3 = 2131296273;

        public static final int action_bar = 2131296274;

        public static final int action_bar_activity_content = 2131296275;

        public static final int action_bar_container = 2131296276;

        public static final int action_bar_root = 2131296277;

        public static final int action_bar_spinner = 2131296278;

        public static final int action_bar_subtitle = 2131296279;

        public static final int action_bar_title = 2131296280;

        public static final int action_container = 2131296281;

        public static final int action_context_bar = 2131296282;

        public static final int action_divider = 2131296283;

        public static final int action_homework_confirm_push = 2131296284;

        public static final int action_homework_record = 2131296285;

        public static final int action_image = 2131296286;

        public static final int action_info_notify = 2131296287;

        public static final int action_menu_divider = 2131296288;

        public static final int action_menu_presenter = 2131296289;

        public static final int action_mode_bar = 2131296290;

        public static final int action_mode_bar_stub = 2131296291;

        public static final int action_mode_close_button = 2131296292;

        public static final int action_score_record = 2131296293;

        public static final int action_sub_record = 2131296294;

        public static final int action_sync = 2131296295;

        public static final int action_text = 2131296296;

        /**
         * actions (2131296297) follows every action_ entry, because 's' (115) sorts after '_'
         * (95).
         */
        public static final int actions = 2131296297;

        public static final int activity_chooser_view_content = 2131296298;

        public static final int activity_guide_button = 2131296299;

        public static final int activity_guide_vp = 2131296300;

        public static final int activity_libs_list_item_look = 2131296301;

        public static final int activity_libs_list_item_looknum = 2131296302;

        public static final int activity_libs_list_item_tv = 2131296303;

        public static final int activity_libs_list_item_zan = 2131296304;

        public static final int activity_libs_list_item_zannum = 2131296305;

        public static final int add = 2131296306;

        public static final int alertTitle = 2131296307;

        public static final int all = 2131296308;

        /**
         * After always (2131296309) the next value in this run is background_style_default
         * (2131296312); appbarLayout and auto hold 2131296310 and 2131296311.
         */
        public static final int always = 2131296309;

        public static final int background_style_default = 2131296312;

        public static final int background_style_ripple = 2131296313;

        public static final int background_style_static = 2131296314;

        public static final int banner = 2131296315;

        public static final int bannerContainer = 2131296316;

        public static final int bannerTitle = 2131296317;

        public static final int bannerViewPager = 2131296318;

        /**
         * banner_meal (2131296319) comes after bannerViewPager (2131296318), because 'V' (86)
         * sorts before '_' (95).
         */
        public static final int banner_meal = 2131296319;

        public static final int banner_mentor = 2131296320;

        public static final int basic = 2131296321;

        public static final int beginning = 2131296322;

        public static final int bevel = 2131296323;

        public static final int bnb = 2131296324;

        public static final int bottom = 2131296325;

        public static final int bottom_navigation_bar_container = 2131296326;

        public static final int bottom_navigation_bar_item_container = 2131296327;

        public static final int bottom_navigation_bar_overLay = 2131296328;

        public static final int bt_del = 2131296329;

        public static final int btn_accept = 2131296330;

        public static final int btn_alert = 2131296331;

        public static final int btn_assign = 2131296332;

        public static final int btn_cancel = 2131296333;

        public static final int btn_cancel_sub = 2131296334;

        public static final int btn_confirm_argreement = 2131296335;

        public static final int btn_eval = 2131296336;

        public static final int btn_forget_pwd = 2131296337;

        public static final int btn_full_screen = 2131296338;

        public static final int btn_learn = 2131296339;

        public static final int btn_login = 2131296340;

        public static final int btn_nav_find_pwd = 2131296341;

        public static final int btn_next = 2131296342;

        public static final int btn_ok = 2131296343;

        public static final int btn_prov = 2131296344;

        public static final int btn_reader = 2131296345;

        public static final int btn_register = 2131296346;

        public static final int btn_see_the_class_table = 2131296347;

        public static final int btn_send_code = 2131296348;

        public static final int btn_sub_mentor = 2131296349;

        public static final int btn_subscribe = 2131296350;

        public static final int btn_subscribe_homework = 2131296351;

        public static final int btn_subscribe_rightnow = 2131296352;

        public static final int butt = 2131296353;

        public static final int buttonPanel = 2131296354;

        public static final int cancel_action = 2131296355;

        public static final int cb_confirm = 2131296356;

        public static final int cb_ready = 2131296357;

        public static final int cdb_start = 2131296358;

        public static final int center = 2131296359;

        public static final int center_crop = 2131296360;

        public static final int center_horizontal = 2131296361;

        public static final int center_inside = 2131296362;

        public static final int center_vertical = 2131296363;

        public static final int cfp = 2131296364;

        public static final int chains = 2131296365;

        public static final int checkbox = 2131296366;

        public static final int chronometer = 2131296367;

        public static final int circleIndicator = 2131296368;

        public static final int clip_horizontal = 2131296369;

        public static final int clip_vertical = 2131296370;

        public static final int collapseActionView = 2131296371;

        /**
         * The values 2131296374 and 2131296375, between course_video_dir_item_num and custom,
         * belong to cp_libs and ctLayout near the top.
         */
        public static final int contentPanel = 2131296372;

        public static final int course_video_dir_item_num = 2131296373;

        /**
         * custom (2131296376) differs from CUSTOM (2131296256); the two names differ only in case.
         */
        public static final int custom = 2131296376;

        public static final int customPanel = 2131296377;

        public static final int decor_content_parent = 2131296378;

        public static final int default_activity_button = 2131296379;

        public static final int design_bottom_sheet = 2131296380;

        public static final int design_menu_item_action_area = 2131296381;

        public static final int design_menu_item_action_area_stub = 2131296382;

        public static final int design_menu_item_text = 2131296383;

        public static final int design_navigation_view = 2131296384;

        public static final int disableHome = 2131296385;

        public static final int edit_query = 2131296386;

        public static final int end = 2131296387;

        public static final int end_padder = 2131296388;

        public static final int enterAlways = 2131296389;

        public static final int enterAlwaysCollapsed = 2131296390;

        public static final int et_code = 2131296391;

        public static final int et_mobile = 2131296392;

        public static final int et_new_pwd = 2131296393;

        public static final int et_password = 2131296394;

        public static final int et_passwordConfirm = 2131296395;

        public static final int et_subsribe_phonenum = 2131296396;

        public static final int et_subsribe_wechatnum = 2131296397;

        public static final int et_username = 2131296398;

        public static final int exitUntilCollapsed = 2131296399;

        public static final int expand_activities_button = 2131296400;

        public static final int expanded_menu = 2131296401;

        public static final int fill = 2131296402;

        public static final int fill_horizontal = 2131296403;

        public static final int fill_vertical = 2131296404;

        public static final int find_emotion_title = 2131296405;

        public static final int fit_center = 2131296406;

        public static final int fit_end = 2131296407;

        public static final int fit_start = 2131296408;

        public static final int fit_xy = 2131296409;

        public static final int fixed = 2131296410;

        public static final int fixed_bottom_navigation_badge = 2131296411;

        public static final int fixed_bottom_navigation_container = 2131296412;

        public static final int fixed_bottom_navigation_icon = 2131296413;

        public static final int fixed_bottom_navigation_layout = 2131296414;

        public static final int fixed_bottom_navigation_title = 2131296415;

        public static final int fl_1 = 2131296416;

        public static final int fl_2 = 2131296417;

        public static final int fl_avatar = 2131296418;

        public static final int fl_change_pwd = 2131296419;

        public static final int fl_clean_cache = 2131296420;

        public static final int fl_container = 2131296421;

        public static final int fl_content = 2131296422;

        public static final int fl_course_more = 2131296423;

        public static final int fl_headimg = 2131296424;

        public static final int fl_mobile = 2131296425;

        public static final int fl_nav_about = 2131296426;

        public static final int fl_nav_wifi = 2131296427;

        public static final int fl_nickname = 2131296428;

        public static final int fl_official_website = 2131296429;

        public static final int fl_subscribe_container = 2131296430;

        public static final int fl_version = 2131296431;

        public static final int fl_video = 2131296432;

        /**
         * The next value after fl_video1, 2131296434, is fl_video_container near the top, so
         * fl_webview_container follows with 2131296435.
         */
        public static final int fl_video1 = 2131296433;

        public static final int fl_webview_container = 2131296435;

        public static final int fragment_guide_image = 2131296436;

        public static final int fragment_home_banner = 2131296437;

        public static final int fragment_home_ll = 2131296438;

        public static final int front = 2131296439;

        public static final int frontToLast = 2131296440;

        public static final int gl_class_time = 2131296441;

        public static final int gv_recommend_item = 2131296442;

        public static final int gv_recommend_item_fee = 2131296443;

        public static final int gv_recommend_item_img = 2131296444;

        public static final int gv_recommend_item_num = 2131296445;

        public static final int gv_recommend_item_title = 2131296446;

        public static final int gw = 2131296447;

        public static final int highlight = 2131296448;

        public static final int home = 2131296449;

        /**
         * homeAsUp (2131296450) comes before home_discourse_library (2131296451), because 'A' (65)
         * sorts before '_' (95).
         */
        public static final int homeAsUp = 2131296450;

        public static final int home_discourse_library = 2131296451;

        public static final int home_emotionaltest = 2131296452;

        public static final int home_emotionaltest1 = 2131296453;

        public static final int home_emotionaltest2 = 2131296454;

        public static final int home_emotionaltest3 = 2131296455;

        public static final int home_fragment_recyclerview = 2131296456;

        public static final int home_listview_item_fee = 2131296457;

        public static final int home_listview_item_img = 2131296458;

        public static final int home_listview_item_readnum = 2131296459;

        public static final int home_listview_item_title = 2131296460;

        public static final int home_myfiles = 2131296461;

        public static final int home_recommend_gv = 2131296462;

        public static final int home_subscribe_rightnow = 2131296463;

        public static final int icon = 2131296464;

        public static final int icon_group = 2131296465;

        public static final int id_notification_download = 2131296466;

        public static final int ifRoom = 2131296467;

        public static final int ijkvv = 2131296468;

        public static final int image = 2131296469;

        public static final int img = 2131296470;

        public static final int img_info_dialog = 2131296471;

        public static final int indicatorInside = 2131296472;

        public static final int info = 2131296473;

        public static final int item_home_emotiontest_img = 2131296474;

        public static final int item_touch_helper_previous_elevation = 2131296475;

        public static final int iv_author_headimg = 2131296476;

        public static final int iv_avatar = 2131296477;

        public static final int iv_close = 2131296478;

        public static final int iv_course_recommend1 = 2131296479;

        public static final int iv_course_recommend2 = 2131296480;

        public static final int iv_course_recommend3 = 2131296481;

        public static final int iv_course_recommend4 = 2131296482;

        public static final int iv_cover_pic_word = 2131296483;

        public static final int iv_graphic = 2131296484;

        public static final int iv_icon = 2131296485;

        public static final int iv_image = 2131296486;

        public static final int iv_info_action = 2131296487;

        public static final int iv_info_icon = 2131296488;

        public static final int iv_libs = 2131296489;

        public static final int iv_look = 2131296490;

        public static final int iv_mentor_avatar = 2131296491;

        public static final int iv_thumbnail = 2131296492;

        public static final int iv_title_img = 2131296493;

        public static final int iv_video = 2131296494;

        public static final int iv_video_recommend1 = 2131296495;

        public static final int iv_video_recommend2 = 2131296496;

        public static final int iv_vip_icon = 2131296497;

        public static final int largeLabel = 2131296498;

        public static final int left = 2131296499;

        public static final int libs_classify_tv = 2131296500;

        public static final int libs_list_rv = 2131296501;

        public static final int line = 2131296502;

        public static final int line1 = 2131296503;

        public static final int line3 = 2131296504;

        public static final int listMode = 2131296505;

        public static final int list_item = 2131296506;

        public static final int listview_background_shape = 2131296507;

        public static final int ll_1 = 2131296508;

        public static final int ll_badge_container = 2131296509;

        public static final int ll_bulletin_board = 2131296510;

        public static final int ll_controller = 2131296511;

        public static final int ll_course2 = 2131296512;

        public static final int ll_course3 = 2131296513;

        public static final int ll_course4 = 2131296514;

        public static final int ll_feedback = 2131296515;

        public static final int ll_my_archive = 2131296516;

        public static final int ll_my_pkg = 2131296517;

        public static final int ll_news_notify = 2131296518;

        public static final int ll_parent = 2131296519;

        public static final int ll_pic_word_change = 2131296520;

        public static final int ll_radio_container = 2131296521;

        public static final int ll_root_view = 2131296522;

        public static final int ll_setting_center = 2131296523;

        public static final int ll_test_center = 2131296524;

        public static final int ll_tip_lib = 2131296525;

        public static final int ll_top = 2131296526;

        public static final int ll_video_change = 2131296527;

        public static final int lt_cache_size = 2131296528;

        public static final int masked = 2131296529;

        public static final int matrix = 2131296530;

        public static final int media_actions = 2131296531;

        public static final int middle = 2131296532;

        public static final int mini = 2131296533;

        public static final int miter = 2131296534;

        public static final int mode_default = 2131296535;

        public static final int mode_fixed = 2131296536;

        public static final int mode_shifting = 2131296537;

        public static final int multiply = 2131296538;

        public static final int navigation_header_container = 2131296539;

        /**
         * After never (2131296540) the values 2131296541 and 2131296542 belong to none and normal
         * at the top, so notification_background continues at 2131296543.
         */
        public static final int never = 2131296540;

        public static final int notification_background = 2131296543;

        public static final int notification_main_column = 2131296544;

        public static final int notification_main_column_container = 2131296545;

        public static final int numIndicator = 2131296546;

        public static final int numIndicatorInside = 2131296547;

        public static final int packed = 2131296548;

        public static final int parallax = 2131296549;

        public static final int parent = 2131296550;

        public static final int parentPanel = 2131296551;

        public static final int pb = 2131296552;

        public static final int pb_loading = 2131296553;

        public static final int pb_pic_word_change = 2131296554;

        public static final int pb_video_change = 2131296555;

        public static final int pi_guide = 2131296556;

        /**
         * The next value after this one, 2131296558, is pictureclass_gender_rv at the top, so pin
         * holds 2131296559.
         */
        public static final int pic_word_classify_rv = 2131296557;

        public static final int pin = 2131296559;

        public static final int progressBarCircularIndetermininate = 2131296560;

        public static final int progress_bar_parent = 2131296561;

        public static final int progress_circular = 2131296562;

        /**
         * After progress_horizontal (2131296563), ptu and ptu_libs at the top take 2131296564 and
         * 2131296565, before ptu_mentor (2131296566).
         */
        public static final int progress_horizontal = 2131296563;

        public static final int ptu_mentor = 2131296566;

        /**
         * radio (2131296568) follows ptu_pic_word (2131296567), which is declared at the top.
         */
        public static final int radio = 2131296568;

        public static final int rb_meal = 2131296569;

        public static final int request_cancel_sub = 2131296570;

        public static final int request_change_hot_question = 2131296571;

        public static final int request_change_recommend = 2131296572;

        public static final int request_check_update = 2131296573;

        public static final int request_confirm_agreement = 2131296574;

        public static final int request_get_course_libs = 2131296575;

        public static final int request_get_find_data = 2131296576;

        public static final int request_get_home_data = 2131296577;

        public static final int request_get_pic_words = 2131296578;

        public static final int request_get_videos = 2131296579;

        public static final int request_intention_input = 2131296580;

        public static final int request_logout = 2131296581;

        public static final int request_register = 2131296582;

        public static final int request_resetPwd = 2131296583;

        public static final int request_sendVerifyCode = 2131296584;

        public static final int request_subscribe_evaluate = 2131296585;

        public static final int request_subscribe_time = 2131296586;

        public static final int right = 2131296587;

        public static final int right_icon = 2131296588;

        public static final int right_side = 2131296589;

        public static final int rl_pic_word_header = 2131296590;

        public static final int round = 2131296591;

        public static final int rv = 2131296592;

        public static final int rv_book_dirs = 2131296593;

        public static final int rv_course_dir = 2131296594;

        public static final int rv_info_notify = 2131296595;

        public static final int rv_mentor_time = 2131296596;

        public static final int rv_mentors = 2131296597;

        public static final int rv_subscribe_record = 2131296598;

        /**
         * rv_subscribed_record sorts after rv_subscribe_record, because '_' (95) sorts before 'd'
         * (100).
         */
        public static final int rv_subscribed_record = 2131296599;

        public static final int sb_video = 2131296600;

        public static final int sc_only_wifi = 2131296601;

        public static final int screen = 2131296602;

        public static final int scroll = 2131296603;

        public static final int scrollIndicatorDown = 2131296604;

        public static final int scrollIndicatorUp = 2131296605;

        public static final int scrollView = 2131296606;

        /**
         * scrollable (2131296607) follows scrollView (2131296606), because 'V' (86) sorts before
         * 'a' (97).
         */
        public static final int scrollable = 2131296607;

        public static final int search_badge = 2131296608;

        public static final int search_bar = 2131296609;

        public static final int search_button = 2131296610;

        public static final int search_close_btn = 2131296611;

        public static final int search_edit_frame = 2131296612;

        public static final int search_go_btn = 2131296613;

        public static final int search_mag_icon = 2131296614;

        public static final int search_plate = 2131296615;

        public static final int search_src_text = 2131296616;

        public static final int search_voice_btn = 2131296617;

        public static final int select_dialog_listview = 2131296618;

        public static final int shifting_bottom_navigation_badge = 2131296619;

        public static final int shifting_bottom_navigation_container = 2131296620;

        public static final int shifting_bottom_navigation_icon = 2131296621;

        public static final int shifting_bottom_navigation_title = 2131296622;

        public static final int shortcut = 2131296623;

        public static final int showCustom = 2131296624;

        public static final int showHome = 2131296625;

        public static final int showTitle = 2131296626;

        public static final int sl = 2131296627;

        public static final int sl_homework = 2131296628;

        public static final int sl_homework_record = 2131296629;

        /**
         * sl_libs (2131296630) at the top fills the value between sl_homework_record and this
         * entry.
         */
        public static final int sl_mentor = 2131296631;

        /**
         * sl_pic_word at the top holds 2131296632, one below this entry's 2131296633.
         */
        public static final int sl_pic_word_dir = 2131296633;

        public static final int sl_pic_word_reader = 2131296634;

        public static final int sl_subscribe_record = 2131296635;

        public static final int sl_subscribed_record = 2131296636;

        /**
         * sl_video_classify at the top takes 2131296637, one below this entry.
         */
        public static final int sl_video_detail = 2131296638;

        public static final int smallLabel = 2131296639;

        public static final int snackbar_action = 2131296640;

        public static final int snackbar_text = 2131296641;

        public static final int snap = 2131296642;

        public static final int socialize_image_view = 2131296643;

        public static final int socialize_text_view = 2131296644;

        public static final int spacer = 2131296645;

        public static final int split_action_bar = 2131296646;

        public static final int spread = 2131296647;

        public static final int spread_inside = 2131296648;

        public static final int square = 2131296649;

        public static final int src_atop = 2131296650;

        public static final int src_in = 2131296651;

        public static final int src_over = 2131296652;

        public static final int srl_home = 2131296653;

        public static final int srl_libs = 2131296654;

        public static final int srl_subscribe = 2131296655;

        public static final int start = 2131296656;

        public static final int status_bar_latest_event_content = 2131296657;

        public static final int stroke = 2131296658;

        public static final int submenuarrow = 2131296659;

        public static final int submit_area = 2131296660;

        public static final int subscribe_cardview = 2131296661;

        public static final int subscribe_consultation_meal = 2131296662;

        public static final int subscribe_consultation_time = 2131296663;

        public static final int subscribe_evaluate_ratingbar_profess = 2131296664;

        public static final int subscribe_evaluate_ratingbar_real = 2131296665;

        public static final int subscribe_evaluate_ratingbar_score1 = 2131296666;

        public static final int subscribe_evaluate_ratingbar_score2 = 2131296667;

        public static final int subscribe_evaluate_ratingbar_score3 = 2131296668;

        public static final int subscribe_evaluate_ratingbar_service = 2131296669;

        public static final int subscribe_gender = 2131296670;

        public static final int subscribe_gender_boy = 2131296671;

        public static final int subscribe_gender_container = 2131296672;

        public static final int subscribe_gender_girl = 2131296673;

        public static final int subscribe_homework_ll = 2131296674;

        public static final int subscribe_homework_record_rv = 2131296675;

        public static final int subscribe_homework_suggestion = 2131296676;

        public static final int subscribe_homework_work = 2131296677;

        public static final int subscribe_homework_write = 2131296678;

        public static final int subscribe_score_checkbox = 2131296679;

        public static final int subscribe_score_edittext = 2131296680;

        public static final int subscribe_time_date = 2131296681;

        public static final int subscribe_time_enable_time = 2131296682;

        public static final int subscribe_time_grid = 2131296683;

        public static final int subscribe_time_headimg = 2131296684;

        public static final int subscribe_time_introduce = 2131296685;

        public static final int subscribe_time_name = 2131296686;

        public static final int subscribe_time_radio = 2131296687;

        public static final int subscribe_time_ratingbar = 2131296688;

        public static final int subscribe_time_ry = 2131296689;

        public static final int subscribe_time_toolbar = 2131296690;

        public static final int subscribe_trouble = 2131296691;

        public static final int subscribe_trouble_catch = 2131296692;

        public static final int subscribe_trouble_container1 = 2131296693;

        public static final int subscribe_trouble_container2 = 2131296694;

        public static final int subscribe_trouble_find = 2131296695;

        public static final int subscribe_trouble_fix = 2131296696;

        public static final int subscribe_trouble_up = 2131296697;

        public static final int switchPosition = 2131296698;

        public static final int tabMode = 2131296699;

        public static final int tab_pic_word_dir = 2131296700;

        public static final int tab_video_detail = 2131296701;

        public static final int tb_play = 2131296702;

        public static final int tb_selector = 2131296703;

        public static final int text = 2131296704;

        public static final int text2 = 2131296705;

        public static final int textSpacerNoButtons = 2131296706;

        public static final int textSpacerNoTitle = 2131296707;

        /**
         * textView2 sorts before text_input_password_toggle ('V' 86 before '_' 95), which in turn
         * sorts before textinput_counter ('_' before 'i' 105).
         */
        public static final int textView2 = 2131296708;

        public static final int text_input_password_toggle = 2131296709;

        public static final int textinput_counter = 2131296710;

        public static final int textinput_error = 2131296711;

        public static final int time = 2131296712;

        public static final int title = 2131296713;

        public static final int titleDividerNoCustom = 2131296714;

        public static final int titleView = 2131296715;

        public static final int title_template = 2131296716;

        public static final int toast_icon = 2131296717;

        public static final int toast_root = 2131296718;

        public static final int toast_text = 2131296719;

        public static final int toolbar = 2131296720;

        public static final int toolbar_line = 2131296721;

        public static final int top = 2131296722;

        public static final int topPanel = 2131296723;

        public static final int touch_outside = 2131296724;

        public static final int transition_current_scene = 2131296725;

        public static final int transition_layout_save = 2131296726;

        public static final int transition_scene_layoutid_cache = 2131296727;

        public static final int tv_author_name = 2131296728;

        public static final int tv_book_group_name = 2131296729;

        public static final int tv_consult_time = 2131296730;

        public static final int tv_course_introduction = 2131296731;

        public static final int tv_course_recommend_detail = 2131296732;

        public static final int tv_course_recommend_readnum = 2131296733;

        public static final int tv_course_recommend_title1 = 2131296734;

        public static final int tv_course_recommend_title2 = 2131296735;

        public static final int tv_course_recommend_title3 = 2131296736;

        public static final int tv_course_recommend_title4 = 2131296737;

        public static final int tv_current_time = 2131296738;

        public static final int tv_error = 2131296739;

        public static final int tv_find_recommend_learnnum = 2131296740;

        public static final int tv_graphic_name = 2131296741;

        public static final int tv_how_many = 2131296742;

        public static final int tv_info_detail = 2131296743;

        public static final int tv_info_dialog = 2131296744;

        public static final int tv_info_received = 2131296745;

        public static final int tv_info_title = 2131296746;

        public static final int tv_lecturer_detail = 2131296747;

        public static final int tv_lecturer_name = 2131296748;

        public static final int tv_libs_detail_content = 2131296749;

        public static final int tv_libs_detail_title = 2131296750;

        public static final int tv_like = 2131296751;

        public static final int tv_login_out = 2131296752;

        public static final int tv_meal_name = 2131296753;

        public static final int tv_meal_number = 2131296754;

        public static final int tv_meal_time = 2131296755;

        public static final int tv_mentor_background = 2131296756;

        public static final int tv_mentor_date = 2131296757;

        public static final int tv_mentor_info = 2131296758;

        public static final int tv_mentor_name = 2131296759;

        public static final int tv_mentor_time = 2131296760;

        public static final int tv_mobile = 2131296761;

        public static final int tv_msg = 2131296762;

        public static final int tv_my_profile = 2131296763;

        public static final int tv_pic_name = 2131296764;

        /**
         * tv_pic_title (2131296765) and tv_pic_word_reader (2131296767) at the top fall on either
         * side of this entry's 2131296766.
         */
        public static final int tv_pic_word_change = 2131296766;

        public static final int tv_reader_num = 2131296768;

        public static final int tv_reader_title = 2131296769;

        /**
         * tv_reader_word_reader at the top takes 2131296770, between tv_reader_title (2131296769)
         * and this entry's 2131296771.
         */
        public static final int tv_record_status = 2131296771;

        public static final int tv_register_agreement = 2131296772;

        public static final int tv_size = 2131296773;

        public static final int tv_sub_time = 2131296774;

        public static final int tv_subscribe_checktime = 2131296775;

        public static final int tv_subscribe_evaluate_checktime = 2131296776;

        public static final int tv_subscribe_evaluate_meal = 2131296777;

        public static final int tv_subscribe_homework_record_checktime = 2131296778;

        public static final int tv_subscribe_homework_record_meal = 2131296779;

        public static final int tv_subscribe_homework_record_work = 2131296780;

        public static final int tv_text = 2131296781;

        public static final int tv_time = 2131296782;

        public static final int tv_tip = 2131296783;

        public static final int tv_title = 2131296784;

        public static final int tv_total_time = 2131296785;

        public static final int tv_tutor_info_label = 2131296786;

        public static final int tv_update_content = 2131296787;

        public static final int tv_username = 2131296788;

        public static final int tv_version = 2131296789;

        public static final int tv_video_change = 2131296790;

        public static final int tv_video_dir_fee = 2131296791;

        public static final int tv_video_fee = 2131296792;

        public static final int tv_video_name = 2131296793;

        public static final int tv_video_num = 2131296794;

        public static final int tv_video_recommend_detail1 = 2131296795;

        public static final int tv_video_recommend_detail2 = 2131296796;

        public static final int tv_video_recommend_learnnum = 2131296797;

        public static final int tv_video_recommend_look_more = 2131296798;

        public static final int tv_video_recommend_status1 = 2131296799;

        public static final int tv_video_recommend_status2 = 2131296800;

        public static final int tv_video_recommend_title1 = 2131296801;

        public static final int tv_video_recommend_title2 = 2131296802;

        public static final int tv_video_status = 2131296803;

        public static final int tv_video_type = 2131296804;

        public static final int umeng_back = 2131296805;

        public static final int umeng_share_btn = 2131296806;

        public static final int umeng_socialize_follow = 2131296807;

        public static final int umeng_socialize_follow_check = 2131296808;

        public static final int umeng_socialize_titlebar = 2131296809;

        public static final int umeng_title = 2131296810;

        public static final int up = 2131296811;

        public static final int useLogo = 2131296812;

        public static final int video_class_rl = 2131296813;

        /**
         * videoclass_gender_rv at the top takes 2131296814, between video_class_rl (2131296813)
         * and this entry's 2131296815.
         */
        public static final int view_line = 2131296815;

        public static final int view_mask = 2131296816;

        public static final int view_offset_helper = 2131296817;

        public static final int view_toolbar_line = 2131296818;

        public static final int viewpager = 2131296819;

        public static final int viewpager_find_child = 2131296820;

        public static final int viewpager_pic_word_dir = 2131296821;

        public static final int viewpager_video_detail = 2131296822;

        public static final int visible = 2131296823;

        public static final int vpv = 2131296824;

        public static final int vpv_video_detail = 2131296825;

        public static final int webView = 2131296826;

        public static final int withText = 2131296827;

        public static final int wrap = 2131296828;

        public static final int wrap_content = 2131296829;

        public static final int wv_secondary = 2131296830;

        /**
         * wv_stair holds the largest value in the class, 2131296831. It is 575 above CUSTOM's
         * 2131296256 and still well below Integer.MAX_VALUE (2147483647), so every constant is a
         * positive int.
         */
        public static final int wv_stair = 2131296831;

    }
}
