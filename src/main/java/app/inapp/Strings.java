/*
 * Holds int identifiers as public static final fields looked up by name, with no behavior beyond
 * class initialization.
 */
package app.inapp;

/**
 * String resource ids.
 */
public final class Strings {
  /**
   * Declared blank and assigned in the static block, so unlike the fields with initializers these
   * are not constant expressions; other classes read them from this class at run time instead of
   * having the value copied in when they are compiled.
   */
  public static final int location_permission_missing_message;
  public static final int location_permission_missing_title;
  /**
   * Fields with an initializer are compile-time constants that the compiler copies into every
   * class using them, so a changed value reaches those classes only after they are recompiled.
   */
  public static final int common_google_play_services_unknown_issue = 2132017234;
  public static final int common_google_play_services_unsupported_text = 2132017235;
  public static final int common_google_play_services_update_text = 2132017237;
  /**
   * Declaration order does not follow value order: update_button holds 2132017236, one less than
   * update_text just above it.
   */
  public static final int common_google_play_services_update_button = 2132017236;
  public static final int common_google_play_services_update_title = 2132017238;
  public static final int common_google_play_services_updating_text = 2132017239;
  public static final int common_google_play_services_wear_update_text = 2132017240;
  public static final int common_open_on_phone = 2132017241;
  /**
   * No two fields in the class share a value, so any value maps back to at most one name.
   */
  public static final int common_google_play_services_notification_ticker = 2132017233;
  public static final int common_google_play_services_notification_channel_name = 2132017232;
  public static final int common_signin_button_text = 2132017242;
  public static final int common_signin_button_text_long = 2132017243;
  public static final int common_google_play_services_enable_button = 2132017226;
  public static final int common_google_play_services_enable_text = 2132017227;
  public static final int common_google_play_services_enable_title = 2132017228;
  public static final int common_google_play_services_install_button = 2132017229;
  public static final int common_google_play_services_install_text = 2132017230;
  public static final int common_google_play_services_install_title = 2132017231;
  /**
   * From here through abc_toolbar_collapse_description, values run consecutively from 2132017162
   * to 2132017188, one per field in declaration order.
   */
  public static final int abc_action_bar_home_description = 2132017162;
  public static final int abc_action_bar_up_description = 2132017163;
  public static final int abc_action_menu_overflow_description = 2132017164;
  public static final int abc_action_mode_done = 2132017165;
  public static final int abc_activity_chooser_view_see_all = 2132017166;
  public static final int abc_activitychooserview_choose_application = 2132017167;
  public static final int abc_capital_off = 2132017168;
  public static final int abc_capital_on = 2132017169;
  public static final int abc_menu_alt_shortcut_label = 2132017170;
  public static final int abc_menu_ctrl_shortcut_label = 2132017171;
  public static final int abc_menu_delete_shortcut_label = 2132017172;
  public static final int abc_menu_enter_shortcut_label = 2132017173;
  public static final int abc_menu_function_shortcut_label = 2132017174;
  public static final int abc_menu_meta_shortcut_label = 2132017175;
  public static final int abc_menu_shift_shortcut_label = 2132017176;
  public static final int abc_menu_space_shortcut_label = 2132017177;
  public static final int abc_menu_sym_shortcut_label = 2132017178;
  public static final int abc_prepend_shortcut_label = 2132017179;
  public static final int abc_search_hint = 2132017180;
  public static final int abc_searchview_description_clear = 2132017181;
  public static final int abc_searchview_description_query = 2132017182;
  public static final int abc_searchview_description_search = 2132017183;
  public static final int abc_searchview_description_submit = 2132017184;
  public static final int abc_searchview_description_voice = 2132017185;
  public static final int abc_shareactionprovider_share_with = 2132017186;
  public static final int abc_shareactionprovider_share_with_application = 2132017187;
  public static final int abc_toolbar_collapse_description = 2132017188;
  public static final int status_bar_notification_info_overflow = 2132017490;
  public static final int search_menu_title = 2132017481;
  public static final int fcm_fallback_notification_channel_label = 2132017268;
  public static final int notification_permission_name_for_title = 2132017438;
  public static final int notification_permission_settings_message = 2132017439;
  public static final int permission_not_available_message = 2132017450;
  public static final int permission_not_available_open_settings_option = 2132017451;
  public static final int permission_not_available_title = 2132017452;
  /**
   * These three take 2132017265, 2132017266 and 2132017267, one more per line.
   */
  public static final int fallback_menu_item_copy_link = 2132017265;
  public static final int fallback_menu_item_open_in_browser = 2132017266;
  public static final int fallback_menu_item_share_link = 2132017267;
  public static final int androidx_startup = 2132017194;
  public static final int copy_toast_msg = 2132017244;

  static {
    // Runs once when the class is initialized; the language requires each blank static final field
    // to be assigned exactly once, and these two lines are those assignments.
    location_permission_missing_message = 2132017300;
    location_permission_missing_title = 2132017301;
  }

  /**
   * Private and empty so the class cannot be instantiated from outside and serves only as a holder
   * of static fields.
   */
  private Strings() {

  }

}
