/*
 * Republishes view and tag ids from the generated R class under fixed public names, each constant
 * holding the same id as its R field. View ids are looked up with findViewById, which returns null
 * when the id is not in the searched hierarchy. Removing an id from a layout therefore shows up as
 * a null at lookup, not as an error in this class.
 */
package com.meldelia.levelup.ui;

/**
 * Defines view and tag ids.
 */
public final class ResourceIds {

    // CHECKSTYLE:OFF
    public static final int levelup_activity_content = R.id.levelup_activity_content;
    /**
     * There are three claim success share ids: email, Facebook and Twitter. The image and the
     * sharing section have separate ids of their own.
     */
    public static final int levelup_claim_success_email_share =
            R.id.levelup_claim_success_email_share;
    public static final int levelup_claim_success_facebook_share =
            R.id.levelup_claim_success_facebook_share;
    public static final int levelup_claim_success_image = R.id.levelup_claim_success_image;
    public static final int levelup_claim_success_sharing_section =
            R.id.levelup_claim_success_sharing_section;
    public static final int levelup_claim_success_twitter_share =
            R.id.levelup_claim_success_twitter_share;
    /**
     * The generated R class holds one id per name, so every layout that declares levelup_code
     * shares this single value.
     */
    public static final int levelup_code = R.id.levelup_code;
    public static final int levelup_date_picker = R.id.levelup_date_picker;
    /**
     * Drawer content, drawer layout and the navigation drawer are three separate ids, so each
     * lookup finds only its own view.
     */
    public static final int levelup_drawer_content = R.id.levelup_drawer_content;
    public static final int levelup_drawer_layout = R.id.levelup_drawer_layout;
    /**
     * The month and year picker ids are separate from the expiration date spinner id, so each of
     * these is looked up on its own.
     */
    public static final int levelup_expiration_date_picker_month =
            R.id.levelup_expiration_date_picker_month;
    public static final int levelup_expiration_date_picker_year =
            R.id.levelup_expiration_date_picker_year;
    public static final int levelup_expiration_date_spinner = R.id.levelup_expiration_date_spinner;
    /**
     * The activity content and fragment content ids are distinct, so a fragment transaction aimed
     * at one of these containers does not reach the other.
     */
    public static final int levelup_fragment_content = R.id.levelup_fragment_content;
    public static final int levelup_keypad_container = R.id.levelup_keypad_container;
    /**
     * This id is distinct from levelup_lock_key_backspace, so a lookup for one never finds the
     * other.
     */
    public static final int levelup_keypad_key_backspace = R.id.levelup_keypad_key_backspace;
    /**
     * This is listed as a tag id. View.setTag(int, Object) accepts only keys that are resource
     * ids, and this constant is one.
     */
    public static final int levelup_list_item_view_type = R.id.levelup_list_item_view_type;
    /**
     * There are exactly three address line ids, so showing a fourth line would need a new id.
     */
    public static final int levelup_location_address1 = R.id.levelup_location_address1;
    public static final int levelup_location_address2 = R.id.levelup_location_address2;
    public static final int levelup_location_address3 = R.id.levelup_location_address3;
    public static final int levelup_location_hours = R.id.levelup_location_hours;
    /**
     * levelup_location_map and levelup_locations_map are different ids, even though the names
     * differ only by singular and plural.
     */
    public static final int levelup_location_map = R.id.levelup_location_map;
    public static final int levelup_location_name = R.id.levelup_location_name;
    public static final int levelup_location_phone = R.id.levelup_location_phone;
    public static final int levelup_locations_map = R.id.levelup_locations_map;
    /**
     * The map, its error and its overlay each have a separate id.
     * Anim.levelup_locations_map_overlay_reveal shares the overlay's name stem.
     */
    public static final int levelup_locations_map_error = R.id.levelup_locations_map_error;
    public static final int levelup_locations_map_overlay = R.id.levelup_locations_map_overlay;
    public static final int levelup_lock_indicators = R.id.levelup_lock_indicators;
    public static final int levelup_lock_key_backspace = R.id.levelup_lock_key_backspace;
    /**
     * There are four loyalty progress bar view part ids. The savings_and_visits text id shares its
     * stem with PluralsResourceIds.levelup_loyalty_progress_bar_view_savings_and_visits_format.
     */
    public static final int levelup_loyalty_progress_bar_view_progress =
            R.id.levelup_loyalty_progress_bar_view_progress;
    public static final int levelup_loyalty_progress_bar_view_remaining_until_unlock =
            R.id.levelup_loyalty_progress_bar_view_remaining_until_unlock;
    public static final int levelup_loyalty_progress_bar_view_savings_and_visits =
            R.id.levelup_loyalty_progress_bar_view_savings_and_visits;
    public static final int levelup_loyalty_progress_bar_view_spend_amount =
            R.id.levelup_loyalty_progress_bar_view_spend_amount;
    /**
     * levelup_loyalty_progress_view and levelup_loyalty_view_progress_bar differ only in word
     * order and are separate ids.
     */
    public static final int levelup_loyalty_progress_view = R.id.levelup_loyalty_progress_view;
    public static final int levelup_loyalty_view_progress_bar =
            R.id.levelup_loyalty_view_progress_bar;
    public static final int levelup_navigation_drawer = R.id.levelup_navigation_drawer;
    public static final int levelup_navigation_list = R.id.levelup_navigation_list;
    public static final int levelup_navigation_gift_card_order =
            R.id.levelup_navigation_gift_card_order;
    /**
     * Exactly three payment type ids exist here, so a new payment type would need a new R id and a
     * matching constant.
     */
    public static final int levelup_payment_type_credit_card =
            R.id.levelup_payment_type_credit_card;
    public static final int levelup_payment_type_debit_card = R.id.levelup_payment_type_debit_card;
    public static final int levelup_payment_type_sprint = R.id.levelup_payment_type_sprint;
    public static final int levelup_places_list_featured_pager =
            R.id.levelup_places_list_featured_pager;
    /**
     * The receipt ids pair a row with a divider for charged later to card, charged to card, credit
     * applied, credit used, loyalty earned and tip.
     */
    public static final int levelup_receipt_charged_later_to_card_divider =
            R.id.levelup_receipt_charged_later_to_card_divider;
    public static final int levelup_receipt_charged_later_to_card_row =
            R.id.levelup_receipt_charged_later_to_card_row;
    public static final int levelup_receipt_charged_to_card = R.id.levelup_receipt_charged_to_card;
    public static final int levelup_receipt_charged_to_card_divider =
            R.id.levelup_receipt_charged_to_card_divider;
    public static final int levelup_receipt_charged_to_card_row =
            R.id.levelup_receipt_charged_to_card_row;
    /**
     * The contribution has a value id, a container id and a divider id, but, unlike the other
     * receipt lines, no row id.
     */
    public static final int levelup_receipt_contribution = R.id.levelup_receipt_contribution;
    public static final int levelup_receipt_contribution_container =
            R.id.levelup_receipt_contribution_container;
    public static final int levelup_receipt_contribution_divider =
            R.id.levelup_receipt_contribution_divider;
    /**
     * Credit applied has a value id as well as its row and divider. Credit used has a caption
     * instead of a value id.
     */
    public static final int levelup_receipt_credit_applied = R.id.levelup_receipt_credit_applied;
    public static final int levelup_receipt_credit_applied_divider =
            R.id.levelup_receipt_credit_applied_divider;
    public static final int levelup_receipt_credit_applied_row =
            R.id.levelup_receipt_credit_applied_row;
    public static final int levelup_receipt_credit_used_caption =
            R.id.levelup_receipt_credit_used_caption;
    public static final int levelup_receipt_credit_used_divider =
            R.id.levelup_receipt_credit_used_divider;
    public static final int levelup_receipt_credit_used_row = R.id.levelup_receipt_credit_used_row;
    public static final int levelup_receipt_interstitial_button =
            R.id.levelup_receipt_interstitial_button;
    /**
     * Loyalty earned has a caption, a divider and a row, and the loyalty section has an id of its
     * own.
     */
    public static final int levelup_receipt_loyalty_earned_caption =
            R.id.levelup_receipt_loyalty_earned_caption;
    public static final int levelup_receipt_loyalty_earned_divider =
            R.id.levelup_receipt_loyalty_earned_divider;
    public static final int levelup_receipt_loyalty_earned_row =
            R.id.levelup_receipt_loyalty_earned_row;
    public static final int levelup_receipt_loyalty_section = R.id.levelup_receipt_loyalty_section;
    /**
     * The refunded, total spent and transaction amount ids have no row or divider of their own.
     */
    public static final int levelup_receipt_refunded = R.id.levelup_receipt_refunded;
    public static final int levelup_receipt_tip_amount = R.id.levelup_receipt_tip_amount;
    public static final int levelup_receipt_tip_divider = R.id.levelup_receipt_tip_divider;
    public static final int levelup_receipt_tip_row = R.id.levelup_receipt_tip_row;
    public static final int levelup_receipt_total_spent = R.id.levelup_receipt_total_spent;
    public static final int levelup_receipt_transaction_amount =
            R.id.levelup_receipt_transaction_amount;
    public static final int levelup_receipt_webimageview = R.id.levelup_receipt_webimageview;
    /**
     * This id is separate from loyalty_available_credit below, even though the two share a name
     * stem.
     */
    public static final int levelup_rewards_available_credit =
            R.id.levelup_rewards_available_credit;
    /**
     * levelup_rewards_progress_image is a view id, while
     * DrawableIds.levelup_rewards_progress_image_0 is a drawable id. The two share a stem but are
     * different resource types.
     */
    public static final int levelup_rewards_progress_image = R.id.levelup_rewards_progress_image;
    public static final int levelup_rewards_progress_view = R.id.levelup_rewards_progress_view;
    public static final int levelup_rewards_remaining_steps = R.id.levelup_rewards_remaining_steps;
    public static final int levelup_rewards_step_description =
            R.id.levelup_rewards_step_description;
    public static final int levelup_spinner = R.id.levelup_spinner;
    public static final int levelup_sprint_caption_text = R.id.levelup_sprint_caption_text;
    public static final int levelup_sprint_disclaimer = R.id.levelup_sprint_disclaimer;
    public static final int levelup_sprint_instructions = R.id.levelup_sprint_instructions;
    /**
     * The user profile field ids run one per field, from custom attributes to new password, so a
     * new profile field needs its own id.
     */
    public static final int levelup_user_custom_attributes = R.id.levelup_user_custom_attributes;
    public static final int levelup_user_date_of_birth = R.id.levelup_user_date_of_birth;
    public static final int levelup_user_email = R.id.levelup_user_email;
    public static final int levelup_user_favorite_location = R.id.levelup_user_favorite_location;
    public static final int levelup_user_first_name = R.id.levelup_user_first_name;
    /**
     * The gender field id is separate from ArrayIds.levelup_gender_labels, which is an array
     * resource with the same stem.
     */
    public static final int levelup_user_gender = R.id.levelup_user_gender;
    public static final int levelup_user_last_name = R.id.levelup_user_last_name;
    public static final int levelup_user_new_password = R.id.levelup_user_new_password;
    /**
     * This view id shares its stem with
     * ArrayIds.levelup_visit_based_loyalty_progress_level_drawables and with
     * IntegerResourceIds.levelup_visit_based_loyalty_campaign_id.
     */
    public static final int levelup_visit_based_loyalty_progress_view =
            R.id.levelup_visit_based_loyalty_progress_view;
    /**
     * The overlay image id uses the web_image_view stem, while the text and title ids use
     * web_image_with_overlay, so the two stems are not interchangeable.
     */
    public static final int levelup_web_image_view_overlay_image =
            R.id.levelup_web_image_view_overlay_image;
    public static final int levelup_web_image_with_overlay_text1 =
            R.id.levelup_web_image_with_overlay_text1;
    public static final int levelup_web_image_with_overlay_text2 =
            R.id.levelup_web_image_with_overlay_text2;
    public static final int levelup_web_image_with_overlay_title =
            R.id.levelup_web_image_with_overlay_title;
    /**
     * These five loyalty ids have no levelup prefix and are separate from the levelup_loyalty ids
     * above.
     */
    public static final int loyalty_available_credit = R.id.loyalty_available_credit;
    public static final int loyalty_progress_current_spend = R.id.loyalty_progress_current_spend;
    public static final int loyalty_progress_earn = R.id.loyalty_progress_earn;
    public static final int loyalty_progress_gauge = R.id.loyalty_progress_gauge;
    public static final int loyalty_progress_spend_total = R.id.loyalty_progress_spend_total;
    /**
     * pager has no prefix, so any layout that declares this name shares this one value.
     */
    public static final int pager = R.id.pager;
    public static final int rewards_current_status_header = R.id.rewards_current_status_header;
    /**
     * The description, subtitle and title ids come three of each, for levels 1 to 3, matching
     * RewardsProgressInfo.LEVEL_COUNT of 3. Changing that count adds or removes no id here.
     */
    public static final int rewards_info_description_level_1_text =
            R.id.rewards_info_description_level_1_text;
    public static final int rewards_info_description_level_2_text =
            R.id.rewards_info_description_level_2_text;
    public static final int rewards_info_description_level_3_text =
            R.id.rewards_info_description_level_3_text;
    public static final int rewards_info_subtitle_level_1_text =
            R.id.rewards_info_subtitle_level_1_text;
    public static final int rewards_info_subtitle_level_2_text =
            R.id.rewards_info_subtitle_level_2_text;
    public static final int rewards_info_subtitle_level_3_text =
            R.id.rewards_info_subtitle_level_3_text;
    public static final int rewards_info_title_level_1_text = R.id.rewards_info_title_level_1_text;
    public static final int rewards_info_title_level_2_text = R.id.rewards_info_title_level_2_text;
    public static final int rewards_info_title_level_3_text = R.id.rewards_info_title_level_3_text;
    /**
     * rewards_next_level_text is a single id, not numbered per level like the info texts above.
     */
    public static final int rewards_next_level_text = R.id.rewards_next_level_text;
    /**
     * tip_slider_text_layout has no prefix. The ColorResourceIds keypad tip selector constants are
     * color ids, not view ids, despite the shared tip stem.
     */
    public static final int tip_slider_text_layout = R.id.tip_slider_text_layout;
    // CHECKSTYLE:ON

}
