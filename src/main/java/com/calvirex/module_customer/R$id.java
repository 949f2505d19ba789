/*
 * Declares 980 named int identifiers as public static final fields of one final class, with no
 * methods, no instance state and no logic, so other code only reads these values by name. Every
 * field is a compile-time constant, which Java copies into each class that reads it when that
 * class is compiled; a value changed here reaches such a class only after it is recompiled too.
 * Names appear in character-code order, upper case ahead of lower case and underscore ahead of
 * lower-case letters, and the values climb with them from 2131230721 to 2131232348, with gaps.
 */
package com.calvirex.module_customer;

/**
 * Final, with no constructor declared, so Java supplies a public no-argument one; an instance
 * would carry nothing, since every member is static. The 980 values span 2131230721 to 2131232348,
 * a range of 1628 integers, so 648 integers inside that range are not named here. All values are
 * positive and far above zero, so neither 0 nor -1 can be mistaken for one of them.
 */
public final class R$id {
  /**
   * Upper-case names sort before every lower-case one by character code, which is why BLOCK, the
   * lowest value at 2131230721, opens the list ahead of names such as accelerate (2131230753).
   */
  public static final int BLOCK = 2131230721;
  
  public static final int BOTH = 2131230722;
  
  /**
   * BOTTOM (2131230723) and bottom (2131230851) are separate fields because Java names are
   * case-sensitive; they differ by 128, so swapping one for the other yields a different
   * identifier with no compile error.
   */
  public static final int BOTTOM = 2131230723;
  
  public static final int BOTTOM_END = 2131230724;
  
  /**
   * BOTTOM_START and TOP_START (2131230725 and 2131230750) are unrelated to the lower-case start
   * field (2131231890); the shared word does not make their values close.
   */
  public static final int BOTTOM_START = 2131230725;
  
  /**
   * The four BaseQuickAdapter_ fields take consecutive values 2131230726 through 2131230729
   * because no other name falls between them in sort order.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131230726;
  
  public static final int BaseQuickAdapter_dragging_support = 2131230727;
  
  public static final int BaseQuickAdapter_swiping_support = 2131230728;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131230729;
  
  /**
   * After BaseQuickAdapter_viewholder_support at 2131230729 the next value is 2131230732, so
   * 2131230730 and 2131230731 are not named in this class; gaps like this mean a value cannot be
   * found by counting entries from the top.
   */
  public static final int FixedBehind = 2131230732;
  
  public static final int FixedFront = 2131230733;
  
  /**
   * LEFT (2131230734) and left (2131230821 + 560 = 2131231381) are distinct fields; any comparison
   * must use the one whose exact case the other side of the comparison was built with.
   */
  public static final int LEFT = 2131230734;
  
  /**
   * MatchLayout is 2131230736, skipping 2131230735 after LEFT; as elsewhere, the skipped integer
   * is simply not declared here.
   */
  public static final int MatchLayout = 2131230736;
  
  /**
   * NONE (2131230737) and none (2131231511) differ only in case yet are 774 apart, so neither can
   * stand in for the other in a switch or equality test.
   */
  public static final int NONE = 2131230737;
  
  /**
   * NORMAL (2131230738) pairs with lower-case normal (2131231512) in the same way as NONE and
   * none: same letters, different field, different value.
   */
  public static final int NORMAL = 2131230738;
  
  public static final int NO_DEBUG = 2131230739;
  
  /**
   * RIGHT (2131230740) and right (2131231672) are separate; both may be used in one switch because
   * their values differ, and a duplicate value there would be a compile-time error.
   */
  public static final int RIGHT = 2131230740;
  
  public static final int SELECT = 2131230741;
  
  /**
   * SHOW_ALL sits at 2131230743 after SELECT at 2131230741, leaving 2131230742 unnamed in this
   * class.
   */
  public static final int SHOW_ALL = 2131230743;
  
  public static final int SHOW_PATH = 2131230744;
  
  public static final int SHOW_PROGRESS = 2131230745;
  
  /**
   * Scale (2131230747) and scale (2131231770) are distinct fields; the capitalised one sorts among
   * the upper-case names near the top, the other sits with the lower-case s names.
   */
  public static final int Scale = 2131230747;
  
  /**
   * TOP (2131230748) and top (2131231957) are different identifiers, and both differ again from
   * top_bar (2131231959) and topbar (2131231964).
   */
  public static final int TOP = 2131230748;
  
  public static final int TOP_END = 2131230749;
  
  public static final int TOP_START = 2131230750;
  
  /**
   * TRIANGLE (2131230751) and triangle (2131231973) share letters only; their values are 1222
   * apart.
   */
  public static final int TRIANGLE = 2131230751;
  
  public static final int Translate = 2131230752;
  
  /**
   * accelerate, at 2131230753, is the first lower-case name and follows Translate (2131230752)
   * directly, since every upper-case initial sorts ahead of every lower-case one.
   */
  public static final int accelerate = 2131230753;
  
  public static final int accessibility_action_clickable_span = 2131230754;
  
  /**
   * The accessibility_custom_action_ values follow the text order of the suffixes, not their
   * numeric order: _0 is 2131230755, _1 is 2131230756, but _10 is 2131230757 and _2 is 2131230767.
   * Code that derives one of these by adding the suffix to _0 gets the wrong field; _0 plus 2
   * gives 2131230757, which is _10.
   */
  public static final int accessibility_custom_action_0 = 2131230755;
  
  public static final int accessibility_custom_action_1 = 2131230756;
  
  public static final int accessibility_custom_action_10 = 2131230757;
  
  public static final int accessibility_custom_action_11 = 2131230758;
  
  public static final int accessibility_custom_action_12 = 2131230759;
  
  public static final int accessibility_custom_action_13 = 2131230760;
  
  public static final int accessibility_custom_action_14 = 2131230761;
  
  public static final int accessibility_custom_action_15 = 2131230762;
  
  public static final int accessibility_custom_action_16 = 2131230763;
  
  public static final int accessibility_custom_action_17 = 2131230764;
  
  public static final int accessibility_custom_action_18 = 2131230765;
  
  public static final int accessibility_custom_action_19 = 2131230766;
  
  /**
   * As a check on the text ordering, _2 (2131230767) lands after _19 (2131230766) and before _20
   * (2131230768); the suffix digits are compared as characters, one by one.
   */
  public static final int accessibility_custom_action_2 = 2131230767;
  
  public static final int accessibility_custom_action_20 = 2131230768;
  
  public static final int accessibility_custom_action_21 = 2131230769;
  
  public static final int accessibility_custom_action_22 = 2131230770;
  
  public static final int accessibility_custom_action_23 = 2131230771;
  
  public static final int accessibility_custom_action_24 = 2131230772;
  
  public static final int accessibility_custom_action_25 = 2131230773;
  
  public static final int accessibility_custom_action_26 = 2131230774;
  
  public static final int accessibility_custom_action_27 = 2131230775;
  
  public static final int accessibility_custom_action_28 = 2131230776;
  
  public static final int accessibility_custom_action_29 = 2131230777;
  
  /**
   * _3 (2131230778) is followed by _30 (2131230779) and _31 (2131230780), and only then by _4
   * (2131230781); a lookup table indexed by suffix must therefore map each suffix to its field by
   * name.
   */
  public static final int accessibility_custom_action_3 = 2131230778;
  
  public static final int accessibility_custom_action_30 = 2131230779;
  
  public static final int accessibility_custom_action_31 = 2131230780;
  
  public static final int accessibility_custom_action_4 = 2131230781;
  
  public static final int accessibility_custom_action_5 = 2131230782;
  
  public static final int accessibility_custom_action_6 = 2131230783;
  
  public static final int accessibility_custom_action_7 = 2131230784;
  
  public static final int accessibility_custom_action_8 = 2131230785;
  
  /**
   * _9 ends the run at 2131230786, so the 32 accessibility_custom_action_ fields occupy exactly
   * 2131230755 to 2131230786 with no gaps.
   */
  public static final int accessibility_custom_action_9 = 2131230786;
  
  public static final int accordion = 2131230787;
  
  /**
   * action (2131230788) and action0 (2131230789) are neighbours because a bare name sorts before
   * the same name with any suffix.
   */
  public static final int action = 2131230788;
  
  public static final int action0 = 2131230789;
  
  /**
   * The camel-case action names, actionDone through actionUnspecified (2131230790 to 2131230797),
   * come before the action_ names because upper-case letters sort below the underscore.
   */
  public static final int actionDone = 2131230790;
  
  public static final int actionGo = 2131230791;
  
  public static final int actionNext = 2131230792;
  
  public static final int actionNone = 2131230793;
  
  public static final int actionPrevious = 2131230794;
  
  public static final int actionSearch = 2131230795;
  
  public static final int actionSend = 2131230796;
  
  public static final int actionUnspecified = 2131230797;
  
  /**
   * action_bar (2131230798) starts the underscore group that runs to action_text (2131230814);
   * actionbarLayoutId follows at 2131230815 because the underscore sorts below lower-case b.
   */
  public static final int action_bar = 2131230798;
  
  public static final int action_bar_activity_content = 2131230799;
  
  public static final int action_bar_container = 2131230800;
  
  public static final int action_bar_root = 2131230801;
  
  public static final int action_bar_spinner = 2131230802;
  
  public static final int action_bar_subtitle = 2131230803;
  
  public static final int action_bar_title = 2131230804;
  
  public static final int action_container = 2131230805;
  
  public static final int action_context_bar = 2131230806;
  
  public static final int action_divider = 2131230807;
  
  public static final int action_image = 2131230808;
  
  public static final int action_menu_divider = 2131230809;
  
  public static final int action_menu_presenter = 2131230810;
  
  public static final int action_mode_bar = 2131230811;
  
  public static final int action_mode_bar_stub = 2131230812;
  
  public static final int action_mode_close_button = 2131230813;
  
  public static final int action_text = 2131230814;
  
  public static final int actionbarLayoutId = 2131230815;
  
  /**
   * actions (2131230816) comes after actionbarLayoutId (2131230815), since b sorts before s in the
   * character after action.
   */
  public static final int actions = 2131230816;
  
  public static final int activity_chooser_view_content = 2131230817;
  
  public static final int add = 2131230818;
  
  public static final int alertTitle = 2131230819;
  
  public static final int aligned = 2131230820;
  
  /**
   * allsize_textview is 2131230822, so 2131230821 between aligned (2131230820) and it is not named
   * here.
   */
  public static final int allsize_textview = 2131230822;
  
  public static final int alpha = 2131230823;
  
  public static final int always = 2131230824;
  
  public static final int animateToEnd = 2131230825;
  
  public static final int animateToStart = 2131230826;
  
  /**
   * appsize_textview (2131230828) and allsize_textview (2131230822) are six apart, with
   * animateToEnd and animateToStart between them and 2131230827 unnamed.
   */
  public static final int appsize_textview = 2131230828;
  
  public static final int arrow_img = 2131230829;
  
  public static final int asConfigured = 2131230830;
  
  public static final int async = 2131230831;
  
  public static final int auto = 2131230832;
  
  public static final int autoComplete = 2131230833;
  
  public static final int autoCompleteToEnd = 2131230834;
  
  public static final int autoCompleteToStart = 2131230835;
  
  public static final int back = 2131230836;
  
  /**
   * The banner_ names run from 2131230838 to 2131230845, after banner itself at 2131230837,
   * keeping the same rule that a bare name precedes its extended forms.
   */
  public static final int banner = 2131230837;
  
  public static final int banner_body = 2131230838;
  
  public static final int banner_content_root = 2131230839;
  
  public static final int banner_image = 2131230840;
  
  public static final int banner_image_only = 2131230841;
  
  public static final int banner_indicatorId = 2131230842;
  
  public static final int banner_root = 2131230843;
  
  public static final int banner_text_container = 2131230844;
  
  public static final int banner_title = 2131230845;
  
  public static final int baseline = 2131230847;
  
  public static final int beginning = 2131230849;
  
  public static final int blocking = 2131230850;
  
  /**
   * bottom (2131230851), bottomLine (2131230852) and bottom_line (2131230857) are three separate
   * fields; bottomLine and bottom_line differ only by separator and case but are five apart.
   */
  public static final int bottom = 2131230851;
  
  public static final int bottomLine = 2131230852;
  
  /**
   * Between bottomLine (2131230852) and bottom_line (2131230857) the four values 2131230853 to
   * 2131230856 are not declared here.
   */
  public static final int bottom_line = 2131230857;
  
  public static final int bottom_post = 2131230859;
  
  public static final int bottom_sheet = 2131230861;
  
  public static final int bottom_submit = 2131230863;
  
  public static final int bounce = 2131230865;
  
  public static final int box = 2131230866;
  
  /**
   * bt_ok (2131230867), btnOk (2131230870) and tv_confirm (2131232023) are distinct fields; code
   * must name the exact one it means, since none aliases another.
   */
  public static final int bt_ok = 2131230867;
  
  /**
   * btnCancel (2131230868), btn_cancel (2131230882) and cancel_button (2131230935) are three
   * separate values despite similar names.
   */
  public static final int btnCancel = 2131230868;
  
  public static final int btnCheck = 2131230869;
  
  public static final int btnOk = 2131230870;
  
  public static final int btnSubmit = 2131230871;
  
  /**
   * btn_apply_contract jumps to 2131230878 from btnSubmit at 2131230871, leaving six integers,
   * 2131230872 to 2131230877, unnamed in this class.
   */
  public static final int btn_apply_contract = 2131230878;
  
  public static final int btn_background_update = 2131230880;
  
  public static final int btn_binding_company = 2131230881;
  
  public static final int btn_cancel = 2131230882;
  
  public static final int btn_city_select = 2131230884;
  
  public static final int btn_commit = 2131230886;
  
  /**
   * btn_exit is 2131230893, seven above btn_commit (2131230886); the intervening integers are not
   * declared here.
   */
  public static final int btn_exit = 2131230893;
  
  public static final int btn_full_click = 2131230895;
  
  /**
   * btn_next at 2131230906 follows btn_full_click at 2131230895, a gap of ten unnamed values.
   */
  public static final int btn_next = 2131230906;
  
  public static final int btn_no = 2131230907;
  
  public static final int btn_save = 2131230916;
  
  public static final int btn_select = 2131230917;
  
  public static final int btn_selected = 2131230918;
  
  public static final int btn_self_tag = 2131230919;
  
  public static final int btn_update = 2131230924;
  
  public static final int btn_yes = 2131230925;
  
  public static final int buttonPanel = 2131230926;
  
  public static final int calc_money = 2131230928;
  
  /**
   * cameraView (2131230931) and camera_preview (2131230932) are adjacent because V sorts below the
   * underscore.
   */
  public static final int cameraView = 2131230931;
  
  public static final int camera_preview = 2131230932;
  
  /**
   * The cancel_ fields take the consecutive values 2131230933 to 2131230936 and are separate from
   * btnCancel and btn_cancel above.
   */
  public static final int cancel_action = 2131230933;
  
  public static final int cancel_bg = 2131230934;
  
  public static final int cancel_button = 2131230935;
  
  public static final int cancel_imageview = 2131230936;
  
  public static final int capture_layout = 2131230937;
  
  public static final int cb_assign_chose = 2131230939;
  
  public static final int cb_bottom_sheet = 2131230940;
  
  /**
   * cb_chose_cutomer (2131230941) and cb_manage_cutomer (2131230948) must be written exactly as
   * spelled; a differently spelled name does not exist in this class and will not compile.
   */
  public static final int cb_chose_cutomer = 2131230941;
  
  public static final int cb_chose_position = 2131230942;
  
  public static final int cb_left_chose = 2131230947;
  
  public static final int cb_manage_cutomer = 2131230948;
  
  public static final int cb_original = 2131230954;
  
  public static final int cb_select_all = 2131230956;
  
  public static final int center = 2131230964;
  
  public static final int chain = 2131230967;
  
  /**
   * check (2131230969), checkBox (2131230970) and checkbox (2131230971) are three fields; checkBox
   * and checkbox differ only in one letter's case and by a value of one.
   */
  public static final int check = 2131230969;
  
  public static final int checkBox = 2131230970;
  
  public static final int checkbox = 2131230971;
  
  /**
   * checked (2131230972) follows checkbox directly, sorting after it because b precedes e in the
   * sixth character.
   */
  public static final int checked = 2131230972;
  
  public static final int chevron = 2131230973;
  
  public static final int chip = 2131230974;
  
  public static final int chip_group = 2131230975;
  
  public static final int chronometer = 2131230976;
  
  public static final int cipher_text = 2131230977;
  
  public static final int circle = 2131230978;
  
  public static final int cl_empty_content = 2131230980;
  
  public static final int cl_item_container = 2131230981;
  
  public static final int clear_text = 2131230985;
  
  public static final int clipViewLayout = 2131230986;
  
  public static final int collapseActionView = 2131230991;
  
  public static final int compatible = 2131230995;
  
  public static final int confirm_button = 2131230996;
  
  /**
   * container (2131230997) and content (2131230998) are consecutive; both are distinct from
   * content_container (2131231000) and fl_content (2131231131).
   */
  public static final int container = 2131230997;
  
  public static final int content = 2131230998;
  
  public static final int contentPanel = 2131230999;
  
  public static final int content_container = 2131231000;
  
  public static final int content_layout = 2131231001;
  
  public static final int content_textview = 2131231002;
  
  public static final int controls_shadow = 2131231003;
  
  public static final int controls_wrapper = 2131231004;
  
  public static final int coordinator = 2131231005;
  
  /**
   * cos (2131231007) and sin (2131231850) are unrelated in value despite being a natural pair;
   * each must be referenced by its own name.
   */
  public static final int cos = 2131231007;
  
  public static final int crop_image_view = 2131231008;
  
  public static final int cube = 2131231009;
  
  public static final int custom = 2131231010;
  
  public static final int customPanel = 2131231011;
  
  public static final int cut = 2131231012;
  
  public static final int date_picker_actions = 2131231015;
  
  public static final int day = 2131231016;
  
  public static final int decelerate = 2131231017;
  
  public static final int decelerateAndComplete = 2131231018;
  
  public static final int decor_content_parent = 2131231019;
  
  public static final int defaultEffect = 2131231020;
  
  public static final int default_activity_button = 2131231021;
  
  public static final int deltaRelative = 2131231022;
  
  public static final int depth = 2131231024;
  
  public static final int design_bottom_sheet = 2131231025;
  
  public static final int design_menu_item_action_area = 2131231026;
  
  public static final int design_menu_item_action_area_stub = 2131231027;
  
  public static final int design_menu_item_text = 2131231028;
  
  public static final int design_navigation_view = 2131231029;
  
  public static final int dialog_button = 2131231030;
  
  public static final int disableHome = 2131231033;
  
  public static final int disposable = 2131231036;
  
  public static final int divider = 2131231037;
  
  /**
   * down (2131231045) and up (2131232294) are far apart because their initials are far apart in
   * the sort order.
   */
  public static final int down = 2131231045;
  
  public static final int download_info_progress = 2131231046;
  
  /**
   * The drag fields run dragDown to dragUp over 2131231047 to 2131231052, six consecutive values.
   */
  public static final int dragDown = 2131231047;
  
  public static final int dragEnd = 2131231048;
  
  public static final int dragLeft = 2131231049;
  
  public static final int dragRight = 2131231050;
  
  public static final int dragStart = 2131231051;
  
  public static final int dragUp = 2131231052;
  
  public static final int dropdown_menu = 2131231053;
  
  /**
   * easeIn, easeInOut and easeOut take 2131231054, 2131231055 and 2131231056; easeInOut sorts
   * between the other two because a shorter prefix sorts first.
   */
  public static final int easeIn = 2131231054;
  
  public static final int easeInOut = 2131231055;
  
  public static final int easeOut = 2131231056;
  
  public static final int edit = 2131231057;
  
  public static final int edit_query = 2131231058;
  
  public static final int email = 2131231059;
  
  /**
   * The empty_view_ group takes 2131231061 to 2131231065 with empty_view first, again a bare name
   * ahead of its extensions.
   */
  public static final int empty_view = 2131231061;
  
  public static final int empty_view_button = 2131231062;
  
  public static final int empty_view_detail = 2131231063;
  
  public static final int empty_view_loading = 2131231064;
  
  public static final int empty_view_title = 2131231065;
  
  public static final int enable_service_text = 2131231066;
  
  /**
   * end (2131231067) and start (2131231890) are unrelated values; neither can be derived from the
   * other.
   */
  public static final int end = 2131231067;
  
  public static final int end_padder = 2131231068;
  
  public static final int err_cover = 2131231071;
  
  public static final int et_address_detail = 2131231072;
  
  public static final int et_apply_expire = 2131231073;
  
  public static final int et_calc_value = 2131231075;
  
  public static final int et_clear_view_edit = 2131231076;
  
  public static final int et_company_profile = 2131231077;
  
  public static final int et_dialog_input = 2131231080;
  
  public static final int et_input_value = 2131231082;
  
  public static final int et_item_expire = 2131231083;
  
  public static final int et_top_search = 2131231094;
  
  public static final int expand_activities_button = 2131231098;
  
  public static final int expanded_menu = 2131231100;
  
  public static final int fab_label = 2131231101;
  
  public static final int fade = 2131231102;
  
  public static final int fill = 2131231103;
  
  public static final int fillCenter = 2131231104;
  
  public static final int fillEnd = 2131231105;
  
  public static final int fillStart = 2131231106;
  
  public static final int filled = 2131231109;
  
  public static final int filter_chip = 2131231110;
  
  /**
   * first is 2131231111 and second is 2131231789; the ordinal meaning of the names plays no part
   * in the values.
   */
  public static final int first = 2131231111;
  
  public static final int first_image = 2131231112;
  
  public static final int fitCenter = 2131231113;
  
  public static final int fitEnd = 2131231114;
  
  public static final int fitStart = 2131231115;
  
  public static final int fixed = 2131231117;
  
  public static final int fl_avatar_container = 2131231123;
  
  public static final int fl_camera_option = 2131231127;
  
  public static final int fl_company_content = 2131231128;
  
  public static final int fl_content = 2131231131;
  
  public static final int fl_contract_info = 2131231132;
  
  public static final int fl_hint_main = 2131231134;
  
  public static final int fl_left_icon = 2131231136;
  
  public static final int fl_link_man = 2131231137;
  
  public static final int flip = 2131231145;
  
  public static final int folder_list = 2131231154;
  
  /**
   * forever (2131231155) and mode_forever (2131231472) are separate fields; the mode_ prefix puts
   * the latter among the m names.
   */
  public static final int forever = 2131231155;
  
  public static final int fragment_container_view_tag = 2131231156;
  
  public static final int front = 2131231157;
  
  public static final int fullWebView = 2131231158;
  
  public static final int ghost_view = 2131231159;
  
  public static final int ghost_view_holder = 2131231160;
  
  public static final int glide_custom_view_target_tag = 2131231161;
  
  /**
   * gone (2131231162), invisible (2131231255) and visible (2131232332) are distinct plain integers
   * here; they are not interchangeable with any platform visibility constant.
   */
  public static final int gone = 2131231162;
  
  public static final int group_divider = 2131231165;
  
  public static final int group_list_item_accessoryView = 2131231166;
  
  public static final int group_list_item_detailTextView = 2131231167;
  
  public static final int group_list_item_holder_after_title = 2131231168;
  
  public static final int group_list_item_holder_before_accessory = 2131231169;
  
  public static final int group_list_item_imageView = 2131231170;
  
  public static final int group_list_item_textView = 2131231171;
  
  public static final int group_list_item_tips_dot = 2131231172;
  
  public static final int group_list_item_tips_new = 2131231173;
  
  public static final int group_list_section_header_textView = 2131231174;
  
  public static final int hide = 2131231183;
  
  public static final int hms_message_text = 2131231185;
  
  public static final int hms_progress_bar = 2131231186;
  
  public static final int hms_progress_text = 2131231187;
  
  /**
   * home (2131231188) and homeAsUp (2131231189) are adjacent, the bare name first.
   */
  public static final int home = 2131231188;
  
  public static final int homeAsUp = 2131231189;
  
  public static final int honorRequest = 2131231190;
  
  public static final int horizontal = 2131231191;
  
  public static final int hour = 2131231192;
  
  public static final int ib_delete = 2131231193;
  
  public static final int icon = 2131231194;
  
  public static final int icon_frame = 2131231195;
  
  public static final int icon_group = 2131231196;
  
  /**
   * id_recycler (2131231197), picture_recycler (2131231547), recyclerView (2131231656) and
   * recycler_view (2131231657) are four separate fields.
   */
  public static final int id_recycler = 2131231197;
  
  public static final int idcard = 2131231198;
  
  public static final int ifRoom = 2131231199;
  
  public static final int ignore = 2131231200;
  
  public static final int ignoreRequest = 2131231201;
  
  public static final int image = 2131231202;
  
  public static final int image_flash = 2131231203;
  
  public static final int image_preview = 2131231204;
  
  public static final int image_switch = 2131231205;
  
  public static final int image_view_crop = 2131231206;
  
  public static final int image_view_logo = 2131231207;
  
  public static final int image_view_state_aspect_ratio = 2131231208;
  
  /**
   * image_view_state_rotate (2131231209), rotate (2131231731) and state_rotate (2131231894) are
   * three distinct identifiers despite sharing a word.
   */
  public static final int image_view_state_rotate = 2131231209;
  
  public static final int image_view_state_scale = 2131231210;
  
  public static final int imgRichpushBtnBack = 2131231211;
  
  /**
   * imgView (2131231212) precedes img_back (2131231213) because upper-case V sorts below the
   * underscore.
   */
  public static final int imgView = 2131231212;
  
  public static final int img_back = 2131231213;
  
  public static final int img_clear = 2131231214;
  
  public static final int img_crop = 2131231215;
  
  public static final int img_error_layout = 2131231216;
  
  public static final int immersion_fits_layout_overlap = 2131231221;
  
  public static final int immersion_navigation_bar_view = 2131231222;
  
  public static final int immersion_status_bar_view = 2131231223;
  
  public static final int incompressible = 2131231224;
  
  public static final int info = 2131231225;
  
  public static final int input_bank_account = 2131231226;
  
  public static final int input_bank_name = 2131231227;
  
  public static final int input_belong_department = 2131231228;
  
  public static final int input_company_fax = 2131231229;
  
  public static final int input_company_name = 2131231230;
  
  public static final int input_company_phone = 2131231231;
  
  public static final int input_ip = 2131231235;
  
  public static final int input_personal_name = 2131231240;
  
  public static final int input_personal_phone = 2131231241;
  
  public static final int input_port = 2131231243;
  
  public static final int input_receive_name = 2131231247;
  
  public static final int input_receive_phone = 2131231248;
  
  public static final int input_schema = 2131231250;
  
  public static final int input_single_amount = 2131231251;
  
  public static final int input_social_code = 2131231252;
  
  public static final int invisible = 2131231255;
  
  public static final int italic = 2131231256;
  
  public static final int item_address_value = 2131231258;
  
  public static final int item_ending = 2131231263;
  
  public static final int item_name_value = 2131231271;
  
  public static final int item_pending = 2131231274;
  
  public static final int item_process = 2131231275;
  
  public static final int item_touch_helper_previous_elevation = 2131231280;
  
  public static final int item_type_value = 2131231281;
  
  /**
   * ivArrow (2131231282) and ivPlay (2131231285) sort before the iv_ names; ivPlay and iv_play
   * (2131231343) are separate fields 58 apart.
   */
  public static final int ivArrow = 2131231282;
  
  public static final int ivImage = 2131231283;
  
  public static final int ivPicture = 2131231284;
  
  public static final int ivPlay = 2131231285;
  
  public static final int iv_add_icon = 2131231286;
  
  public static final int iv_calc_add = 2131231294;
  
  public static final int iv_calc_sub = 2131231295;
  
  public static final int iv_camera_close = 2131231297;
  
  public static final int iv_camera_crop = 2131231298;
  
  public static final int iv_camera_flash = 2131231299;
  
  public static final int iv_camera_result_cancel = 2131231300;
  
  public static final int iv_camera_result_ok = 2131231301;
  
  public static final int iv_camera_take = 2131231302;
  
  public static final int iv_clear = 2131231305;
  
  public static final int iv_close = 2131231306;
  
  public static final int iv_company_tag = 2131231308;
  
  /**
   * iv_contract__state (2131231309), with its doubled underscore, must be referenced exactly as
   * written; a single-underscore form does not exist in this class.
   */
  public static final int iv_contract__state = 2131231309;
  
  public static final int iv_cutomer_manage = 2131231312;
  
  public static final int iv_dot = 2131231317;
  
  public static final int iv_item_header = 2131231323;
  
  public static final int iv_item_nine_photo_flag = 2131231324;
  
  public static final int iv_item_nine_photo_photo = 2131231325;
  
  public static final int iv_left_arrow = 2131231326;
  
  public static final int iv_left_back = 2131231327;
  
  public static final int iv_left_icon = 2131231328;
  
  public static final int iv_list_avatar = 2131231329;
  
  public static final int iv_necessary = 2131231337;
  
  public static final int iv_pay_method = 2131231339;
  
  public static final int iv_photo = 2131231342;
  
  public static final int iv_play = 2131231343;
  
  public static final int iv_right_arrow = 2131231347;
  
  public static final int iv_right_btn = 2131231348;
  
  public static final int iv_right_edit = 2131231349;
  
  public static final int iv_save_photo = 2131231352;
  
  public static final int iv_search_icon = 2131231353;
  
  public static final int iv_sex_icon = 2131231355;
  
  public static final int iv_tab_icon = 2131231361;
  
  public static final int iv_top = 2131231363;
  
  public static final int iv_video = 2131231368;
  
  public static final int jumpToEnd = 2131231369;
  
  public static final int jumpToStart = 2131231370;
  
  public static final int labeled = 2131231371;
  
  public static final int largeLabel = 2131231372;
  
  public static final int layout = 2131231373;
  
  public static final int layout_aspect_ratio = 2131231374;
  
  public static final int layout_rotate_wheel = 2131231376;
  
  public static final int layout_scale_wheel = 2131231377;
  
  public static final int layout_search = 2131231378;
  
  public static final int layout_submit = 2131231379;
  
  public static final int layout_version_2 = 2131231380;
  
  /**
   * left (2131231381), left_back (2131231382) and left_center (2131231383) are consecutive, with
   * the bare name first.
   */
  public static final int left = 2131231381;
  
  public static final int left_back = 2131231382;
  
  public static final int left_center = 2131231383;
  
  public static final int line = 2131231384;
  
  /**
   * line1 (2131231385) and line3 (2131231386) are adjacent values even though no line2 is
   * declared; the suffix digits do not predict the value.
   */
  public static final int line1 = 2131231385;
  
  public static final int line3 = 2131231386;
  
  public static final int line_address = 2131231387;
  
  public static final int line_bottom = 2131231388;
  
  public static final int line_contact = 2131231390;
  
  public static final int line_contract = 2131231391;
  
  public static final int line_personal = 2131231394;
  
  public static final int line_phone = 2131231395;
  
  public static final int line_save = 2131231397;
  
  public static final int line_view = 2131231399;
  
  public static final int linear = 2131231400;
  
  public static final int listMode = 2131231401;
  
  public static final int list_item = 2131231402;
  
  public static final int ll_binding_company = 2131231406;
  
  public static final int ll_bottom_approve = 2131231408;
  
  public static final int ll_bottom_chose = 2131231410;
  
  public static final int ll_bottom_save = 2131231412;
  
  public static final int ll_camera_crop_container = 2131231413;
  
  public static final int ll_camera_option = 2131231414;
  
  public static final int ll_camera_result = 2131231415;
  
  public static final int ll_close = 2131231416;
  
  public static final int ll_container = 2131231418;
  
  public static final int ll_contract_record = 2131231419;
  
  public static final int ll_customer_container = 2131231423;
  
  public static final int ll_detail_standard = 2131231424;
  
  public static final int ll_info_container = 2131231428;
  
  public static final int ll_module_content = 2131231433;
  
  public static final int ll_payment_detail = 2131231436;
  
  public static final int ll_reject_info = 2131231440;
  
  public static final int ll_slide_container = 2131231442;
  
  public static final int ll_submitter = 2131231443;
  
  public static final int ll_tap = 2131231444;
  
  public static final int ll_top_info = 2131231446;
  
  public static final int ll_top_search = 2131231447;
  
  /**
   * The four load_more_ fields are consecutive, 2131231449 to 2131231452, with complete, end, fail
   * and loading in text order.
   */
  public static final int load_more_load_complete_view = 2131231449;
  
  public static final int load_more_load_end_view = 2131231450;
  
  public static final int load_more_load_fail_view = 2131231451;
  
  public static final int load_more_loading_view = 2131231452;
  
  /**
   * loading (2131231453) and tv_loading (2131232111) are different fields; the shared word does
   * not link their values.
   */
  public static final int loading = 2131231453;
  
  public static final int loading_progress = 2131231454;
  
  public static final int loading_text = 2131231455;
  
  public static final int longImg = 2131231456;
  
  public static final int marquee = 2131231458;
  
  public static final int masked = 2131231460;
  
  public static final int media_actions = 2131231461;
  
  public static final int menu_crop = 2131231462;
  
  public static final int menu_loader = 2131231463;
  
  public static final int message = 2131231464;
  
  public static final int middle = 2131231465;
  
  public static final int middle_line = 2131231466;
  
  public static final int middle_space = 2131231467;
  
  public static final int min = 2131231468;
  
  public static final int mini = 2131231469;
  
  public static final int mini_content_protection = 2131231470;
  
  public static final int mixed = 2131231471;
  
  /**
   * mode_forever (2131231472) and mode_once (2131231473) are neighbours, f sorting before o.
   */
  public static final int mode_forever = 2131231472;
  
  public static final int mode_once = 2131231473;
  
  public static final int money = 2131231474;
  
  /**
   * month (2131231475), year (2131232344), day (2131231016) and hour (2131231192) are independent
   * values; no arithmetic relates them.
   */
  public static final int month = 2131231475;
  
  public static final int month_grid = 2131231476;
  
  public static final int month_navigation_bar = 2131231477;
  
  public static final int month_navigation_fragment_toggle = 2131231478;
  
  public static final int month_navigation_next = 2131231479;
  
  public static final int month_navigation_previous = 2131231480;
  
  public static final int month_title = 2131231481;
  
  public static final int motion_base = 2131231482;
  
  public static final int mtrl_calendar_day_selector_frame = 2131231483;
  
  public static final int mtrl_calendar_days_of_week = 2131231484;
  
  public static final int mtrl_calendar_frame = 2131231485;
  
  public static final int mtrl_calendar_main_pane = 2131231486;
  
  public static final int mtrl_calendar_months = 2131231487;
  
  public static final int mtrl_calendar_selection_frame = 2131231488;
  
  public static final int mtrl_calendar_text_input_frame = 2131231489;
  
  public static final int mtrl_calendar_year_selector_frame = 2131231490;
  
  public static final int mtrl_card_checked_layer_id = 2131231491;
  
  public static final int mtrl_child_content_container = 2131231492;
  
  public static final int mtrl_internal_children_alpha_tag = 2131231493;
  
  public static final int mtrl_picker_fullscreen = 2131231494;
  
  public static final int mtrl_picker_header = 2131231495;
  
  public static final int mtrl_picker_header_selection_text = 2131231496;
  
  public static final int mtrl_picker_header_title_and_selection = 2131231497;
  
  public static final int mtrl_picker_header_toggle = 2131231498;
  
  public static final int mtrl_picker_text_input_date = 2131231499;
  
  public static final int mtrl_picker_text_input_range_end = 2131231500;
  
  public static final int mtrl_picker_text_input_range_start = 2131231501;
  
  public static final int mtrl_picker_title_text = 2131231502;
  
  public static final int multiply = 2131231503;
  
  public static final int musicSeekBar = 2131231504;
  
  public static final int name_layout = 2131231505;
  
  public static final int name_textview = 2131231506;
  
  public static final int navigation_header_container = 2131231507;
  
  public static final int never = 2131231508;
  
  public static final int node_name_view = 2131231510;
  
  public static final int none = 2131231511;
  
  public static final int normal = 2131231512;
  
  public static final int notification_background = 2131231513;
  
  public static final int notification_main_column = 2131231514;
  
  public static final int notification_main_column_container = 2131231515;
  
  public static final int npb_progress = 2131231516;
  
  public static final int number = 2131231517;
  
  public static final int numberDecimal = 2131231518;
  
  /**
   * off (2131231519) and on (2131231520) are consecutive, and options1 follows at 2131231522,
   * leaving 2131231521 unnamed here.
   */
  public static final int off = 2131231519;
  
  public static final int on = 2131231520;
  
  /**
   * options1 to options3 take 2131231522 to 2131231524, consecutive because no other name sorts
   * between them; this is the only place where a suffix and the value step together, so it is
   * still safest to name each field.
   */
  public static final int options1 = 2131231522;
  
  public static final int options2 = 2131231523;
  
  public static final int options3 = 2131231524;
  
  public static final int optionspicker = 2131231525;
  
  public static final int outline = 2131231527;
  
  public static final int outmost_container = 2131231528;
  
  public static final int overlay_crop = 2131231530;
  
  public static final int packed = 2131231531;
  
  public static final int pageerrLayout = 2131231532;
  
  public static final int parallax = 2131231533;
  
  public static final int parent = 2131231534;
  
  public static final int parentPanel = 2131231535;
  
  public static final int parentRelative = 2131231536;
  
  public static final int parent_matrix = 2131231537;
  
  public static final int password_toggle = 2131231538;
  
  public static final int path = 2131231539;
  
  public static final int pathRelative = 2131231540;
  
  public static final int percent = 2131231542;
  
  public static final int performance = 2131231543;
  
  public static final int phone = 2131231544;
  
  public static final int pictureLeftBack = 2131231545;
  
  public static final int picture_id_preview = 2131231546;
  
  public static final int picture_recycler = 2131231547;
  
  public static final int picture_right = 2131231548;
  
  public static final int picture_title = 2131231549;
  
  public static final int picture_tv_cancel = 2131231550;
  
  public static final int picture_tv_ok = 2131231551;
  
  public static final int picture_tv_photo = 2131231552;
  
  public static final int picture_tv_video = 2131231553;
  
  /**
   * plain_text (2131231558) comes three values after pin (2131231554), so 2131231555 to 2131231557
   * are not declared in this class.
   */
  public static final int pin = 2131231554;
  
  public static final int plain_text = 2131231558;
  
  public static final int popLayoutId = 2131231559;
  
  public static final int position = 2131231560;
  
  public static final int postLayout = 2131231561;
  
  /**
   * preview_image (2131231562) and preview_pager (2131231563) are adjacent and distinct from
   * picture_id_preview (2131231546).
   */
  public static final int preview_image = 2131231562;
  
  public static final int preview_pager = 2131231563;
  
  public static final int progress_bar = 2131231564;
  
  public static final int progress_circular = 2131231565;
  
  public static final int progress_horizontal = 2131231566;
  
  public static final int pushPrograssBar = 2131231567;
  
  public static final int push_notification_banner_icon = 2131231568;
  
  public static final int push_notification_banner_img = 2131231569;
  
  public static final int push_notification_banner_layout = 2131231570;
  
  public static final int push_notification_big_icon = 2131231571;
  
  public static final int push_notification_content = 2131231572;
  
  public static final int push_notification_content_one_line = 2131231573;
  
  public static final int push_notification_date = 2131231574;
  
  public static final int push_notification_dot = 2131231575;
  
  public static final int push_notification_fb_content = 2131231576;
  
  public static final int push_notification_fb_content_no_like1 = 2131231577;
  
  public static final int push_notification_fb_content_no_like2 = 2131231578;
  
  public static final int push_notification_fb_content_no_like3 = 2131231579;
  
  public static final int push_notification_fb_content_no_like4 = 2131231580;
  
  public static final int push_notification_for_bottom_margin = 2131231581;
  
  public static final int push_notification_header_expand = 2131231582;
  
  public static final int push_notification_header_neg_fb = 2131231583;
  
  public static final int push_notification_layout_lefttop = 2131231584;
  
  public static final int push_notification_layout_time = 2131231585;
  
  public static final int push_notification_main_layout = 2131231586;
  
  public static final int push_notification_null = 2131231587;
  
  public static final int push_notification_small_icon = 2131231588;
  
  public static final int push_notification_style_1 = 2131231589;
  
  public static final int push_notification_style_1_banner_icon = 2131231590;
  
  public static final int push_notification_style_1_big_icon = 2131231591;
  
  public static final int push_notification_style_1_content = 2131231592;
  
  public static final int push_notification_style_1_date = 2131231593;
  
  public static final int push_notification_style_1_main_layout = 2131231594;
  
  public static final int push_notification_style_1_title = 2131231595;
  
  public static final int push_notification_style_default = 2131231596;
  
  public static final int push_notification_sub_title = 2131231597;
  
  public static final int push_notification_title = 2131231598;
  
  public static final int push_root_view = 2131231599;
  
  public static final int qmui_activity_fragment_container_id = 2131231600;
  
  public static final int qmui_arch_reused_layout = 2131231601;
  
  public static final int qmui_arch_swipe_layout_in_back = 2131231602;
  
  public static final int qmui_arch_swipe_offset_helper = 2131231603;
  
  public static final int qmui_bottom_sheet_cancel = 2131231604;
  
  public static final int qmui_bottom_sheet_title = 2131231605;
  
  public static final int qmui_click_debounce_action = 2131231606;
  
  public static final int qmui_click_timestamp = 2131231607;
  
  public static final int qmui_dialog_content_id = 2131231608;
  
  public static final int qmui_dialog_edit_input = 2131231609;
  
  public static final int qmui_dialog_edit_right_icon = 2131231610;
  
  public static final int qmui_dialog_operator_layout_id = 2131231611;
  
  public static final int qmui_dialog_title_id = 2131231612;
  
  public static final int qmui_do_not_intercept_keyboard_inset = 2131231613;
  
  public static final int qmui_main = 2131231614;
  
  public static final int qmui_nav_fragment_container_id = 2131231615;
  
  public static final int qmui_popup_close_btn_id = 2131231616;
  
  public static final int qmui_skin_adapter = 2131231617;
  
  public static final int qmui_skin_apply_listener = 2131231618;
  
  public static final int qmui_skin_current = 2131231619;
  
  public static final int qmui_skin_default_attr_provider = 2131231620;
  
  public static final int qmui_skin_skip_for_maker = 2131231621;
  
  public static final int qmui_skin_value = 2131231622;
  
  public static final int qmui_tab_segment_item_id = 2131231623;
  
  public static final int qmui_topbar_item_left_back = 2131231624;
  
  public static final int qmui_view_can_not_cache_tag = 2131231625;
  
  public static final int qmui_view_offset_helper = 2131231626;
  
  public static final int qmui_window_inset_keyboard_area_consumer = 2131231627;
  
  public static final int radio = 2131231628;
  
  public static final int rate = 2131231629;
  
  public static final int rb_company = 2131231634;
  
  public static final int rb_customer = 2131231636;
  
  /**
   * rb_payment_full (2131231638) and rb_payment_instalment (2131231639) are consecutive;
   * rg_payment_type (2131231669) is a separate field.
   */
  public static final int rb_payment_full = 2131231638;
  
  public static final int rb_payment_instalment = 2131231639;
  
  /**
   * rb_sex_female (2131231649) and rb_sex_male (2131231650) are consecutive because f sorts before
   * m.
   */
  public static final int rb_sex_female = 2131231649;
  
  public static final int rb_sex_male = 2131231650;
  
  /**
   * rectangle (2131231654) and rectangles (2131231655) differ by one letter and by one in value;
   * either may be passed where the other was meant without any compile error.
   */
  public static final int rectangle = 2131231654;
  
  public static final int rectangles = 2131231655;
  
  public static final int recyclerView = 2131231656;
  
  public static final int recycler_view = 2131231657;
  
  public static final int refreshLayout = 2131231658;
  
  public static final int remove_img = 2131231660;
  
  public static final int remove_relativelayout = 2131231661;
  
  /**
   * repet_continuous, repet_interval and repet_oncetime take 2131231662 to 2131231664 and must be
   * spelled as written here.
   */
  public static final int repet_continuous = 2131231662;
  
  public static final int repet_interval = 2131231663;
  
  public static final int repet_oncetime = 2131231664;
  
  public static final int reverseSawtooth = 2131231665;
  
  public static final int rg_customer_type = 2131231667;
  
  public static final int rg_payment_type = 2131231669;
  
  public static final int right = 2131231672;
  
  public static final int right_icon = 2131231673;
  
  public static final int right_side = 2131231674;
  
  public static final int ring = 2131231675;
  
  /**
   * rlAlbum through rlSeekBar (2131231677 to 2131231680) precede the rl_ names because upper-case
   * letters sort below the underscore.
   */
  public static final int rlAlbum = 2131231677;
  
  public static final int rlBack = 2131231678;
  
  public static final int rlRichpushTitleBar = 2131231679;
  
  public static final int rlSeekBar = 2131231680;
  
  public static final int rl_add_button = 2131231681;
  
  public static final int rl_bottom_chose = 2131231688;
  
  public static final int rl_chose_position = 2131231689;
  
  public static final int rl_chose_team = 2131231690;
  
  public static final int rl_contact_info = 2131231691;
  
  public static final int rl_contract_detail = 2131231694;
  
  public static final int rl_contract_info = 2131231695;
  
  public static final int rl_cutomer_top = 2131231697;
  
  public static final int rl_edit_root = 2131231700;
  
  public static final int rl_main_container = 2131231702;
  
  public static final int rl_method_content = 2131231704;
  
  public static final int rl_pass = 2131231707;
  
  public static final int rl_payment_info = 2131231709;
  
  public static final int rl_personal_info = 2131231710;
  
  public static final int rl_select_container = 2131231715;
  
  public static final int rl_top = 2131231721;
  
  public static final int rl_top_search = 2131231723;
  
  /**
   * rootView (2131231728) and rootViewBg (2131231729) are neighbours, the shorter name first.
   */
  public static final int rootView = 2131231728;
  
  public static final int rootViewBg = 2131231729;
  
  public static final int rotate = 2131231731;
  
  public static final int rotate_scroll_wheel = 2131231732;
  
  public static final int rounded = 2131231733;
  
  public static final int rtv_msg_tip = 2131231734;
  
  public static final int rv_bottom_sheet = 2131231740;
  
  public static final int rv_chose_list = 2131231741;
  
  public static final int rv_contact_list = 2131231742;
  
  public static final int rv_contract_list = 2131231743;
  
  public static final int rv_gallery = 2131231745;
  
  public static final int rv_search_list = 2131231754;
  
  public static final int rv_teamate_list = 2131231759;
  
  public static final int rv_topbar = 2131231762;
  
  public static final int save_non_transition_alpha = 2131231767;
  
  public static final int save_overlay_view = 2131231768;
  
  /**
   * sawtooth (2131231769) and reverseSawtooth (2131231665) are unrelated in value; the prefix
   * moves the latter into the r names.
   */
  public static final int sawtooth = 2131231769;
  
  public static final int scale = 2131231770;
  
  public static final int scale_scroll_wheel = 2131231771;
  
  public static final int screen = 2131231772;
  
  public static final int scrollIndicatorDown = 2131231774;
  
  public static final int scrollIndicatorUp = 2131231775;
  
  public static final int scrollView = 2131231776;
  
  /**
   * scroll_layout (2131231777) sorts before scrollable (2131231778) because the underscore sorts
   * below lower-case a.
   */
  public static final int scroll_layout = 2131231777;
  
  public static final int scrollable = 2131231778;
  
  public static final int search_badge = 2131231779;
  
  public static final int search_bar = 2131231780;
  
  public static final int search_button = 2131231781;
  
  public static final int search_close_btn = 2131231782;
  
  public static final int search_edit_frame = 2131231783;
  
  public static final int search_go_btn = 2131231784;
  
  public static final int search_mag_icon = 2131231785;
  
  public static final int search_plate = 2131231786;
  
  public static final int search_src_text = 2131231787;
  
  public static final int search_voice_btn = 2131231788;
  
  public static final int second = 2131231789;
  
  public static final int section_chose_list = 2131231790;
  
  public static final int seekbar = 2131231791;
  
  public static final int seekbar_value = 2131231792;
  
  public static final int select_address = 2131231794;
  
  public static final int select_bar_layout = 2131231798;
  
  public static final int select_birth_day = 2131231799;
  
  public static final int select_company_address = 2131231804;
  
  public static final int select_company_type = 2131231805;
  
  public static final int select_dialog_listview = 2131231809;
  
  public static final int select_pay_time = 2131231820;
  
  public static final int select_personal_address = 2131231821;
  
  public static final int select_receive_address = 2131231826;
  
  public static final int select_start_time = 2131231831;
  
  public static final int select_time_type = 2131231834;
  
  public static final int select_url = 2131231836;
  
  public static final int selected = 2131231838;
  
  public static final int shortcut = 2131231839;
  
  public static final int show = 2131231840;
  
  public static final int showCustom = 2131231841;
  
  public static final int showHome = 2131231842;
  
  public static final int showTitle = 2131231843;
  
  public static final int show_company_address = 2131231845;
  
  public static final int show_company_name = 2131231846;
  
  public static final int show_company_type = 2131231847;
  
  public static final int side_hint = 2131231849;
  
  public static final int sin = 2131231850;
  
  public static final int size_layout = 2131231851;
  
  public static final int slide = 2131231853;
  
  public static final int slideBar = 2131231854;
  
  public static final int smallLabel = 2131231855;
  
  public static final int snackbar_action = 2131231856;
  
  public static final int snackbar_text = 2131231857;
  
  public static final int snpl_photos = 2131231865;
  
  public static final int spacer = 2131231870;
  
  public static final int special_effects_controller_view_tag = 2131231871;
  
  public static final int spinner = 2131231872;
  
  public static final int spline = 2131231873;
  
  public static final int split_action_bar = 2131231874;
  
  public static final int spread = 2131231875;
  
  public static final int spread_inside = 2131231876;
  
  public static final int square = 2131231877;
  
  public static final int src_atop = 2131231878;
  
  public static final int src_in = 2131231879;
  
  public static final int src_over = 2131231880;
  
  public static final int srl_classics_arrow = 2131231881;
  
  public static final int srl_classics_center = 2131231882;
  
  public static final int srl_classics_progress = 2131231883;
  
  public static final int srl_classics_title = 2131231884;
  
  public static final int srl_classics_update = 2131231885;
  
  public static final int srl_tag = 2131231886;
  
  public static final int stack = 2131231887;
  
  public static final int standard = 2131231888;
  
  public static final int start = 2131231890;
  
  public static final int startHorizontal = 2131231891;
  
  public static final int startVertical = 2131231892;
  
  public static final int state_aspect_ratio = 2131231893;
  
  public static final int state_rotate = 2131231894;
  
  public static final int state_scale = 2131231895;
  
  public static final int staticLayout = 2131231896;
  
  public static final int staticPostLayout = 2131231897;
  
  public static final int status_bar_latest_event_content = 2131231898;
  
  public static final int stop = 2131231899;
  
  public static final int stretch = 2131231900;
  
  public static final int submenuarrow = 2131231901;
  
  public static final int submit_area = 2131231902;
  
  public static final int swipe_content = 2131231903;
  
  public static final int swipe_left = 2131231904;
  
  public static final int swipe_right = 2131231905;
  
  public static final int switchWidget = 2131231906;
  
  public static final int switcher = 2131231907;
  
  /**
   * tabMode is 2131231908 and tag_accessibility_actions is 2131231915, so the six values
   * 2131231909 to 2131231914 are not named here.
   */
  public static final int tabMode = 2131231908;
  
  public static final int tag_accessibility_actions = 2131231915;
  
  public static final int tag_accessibility_clickable_spans = 2131231916;
  
  public static final int tag_accessibility_heading = 2131231917;
  
  public static final int tag_accessibility_pane_title = 2131231918;
  
  public static final int tag_item = 2131231919;
  
  public static final int tag_position = 2131231920;
  
  public static final int tag_screen_reader_focusable = 2131231921;
  
  public static final int tag_transition_group = 2131231922;
  
  public static final int tag_unhandled_key_event_manager = 2131231923;
  
  public static final int tag_unhandled_key_listeners = 2131231924;
  
  public static final int tel = 2131231925;
  
  public static final int test_checkbox_android_button_tint = 2131231926;
  
  public static final int test_checkbox_app_button_tint = 2131231927;
  
  /**
   * text (2131231928) and text2 (2131231929) are adjacent and there is no text1; textPassword
   * follows at 2131231931, leaving 2131231930 unnamed.
   */
  public static final int text = 2131231928;
  
  public static final int text2 = 2131231929;
  
  public static final int textPassword = 2131231931;
  
  public static final int textSpacerNoButtons = 2131231932;
  
  public static final int textSpacerNoTitle = 2131231933;
  
  public static final int textVisiblePassword = 2131231935;
  
  public static final int text_input_end_icon = 2131231936;
  
  public static final int text_input_start_icon = 2131231937;
  
  public static final int text_view_crop = 2131231938;
  
  public static final int text_view_rotate = 2131231939;
  
  public static final int text_view_scale = 2131231940;
  
  public static final int textinput_counter = 2131231941;
  
  public static final int textinput_error = 2131231942;
  
  public static final int textinput_helper_text = 2131231943;
  
  public static final int third_app_dl_progress_text = 2131231944;
  
  public static final int third_app_dl_progressbar = 2131231945;
  
  public static final int third_app_warn_text = 2131231946;
  
  public static final int time = 2131231947;
  
  public static final int timepicker = 2131231948;
  
  /**
   * title (2131231949), tvTitle (2131231978) and tv_title (2131232262) are three separate fields;
   * tvTitle and tv_title differ by 284.
   */
  public static final int title = 2131231949;
  
  public static final int titleBar = 2131231950;
  
  public static final int titleDividerNoCustom = 2131231951;
  
  public static final int title_template = 2131231952;
  
  public static final int toolbar = 2131231955;
  
  public static final int toolbar_title = 2131231956;
  
  public static final int top = 2131231957;
  
  public static final int topPanel = 2131231958;
  
  /**
   * top_bar (2131231959) and topbar (2131231964) differ only by an underscore; both are declared,
   * with distinct values.
   */
  public static final int top_bar = 2131231959;
  
  public static final int top_line = 2131231960;
  
  public static final int top_search = 2131231962;
  
  public static final int topbar = 2131231964;
  
  public static final int touch_outside = 2131231965;
  
  public static final int transition_current_scene = 2131231968;
  
  public static final int transition_layout_save = 2131231969;
  
  public static final int transition_position = 2131231970;
  
  public static final int transition_scene_layoutid_cache = 2131231971;
  
  public static final int transition_transform = 2131231972;
  
  public static final int triangle = 2131231973;
  
  public static final int tvCamera = 2131231974;
  
  public static final int tvCheck = 2131231975;
  
  public static final int tvPages = 2131231976;
  
  public static final int tvRichpushTitle = 2131231977;
  
  public static final int tvTitle = 2131231978;
  
  /**
   * tv_PlayPause (2131231979) follows tvTitle (2131231978) because upper-case T sorts below the
   * underscore.
   */
  public static final int tv_PlayPause = 2131231979;
  
  public static final int tv_Quit = 2131231980;
  
  public static final int tv_Stop = 2131231981;
  
  public static final int tv_add_text = 2131231982;
  
  public static final int tv_address_tag = 2131231985;
  
  public static final int tv_address_value = 2131231987;
  
  public static final int tv_agent_name = 2131231989;
  
  public static final int tv_belong_tag = 2131232005;
  
  public static final int tv_belong_value = 2131232006;
  
  public static final int tv_camera_hint = 2131232011;
  
  /**
   * tv_cancel (2131232013) and tv_cancle (2131232014) are separate fields one apart; each must be
   * named with its exact spelling, since each stands for a different value.
   */
  public static final int tv_cancel = 2131232013;
  
  public static final int tv_cancle = 2131232014;
  
  public static final int tv_chose_count = 2131232016;
  
  public static final int tv_chose_tag = 2131232017;
  
  /**
   * tv_chose_vaule (2131232018) is spelled as shown; it is the only chose_ value field in this
   * class.
   */
  public static final int tv_chose_vaule = 2131232018;
  
  public static final int tv_company_expire = 2131232021;
  
  public static final int tv_company_name = 2131232022;
  
  public static final int tv_confirm = 2131232023;
  
  public static final int tv_contact_left = 2131232024;
  
  public static final int tv_contact_right = 2131232025;
  
  public static final int tv_contact_tag = 2131232026;
  
  public static final int tv_content = 2131232027;
  
  public static final int tv_contract_none = 2131232031;
  
  public static final int tv_contract_tag = 2131232032;
  
  public static final int tv_custom_info = 2131232037;
  
  public static final int tv_customer_phone = 2131232041;
  
  public static final int tv_cycle_date = 2131232042;
  
  public static final int tv_data = 2131232046;
  
  public static final int tv_date_tag = 2131232047;
  
  public static final int tv_date_value = 2131232048;
  
  public static final int tv_detail_tag = 2131232052;
  
  public static final int tv_detail_value = 2131232054;
  
  public static final int tv_dialog_title = 2131232056;
  
  public static final int tv_duration = 2131232062;
  
  public static final int tv_empty = 2131232063;
  
  public static final int tv_error_layout = 2131232068;
  
  public static final int tv_error_retry = 2131232069;
  
  public static final int tv_error_tip = 2131232070;
  
  public static final int tv_expand_remain_mask = 2131232073;
  
  public static final int tv_expire_tag = 2131232075;
  
  public static final int tv_folder_name = 2131232080;
  
  public static final int tv_gif = 2131232082;
  
  public static final int tv_header = 2131232083;
  
  public static final int tv_ignore = 2131232087;
  
  public static final int tv_info_tag = 2131232090;
  
  public static final int tv_info_value = 2131232091;
  
  public static final int tv_input_count = 2131232092;
  
  public static final int tv_isGif = 2131232095;
  
  public static final int tv_item_name = 2131232096;
  
  public static final int tv_item_percent = 2131232097;
  
  public static final int tv_item_phone = 2131232098;
  
  public static final int tv_item_tag = 2131232099;
  
  public static final int tv_left_tag = 2131232105;
  
  public static final int tv_left_title = 2131232106;
  
  public static final int tv_link_none = 2131232107;
  
  public static final int tv_load_more_message = 2131232110;
  
  public static final int tv_loading = 2131232111;
  
  public static final int tv_long_chart = 2131232116;
  
  public static final int tv_media_num = 2131232122;
  
  public static final int tv_method_tag = 2131232128;
  
  public static final int tv_method_value = 2131232130;
  
  public static final int tv_model_name = 2131232134;
  
  public static final int tv_module_name = 2131232138;
  
  public static final int tv_musicStatus = 2131232140;
  
  public static final int tv_musicTime = 2131232141;
  
  public static final int tv_musicTotal = 2131232142;
  
  public static final int tv_name_char = 2131232143;
  
  public static final int tv_name_phone = 2131232144;
  
  public static final int tv_name_tag = 2131232145;
  
  public static final int tv_name_value = 2131232146;
  
  public static final int tv_necessary = 2131232147;
  
  public static final int tv_notify_content = 2131232150;
  
  public static final int tv_pay_expire = 2131232161;
  
  public static final int tv_pay_percent = 2131232162;
  
  public static final int tv_pay_tag = 2131232163;
  
  public static final int tv_personal_tag = 2131232165;
  
  public static final int tv_personal_top = 2131232166;
  
  public static final int tv_personal_value = 2131232167;
  
  public static final int tv_phone_tag = 2131232170;
  
  public static final int tv_photo_tag = 2131232172;
  
  public static final int tv_position_chose = 2131232176;
  
  public static final int tv_prompt = 2131232191;
  
  public static final int tv_reject_info = 2131232197;
  
  public static final int tv_right_select = 2131232206;
  
  public static final int tv_right_value = 2131232208;
  
  /**
   * tv_rigth_unit (2131232210) and tv_right_value (2131232208) are distinct fields with different
   * spellings; neither is an alias of the other.
   */
  public static final int tv_rigth_unit = 2131232210;
  
  public static final int tv_sales_man = 2131232211;
  
  public static final int tv_search_cancle = 2131232212;
  
  public static final int tv_search_hint = 2131232213;
  
  public static final int tv_selected = 2131232215;
  
  public static final int tv_show_company = 2131232221;
  
  public static final int tv_show_contact = 2131232222;
  
  public static final int tv_show_contract = 2131232223;
  
  public static final int tv_show_info = 2131232227;
  
  public static final int tv_show_receivable = 2131232232;
  
  public static final int tv_show_status = 2131232234;
  
  public static final int tv_show_value = 2131232236;
  
  public static final int tv_sign = 2131232237;
  
  public static final int tv_standard_title = 2131232241;
  
  public static final int tv_standard_unit = 2131232242;
  
  public static final int tv_standard_value = 2131232243;
  
  public static final int tv_tab_title = 2131232251;
  
  public static final int tv_team_name = 2131232256;
  
  /**
   * tv_temate_tag (2131232258) and rv_teamate_list (2131231759) use different spellings of the
   * same stem and must each be written as they stand.
   */
  public static final int tv_temate_tag = 2131232258;
  
  public static final int tv_time_tag = 2131232260;
  
  public static final int tv_title = 2131232262;
  
  public static final int tv_update_info = 2131232274;
  
  public static final int tv_version_name = 2131232285;
  
  public static final int type_circle = 2131232286;
  
  public static final int type_rect = 2131232287;
  
  public static final int ucrop = 2131232288;
  
  public static final int ucrop_frame = 2131232289;
  
  public static final int ucrop_photobox = 2131232290;
  
  public static final int unchecked = 2131232291;
  
  public static final int uniform = 2131232292;
  
  public static final int unlabeled = 2131232293;
  
  public static final int up = 2131232294;
  
  public static final int useLogo = 2131232295;
  
  /**
   * v21 is an ordinary int field with value 2131232296; nothing in this class ties it to any
   * platform level.
   */
  public static final int v21 = 2131232296;
  
  public static final int version_layout = 2131232299;
  
  public static final int version_textview = 2131232300;
  
  public static final int vertical = 2131232301;
  
  public static final int video = 2131232302;
  
  public static final int video_line = 2131232303;
  
  public static final int video_play_preview = 2131232304;
  
  public static final int video_view = 2131232305;
  
  public static final int viewBorder = 2131232306;
  
  public static final int viewClickMask = 2131232307;
  
  public static final int view_button_approval = 2131232312;
  
  public static final int view_camera_crop_bottom = 2131232313;
  
  public static final int view_camera_crop_left = 2131232314;
  
  public static final int view_camera_crop_top = 2131232315;
  
  public static final int view_count_tag = 2131232316;
  
  public static final int view_index_tag = 2131232317;
  
  public static final int view_offset_helper = 2131232318;
  
  public static final int view_overlay = 2131232319;
  
  public static final int view_tag = 2131232326;
  
  public static final int view_tree_lifecycle_owner = 2131232329;
  
  public static final int view_tree_saved_state_registry_owner = 2131232330;
  
  public static final int view_tree_view_model_store_owner = 2131232331;
  
  public static final int visible = 2131232332;
  
  public static final int visible_removing_fragment_view_tag = 2131232333;
  
  public static final int vpImg = 2131232334;
  
  public static final int withText = 2131232336;
  
  /**
   * wrap (2131232337) and wrap_content (2131232338) are adjacent distinct fields, the bare name
   * first.
   */
  public static final int wrap = 2131232337;
  
  public static final int wrap_content = 2131232338;
  
  public static final int wrapper_controls = 2131232339;
  
  public static final int wrapper_reset_rotate = 2131232340;
  
  public static final int wrapper_rotate_by_angle = 2131232341;
  
  public static final int wrapper_states = 2131232342;
  
  public static final int wvPopwin = 2131232343;
  
  public static final int year = 2131232344;
  
  /**
   * zoom (2131232345) and its three extended forms take consecutive values up to zoomStack.
   */
  public static final int zoom = 2131232345;
  
  public static final int zoomCenter = 2131232346;
  
  public static final int zoomFade = 2131232347;
  
  /**
   * zoomStack holds the highest value here, 2131232348, which leaves 2147483647 − 2131232348 =
   * 16251299 before int overflow; adding a larger offset to any of these values wraps to a
   * negative number.
   */
  public static final int zoomStack = 2131232348;
}
