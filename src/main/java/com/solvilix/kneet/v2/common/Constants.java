/*
 * Holds the app's shared constant values in one interface: screen request codes, menu identifiers,
 * server environment settings, numbered message codes and the button groups for them, command
 * class type ids, and the string keys for extras and HTTP parameters. It has no methods and no
 * mutable state of its own apart from the array contents further down. Each group is a flat set of
 * values, so code that compares them sees only the number or string. Two names with the same value
 * in one group, such as KEY_URL and KEY_URL_KNEET_V2_DEV (both 0), are therefore indistinguishable
 * once read.
 */
package com.solvilix.kneet.v2.common;

/**
 * Every field declared in an interface is implicitly public, static and final, so classes either
 * write Constants.NAME or implement the interface to use the names unqualified. The int, char and
 * String fields initialised with literals are compile-time constants that the compiler copies into
 * each class that reads them. A change here therefore reaches other classes only when they are
 * recompiled too.
 */
public interface Constants {


    /*
     * Intent Request Code
     */
    int ACT_SPINNER1 = 8001;
    /**
     * ACT_SPINNER1 through ACT_SPINNER10 run 8001 to 8010 without gaps, one above the ACT_SPINNER
     * base of 8000. ACT_SPINNER + n therefore equals ACT_SPINNERn for n from 1 to 10. For example,
     * 8000 + 4 = 8004, which is ACT_SPINNER4. The whole 8000–8010 block stays clear of the 1xxx
     * request codes and of 9999.
     */
    int ACT_SPINNER2 = 8002;
    int ACT_SPINNER3 = 8003;
    int ACT_SPINNER4 = 8004;
    int ACT_SPINNER5 = 8005;
    int ACT_SPINNER6 = 8006;
    int ACT_SPINNER7 = 8007;
    int ACT_SPINNER8 = 8008;
    int ACT_SPINNER9 = 8009;
    int ACT_SPINNER10 = 8010;

    /**
     * This base value sits just below the numbered spinner codes. Arithmetic on it only stays
     * inside the spinner block for offsets 0 to 10; 8000 + 11 = 8011 has no constant.
     */
    int ACT_SPINNER = 8000;

    /**
     * The ACT_ codes are not declared in numeric order. ACT_THINGS_GROUP_ADD (1029), for instance,
     * sits among codes above 1110. Checked one by one, no two ACT_ constants share a value, and
     * 1048 is not taken by any of them. A new code has to be checked against the whole file, not
     * just its neighbours, or one screen's result could be read as another's.
     */
    int ACT_LOGIN = 1001;
    int ACT_LOGIN_NEW_DEVICE = 1042;

    int ACT_JOIN = 1036;
    int ACT_JOIN_CHK = 1037;

    int ACT_RESET_PASSWORD = 1038;
    int ACT_HOME_START = 1039;
    int ACT_HOME_MAP = 1040;
    int ACT_THINGS_DEVICE_ADD = 1041;
    int ACT_SETTING = 1043;
    int ACT_SETTING_NAME_CHANGE = 1044;
    int ACT_SETTING_ACCOUNT_EMAIL = 1045;
    int ACT_SETTING_PASSWORD_CHANGE = 1046;
    int ACT_SETTING_PASSWORD_CHK = 1047;

    int ACT_SETTING_ACCOUNT_DEL_CONFIRM = 1049;
    int ACT_GOOGLE_CHECK = 1075;
    int ACT_SETTING_HOME_DEL = 1079;

    int ACT_SETTING_ACCOUNT_EDIT = 1080;

    int ACT_THINGS_DEVICE_DEL_01 = 1110;
    int ACT_THINGS_DEVICE_DEL_02 = 1111;
    int ACT_THINGS_DEVICE_DEL_03 = 1112;
    int ACT_THINGS_HOMEHUB_INPUT = 1102;

    int ACT_RULES_TRIGGERS_TIME = 1115;
    int ACT_RULES_TEMPERATURE = 1119;
    int ACT_RULES_THINGS_SELECT = 1120;
    int ACT_THINGS_GROUP_ADD = 1029;

    int ACT_THINGS_DETAIL = 1121;
    int ACT_HOMEHUB_PASSWORD_CHANGE = 1105;

    /**
     * Top-level menu entries use multiples of ten: 0, 10, 20 and so on up to 90. The odd entries
     * below add one to a parent, and MENU_EXIT takes 99 so it stays above every other entry.
     */
    int MENU_DASHBOARD = 0;
    int MENU_SETTING = 10;
    int MENU_THINGS = 20;
    int MENU_SCENES = 30;
    int MENU_RULES = 40;
    int MENU_HOMELOG = 50;
    int MENU_HOMEMEMBER = 60;
    int MENU_MY_RULE_REGIST = 70;
    int MENU_MY_RULE_UPDATE = 71;
    /**
     * MENU_PIC is MENU_SETTING + 1, and each *_DETAIL entry is its list entry plus one. The same
     * holds for MENU_MY_RULE_UPDATE (71) after MENU_MY_RULE_REGIST (70). Integer division by ten
     * maps a sub-entry to its parent's group: MENU_THINGS_DETAIL 21 / 10 = 2, and MENU_THINGS 20 /
     * 10 = 2.
     */
    int MENU_PIC = 11;
    int MENU_THINGS_DETAIL = 21;
    int MENU_SCENES_DETAIL = 31;
    int MENU_RULES_DETAIL = 41;
    int MENU_HELP = 80;
    int MENU_MANUAL = 90;
    int MENU_EXIT = 99;

    int ACT_HOME_SELECT_POP = 1077;
    int ACT_HOMEMEMBER_DETAIL = 1082;
    int ACT_HOMEMEMBER_ADD = 1083;
    int ACT_HOMEMEMBER_ADD_EMAIL = 1084;
    int ACT_HOMEHUB = 1104;
    int ACT_NOTICE = 1106;

    int ACT_THINGS_DEVICE_ADD_01 = 1107;
    int ACT_THINGS_DEVICE_ADD_02 = 1108;
    int ACT_THINGS_DEVICE_ADD_03 = 1109;

    int ACT_READER_QR = 1103;
    int ACT_THINGS_HOMEHUB_GUIDE_INTRO = 1096;
    int ACT_THINGS_HOMEHUB_GUIDE_01 = 1097;
    int ACT_THINGS_HOMEHUB_GUIDE_02 = 1098;
    int ACT_THINGS_HOMEHUB_GUIDE_03 = 1099;
    int ACT_THINGS_HOMEHUB_GUIDE_04_01 = 1100;
    int ACT_THINGS_HOMEHUB_GUIDE_04_02 = 1101;

    int ACT_INVITATION_LIST = 1086;
    int ACT_INVITATION_REPLY = 1087;
    int ACT_LOGIN_DEVICE_OVER = 1085;

    int ACT_IMAGE_SELECT = 1094;
    int ACT_MAIN_MORE = 1093;
    int ACT_MESSAGE_CENTER = 1095;

    int ACT_RULES_TRIGGERS_TEMP = 1117;
    int ACT_RULES_DETAIL = 1118;
    int ACT_RULES_TRIGGERS_SUN = 1116;
    int ACT_THINGS_NAME_CHANGE = 1122;
    int ACT_RULES_TRIGGERS_SELECT = 1114;
    int ACT_RULES_EDIT = 1113;
    int ACT_RULES_MULTISENSOR_SELECT = 1123;
    int ACT_RULES_DATE_SELECT = 1124;
    int ACT_HOMEMODE = 1125;
    int ACT_HOMEMODE_EDIT = 1126;

    int ACT_RULES_ADD_SUCESS = 1127;
    int ACT_SETTING_EMAIL_CHANGE = 1128;

    /**
     * At 1129 this is the highest of the 1xxx request codes. The error page code declared next
     * stands apart at 9999.
     */
    int ACT_SETTING_ADMIN_PASSWORD_CHK = 1129;
    /**
     * error page
     */
    int ACT_ERROR_PAGE = 9999;


    /*****************************************************************************************
     *	key value declaration
     ****************************************************************************************/
    // Smart KNEET 운영 서버
    int KEY_URL = 0; //smart_url
    /**
     * These ints pick one of the three environment string sets below. KEY_URL_KNEET_V2_DEV and
     * KEY_URL are both 0, so a switch cannot list both as separate case labels, because Java
     * rejects duplicate case constants. A stored 0 also cannot say which of the two names was
     * meant.
     */
    int KEY_URL_KNEET_V2 = 1; //smart_url
    int KEY_URL_KNEET_V2_DEV = 0; //dev서버
    int KEY_URL_KNEET_V2_DEV_CUSTOM = 2; //custom


    /**
     * Each environment has the same five strings, suffixed _DEV_CUSTOM, _DEV or none: a SMART_URL,
     * a URL, a project id, a service id and an app start id. Selecting an environment means using
     * all five of one suffix together. Mixing a URL from one set with a base from another would
     * point the two connections at different servers.
     */
    String SMART_URL_KNEET_V2_DEV_CUSTOM = "http://192.168.0.10:5001";
    String URL_KNEET_V2_DEV_CUSTOM = "http://192.168.0.10:5007";
    String PROJECT_ID_KNEET_V2_DEV_CUSTOM = "YOUR_PROJECT_ID";
    String SERVICE_ID_KNEET_V2_DEV_CUSTOM = "20001";
    String APP_START_ID_KNEET_V2_CUSTOM = "solvilix_kneet_v2";


    /**
     * Across the custom, dev and production sets the project id, service id and app start id
     * strings are equal. Only the two URLs differ between environments.
     */
    String SMART_URL_KNEET_V2_DEV = "https://staging.smarthub.example:5001";
    String URL_KNEET_V2_DEV = "https://staging.smarthub.example:5008";
    String PROJECT_ID_KNEET_V2_DEV = "YOUR_PROJECT_ID";
    String SERVICE_ID_KNEET_V2_DEV = "20001";
    String APP_START_ID_KNEET_V2_DEV = "solvilix_kneet_v2";

    // Smart KNEET v2 운영 서버
    String SMART_URL_KNEET_V2 = "https://prod.smarthub.example:5003";
    /**
     * This URL gives no port, so an HTTPS connection to it uses the scheme default of 443.
     * SMART_URL_KNEET_V2 above names its port explicitly.
     */
    String URL_KNEET_V2 = "https://prod.smarthub.example";
    String PROJECT_ID_KNEET_V2 = "YOUR_PROJECT_ID";  //dev서버와 동일
    String SERVICE_ID_KNEET_V2 = "20001"; //dev서버와 동일
    String APP_START_ID_KNEET_V2 = "solvilix_kneet_v2";


    /**
     * Although these are named like getter methods, they are plain int constants and are read
     * without parentheses.
     */
    int getImageFileCacheSize = 100;
    int getMaxImagePixelSize = 1024;
    /**
     * A Java integer literal with a leading zero is octal, but 0000 still evaluates to zero. The
     * value is therefore 0, the same as MENU_DASHBOARD and KEY_URL in their own groups.
     */
    int MSG000 = 0000;

    String PACKAGE_NAME1 = "com.solvilix.kneet.v2";
    String OS_TYPE = "MA"; // Android OS_TYPE (MA)
    String APP_STORE_CD = "G";
    String TERM_TYPE_CD = "A";

    /**
     * This fixed int is a single shared id rather than one generated per event. Every use of it
     * refers to the same number.
     */
    int NOTIFICATION_ID = 75757512;
    String SECTION_IPCAMERA = "ip_camera";

    // HTTP 요청 전송 방식
    String SEND_TYPE_GET = "GET";
    /**
     * GET, POST and DELETE are standard HTTP method names. POST1, MULTIPART and MULTIPART1 are
     * not, so these strings work as selectors to be mapped to a request style. They cannot all be
     * passed through as a literal method name.
     */
    String SEND_TYPE_POST = "POST";
    String SEND_TYPE_POST1 = "POST1";
    String SEND_TYPE_DELETE = "DELETE";
    String SEND_TYPE_MULTIPART = "MULTIPART";
    String SEND_TYPE_MULTIPART1 = "MULTIPART1";

    /**
     * 전체 메시지
     */
    int MSG801 = 801;
    /**
     * MSG801 through MSG905 run without gaps and each value equals the number in its name. The
     * button arrays further down refer to these messages by name as strings, not by int. The int
     * form converts with "MSG" + MSG804, which yields "MSG804".
     */
    int MSG802 = 802;
    int MSG803 = 803;
    int MSG804 = 804;
    int MSG805 = 805;
    int MSG806 = 806;
    int MSG807 = 807;
    int MSG808 = 808;
    int MSG809 = 809;
    int MSG810 = 810;
    int MSG811 = 811;
    int MSG812 = 812;
    int MSG813 = 813;
    int MSG814 = 814;
    int MSG815 = 815;
    int MSG816 = 816;
    int MSG817 = 817;
    int MSG818 = 818;
    int MSG819 = 819;
    int MSG820 = 820;
    int MSG821 = 821;
    int MSG822 = 822;
    int MSG823 = 823;
    int MSG824 = 824;
    int MSG825 = 825;
    int MSG826 = 826;
    int MSG827 = 827;
    int MSG828 = 828;
    int MSG829 = 829;
    int MSG830 = 830;
    int MSG831 = 831;
    int MSG832 = 832;
    int MSG833 = 833;
    int MSG834 = 834;
    int MSG835 = 835;
    int MSG836 = 836;
    int MSG837 = 837;
    int MSG838 = 838;
    int MSG839 = 839;
    int MSG840 = 840;
    int MSG841 = 841;
    int MSG842 = 842;
    int MSG843 = 843;
    int MSG844 = 844;
    int MSG845 = 845;
    int MSG846 = 846;
    int MSG847 = 847;
    int MSG848 = 848;
    int MSG849 = 849;
    int MSG850 = 850;
    int MSG851 = 851;
    int MSG852 = 852;
    int MSG853 = 853;
    int MSG854 = 854;
    int MSG855 = 855;
    int MSG856 = 856;
    int MSG857 = 857;
    int MSG858 = 858;
    int MSG859 = 859;
    int MSG860 = 860;
    int MSG861 = 861;
    int MSG862 = 862;
    int MSG863 = 863;
    int MSG864 = 864;
    int MSG865 = 865;
    int MSG866 = 866;
    int MSG867 = 867;
    int MSG868 = 868;
    int MSG869 = 869;
    int MSG870 = 870;
    int MSG871 = 871;
    int MSG872 = 872;
    int MSG873 = 873;
    int MSG874 = 874;
    int MSG875 = 875;
    int MSG876 = 876;
    int MSG877 = 877;
    int MSG878 = 878;
    int MSG879 = 879;
    int MSG880 = 880;
    int MSG881 = 881;
    int MSG882 = 882;
    int MSG883 = 883;
    int MSG884 = 884;
    int MSG885 = 885;
    int MSG886 = 886;
    int MSG887 = 887;
    int MSG888 = 888;
    int MSG889 = 889;
    int MSG890 = 890;
    int MSG891 = 891;
    int MSG892 = 892;
    int MSG893 = 893;
    int MSG894 = 894;
    int MSG895 = 895;
    int MSG896 = 896;
    int MSG897 = 897;
    int MSG898 = 898;
    int MSG899 = 899;
    int MSG900 = 900;
    int MSG901 = 901;
    int MSG902 = 902;
    int MSG903 = 903;
    int MSG904 = 904;
    int MSG905 = 905;


    /**
     * These three sit apart from the 801–905 run. Arithmetic over that run, such as MSG801 + i,
     * never reaches them.
     */
    int MSG997 = 997;
    int MSG998 = 998;
    int MSG999 = 999;

    /**
     * This is a boxed Boolean rather than a primitive boolean, so it is not a compile-time
     * constant. It is unboxed wherever it is tested, and readers see the value from this class at
     * run time rather than a copy made when they were compiled.
     */
    Boolean USIM_CHECK = true;

    /**
     * A char constant rather than a String, so joining it onto text relies on string concatenation
     * or String.valueOf.
     */
    char MASK_CHAR = '*';

    /**
     * In every EXTRA_ constant the value is the name with the EXTRA_ prefix removed, in upper
     * case. Distinct names therefore give distinct keys. These keys are case-sensitive and differ
     * from the lower-case HTTP_ keys: EXTRA_DEVICE_ID is "DEVICE_ID" while HTTP_device_id is
     * "device_id", so reading with the wrong family finds nothing.
     */
    String EXTRA_DAYOFWEEK = "DAYOFWEEK";
    String EXTRA_DAYOFWEEK1 = "DAYOFWEEK1";

    String EXTRA_EXIT_FLAG = "EXIT_FLAG";
    String EXTRA_FLOW_END_FLAG = "FLOW_END_FLAG";
    String EXTRA_PASSWORD = "PASSWORD";
    String EXTRA_COMPANY_NAME = "COMPANY_NAME";
    String EXTRA_DEVICE_NAME = "DEVICE_NAME";
    String EXTRA_DEVICE_LIST = "DEVICE_LIST";
    String EXTRA_GROUP_DEVICE = "GROUP_DEVICE";
    String EXTRA_DVCGRP_ID = "DVCGRP_ID";
    String EXTRA_DVCGRP_NAME = "DVCGRP_NAME";
    String EXTRA_HOMEGRP_ID = "HOMEGRP_ID";
    String EXTRA_HOME_NAME = "HOME_NAME";

    String EXTRA_POSITION = "POSITION";
    String EXTRA_LIST = "LIST";

    String EXTRA_STEP = "STEP";

    String EXTRA_ACT_NAME = "ACT_NAME";
    String EXTRA_APPSTART_ID = "APPSTART_ID";
    String EXTRA_APP_PROC = "APP_PROC";
    String EXTRA_MODE = "MODE";
    String EXTRA_MODE_NAME = "MODE_NAME";
    String EXTRA_DEVICE_DESC = "DEVICE_DESC";
    String EXTRA_MODE_ICON = "MODE_ICON";
    String EXTRA_DEVICE_IMAGE = "DEVICE_IMAGE";
    String EXTRA_BASIC_MODE_CODE = "BASIC_MODE_CODE";
    String EXTRA_MODE_ID = "MODE_ID";

    String EXTRA_MODE_TITLE = "MODE_TITLE";
    String EXTRA_TIMEOUT_FLAG = "TIMEOUT_FLAG";

    String EXTRA_CONDITIONS = "CONDITIONS";
    String EXTRA_ACTIONS = "ACTIONS";
    String EXTRA_COMMAND_ID = "COMMAND_ID";
    String EXTRA_DEVICE_ID = "DEVICE_ID";
    String EXTRA_ACTIVATION_CODE = "ACTIVATION_CODE";

    String EXTRA_MODE_SCENE_ID = "MODE_SCENE_ID";

    String EXTRA_SPINNER_LIST1 = "SPINNER_LIST1";
    String EXTRA_SPINNER_LIST2 = "SPINNER_LIST2";
    String EXTRA_SPINNER_ICON_LIST = "SPINNER_ICON_LIST";
    String EXTRA_SPINNER_BTN1 = "SPINNER_BTN1";
    String EXTRA_SPINNER_BTN2 = "SPINNER_BTN2";
    String EXTRA_SPINNER_TITLE = "SPINNER_TITLE";
    String EXTRA_SPINNER_POSITION = "SPINNER_POSITION";
    String EXTRA_SPINNER_RESULT = "SPINNER_RESULT";
    String EXTRA_MODE1 = "MODE1";
    String EXTRA_ITEM_SUB = "ITEM_SUB";

    String EXTRA_SPINNER_TYPE = "SPINNER_TYPE";

    String EXTRA_MODE_ICON1 = "MODE_ICON1";

    String EXTRA_MEMBER_SCENE_ID = "MEMBER_SCENE_ID";

    String EXTRA_RELOAD_FLAG = "RELOAD_FLAG";

    String EXTRA_ACT_ANIM = "ACT_ANIM";
    String EXTRA_SPINNER_RESULT_LIST = "SPINNER_RESULT_LIST";
    String EXTRA_SPINNER_POSITION_LIST = "SPINNER_POSITION_LIST";

    String EXTRA_CONDITION_TYPE_CODE = "CONDITION_TYPE_CODE";
    String EXTRA_PRED_SCENE_ID = "PRED_SCENE_ID";
    String EXTRA_PRED_RULE_ID = "PRED_RULE_ID";
    String EXTRA_MEMBER_RULE_ID = "MEMBER_RULE_ID";
    String EXTRA_PUSH_TYPE_CODE = "PUSH_TYPE_CODE";

    String EXTRA_MULTISENSOR = "MULTISENSOR";
    String EXTRA_DATE = "DATE";
    String EXTRA_TEMPERATURE = "TEMPERATURE";

    String EXTRA_BUTTON_NAME = "BUTTON_NAME";
    String EXTRA_NODE_ID = "NODE_ID";
    String EXTRA_SCENE_NAME = "SCENE_NAME";

    String EXTRA_RULE_NAME = "RULE_NAME";

    String EXTRA_TRIGGERS = "TRIGGERS";

    String EXTRA_MODE_DEL_YN = "MODE_DEL_YN";

    String EXTRA_SSID = "SSID";

    String EXTRA_IP = "IP";

    String EXTRA_EMAIL_ID = "EMAIL_ID";

    String EXTRA_NICKNAME = "NICKNAME";
    String EXTRA_DEVICE_IMAGE1 = "DEVICE_IMAGE1";
    String EXTRA_DEVICE_DESC1 = "DEVICE_DESC1";

    String EXTRA_CONNECTION_TYPE = "CONNECTION_TYPE";
    String EXTRA_CALL_TYPE = "CALL_TYPE";
    String EXTRA_IMAGE_FILE_NAME = "IMAGE_FILE_NAME";
    String EXTRA_CROP_TYPE = "CROP_TYPE";

    String EXTRA_NAME = "NAME";
    String EXTRA_BODY = "BODY";

    String EXTRA_TITLE_ICON = "TITLE_ICON";

    String EXTRA_MAX = "MAX";
    String EXTRA_MIN = "MIN";
    String EXTRA_UNIT = "UNIT";

    String EXTRA_THINGS_ADD_REMOVE_TIME = "THINGS_ADD_REMOVE_TIME";

    String EXTRA_YAHOO1 = "YAHOO1";
    String EXTRA_YAHOO2 = "YAHOO2";
    String EXTRA_YAHOO3 = "YAHOO3";
    String EXTRA_YAHOO4 = "YAHOO4";


    /*****************************************************************************************
     *
     *	confirm message declaration
     *
     ****************************************************************************************/
    Boolean CHANGE_EVENT_CHECK = false;
    /**
     * Like USIM_CHECK, both flags are boxed Boolean values fixed at false and are unboxed on every
     * test.
     */
    Boolean APP_PROTECTER_CHECK = false;

    /**
     * Each code is two digits. The first digit names the starting side and the second the ending
     * side, with 1 top, 2 bottom, 3 left and 4 right. For example, "23" is
     * CHANGE_EVENT_BOTTOM_LEFT: charAt(0) '2' means bottom and charAt(1) '3' means left. They are
     * Strings, so comparisons need equals rather than ==.
     */
    String CHANGE_EVENT_TOP_TOP = "11";
    String CHANGE_EVENT_TOP_BOTTOM = "12";
    String CHANGE_EVENT_TOP_LEFT = "13";
    String CHANGE_EVENT_TOP_RIGHT = "14";
    String CHANGE_EVENT_BOTTOM_TOP = "21";
    String CHANGE_EVENT_BOTTOM_BOTTOM = "22";
    String CHANGE_EVENT_BOTTOM_LEFT = "23";
    String CHANGE_EVENT_BOTTOM_RIGHT = "24";
    String CHANGE_EVENT_LEFT_TOP = "31";
    String CHANGE_EVENT_LEFT_BOTTOM = "32";
    String CHANGE_EVENT_LEFT_LEFT = "33";
    String CHANGE_EVENT_LEFT_RIGHT = "34";
    String CHANGE_EVENT_RIGHT_TOP = "41";
    String CHANGE_EVENT_RIGHT_BOTTOM = "42";
    String CHANGE_EVENT_RIGHT_LEFT = "43";
    String CHANGE_EVENT_RIGHT_RIGHT = "44";


    /**
     * Holds 22 message names, exactly the union of MSG_BTN_2_CANCEL (21 names) and MSG_BTN_2_LATER
     * (MSG819). Every message listed here therefore has its second-button entry in one of those
     * two arrays. The entries are not sorted ("MSG858" precedes "MSG852"), so membership needs a
     * linear check such as Arrays.asList(...).contains rather than a binary search. Only the array
     * reference is final; its elements can still be reassigned at run time.
     */
    String[] MSG_BTN_COUNT_2 =	{"MSG804", "MSG805", "MSG807", "MSG808", "MSG809", "MSG810", "MSG819", "MSG820", "MSG821", "MSG833", "MSG835", "MSG851", "MSG858", "MSG852",	"MSG875", "MSG876", "MSG877", "MSG884", "MSG888", "MSG889", "MSG892", "MSG893"
    };
    /**
     * This array holds one element, the empty string, so its length is 1 rather than 0. Searching
     * it for any "MSGnnn" name still returns no match. The same holds for the other single-""
     * arrays.
     */
    String[] MSG_BTN_1_CANCEL = {""
    };

    /**
     * MSG851 also appears in MSG_BTN_COUNT_2 and MSG_BTN_2_CANCEL. A lookup that needs both button
     * entries finds this one here and the other there.
     */
    String[] MSG_BTN_1_DELETE = {"MSG851"
    };

    /**
     * MSG807 likewise has its first-button entry in this array and its second in MSG_BTN_2_CANCEL,
     * and it is counted in MSG_BTN_COUNT_2.
     */
    String[] MSG_BTN_1_RETRAY = {"MSG807"
    };

    String[] MSG_BTN_1_LATER = {""
    };

    String[] MSG_BTN_1_NOW = { ""
    };

    /**
     * MSG819 appears here and in MSG_BTN_COUNT_2 but not in MSG_BTN_2_CANCEL. It is the one
     * two-button message whose second entry is this array.
     */
    String[] MSG_BTN_2_LATER = {"MSG819"
    };
    /**
     * This array and MSG_BTN_2_CONFIRM are empty, with length 0, so every membership test against
     * them returns false.
     */
    String[] MSG_BTN_2_NOW = {
    };

    String[] MSG_BTN_2_CONFIRM = {
    };

    /**
     * The 21 names here are in ascending order and equal MSG_BTN_COUNT_2 without MSG819. Adding a
     * two-button message means listing it in MSG_BTN_COUNT_2 and in exactly one second-button
     * array, so that the union above still holds.
     */
    String[] MSG_BTN_2_CANCEL = {"MSG804", "MSG805", "MSG807", "MSG808", "MSG809", "MSG810", "MSG820", "MSG821", "MSG833", "MSG835", "MSG851",
            "MSG852", "MSG858", "MSG875", "MSG876", "MSG877", "MSG884", "MSG888", "MSG889", "MSG892", "MSG893"
    };

    String[] MSG_BTN_2_RETRAY = {""
    };


    /*****************************************************************************************
     *
     *	command class type id declaration
     *
     ****************************************************************************************/
    int CMDCLS_TYPE_ID_11001 = 11001;
    /**
     * Each CMDCLS_TYPE_ID_ value equals the number in its own name, and the values fall into
     * families by their first two digits, from 11 to 36. Within a family the numbers count up from
     * 001, but families are not all contiguous.
     */
    int CMDCLS_TYPE_ID_11002 = 11002;
    int CMDCLS_TYPE_ID_11003 = 11003;
    int CMDCLS_TYPE_ID_11004 = 11004;
    int CMDCLS_TYPE_ID_11005 = 11005;
    int CMDCLS_TYPE_ID_11006 = 11006;
    int CMDCLS_TYPE_ID_11007 = 11007;
    int CMDCLS_TYPE_ID_11008 = 11008;
    int CMDCLS_TYPE_ID_11009 = 11009;
    int CMDCLS_TYPE_ID_11010 = 11010;
    int CMDCLS_TYPE_ID_11011 = 11011;
    int CMDCLS_TYPE_ID_11012 = 11012;
    int CMDCLS_TYPE_ID_11013 = 11013;
    int CMDCLS_TYPE_ID_11014 = 11014;
    int CMDCLS_TYPE_ID_11015 = 11015;
    int CMDCLS_TYPE_ID_11016 = 11016;
    int CMDCLS_TYPE_ID_11017 = 11017;
    int CMDCLS_TYPE_ID_11018 = 11018;
    int CMDCLS_TYPE_ID_12001 = 12001;
    int CMDCLS_TYPE_ID_12002 = 12002;
    int CMDCLS_TYPE_ID_12003 = 12003;
    int CMDCLS_TYPE_ID_12004 = 12004;
    int CMDCLS_TYPE_ID_12005 = 12005;
    int CMDCLS_TYPE_ID_12006 = 12006;
    int CMDCLS_TYPE_ID_12007 = 12007;
    int CMDCLS_TYPE_ID_12008 = 12008;
    int CMDCLS_TYPE_ID_12009 = 12009;
    int CMDCLS_TYPE_ID_12010 = 12010;
    int CMDCLS_TYPE_ID_12011 = 12011;
    int CMDCLS_TYPE_ID_12012 = 12012;
    int CMDCLS_TYPE_ID_12013 = 12013;
    int CMDCLS_TYPE_ID_12014 = 12014;
    int CMDCLS_TYPE_ID_12015 = 12015;
    int CMDCLS_TYPE_ID_12016 = 12016;
    int CMDCLS_TYPE_ID_12017 = 12017;
    int CMDCLS_TYPE_ID_12018 = 12018;
    int CMDCLS_TYPE_ID_12019 = 12019;
    int CMDCLS_TYPE_ID_12020 = 12020;
    int CMDCLS_TYPE_ID_12021 = 12021;
    int CMDCLS_TYPE_ID_12022 = 12022;
    int CMDCLS_TYPE_ID_12023 = 12023;
    int CMDCLS_TYPE_ID_12024 = 12024;
    int CMDCLS_TYPE_ID_12025 = 12025;
    int CMDCLS_TYPE_ID_12026 = 12026;
    int CMDCLS_TYPE_ID_12027 = 12027;
    int CMDCLS_TYPE_ID_12028 = 12028;
    int CMDCLS_TYPE_ID_12029 = 12029;
    int CMDCLS_TYPE_ID_12030 = 12030;
    int CMDCLS_TYPE_ID_12031 = 12031;
    int CMDCLS_TYPE_ID_12032 = 12032;
    int CMDCLS_TYPE_ID_13001 = 13001;
    int CMDCLS_TYPE_ID_13002 = 13002;
    int CMDCLS_TYPE_ID_13003 = 13003;
    int CMDCLS_TYPE_ID_13004 = 13004;
    int CMDCLS_TYPE_ID_14001 = 14001;
    int CMDCLS_TYPE_ID_14002 = 14002;
    int CMDCLS_TYPE_ID_14003 = 14003;
    int CMDCLS_TYPE_ID_15001 = 15001;
    int CMDCLS_TYPE_ID_15002 = 15002;
    int CMDCLS_TYPE_ID_16001 = 16001;
    int CMDCLS_TYPE_ID_16002 = 16002;
    int CMDCLS_TYPE_ID_16003 = 16003;
    int CMDCLS_TYPE_ID_16004 = 16004;
    int CMDCLS_TYPE_ID_17001 = 17001;
    int CMDCLS_TYPE_ID_17002 = 17002;
    int CMDCLS_TYPE_ID_17003 = 17003;
    int CMDCLS_TYPE_ID_17004 = 17004;
    int CMDCLS_TYPE_ID_17005 = 17005;
    int CMDCLS_TYPE_ID_17006 = 17006;
    int CMDCLS_TYPE_ID_18001 = 18001;
    int CMDCLS_TYPE_ID_18002 = 18002;
    int CMDCLS_TYPE_ID_18003 = 18003;
    int CMDCLS_TYPE_ID_18004 = 18004;
    int CMDCLS_TYPE_ID_18005 = 18005;
    int CMDCLS_TYPE_ID_19001 = 19001;
    int CMDCLS_TYPE_ID_20001 = 20001;
    int CMDCLS_TYPE_ID_21001 = 21001;
    int CMDCLS_TYPE_ID_24001 = 24001;
    int CMDCLS_TYPE_ID_28001 = 28001;
    int CMDCLS_TYPE_ID_28002 = 28002;
    int CMDCLS_TYPE_ID_28003 = 28003;
    int CMDCLS_TYPE_ID_28004 = 28004;
    int CMDCLS_TYPE_ID_29001 = 29001;
    int CMDCLS_TYPE_ID_29002 = 29002;
    int CMDCLS_TYPE_ID_29003 = 29003;
    int CMDCLS_TYPE_ID_29004 = 29004;
    int CMDCLS_TYPE_ID_29005 = 29005;
    int CMDCLS_TYPE_ID_29006 = 29006;
    int CMDCLS_TYPE_ID_29007 = 29007;
    int CMDCLS_TYPE_ID_29008 = 29008;
    int CMDCLS_TYPE_ID_29009 = 29009;
    int CMDCLS_TYPE_ID_29010 = 29010;
    int CMDCLS_TYPE_ID_29011 = 29011;
    int CMDCLS_TYPE_ID_29012 = 29012;
    int CMDCLS_TYPE_ID_29013 = 29013;
    int CMDCLS_TYPE_ID_29014 = 29014;
    int CMDCLS_TYPE_ID_30001 = 30001;
    int CMDCLS_TYPE_ID_34001 = 34001;
    int CMDCLS_TYPE_ID_34002 = 34002;
    int CMDCLS_TYPE_ID_34003 = 34003;
    /**
     * The 34xxx family skips from 34003 to 34006, so code that steps through these ids by adding
     * one would hit values with no constant.
     */
    int CMDCLS_TYPE_ID_34006 = 34006;
    int CMDCLS_TYPE_ID_34007 = 34007;
    int CMDCLS_TYPE_ID_34008 = 34008;
    int CMDCLS_TYPE_ID_34009 = 34009;
    int CMDCLS_TYPE_ID_34010 = 34010;
    int CMDCLS_TYPE_ID_34011 = 34011;
    int CMDCLS_TYPE_ID_34012 = 34012;
    int CMDCLS_TYPE_ID_34013 = 34013;
    int CMDCLS_TYPE_ID_34014 = 34014;
    int CMDCLS_TYPE_ID_36001 = 36001;
    int CMDCLS_TYPE_ID_36002 = 36002;
    int CMDCLS_TYPE_ID_36003 = 36003;


    /*****************************************************************************************
     *
     *	http parameter declaration
     *
     ****************************************************************************************/

    String HTTP_common_code = "common_code";
    /**
     * Throughout this block each value is the part of the name after HTTP_, in lower case. Unlike
     * the EXTRA_ keys, these strings are lower-case.
     */
    String HTTP_common_code_name = "common_code_name";
    String HTTP_request_value = "request_value";
    String HTTP_repeatable = "repeatable";

    String HTTP_device_sn = "device_sn";
    String HTTP_replace_device_sn = "replace_device_sn";
    String HTTP_timezone_id = "timezone_id";
    String HTTP_authorization_question = "authorization_question";
    String HTTP_authorization_reply = "authorization_reply";
    String HTTP_content_id = "content_id";
    String HTTP_err_code = "err_code";
    String HTTP_err_msg = "err_msg";
    String HTTP_msg = "msg";
    String HTTP_trigger_type_code = "trigger_type_code";
    String HTTP_condition_type_code = "condition_type_code";
    String HTTP_pred_scene_id = "pred_scene_id";
    String HTTP_pred_rule_id = "pred_rule_id";
    String HTTP_member_rule_id = "member_rule_id";
    String HTTP_member_scene_id = "member_scene_id";
    String HTTP_pred_cmdcls_value = "pred_cmdcls_value";
    String HTTP_select_type = "select_type";
    String HTTP_pred_item_sequence = "pred_item_sequence";
    String HTTP_pred_action_sequence = "pred_action_sequence";
    String HTTP_cmdcls_code = "cmdcls_code";
    String HTTP_action_sub = "action_sub";

    String HTTP_confirm_password = "confirm_password";
    String HTTP_status = "status";
    String HTTP_key = "key";
    String HTTP_service_information = "service_information";
    String HTTP_max_value = "max_value";
    String HTTP_min_value = "min_value";
    String HTTP_cmdcls_value_msg = "cmdcls_value_msg";
    String HTTP_change_dvcgrp_name = "change_dvcgrp_name";
    String HTTP_serial_number = "serial_number";
    String HTTP_variable_id = "variable_id";
    String HTTP_step = "step";
    String HTTP_owner_yn = "owner_yn";
    String HTTP_order = "order";
    String HTTP_device_key = "device_key";
    String HTTP_delete_cnt = "delete_cnt";
    String HTTP_hist_id = "hist_id";
    String HTTP_member_type_code = "member_type_code";
    String HTTP_default_yn = "default_yn";
    String HTTP_removable_yn = "removable_yn";
    String HTTP_visible = "visible";
    /**
     * One of the few HTTP_ names written in upper case, along with HTTP_MORE_YN and the *_YN keys
     * near the end. Its string is still lower-case "select_yn", like every other key in the block.
     */
    String HTTP_SELECT_YN = "select_yn";
    String HTTP_delete_yn = "delete_yn";
    String HTTP_removable = "removable";
    String HTTP_no_data_yn = "no_data_yn";
    String HTTP_MORE_YN = "more_yn";
    String HTTP_action_type_code = "action_type_code";

    String HTTP_device_token = "device_token";
    String HTTP_group_id = "group_id";
    String HTTP_group_name = "group_name";
    String HTTP_device_mf_id = "device_mf_id";
    String HTTP_device_id = "device_id";
    String HTTP_protocol_type = "protocol_type";
    String HTTP_dvcgrp_id = "dvcgrp_id";

    String HTTP_activation_code = "activation_code";
    String HTTP_basic_mode_code = "basic_mode_code";
    String HTTP_mode_id = "mode_id";

    String HTTP_mode_name = "mode_name";
    String HTTP_device_name = "device_name";
    String HTTP_device_password = "device_password";
    String HTTP_default = "default";
    String HTTP_user_device_password = "user_device_password";
    String HTTP_change_device_password = "change_device_password";
    String HTTP_create_user_name = "create_user_name";
    String HTTP_catagory = "catagory";
    String HTTP_prd_name = "prd_name";
    String HTTP_product_name = "product_name";
    String HTTP_manufacturer = "manufacturer";
    String HTTP_device_type = "device_type";
    String HTTP_model_number = "model_number";

    String HTTP_image_file_name = "image_file_name";

    String HTTP_email_id = "email_id";
    String HTTP_password = "password";
    String HTTP_activation_password = "activation_password";
    String HTTP_profile_name = "profile_name";
    String HTTP_auth_token = "auth_token";

    String HTTP_nodes = "nodes";
    String HTTP_group = "group";
    String HTTP_class = "class";
    String HTTP_command_class = "command_class";

    String HTTP_cmdcls_type_id = "cmdcls_type_id";
    String HTTP_timer_trigger = "timer_trigger";

    String HTTP_group_open_yn = "group_open_yn";
    String HTTP_group_start_yn = "group_start_yn";
    String HTTP_dvcgrp_open_yn = "dvcgrp_open_yn";
    String HTTP_dvcgrp_start_yn = "dvcgrp_start_yn";

    String HTTP_device_model_id = "device_model_id";
    String HTTP_request_value_type = "request_value_type";
    String HTTP_request_time = "request_time";
    String HTTP_last_create_datetime = "last_create_datetime";

    String HTTP_homegrp_name = "homegrp_name";
    String HTTP_homegrp_image_file_name = "homegrp_image_file_name";
    String HTTP_homegrp_id = "homegrp_id";

    String HTTP_homegrp_list = "homegrp_list";

    String HTTP_total_cnt = "total_cnt";
    String HTTP_action_name = "action_name";

    String HTTP_rule_id = "rule_id";
    String HTTP_scene_name = "scene_name";
    String HTTP_icon_list = "icon_list";
    String HTTP_homegrp_scene_id = "homegrp_scene_id";

    String HTTP_rule_name = "rule_name";
    String HTTP_homegrp_rule_id = "homegrp_rule_id";
    String HTTP_conditions = "conditions";
    String HTTP_actions = "actions";
    String HTTP_actions_items = "actions_items";
    String HTTP_action_sub_type_code = "action_sub_type_code";

    String HTTP_latest_execution_datetime = "latest_execution_datetime";
    String HTTP_active_count = "active_count";
    String HTTP_inactive_count = "inactive_count";
    String HTTP_mode_list = "mode_list";
    String HTTP_homelog_list = "homelog_list";
    String HTTP_homelog_msg = "homelog_msg";
    String HTTP_title = "title";
    String HTTP_homelog_type = "homelog_type";
    String HTTP_homegrp_invitation_yn = "homegrp_invitation_yn";
    String HTTP_invitation_list = "invitation_list";
    String HTTP_nickname = "nickname";
    String HTTP_invitation_hist_id = "invitation_hist_id";
    String HTTP_new_email_id = "new_email_id";

    String HTTP_cam_list = "cam_list";
    String HTTP_network_yn = "network_yn";
    String HTTP_camera_id = "camera_id";
    String HTTP_name = "name";
    String HTTP_camera_password = "camera_password";
    String HTTP_service_id = "service_id";
    String HTTP_camera_move_ctl = "camera_move_ctl";
    String HTTP_sub_sequence = "sub_sequence";
    String HTTP_data_type_code = "data_type_code";

    String HTTP_timezone_name = "timezone_name";
    String HTTP_timezone = "timezone";

    String HTTP_ip = "ip";
    String HTTP_country_code = "country_code";

    String HTTP_paging_type = "paging_type";
    String HTTP_paging_datetime = "paging_datetime";

    String HTTP_auth_password = "auth_password";

    String HTTP_app_push = "app_push";
    String HTTP_os_type = "os_type";
    String HTTP_push_type_prsnc_chg_yn = "push_type_prsnc_chg_yn";
    String HTTP_push_type_mode_chg_yn = "push_type_mode_chg_yn";
    String HTTP_auth_code = "auth_code";

    String HTTP_status_code = "status_code";

    String HTTP_day = "day";
    String HTTP_hour = "hour";
    String HTTP_minute = "minute";

    String HTTP_login_status = "login_status";
    String HTTP_init_pw_yn = "init_pw_yn";

    String HTTP_app_version = "app_version";

    String HTTP_device_list = "device_list";

    String HTTP_url = "url";
    String HTTP_use_yn = "use_yn";

    String HTTP_temp_password_yn = "temp_password_yn";
    String HTTP_image_file_path = "image_file_path";
    String HTTP_image_sequence = "image_sequence";
    String HTTP_image_file_view_name = "image_file_view_name";
    String HTTP_target_email = "target_email";
    String HTTP_init_password_yn = "init_password_yn";
    String HTTP_device_profile_id = "device_profile_id";
    String HTTP_dvcgrp_name = "dvcgrp_name";

    String HTTP_homehub_device_id = "homehub_device_id";

    String HTTP_dayofweek = "dayofweek";
    String HTTP_time = "time";

    String HTTP_device_count = "device_count";
    String HTTP_groups = "groups";
    String HTTP_grade_code = "grade_code";
    String HTTP_grade_code_name = "grade_code_name";

    String HTTP_device_class = "device_class";

    String HTTP_homehub_online_state = "homehub_online_state";

    String HTTP_online_state = "online_state";
    String HTTP_group_device_count = "group_device_count";

    String HTTP_authorization = "authorization";

    String HTTP_member_id = "member_id";

    String HTTP_contents = "contents";
    String HTTP_content = "content";
    String HTTP_read_datetime = "read_datetime";
    String HTTP_create_time = "create_time";
    String HTTP_create_date = "create_date";

    String HTTP_location_coordinate = "location_coordinate";
    String HTTP_location_radius = "location_radius";
    String HTTP_location_addr = "location_addr";

    String HTTP_new_password = "new_password";
    String HTTP_old_password = "old_password";

    String HTTP_invitation_hist_ids = "invitation_hist_ids";
    String HTTP_invitation = "invitation";

    String HTTP_result_code = "result_code";

    /**
     * The single name in this block without the HTTP_ prefix. Its string is "rtsp_url", so a
     * search by name or by value finds it, but a search for the HTTP_ prefix does not.
     */
    String ITEM_RTST_URL = "rtsp_url";

    String HTTP_ANIM_YN = "anim_yn";
    String HTTP_CHECK_YN = "check_yn";
    String HTTP_DISABLE_YN = "disable_yn";

    /**
     * From here to the end of the file the keys run in alphabetical order of their string values.
     * Placing a new key in sequence keeps them easy to scan and makes a duplicate stand out.
     */
    String HTTP_cmdcls_count = "cmdcls_count";
    String HTTP_cmdcls_mandatory_yn = "cmdcls_mandatory_yn";
    String HTTP_cmdcls_type_name = "cmdcls_type_name";
    String HTTP_cmdcls_type_system_name = "cmdcls_type_system_name";
    String HTTP_cmdcls_value = "cmdcls_value";
    String HTTP_cmdcls_value_list = "cmdcls_value_list";
    String HTTP_cnt = "cnt";
    String HTTP_collect_time = "collect_time";
    String HTTP_command_classes = "command_classes";
    String HTTP_command_id = "command_id";
    String HTTP_command_type = "command_type";
    String HTTP_condition_type_code_name = "condition_type_code_name";
    String HTTP_content_value = "content_value";
    String HTTP_control_max_value = "control_max_value";
    String HTTP_control_min_value = "control_min_value";
    String HTTP_control_step = "control_step";
    String HTTP_control_url = "control_url";
    String HTTP_create_date_area = "create_date_area";
    String HTTP_create_datetime = "create_datetime";
    String HTTP_create_time_area = "create_time_area";
    String HTTP_create_user_grade = "create_user_grade";
    String HTTP_device_authorization = "device_authorization";
    String HTTP_device_hostname = "device_hostname";
    String HTTP_device_protocol_type = "device_protocol_type";
    String HTTP_device_type_code = "device_type_code";
    String HTTP_devices = "devices";
    String HTTP_error_count = "error_count";
    String HTTP_firmware_version = "firmware_version";
    String HTTP_from_date = "from_date";
    String HTTP_homegrp_member_list = "homegrp_member_list";
    String HTTP_homelog_title = "homelog_title";
    String HTTP_ids = "ids";
    String HTTP_image_file = "image_file";
    String HTTP_image_file_active_name = "image_file_active_name";
    String HTTP_image_file_disable_name = "image_file_disable_name";
    String HTTP_invitations_count = "invitations_count";
    String HTTP_item_name = "item_name";
    String HTTP_item_sequence = "item_sequence";
    String HTTP_item_sub = "item_sub";
    String HTTP_item_sub_type_code = "item_sub_type_code";
    String HTTP_item_type_code = "item_type_code";
    String HTTP_lang = "lang";
    String HTTP_member = "member";
    String HTTP_member_ids = "member_ids";
    String HTTP_node_id = "node_id";
    String HTTP_node_name = "node_name";
    String HTTP_notice_count = "notice_count";
    String HTTP_notice_id = "notice_id";
    String HTTP_notice_list = "notice_list";
    String HTTP_port = "port";
    String HTTP_profile_version = "profile_version";
    String HTTP_properties = "properties";
    String HTTP_push_count = "push_count";
    String HTTP_push_hist_id = "push_hist_id";
    String HTTP_push_list = "push_list";
    String HTTP_rules = "rules";
    String HTTP_source_id = "source_id";
    String HTTP_source_name = "source_name";
    String HTTP_source_sub_id = "source_sub_id";
    String HTTP_source_sub_name = "source_sub_name";
    String HTTP_source_type_code = "source_type_code";
    String HTTP_store_code = "store_code";
    String HTTP_token = "token";
    String HTTP_triggers = "triggers";
    String HTTP_type = "type";
    String HTTP_unit = "unit";
    String HTTP_update_datetime = "update_datetime";
    /**
     * The last HTTP parameter key. Because the arrays above hold only message names, adding keys
     * here changes nothing else in this interface.
     */
    String HTTP_update_field = "update_field";


}
