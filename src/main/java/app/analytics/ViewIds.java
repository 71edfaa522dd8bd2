/*
 * Gives names to 686 int identifiers, one per public static final field, so other code can refer
 * to them by name rather than by raw number. 644 fields carry their value as a literal
 * initializer. That makes them compile-time constants, which the Java compiler copies into any
 * class that reads them. The other 42 are blank finals that get their values only when the static
 * initializer at the bottom runs during class initialization. Read in declaration order, the
 * values rise by one per field, from 2131296256 for ALT to 2131296941 for youtubeplayer_view, and
 * the static block fills its 42 slots so that run has no gaps or repeats.
 */
package app.analytics;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers read fields
 * through the class name and an instance carries nothing. Because the values all differ, two
 * distinct fields never compare equal, so code holding one of these ints can pick a branch by
 * comparing it against them.
 */
public final class ViewIds {
    /**
     * First and lowest value. Each later field is one above the field before it, so a field's
     * value is 2131296256 plus its position counted from zero: AlphaSlideBar at position 1 gets
     * 2131296257. Editing a literal here does not reach classes compiled against the old one until
     * they are recompiled, since the compiler inlines it. Adding two of these values overflows
     * int: ALT plus ALT is 4262592512, past Integer.MAX_VALUE of 2147483647, and wraps to
     * -32374784.
     */
    public static final int ALT = 2131296256;
    public static final int AlphaSlideBar = 2131296257;
    public static final int BottomSheet_123 = 2131296258;
    public static final int BrightnessSlideBar = 2131296259;
    public static final int CIRCLE = 2131296260;
    public static final int CTRL = 2131296261;
    public static final int ColorPickerView = 2131296262;
    public static final int FLOWER = 2131296263;
    public static final int FUNCTION = 2131296264;
    public static final int META = 2131296265;
    public static final int SHIFT = 2131296266;
    public static final int SYM = 2131296267;
    public static final int about = 2131296268;
    public static final int accessibility_action_clickable_span = 2131296269;
    /**
     * The accessibility_custom_action_ run is ordered by name as text, not by number. _0 is
     * 2131296270, _1 is 2131296271, _10 is 2131296272, and _2 only comes at 2131296282. So the id
     * for suffix n cannot be got by adding n to _0; each of the 32 suffixes, 0 to 31, has to be
     * read from its own field.
     */
    public static final int accessibility_custom_action_0 = 2131296270;
    public static final int accessibility_custom_action_1 = 2131296271;
    public static final int accessibility_custom_action_10 = 2131296272;
    public static final int accessibility_custom_action_11 = 2131296273;
    public static final int accessibility_custom_action_12 = 2131296274;
    public static final int accessibility_custom_action_13 = 2131296275;
    public static final int accessibility_custom_action_14 = 2131296276;
    public static final int accessibility_custom_action_15 = 2131296277;
    public static final int accessibility_custom_action_16 = 2131296278;
    public static final int accessibility_custom_action_17 = 2131296279;
    public static final int accessibility_custom_action_18 = 2131296280;
    public static final int accessibility_custom_action_19 = 2131296281;
    public static final int accessibility_custom_action_2 = 2131296282;
    public static final int accessibility_custom_action_20 = 2131296283;
    public static final int accessibility_custom_action_21 = 2131296284;
    public static final int accessibility_custom_action_22 = 2131296285;
    public static final int accessibility_custom_action_23 = 2131296286;
    public static final int accessibility_custom_action_24 = 2131296287;
    public static final int accessibility_custom_action_25 = 2131296288;
    public static final int accessibility_custom_action_26 = 2131296289;
    public static final int accessibility_custom_action_27 = 2131296290;
    public static final int accessibility_custom_action_28 = 2131296291;
    public static final int accessibility_custom_action_29 = 2131296292;
    public static final int accessibility_custom_action_3 = 2131296293;
    public static final int accessibility_custom_action_30 = 2131296294;
    public static final int accessibility_custom_action_31 = 2131296295;
    public static final int accessibility_custom_action_4 = 2131296296;
    public static final int accessibility_custom_action_5 = 2131296297;
    public static final int accessibility_custom_action_6 = 2131296298;
    public static final int accessibility_custom_action_7 = 2131296299;
    public static final int accessibility_custom_action_8 = 2131296300;
    public static final int accessibility_custom_action_9 = 2131296301;
    public static final int action0 = 2131296302;
    public static final int action_bar = 2131296303;
    public static final int action_bar_activity_content = 2131296304;
    public static final int action_bar_container = 2131296305;
    public static final int action_bar_root = 2131296306;
    public static final int action_bar_spinner = 2131296307;
    public static final int action_bar_subtitle = 2131296308;
    public static final int action_bar_title = 2131296309;
    public static final int action_container = 2131296310;
    public static final int action_context_bar = 2131296311;
    public static final int action_divider = 2131296312;
    /**
     * Sits out of name order, between action_divider and action_image, yet its value 2131296313
     * still follows its position, one above action_divider's 2131296312. The numbers track place
     * in the list, not spelling.
     */
    public static final int action_torneDorFragment_self = 2131296313;
    public static final int action_image = 2131296314;
    public static final int action_menu_divider = 2131296315;
    public static final int action_menu_presenter = 2131296316;
    public static final int action_mode_bar = 2131296317;
    public static final int action_mode_bar_stub = 2131296318;
    public static final int action_mode_close_button = 2131296319;
    public static final int action_settingFragment_to_lockScreenSettingFragment = 2131296320;
    public static final int action_share = 2131296321;
    public static final int action_text = 2131296322;
    public static final int actions = 2131296323;
    public static final int activity_chooser_view_content = 2131296324;
    public static final int ad_control_button = 2131296325;
    public static final int ad_controls_view = 2131296326;
    public static final int ad_external_link = 2131296327;
    public static final int ad_launch = 2131296328;
    public static final int ad_presenter_view = 2131296329;
    public static final int ad_remaining = 2131296330;
    public static final int ad_skip_time = 2131296331;
    public static final int ad_text = 2131296332;
    public static final int add = 2131296333;
    public static final int adjust_height = 2131296334;
    public static final int adjust_width = 2131296335;
    public static final int ads_webview_container = 2131296336;
    public static final int album = 2131296337;
    public static final int alertTitle = 2131296338;
    public static final int all = 2131296339;
    public static final int alphaSlideBarFrame = 2131296340;
    public static final int always = 2131296341;
    public static final int appDrawerController = 2131296342;
    public static final int appDrawerIndicator = 2131296343;
    public static final int appIcon = 2131296344;
    public static final int appName = 2131296345;
    public static final int appPackage = 2131296346;
    public static final int app_bar = 2131296347;
    public static final int app_grid = 2131296348;
    public static final int app_widget_host = 2131296349;
    public static final int artist = 2131296350;
    public static final int async = 2131296351;
    public static final int auto = 2131296352;
    public static final int avatar = 2131296353;
    public static final int back = 2131296354;
    public static final int background = 2131296355;
    public static final int background_frame = 2131296356;
    public static final int banner_ad_view_container = 2131296357;
    public static final int banner_control_button = 2131296358;
    public static final int banner_control_view = 2131296359;
    public static final int banner_label = 2131296360;
    public static final int barrier = 2131296361;
    public static final int basic_controls = 2131296362;
    public static final int beginning = 2131296363;
    public static final int blocking = 2131296364;
    public static final int bottom = 2131296365;
    public static final int bottomContainer = 2131296366;
    public static final int bottom_bar_background = 2131296367;
    public static final int bottom_bar_left = 2131296368;
    public static final int bottom_separator = 2131296369;
    public static final int bottom_sheet = 2131296370;
    public static final int brightnessSlideBarFrame = 2131296371;
    public static final int browser_actions_header_text = 2131296372;
    public static final int browser_actions_menu_item_icon = 2131296373;
    public static final int browser_actions_menu_item_text = 2131296374;
    public static final int browser_actions_menu_items = 2131296375;
    public static final int browser_actions_menu_view = 2131296376;
    public static final int buttonC_ = 2131296377;
    public static final int buttonClear = 2131296378;
    public static final int buttonDivide = 2131296379;
    public static final int buttonDot = 2131296380;
    public static final int buttonEqual = 2131296381;
    public static final int buttonMultiply = 2131296382;
    public static final int buttonPanel = 2131296383;
    /**
     * button_0 to button_10 use the same text ordering as the custom actions. button_0 is
     * 2131296384, button_1 is 2131296385, button_10 is 2131296386 and button_2 is 2131296387, so
     * button_10 sits between button_1 and button_2. Only button_0 and button_1 equal button_0 plus
     * their suffix; button_9, for example, is 2131296394, ten above button_0.
     */
    public static final int button_0 = 2131296384;
    public static final int button_1 = 2131296385;
    public static final int button_10 = 2131296386;
    public static final int button_2 = 2131296387;
    public static final int button_3 = 2131296388;
    public static final int button_4 = 2131296389;
    public static final int button_5 = 2131296390;
    public static final int button_6 = 2131296391;
    public static final int button_7 = 2131296392;
    public static final int button_8 = 2131296393;
    public static final int button_9 = 2131296394;
    public static final int button_back = 2131296395;
    public static final int button_bt = 2131296396;
    public static final int button_message = 2131296397;
    public static final int button_next = 2131296398;
    public static final int button_skip = 2131296399;
    public static final int buttonadd_ = 2131296400;
    public static final int buttondiv_ = 2131296401;
    public static final int buttoneql_ = 2131296402;
    public static final int buttonmul_ = 2131296403;
    public static final int buttonsub_ = 2131296404;
    public static final int calculator22 = 2131296405;
    public static final int calculator_app_icon = 2131296406;
    public static final int cancel_action = 2131296407;
    /**
     * Blank final that the static block sets to 2131296408, between cancel_action's 2131296407 and
     * cb's 2131296409. It is not a constant expression, so it cannot be a case label in a switch,
     * and reading it from another class makes this class initialize first instead of being
     * inlined.
     */
    public static final int cancel_bt;
    public static final int cb = 2131296409;
    public static final int center = 2131296410;
    public static final int center_horizontal = 2131296411;
    public static final int center_vertical = 2131296412;
    public static final int center_view = 2131296413;
    public static final int center_view_background = 2131296414;
    public static final int chains = 2131296415;
    public static final int changeIconFragment = 2131296416;
    public static final int check = 2131296417;
    /**
     * Gets 2131296418 from the static block, one above check (2131296417) and one below checkbox
     * (2131296419). These are three near-identical names with three distinct numbers, so swapping
     * one for another points at a different identifier.
     */
    public static final int check_vi;
    public static final int checkbox = 2131296419;
    public static final int checked = 2131296420;
    public static final int chronometer = 2131296421;
    public static final int circular = 2131296422;
    public static final int clip_horizontal = 2131296423;
    public static final int clip_vertical = 2131296424;
    public static final int clockText = 2131296425;
    /**
     * Set to 2131296426 in the static block. close_bt_web_ads1, close_bt_web_ads_contener and
     * close_video after it are literals (2131296427 to 2131296429), so close_bt is the only close_
     * name here whose value is not copied into callers at compile time.
     */
    public static final int close_bt;
    public static final int close_bt_web_ads1 = 2131296427;
    public static final int close_bt_web_ads_contener = 2131296428;
    public static final int close_video = 2131296429;
    public static final int collapseActionView = 2131296430;
    public static final int colorPickerViewFrame = 2131296431;
    public static final int color_indicator = 2131296432;
    public static final int com_mixpanel_android_button_exit_wrapper = 2131296433;
    public static final int com_mixpanel_android_image_close = 2131296434;
    public static final int com_mixpanel_android_notification_bottom_wrapper = 2131296435;
    public static final int com_mixpanel_android_notification_button = 2131296436;
    public static final int com_mixpanel_android_notification_gradient = 2131296437;
    public static final int com_mixpanel_android_notification_image = 2131296438;
    public static final int com_mixpanel_android_notification_second_button = 2131296439;
    public static final int com_mixpanel_android_notification_subtext = 2131296440;
    public static final int com_mixpanel_android_notification_title = 2131296441;
    public static final int commentEditText = 2131296442;
    /**
     * Static block gives 2131296443, one above commentEditText's literal 2131296442. The two
     * similar names differ in value by one, and only comment_et waits for class initialization.
     */
    public static final int comment_et;
    /**
     * Assigned 2131296444 at class initialization, filling the slot between comment_et
     * (2131296443) and contact_us (2131296445).
     */
    public static final int confirm_bt;
    public static final int contact_us = 2131296445;
    public static final int container = 2131296446;
    public static final int content = 2131296447;
    public static final int contentPanel = 2131296448;
    public static final int contentView = 2131296449;
    public static final int coordinator = 2131296450;
    public static final int coordinator_layout_slide = 2131296451;
    public static final int custom = 2131296452;
    public static final int customPanel = 2131296453;
    /**
     * Receives 2131296454 from the static block, between customPanel's 2131296453 and the first
     * customactivityoncrash_ field at 2131296455. Because it is not a constant expression, a
     * switch over ids must test it with if/else rather than a case label.
     */
    public static final int custom_hide_app_dialog_button;
    public static final int customactivityoncrash_error_activity_image = 2131296455;
    public static final int customactivityoncrash_error_activity_more_info_button = 2131296456;
    public static final int customactivityoncrash_error_activity_restart_button = 2131296457;
    public static final int dark = 2131296458;
    public static final int decor_content_parent = 2131296459;
    public static final int decoy_app_message = 2131296460;
    public static final int default_activity_button = 2131296461;
    public static final int deleteIcon = 2131296462;
    public static final int delete_account = 2131296463;
    public static final int description = 2131296464;
    public static final int descriptionText = 2131296465;
    public static final int design_bottom_sheet = 2131296466;
    public static final int design_menu_item_action_area = 2131296467;
    public static final int design_menu_item_action_area_stub = 2131296468;
    public static final int design_menu_item_text = 2131296469;
    public static final int design_navigation_view = 2131296470;
    public static final int desktop = 2131296471;
    public static final int desktopIndicator = 2131296472;
    public static final int desktop_option = 2131296473;
    public static final int destination_lock_screen = 2131296474;
    public static final int destination_setting = 2131296475;
    public static final int detailImageView = 2131296476;
    public static final int dialog_button = 2131296477;
    public static final int dimensions = 2131296478;
    public static final int direct = 2131296479;
    public static final int disableHome = 2131296480;
    public static final int divider = 2131296481;
    public static final int dock = 2131296482;
    public static final int done = 2131296483;
    public static final int drawer_layout = 2131296484;
    public static final int dynamic = 2131296485;
    public static final int editIcon = 2131296486;
    /**
     * editText (2131296487) and edit_text two fields later (2131296489) are distinct identifiers,
     * with edit_query (2131296488) between them, so the spelling alone decides which number is
     * used.
     */
    public static final int editText = 2131296487;
    public static final int edit_query = 2131296488;
    public static final int edit_text = 2131296489;
    public static final int edt1 = 2131296490;
    /**
     * email, email_not_valid and email_not_valid_message are three consecutive blank finals. The
     * static block sets them to 2131296491, 2131296492 and 2131296493, right before
     * embedded_transport_controls at 2131296494.
     */
    public static final int email;
    public static final int email_not_valid;
    public static final int email_not_valid_message;
    public static final int embedded_transport_controls = 2131296494;
    public static final int emptyStarImage = 2131296495;
    public static final int enableSwitch = 2131296496;
    public static final int end = 2131296497;
    public static final int end_padder = 2131296498;
    public static final int enterAlways = 2131296499;
    public static final int enterAlwaysCollapsed = 2131296500;
    public static final int exitUntilCollapsed = 2131296501;
    public static final int expand_activities_button = 2131296502;
    public static final int expanded_menu = 2131296503;
    public static final int extra_controls = 2131296504;
    /**
     * Static block sets 2131296505, filling the slot between extra_controls (2131296504) and
     * fastadapter_item (2131296506).
     */
    public static final int face_app_bt;
    public static final int fastadapter_item = 2131296506;
    public static final int fastadapter_item_adapter = 2131296507;
    public static final int ffwd = 2131296508;
    public static final int fill = 2131296509;
    public static final int fill_horizontal = 2131296510;
    public static final int fill_vertical = 2131296511;
    public static final int filled = 2131296512;
    public static final int firstVisible = 2131296513;
    public static final int fixed = 2131296514;
    public static final int forever = 2131296515;
    public static final int forward_yt = 2131296516;
    public static final int fragment = 2131296517;
    public static final int fragment_container_view_tag = 2131296518;
    public static final int fragment_holder = 2131296519;
    public static final int fullStarImage = 2131296520;
    public static final int full_screen_yt = 2131296521;
    public static final int full_transport_controls = 2131296522;
    public static final int fullscreen = 2131296523;
    public static final int fullscreen_content_controls = 2131296524;
    public static final int ghost_view = 2131296525;
    /**
     * go_premium_view and the next field, go_sub_purchase, are both assigned in the static block,
     * as 2131296526 and 2131296527. They slot in after ghost_view's literal 2131296525 and before
     * gone's 2131296528.
     */
    public static final int go_premium_view;
    public static final int go_sub_purchase;
    public static final int gone = 2131296528;
    public static final int group = 2131296529;
    public static final int groupPopup = 2131296530;
    public static final int group_divider = 2131296531;
    public static final int group_popup_label = 2131296532;
    public static final int groups = 2131296533;
    public static final int guideline = 2131296534;
    public static final int guideline2 = 2131296535;
    public static final int guideline3 = 2131296536;
    /**
     * The digits in height_250, height_280, height_50 and height_90 belong to the names only.
     * Their values are 2131296537 to 2131296540, not 250, 280, 50 or 90, and they follow text
     * order, so height_50 comes after height_280.
     */
    public static final int height_250 = 2131296537;
    public static final int height_280 = 2131296538;
    public static final int height_50 = 2131296539;
    public static final int height_90 = 2131296540;
    public static final int height_bias = 2131296541;
    /**
     * Also out of name order, between height_bias and hide_app_bt; its 2131296542 is one above
     * height_bias's 2131296541, again matching position rather than spelling.
     */
    public static final int torneDorFragment = 2131296542;
    public static final int hide_app_bt = 2131296543;
    /**
     * Given 2131296544 at class initialization, one above hide_app_bt's literal 2131296543.
     * switch_is_app_hide further down at 2131296832 is a separate identifier despite the similar
     * words.
     */
    public static final int hide_switch;
    public static final int home = 2131296545;
    public static final int homeAsUp = 2131296546;
    public static final int horiexpand = 2131296547;
    public static final int horiless = 2131296548;
    public static final int horizontal = 2131296549;
    public static final int icon = 2131296550;
    public static final int icon_frame = 2131296551;
    public static final int icon_group = 2131296552;
    public static final int icon_only = 2131296553;
    public static final int id_adapter_app_item = 2131296554;
    public static final int id_adapter_drawer_app_item = 2131296555;
    public static final int id_adapter_icon_label_item = 2131296556;
    public static final int id_adapter_popup_icon_label_item = 2131296557;
    public static final int ifRoom = 2131296558;
    /**
     * The bare name image is a blank final set to 2131296559, while image_preview and image_slide
     * carry the literals 2131296565 and 2131296566. imageView through imageView5 lie between them
     * at 2131296560 to 2131296564.
     */
    public static final int image;
    public static final int imageView = 2131296560;
    public static final int imageView2 = 2131296561;
    public static final int imageView3 = 2131296562;
    public static final int imageView4 = 2131296563;
    public static final int imageView5 = 2131296564;
    public static final int image_preview = 2131296565;
    public static final int image_slide = 2131296566;
    public static final int indicator = 2131296567;
    public static final int indicator_container = 2131296568;
    public static final int info = 2131296569;
    public static final int infoIcon = 2131296570;
    public static final int infoTextView = 2131296571;
    /**
     * Static block assigns 2131296572, after infoTextView's 2131296571 and before
     * inner_parent_layout's 2131296573.
     */
    public static final int info_bt;
    public static final int inner_parent_layout = 2131296573;
    /**
     * Assigned 2131296574. interstitial_control_button (2131296575) and interstitial_control_view
     * (2131296576) are literal constants the compiler copies into callers, but this value is read
     * from this class at run time.
     */
    public static final int interstitial_button;
    public static final int interstitial_control_button = 2131296575;
    public static final int interstitial_control_view = 2131296576;
    public static final int invisible = 2131296577;
    public static final int italic = 2131296578;
    public static final int item1 = 2131296579;
    public static final int item2 = 2131296580;
    public static final int item3 = 2131296581;
    public static final int item4 = 2131296582;
    public static final int item_header_search = 2131296583;
    public static final int item_icon = 2131296584;
    public static final int item_note = 2131296585;
    public static final int item_number = 2131296586;
    public static final int item_option = 2131296587;
    public static final int item_popup_icon = 2131296588;
    public static final int item_popup_label = 2131296589;
    public static final int item_touch_helper_previous_elevation = 2131296590;
    public static final int iv = 2131296591;
    public static final int keyboard = 2131296592;
    /**
     * Set to 2131296593 in the static block. keyboard_lock_viewll right after it is the literal
     * 2131296594, one higher, so a stray ll in a reference silently selects the neighbour.
     */
    public static final int keyboard_lock_view;
    public static final int keyboard_lock_viewll = 2131296594;
    public static final int labeled = 2131296595;
    public static final int largeLabel = 2131296596;
    public static final int last = 2131296597;
    public static final int lastElement = 2131296598;
    public static final int layout_root = 2131296599;
    public static final int left = 2131296600;
    public static final int leftDragHandle = 2131296601;
    public static final int light = 2131296602;
    public static final int line1 = 2131296603;
    public static final int line3 = 2131296604;
    /**
     * Blank final list gets 2131296605. listMode (2131296606), listView (2131296607) and list_item
     * (2131296608) follow as distinct literals that differ only in suffix.
     */
    public static final int list;
    public static final int listMode = 2131296606;
    public static final int listView = 2131296607;
    public static final int list_item = 2131296608;
    public static final int listview_background_shape = 2131296609;
    public static final int lock_fragment = 2131296610;
    public static final int logo = 2131296611;
    /**
     * Static block gives 2131296612. recyclerView (2131296732) and recycler_view (2131296733)
     * further down are separate numbers, so the three spellings are not interchangeable.
     */
    public static final int mRecycleview;
    public static final int main = 2131296613;
    public static final int main_text = 2131296614;
    public static final int mainlayout = 2131296615;
    public static final int masked = 2131296616;
    public static final int match_view = 2131296617;
    public static final int md_buttonDefaultNegative = 2131296618;
    public static final int md_buttonDefaultNeutral = 2131296619;
    public static final int md_buttonDefaultPositive = 2131296620;
    public static final int md_content = 2131296621;
    public static final int md_contentListViewFrame = 2131296622;
    public static final int md_contentRecyclerView = 2131296623;
    public static final int md_contentScrollView = 2131296624;
    public static final int md_control = 2131296625;
    public static final int md_customViewFrame = 2131296626;
    public static final int md_icon = 2131296627;
    public static final int md_label = 2131296628;
    public static final int md_minMax = 2131296629;
    public static final int md_promptCheckbox = 2131296630;
    public static final int md_root = 2131296631;
    public static final int md_title = 2131296632;
    public static final int md_titleFrame = 2131296633;
    public static final int media_actions = 2131296634;
    public static final int media_controller_compat_view_tag = 2131296635;
    public static final int menu_selectLockScrennTypeFragment = 2131296636;
    public static final int message = 2131296637;
    public static final int middle = 2131296638;
    public static final int mini = 2131296639;
    public static final int minimal_fullscreen = 2131296640;
    public static final int minimal_fullscreen_view = 2131296641;
    public static final int minimal_transport_controls = 2131296642;
    public static final int mrec_ad_view_container = 2131296643;
    public static final int mrec_control_button = 2131296644;
    public static final int mrec_control_view = 2131296645;
    public static final int mtrl_child_content_container = 2131296646;
    public static final int mtrl_internal_children_alpha_tag = 2131296647;
    public static final int multiply = 2131296648;
    public static final int name = 2131296649;
    public static final int native_ad_content_linear_layout = 2131296650;
    public static final int native_body_text_view = 2131296651;
    public static final int native_cta_button = 2131296652;
    public static final int native_icon_and_text_layout = 2131296653;
    public static final int native_icon_image_view = 2131296654;
    public static final int native_icon_view = 2131296655;
    public static final int native_leader_icon_and_text_layout = 2131296656;
    public static final int native_media_content_view = 2131296657;
    public static final int native_title_text_view = 2131296658;
    public static final int nav_controller_view_tag = 2131296659;
    public static final int nav_gallery = 2131296660;
    public static final int nav_home = 2131296661;
    public static final int nav_host_fragment = 2131296662;
    public static final int nav_host_fragment_container = 2131296663;
    public static final int nav_send = 2131296664;
    public static final int nav_share = 2131296665;
    public static final int nav_slideshow = 2131296666;
    public static final int nav_tools = 2131296667;
    public static final int navigation_frame = 2131296668;
    public static final int navigation_header_container = 2131296669;
    public static final int navigation_view = 2131296670;
    public static final int never = 2131296671;
    public static final int next = 2131296672;
    public static final int next_action = 2131296673;
    /**
     * Assigned 2131296674, right after next_action's literal 2131296673. next at 2131296672 is a
     * third distinct identifier with the same prefix.
     */
    public static final int next_bt;
    public static final int nnf_action_createdir = 2131296675;
    public static final int nnf_button_cancel = 2131296676;
    public static final int nnf_button_container = 2131296677;
    public static final int nnf_button_ok = 2131296678;
    public static final int nnf_button_ok_newfile = 2131296679;
    public static final int nnf_buttons_container = 2131296680;
    public static final int nnf_current_dir = 2131296681;
    public static final int nnf_item_container = 2131296682;
    public static final int nnf_newfile_button_container = 2131296683;
    public static final int nnf_picker_toolbar = 2131296684;
    public static final int nnf_text_filename = 2131296685;
    public static final int none = 2131296686;
    public static final int normal = 2131296687;
    public static final int noteDescriptionText = 2131296688;
    public static final int notification_background = 2131296689;
    public static final int notification_main_column = 2131296690;
    public static final int notification_main_column_container = 2131296691;
    public static final int off = 2131296692;
    /**
     * Gets 2131296693 at class initialization, between off (2131296692) and on (2131296694).
     * nnf_button_ok at 2131296678 is a different identifier.
     */
    public static final int ok_bt;
    public static final int on = 2131296694;
    public static final int open_dialog_bt = 2131296695;
    public static final int options_view = 2131296696;
    public static final int original_app_icon = 2131296697;
    public static final int outline = 2131296698;
    public static final int overflow_hide = 2131296699;
    public static final int overflow_show = 2131296700;
    public static final int packed = 2131296701;
    public static final int parallax = 2131296702;
    public static final int parent = 2131296703;
    public static final int parentPanel = 2131296704;
    public static final int parent_matrix = 2131296705;
    public static final int pass1 = 2131296706;
    public static final int pass2 = 2131296707;
    public static final int pass3 = 2131296708;
    public static final int pass4 = 2131296709;
    public static final int passholdr = 2131296710;
    public static final int password_field = 2131296711;
    public static final int pattern_lock_view = 2131296712;
    public static final int pause = 2131296713;
    public static final int pause_button = 2131296714;
    public static final int percent = 2131296715;
    public static final int pin = 2131296716;
    public static final int play_button = 2131296717;
    public static final int play_yt = 2131296718;
    /**
     * Static block sets 2131296719. remove_pp, title_pp and webview_pp elsewhere hold 2131296737,
     * 2131296890 and 2131296932; of these, only title_pp is a literal constant.
     */
    public static final int pp_view;
    public static final int premium_indicator = 2131296720;
    public static final int prev = 2131296721;
    public static final int privacy_policy = 2131296722;
    public static final int progress = 2131296723;
    public static final int progress_bar = 2131296724;
    public static final int progress_circular = 2131296725;
    public static final int progress_horizontal = 2131296726;
    public static final int progress_item_id = 2131296727;
    public static final int radio = 2131296728;
    public static final int rate = 2131296729;
    public static final int ratingBar = 2131296730;
    public static final int ratingBarContainer = 2131296731;
    /**
     * Blank final with 2131296732, one below the literal recycler_view at 2131296733. Only the
     * capitalisation and underscore tell them apart, and a mix-up names the wrong identifier
     * without any compile error.
     */
    public static final int recyclerView;
    public static final int recycler_view = 2131296733;
    public static final int red_indicator = 2131296734;
    public static final int relative1 = 2131296735;
    public static final int removeIcon = 2131296736;
    /**
     * Takes 2131296737 from the static block, between removeIcon (2131296736) and replay_yt
     * (2131296738).
     */
    public static final int remove_pp;
    public static final int replay_yt = 2131296738;
    public static final int reservedNamedId = 2131296739;
    public static final int rew = 2131296740;
    public static final int rewarded_control_button = 2131296741;
    public static final int rewarded_control_view = 2131296742;
    public static final int rewarded_interstitial_control_button = 2131296743;
    public static final int rewarded_interstitial_control_view = 2131296744;
    public static final int right = 2131296745;
    public static final int rightDragHandle = 2131296746;
    public static final int right_icon = 2131296747;
    public static final int right_side = 2131296748;
    public static final int row_view = 2131296749;
    public static final int save_image_matrix = 2131296750;
    public static final int save_non_transition_alpha = 2131296751;
    public static final int save_scale_type = 2131296752;
    public static final int screen = 2131296753;
    public static final int scroll = 2131296754;
    public static final int scrollIndicatorDown = 2131296755;
    public static final int scrollIndicatorUp = 2131296756;
    public static final int scrollView = 2131296757;
    public static final int scroll_bar = 2131296758;
    public static final int scrollable = 2131296759;
    /**
     * scview and scview2 are set together in the static block to 2131296760 and 2131296761, just
     * before searchBar's literal 2131296762.
     */
    public static final int scview;
    public static final int scview2;
    /**
     * searchBar (2131296762) and search_bar (2131296764) differ by two, with search_badge between
     * them; the spelling alone picks the number.
     */
    public static final int searchBar = 2131296762;
    public static final int search_badge = 2131296763;
    public static final int search_bar = 2131296764;
    public static final int search_button = 2131296765;
    public static final int search_close_btn = 2131296766;
    public static final int search_edit_frame = 2131296767;
    public static final int search_go_btn = 2131296768;
    public static final int search_mag_icon = 2131296769;
    public static final int search_plate = 2131296770;
    public static final int search_src_text = 2131296771;
    public static final int search_voice_btn = 2131296772;
    public static final int seekbar = 2131296773;
    public static final int seekbar_value = 2131296774;
    public static final int selectLockScreenKeyboardFragment = 2131296775;
    public static final int selectLockScrennTypeFragment = 2131296776;
    public static final int select_dialog_listview = 2131296777;
    /**
     * Receives 2131296778 at class initialization, after select_dialog_listview's 2131296777 and
     * before selected's 2131296779.
     */
    public static final int select_plan_recyclerView;
    public static final int selected = 2131296779;
    public static final int setpassword = 2131296780;
    public static final int setting_navigation = 2131296781;
    public static final int settings = 2131296782;
    public static final int settingsAboutFragment = 2131296783;
    /**
     * Set to 2131296784 at class initialization. settings (2131296782) and settingsAboutFragment
     * (2131296783) just above are literals and are inlined wherever they are used.
     */
    public static final int settings_list;
    public static final int shortcut = 2131296785;
    public static final int showCustom = 2131296786;
    public static final int showHome = 2131296787;
    public static final int showTitle = 2131296788;
    public static final int show_tutorial_again = 2131296789;
    public static final int show_video = 2131296790;
    public static final int showcalculator = 2131296791;
    public static final int single_line_item_id = 2131296792;
    public static final int skip = 2131296793;
    public static final int skip_to_text = 2131296794;
    public static final int skip_yt = 2131296795;
    public static final int sku_title = 2131296796;
    public static final int slide_background = 2131296797;
    public static final int slot_logo = 2131296798;
    public static final int smallLabel = 2131296799;
    public static final int snackbar_action = 2131296800;
    public static final int snackbar_text = 2131296801;
    public static final int snap = 2131296802;
    public static final int snapMargins = 2131296803;
    public static final int spacer = 2131296804;
    public static final int special_effects_controller_view_tag = 2131296805;
    public static final int spinner = 2131296806;
    public static final int split_action_bar = 2131296807;
    public static final int spread = 2131296808;
    public static final int spread_inside = 2131296809;
    public static final int square = 2131296810;
    public static final int src_atop = 2131296811;
    public static final int src_in = 2131296812;
    public static final int src_over = 2131296813;
    public static final int standard = 2131296814;
    public static final int star = 2131296815;
    public static final int start = 2131296816;
    public static final int status_bar_latest_event_content = 2131296817;
    public static final int status_frame = 2131296818;
    public static final int status_textview = 2131296819;
    public static final int stretch = 2131296820;
    /**
     * Static block assigns 2131296821. go_sub_purchase at 2131296527 is a separate identifier, so
     * the shared suffix carries no shared value.
     */
    public static final int sub_purchase;
    public static final int sub_text = 2131296822;
    /**
     * Given 2131296823, between sub_text's literal 2131296822 and submenuarrow's 2131296824.
     * subtitle at 2131296828 is yet another field.
     */
    public static final int sub_title;
    public static final int submenuarrow = 2131296824;
    public static final int submit_area = 2131296825;
    /**
     * submit_bt and subscription_pb are filled in as 2131296826 and 2131296827, right after
     * submit_area's literal 2131296825.
     */
    public static final int submit_bt;
    public static final int subscription_pb;
    public static final int subtitle = 2131296828;
    public static final int surfaceView = 2131296829;
    public static final int swipeable_view_pager = 2131296830;
    public static final int switchWidget = 2131296831;
    public static final int switch_is_app_hide = 2131296832;
    /**
     * t9_key_0 to t9_key_9 are the literals 2131296833 to 2131296842 in digit order. For these ten
     * alone, digit d has the value of t9_key_0 plus d; the button_ run earlier does not work this
     * way.
     */
    public static final int t9_key_0 = 2131296833;
    public static final int t9_key_1 = 2131296834;
    public static final int t9_key_2 = 2131296835;
    public static final int t9_key_3 = 2131296836;
    public static final int t9_key_4 = 2131296837;
    public static final int t9_key_5 = 2131296838;
    public static final int t9_key_6 = 2131296839;
    public static final int t9_key_7 = 2131296840;
    public static final int t9_key_8 = 2131296841;
    public static final int t9_key_9 = 2131296842;
    /**
     * Set in the static block to 2131296843, the number right after t9_key_9, with t9_key_ok
     * following at 2131296844. Unlike the digit keys, this one cannot be used as a switch case
     * label.
     */
    public static final int t9_key_backspace;
    public static final int t9_key_ok = 2131296844;
    public static final int tabMode = 2131296845;
    public static final int tag_accessibility_actions = 2131296846;
    public static final int tag_accessibility_clickable_spans = 2131296847;
    public static final int tag_accessibility_heading = 2131296848;
    public static final int tag_accessibility_pane_title = 2131296849;
    public static final int tag_on_apply_window_listener = 2131296850;
    public static final int tag_on_receive_content_listener = 2131296851;
    public static final int tag_on_receive_content_mime_types = 2131296852;
    public static final int tag_screen_reader_focusable = 2131296853;
    public static final int tag_state_description = 2131296854;
    public static final int tag_transition_group = 2131296855;
    public static final int tag_unhandled_key_event_manager = 2131296856;
    public static final int tag_unhandled_key_listeners = 2131296857;
    public static final int tag_window_insets_animation_callback = 2131296858;
    public static final int text = 2131296859;
    public static final int text2 = 2131296860;
    public static final int textSpacerNoButtons = 2131296861;
    public static final int textSpacerNoTitle = 2131296862;
    public static final int textStart = 2131296863;
    public static final int textView = 2131296864;
    public static final int textView2 = 2131296865;
    public static final int textView3 = 2131296866;
    public static final int textView4 = 2131296867;
    /**
     * textView5, textView6 and textView7 get 2131296868 to 2131296870 from the static block.
     * textView through textView4 are the literals 2131296864 to 2131296867, and textView9
     * continues at 2131296871; there is no textView8.
     */
    public static final int textView5;
    public static final int textView6;
    public static final int textView7;
    public static final int textView9 = 2131296871;
    public static final int text_input_password_toggle = 2131296872;
    public static final int text_request = 2131296873;
    public static final int textinput_counter = 2131296874;
    public static final int textinput_error = 2131296875;
    public static final int textinput_helper_text = 2131296876;
    public static final int textureView = 2131296877;
    public static final int textv1 = 2131296878;
    public static final int three_line_item_id = 2131296879;
    public static final int time = 2131296880;
    public static final int time_current = 2131296881;
    public static final int time_end = 2131296882;
    public static final int time_interpunct = 2131296883;
    /**
     * The bare name title gets 2131296884 from the static block. titleText (2131296886), title_bar
     * (2131296887) and title_text (2131296892) are distinct literals, so code that means one of
     * them must not use another.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 2131296885;
    public static final int titleText = 2131296886;
    public static final int title_bar = 2131296887;
    public static final int title_bar_left = 2131296888;
    public static final int title_bar_right = 2131296889;
    public static final int title_pp = 2131296890;
    public static final int title_template = 2131296891;
    public static final int title_text = 2131296892;
    /**
     * toll_tip_ancore and toolbar take 2131296893 and 2131296894, the two values just below top's
     * literal 2131296895.
     */
    public static final int toll_tip_ancore;
    public static final int toolbar;
    public static final int top = 2131296895;
    public static final int topPanel = 2131296896;
    public static final int touch_outside = 2131296897;
    public static final int transition_current_scene = 2131296898;
    public static final int transition_layout_save = 2131296899;
    public static final int transition_position = 2131296900;
    public static final int transition_scene_layoutid_cache = 2131296901;
    public static final int transition_transform = 2131296902;
    public static final int tttr = 2131296903;
    public static final int tutorial = 2131296904;
    public static final int tv = 2131296905;
    public static final int tv2 = 2131296906;
    public static final int two_line_item_id = 2131296907;
    public static final int txt_description_slide = 2131296908;
    public static final int txt_title_slide = 2131296909;
    public static final int unchecked = 2131296910;
    public static final int uniform = 2131296911;
    public static final int unlabeled = 2131296912;
    public static final int up = 2131296913;
    public static final int useLogo = 2131296914;
    public static final int vertexpand = 2131296915;
    public static final int vertless = 2131296916;
    public static final int video_chooser = 2131296917;
    public static final int view = 2131296918;
    public static final int viewSwitcherLoadingMain = 2131296919;
    public static final int view_image = 2131296920;
    public static final int view_offset_helper = 2131296921;
    public static final int view_pager = 2131296922;
    public static final int view_pager_slides = 2131296923;
    public static final int view_tree_lifecycle_owner = 2131296924;
    public static final int view_tree_saved_state_registry_owner = 2131296925;
    public static final int view_tree_view_model_store_owner = 2131296926;
    /**
     * viewpager (2131296927) is a separate identifier from view_pager (2131296922) and
     * view_pager_slides (2131296923).
     */
    public static final int viewpager = 2131296927;
    public static final int visibility_iv = 2131296928;
    public static final int visible = 2131296929;
    public static final int visible_removing_fragment_view_tag = 2131296930;
    /**
     * visible_switch and webview_pp get 2131296931 and 2131296932 from the static block. They
     * follow visible_removing_fragment_view_tag at 2131296930 and come before wide at 2131296933.
     */
    public static final int visible_switch;
    public static final int webview_pp;
    public static final int wide = 2131296933;
    public static final int width_bias = 2131296934;
    public static final int withText = 2131296935;
    public static final int wrap = 2131296936;
    public static final int wrap_content = 2131296937;
    public static final int xxxxx = 2131296938;
    public static final int youtube_play_bar = 2131296939;
    public static final int youtube_view = 2131296940;
    /**
     * Last field and highest value, 2131296941, assigned in the static block, one above
     * youtube_view's literal 2131296940. It leaves 16186706 below Integer.MAX_VALUE.
     */
    public static final int youtubeplayer_view;

    static {
        // Runs once, when the JVM initializes the class. A read of any of these 42 fields from
        // another class triggers that initialization first, so it sees the value assigned here
        // rather than the default 0. Each blank final must be assigned exactly once on this path,
        // or the class does not compile.
        cancel_bt = 2131296408;
        check_vi = 2131296418;
        close_bt = 2131296426;
        comment_et = 2131296443;
        confirm_bt = 2131296444;
        custom_hide_app_dialog_button = 2131296454;
        email = 2131296491;
        email_not_valid = 2131296492;
        email_not_valid_message = 2131296493;
        face_app_bt = 2131296505;
        go_premium_view = 2131296526;
        go_sub_purchase = 2131296527;
        hide_switch = 2131296544;
        image = 2131296559;
        info_bt = 2131296572;
        interstitial_button = 2131296574;
        keyboard_lock_view = 2131296593;
        list = 2131296605;
        mRecycleview = 2131296612;
        next_bt = 2131296674;
        ok_bt = 2131296693;
        pp_view = 2131296719;
        recyclerView = 2131296732;
        remove_pp = 2131296737;
        scview = 2131296760;
        scview2 = 2131296761;
        select_plan_recyclerView = 2131296778;
        settings_list = 2131296784;
        sub_purchase = 2131296821;
        sub_title = 2131296823;
        submit_bt = 2131296826;
        subscription_pb = 2131296827;
        t9_key_backspace = 2131296843;
        textView5 = 2131296868;
        textView6 = 2131296869;
        textView7 = 2131296870;
        title = 2131296884;
        toll_tip_ancore = 2131296893;
        toolbar = 2131296894;
        visible_switch = 2131296931;
        webview_pp = 2131296932;
        youtubeplayer_view = 2131296941;
    }

}
