/*
 * Maps each mipmap image name to a fixed int resource ID of the kind Android's resource APIs take
 * to load an image. The class holds only constants: it has no methods and no mutable state, and
 * nothing has to be called in any order. All 305 values run without gaps from 2131558400 to
 * 2131558704, one per name, and they rise in ascending character order of the names. Each field is
 * a static final int set from a literal, so javac copies the number into every class that reads
 * it. A caller compiled against one set of IDs therefore keeps those numbers until it is
 * recompiled, even if this table changes.
 */
package com.calvirex.module_mine;

/**
 * Final, with only static members, so it serves as a namespace: IDs are read as R$mipmap.name and
 * no instance is needed. In hexadecimal the first value, 2131558400, is 0x7F0D0000 and the last,
 * 2131558704, is 0x7F0D0130. Every field shares the same upper 16 bits. The low 16 bits count up
 * from 0x0000 to 0x0130, which is 304, the position of the last name.
 */
public final class R$mipmap {
  /**
   * First entry, so its value is the base. Any other field's ID is 2131558400 plus that field's
   * position in the sorted list. For example, after_addtion_pass sits at position 2, so its ID is
   * 2131558402.
   */
  public static final int after_accept_project_assign = 2131558400;
  
  public static final int after_accpted_appointed = 2131558401;
  
  public static final int after_addtion_pass = 2131558402;
  
  public static final int after_addtion_refused = 2131558403;
  
  public static final int after_competition_confirm = 2131558404;
  
  public static final int after_finish_pass = 2131558405;
  
  public static final int after_finish_refused = 2131558406;
  
  public static final int after_general_project = 2131558407;
  
  public static final int after_plan_passed = 2131558408;
  
  public static final int after_plan_refused = 2131558409;
  
  public static final int after_project_person = 2131558410;
  
  public static final int after_purchase_pass = 2131558411;
  
  public static final int after_purchse_refused = 2131558412;
  
  public static final int after_refused_appointed = 2131558413;
  
  /**
   * The order follows the full name, not any grouping by prefix. The two after_sales_ names fall
   * between after_refused_appointed and after_survey_pass and take 2131558414 and 2131558415. This
   * makes the after_ run 18 IDs long, while the current_ run further down has 16.
   */
  public static final int after_sales_after = 2131558414;
  
  public static final int after_sales_current = 2131558415;
  
  public static final int after_survey_pass = 2131558416;
  
  public static final int after_survey_refused = 2131558417;
  
  /**
   * Its position, not its name, fixes the number. The 18 after_ names take offsets 0 through 17,
   * so app_loading lands at offset 18, which gives 2131558418.
   */
  public static final int app_loading = 2131558418;
  
  public static final int app_loading_error = 2131558419;
  
  /**
   * The bg_ names take offsets 20 through 40. Because the order compares characters and not the
   * number a word spells, bg_vcard_five (2131558434) comes before bg_vcard_one (2131558436), and
   * bg_vcard_two comes last at 2131558440.
   */
  public static final int bg_apply_logistic = 2131558420;
  
  public static final int bg_blue_top = 2131558421;
  
  public static final int bg_competition_top = 2131558422;
  
  public static final int bg_construction_top = 2131558423;
  
  public static final int bg_evaluation_top = 2131558424;
  
  public static final int bg_home_top = 2131558425;
  
  public static final int bg_light_blue = 2131558426;
  
  public static final int bg_login_bottom = 2131558427;
  
  public static final int bg_login_logo = 2131558428;
  
  public static final int bg_login_top = 2131558429;
  
  public static final int bg_mine_top = 2131558430;
  
  public static final int bg_place_top = 2131558431;
  
  public static final int bg_side_hint = 2131558432;
  
  public static final int bg_top_order = 2131558433;
  
  public static final int bg_vcard_five = 2131558434;
  
  public static final int bg_vcard_four = 2131558435;
  
  public static final int bg_vcard_one = 2131558436;
  
  public static final int bg_vcard_selected = 2131558437;
  
  public static final int bg_vcard_six = 2131558438;
  
  public static final int bg_vcard_three = 2131558439;
  
  public static final int bg_vcard_two = 2131558440;
  
  /**
   * Comes after every bg_ name because '_' (0x5F) sorts below 'a' (0x61) at the third character.
   * That places it at offset 41, which gives 2131558441.
   */
  public static final int bga_pp_ic_delete = 2131558441;
  
  public static final int bga_pp_ic_holder_light = 2131558442;
  
  public static final int bga_pp_ic_plus = 2131558443;
  
  /**
   * The camera_ names take offsets 44 through 51, from 2131558444 to 2131558451, and sit between
   * the bga_ run and cb_task_disabled at offset 52.
   */
  public static final int camera_close = 2131558444;
  
  public static final int camera_flash_off = 2131558445;
  
  public static final int camera_flash_on = 2131558446;
  
  public static final int camera_idcard_back = 2131558447;
  
  public static final int camera_idcard_front = 2131558448;
  
  public static final int camera_result_cancel = 2131558449;
  
  public static final int camera_result_ok = 2131558450;
  
  public static final int camera_take = 2131558451;
  
  public static final int cb_task_disabled = 2131558452;
  
  public static final int cb_task_selected = 2131558453;
  
  public static final int cb_task_unselect = 2131558454;
  
  public static final int changepass_hide = 2131558455;
  
  public static final int changepass_show = 2131558456;
  
  /**
   * The current_ names take offsets 57 through 72. They start right after changepass_show at
   * offset 56 and end at 2131558472, just before delete_model_item at 2131558473.
   */
  public static final int current_accept_appointed = 2131558457;
  
  public static final int current_accept_project_assign = 2131558458;
  
  public static final int current_addtion_pass = 2131558459;
  
  public static final int current_addtion_refused = 2131558460;
  
  public static final int current_competition_confirm = 2131558461;
  
  public static final int current_finish_pass = 2131558462;
  
  public static final int current_finish_refused = 2131558463;
  
  public static final int current_general_project = 2131558464;
  
  public static final int current_plan_passed = 2131558465;
  
  public static final int current_plan_refused = 2131558466;
  
  public static final int current_project_person = 2131558467;
  
  public static final int current_purchase_pass = 2131558468;
  
  public static final int current_purchase_refused = 2131558469;
  
  public static final int current_refused_appointed = 2131558470;
  
  public static final int current_survey_pass = 2131558471;
  
  public static final int current_survey_refused = 2131558472;
  
  public static final int delete_model_item = 2131558473;
  
  /**
   * The err_ names take offsets 74 through 78. error_no_infomation follows them at offset 79
   * because the '_' after "err" sorts below the 'o' in "error".
   */
  public static final int err_network = 2131558474;
  
  public static final int err_no_data = 2131558475;
  
  public static final int err_no_order = 2131558476;
  
  public static final int err_no_permission = 2131558477;
  
  public static final int err_no_search_result = 2131558478;
  
  public static final int error_no_infomation = 2131558479;
  
  /**
   * ic_launcher and ic_launcher_round take offsets 80 and 81. They come before every icon_ name
   * because "ic_" compares below "ico". ic_launcher also precedes ic_launcher_round because a name
   * that is a prefix of another sorts first.
   */
  public static final int ic_launcher = 2131558480;
  
  public static final int ic_launcher_round = 2131558481;
  
  /**
   * The icon_ names form the largest run: offsets 82 through 261, or 2131558482 to 2131558661,
   * which is 180 IDs in all.
   */
  public static final int icon_add_company = 2131558482;
  
  public static final int icon_add_contact = 2131558483;
  
  public static final int icon_add_img = 2131558484;
  
  public static final int icon_add_list = 2131558485;
  
  public static final int icon_add_menu = 2131558486;
  
  public static final int icon_add_model = 2131558487;
  
  public static final int icon_add_schedule = 2131558488;
  
  public static final int icon_add_task = 2131558489;
  
  public static final int icon_address_delete = 2131558490;
  
  public static final int icon_address_edit = 2131558491;
  
  public static final int icon_address_loc = 2131558492;
  
  public static final int icon_address_selected = 2131558493;
  
  public static final int icon_address_unselected = 2131558494;
  
  /**
   * The icon_after_ run, at offsets 95 to 106, and the icon_current_ run, at offsets 139 to 150,
   * use the same twelve suffixes in the same order. Each matching pair therefore differs by
   * exactly 44. For example, icon_after_plan is 2131558503 and icon_current_plan is 2131558547.
   */
  public static final int icon_after_addtion = 2131558495;
  
  public static final int icon_after_appointed = 2131558496;
  
  public static final int icon_after_canceled = 2131558497;
  
  public static final int icon_after_confirm = 2131558498;
  
  public static final int icon_after_contract = 2131558499;
  
  public static final int icon_after_entry = 2131558500;
  
  public static final int icon_after_finish = 2131558501;
  
  public static final int icon_after_place = 2131558502;
  
  public static final int icon_after_plan = 2131558503;
  
  public static final int icon_after_process = 2131558504;
  
  public static final int icon_after_refund = 2131558505;
  
  public static final int icon_after_send = 2131558506;
  
  public static final int icon_apply_addtion = 2131558507;
  
  public static final int icon_apply_completion = 2131558508;
  
  public static final int icon_apply_daily = 2131558509;
  
  public static final int icon_apply_important = 2131558510;
  
  public static final int icon_apply_logistic = 2131558511;
  
  public static final int icon_apply_pass = 2131558512;
  
  public static final int icon_apply_refused = 2131558513;
  
  public static final int icon_approval_contract = 2131558514;
  
  public static final int icon_arrow_down = 2131558515;
  
  public static final int icon_arrow_up = 2131558516;
  
  public static final int icon_assign_unselect = 2131558517;
  
  public static final int icon_avatar_default = 2131558518;
  
  public static final int icon_become_effect = 2131558519;
  
  public static final int icon_blue_down = 2131558520;
  
  public static final int icon_blue_up = 2131558521;
  
  public static final int icon_btn_clear = 2131558522;
  
  public static final int icon_calc_add = 2131558523;
  
  public static final int icon_calc_subtract = 2131558524;
  
  public static final int icon_call_phone = 2131558525;
  
  public static final int icon_camera_tip = 2131558526;
  
  public static final int icon_chain_after = 2131558527;
  
  public static final int icon_chain_current = 2131558528;
  
  public static final int icon_chose_again = 2131558529;
  
  public static final int icon_chose_team = 2131558530;
  
  public static final int icon_company_tag = 2131558531;
  
  public static final int icon_competition_record = 2131558532;
  
  public static final int icon_construction = 2131558533;
  
  public static final int icon_contact_delete = 2131558534;
  
  public static final int icon_content_delete = 2131558535;
  
  public static final int icon_contract_delete = 2131558536;
  
  public static final int icon_contract_effect = 2131558537;
  
  public static final int icon_contract_invalid = 2131558538;
  
  /**
   * This is the first of the twelve icon_current_ names. Its value, 2131558539, is
   * icon_after_addtion's 2131558495 plus 44.
   */
  public static final int icon_current_addtion = 2131558539;
  
  public static final int icon_current_appointed = 2131558540;
  
  public static final int icon_current_canceled = 2131558541;
  
  public static final int icon_current_confirm = 2131558542;
  
  public static final int icon_current_contract = 2131558543;
  
  public static final int icon_current_entry = 2131558544;
  
  public static final int icon_current_finish = 2131558545;
  
  public static final int icon_current_place = 2131558546;
  
  public static final int icon_current_plan = 2131558547;
  
  public static final int icon_current_process = 2131558548;
  
  public static final int icon_current_refund = 2131558549;
  
  public static final int icon_current_send = 2131558550;
  
  public static final int icon_custome_delete = 2131558551;
  
  public static final int icon_customer_add = 2131558552;
  
  public static final int icon_customer_manage = 2131558553;
  
  public static final int icon_customer_selected = 2131558554;
  
  public static final int icon_daily_date = 2131558555;
  
  public static final int icon_delete_area = 2131558556;
  
  public static final int icon_delete_model = 2131558557;
  
  public static final int icon_demand_entry = 2131558558;
  
  public static final int icon_demand_logistics = 2131558559;
  
  public static final int icon_demand_notice = 2131558560;
  
  public static final int icon_demand_purchase = 2131558561;
  
  public static final int icon_detail_add = 2131558562;
  
  public static final int icon_detail_call = 2131558563;
  
  public static final int icon_detail_expandd = 2131558564;
  
  public static final int icon_detail_left = 2131558565;
  
  public static final int icon_detail_narrow = 2131558566;
  
  public static final int icon_detail_phone = 2131558567;
  
  public static final int icon_detail_subtract = 2131558568;
  
  public static final int icon_difficulty_star = 2131558569;
  
  public static final int icon_drawing_after = 2131558570;
  
  public static final int icon_drawing_current = 2131558571;
  
  public static final int icon_equipment = 2131558572;
  
  public static final int icon_evaluation_star = 2131558573;
  
  public static final int icon_filter_down = 2131558574;
  
  public static final int icon_hide_place = 2131558575;
  
  public static final int icon_inspection = 2131558576;
  
  public static final int icon_install_tip = 2131558577;
  
  public static final int icon_item_right = 2131558578;
  
  public static final int icon_left_back = 2131558579;
  
  public static final int icon_left_star = 2131558580;
  
  public static final int icon_list_filter = 2131558581;
  
  public static final int icon_loc_error = 2131558582;
  
  public static final int icon_location_tip = 2131558583;
  
  public static final int icon_logistics_cotent = 2131558584;
  
  public static final int icon_logistics_replay = 2131558585;
  
  public static final int icon_message_black = 2131558586;
  
  public static final int icon_message_center = 2131558587;
  
  public static final int icon_milepost_delete = 2131558588;
  
  public static final int icon_mine_address = 2131558589;
  
  public static final int icon_mine_authentication = 2131558590;
  
  public static final int icon_mine_commission = 2131558591;
  
  public static final int icon_mine_customer = 2131558592;
  
  public static final int icon_mine_ministry = 2131558593;
  
  public static final int icon_mine_setting = 2131558594;
  
  public static final int icon_mine_team = 2131558595;
  
  public static final int icon_mine_vcard = 2131558596;
  
  public static final int icon_model_count = 2131558597;
  
  public static final int icon_model_selected = 2131558598;
  
  public static final int icon_model_unselect = 2131558599;
  
  public static final int icon_name_edit = 2131558600;
  
  public static final int icon_nav_white = 2131558601;
  
  public static final int icon_news_loading = 2131558602;
  
  public static final int icon_no_milepost = 2131558603;
  
  public static final int icon_notice_after = 2131558604;
  
  public static final int icon_notice_current = 2131558605;
  
  public static final int icon_notify_info = 2131558606;
  
  public static final int icon_order_address = 2131558607;
  
  public static final int icon_order_service = 2131558608;
  
  public static final int icon_order_time = 2131558609;
  
  public static final int icon_outsource_empty = 2131558610;
  
  public static final int icon_parchase_field = 2131558611;
  
  public static final int icon_parchase_time = 2131558612;
  
  public static final int icon_pay_arrow = 2131558613;
  
  public static final int icon_pay_method = 2131558614;
  
  public static final int icon_phone_tip = 2131558615;
  
  public static final int icon_place_customer = 2131558616;
  
  public static final int icon_place_right = 2131558617;
  
  public static final int icon_project_contact = 2131558618;
  
  public static final int icon_project_contract = 2131558619;
  
  public static final int icon_project_drawings = 2131558620;
  
  public static final int icon_project_order = 2131558621;
  
  public static final int icon_project_person = 2131558622;
  
  public static final int icon_project_price = 2131558623;
  
  public static final int icon_project_status = 2131558624;
  
  public static final int icon_purchase_add = 2131558625;
  
  public static final int icon_purchase_after = 2131558626;
  
  public static final int icon_purchase_chain = 2131558627;
  
  public static final int icon_purchase_chose = 2131558628;
  
  public static final int icon_purchase_current = 2131558629;
  
  public static final int icon_record_addtions = 2131558630;
  
  public static final int icon_record_construction = 2131558631;
  
  public static final int icon_record_daily = 2131558632;
  
  public static final int icon_record_important = 2131558633;
  
  public static final int icon_record_report = 2131558634;
  
  public static final int icon_record_survey = 2131558635;
  
  public static final int icon_reject_tag = 2131558636;
  
  public static final int icon_remove_arrival = 2131558637;
  
  public static final int icon_right_arrow = 2131558638;
  
  public static final int icon_right_blue = 2131558639;
  
  public static final int icon_right_edit = 2131558640;
  
  public static final int icon_sales_man = 2131558641;
  
  public static final int icon_save_photo = 2131558642;
  
  public static final int icon_schedule_delete = 2131558643;
  
  public static final int icon_search = 2131558644;
  
  public static final int icon_show_detail = 2131558645;
  
  public static final int icon_single_clear = 2131558646;
  
  public static final int icon_single_selected = 2131558647;
  
  public static final int icon_single_unselected = 2131558648;
  
  public static final int icon_state_tip = 2131558649;
  
  public static final int icon_storage_tip = 2131558650;
  
  public static final int icon_survey_after = 2131558651;
  
  public static final int icon_survey_current = 2131558652;
  
  public static final int icon_survey_pass = 2131558653;
  
  public static final int icon_survey_pending = 2131558654;
  
  public static final int icon_survey_rejected = 2131558655;
  
  public static final int icon_survey_right = 2131558656;
  
  public static final int icon_triangle_down = 2131558657;
  
  public static final int icon_verify_designate = 2131558658;
  
  public static final int icon_view_detail = 2131558659;
  
  public static final int icon_wait_price = 2131558660;
  
  public static final int icon_white_right = 2131558661;
  
  /**
   * Follows icon_white_right because "ic" sorts below "in". Its offset is 262, which gives
   * 2131558662.
   */
  public static final int in_building = 2131558662;
  
  /**
   * The login_ names take offsets 263 through 269. login_bg sorts first because 'b' is the lowest
   * letter among the seven suffixes.
   */
  public static final int login_bg = 2131558663;
  
  public static final int login_icon_delete = 2131558664;
  
  public static final int login_icon_password = 2131558665;
  
  public static final int login_icon_phone = 2131558666;
  
  public static final int login_icon_visible = 2131558667;
  
  public static final int login_pass_hide = 2131558668;
  
  public static final int login_pass_show = 2131558669;
  
  /**
   * The model_ names take offsets 270 through 275. The pass_report_ pair, refresh, the
   * refuse_report_ pair and the report_price_ pair then fill offsets 276 through 282, one after
   * another.
   */
  public static final int model_chose_clear = 2131558670;
  
  public static final int model_item_delete = 2131558671;
  
  public static final int model_right_arrow = 2131558672;
  
  public static final int model_status_complete = 2131558673;
  
  public static final int model_status_unfinish = 2131558674;
  
  public static final int model_status_unwrite = 2131558675;
  
  public static final int pass_report_after = 2131558676;
  
  public static final int pass_report_current = 2131558677;
  
  public static final int refresh = 2131558678;
  
  public static final int refuse_report_after = 2131558679;
  
  public static final int refuse_report_current = 2131558680;
  
  public static final int report_price_after = 2131558681;
  
  public static final int report_price_current = 2131558682;
  
  /**
   * The three single_ names take offsets 283 through 285. single_standards_unselect comes before
   * single_standars_selected because their first difference is 'd' against 's'.
   */
  public static final int single_select_right = 2131558683;
  
  public static final int single_standards_unselect = 2131558684;
  
  public static final int single_standars_selected = 2131558685;
  
  /**
   * The tab_ names take offsets 286 through 295 in select/unselect pairs. In each pair the select
   * form sorts first because 's' is below 'u'.
   */
  public static final int tab_customer_select = 2131558686;
  
  public static final int tab_customer_unselect = 2131558687;
  
  public static final int tab_home_selected = 2131558688;
  
  public static final int tab_home_unselect = 2131558689;
  
  public static final int tab_infomation_select = 2131558690;
  
  public static final int tab_infomation_unselect = 2131558691;
  
  public static final int tab_me_select = 2131558692;
  
  public static final int tab_me_unselect = 2131558693;
  
  public static final int tab_place_select = 2131558694;
  
  public static final int tab_place_unselect = 2131558695;
  
  public static final int task_arrow_down = 2131558696;
  
  public static final int task_arrow_up = 2131558697;
  
  /**
   * The vcard_type_ names take offsets 298 through 303. They sort by spelling, as the bg_vcard_
   * names do: five, four, one, six, three, two.
   */
  public static final int vcard_type_five = 2131558698;
  
  public static final int vcard_type_four = 2131558699;
  
  public static final int vcard_type_one = 2131558700;
  
  public static final int vcard_type_six = 2131558701;
  
  public static final int vcard_type_three = 2131558702;
  
  public static final int vcard_type_two = 2131558703;
  
  /**
   * Last entry, at offset 304 (0x130), so the table holds 305 IDs. No field in this class has the
   * value 2131558705 or any higher number.
   */
  public static final int view_edit_clear = 2131558704;
}
