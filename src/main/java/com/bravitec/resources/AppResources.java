/*
 * Defines integer identifiers in four nested holder classes: IdRes, DrawableRes, LayoutRes and
 * ColorRes. Each holds only public static final int fields with hex literal values, so there is no
 * state, no method and no required call order. Each class keeps its own upper 16 bits (0x7f09,
 * 0x7f08, 0x7f0b, 0x7f06), and within each class the values are distinct, so no two constants in
 * the file share a value. Because every field is a compile-time constant, Java copies its number
 * into the classes that read it, so a changed value reaches a caller only after that caller is
 * recompiled.
 */
package com.bravitec.resources;

/**
 * AppResources declares no fields or methods of its own and only scopes the holder classes, so a
 * constant is reached through two qualifiers, as in AppResources.ColorRes.red. All values are
 * plain int, so the compiler cannot tell an IdRes value from a LayoutRes one; passing the wrong
 * kind compiles without complaint.
 */
public final class AppResources {

  /**
   * IdRes values run from 0x7f090000 (CUSTOM) to 0x7f09023f (wv_stair) and strictly rise in
   * declaration order. That order matches the ASCII order of the names. Upper-case names such as
   * VERTICAL come before lower-case ones such as action0, and HORIZONTAL comes before Half because
   * 'O' sorts before 'a'.
   */
  public static final class IdRes {

    /**
     * CUSTOM and the lower-case custom further down are separate fields, since Java names are
     * case-sensitive. They hold 0x7f090000 and 0x7f090078, so using one where the other is meant
     * gives a different identifier, not a compile error.
     */
    public static final int CUSTOM = 0x7f090000;

    public static final int EMPTY = 0x7f090001;

    public static final int ERROR = 0x7f090002;

    /**
     * Full (0x7f090003) and Half (0x7f090007) keep their mixed-case spelling and must be
     * referenced exactly so, as AppResources.IdRes.Full.
     */
    public static final int Full = 0x7f090003;

    public static final int GRID_HORIZONTAL = 0x7f090004;

    public static final int GRID_VERTICAL = 0x7f090005;

    public static final int HORIZONTAL = 0x7f090006;

    public static final int Half = 0x7f090007;

    public static final int LINEAR_HORIZONTAL = 0x7f090008;

    public static final int LINEAR_VERTICAL = 0x7f090009;

    public static final int LOADING = 0x7f09000a;

    /**
     * NONE (0x7f09000b) and none (0x7f09011d) differ only in case, as do NORMAL (0x7f09000c) and
     * normal (0x7f09011e). Their values differ, so one switch can list both fields of each pair as
     * case labels without a duplicate-label error.
     */
    public static final int NONE = 0x7f09000b;

    public static final int NORMAL = 0x7f09000c;

    public static final int VERTICAL = 0x7f09000d;

    /**
     * Values are not consecutive. action0 is 0x7f09000e, but the next field, action_bar, is
     * 0x7f090012. An identifier therefore cannot be reached by adding an offset to a neighbour;
     * the field has to be named.
     */
    public static final int action0 = 0x7f09000e;

    public static final int action_bar = 0x7f090012;

    public static final int action_bar_activity_content = 0x7f090013;

    public static final int action_bar_container = 0x7f090014;

    public static final int action_bar_root = 0x7f090015;

    public static final int action_bar_spinner = 0x7f090016;

    public static final int action_bar_subtitle = 0x7f090017;

    public static final int action_bar_title = 0x7f090018;

    public static final int action_container = 0x7f090019;

    public static final int action_context_bar = 0x7f09001a;

    public static final int action_divider = 0x7f09001b;

    public static final int action_image = 0x7f09001e;

    public static final int action_menu_divider = 0x7f090020;

    public static final int action_menu_presenter = 0x7f090021;

    public static final int action_mode_bar = 0x7f090022;

    public static final int action_mode_bar_stub = 0x7f090023;

    public static final int action_mode_close_button = 0x7f090024;

    public static final int action_text = 0x7f090028;

    public static final int actions = 0x7f090029;

    public static final int activity_chooser_view_content = 0x7f09002a;

    public static final int add = 0x7f090032;

    public static final int alertTitle = 0x7f090033;

    public static final int all = 0x7f090034;

    public static final int always = 0x7f090035;

    public static final int auto = 0x7f090037;

    public static final int beginning = 0x7f090042;

    public static final int bottom = 0x7f090045;

    public static final int bt_del = 0x7f090049;

    /**
     * The btn_ fields take 0x7f09004a, 0x7f09004b, 0x7f09004d, 0x7f090052 and 0x7f090057 in name
     * order. The uneven steps show again that neighbouring names need not hold neighbouring
     * values.
     */
    public static final int btn_accept = 0x7f09004a;

    public static final int btn_alert = 0x7f09004b;

    public static final int btn_cancel = 0x7f09004d;

    public static final int btn_full_screen = 0x7f090052;

    public static final int btn_ok = 0x7f090057;

    public static final int buttonPanel = 0x7f090062;

    public static final int cancel_action = 0x7f090063;

    public static final int center = 0x7f090067;

    public static final int center_horizontal = 0x7f090069;

    public static final int center_vertical = 0x7f09006b;

    public static final int checkbox = 0x7f09006e;

    public static final int chronometer = 0x7f09006f;

    public static final int clip_horizontal = 0x7f090071;

    public static final int clip_vertical = 0x7f090072;

    public static final int collapseActionView = 0x7f090073;

    public static final int contentPanel = 0x7f090074;

    public static final int custom = 0x7f090078;

    public static final int customPanel = 0x7f090079;

    public static final int decor_content_parent = 0x7f09007a;

    public static final int default_activity_button = 0x7f09007b;

    public static final int design_bottom_sheet = 0x7f09007c;

    /**
     * design_menu_item_action_area appears here as 0x7f09007d and again in LayoutRes as
     * 0x7f0b0042. Statically importing the members of both classes makes the simple name ambiguous
     * at any use, so qualify it with IdRes or LayoutRes to get the intended value.
     */
    public static final int design_menu_item_action_area = 0x7f09007d;

    public static final int design_menu_item_action_area_stub = 0x7f09007e;

    public static final int design_menu_item_text = 0x7f09007f;

    public static final int design_navigation_view = 0x7f090080;

    public static final int disableHome = 0x7f090081;

    public static final int edit_query = 0x7f090082;

    public static final int end = 0x7f090083;

    public static final int end_padder = 0x7f090084;

    public static final int enterAlways = 0x7f090085;

    public static final int enterAlwaysCollapsed = 0x7f090086;

    public static final int exitUntilCollapsed = 0x7f09008f;

    public static final int expand_activities_button = 0x7f090090;

    public static final int expanded_menu = 0x7f090091;

    public static final int fill = 0x7f090092;

    public static final int fill_horizontal = 0x7f090093;

    public static final int fill_vertical = 0x7f090094;

    public static final int fixed = 0x7f09009a;

    public static final int home = 0x7f0900c1;

    public static final int homeAsUp = 0x7f0900c2;

    public static final int icon = 0x7f0900d0;

    public static final int icon_group = 0x7f0900d1;

    public static final int id_notification_download = 0x7f0900d2;

    public static final int ifRoom = 0x7f0900d3;

    public static final int ijkvv = 0x7f0900d4;

    public static final int image = 0x7f0900d5;

    public static final int img_info_dialog = 0x7f0900d7;

    public static final int info = 0x7f0900d9;

    public static final int item_touch_helper_previous_elevation = 0x7f0900db;

    public static final int iv_icon = 0x7f0900e5;

    public static final int iv_image = 0x7f0900e6;

    public static final int iv_thumbnail = 0x7f0900ec;

    public static final int largeLabel = 0x7f0900f2;

    public static final int left = 0x7f0900f3;

    /**
     * line1 (0x7f0900f7) and line3 (0x7f0900f8) are one apart, so digits in a name say nothing
     * about the value. The same holds for text (0x7f0901c0) and text2 (0x7f0901c1).
     */
    public static final int line1 = 0x7f0900f7;

    public static final int line3 = 0x7f0900f8;

    public static final int listMode = 0x7f0900f9;

    public static final int list_item = 0x7f0900fa;

    public static final int ll_controller = 0x7f0900ff;

    public static final int ll_top = 0x7f09010e;

    public static final int masked = 0x7f090111;

    public static final int media_actions = 0x7f090113;

    public static final int middle = 0x7f090114;

    public static final int mini = 0x7f090115;

    public static final int multiply = 0x7f09011a;

    public static final int navigation_header_container = 0x7f09011b;

    public static final int never = 0x7f09011c;

    public static final int none = 0x7f09011d;

    public static final int normal = 0x7f09011e;

    public static final int notification_background = 0x7f09011f;

    public static final int notification_main_column = 0x7f090120;

    public static final int notification_main_column_container = 0x7f090121;

    public static final int parallax = 0x7f090125;

    public static final int parentPanel = 0x7f090127;

    public static final int pb = 0x7f090128;

    public static final int pb_loading = 0x7f090129;

    public static final int pin = 0x7f09012f;

    public static final int progressBarCircularIndetermininate = 0x7f090130;

    public static final int progress_circular = 0x7f090132;

    public static final int progress_horizontal = 0x7f090133;

    public static final int radio = 0x7f090138;

    public static final int right = 0x7f09014b;

    public static final int right_icon = 0x7f09014c;

    public static final int right_side = 0x7f09014d;

    public static final int rv = 0x7f090150;

    public static final int sb_video = 0x7f090158;

    public static final int screen = 0x7f09015a;

    public static final int scroll = 0x7f09015b;

    public static final int scrollIndicatorDown = 0x7f09015c;

    public static final int scrollIndicatorUp = 0x7f09015d;

    public static final int scrollView = 0x7f09015e;

    public static final int scrollable = 0x7f09015f;

    /**
     * The search_ fields occupy the ten consecutive values 0x7f090160 to 0x7f090169 only because
     * their names sort together. Right after them, select_dialog_listview at 0x7f09016a is
     * followed by shortcut at 0x7f09016f, so adjacency is not kept across the class.
     */
    public static final int search_badge = 0x7f090160;

    public static final int search_bar = 0x7f090161;

    public static final int search_button = 0x7f090162;

    public static final int search_close_btn = 0x7f090163;

    public static final int search_edit_frame = 0x7f090164;

    public static final int search_go_btn = 0x7f090165;

    public static final int search_mag_icon = 0x7f090166;

    public static final int search_plate = 0x7f090167;

    public static final int search_src_text = 0x7f090168;

    public static final int search_voice_btn = 0x7f090169;

    public static final int select_dialog_listview = 0x7f09016a;

    public static final int shortcut = 0x7f09016f;

    public static final int showCustom = 0x7f090170;

    public static final int showHome = 0x7f090171;

    public static final int showTitle = 0x7f090172;

    public static final int smallLabel = 0x7f09017f;

    public static final int snackbar_action = 0x7f090180;

    public static final int snackbar_text = 0x7f090181;

    public static final int snap = 0x7f090182;

    public static final int spacer = 0x7f090185;

    public static final int split_action_bar = 0x7f090186;

    public static final int src_atop = 0x7f09018a;

    public static final int src_in = 0x7f09018b;

    public static final int src_over = 0x7f09018c;

    public static final int start = 0x7f090190;

    public static final int status_bar_latest_event_content = 0x7f090191;

    public static final int submenuarrow = 0x7f090193;

    public static final int submit_area = 0x7f090194;

    public static final int tabMode = 0x7f0901bb;

    public static final int tb_play = 0x7f0901be;

    public static final int tb_selector = 0x7f0901bf;

    public static final int text = 0x7f0901c0;

    public static final int text2 = 0x7f0901c1;

    public static final int textSpacerNoButtons = 0x7f0901c2;

    public static final int textSpacerNoTitle = 0x7f0901c3;

    public static final int text_input_password_toggle = 0x7f0901c5;

    public static final int textinput_counter = 0x7f0901c6;

    public static final int textinput_error = 0x7f0901c7;

    public static final int time = 0x7f0901c8;

    public static final int title = 0x7f0901c9;

    public static final int titleDividerNoCustom = 0x7f0901ca;

    /**
     * titleDividerNoCustom (0x7f0901ca) comes before title_template (0x7f0901cc) because 'D' sorts
     * before '_' in ASCII. That is the same name ordering that fixes every IdRes value.
     */
    public static final int title_template = 0x7f0901cc;

    /**
     * toast_icon, toast_root and toast_text hold the three consecutive values 0x7f0901cd to
     * 0x7f0901cf. toolbar follows directly at 0x7f0901d0.
     */
    public static final int toast_icon = 0x7f0901cd;

    public static final int toast_root = 0x7f0901ce;

    public static final int toast_text = 0x7f0901cf;

    public static final int toolbar = 0x7f0901d0;

    public static final int toolbar_line = 0x7f0901d1;

    public static final int top = 0x7f0901d2;

    public static final int topPanel = 0x7f0901d3;

    public static final int touch_outside = 0x7f0901d4;

    public static final int transition_current_scene = 0x7f0901d5;

    public static final int transition_layout_save = 0x7f0901d6;

    public static final int transition_scene_layoutid_cache = 0x7f0901d7;

    /**
     * tv_current_time (0x7f0901e2) and tv_total_time (0x7f090211) are far apart in value, because
     * other tv_ names sort between them.
     */
    public static final int tv_current_time = 0x7f0901e2;

    public static final int tv_error = 0x7f0901e3;

    public static final int tv_info_dialog = 0x7f0901e8;

    public static final int tv_info_received = 0x7f0901e9;

    public static final int tv_msg = 0x7f0901fa;

    public static final int tv_text = 0x7f09020d;

    public static final int tv_title = 0x7f090210;

    public static final int tv_total_time = 0x7f090211;

    public static final int up = 0x7f09022b;

    public static final int useLogo = 0x7f09022c;

    public static final int view_offset_helper = 0x7f090231;

    public static final int visible = 0x7f090237;

    public static final int withText = 0x7f09023b;

    public static final int wrap_content = 0x7f09023d;

    public static final int wv_secondary = 0x7f09023e;

    /**
     * wv_stair holds the largest IdRes value, 0x7f09023f. Every IdRes value stays below
     * 0x7f0a0000, so its upper 16 bits remain 0x7f09 and never meet the 0x7f08, 0x7f0b or 0x7f06
     * used by the other holder classes.
     */
    public static final int wv_stair = 0x7f09023f;

  }

  /**
   * DrawableRes values share the upper 16 bits 0x7f08 and rise strictly from
   * abc_ab_share_pack_mtrl_alpha (0x7f080006) to toast_frame (0x7f080105). No other holder class
   * uses 0x7f08, so a drawable constant can never equal an IdRes, LayoutRes or ColorRes constant.
   * Comparing an int against constants from several classes therefore cannot match the wrong one.
   */
  public static final class DrawableRes {

    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

    public static final int abc_action_bar_item_background_material = 0x7f080007;

    public static final int abc_btn_borderless_material = 0x7f080008;

    public static final int abc_btn_check_material = 0x7f080009;

    /**
     * Numeric suffixes are not offsets. abc_btn_check_to_on_mtrl_000 and _015 are 0x7f08000a and
     * 0x7f08000b, one apart, and the switch pair _00001 and _00012 are likewise 0x7f080011 and
     * 0x7f080012.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

    public static final int abc_btn_colored_material = 0x7f08000c;

    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

    public static final int abc_btn_radio_material = 0x7f08000e;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

    public static final int abc_cab_background_internal_bg = 0x7f080013;

    public static final int abc_cab_background_top_material = 0x7f080014;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

    public static final int abc_control_background_material = 0x7f080016;

    public static final int abc_dialog_material_background = 0x7f080017;

    public static final int abc_edit_text_material = 0x7f080018;

    public static final int abc_ic_ab_back_material = 0x7f080019;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

    public static final int abc_ic_clear_material = 0x7f08001b;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

    public static final int abc_ic_go_search_api_material = 0x7f08001d;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

    public static final int abc_ic_menu_overflow_material = 0x7f080020;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

    public static final int abc_ic_search_api_material = 0x7f080024;

    /**
     * The 16dp, 36dp and 48dp star fields take 0x7f080025, 0x7f080026 and 0x7f080027 in name
     * order. The number in each name is not part of its value.
     */
    public static final int abc_ic_star_black_16dp = 0x7f080025;

    public static final int abc_ic_star_black_36dp = 0x7f080026;

    public static final int abc_ic_star_black_48dp = 0x7f080027;

    public static final int abc_ic_star_half_black_16dp = 0x7f080028;

    public static final int abc_ic_star_half_black_36dp = 0x7f080029;

    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

    public static final int abc_ic_voice_search_api_material = 0x7f08002b;

    public static final int abc_item_background_holo_dark = 0x7f08002c;

    public static final int abc_item_background_holo_light = 0x7f08002d;

    public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;

    public static final int abc_list_focused_holo = 0x7f08002f;

    public static final int abc_list_longpressed_holo = 0x7f080030;

    public static final int abc_list_pressed_holo_dark = 0x7f080031;

    public static final int abc_list_pressed_holo_light = 0x7f080032;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;

    public static final int abc_list_selector_disabled_holo_light = 0x7f080036;

    public static final int abc_list_selector_holo_dark = 0x7f080037;

    public static final int abc_list_selector_holo_light = 0x7f080038;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;

    public static final int abc_popup_background_mtrl_mult = 0x7f08003a;

    public static final int abc_ratingbar_indicator_material = 0x7f08003b;

    public static final int abc_ratingbar_material = 0x7f08003c;

    public static final int abc_ratingbar_small_material = 0x7f08003d;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;

    public static final int abc_seekbar_thumb_material = 0x7f080043;

    public static final int abc_seekbar_tick_mark_material = 0x7f080044;

    public static final int abc_seekbar_track_material = 0x7f080045;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;

    public static final int abc_spinner_textfield_background_material = 0x7f080047;

    public static final int abc_switch_thumb_material = 0x7f080048;

    public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

    public static final int abc_tab_indicator_material = 0x7f08004a;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

    public static final int abc_text_cursor_material = 0x7f08004c;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004d;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004e;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004f;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080050;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080051;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080052;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080053;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080054;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080055;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080056;

    public static final int abc_textfield_search_material = 0x7f080057;

    public static final int abc_vector_test = 0x7f080058;

    public static final int avd_hide_password = 0x7f080059;

    public static final int avd_show_password = 0x7f08005a;

    /**
     * Past the abc_ run the steps grow uneven. avd_show_password is 0x7f08005a, while the next
     * field, bg_default_placeholder, is 0x7f080061.
     */
    public static final int bg_default_placeholder = 0x7f080061;

    public static final int bg_dialog_button_bottom = 0x7f080063;

    public static final int bg_dialog_button_left = 0x7f080064;

    public static final int bg_dialog_button_right = 0x7f080065;

    public static final int bg_edit_login = 0x7f080067;

    public static final int bg_splash = 0x7f080073;

    /**
     * bt_dynamic_del, bt_dynamic_del_focused and bt_dynamic_del_unfocused are 0x7f08007f,
     * 0x7f080080 and 0x7f080081. The step from 0x7f to 0x80 is ordinary hex counting in the low 16
     * bits, and the upper 16 bits stay 0x7f08.
     */
    public static final int bt_dynamic_del = 0x7f08007f;

    public static final int bt_dynamic_del_focused = 0x7f080080;

    public static final int bt_dynamic_del_unfocused = 0x7f080081;

    public static final int design_bottom_navigation_item_background = 0x7f080083;

    public static final int design_fab_background = 0x7f080084;

    public static final int design_ic_visibility = 0x7f080085;

    public static final int design_ic_visibility_off = 0x7f080086;

    public static final int design_password_eye = 0x7f080087;

    public static final int design_snackbar_background = 0x7f080088;

    public static final int ic_arrow_drop_down = 0x7f08008f;

    public static final int ic_arrow_drop_up = 0x7f080090;

    public static final int ic_check_white_48dp = 0x7f08009d;

    public static final int ic_clear = 0x7f08009f;

    public static final int ic_clear_white_48dp = 0x7f0800a0;

    public static final int ic_error_outline_white_48dp = 0x7f0800a7;

    public static final int ic_expand_close = 0x7f0800a8;

    public static final int ic_full_screen = 0x7f0800a9;

    public static final int ic_full_screen_pressed = 0x7f0800aa;

    public static final int ic_info_outline_white_48dp = 0x7f0800ab;

    public static final int ic_pause = 0x7f0800ad;

    public static final int ic_placeholder = 0x7f0800b1;

    public static final int ic_play = 0x7f0800b2;

    public static final int ic_play_or_pause = 0x7f0800b3;

    public static final int ic_player_full_screen = 0x7f0800b4;

    public static final int ic_warning_outline_white = 0x7f0800bc;

    public static final int ic_warning_white_48dp = 0x7f0800bd;

    public static final int image_add = 0x7f0800c8;

    public static final int navigation_empty_icon = 0x7f0800d1;

    /**
     * notification_ stems recur across the holder classes with different values.
     * notification_action_background is DrawableRes 0x7f0800d2, notification_action is LayoutRes
     * 0x7f0b0093, and notification_action_color_filter is ColorRes 0x7f06006f. The class
     * qualifier, not the name stem, decides which kind of identifier a caller gets.
     */
    public static final int notification_action_background = 0x7f0800d2;

    public static final int notification_bg = 0x7f0800d3;

    public static final int notification_bg_low = 0x7f0800d4;

    public static final int notification_bg_low_normal = 0x7f0800d5;

    public static final int notification_bg_low_pressed = 0x7f0800d6;

    public static final int notification_bg_normal = 0x7f0800d7;

    public static final int notification_bg_normal_pressed = 0x7f0800d8;

    public static final int notification_icon_background = 0x7f0800d9;

    public static final int notification_template_icon_bg = 0x7f0800da;

    public static final int notification_template_icon_low_bg = 0x7f0800db;

    public static final int notification_tile_bg = 0x7f0800dc;

    public static final int notify_panel_notification_icon_bg = 0x7f0800dd;

    public static final int selector_classify_arrow = 0x7f0800e6;

    public static final int shadow_bottom = 0x7f0800e7;

    /**
     * shape_aqgj_f (0x7f0800e8) and shape_aqgj_m (0x7f0800e9) are used under the names as given
     * and are adjacent in value.
     */
    public static final int shape_aqgj_f = 0x7f0800e8;

    public static final int shape_aqgj_m = 0x7f0800e9;

    public static final int shape_bg_toast = 0x7f0800ea;

    public static final int shape_bg_toolbar = 0x7f0800eb;

    public static final int shape_bg_toolbar_rect = 0x7f0800ec;

    public static final int shape_dialog_confirm = 0x7f0800f5;

    public static final int shape_edit_login_nor = 0x7f0800f6;

    /**
     * toast_frame holds the largest DrawableRes value, 0x7f080105. Like every constant in this
     * file it is positive, since a top byte of 0x7f leaves the int sign bit clear.
     */
    public static final int toast_frame = 0x7f080105;

  }

  /**
   * LayoutRes uses the upper 16 bits 0x7f0b and rises strictly in declaration order from
   * abc_action_bar_title_item (0x7f0b0000) to widget_loading_textview (0x7f0b00ae).
   */
  public static final class LayoutRes {

    public static final int abc_action_bar_title_item = 0x7f0b0000;

    public static final int abc_action_bar_up_container = 0x7f0b0001;

    public static final int abc_action_bar_view_list_nav_layout = 0x7f0b0002;

    public static final int abc_action_menu_item_layout = 0x7f0b0003;

    public static final int abc_action_menu_layout = 0x7f0b0004;

    public static final int abc_action_mode_bar = 0x7f0b0005;

    public static final int abc_action_mode_close_item_material = 0x7f0b0006;

    public static final int abc_activity_chooser_view = 0x7f0b0007;

    public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;

    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;

    public static final int abc_alert_dialog_material = 0x7f0b000a;

    public static final int abc_alert_dialog_title_material = 0x7f0b000b;

    public static final int abc_dialog_title_material = 0x7f0b000c;

    public static final int abc_expanded_menu_layout = 0x7f0b000d;

    public static final int abc_list_menu_item_checkbox = 0x7f0b000e;

    public static final int abc_list_menu_item_icon = 0x7f0b000f;

    public static final int abc_list_menu_item_layout = 0x7f0b0010;

    public static final int abc_list_menu_item_radio = 0x7f0b0011;

    public static final int abc_popup_menu_header_item_layout = 0x7f0b0012;

    public static final int abc_popup_menu_item_layout = 0x7f0b0013;

    public static final int abc_screen_content_include = 0x7f0b0014;

    public static final int abc_screen_simple = 0x7f0b0015;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0016;

    public static final int abc_screen_toolbar = 0x7f0b0017;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;

    public static final int abc_search_view = 0x7f0b0019;

    /**
     * Values are consecutive from 0x7f0b0000 up to abc_select_dialog_material at 0x7f0b001a. The
     * next field, design_bottom_navigation_item, jumps to 0x7f0b003c.
     */
    public static final int abc_select_dialog_material = 0x7f0b001a;

    public static final int design_bottom_navigation_item = 0x7f0b003c;

    public static final int design_bottom_sheet_dialog = 0x7f0b003d;

    public static final int design_layout_snackbar = 0x7f0b003e;

    public static final int design_layout_snackbar_include = 0x7f0b003f;

    public static final int design_layout_tab_icon = 0x7f0b0040;

    public static final int design_layout_tab_text = 0x7f0b0041;

    public static final int design_menu_item_action_area = 0x7f0b0042;

    public static final int design_navigation_item = 0x7f0b0043;

    public static final int design_navigation_item_header = 0x7f0b0044;

    public static final int design_navigation_item_separator = 0x7f0b0045;

    public static final int design_navigation_item_subheader = 0x7f0b0046;

    public static final int design_navigation_menu = 0x7f0b0047;

    public static final int design_navigation_menu_item = 0x7f0b0048;

    public static final int design_text_input_password_icon = 0x7f0b0049;

    /**
     * dialog_alert, dialog_confirm, dialog_info and dialog_progress are 0x7f0b004a, 0x7f0b004d,
     * 0x7f0b004e and 0x7f0b0051. A lookup keyed by them has to use the constants themselves, since
     * gaps such as 0x4a to 0x4d rule out index arithmetic.
     */
    public static final int dialog_alert = 0x7f0b004a;

    public static final int dialog_confirm = 0x7f0b004d;

    public static final int dialog_info = 0x7f0b004e;

    public static final int dialog_progress = 0x7f0b0051;

    public static final int item_classify_filterpanel = 0x7f0b0065;

    public static final int item_classify_filterpanel_item = 0x7f0b0066;

    public static final int item_published_grida = 0x7f0b0077;

    public static final int layout_recyclerview_footer = 0x7f0b008a;

    /**
     * layout_toast (0x7f0b008d) and toast_layout (0x7f0b00ac) are different constants that use the
     * same words in swapped order. Mixing them up still passes type checking, because both are
     * plain ints.
     */
    public static final int layout_toast = 0x7f0b008d;

    public static final int layout_toolbar = 0x7f0b008e;

    public static final int layout_video_player_view = 0x7f0b0091;

    public static final int notification_action = 0x7f0b0093;

    public static final int notification_action_tombstone = 0x7f0b0094;

    public static final int notification_media_action = 0x7f0b0095;

    public static final int notification_media_cancel_action = 0x7f0b0096;

    public static final int notification_template_big_media = 0x7f0b0097;

    public static final int notification_template_big_media_custom = 0x7f0b0098;

    public static final int notification_template_big_media_narrow = 0x7f0b0099;

    public static final int notification_template_big_media_narrow_custom = 0x7f0b009a;

    public static final int notification_template_custom_big = 0x7f0b009b;

    public static final int notification_template_icon_group = 0x7f0b009c;

    public static final int notification_template_lines_media = 0x7f0b009d;

    public static final int notification_template_media = 0x7f0b009e;

    public static final int notification_template_media_custom = 0x7f0b009f;

    public static final int notification_template_part_chronometer = 0x7f0b00a0;

    public static final int notification_template_part_time = 0x7f0b00a1;

    /**
     * popup_window_classify_filter_panel (0x7f0b00a2) and popup_window_secondary_pick (0x7f0b00a3)
     * sit next to each other in both name and value.
     */
    public static final int popup_window_classify_filter_panel = 0x7f0b00a2;

    public static final int popup_window_secondary_pick = 0x7f0b00a3;

    public static final int remote_download = 0x7f0b00a4;

    public static final int select_dialog_item_material = 0x7f0b00a5;

    public static final int select_dialog_multichoice_material = 0x7f0b00a6;

    public static final int select_dialog_singlechoice_material = 0x7f0b00a7;

    public static final int support_simple_spinner_dropdown_item = 0x7f0b00ab;

    public static final int toast_layout = 0x7f0b00ac;

    /**
     * widget_loading_textview holds the largest LayoutRes value, 0x7f0b00ae, one step past the
     * 0x7f0b00ad that no field in this class uses.
     */
    public static final int widget_loading_textview = 0x7f0b00ae;

  }

  /**
   * ColorRes uses the upper 16 bits 0x7f06 and runs from 0x7f060000 to yellow at 0x7f06009e.
   * Unlike the other three classes, its declaration order is not fully sorted by value, as the
   * colorAccent fields show.
   */
  public static final class ColorRes {

    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060000;

    public static final int abc_background_cache_hint_selector_material_light = 0x7f060001;

    public static final int abc_btn_colored_borderless_text_material = 0x7f060002;

    public static final int abc_btn_colored_text_material = 0x7f060003;

    public static final int abc_color_highlight_material = 0x7f060004;

    public static final int abc_hint_foreground_material_dark = 0x7f060005;

    public static final int abc_hint_foreground_material_light = 0x7f060006;

    public static final int abc_input_method_navigation_guard = 0x7f060007;

    public static final int abc_primary_text_disable_only_material_dark = 0x7f060008;

    public static final int abc_primary_text_disable_only_material_light = 0x7f060009;

    public static final int abc_primary_text_material_dark = 0x7f06000a;

    public static final int abc_primary_text_material_light = 0x7f06000b;

    /**
     * abc_search_url_text and its _normal, _pressed and _selected variants take the consecutive
     * values 0x7f06000c to 0x7f06000f in name order.
     */
    public static final int abc_search_url_text = 0x7f06000c;

    public static final int abc_search_url_text_normal = 0x7f06000d;

    public static final int abc_search_url_text_pressed = 0x7f06000e;

    public static final int abc_search_url_text_selected = 0x7f06000f;

    public static final int abc_secondary_text_material_dark = 0x7f060010;

    public static final int abc_secondary_text_material_light = 0x7f060011;

    public static final int abc_tint_btn_checkable = 0x7f060012;

    public static final int abc_tint_default = 0x7f060013;

    public static final int abc_tint_edittext = 0x7f060014;

    public static final int abc_tint_seek_thumb = 0x7f060015;

    public static final int abc_tint_spinner = 0x7f060016;

    public static final int abc_tint_switch_thumb = 0x7f060017;

    public static final int abc_tint_switch_track = 0x7f060018;

    public static final int accent_material_dark = 0x7f060019;

    public static final int accent_material_light = 0x7f06001a;

    public static final int alphaColorText = 0x7f06001b;

    public static final int background_floating_material_dark = 0x7f06001c;

    public static final int background_floating_material_light = 0x7f06001d;

    public static final int background_material_dark = 0x7f06001e;

    public static final int background_material_light = 0x7f06001f;

    /**
     * bright_foreground_disabled_material_dark is 0x7f060021, while background_material_light just
     * before it is 0x7f06001f. The step of two is another gap in ColorRes.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f060021;

    public static final int bright_foreground_disabled_material_light = 0x7f060022;

    public static final int bright_foreground_inverse_material_dark = 0x7f060023;

    public static final int bright_foreground_inverse_material_light = 0x7f060024;

    public static final int bright_foreground_material_dark = 0x7f060025;

    public static final int bright_foreground_material_light = 0x7f060026;

    public static final int button_material_dark = 0x7f060027;

    public static final int button_material_light = 0x7f060028;

    public static final int cardview_dark_background = 0x7f060029;

    public static final int cardview_light_background = 0x7f06002a;

    public static final int cardview_shadow_end_color = 0x7f06002b;

    public static final int cardview_shadow_start_color = 0x7f06002c;

    public static final int colorAccent = 0x7f06002d;

    /**
     * colorAccent is 0x7f06002d, colorAccentDark 0x7f06002e and colorAccentLight 0x7f06002f. The
     * fields are written in the order Accent, Light, Dark, but the values follow ASCII name order,
     * where 'D' comes before 'L'. Code must not assume that declaration order equals value order
     * here.
     */
    public static final int colorAccentLight = 0x7f06002f;

    public static final int colorAccentDark = 0x7f06002e;

    public static final int colorClassifyText = 0x7f060033;

    public static final int colorDialogText = 0x7f060035;

    public static final int colorGrayText = 0x7f060036;

    public static final int colorLightGray = 0x7f060037;

    public static final int colorLine = 0x7f060038;

    public static final int colorQuitLoginPressed = 0x7f060039;

    public static final int colorText = 0x7f06003a;

    public static final int colorTextBlack = 0x7f06003b;

    public static final int colorTitle = 0x7f06003c;

    public static final int colorTranRed = 0x7f06003d;

    public static final int color_btn_write = 0x7f060042;

    public static final int color_classify_item_text = 0x7f060045;

    public static final int color_pick_top_accept_text_color = 0x7f060046;

    public static final int color_pick_top_cancel_text_color = 0x7f060047;

    public static final int design_bottom_navigation_shadow_color = 0x7f060048;

    public static final int design_error = 0x7f060049;

    public static final int design_fab_shadow_end_color = 0x7f06004a;

    public static final int design_fab_shadow_mid_color = 0x7f06004b;

    public static final int design_fab_shadow_start_color = 0x7f06004c;

    public static final int design_fab_stroke_end_inner_color = 0x7f06004d;

    public static final int design_fab_stroke_end_outer_color = 0x7f06004e;

    public static final int design_fab_stroke_top_inner_color = 0x7f06004f;

    public static final int design_fab_stroke_top_outer_color = 0x7f060050;

    public static final int design_snackbar_background_color = 0x7f060051;

    public static final int design_textinput_error_color_dark = 0x7f060052;

    public static final int design_textinput_error_color_light = 0x7f060053;

    public static final int design_tint_password_toggle = 0x7f060054;

    public static final int dim_foreground_disabled_material_dark = 0x7f060055;

    public static final int dim_foreground_disabled_material_light = 0x7f060056;

    public static final int dim_foreground_material_dark = 0x7f060057;

    public static final int dim_foreground_material_light = 0x7f060058;

    public static final int foreground_material_dark = 0x7f060059;

    public static final int foreground_material_light = 0x7f06005a;

    public static final int gray = 0x7f06005b;

    public static final int highlighted_text_material_dark = 0x7f06005d;

    public static final int highlighted_text_material_light = 0x7f06005e;

    public static final int loginTextColor = 0x7f060061;

    public static final int material_blue_grey_800 = 0x7f060062;

    public static final int material_blue_grey_900 = 0x7f060063;

    public static final int material_blue_grey_950 = 0x7f060064;

    public static final int material_deep_teal_200 = 0x7f060065;

    public static final int material_deep_teal_500 = 0x7f060066;

    public static final int material_grey_100 = 0x7f060067;

    public static final int material_grey_300 = 0x7f060068;

    /**
     * material_grey_50 (0x7f060069) is larger than material_grey_300 (0x7f060068) and smaller than
     * material_grey_600 (0x7f06006a). The values follow the text order of the names, where "50"
     * sorts after "300", so the number in a name does not order the values.
     */
    public static final int material_grey_50 = 0x7f060069;

    public static final int material_grey_600 = 0x7f06006a;

    public static final int material_grey_800 = 0x7f06006b;

    public static final int material_grey_850 = 0x7f06006c;

    public static final int material_grey_900 = 0x7f06006d;

    public static final int notification_action_color_filter = 0x7f06006f;

    public static final int notification_icon_bg_color = 0x7f060070;

    public static final int notification_material_background_media_default_color = 0x7f060071;

    public static final int primary_dark_material_dark = 0x7f060072;

    public static final int primary_dark_material_light = 0x7f060073;

    public static final int primary_material_dark = 0x7f060074;

    public static final int primary_material_light = 0x7f060075;

    public static final int primary_text_default_material_dark = 0x7f060076;

    public static final int primary_text_default_material_light = 0x7f060077;

    public static final int primary_text_disabled_material_dark = 0x7f060078;

    public static final int primary_text_disabled_material_light = 0x7f060079;

    public static final int red = 0x7f06007a;

    public static final int ripple_material_dark = 0x7f06007b;

    public static final int ripple_material_light = 0x7f06007c;

    public static final int secondary_text_default_material_dark = 0x7f06007d;

    public static final int secondary_text_default_material_light = 0x7f06007e;

    public static final int secondary_text_disabled_material_dark = 0x7f06007f;

    public static final int secondary_text_disabled_material_light = 0x7f060080;

    public static final int switch_thumb_disabled_material_dark = 0x7f060084;

    public static final int switch_thumb_disabled_material_light = 0x7f060085;

    public static final int switch_thumb_material_dark = 0x7f060086;

    public static final int switch_thumb_material_light = 0x7f060087;

    public static final int switch_thumb_normal_material_dark = 0x7f060088;

    public static final int switch_thumb_normal_material_light = 0x7f060089;

    /**
     * yellow holds the largest ColorRes value, 0x7f06009e. Its upper 16 bits 0x7f06 keep it
     * distinct from every IdRes, DrawableRes and LayoutRes constant.
     */
    public static final int yellow = 0x7f06009e;

  }
}
