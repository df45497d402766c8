/*
 * Holds one int constant per layout resource, giving each layout a fixed ID of the kind that
 * Android's layout inflation and content-view calls accept instead of a file name. The constants
 * are read directly, with no shared state and no call order. Every value shares the upper bytes
 * 0x7f03 and differs only in its low 16 bits, so the set forms one contiguous range.
 */
package com.soldenor.wdxuexi;

/**
 * The class is final and has only static final int fields holding compile-time constants, so javac
 * inlines these values into every class that reads them. If a value here changes and those classes
 * are not recompiled, they keep the old number.
 */
public final class R$layout {
  /**
   * Android resource IDs follow the form 0xPPTTEEEE. Here 0x7f is the application package, 0x03 is
   * the type used for layouts, and the low four hex digits are the entry index, so about is entry
   * 0.
   */
  public static final int about = 0x7f030000;
  /**
   * Entries count up by one in the listed order. Application follows about, so its index is 1 and
   * its ID is 0x7f030000 + 1 = 0x7f030001.
   */
  public static final int application = 0x7f030001;
  public static final int browser = 0x7f030002;
  public static final int browser_new = 0x7f030003;
  public static final int category = 0x7f030004;
  public static final int comentrepaly = 0x7f030005;
  public static final int comment = 0x7f030006;
  public static final int contactdetail = 0x7f030007;
  public static final int content = 0x7f030008;
  public static final int course_op = 0x7f030009;
  public static final int coursedownload = 0x7f03000a;
  public static final int courseinfo = 0x7f03000b;
  public static final int courseinfoinner = 0x7f03000c;
  public static final int courselist = 0x7f03000d;
  public static final int coursewarenew = 0x7f03000e;
  public static final int deletimage = 0x7f03000f;
  public static final int exam_answer_sheet = 0x7f030010;
  public static final int exam_answer_sheetitem = 0x7f030011;
  public static final int examcenter = 0x7f030012;
  public static final int examexercise1 = 0x7f030013;
  public static final int examexercise2 = 0x7f030014;
  public static final int examwrap = 0x7f030015;
  public static final int expert_search = 0x7f030016;
  public static final int feedback = 0x7f030017;
  public static final int findpassword = 0x7f030018;
  public static final int flash = 0x7f030019;
  public static final int groupdetail = 0x7f03001a;
  public static final int itemtextview = 0x7f03001b;
  /**
   * list2 sits between list and list_coment_repaly because the digit 2 sorts before the underscore
   * in ASCII, which gives it 0x7f03001d.
   */
  public static final int list = 0x7f03001c;
  public static final int list2 = 0x7f03001d;
  public static final int list_coment_repaly = 0x7f03001e;
  public static final int list_dotted = 0x7f03001f;
  public static final int list_header_browser = 0x7f030020;
  public static final int list_header_image = 0x7f030021;
  public static final int list_header_refresh = 0x7f030022;
  public static final int list_item_friendrequest = 0x7f030023;
  public static final int list_item_microblog = 0x7f030024;
  public static final int list_loading = 0x7f030025;
  public static final int list_menuleft = 0x7f030026;
  public static final int list_more = 0x7f030027;
  /**
   * The listed order follows ASCII name sorting, where an underscore sorts before lowercase
   * letters. That is why list_more at 0x7f030027 comes just before listitem_application at
   * 0x7f030028.
   */
  public static final int listitem_application = 0x7f030028;
  public static final int listitem_browser = 0x7f030029;
  public static final int listitem_category = 0x7f03002a;
  public static final int listitem_comment = 0x7f03002b;
  public static final int listitem_contact = 0x7f03002c;
  public static final int listitem_contactdetail = 0x7f03002d;
  public static final int listitem_course = 0x7f03002e;
  public static final int listitem_course_favorite = 0x7f03002f;
  public static final int listitem_courseinfo = 0x7f030030;
  public static final int listitem_courseware = 0x7f030031;
  public static final int listitem_examlist = 0x7f030032;
  public static final int listitem_friendinfo = 0x7f030033;
  public static final int listitem_friendsearch = 0x7f030034;
  public static final int listitem_friendteam = 0x7f030035;
  public static final int listitem_groupinfo = 0x7f030036;
  public static final int listitem_menuleft = 0x7f030037;
  public static final int listitem_multiple_choice = 0x7f030038;
  public static final int listitem_qaanswer = 0x7f030039;
  public static final int listitem_qalist = 0x7f03003a;
  public static final int listitem_questioncategory = 0x7f03003b;
  public static final int listitem_recent = 0x7f03003c;
  public static final int listitem_setting = 0x7f03003d;
  public static final int listitem_single_choice = 0x7f03003e;
  public static final int listitem_surveylist = 0x7f03003f;
  public static final int listitem_topic = 0x7f030040;
  public static final int listitem_topicmessage = 0x7f030041;
  public static final int loading = 0x7f030042;
  public static final int loading_dialog = 0x7f030043;
  public static final int login = 0x7f030044;
  public static final int main = 0x7f030045;
  public static final int mcmshake = 0x7f030046;
  public static final int media_controller = 0x7f030047;
  public static final int my_survey_page = 0x7f030048;
  public static final int new_course_wmldetail = 0x7f030049;
  public static final int new_listitem_browser = 0x7f03004a;
  public static final int new_pop_course = 0x7f03004b;
  public static final int newtopic = 0x7f03004c;
  public static final int notification_custom_builder = 0x7f03004d;
  public static final int player = 0x7f03004e;
  public static final int pop_comment = 0x7f03004f;
  public static final int pop_qa_answer = 0x7f030050;
  public static final int pop_qa_right = 0x7f030051;
  public static final int pop_uplod_select = 0x7f030052;
  public static final int popmenu = 0x7f030053;
  public static final int poptitlebar = 0x7f030054;
  public static final int popuplod = 0x7f030055;
  public static final int publishmessage = 0x7f030056;
  public static final int qaask = 0x7f030057;
  public static final int qacategory = 0x7f030058;
  public static final int qacategorychoice = 0x7f030059;
  public static final int qacategorychoiceitem = 0x7f03005a;
  public static final int qacategorydlg = 0x7f03005b;
  public static final int qacategorypupop = 0x7f03005c;
  public static final int qachoisecategory = 0x7f03005d;
  public static final int qadetail_listitem = 0x7f03005e;
  public static final int qagridviewitem = 0x7f03005f;
  public static final int qalist = 0x7f030060;
  public static final int qanswer = 0x7f030061;
  public static final int qapopwindow = 0x7f030062;
  public static final int question_bottom = 0x7f030063;
  public static final int questiondetail = 0x7f030064;
  public static final int radio_grid = 0x7f030065;
  public static final int radio_group_radiobar = 0x7f030066;
  public static final int radio_head = 0x7f030067;
  public static final int reply = 0x7f030068;
  public static final int resetpassword = 0x7f030069;
  public static final int search = 0x7f03006a;
  public static final int search_new = 0x7f03006b;
  public static final int search_new_item = 0x7f03006c;
  public static final int servicesuport = 0x7f03006d;
  public static final int setting = 0x7f03006e;
  public static final int shake_course = 0x7f03006f;
  public static final int specialtopic = 0x7f030070;
  public static final int survey = 0x7f030071;
  /**
   * Each constant is a compile-time constant, so it can also serve as a case label in a switch
   * over a layout ID.
   */
  public static final int tab_item = 0x7f030072;
  public static final int titlebar = 0x7f030073;
  public static final int titlebar_main = 0x7f030074;
  public static final int topicmessage = 0x7f030075;
  public static final int ui_edit = 0x7f030076;
  public static final int ui_list = 0x7f030077;
  /**
   * The umeng_-prefixed layouts run consecutively from 0x7f030078 to 0x7f03007e in the same range
   * as the other layouts, with no gap.
   */
  public static final int umeng_common_download_notification = 0x7f030078;
  public static final int umeng_fb_activity_contact = 0x7f030079;
  public static final int umeng_fb_activity_conversation = 0x7f03007a;
  public static final int umeng_fb_list_header = 0x7f03007b;
  public static final int umeng_fb_list_item = 0x7f03007c;
  public static final int umeng_fb_new_reply_alert_dialog = 0x7f03007d;
  public static final int umeng_update_dialog = 0x7f03007e;
  public static final int update = 0x7f03007f;
  public static final int we_coure_tools = 0x7f030080;
  public static final int wml_course_comment = 0x7f030081;
  /**
   * As the last entry, wmlparse has index 0x82 = 130, so the class defines 131 layout IDs,
   * 0x7f030000 through 0x7f030082. These values must stay distinct because each one identifies
   * exactly one layout.
   */
  public static final int wmlparse = 0x7f030082;
}
