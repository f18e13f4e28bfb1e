/*
 * Maps lowercase names to fixed int values in a class with no methods and no mutable state, so
 * callers read the fields directly and nothing has to be called in any order. Each field is a
 * public static final int set from a literal, which makes it a compile-time constant that the Java
 * compiler copies into every class reading it; a changed value has no effect on compiled callers
 * until they are rebuilt. No two fields here share a value, and declaration order does not follow
 * numeric order, so code needing the values sorted must sort them itself.
 */
package com.meldelia.levelup.ui;

/**
 * Defines layout files.
 */
public final class Layout {
    // CHECKSTYLE:OFF

    public static final int abs__action_bar_home = 2130903040;
    /**
     * The abs__ fields run without a break from 2130903040 upward in declaration order, one value
     * per field, ending at 2130903060 on the simple dropdown hint field.
     */
    public static final int abs__action_bar_tab = 2130903041;
    public static final int abs__action_bar_tab_bar_view = 2130903042;
    public static final int abs__action_bar_title_item = 2130903043;
    public static final int abs__action_menu_item_layout = 2130903044;
    public static final int abs__action_menu_layout = 2130903045;
    public static final int abs__action_mode_bar = 2130903046;
    public static final int abs__action_mode_close_item = 2130903047;
    public static final int abs__activity_chooser_view = 2130903048;
    public static final int abs__activity_chooser_view_list_item = 2130903049;
    public static final int abs__list_menu_item_checkbox = 2130903050;
    public static final int abs__list_menu_item_icon = 2130903051;
    public static final int abs__list_menu_item_radio = 2130903052;
    public static final int abs__popup_menu_item_layout = 2130903053;
    public static final int abs__screen_action_bar = 2130903054;
    public static final int abs__screen_action_bar_overlay = 2130903055;
    public static final int abs__screen_simple = 2130903056;
    public static final int abs__screen_simple_overlay_action_mode = 2130903057;
    public static final int abs__search_dropdown_item_icons_2line = 2130903058;
    public static final int abs__search_view = 2130903059;
    public static final int abs__simple_dropdown_hint = 2130903060;
    /**
     * The levelup_activity_ fields continue from 2130903062 and rise in order down to the webview
     * field at 2130903097, except that the preseed locations activity is declared much further
     * down although its value, 2130903084, lies between the permissions request (2130903083) and
     * receipt (2130903085) fields here.
     */
    public static final int levelup_activity_add_credit_card = 2130903062;
    public static final int levelup_activity_add_sprint_billing = 2130903063;
    public static final int levelup_activity_assimilation = 2130903064;
    public static final int levelup_activity_attributions = 2130903065;
    public static final int levelup_activity_claim_failure = 2130903066;
    public static final int levelup_activity_claim_success = 2130903067;
    public static final int levelup_activity_code = 2130903068;
    public static final int levelup_activity_create_lock = 2130903069;
    public static final int levelup_activity_deep_link = 2130903070;
    public static final int levelup_activity_edit_credit_cards = 2130903071;
    public static final int levelup_activity_forgot_password = 2130903072;
    public static final int levelup_activity_full_location_details = 2130903073;
    public static final int levelup_activity_gift_card_order = 2130903074;
    public static final int levelup_activity_interstitial = 2130903075;
    public static final int levelup_activity_location_details = 2130903076;
    public static final int levelup_activity_locations_list = 2130903077;
    public static final int levelup_activity_lock = 2130903078;
    public static final int levelup_activity_logged_out_landing = 2130903079;
    public static final int levelup_activity_logout = 2130903080;
    public static final int levelup_activity_menu = 2130903081;
    public static final int levelup_activity_not_payment_eligible = 2130903082;
    public static final int levelup_activity_permissions_request = 2130903083;
    public static final int levelup_activity_receipt = 2130903085;
    public static final int levelup_activity_refer_a_friend = 2130903086;
    public static final int levelup_activity_registration_flow = 2130903087;
    public static final int levelup_activity_registration_flow_favorite_location = 2130903088;
    public static final int levelup_activity_rewards = 2130903089;
    public static final int levelup_activity_scan = 2130903090;
    public static final int levelup_activity_select_payment_type = 2130903091;
    public static final int levelup_activity_settings = 2130903092;
    public static final int levelup_activity_support_ticket = 2130903093;
    public static final int levelup_activity_transaction_history = 2130903094;
    public static final int levelup_activity_user_profile = 2130903095;
    public static final int levelup_activity_user_profile_favorite_location = 2130903096;
    public static final int levelup_activity_webview = 2130903097;
    /**
     * From here the fragment and view fields are not in numeric order; their values interleave
     * with a second run declared after the sherlock_ spinner fields, for example
     * levelup_fragment_code is 2130903103 while 2130903104 and 2130903105 belong to fields
     * declared further down.
     */
    public static final int levelup_fragment_code = 2130903103;
    public static final int levelup_fragment_deep_link = 2130903106;
    public static final int levelup_fragment_interstitial = 2130903115;
    public static final int levelup_fragment_locations_list = 2130903119;
    public static final int levelup_fragment_locations_map = 2130903120;
    public static final int levelup_fragment_login = 2130903122;
    public static final int levelup_fragment_login_or_register_chooser = 2130903123;
    /**
     * levelup_fragment_lock is 2130903121, lower than the two login fields just above it
     * (2130903122 and 2130903123), so a field's position says nothing about which value is free;
     * check the whole class for clashes before choosing a value for a new field.
     */
    public static final int levelup_fragment_lock = 2130903121;
    public static final int levelup_fragment_navigation_create_lock = 2130903125;
    public static final int levelup_fragment_optional_user_info = 2130903129;
    public static final int levelup_fragment_receipt = 2130903131;
    public static final int levelup_fragment_registration = 2130903134;
    public static final int levelup_fragment_scan = 2130903136;
    public static final int levelup_fragment_setting_create_lock = 2130903139;
    public static final int levelup_fragment_user_profile = 2130903147;
    /**
     * Because these are constant expressions they can serve as case labels in a switch, and two
     * fields with the same value used in one switch would not compile, which is one reason to keep
     * every value in this class distinct.
     */
    public static final int levelup_keypad = 2130903152;
    public static final int levelup_list_item_header = 2130903154;
    public static final int levelup_list_item_location_all_locations = 2130903155;
    public static final int levelup_list_item_locations_categories_header = 2130903156;
    public static final int levelup_list_item_locations_categories_item = 2130903157;
    public static final int levelup_list_item_single_row = 2130903160;
    public static final int levelup_lock_content = 2130903162;
    public static final int levelup_lock_display = 2130903163;
    public static final int levelup_lock_keypad = 2130903164;
    public static final int levelup_loyalty_img_progress_view = 2130903165;
    public static final int levelup_loyalty_progress_content_view = 2130903167;
    public static final int levelup_loyalty_progress_wipe_view = 2130903169;
    public static final int levelup_navigation_drawer_contents = 2130903172;
    public static final int levelup_optional_user_info_custom_attributes = 2130903173;
    public static final int levelup_powered_logo = 2130903176;
    public static final int levelup_view_empty = 2130903181;
    public static final int levelup_view_loading_large = 2130903182;
    public static final int levelup_visit_based_loyalty_progress_content_view = 2130903184;
    public static final int levelup_whitelabel_logo = 2130903189;
    public static final int levelup_whitelabel_splash = 2130903190;
    /**
     * Declared after the last levelup_ view field although its value belongs with the activity
     * block above; moving it changes nothing, since the order of static final fields set from
     * literals carries no meaning in Java.
     */
    public static final int levelup_activity_preseed_locations = 2130903084;
    /**
     * The two sherlock_ fields hold the highest values in the class, 2130903191 and 2130903192,
     * still well below Integer.MAX_VALUE (2147483647), so no value here is close to int overflow.
     */
    public static final int sherlock_spinner_dropdown_item = 2130903191;
    public static final int sherlock_spinner_item = 2130903192;
    /**
     * This second run of levelup_fragment_ fields starts at 2130903098 and fills the values left
     * between the earlier fragment fields, so that together with them each number from 2130903062
     * to 2130903192 is used by exactly one field.
     */
    public static final int levelup_fragment_add_credit_card = 2130903098;
    public static final int levelup_fragment_add_sprint_billing = 2130903099;
    public static final int levelup_fragment_assimilation = 2130903100;
    public static final int levelup_fragment_claim_interstitial = 2130903101;
    public static final int levelup_fragment_claim_success = 2130903102;
    public static final int levelup_fragment_connected_apps_permissions = 2130903104;
    public static final int levelup_fragment_date_of_birth_picker = 2130903105;
    public static final int levelup_fragment_edit_credit_cards = 2130903107;
    public static final int levelup_fragment_expiration_date_picker = 2130903108;
    public static final int levelup_fragment_expiration_date_spinner = 2130903109;
    public static final int levelup_fragment_feedback_interstitial = 2130903110;
    public static final int levelup_fragment_forgot_password = 2130903111;
    public static final int levelup_fragment_gift_card_order = 2130903112;
    public static final int levelup_fragment_gift_card_order_confirmation = 2130903113;
    public static final int levelup_fragment_gift_card_order_success = 2130903114;
    public static final int levelup_fragment_keypad_tip_selector = 2130903116;
    public static final int levelup_fragment_location_details = 2130903117;
    public static final int levelup_fragment_location_full_details = 2130903118;
    public static final int levelup_fragment_loyalty_progress = 2130903124;
    public static final int levelup_fragment_navigation_credit = 2130903126;
    public static final int levelup_fragment_navigation_gift_card_order = 2130903127;
    public static final int levelup_fragment_not_payment_eligible = 2130903128;
    public static final int levelup_fragment_optional_user_info_favorite_location = 2130903130;
    public static final int levelup_fragment_refer_a_friend = 2130903132;
    public static final int levelup_fragment_refer_a_friend_code = 2130903133;
    public static final int levelup_fragment_rewards_progress = 2130903135;
    public static final int levelup_fragment_seekbar_tip_selector = 2130903137;
    public static final int levelup_fragment_select_payment_type = 2130903138;
    public static final int levelup_fragment_setting_gift_card_order = 2130903140;
    public static final int levelup_fragment_share_interstitial = 2130903141;
    public static final int levelup_fragment_sign_up = 2130903142;
    public static final int levelup_fragment_support_ticket = 2130903143;
    public static final int levelup_fragment_tip_selector = 2130903144;
    public static final int levelup_fragment_transaction_history = 2130903145;
    public static final int levelup_fragment_url_interstitial = 2130903146;
    public static final int levelup_fragment_user_profile_favorite_location = 2130903148;
    public static final int levelup_fragment_visit_based_loyalty_progress = 2130903149;
    public static final int levelup_fragment_visit_based_loyalty_steps = 2130903150;
    public static final int levelup_fragment_webview_loading = 2130903151;
    /**
     * The list item, loyalty, navigation and places fields below likewise slot between values used
     * above; levelup_list_item_credit_card at 2130903153, for instance, sits between
     * levelup_keypad (2130903152) and levelup_list_item_header (2130903154).
     */
    public static final int levelup_list_item_credit_card = 2130903153;
    public static final int levelup_list_item_order = 2130903158;
    public static final int levelup_list_item_permissions_request_permission = 2130903159;
    public static final int levelup_loyalty_progress_bar_view = 2130903166;
    public static final int levelup_loyalty_progress_view = 2130903168;
    public static final int levelup_merge_loyalty_section = 2130903170;
    public static final int levelup_navigation_drawer = 2130903171;
    public static final int levelup_places_list_featured = 2130903174;
    public static final int levelup_places_list_loading_footer = 2130903175;
    public static final int levelup_rewards_progress_view = 2130903177;
    public static final int levelup_seekbar_label_text_view = 2130903178;
    public static final int levelup_select_payment_type_skip_row = 2130903179;
    public static final int levelup_viewpager_featured_places = 2130903183;
    public static final int levelup_visit_based_loyalty_progress_img_view = 2130903185;
    public static final int levelup_web_image_view_with_overlay = 2130903186;
    public static final int levelup_web_image_view_with_summary_overlay = 2130903187;
    public static final int levelup_whitelabel_list_item_location = 2130903188;
    /**
     * Declared out of place: 2130903180 sits just below levelup_view_empty (2130903181), as the
     * next field's 2130903161 sits just below levelup_lock_content (2130903162).
     */
    public static final int levelup_user_profile_custom_attributes = 2130903180;
    public static final int levelup_location_full_details_web_link_row = 2130903161;
    // CHECKSTYLE:ON

}
