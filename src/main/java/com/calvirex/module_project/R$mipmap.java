/*
 * Holds the integer IDs of this module's mipmap resources as public static final int constants,
 * one per resource name. Code hands these to Android resource APIs such as setImageResource. Each
 * value follows the Android 0xPPTTEEEE layout: package byte 0x7f, type byte 0x0d shared by every
 * entry here, and a 16-bit entry index. Indices rise by one in the order the names appear, which
 * is alphabetical, from 0x0000 at the top to 0x0130 at the end. The class has no methods and no
 * mutable state, so there is no call order to keep.
 */
package com.calvirex.module_project;

/**
 * Final and holding only constants, so it has nothing to offer but its fields. Each field is a
 * compile-time constant, so javac copies the value into every class that reads it. A changed value
 * here therefore reaches only code compiled again against this class, and every value has to match
 * the resource table the app ships with.
 */
public final class R$mipmap {
  /**
   * Entry index 0x0000, the lowest, because this is the first name in alphabetical order. The
   * after_ names sort ahead of app_ because 'f' comes before 'p' in the second letter.
   */
  public static final int after_accept_project_assign = 0x7f0d0000;

  public static final int after_accpted_appointed = 0x7f0d0001;

  public static final int after_addtion_pass = 0x7f0d0002;

  public static final int after_addtion_refused = 0x7f0d0003;

  public static final int after_competition_confirm = 0x7f0d0004;

  public static final int after_finish_pass = 0x7f0d0005;

  public static final int after_finish_refused = 0x7f0d0006;

  public static final int after_general_project = 0x7f0d0007;

  public static final int after_plan_passed = 0x7f0d0008;

  public static final int after_plan_refused = 0x7f0d0009;

  public static final int after_project_person = 0x7f0d000a;

  public static final int after_purchase_pass = 0x7f0d000b;

  public static final int after_purchse_refused = 0x7f0d000c;

  public static final int after_refused_appointed = 0x7f0d000d;

  public static final int after_sales_after = 0x7f0d000e;

  public static final int after_sales_current = 0x7f0d000f;

  public static final int after_survey_pass = 0x7f0d0010;

  public static final int after_survey_refused = 0x7f0d0011;

  /**
   * Index 0x12 is 18 in decimal: the eighteen after_ names above take indices 0x00 through 0x11,
   * so app_loading is the nineteenth entry.
   */
  public static final int app_loading = 0x7f0d0012;

  public static final int app_loading_error = 0x7f0d0013;

  /**
   * The bg_ block starts at index 0x14 (20), directly after app_loading_error at 0x13, since "ap"
   * sorts before "bg".
   */
  public static final int bg_apply_logistic = 0x7f0d0014;

  public static final int bg_blue_top = 0x7f0d0015;

  public static final int bg_competition_top = 0x7f0d0016;

  public static final int bg_construction_top = 0x7f0d0017;

  public static final int bg_evaluation_top = 0x7f0d0018;

  public static final int bg_home_top = 0x7f0d0019;

  public static final int bg_light_blue = 0x7f0d001a;

  public static final int bg_login_bottom = 0x7f0d001b;

  public static final int bg_login_logo = 0x7f0d001c;

  public static final int bg_login_top = 0x7f0d001d;

  public static final int bg_mine_top = 0x7f0d001e;

  public static final int bg_place_top = 0x7f0d001f;

  public static final int bg_side_hint = 0x7f0d0020;

  public static final int bg_top_order = 0x7f0d0021;

  /**
   * The bg_vcard_ names are ordered by spelling, not by the number word: five (0x22), four (0x23),
   * one (0x24), selected (0x25), six (0x26), three (0x27), two (0x28). An index therefore cannot
   * be worked out from the number in the name.
   */
  public static final int bg_vcard_five = 0x7f0d0022;

  public static final int bg_vcard_four = 0x7f0d0023;

  public static final int bg_vcard_one = 0x7f0d0024;

  public static final int bg_vcard_selected = 0x7f0d0025;

  public static final int bg_vcard_six = 0x7f0d0026;

  public static final int bg_vcard_three = 0x7f0d0027;

  public static final int bg_vcard_two = 0x7f0d0028;

  /**
   * These bga_ names come after every bg_ name because '_' (0x5F) sorts before 'a' (0x61) in
   * ASCII, so bg_vcard_two at 0x28 is followed by this entry at 0x29.
   */
  public static final int bga_pp_ic_delete = 0x7f0d0029;

  public static final int bga_pp_ic_holder_light = 0x7f0d002a;

  public static final int bga_pp_ic_plus = 0x7f0d002b;

  public static final int camera_close = 0x7f0d002c;

  public static final int camera_flash_off = 0x7f0d002d;

  public static final int camera_flash_on = 0x7f0d002e;

  public static final int camera_idcard_back = 0x7f0d002f;

  public static final int camera_idcard_front = 0x7f0d0030;

  public static final int camera_result_cancel = 0x7f0d0031;

  public static final int camera_result_ok = 0x7f0d0032;

  public static final int camera_take = 0x7f0d0033;

  public static final int cb_task_disabled = 0x7f0d0034;

  public static final int cb_task_selected = 0x7f0d0035;

  public static final int cb_task_unselect = 0x7f0d0036;

  public static final int changepass_hide = 0x7f0d0037;

  public static final int changepass_show = 0x7f0d0038;

  /**
   * Many suffixes here also appear under after_, but the distance between a pair is not fixed.
   * plan_passed is 0x08 under after_ and 0x41 under current_, a gap of 0x39. survey_pass is 0x10
   * and 0x47, a gap of only 0x37. The two groups do not line up one for one, so each constant has
   * to be taken by its own name.
   */
  public static final int current_accept_appointed = 0x7f0d0039;

  public static final int current_accept_project_assign = 0x7f0d003a;

  public static final int current_addtion_pass = 0x7f0d003b;

  public static final int current_addtion_refused = 0x7f0d003c;

  public static final int current_competition_confirm = 0x7f0d003d;

  public static final int current_finish_pass = 0x7f0d003e;

  public static final int current_finish_refused = 0x7f0d003f;

  public static final int current_general_project = 0x7f0d0040;

  public static final int current_plan_passed = 0x7f0d0041;

  public static final int current_plan_refused = 0x7f0d0042;

  public static final int current_project_person = 0x7f0d0043;

  public static final int current_purchase_pass = 0x7f0d0044;

  public static final int current_purchase_refused = 0x7f0d0045;

  public static final int current_refused_appointed = 0x7f0d0046;

  public static final int current_survey_pass = 0x7f0d0047;

  public static final int current_survey_refused = 0x7f0d0048;

  public static final int delete_model_item = 0x7f0d0049;

  /**
   * The err_ block runs 0x4a to 0x4e. error_no_infomation follows at 0x4f because "err_" sorts
   * before "erro" ('_' is below 'o').
   */
  public static final int err_network = 0x7f0d004a;

  public static final int err_no_data = 0x7f0d004b;

  public static final int err_no_order = 0x7f0d004c;

  public static final int err_no_permission = 0x7f0d004d;

  public static final int err_no_search_result = 0x7f0d004e;

  public static final int error_no_infomation = 0x7f0d004f;

  /**
   * ic_launcher sorts ahead of ic_launcher_round because a name that is a prefix of another comes
   * first, giving 0x50 and then 0x51.
   */
  public static final int ic_launcher = 0x7f0d0050;

  public static final int ic_launcher_round = 0x7f0d0051;

  /**
   * Start of the icon_ block, the largest in the class, running from index 0x52 through 0x105 (82
   * through 261 in decimal).
   */
  public static final int icon_add_company = 0x7f0d0052;

  public static final int icon_add_contact = 0x7f0d0053;

  public static final int icon_add_img = 0x7f0d0054;

  public static final int icon_add_list = 0x7f0d0055;

  public static final int icon_add_menu = 0x7f0d0056;

  public static final int icon_add_model = 0x7f0d0057;

  public static final int icon_add_schedule = 0x7f0d0058;

  public static final int icon_add_task = 0x7f0d0059;

  public static final int icon_address_delete = 0x7f0d005a;

  public static final int icon_address_edit = 0x7f0d005b;

  public static final int icon_address_loc = 0x7f0d005c;

  public static final int icon_address_selected = 0x7f0d005d;

  public static final int icon_address_unselected = 0x7f0d005e;

  /**
   * The twelve icon_after_ names from here to 0x6a use the same twelve suffixes as the
   * icon_current_ names at 0x8b through 0x96. In this table each pair is exactly 0x2c (44) apart:
   * addtion is 0x5f and 0x8b, and send is 0x6a and 0x96.
   */
  public static final int icon_after_addtion = 0x7f0d005f;

  public static final int icon_after_appointed = 0x7f0d0060;

  public static final int icon_after_canceled = 0x7f0d0061;

  public static final int icon_after_confirm = 0x7f0d0062;

  public static final int icon_after_contract = 0x7f0d0063;

  public static final int icon_after_entry = 0x7f0d0064;

  public static final int icon_after_finish = 0x7f0d0065;

  public static final int icon_after_place = 0x7f0d0066;

  public static final int icon_after_plan = 0x7f0d0067;

  public static final int icon_after_process = 0x7f0d0068;

  public static final int icon_after_refund = 0x7f0d0069;

  public static final int icon_after_send = 0x7f0d006a;

  public static final int icon_apply_addtion = 0x7f0d006b;

  public static final int icon_apply_completion = 0x7f0d006c;

  public static final int icon_apply_daily = 0x7f0d006d;

  public static final int icon_apply_important = 0x7f0d006e;

  public static final int icon_apply_logistic = 0x7f0d006f;

  public static final int icon_apply_pass = 0x7f0d0070;

  public static final int icon_apply_refused = 0x7f0d0071;

  public static final int icon_approval_contract = 0x7f0d0072;

  public static final int icon_arrow_down = 0x7f0d0073;

  public static final int icon_arrow_up = 0x7f0d0074;

  public static final int icon_assign_unselect = 0x7f0d0075;

  public static final int icon_avatar_default = 0x7f0d0076;

  public static final int icon_become_effect = 0x7f0d0077;

  public static final int icon_blue_down = 0x7f0d0078;

  public static final int icon_blue_up = 0x7f0d0079;

  public static final int icon_btn_clear = 0x7f0d007a;

  public static final int icon_calc_add = 0x7f0d007b;

  public static final int icon_calc_subtract = 0x7f0d007c;

  public static final int icon_call_phone = 0x7f0d007d;

  public static final int icon_camera_tip = 0x7f0d007e;

  public static final int icon_chain_after = 0x7f0d007f;

  public static final int icon_chain_current = 0x7f0d0080;

  public static final int icon_chose_again = 0x7f0d0081;

  public static final int icon_chose_team = 0x7f0d0082;

  public static final int icon_company_tag = 0x7f0d0083;

  public static final int icon_competition_record = 0x7f0d0084;

  public static final int icon_construction = 0x7f0d0085;

  public static final int icon_contact_delete = 0x7f0d0086;

  public static final int icon_content_delete = 0x7f0d0087;

  public static final int icon_contract_delete = 0x7f0d0088;

  public static final int icon_contract_effect = 0x7f0d0089;

  public static final int icon_contract_invalid = 0x7f0d008a;

  /**
   * The partner of icon_after_addtion at 0x5f: 0x5f + 0x2c = 0x8b.
   */
  public static final int icon_current_addtion = 0x7f0d008b;

  public static final int icon_current_appointed = 0x7f0d008c;

  public static final int icon_current_canceled = 0x7f0d008d;

  public static final int icon_current_confirm = 0x7f0d008e;

  public static final int icon_current_contract = 0x7f0d008f;

  public static final int icon_current_entry = 0x7f0d0090;

  public static final int icon_current_finish = 0x7f0d0091;

  public static final int icon_current_place = 0x7f0d0092;

  public static final int icon_current_plan = 0x7f0d0093;

  public static final int icon_current_process = 0x7f0d0094;

  public static final int icon_current_refund = 0x7f0d0095;

  public static final int icon_current_send = 0x7f0d0096;

  public static final int icon_custome_delete = 0x7f0d0097;

  public static final int icon_customer_add = 0x7f0d0098;

  public static final int icon_customer_manage = 0x7f0d0099;

  public static final int icon_customer_selected = 0x7f0d009a;

  public static final int icon_daily_date = 0x7f0d009b;

  public static final int icon_delete_area = 0x7f0d009c;

  public static final int icon_delete_model = 0x7f0d009d;

  public static final int icon_demand_entry = 0x7f0d009e;

  public static final int icon_demand_logistics = 0x7f0d009f;

  public static final int icon_demand_notice = 0x7f0d00a0;

  public static final int icon_demand_purchase = 0x7f0d00a1;

  public static final int icon_detail_add = 0x7f0d00a2;

  public static final int icon_detail_call = 0x7f0d00a3;

  public static final int icon_detail_expandd = 0x7f0d00a4;

  public static final int icon_detail_left = 0x7f0d00a5;

  public static final int icon_detail_narrow = 0x7f0d00a6;

  public static final int icon_detail_phone = 0x7f0d00a7;

  public static final int icon_detail_subtract = 0x7f0d00a8;

  /**
   * The two star icons, icon_difficulty_star at 0xa9 and icon_evaluation_star at 0xad, are
   * separate entries with separate IDs even though their suffixes match.
   */
  public static final int icon_difficulty_star = 0x7f0d00a9;

  public static final int icon_drawing_after = 0x7f0d00aa;

  public static final int icon_drawing_current = 0x7f0d00ab;

  public static final int icon_equipment = 0x7f0d00ac;

  public static final int icon_evaluation_star = 0x7f0d00ad;

  public static final int icon_filter_down = 0x7f0d00ae;

  public static final int icon_hide_place = 0x7f0d00af;

  public static final int icon_inspection = 0x7f0d00b0;

  public static final int icon_install_tip = 0x7f0d00b1;

  public static final int icon_item_right = 0x7f0d00b2;

  public static final int icon_left_back = 0x7f0d00b3;

  public static final int icon_left_star = 0x7f0d00b4;

  public static final int icon_list_filter = 0x7f0d00b5;

  public static final int icon_loc_error = 0x7f0d00b6;

  public static final int icon_location_tip = 0x7f0d00b7;

  public static final int icon_logistics_cotent = 0x7f0d00b8;

  public static final int icon_logistics_replay = 0x7f0d00b9;

  public static final int icon_message_black = 0x7f0d00ba;

  public static final int icon_message_center = 0x7f0d00bb;

  public static final int icon_milepost_delete = 0x7f0d00bc;

  public static final int icon_mine_address = 0x7f0d00bd;

  public static final int icon_mine_authentication = 0x7f0d00be;

  public static final int icon_mine_commission = 0x7f0d00bf;

  public static final int icon_mine_customer = 0x7f0d00c0;

  public static final int icon_mine_ministry = 0x7f0d00c1;

  public static final int icon_mine_setting = 0x7f0d00c2;

  public static final int icon_mine_team = 0x7f0d00c3;

  public static final int icon_mine_vcard = 0x7f0d00c4;

  /**
   * The three icon_model_ entries, count, selected and unselect, take consecutive indices 0xc5 to
   * 0xc7, in alphabetical order.
   */
  public static final int icon_model_count = 0x7f0d00c5;

  public static final int icon_model_selected = 0x7f0d00c6;

  public static final int icon_model_unselect = 0x7f0d00c7;

  public static final int icon_name_edit = 0x7f0d00c8;

  public static final int icon_nav_white = 0x7f0d00c9;

  public static final int icon_news_loading = 0x7f0d00ca;

  public static final int icon_no_milepost = 0x7f0d00cb;

  public static final int icon_notice_after = 0x7f0d00cc;

  public static final int icon_notice_current = 0x7f0d00cd;

  public static final int icon_notify_info = 0x7f0d00ce;

  public static final int icon_order_address = 0x7f0d00cf;

  public static final int icon_order_service = 0x7f0d00d0;

  public static final int icon_order_time = 0x7f0d00d1;

  public static final int icon_outsource_empty = 0x7f0d00d2;

  public static final int icon_parchase_field = 0x7f0d00d3;

  public static final int icon_parchase_time = 0x7f0d00d4;

  public static final int icon_pay_arrow = 0x7f0d00d5;

  public static final int icon_pay_method = 0x7f0d00d6;

  public static final int icon_phone_tip = 0x7f0d00d7;

  public static final int icon_place_customer = 0x7f0d00d8;

  public static final int icon_place_right = 0x7f0d00d9;

  public static final int icon_project_contact = 0x7f0d00da;

  public static final int icon_project_contract = 0x7f0d00db;

  public static final int icon_project_drawings = 0x7f0d00dc;

  public static final int icon_project_order = 0x7f0d00dd;

  public static final int icon_project_person = 0x7f0d00de;

  public static final int icon_project_price = 0x7f0d00df;

  public static final int icon_project_status = 0x7f0d00e0;

  public static final int icon_purchase_add = 0x7f0d00e1;

  public static final int icon_purchase_after = 0x7f0d00e2;

  public static final int icon_purchase_chain = 0x7f0d00e3;

  public static final int icon_purchase_chose = 0x7f0d00e4;

  public static final int icon_purchase_current = 0x7f0d00e5;

  public static final int icon_record_addtions = 0x7f0d00e6;

  public static final int icon_record_construction = 0x7f0d00e7;

  public static final int icon_record_daily = 0x7f0d00e8;

  public static final int icon_record_important = 0x7f0d00e9;

  public static final int icon_record_report = 0x7f0d00ea;

  public static final int icon_record_survey = 0x7f0d00eb;

  public static final int icon_reject_tag = 0x7f0d00ec;

  public static final int icon_remove_arrival = 0x7f0d00ed;

  public static final int icon_right_arrow = 0x7f0d00ee;

  public static final int icon_right_blue = 0x7f0d00ef;

  public static final int icon_right_edit = 0x7f0d00f0;

  public static final int icon_sales_man = 0x7f0d00f1;

  public static final int icon_save_photo = 0x7f0d00f2;

  public static final int icon_schedule_delete = 0x7f0d00f3;

  public static final int icon_search = 0x7f0d00f4;

  public static final int icon_show_detail = 0x7f0d00f5;

  public static final int icon_single_clear = 0x7f0d00f6;

  public static final int icon_single_selected = 0x7f0d00f7;

  public static final int icon_single_unselected = 0x7f0d00f8;

  public static final int icon_state_tip = 0x7f0d00f9;

  public static final int icon_storage_tip = 0x7f0d00fa;

  /**
   * The after and current variants are adjacent here (0xfb, 0xfc) because they share the
   * icon_survey_ prefix. The icon_after_/icon_current_ pairs above, which differ earlier in the
   * name, sit far apart instead.
   */
  public static final int icon_survey_after = 0x7f0d00fb;

  public static final int icon_survey_current = 0x7f0d00fc;

  public static final int icon_survey_pass = 0x7f0d00fd;

  public static final int icon_survey_pending = 0x7f0d00fe;

  public static final int icon_survey_rejected = 0x7f0d00ff;

  public static final int icon_survey_right = 0x7f0d0100;

  public static final int icon_triangle_down = 0x7f0d0101;

  public static final int icon_verify_designate = 0x7f0d0102;

  public static final int icon_view_detail = 0x7f0d0103;

  public static final int icon_wait_price = 0x7f0d0104;

  public static final int icon_white_right = 0x7f0d0105;

  /**
   * in_building follows the whole icon_ block at 0x106 because "in" sorts after "ic" ('n' after
   * 'c').
   */
  public static final int in_building = 0x7f0d0106;

  /**
   * login_bg takes 0x107, ahead of the login_icon_ entries, since 'b' sorts before 'i'.
   */
  public static final int login_bg = 0x7f0d0107;

  public static final int login_icon_delete = 0x7f0d0108;

  public static final int login_icon_password = 0x7f0d0109;

  public static final int login_icon_phone = 0x7f0d010a;

  public static final int login_icon_visible = 0x7f0d010b;

  public static final int login_pass_hide = 0x7f0d010c;

  public static final int login_pass_show = 0x7f0d010d;

  public static final int model_chose_clear = 0x7f0d010e;

  public static final int model_item_delete = 0x7f0d010f;

  public static final int model_right_arrow = 0x7f0d0110;

  /**
   * The three model_status_ entries take 0x111 to 0x113. As with the other sets, their order comes
   * from spelling, with complete before unfinish before unwrite.
   */
  public static final int model_status_complete = 0x7f0d0111;

  public static final int model_status_unfinish = 0x7f0d0112;

  public static final int model_status_unwrite = 0x7f0d0113;

  /**
   * The report pairs put after before current alphabetically, so each after entry is one index
   * below its current partner: pass_report 0x114 and 0x115, refuse_report 0x117 and 0x118,
   * report_price 0x119 and 0x11a.
   */
  public static final int pass_report_after = 0x7f0d0114;

  public static final int pass_report_current = 0x7f0d0115;

  public static final int refresh = 0x7f0d0116;

  public static final int refuse_report_after = 0x7f0d0117;

  public static final int refuse_report_current = 0x7f0d0118;

  public static final int report_price_after = 0x7f0d0119;

  public static final int report_price_current = 0x7f0d011a;

  public static final int single_select_right = 0x7f0d011b;

  public static final int single_standards_unselect = 0x7f0d011c;

  /**
   * The standards pair spells its names differently (single_standards_unselect,
   * single_standars_selected), so each constant must be referenced exactly as declared.
   */
  public static final int single_standars_selected = 0x7f0d011d;

  /**
   * The tab_ names mix "select" and "selected" for the chosen state (tab_customer_select,
   * tab_home_selected). Any code that builds or matches these names must follow each spelling as
   * it stands.
   */
  public static final int tab_customer_select = 0x7f0d011e;

  public static final int tab_customer_unselect = 0x7f0d011f;

  public static final int tab_home_selected = 0x7f0d0120;

  public static final int tab_home_unselect = 0x7f0d0121;

  public static final int tab_infomation_select = 0x7f0d0122;

  public static final int tab_infomation_unselect = 0x7f0d0123;

  public static final int tab_me_select = 0x7f0d0124;

  public static final int tab_me_unselect = 0x7f0d0125;

  public static final int tab_place_select = 0x7f0d0126;

  public static final int tab_place_unselect = 0x7f0d0127;

  public static final int task_arrow_down = 0x7f0d0128;

  public static final int task_arrow_up = 0x7f0d0129;

  /**
   * As with bg_vcard_, the vcard_type_ indices follow spelling: five 0x12a, four 0x12b, one 0x12c,
   * six 0x12d, three 0x12e, two 0x12f.
   */
  public static final int vcard_type_five = 0x7f0d012a;

  public static final int vcard_type_four = 0x7f0d012b;

  public static final int vcard_type_one = 0x7f0d012c;

  public static final int vcard_type_six = 0x7f0d012d;

  public static final int vcard_type_three = 0x7f0d012e;

  public static final int vcard_type_two = 0x7f0d012f;

  /**
   * The last and highest entry: index 0x130, which is 304 in decimal.
   */
  public static final int view_edit_clear = 0x7f0d0130;
}
