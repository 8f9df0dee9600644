/*
 * Maps dimension resource names to fixed int identifiers so code can refer to each entry by a
 * compile-time constant. Each identifier only selects an entry. The measurement is read from it at
 * run time through the platform Resources API, for example getDimension or getDimensionPixelSize.
 * The class is final, has a private constructor and holds only static constants. The file defines
 * 562 fields, and their identifiers run without a gap from 0x7f070000 to 0x7f070231. Every field
 * shares the same upper 16 bits, 0x7f07, and only the low 16 bits differ. Those low bits rise by
 * one per field, in the order the fields are written.
 */
package com.cybelio.android;

/**
 * Holds constants only and has no state or behaviour. Each field is a static final int with a
 * constant initializer, so javac copies the literal value into every class that reads it. Changing
 * a number here has no effect on callers that were compiled earlier until they are rebuilt.
 * Renaming or removing a field breaks any caller that names it at compile time.
 */
public final class R$dimen {
  /**
   * First entry, with low index 0x0000. In decimal this identifier is 2131165184, which is
   * 0x7f000000 (2130706432) plus 0x00070000 (458752). That decimal form helps when an identifier
   * shows up as a plain number in logs. The top byte is 0x7f, below 0x80, so every value in this
   * class is a positive int and never sign-extends when widened to long. The four names starting
   * with an uppercase W come before all lowercase names, because 'W' (0x57) sorts below 'a' (0x61)
   * in byte order.
   */
  public static final int WheelIndicatorSize = 0x7f070000;

  public static final int WheelItemSpace = 0x7f070001;

  public static final int WheelItemTextSize = 0x7f070002;

  public static final int WheelMargins = 0x7f070003;

  /**
   * The group of fields starting with abc_ begins at index 0x0004, directly after the four
   * uppercase names. It ends at 0x0051, so it has 0x51 - 0x04 + 1 = 78 entries. Within the group
   * the order is byte-wise on the full name and has nothing to do with meaning. Adding a new name
   * in the middle of an alphabetical run would shift the index of every later entry, if the
   * indices keep rising by one in name order as they do throughout this file.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f070004;

  /**
   * Sits one index above the previous field (0x0005 vs 0x0004). The two names share the prefix up
   * to "inset_", then compare 'm' against 'w', and 'm' comes first. The same byte-wise rule
   * settles the order of every neighbouring pair in this file.
   */
  public static final int abc_action_bar_content_inset_with_nav = 0x7f070005;

  public static final int abc_action_bar_default_height_material = 0x7f070006;

  public static final int abc_action_bar_default_padding_end_material = 0x7f070007;

  public static final int abc_action_bar_default_padding_start_material = 0x7f070008;

  public static final int abc_action_bar_elevation_material = 0x7f070009;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07000a;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f07000b;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000c;

  public static final int abc_action_bar_stacked_max_height = 0x7f07000d;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000e;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000f;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070010;

  public static final int abc_action_button_min_height_material = 0x7f070011;

  public static final int abc_action_button_min_width_material = 0x7f070012;

  public static final int abc_action_button_min_width_overflow_material = 0x7f070013;

  public static final int abc_alert_dialog_button_bar_height = 0x7f070014;

  public static final int abc_alert_dialog_button_dimen = 0x7f070015;

  public static final int abc_button_inset_horizontal_material = 0x7f070016;

  public static final int abc_button_inset_vertical_material = 0x7f070017;

  public static final int abc_button_padding_horizontal_material = 0x7f070018;

  public static final int abc_button_padding_vertical_material = 0x7f070019;

  public static final int abc_cascading_menus_min_smallest_width = 0x7f07001a;

  public static final int abc_config_prefDialogWidth = 0x7f07001b;

  public static final int abc_control_corner_material = 0x7f07001c;

  public static final int abc_control_inset_material = 0x7f07001d;

  public static final int abc_control_padding_material = 0x7f07001e;

  public static final int abc_dialog_corner_radius_material = 0x7f07001f;

  public static final int abc_dialog_fixed_height_major = 0x7f070020;

  public static final int abc_dialog_fixed_height_minor = 0x7f070021;

  public static final int abc_dialog_fixed_width_major = 0x7f070022;

  public static final int abc_dialog_fixed_width_minor = 0x7f070023;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070024;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f070025;

  public static final int abc_dialog_min_width_major = 0x7f070026;

  public static final int abc_dialog_min_width_minor = 0x7f070027;

  public static final int abc_dialog_padding_material = 0x7f070028;

  public static final int abc_dialog_padding_top_material = 0x7f070029;

  public static final int abc_dialog_title_divider_material = 0x7f07002a;

  /**
   * Each _dark and _light pair keeps the _dark entry first, since 'd' sorts below 'l'. This entry
   * and the field at 0x008a further down share the tail disabled_alpha_material_dark, yet they are
   * distinct entries with different identifiers (0x7f07002b here). Passing one where the other is
   * meant compiles without error and silently picks up the other entry's value.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f07002b;

  public static final int abc_disabled_alpha_material_light = 0x7f07002c;

  public static final int abc_dropdownitem_icon_width = 0x7f07002d;

  public static final int abc_dropdownitem_text_padding_left = 0x7f07002e;

  public static final int abc_dropdownitem_text_padding_right = 0x7f07002f;

  public static final int abc_edit_text_inset_bottom_material = 0x7f070030;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f070031;

  public static final int abc_edit_text_inset_top_material = 0x7f070032;

  public static final int abc_floating_window_z = 0x7f070033;

  public static final int abc_list_item_height_large_material = 0x7f070034;

  public static final int abc_list_item_height_material = 0x7f070035;

  public static final int abc_list_item_height_small_material = 0x7f070036;

  public static final int abc_list_item_padding_horizontal_material = 0x7f070037;

  public static final int abc_panel_menu_list_width = 0x7f070038;

  public static final int abc_progress_bar_height_material = 0x7f070039;

  public static final int abc_search_view_preferred_height = 0x7f07003a;

  public static final int abc_search_view_preferred_width = 0x7f07003b;

  public static final int abc_seekbar_track_background_height_material = 0x7f07003c;

  public static final int abc_seekbar_track_progress_height_material = 0x7f07003d;

  public static final int abc_select_dialog_padding_start_material = 0x7f07003e;

  public static final int abc_switch_padding = 0x7f07003f;

  public static final int abc_text_size_body_1_material = 0x7f070040;

  public static final int abc_text_size_body_2_material = 0x7f070041;

  public static final int abc_text_size_button_material = 0x7f070042;

  public static final int abc_text_size_caption_material = 0x7f070043;

  public static final int abc_text_size_display_1_material = 0x7f070044;

  public static final int abc_text_size_display_2_material = 0x7f070045;

  public static final int abc_text_size_display_3_material = 0x7f070046;

  public static final int abc_text_size_display_4_material = 0x7f070047;

  public static final int abc_text_size_headline_material = 0x7f070048;

  public static final int abc_text_size_large_material = 0x7f070049;

  public static final int abc_text_size_medium_material = 0x7f07004a;

  public static final int abc_text_size_menu_header_material = 0x7f07004b;

  public static final int abc_text_size_menu_material = 0x7f07004c;

  public static final int abc_text_size_small_material = 0x7f07004d;

  public static final int abc_text_size_subhead_material = 0x7f07004e;

  /**
   * Comes before abc_text_size_title_material (0x0050) because the names split at "subtitle"
   * against "title", and 's' sorts below 't'. It is not grouped with the matching _toolbar title
   * entry at 0x0051.
   */
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004f;

  public static final int abc_text_size_title_material = 0x7f070050;

  /**
   * Comes right after abc_text_size_title_material. When one name is a prefix of another, the
   * shorter name sorts first and gets the lower index: 0x0050 for the bare name, 0x0051 for the
   * one ending in _toolbar. This field closes the abc_ run.
   */
  public static final int abc_text_size_title_material_toolbar = 0x7f070051;

  /**
   * Index 0x0052, or decimal 82. It is the first field after the abc_ run, which ends at 0x0051,
   * so the abc_ run holds exactly 78 entries.
   */
  public static final int alphabet_size = 0x7f070052;

  public static final int brightness_icon = 0x7f070053;

  public static final int cardview_compat_inset_shadow = 0x7f070054;

  public static final int cardview_default_elevation = 0x7f070055;

  public static final int cardview_default_radius = 0x7f070056;

  public static final int compat_button_inset_horizontal_material = 0x7f070057;

  public static final int compat_button_inset_vertical_material = 0x7f070058;

  public static final int compat_button_padding_horizontal_material = 0x7f070059;

  public static final int compat_button_padding_vertical_material = 0x7f07005a;

  public static final int compat_control_corner_material = 0x7f07005b;

  public static final int compat_notification_large_icon_max_height = 0x7f07005c;

  public static final int compat_notification_large_icon_max_width = 0x7f07005d;

  /**
   * Opens the design_ prefixed run at 0x005e, and the run continues to 0x0089. Like every field
   * here it is an identifier and not a length. Using it directly as a pixel count would apply
   * 2131165278 pixels instead of the measurement the entry holds.
   */
  public static final int design_appbar_elevation = 0x7f07005e;

  public static final int design_bottom_navigation_active_item_max_width = 0x7f07005f;

  public static final int design_bottom_navigation_active_item_min_width = 0x7f070060;

  public static final int design_bottom_navigation_active_text_size = 0x7f070061;

  public static final int design_bottom_navigation_elevation = 0x7f070062;

  public static final int design_bottom_navigation_height = 0x7f070063;

  public static final int design_bottom_navigation_icon_size = 0x7f070064;

  public static final int design_bottom_navigation_item_max_width = 0x7f070065;

  public static final int design_bottom_navigation_item_min_width = 0x7f070066;

  public static final int design_bottom_navigation_margin = 0x7f070067;

  public static final int design_bottom_navigation_shadow_height = 0x7f070068;

  public static final int design_bottom_navigation_text_size = 0x7f070069;

  public static final int design_bottom_sheet_modal_elevation = 0x7f07006a;

  public static final int design_bottom_sheet_peek_height_min = 0x7f07006b;

  public static final int design_fab_border_width = 0x7f07006c;

  public static final int design_fab_elevation = 0x7f07006d;

  public static final int design_fab_image_size = 0x7f07006e;

  public static final int design_fab_size_mini = 0x7f07006f;

  public static final int design_fab_size_normal = 0x7f070070;

  public static final int design_fab_translation_z_hovered_focused = 0x7f070071;

  public static final int design_fab_translation_z_pressed = 0x7f070072;

  public static final int design_navigation_elevation = 0x7f070073;

  public static final int design_navigation_icon_padding = 0x7f070074;

  public static final int design_navigation_icon_size = 0x7f070075;

  public static final int design_navigation_item_horizontal_padding = 0x7f070076;

  public static final int design_navigation_item_icon_padding = 0x7f070077;

  public static final int design_navigation_max_width = 0x7f070078;

  public static final int design_navigation_padding_bottom = 0x7f070079;

  public static final int design_navigation_separator_vertical_padding = 0x7f07007a;

  public static final int design_snackbar_action_inline_max_width = 0x7f07007b;

  public static final int design_snackbar_background_corner_radius = 0x7f07007c;

  public static final int design_snackbar_elevation = 0x7f07007d;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f07007e;

  public static final int design_snackbar_max_width = 0x7f07007f;

  public static final int design_snackbar_min_width = 0x7f070080;

  public static final int design_snackbar_padding_horizontal = 0x7f070081;

  public static final int design_snackbar_padding_vertical = 0x7f070082;

  public static final int design_snackbar_padding_vertical_2lines = 0x7f070083;

  public static final int design_snackbar_text_size = 0x7f070084;

  public static final int design_tab_max_width = 0x7f070085;

  public static final int design_tab_scrollable_min_width = 0x7f070086;

  public static final int design_tab_text_size = 0x7f070087;

  /**
   * Follows design_tab_text_size at 0x0087 with 0x0088. The shorter name is a prefix of this one
   * and so sorts first. Code that picks between the two by condition must pass the identifier
   * itself, not a value computed from it, because neighbouring identifiers have no numeric link to
   * their measurements.
   */
  public static final int design_tab_text_size_2line = 0x7f070088;

  public static final int design_textinput_caption_translate_y = 0x7f070089;

  /**
   * Takes index 0x008a, which is distinct from abc_disabled_alpha_material_dark at 0x002b even
   * though the tails of the two names match. The pair with the hint_ and highlight_ prefixes
   * nearby follows the same _dark-before-_light order.
   */
  public static final int disabled_alpha_material_dark = 0x7f07008a;

  public static final int disabled_alpha_material_light = 0x7f07008b;

  public static final int emui_master_body_2 = 0x7f07008c;

  public static final int emui_master_subtitle = 0x7f07008d;

  public static final int fastscroll_default_thickness = 0x7f07008e;

  public static final int fastscroll_margin = 0x7f07008f;

  public static final int fastscroll_minimum_range = 0x7f070090;

  public static final int highlight_alpha_material_colored = 0x7f070091;

  public static final int highlight_alpha_material_dark = 0x7f070092;

  public static final int highlight_alpha_material_light = 0x7f070093;

  public static final int hint_alpha_material_dark = 0x7f070094;

  public static final int hint_alpha_material_light = 0x7f070095;

  public static final int hint_pressed_alpha_material_dark = 0x7f070096;

  public static final int hint_pressed_alpha_material_light = 0x7f070097;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070098;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070099;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f07009a;

  public static final int login_margin_top = 0x7f07009b;

  public static final int margin_l = 0x7f07009c;

  public static final int margin_m = 0x7f07009d;

  public static final int margin_xs = 0x7f07009e;

  /**
   * Shows that the sort is by case-sensitive bytes. This name (0x009f) comes before
   * mtrl_bottomappbar_fab_cradle_margin (0x00a0) because, after the shared "fab", uppercase 'O'
   * (0x4f) sorts below '_' (0x5f). A sort that ignored case would swap them.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f07009f;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0700a0;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0700a1;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0700a2;

  public static final int mtrl_bottomappbar_height = 0x7f0700a3;

  public static final int mtrl_btn_corner_radius = 0x7f0700a4;

  public static final int mtrl_btn_dialog_btn_min_width = 0x7f0700a5;

  public static final int mtrl_btn_disabled_elevation = 0x7f0700a6;

  /**
   * mtrl_btn_disabled_elevation (0x00a6) comes before this name (0x00a7) because 'e' sorts below
   * 'z' after the shared "disabled_". Entries with a _z ending appear wherever their name falls,
   * not next to each other.
   */
  public static final int mtrl_btn_disabled_z = 0x7f0700a7;

  public static final int mtrl_btn_elevation = 0x7f0700a8;

  public static final int mtrl_btn_focused_z = 0x7f0700a9;

  public static final int mtrl_btn_hovered_z = 0x7f0700aa;

  public static final int mtrl_btn_icon_btn_padding_left = 0x7f0700ab;

  public static final int mtrl_btn_icon_padding = 0x7f0700ac;

  public static final int mtrl_btn_inset = 0x7f0700ad;

  public static final int mtrl_btn_letter_spacing = 0x7f0700ae;

  public static final int mtrl_btn_padding_bottom = 0x7f0700af;

  public static final int mtrl_btn_padding_left = 0x7f0700b0;

  public static final int mtrl_btn_padding_right = 0x7f0700b1;

  public static final int mtrl_btn_padding_top = 0x7f0700b2;

  public static final int mtrl_btn_pressed_z = 0x7f0700b3;

  public static final int mtrl_btn_stroke_size = 0x7f0700b4;

  public static final int mtrl_btn_text_btn_icon_padding = 0x7f0700b5;

  public static final int mtrl_btn_text_btn_padding_left = 0x7f0700b6;

  public static final int mtrl_btn_text_btn_padding_right = 0x7f0700b7;

  public static final int mtrl_btn_text_size = 0x7f0700b8;

  public static final int mtrl_btn_z = 0x7f0700b9;

  public static final int mtrl_card_elevation = 0x7f0700ba;

  public static final int mtrl_card_spacing = 0x7f0700bb;

  public static final int mtrl_chip_pressed_translation_z = 0x7f0700bc;

  public static final int mtrl_chip_text_size = 0x7f0700bd;

  public static final int mtrl_fab_elevation = 0x7f0700be;

  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f0700bf;

  public static final int mtrl_fab_translation_z_pressed = 0x7f0700c0;

  public static final int mtrl_navigation_elevation = 0x7f0700c1;

  public static final int mtrl_navigation_item_horizontal_padding = 0x7f0700c2;

  public static final int mtrl_navigation_item_icon_padding = 0x7f0700c3;

  public static final int mtrl_snackbar_background_corner_radius = 0x7f0700c4;

  public static final int mtrl_snackbar_margin = 0x7f0700c5;

  public static final int mtrl_textinput_box_bottom_offset = 0x7f0700c6;

  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f0700c7;

  public static final int mtrl_textinput_box_corner_radius_small = 0x7f0700c8;

  public static final int mtrl_textinput_box_label_cutout_padding = 0x7f0700c9;

  public static final int mtrl_textinput_box_padding_end = 0x7f0700ca;

  public static final int mtrl_textinput_box_stroke_width_default = 0x7f0700cb;

  public static final int mtrl_textinput_box_stroke_width_focused = 0x7f0700cc;

  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f0700cd;

  public static final int mtrl_toolbar_default_height = 0x7f0700ce;

  public static final int notification_action_icon_size = 0x7f0700cf;

  public static final int notification_action_text_size = 0x7f0700d0;

  public static final int notification_big_circle_margin = 0x7f0700d1;

  public static final int notification_content_margin_start = 0x7f0700d2;

  public static final int notification_large_icon_height = 0x7f0700d3;

  public static final int notification_large_icon_width = 0x7f0700d4;

  public static final int notification_main_column_padding_top = 0x7f0700d5;

  public static final int notification_media_narrow_margin = 0x7f0700d6;

  public static final int notification_right_icon_size = 0x7f0700d7;

  public static final int notification_right_side_padding_top = 0x7f0700d8;

  public static final int notification_small_icon_background_padding = 0x7f0700d9;

  public static final int notification_small_icon_size_as_large = 0x7f0700da;

  public static final int notification_subtext_size = 0x7f0700db;

  public static final int notification_top_pad = 0x7f0700dc;

  /**
   * Follows notification_top_pad (0x00dc) at 0x00dd, since the shorter name is its prefix. This is
   * the last entry in the notification_ prefixed run.
   */
  public static final int notification_top_pad_large_text = 0x7f0700dd;

  public static final int pickerview_textsize = 0x7f0700de;

  public static final int pickerview_topbar_btn_textsize = 0x7f0700df;

  public static final int pickerview_topbar_height = 0x7f0700e0;

  public static final int pickerview_topbar_padding = 0x7f0700e1;

  public static final int pickerview_topbar_title_textsize = 0x7f0700e2;

  public static final int seek_bar_image = 0x7f0700e3;

  /**
   * Start of the run of fields named size followed by a number, at index 0x00e4 (228). The numbers
   * in the names are sorted as text, not as integers. size10 (0x00e5) and size100 (0x00e6) both
   * come before size11 (0x00f0). Code must not work out the identifier of sizeN by adding N to
   * this one. For example, size1 plus 1 gives the identifier of size10, not size2.
   */
  public static final int size1 = 0x7f0700e4;

  public static final int size10 = 0x7f0700e5;

  public static final int size100 = 0x7f0700e6;

  public static final int size101 = 0x7f0700e7;

  public static final int size102 = 0x7f0700e8;

  public static final int size103 = 0x7f0700e9;

  public static final int size104 = 0x7f0700ea;

  public static final int size105 = 0x7f0700eb;

  public static final int size106 = 0x7f0700ec;

  public static final int size107 = 0x7f0700ed;

  public static final int size108 = 0x7f0700ee;

  public static final int size109 = 0x7f0700ef;

  public static final int size11 = 0x7f0700f0;

  public static final int size110 = 0x7f0700f1;

  public static final int size111 = 0x7f0700f2;

  public static final int size112 = 0x7f0700f3;

  public static final int size113 = 0x7f0700f4;

  public static final int size114 = 0x7f0700f5;

  public static final int size115 = 0x7f0700f6;

  public static final int size116 = 0x7f0700f7;

  public static final int size117 = 0x7f0700f8;

  public static final int size118 = 0x7f0700f9;

  public static final int size119 = 0x7f0700fa;

  public static final int size12 = 0x7f0700fb;

  public static final int size120 = 0x7f0700fc;

  public static final int size121 = 0x7f0700fd;

  public static final int size122 = 0x7f0700fe;

  public static final int size123 = 0x7f0700ff;

  public static final int size124 = 0x7f070100;

  public static final int size125 = 0x7f070101;

  public static final int size126 = 0x7f070102;

  public static final int size127 = 0x7f070103;

  public static final int size128 = 0x7f070104;

  public static final int size129 = 0x7f070105;

  public static final int size13 = 0x7f070106;

  public static final int size130 = 0x7f070107;

  public static final int size131 = 0x7f070108;

  public static final int size132 = 0x7f070109;

  public static final int size133 = 0x7f07010a;

  public static final int size134 = 0x7f07010b;

  public static final int size135 = 0x7f07010c;

  public static final int size136 = 0x7f07010d;

  public static final int size137 = 0x7f07010e;

  public static final int size138 = 0x7f07010f;

  public static final int size139 = 0x7f070110;

  public static final int size14 = 0x7f070111;

  public static final int size140 = 0x7f070112;

  public static final int size141 = 0x7f070113;

  public static final int size142 = 0x7f070114;

  public static final int size143 = 0x7f070115;

  public static final int size144 = 0x7f070116;

  public static final int size145 = 0x7f070117;

  public static final int size146 = 0x7f070118;

  public static final int size147 = 0x7f070119;

  public static final int size148 = 0x7f07011a;

  public static final int size149 = 0x7f07011b;

  public static final int size15 = 0x7f07011c;

  public static final int size150 = 0x7f07011d;

  public static final int size151 = 0x7f07011e;

  public static final int size152 = 0x7f07011f;

  public static final int size153 = 0x7f070120;

  public static final int size154 = 0x7f070121;

  public static final int size155 = 0x7f070122;

  public static final int size156 = 0x7f070123;

  public static final int size157 = 0x7f070124;

  public static final int size158 = 0x7f070125;

  public static final int size159 = 0x7f070126;

  public static final int size16 = 0x7f070127;

  public static final int size160 = 0x7f070128;

  public static final int size161 = 0x7f070129;

  public static final int size162 = 0x7f07012a;

  public static final int size163 = 0x7f07012b;

  public static final int size164 = 0x7f07012c;

  public static final int size165 = 0x7f07012d;

  public static final int size166 = 0x7f07012e;

  public static final int size167 = 0x7f07012f;

  public static final int size168 = 0x7f070130;

  public static final int size169 = 0x7f070131;

  public static final int size17 = 0x7f070132;

  public static final int size170 = 0x7f070133;

  public static final int size171 = 0x7f070134;

  public static final int size172 = 0x7f070135;

  public static final int size173 = 0x7f070136;

  public static final int size174 = 0x7f070137;

  public static final int size175 = 0x7f070138;

  public static final int size176 = 0x7f070139;

  public static final int size177 = 0x7f07013a;

  public static final int size178 = 0x7f07013b;

  public static final int size179 = 0x7f07013c;

  public static final int size18 = 0x7f07013d;

  public static final int size180 = 0x7f07013e;

  public static final int size181 = 0x7f07013f;

  public static final int size182 = 0x7f070140;

  public static final int size183 = 0x7f070141;

  public static final int size184 = 0x7f070142;

  public static final int size185 = 0x7f070143;

  public static final int size186 = 0x7f070144;

  public static final int size187 = 0x7f070145;

  public static final int size188 = 0x7f070146;

  public static final int size189 = 0x7f070147;

  public static final int size19 = 0x7f070148;

  public static final int size190 = 0x7f070149;

  public static final int size191 = 0x7f07014a;

  public static final int size192 = 0x7f07014b;

  public static final int size193 = 0x7f07014c;

  public static final int size194 = 0x7f07014d;

  public static final int size195 = 0x7f07014e;

  public static final int size196 = 0x7f07014f;

  public static final int size197 = 0x7f070150;

  public static final int size198 = 0x7f070151;

  public static final int size199 = 0x7f070152;

  /**
   * size2 only appears at index 0x0153, after size199 at 0x0152. That is because "2" sorts after
   * every name starting with "1". In the same way, size200 follows directly at 0x0155, between
   * size20 (0x0154) and size21 (0x0156).
   */
  public static final int size2 = 0x7f070153;

  public static final int size20 = 0x7f070154;

  /**
   * Last of the size-numbered run in value terms but not in position. It sits at 0x0155, while the
   * run itself ends at size99, index 0x01ab. The run covers 0x00e4 through 0x01ab, which is 427 -
   * 228 + 1 = 200 entries, one for each of size1 through size200.
   */
  public static final int size200 = 0x7f070155;

  public static final int size21 = 0x7f070156;

  public static final int size22 = 0x7f070157;

  public static final int size23 = 0x7f070158;

  public static final int size24 = 0x7f070159;

  public static final int size25 = 0x7f07015a;

  public static final int size26 = 0x7f07015b;

  public static final int size27 = 0x7f07015c;

  public static final int size28 = 0x7f07015d;

  public static final int size29 = 0x7f07015e;

  public static final int size3 = 0x7f07015f;

  public static final int size30 = 0x7f070160;

  public static final int size31 = 0x7f070161;

  public static final int size32 = 0x7f070162;

  public static final int size33 = 0x7f070163;

  public static final int size34 = 0x7f070164;

  public static final int size35 = 0x7f070165;

  public static final int size36 = 0x7f070166;

  public static final int size37 = 0x7f070167;

  public static final int size38 = 0x7f070168;

  public static final int size39 = 0x7f070169;

  public static final int size4 = 0x7f07016a;

  public static final int size40 = 0x7f07016b;

  public static final int size41 = 0x7f07016c;

  public static final int size42 = 0x7f07016d;

  public static final int size43 = 0x7f07016e;

  public static final int size44 = 0x7f07016f;

  public static final int size45 = 0x7f070170;

  public static final int size46 = 0x7f070171;

  public static final int size47 = 0x7f070172;

  public static final int size48 = 0x7f070173;

  public static final int size49 = 0x7f070174;

  public static final int size5 = 0x7f070175;

  public static final int size50 = 0x7f070176;

  public static final int size51 = 0x7f070177;

  public static final int size52 = 0x7f070178;

  public static final int size53 = 0x7f070179;

  public static final int size54 = 0x7f07017a;

  public static final int size55 = 0x7f07017b;

  public static final int size56 = 0x7f07017c;

  public static final int size57 = 0x7f07017d;

  public static final int size58 = 0x7f07017e;

  public static final int size59 = 0x7f07017f;

  public static final int size6 = 0x7f070180;

  public static final int size60 = 0x7f070181;

  public static final int size61 = 0x7f070182;

  public static final int size62 = 0x7f070183;

  public static final int size63 = 0x7f070184;

  public static final int size64 = 0x7f070185;

  public static final int size65 = 0x7f070186;

  public static final int size66 = 0x7f070187;

  public static final int size67 = 0x7f070188;

  public static final int size68 = 0x7f070189;

  public static final int size69 = 0x7f07018a;

  public static final int size7 = 0x7f07018b;

  public static final int size70 = 0x7f07018c;

  public static final int size71 = 0x7f07018d;

  public static final int size72 = 0x7f07018e;

  public static final int size73 = 0x7f07018f;

  public static final int size74 = 0x7f070190;

  public static final int size75 = 0x7f070191;

  public static final int size76 = 0x7f070192;

  public static final int size77 = 0x7f070193;

  public static final int size78 = 0x7f070194;

  public static final int size79 = 0x7f070195;

  public static final int size8 = 0x7f070196;

  public static final int size80 = 0x7f070197;

  public static final int size81 = 0x7f070198;

  public static final int size82 = 0x7f070199;

  public static final int size83 = 0x7f07019a;

  public static final int size84 = 0x7f07019b;

  public static final int size85 = 0x7f07019c;

  public static final int size86 = 0x7f07019d;

  public static final int size87 = 0x7f07019e;

  public static final int size88 = 0x7f07019f;

  public static final int size89 = 0x7f0701a0;

  public static final int size9 = 0x7f0701a1;

  public static final int size90 = 0x7f0701a2;

  public static final int size91 = 0x7f0701a3;

  public static final int size92 = 0x7f0701a4;

  public static final int size93 = 0x7f0701a5;

  public static final int size94 = 0x7f0701a6;

  public static final int size95 = 0x7f0701a7;

  public static final int size96 = 0x7f0701a8;

  public static final int size97 = 0x7f0701a9;

  public static final int size98 = 0x7f0701aa;

  public static final int size99 = 0x7f0701ab;

  /**
   * First field after the size-numbered run, at 0x01ac. The subtitle_ and tooltip_ prefixed
   * entries that follow keep the same byte-wise order. For example, tooltip_y_offset_non_touch
   * (0x01b6) sorts before tooltip_y_offset_touch (0x01b7) because 'n' sorts below 't'.
   */
  public static final int subtitle_corner_radius = 0x7f0701ac;

  public static final int subtitle_outline_width = 0x7f0701ad;

  public static final int subtitle_shadow_offset = 0x7f0701ae;

  public static final int subtitle_shadow_radius = 0x7f0701af;

  public static final int tooltip_corner_radius = 0x7f0701b0;

  public static final int tooltip_horizontal_padding = 0x7f0701b1;

  public static final int tooltip_margin = 0x7f0701b2;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f0701b3;

  public static final int tooltip_precise_anchor_threshold = 0x7f0701b4;

  public static final int tooltip_vertical_padding = 0x7f0701b5;

  public static final int tooltip_y_offset_non_touch = 0x7f0701b6;

  public static final int tooltip_y_offset_touch = 0x7f0701b7;

  /**
   * Start of the txt_size run at index 0x01b8, or decimal 440. The run ends at txt_size99, index
   * 0x021b (539), so it holds 539 - 440 + 1 = 100 entries, one for each of txt_size1 through
   * txt_size100. As with the size run, the numbers are ordered as text, not as integers.
   */
  public static final int txt_size1 = 0x7f0701b8;

  public static final int txt_size10 = 0x7f0701b9;

  /**
   * txt_size100 gets 0x01ba, between txt_size10 (0x01b9) and txt_size11 (0x01bb). This run stops
   * at 100 rather than 200, so identifiers here cannot be found by offsetting from the size run
   * either.
   */
  public static final int txt_size100 = 0x7f0701ba;

  public static final int txt_size11 = 0x7f0701bb;

  public static final int txt_size12 = 0x7f0701bc;

  public static final int txt_size13 = 0x7f0701bd;

  public static final int txt_size14 = 0x7f0701be;

  public static final int txt_size15 = 0x7f0701bf;

  public static final int txt_size16 = 0x7f0701c0;

  public static final int txt_size17 = 0x7f0701c1;

  public static final int txt_size18 = 0x7f0701c2;

  public static final int txt_size19 = 0x7f0701c3;

  public static final int txt_size2 = 0x7f0701c4;

  public static final int txt_size20 = 0x7f0701c5;

  public static final int txt_size21 = 0x7f0701c6;

  public static final int txt_size22 = 0x7f0701c7;

  public static final int txt_size23 = 0x7f0701c8;

  public static final int txt_size24 = 0x7f0701c9;

  public static final int txt_size25 = 0x7f0701ca;

  public static final int txt_size26 = 0x7f0701cb;

  public static final int txt_size27 = 0x7f0701cc;

  public static final int txt_size28 = 0x7f0701cd;

  public static final int txt_size29 = 0x7f0701ce;

  public static final int txt_size3 = 0x7f0701cf;

  public static final int txt_size30 = 0x7f0701d0;

  public static final int txt_size31 = 0x7f0701d1;

  public static final int txt_size32 = 0x7f0701d2;

  public static final int txt_size33 = 0x7f0701d3;

  public static final int txt_size34 = 0x7f0701d4;

  public static final int txt_size35 = 0x7f0701d5;

  public static final int txt_size36 = 0x7f0701d6;

  public static final int txt_size37 = 0x7f0701d7;

  public static final int txt_size38 = 0x7f0701d8;

  public static final int txt_size39 = 0x7f0701d9;

  public static final int txt_size4 = 0x7f0701da;

  public static final int txt_size40 = 0x7f0701db;

  public static final int txt_size41 = 0x7f0701dc;

  public static final int txt_size42 = 0x7f0701dd;

  public static final int txt_size43 = 0x7f0701de;

  public static final int txt_size44 = 0x7f0701df;

  public static final int txt_size45 = 0x7f0701e0;

  public static final int txt_size46 = 0x7f0701e1;

  public static final int txt_size47 = 0x7f0701e2;

  public static final int txt_size48 = 0x7f0701e3;

  public static final int txt_size49 = 0x7f0701e4;

  public static final int txt_size5 = 0x7f0701e5;

  public static final int txt_size50 = 0x7f0701e6;

  public static final int txt_size51 = 0x7f0701e7;

  public static final int txt_size52 = 0x7f0701e8;

  public static final int txt_size53 = 0x7f0701e9;

  public static final int txt_size54 = 0x7f0701ea;

  public static final int txt_size55 = 0x7f0701eb;

  public static final int txt_size56 = 0x7f0701ec;

  public static final int txt_size57 = 0x7f0701ed;

  public static final int txt_size58 = 0x7f0701ee;

  public static final int txt_size59 = 0x7f0701ef;

  public static final int txt_size6 = 0x7f0701f0;

  public static final int txt_size60 = 0x7f0701f1;

  public static final int txt_size61 = 0x7f0701f2;

  public static final int txt_size62 = 0x7f0701f3;

  public static final int txt_size63 = 0x7f0701f4;

  public static final int txt_size64 = 0x7f0701f5;

  public static final int txt_size65 = 0x7f0701f6;

  public static final int txt_size66 = 0x7f0701f7;

  public static final int txt_size67 = 0x7f0701f8;

  public static final int txt_size68 = 0x7f0701f9;

  public static final int txt_size69 = 0x7f0701fa;

  public static final int txt_size7 = 0x7f0701fb;

  public static final int txt_size70 = 0x7f0701fc;

  public static final int txt_size71 = 0x7f0701fd;

  public static final int txt_size72 = 0x7f0701fe;

  public static final int txt_size73 = 0x7f0701ff;

  public static final int txt_size74 = 0x7f070200;

  public static final int txt_size75 = 0x7f070201;

  public static final int txt_size76 = 0x7f070202;

  public static final int txt_size77 = 0x7f070203;

  public static final int txt_size78 = 0x7f070204;

  public static final int txt_size79 = 0x7f070205;

  public static final int txt_size8 = 0x7f070206;

  public static final int txt_size80 = 0x7f070207;

  public static final int txt_size81 = 0x7f070208;

  public static final int txt_size82 = 0x7f070209;

  public static final int txt_size83 = 0x7f07020a;

  public static final int txt_size84 = 0x7f07020b;

  public static final int txt_size85 = 0x7f07020c;

  public static final int txt_size86 = 0x7f07020d;

  public static final int txt_size87 = 0x7f07020e;

  public static final int txt_size88 = 0x7f07020f;

  public static final int txt_size89 = 0x7f070210;

  public static final int txt_size9 = 0x7f070211;

  public static final int txt_size90 = 0x7f070212;

  public static final int txt_size91 = 0x7f070213;

  public static final int txt_size92 = 0x7f070214;

  public static final int txt_size93 = 0x7f070215;

  public static final int txt_size94 = 0x7f070216;

  public static final int txt_size95 = 0x7f070217;

  public static final int txt_size96 = 0x7f070218;

  public static final int txt_size97 = 0x7f070219;

  public static final int txt_size98 = 0x7f07021a;

  public static final int txt_size99 = 0x7f07021b;

  public static final int ucrop_default_crop_frame_stoke_width = 0x7f07021c;

  public static final int ucrop_default_crop_grid_stoke_width = 0x7f07021d;

  public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 0x7f07021e;

  public static final int ucrop_default_crop_rect_corner_touch_threshold = 0x7f07021f;

  public static final int ucrop_default_crop_rect_min_size = 0x7f070220;

  public static final int ucrop_height_crop_aspect_ratio_text = 0x7f070221;

  public static final int ucrop_height_divider_shadow = 0x7f070222;

  public static final int ucrop_height_horizontal_wheel_progress_line = 0x7f070223;

  public static final int ucrop_height_wrapper_controls = 0x7f070224;

  public static final int ucrop_height_wrapper_states = 0x7f070225;

  public static final int ucrop_margin_horizontal_wheel_progress_line = 0x7f070226;

  /**
   * Ordered after ucrop_margin_horizontal_wheel_progress_line (0x0226) because the names split at
   * "margin" against "margit", and 'n' sorts below 't'. The name is used exactly as written, so
   * any reference to this field must spell it the same way.
   */
  public static final int ucrop_margit_top_widget_text = 0x7f070227;

  public static final int ucrop_padding_crop_frame = 0x7f070228;

  public static final int ucrop_progress_size = 0x7f070229;

  public static final int ucrop_size_dot_scale_text_view = 0x7f07022a;

  public static final int ucrop_size_wrapper_rotate_button = 0x7f07022b;

  public static final int ucrop_text_size_widget_text = 0x7f07022c;

  public static final int ucrop_width_horizontal_wheel_progress_line = 0x7f07022d;

  public static final int umeng_socialize_pad_window_height = 0x7f07022e;

  public static final int umeng_socialize_pad_window_width = 0x7f07022f;

  public static final int video_progress_dialog_margin_top = 0x7f070230;

  /**
   * Last entry, index 0x0231 (561), in decimal 2131165745. With indices running without a gap from
   * 0 to 561, the class holds 562 fields. Any identifier in this type that is above 0x7f070231 or
   * below 0x7f070000 does not come from this file.
   */
  public static final int video_volume_dialog_margin_left = 0x7f070231;

  /**
   * Private and empty, so the class cannot be instantiated from outside. Callers reach the
   * constants only through the class name, for example R$dimen.size12.
   */
  private R$dimen() {}
}
