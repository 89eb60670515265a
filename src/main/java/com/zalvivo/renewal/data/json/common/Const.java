/*
 * Holds the app's shared constant table: request codes, string keys for bundles, request
 * parameters and response fields, cookie and header names, result codes, and a few build-time
 * switches. Every field is implicitly public, static and final because it sits in an interface,
 * and the nested enum is implicitly static, so nothing here has state or needs an instance. The
 * primitives and string literals are constant expressions, so other classes compile the values in
 * directly and see a change only after they are recompiled themselves. Several constants hold
 * identical text, so a value alone does not tell which constant produced it.
 */
package com.zalvivo.renewal.data.json.common;

/**
 * Any implementing class can use these names unqualified, and all of them share one namespace, so
 * a new field cannot reuse an existing name even if its text differs.
 */
public interface Const {

    /**
     * ordinal() gives CAMERA 0 and ALBUM 1, so inserting a value ahead of them shifts any stored
     * ordinal, while appending a value keeps both unchanged.
     */
    enum Source {
        CAMERA, ALBUM
    }

    // Permission Request Code
    int STORAGE_PERMISSION_REQUEST_CODE = 1;

    /**
     * Together with ALL_PERMISSION_REQUEST_CODE (0), the request codes in this group are 0, 1, 2,
     * 3, 5, 7 and 8, each distinct, so a switch on a returned code can tell every request apart; a
     * new code has to avoid all of these.
     */
    int CONTACTS_PERMISSION_REQUEST_CODE = 2;

    int CAMERA_PERMISSION_REQUEST_CODE = 3;

    int PHONE_PERMISSION_REQUEST_CODE = 5;

    int ALL_PERMISSION_REQUEST_CODE = 0;

    int POST_NOTIFICATIONS_PERMISSION_REQUEST_CODE = 7;

    int RESELECT_STORAGE_FILE_REQUEST_CODE = 8;

    /**
     * Log type
     */
    String LOG_TYPE_ACTION = "A";
    /**
     * The log types are single upper-case letters compared case-sensitively by String.equals, so
     * "v" matches none of them; LOG_TYPE_ACTION has the same text "A" as Q_TYPE_ADDRESS, so the
     * letter alone does not say which table it came from.
     */
    String LOG_TYPE_VIEW = "V";
    String LOG_TYPE_CLICK = "C";
    String LOG_TEXT = "log_text";

    String IS_STYLE = "isStyle";

    String COOKIE_NAME_JSESSIONID = "JSESSIONID";
    String COOKIE_NAME_APPSID = "APPSID";
    String COOKIE_NAME_LINKTOKEN = "LINKTOKEN";
    String COOKIE_NAME_SESSION_TOKEN = "SESSION_TOKEN";
    /**
     * The text keeps the percent-escape %5F, the URL encoding of an underscore, so it equals a
     * cookie name only in that still-encoded form; a decoded name with a literal underscore
     * compares unequal.
     */
    String COOKIE_NAME_COM_SAYBEBE = "comm%5Fsaybebe";

    String CHANGE_KEY = "changeKey";

    String ERROR_EXCEPTION = "ERROR_EXCEPTION";

    /**
     * Kept as a two-character string because text comparison keeps "00" apart from "0" or "000",
     * which Integer.parseInt would all turn into 0.
     */
    String HTTPS_NABER_RESULT_CODE_00 = "00";

    String PUSH_AGREE = "pushAgree";
    String SMS_AGREE = "sms_agree";

    String USER_NAME = "user_name";
    String USER_PHONE = "user_phone";
    String USER_EMAIL = "user_email";

    /**
     * TERMSAGREE ("termsAgree") and TERMS_AGREE ("terms_agree") differ in text, so one cannot
     * stand in for the other as a map or bundle key.
     */
    String TERMSAGREE = "termsAgree";
    String SMSAUTHPARAM1 = "smsAuthParam1";
    String SMSAUTHPARAM2 = "smsAuthParam2";
    String SMSAUTHPARAM3 = "smsAuthParam3";

    String POPUP_IMG_URL = "popupImgUrl";
    String POPUP_IMG_WIDTH = "popupImgWidth";
    String POPUP_IMG_HEIGHT = "popupImgHeight";

    String HCODE = "hCode";

    String COMMUNITY_LIST_TYPE = "community_list_type";
    String COMMUNITY_LIST_TYPE_CARD = "community_list_type_card";
    String COMMUNITY_LIST_TYPE_LIST = "community_list_type_list";

    String GOODSNO_SMALL = "goodsno";

    String PARENTID = "parentid";

    String BOARDKEY = "boardKey";

    String SHARE_TITLE = "share_title";
    String SHARE_LINK_IDX = "shareLinkIdx";
    String SHARE_TEXT = "shareText";
    String SHARE_BANNER_URL = "shareBannerUrl";
    String SHARE_SHORT_URL = "share_short_url";
    String SHARE_TYPE_CD = "shareTypeCd";
    /**
     * Integer values stored under the SHARE_TYPE_CD key just above: 0 for the event share and 1
     * for the shopping share.
     */
    int SHARE_TYPE_CD_EVENT = 0;
    int SHARE_TYPE_CD_SHOPPING = 1;

    String SHARE_SNS_SERVICE = "shareService";
    /**
     * Service ids are the digit strings "1" through "8", one per service, so they must be compared
     * as Strings; Integer.valueOf(1).equals("1") is false even though parsing "1" gives 1.
     */
    String SHARE_SERVICE_KAKAOTALK = "1";
    String SHARE_SERVICE_FACEBOOK = "2";
    String SHARE_SERVICE_TWITTER = "3";
    String SHARE_SERVICE_NAVER_BLOG = "4";
    String SHARE_SERVICE_KAKAOSTORY = "5";
    String SHARE_SERVICE_APPS = "6";
    String SHARE_SERVICE_SAYBEBE_POST = "7";
    String SHARE_SERVICE_URL_COPY = "8";

    String LIMITED_GOODS = "limitedGoods";

    String NAVER_SHARE_TITLE = "NAVER_SHARE_TITLE";
    String NAVER_SHARE_IMG_URL = "NAVER_SHARE_IMG_URL";

    /**
     * SHARE_DATA_TYPE is the key, and each of its three values begins with the key text, so a
     * startsWith test on the key matches every value and only exact equality picks one out.
     */
    String SHARE_DATA_TYPE = "share_data_type";
    String SHARE_DATA_TYPE_EVENT = "share_data_type_event";
    String SHARE_DATA_TYPE_SHOPPING = "share_data_type_shopping";
    String SHARE_DATA_TYPE_SONOGRAPHY = "share_data_type_sonography";

    String SHARE_IMG_URL = "share_img_url";

    /**
     * Standard HTTP header names, which HTTP treats case-insensitively, so an exact-case
     * String.equals against a header received as "cookie" would not match.
     */
    String COOKIE = "Cookie";
    String SET_COOKIE = "Set-Cookie";

    String ONLY_ADDRESS = "only_address";

    String GOODS_PUSH_INFO = "goodsPushInfo";

    String MALL_PROMOTION = "mall_promotion";
    /**
     * Differs from MALL_PROMOTION only by the trailing underscore; appending "3" yields
     * "mall_promotion_3", which never equals MALL_PROMOTION itself.
     */
    String MALL_PROMOTION_ = "mall_promotion_";

    String MAIN_CATEGORY = "mainCategory";
    String TIMELINE = "timeline";
    String SONOGRAPHY = "sonography";
    String TERMS_AGREE = "terms_agree";
    String CHILD_INFO_PHOTO = "child_info_photo";
    String CHILD_INFO_UPDATE = "child_info_update";
    String MOBILE_REGULAR_MEMBER = "mobile_regular_member";
    String REGULAR_MEMBER = "regular_member";
    String PHONE_JOIN = "phone_join";
    String PHONE_AUTH = "phone_auth";

    /**
     * A constant boolean switch: any code that tests it is compiled against true, and javac may
     * leave out a branch guarded by a constant condition entirely, so changing it takes effect
     * only in every class that is rebuilt.
     */
    boolean IS_RENEWAL_SONO = true;

    //For sono_alert_type
    String SONO_ALERT_TYPE = "SONO_ALERT_TYPE";
    /**
     * SONO_ALERT_TYPE is the key, and these two ints, 0 and 1, are the values stored under it.
     */
    int SONO_ALERT_TYPE_HOSPITAL = 0;
    int SONO_ALERT_TYPE_CDTYPE = 1;

    /**
     * Constant switch like IS_RENEWAL_SONO; its value is compiled into every class that reads it.
     */
    boolean REMOVE_READ_MEDIA_IMAGES_AND_READ_MEDIA_VIDEO = true;

    // log type
    String PUSH_LOG_TYPE_AD = "0";
    String PUSH_LOG_TYPE_DIARY_CONTENTS = "1";
    String PUSH_LOG_TYPE_SMARTCARE = "2";

    // received push type
    String PUSH_TYPE_AD = "0";
    /**
     * The received push types use the same three strings as the PUSH_LOG_TYPE constants, "0", "1"
     * and "2" in the same order, so the two tables stay aligned only while both are edited
     * together.
     */
    String PUSH_TYPE_DIARY_CONTENTS = "1";
    String PUSH_TYPE_SMARTCARE = "2";

    int PUSH_AGREE_POPUP_STANDARD_VERSION = 20209;

    /**
     * 상점:상점 전체 번들 KEY
     */
    String SHOPPING_ALL = "shopping_all";

    /**
     * 상점:상점 골라진 번들 KEY
     */
    String SHOPPING_SEBE = "shopping_sebe";

    /**
     * 상점:상점 엄마들의선택 번들 KEY
     */
    String SHOPPING_MOMS = "shopping_moms";

    /**
     * 상점:상점 쿠폰코드번들 KEY
     */
    String SHOPPING_COUPON = "shopping_coupon";

    /**
     * 상점:상점 cs번들 KEY
     */
    String SHOPPING_NOTICE = "shopping_notice";

    /**
     * 최근상품 번들 KEY
     */
    String SHOPPING_RECENT = "shopping_recent";

    /**
     * 상점:상점 배너번들 KEY
     */
    String SHOPPING_PEER = "shopping_peer";

    /**
     * 상점:상점 MY번들 KEY
     */
    String SHOPPING_MYPAGE = "shopping_mypage";

    /**
     * 장바구니:번들 key
     */
    String SHOPPING_ORDER = "shopping_order";

    /**
     * 상점:상점 브랜드데이번들 KEY
     */
    String SHOPPING_BRAND_DAY = "shopping_brand_day";

    String IMAGE_LIST = "image_list";
    String THUMB_IMAGE_LIST = "thumb_image_list";
    String FINISH_ACTIVITY = "finish_activity";
    /**
     * As a regex, | means alternation, so String.split(VARIABLE_DIV_PARAM) would split on "!" or
     * "#" alone rather than on the three-character run; Pattern.quote or indexOf keeps it literal.
     * It is also the first three characters of SHOPPING_PEER_DIV, so splitting "a!|#$b" on this
     * separator leaves "$b" as the second part.
     */
    String VARIABLE_DIV_PARAM = "!|#";

    /**
     * Tab indices run 0 to 3 with no gap, so they line up with positions in a four-entry list, and
     * another tab would take 4.
     */
    int TAB_TIMELINE = 0;
    int TAB_SONO = 1;
    int TAB_COMMUNITY = 2;
    int TAB_SETTING = 3;

    long TIME_INVISIBLE_FLOATING_BTN = 3000;


    // FireBase event keys
    String FB_EVENT_NAME_SHOPPING_PRODUCT_PAGEVIEW = "shopping_product_pageview";
    String FB_EVENT_BUTTON_PRESS = "button_press";
    String FB_EVENT_BUTTON_PRESS_PARAM_LABEL = "label";

    String FB_EVENT_LOG_PARAM_KEY_SONO_DATE = "sono_date";
    String FB_EVENT_LOG_PARAM_KEY_SONO_MY = "sono_my";
    String FB_EVENT_NAME_SONO_PLAY = "sono_play";
    String FB_EVENT_LOG_PARAM_KEY_SONO_LOCATION = "sono_location";

    String HTTP_PROTOCOL = "http://";
    /**
     * Both prefixes already end in "://", so HTTPS_PROTOCOL + host forms a full scheme prefix
     * without adding another separator.
     */
    String HTTPS_PROTOCOL = "https://";

    String SELECTBTN_EVENT_TYPE_VARIABLE = "variable";
    /**
     * All three characters are regex metacharacters, so regex-based methods such as split or
     * replaceAll need Pattern.quote to match this separator literally.
     */
    String VARIABLE_DIV_ADDRESS = "$^*";

    String NOTI_CHANNEL_ID = "saybebe_01";
    String NOTI_CHANNEL_NAME = "saybebe";

    /**
     * Constant false switch; as with IS_RENEWAL_SONO, its value is fixed at compile time in each
     * class that reads it.
     */
    boolean USE_SMART_POPUP_STUDIO = false; // 스마트 팝업 스튜디오 사용 여부

    /**
     * Both values start with a slash, so dir + INTERNAL_IMG_TMP_FOLDER + TMP_IMG_PREFIX gives the
     * directory, the folder and the file-name prefix with one separator each; FOLDER_SAYBEBE_TMP
     * further down follows the same pattern.
     */
    String INTERNAL_IMG_TMP_FOLDER = "/saybebe_images";
    String TMP_IMG_PREFIX = "/tmp_save_img_";

    /**
     * A #RRGGBB hex string in which each of the red, green and blue channels is 0x44 (68 of 255).
     */
    String DEFAULT_TEXT_COLOR = "#444444";

    /**
     * Bare host text with no scheme, so it can be matched inside a URL or prefixed with
     * HTTPS_PROTOCOL.
     */
    String IS_STYLE24_COM = "istyle24.com";

    String DEV_URL = "test-forward";

    String ALL = "all";
    String KIND = "kind";
    String KEY = "key";
    String FILTER = "filter";
    String FILTERS = "filters";
    int IMAGE_MAX_SIZE = 64;
    String SMS = "sms";

    /**
     * Unlike the int TAB_ constants, this is the String "2", so it equals "2" but never Integer 2
     * under equals.
     */
    String MY_SHOPING_TAB_ORDER = "2";
    String SHOW = "show";
    String SHOW_LIST = "showList";

    /**
     * Pairs with START_RETRY_LOGIN (0), declared further down; those are the only two retry-login
     * values here.
     */
    int END_RETRY_LOGIN = 1;
    String SID = "sid";

    String USERID = "userId";
    String OLD_DEVICE_PUSH_TOKEN = "oldDevicePushToken";
    String DEVICE_PUSH_TOKEN = "devicePushToken";

    String FIND_ID_PW = "findIdPw";

    String JSON = "json";
    String CHARTNO = "chartNo";

    String SHARE_BOARD_KEY = "shareBoardKey";

    String APP_DATA_TYPE = "app_data_type";

    String HP = "hp";
    String UID = "uid";

    String CI = "CI";
    String DI = "DI";
    String REG_DATE = "regDate";
    String IS_MEMBER = "is_member";
    String EMAIL = "email";

    String GOTO_CODELIST = "goto_codelist";
    String NEW = "new";
    String MODIFIED = "modified";

    String GOTO_REG_CHILD = "goto_reg_child";

    String PASSWORD = "password";

    String DELETE_READ = "deleteRead";

    String CHILDID = "childid";
    String SECTION = "section";
    String SINCE = "since";
    String UNTIL = "until";
    String LIMIT = "limit";
    /**
     * MAX_ID ("max_id") and MAXID ("maxId") further down are different texts, so they name
     * different keys.
     */
    String MAX_ID = "max_id";
    String SINCE_ID = "since_id";
    /**
     * PLIMIT and PSTART hold the same text as SHOPING_PLIMIT and SHOPING_PSTART, so either name
     * reads and writes the same entry.
     */
    String PLIMIT = "plimit";
    String PSTART = "pstart";

    String ERR_MSG = "errMsg";
    String LAST_POST_IDX = "lastPostIdx";

    //REST CONST
    String MODE = "mode";
    String TYPE = "type";
    String LINK = "link";
    String MEASURE = "measure";
    /**
     * GOVER_EVENT ("governmentevent") and GOVERMENT_EVENT ("government_event") differ by the
     * underscore, so they are not interchangeable.
     */
    String GOVER_EVENT = "governmentevent";
    String DIARY = "diary";
    String POST = "post";
    String SNAPSHOT = "snapshot";
    String AUTOLOGIN = "autologin";
    String CHILD = "child";
    String TIMELINEENTRY = "timelineentry";

    String MEASUREID = "measureId";
    /**
     * LINK_IDX ("linkIdx") and LINK_IDX2 ("link_idx") are different keys despite the similar
     * names.
     */
    String LINK_IDX = "linkIdx";
    String BABYNAME = "babyName";
    String IS_GROUP = "isGroup";
    String CHILDNAME = "childname";
    String BABYSEX = "babySex";
    String BABYDUE = "babyDue";
    String FETUSNAME = "fetusName";
    String INVITE = "invite";
    /**
     * ACCEPT and REQUEST are upper-case, while ACCEPTED, REQUESTING and the other status words are
     * lower-case; String.equals keeps "ACCEPT" and "accept" apart.
     */
    String ACCEPT = "ACCEPT";
    String DISPLAYNAME = "displayname";
    String GROUPNAME = "groupname";
    String BIRTHDAY = "birthday";
    String BIRTHDAYHOUR = "birthdayHour";
    String BIRTHDAYMINUTE = "birthdayMinute";
    String REQUESTSHARE = "requestshare";
    String SHAREWITH = "sharewith";
    String INCLUDESHARECHILD = "includeShareChild";
    String PHOTO = "photo";
    String COMMUNITY_CHECK_WINNER = "check_winner";
    String BASKET = "basket";
    String All_GOODS = "all_goods";


    String PHOTOFILE = "photoFile";
    String PHOTOFILELIST = "photoFileList";
    String THUMBFILE = "thumbFile";
    String THUMBFILELIST = "thumbFileList";
    String TEXT = "text";
    String ADDR1 = "addr1";
    String ADDR2 = "addr2";
    String TEL = "tel";
    String CALLTYPE = "callType";
    String ZIP = "zip";
    String NATIONALINFO = "nationalInfo";
    String GENDER = "gender";
    String BORN = "born";
    String ALERT = "alert";
    String CHILDORDER = "childOrder";
    String CHILDRELATION = "childRelation";
    String INSURANCEID = "insuranceId";
    String AGREETERMIDLIST = "agreeTermIdList";
    String SHARE_FLAG = "shareFlag";

    String LOGTYPE = "logType";

    String EVENTID = "eventid";
    /**
     * EVENTID ("eventid") and EVENTID_2 ("eventId") differ only in case, so String.equals tells
     * them apart but equalsIgnoreCase would treat them as one key.
     */
    String EVENTID_2 = "eventId";
    String DATE = "date";
    String SEARCHCNT = "searchCnt";
    String GROUPSEARCHVALUE = "groupSearchValue";
    String FROMADBANNER = "fromAdBanner";
    String MEDIACODE = "mediaCode";
    String GOVERMENT_EVENT = "government_event";
    String COMMUNITY_GOVERNMENT_EVENT = "community_government_event";
    String MAGAZINE = "magazine";
    String MOMS_CHOICE = "moms_choice";
    String EVENT_LIST = "eventList";
    String ID = "id";

    String PREGNANCY = "pregnancy";
    String INFERTILITY = "infertility";
    String AIR_CLEANER = "air_cleaner";
    String BIDET = "bidet";
    String MATTRESS = "mattress";
    String WATER_PURIFIER = "water_purifier";
    String MYCHILD = "mychild";
    String INSURANCE = "insurance";
    String ETC = "etc";
    String HELP = "help";

    String SHOPPING = "shopping";
    String SHOP = "shop";

    String RENEWAL = "renewal";

    String MEMBER = "member";
    String PUSH_NUMBER = "pNumber";
    String FRONT_POPUP_NUMBER = "fNumber";
    String ADNUM = "adNumber";
    String TEXT_COLOR = "textColor";
    String AD_SONO_NUMBER = "sNumber";
    String CNUM = "cNum";
    String MNUM = "mNum";

    String BENEFIT = "benefit";

    String MYPAGE = "mypage";
    String EVENT = "event";
    String RECOMMEND = "recommend";

    String POPULAR = "popular";
    String INFO_TYPE_CD = "infoTypeCd";
    String REQUEST = "REQUEST";
    String ANSWER = "answer";
    String REQUESTING = "requesting";
    String REQUESTER = "requester";
    String REJECTED = "rejected";
    String ACCEPTED = "accepted";
    String ACCEPTOR = "acceptor";

    String SUCCESS_UPPERCASE = "SUCCESS";
    String FAIL_UPPERCASE = "FAIL";
    /**
     * A String code; it has to be compared with equals, and parsing it would lose nothing here but
     * would for codes with leading zeros such as "0000".
     */
    String ERR_CODE_FAIL = "1111";

    String CODE_2 = "code2";

    String MSG = "msg";
    String RESULT = "result";
    String SUMMARY = "summary";
    String CODE = "code";
    String CHILDBIRTHDAY = "childBirthday";
    String MLEVEL = "mlevel";
    String IS_TOTAL_COUNT = "is_total_count";
    String PAGENUMBER = "pagenumber";

    String ORDER = "order";
    String LATEST = "latest";
    String POST_TYPE = "postType";
    String TO = "to";
    String FROM = "from";
    String POSTID = "postId";
    String REASON = "reason";
    /**
     * DELETETYOE and DELETETYPE both hold "deleteType", so either name refers to the same key.
     */
    String DELETETYOE = "deleteType";

    String PARAM_EXTERNAL_URL_FLAG = "external_url_flag";
    String PARAM_SHOPPING_ORDER_URL = "shopping_order_url";
    String PARAM_IS_NOTICE = "isNotice";
    String PARAM_IS_ORDER = "is_order";

    String CLIENTVERSION = "clientVersion";

    String SNS_REFRESH_TOKEN = "snsRefreshToken";
    String SNSID = "snsId";
    String SNSTYPE = "snsType";

    String SNS_TOKEN = "snsToken";
    String SNS_JOIN = "sns_join";
    String SNS_USER_INFO = "sns_user_info";
    /**
     * These hold the same text as SHOPING_CATEGORYKEY, SHOPPING_ISNEWGOODS and
     * SHOPPING_ISBESTGOODS further down, so either spelling reaches the same map entry, and both
     * must change together for them to stay equal.
     */
    String SHOPPING_CATEGORYKEY = "categoryKey";
    String SHOPING_IS_NEWGOODS = "isNewGoods";
    String SHOPING_IS_BESTGOODS = "isBestGoods";

    String DEVICE_TYPE = "deviceType";
    String CLIENT_TYPE = "clientType";

    /**
     * The value stored under CLIENT_TYPE; it starts with a capital letter, unlike most values
     * here, and String.equals is case-sensitive.
     */
    String CLIENT_TYPE_ANDROID = "Android";
    String SHARE = "share";

    String NEW_SHOPPING = "new_shopping";
    String RENTAL = "rental";
    String RENTALID = "rentalId";
    String ISDOMESTIC = "isDomestic";

    String RENTAL_EVENT = "rental_event";
    String MY_RENTAL = "my_rental";
    String RENTAL_ETC = "rental_etc";
    String MY_RENTAL_APPLY = "my_rental_apply";
    String MY_RENTAL_RESERV = "my_rental_reserv";
    String ISRENTAL = "isRental";
    String DELETETYPE = "deleteType";
    String CHILD_WALL_WELLPAPER = "child_info_wellpaper";

    String LANGUAGE_CODE = "language_code";

    String RESPONSE_KEY_RESULT_INFO = "resultInfo";
    /**
     * RESPONSE_KEY_BANNER_LIST and RESPONSE_KEY_POST_LIST both hold "postList", so a lookup with
     * either reads the same response field.
     */
    String RESPONSE_KEY_BANNER_LIST = "postList";
    String RESPONSE_KEY_AD_INFO_LIST = "adInfoList";
    String RESPONSE_KEY_AD_FRONT_POPUP = "adFrontPopup";
    String RESPONSE_KEY_SERVICE_SETTING = "serviceSetting";
    String RESPONSE_KEY_CHILDREN_INFO = "childrenInfo";
    String RESPONSE_KEY_LOGIN_INFO = "loginInfo";
    String RESPONSE_KEY_POST_LIST = "postList";
    String RESPONSE_KEY_UPDATE_INFO = "updateInfo";
    String RESPONSE_KEY_DOMAIN_INFO = "domainInfo";
    String RESPONSE_KEY_FOREIGN_LANGUAGE = "foreignLanguage";
    String RESPONSE_KEY_INSPECT_INFO = "inspectInfo";

    String SAYSOCIAL = "saysocial";
    String SHOPPING_ISBESTGOODS = "isBestGoods";
    String SHOPPING_ISNEWGOODS = "isNewGoods";
    String SHOPING_BESTTYPE = "bestType";
    String SHOPING_CATEGORYKEY = "categoryKey";
    /**
     * SHOPING_IS_PEER equals SHOPPING_ISPEER, SHOPING_IS_SETTING equals IS_SETTING, and
     * SHOPING_KEYWORD equals KEYWORD, each pair naming one key.
     */
    String SHOPING_IS_PEER = "isPeer";
    String SHOPING_IS_SETTING = "isSetting";
    String SHOPING_KEYWORD = "keyword";
    String SHOPING_PLIMIT = "plimit";
    String SHOPING_PSTART = "pstart";
    /**
     * Begins with VARIABLE_DIV_PARAM plus "$"; both | and $ are regex metacharacters, so a regex
     * split needs Pattern.quote to match this separator literally.
     */
    String SHOPPING_PEER_DIV = "!|#$";
    String PARAM = "param";
    String SHOPPING_BABYMONTH = "babyMonth";
    String PUSH_TYPE = "pushType";

    String SHOPPING_ISPEER = "isPeer";
    /**
     * SONO has the same text as SONO_PLAY_LOCATION_SONO, and DIARY matches
     * SONO_PLAY_LOCATION_DIARY, so a location value compares equal to either name.
     */
    String SONO = "sono";
    /**
     * ERR_CODE_SUCCESS_0000 ("0000") and ERR_CODE_SHOPPING_0000 ("SHOPPING_0000") are different
     * strings, so a shopping result is not matched by the plain code.
     */
    String ERR_CODE_SUCCESS_0000 = "0000";

    String PEERSETTINGKIND = "peerSettingKind";
    String PEERSETTINGMONTH_Position = "peerSettingMonthPosition";

    /**
     * "MD5" is a standard algorithm name accepted by java.security.MessageDigest.getInstance.
     */
    String MESSAGE_DIGIEST_MD5 = "MD5";
    String ISALL = "isAll";
    String SELBTN = "selBtn";
    String GRAVITY_VERTICAL = "gravity_vertical";
    String GRAVITY_HORIZONTAL = "gravity_horizontal";
    String GRAVITY_NOMAL = "gravity_nomal";
    String ISLINK = "isLink";

    String SONOGRAPHYOWNER = "sonographyOwner";
    String TARGETMOBILELIST = "targetMobileList";
    String SONOOPENYN = "sonoOpenYN";


    String WISH = "wish";
    String IS_POPUP = "isPopup";
    String REASONTEXT = "reasonText";
    String REASONTYPE = "reasonType";

    String SEQUENCE = "sequence";
    String TERMSIDS = "termsIds";
    String NEEDREAGREEMENT = "needReagreement";
    String GREETING = "greeting";


    /**
     * 브랜드데이
     */
    String BRANDDAYID = "brandDayId";
    String BRANDDAY = "brandday";
    String BRANDDAYDT = "brandDayDt";
    String BRAND_DAY = "brand_day";

    String REPLY = "reply";
    String REPLYID = "replyid";
    String REPLYID_2 = "replyId";
    String REPLYNUMBER = "replyNumber";
    String NEED_REFRESH = "needRefresh";

    String SEARCH_ALL = "search_all";

    /**
     * The levels are 0 through 4 and then 9, so a numeric test such as level <= M_LEVEL3_ADMIN
     * covers 0 to 3, and M_LEVEL9_NOMAL is above every other level.
     */
    int M_LEVEL0_ADMIN = 0;
    int M_LEVEL1_ADMIN = 1;
    int M_LEVEL2_ADMIN = 2;
    int M_LEVEL3_ADMIN = 3;
    int M_LEVEL4_PATNER = 4;
    int M_LEVEL9_NOMAL = 9;

    /**
     * A standard charset name; Charset.forName matches names case-insensitively, so the lower-case
     * EUC_KR further down is accepted too.
     */
    String UTF_8 = "UTF-8";

    /**
     * 달력 관련 Key
     */
    String YEAR = "year";
    String MONTH = "month";

    String SORT_CD = "sortCd";
    String SORT = "sort";

    /**
     * Pairs with END_RETRY_LOGIN (1), declared near the top.
     */
    int START_RETRY_LOGIN = 0;

    String ORDNO = "ordno";
    String MOBILE = "mobile";

    int SHOPPING_HISTORY_BACK_STATE_NONE = 0; // 이전 web_view 없음
    int SHOPPING_HISTORY_BACK_STATE_USE = 1; // goBack 했던 이력 이 있음
    int SHOPPING_HISTORY_BACK_STATE_NOT_USE = 2; // goBack 할 수 있지만 goBack 하지 않고 새로운 WebView 추가

    String SWITCH_MEMBER = "switch_member";
    String ASSOCIATE_MEMBER = "associate_member";

    /**
     * 서버 응답 상태코드
     */
    String ERR_CODE_CHILD_0069 = "CHILD_0069";

    String CATEGORY_TYPE = "categoryType";
    String INSURANCE_EPILOGUE = "insurance_epilogue";
    String INSURANCE_GOODS = "insurance_goods";
    String INSURANCE_MONEY = "insurance_money";
    String CATEGORY_NAME = "category_name";


    /**
     * 포스팅 api 타입
     */
    String WRITE_POST_CATEGORY_TYPE_APP = "app";
    /**
     * "community_share" and "community_anonymity" both start with "community", so only an exact
     * equals separates the three community types.
     */
    String WRITE_POST_CATEGORY_TYPE_COMMUNUTY = "community";
    String WRITE_POST_CATEGORY_TYPE_COMMUNUTY_SHARE = "community_share";
    String WRITE_POST_CATEGORY_TYPE_COMMUNUTY_ANONYMITY = "community_anonymity";

    /**
     * 서버 구분
     */
    String IS_NEW_SERVER = "IS_NEW_SERVER";

    /**
     * 커뮤니티 빅배너 타입
     */

    String COMMUNITY_EVENT = "community_event";
    String COMMUNITY_SHOPPING_EVENT = "community_shopping_event";

    /**
     * 세이베베 초기화 여부
     */
    String EXTRA_KEY_IS_INIT_SAYBEBE = "is_init_saybebe";

    String BANNERNUMBER = "bannerNumber";

    String NEED_MOVE_ORDER = "needMoveOrder";

    String NUMBER = "number";

    String EUC_KR = "euc-kr";

    String WRITE_CD = "WRITE_CD";
    /**
     * Int values stored under the WRITE_CD key, running 0 to 3 with no gap.
     */
    int WRITE_CD_ETC = 0;
    int WRITE_CD_POST = 1;
    int WRITE_CD_INSURANCE_POST = 2;
    int WRITE_CD_LINK_POST = 3;


    String SONO_CONTENTS = "sono_contents";
    String START = "start";
    String PROFILE = "profile";
    String RCV_SONOGRAPHY = "rcvSonography";
    String RCV_HOSPITAL = "rcvHospital";
    String ONGOING = "ongoing";

    String VISIT = "visit";
    String STANDBY = "standby";
    String SHARE_SNS_TYPE = "shareType";

    String ISSECRET = "isSecret";

    String VIEWTYPE = "viewType";
    String FOLDER_SAYBEBE_TMP = "/SaybebeTmp";
    String EXTRA_KEY_MOVE_TO_SEARCH_ALL = "move_to_search_all";

    String ADDRESS = "address";
    String PAYMENT = "payment";
    /**
     * One of two success texts, the other being POST_RESULT_SUCCESS_EN ("success"); this literal
     * is non-ASCII, so it matches only text decoded with the right charset.
     */
    String POST_RESULT_SUCCESS = "성공";
    String POST_RESULT_ERR_DEL = "POST_0002";
    String POST_RESULT_MEMBER_0022 = "MEMBER_0022";
    String POST_RESULT_SUCCESS_EN = "success";
    String FOLLOW = "follow";
    String OPERATOR = "operator";
    String FAVORITE = "favorite";
    /**
     * String forms of numbers; Integer.parseInt turns STR_NUMBER_ZERO, STR_NUMBER_MINUS_ONE and
     * STR_NUMBER_HUNDRED into 0, -1 and 100, but equals compares them only with Strings.
     */
    String STR_NUMBER_ZERO = "0";
    String STR_JSON_SUB_GROUP = "strJsonSubGroup";
    String COUNSELTIME = "counselTime";
    String SEARCHID = "searchId";
    String STR_NUMBER_MINUS_ONE = "-1";
    String ERR_CODE_MEMBER_0002 = "MEMBER_0002";
    String ERR_CODE_MEMBER_0055 = "MEMBER_0055";

    /**
     * The shopping codes carry a SHOPPING_ prefix, so they never equal the bare "0000" or "0001"
     * codes.
     */
    String ERR_CODE_SHOPPING_0000 = "SHOPPING_0000";
    String ERR_CODE_SHOPPING_0005 = "SHOPPING_0005";
    String ERR_CODE_SHOPPING_0008 = "SHOPPING_0008";

    /**
     * mobile 인증서비스 응답 관련
     **/
    String ERR_CODE_NOT_AUTHORITATIVE_0001 = "0001";
    String PROMOTION = "promotion";
    String COUPON = "coupon";
    String COUPONNM = "couponnm";
    String FRONT_POPUP_KEYWORD = "front_popup_keyword";
    /**
     * FULLTITLE is a prefix of FULLTITLE_LOG ("FullTitleLog"), so only exact equality separates
     * them.
     */
    String FULLTITLE = "FullTitle";
    String IMAGEWARNING = "imageWarning";
    String IS_SETTING = "isSetting";
    String BOARD = "board";

    String SONO_PLAY_LOCATION_SONO = "sono";
    String SONO_PLAY_LOCATION_DIARY = "diary";
    String BOARD_TYPE = "boardType";
    String BOARDNAME = "boardName";
    String BOARD_ANONYMITY = "anonymity";
    String IS_ANONYMITY = "isAnonymity";
    String FOLLOWID = "followId";


    String TAB = "tab";

    String BESTTYPE = "bestType";
    String CEVENT = "cevent";
    /**
     * cevent param
     */
    String CEVENT_NAME = "name";
    /**
     * Many CEVENT_ keys share their text with general keys: CEVENT_NAME with NAME, CEVENT_AGREE
     * with AGREE, CEVENT_HP with HP, CEVENT_USERID with USERID, CEVENT_SECTION with SECTION,
     * CEVENT_RESULT with RESULT, CEVENT_EMAIL with EMAIL, CEVENT_SEL_BTN with SELBTN and
     * CEVENT_STATUS with STATUS, so each pair names one map entry.
     */
    String CEVENT_AGREE = "agree";
    String CEVENT_HP = "hp";
    String CEVENT_BLOG_URL = "blogUrl";
    String CEVENT_USERID = "userId";
    String CEVENT_SECTION = "section";
    String CEVENT_ISBORN = "isBorn";
    String CEVENT_TWINS = "twins";
    String CEVENT_APPLY = "apply";
    String CEVENT_RESULT = "result";
    String CEVENT_EMAIL = "email";
    String CEVENT_LOCATION = "location";
    String CEVENT_WEEKORMONTH = "weekOrMonth";
    String CEVENT_SEL_BTN = "selBtn";
    String CEVENT_STATUS = "status";


    String STATUS = "status";
    String CONTENTS = "contents";
    String ANSWERS = "answers";
    String DIARYID = "diaryId";
    String QIDS = "qIds";
    String FORM = "form";

    String LINK_IDX2 = "link_idx";

    String MOTHER = "mother";
    String FATHER = "father";


    String SEARCH_SHOP = "search_shop";
    String DIARYCD = "diaryCd";
    String RELOAD_LIST = "reload_list";
    String FULLTITLE_LOG = "FullTitleLog";
    String AUTH_TYPE_PHONE = "auth_type_phone";
    String AUTH_TYPE_IPIN = "auth_type_ipin";

    String FACEBOOK = "facebook";
    String INSTAGRAM = "instagram";
    String NAVBERBLOG = "naverblog";
    String KAKAOSTORY = "kakaostory";
    String KAKAO = "kakao";
    String DATEINFO = "dateInfo";

    /**
     * The diary codes are the Strings "0", "1", "2" and "5"; DIARY_CODE_ALL is "5", not "3", so
     * counting up from DIARY_CODE_POST does not reach it.
     */
    String DIARY_CODE_DIARY = "0";
    String DIARY_CODE_SONO = "1";
    String DIARY_CODE_POST = "2";
    String DIARY_CODE_ALL = "5";
    String CATEGORY = "category";
    String ISDETAIL = "isDetail";

    /**
     * PAGENUMBER_FOR_BANNER ("pageNumber"), PAGENUMBER ("pagenumber") and PAGENUM ("pageNum") are
     * three different keys, and the first two differ only in case.
     */
    String PAGENUMBER_FOR_BANNER = "pageNumber";

    String ACCUSEDID = "accusedId";
    String ADBANNER_REQUEST_TIMEOUT = "adbanner_request_timeout";
    String ADDRESSS_TREET = "addressStreet";
    String ADDRESS_DETAIL = "address_detail";
    String ADDRESS_POSTAL_CODE = "addressPostalCode";
    String ADDRESS_STATE_OR_PROVINCE = "addressStateOrProvince";
    String AGREE = "agree";
    String ANNOUNCE = "announce";
    String ANSWERS_IDS = "answerIds";
    String APPROVE = "approve";
    String AUTHCODE = "authCode";
    String AUTHOR = "author";
    String AUTH_MOBILE_TYPE = "auth_mobile_type";
    /**
     * Int values stored under the AUTH_MOBILE_TYPE key just above: 1 and 2.
     */
    int AUTH_MOBILE_TYPE_LOGIN = 1;
    int AUTH_MOBILE_TYPE_VERIFY = 2;
    String BANNER = "banner";
    String BEST_PEER = "best_peer";
    String BLOCKID = "blockId";
    String CARE = "care";
    String CERTTYPE = "certType";
    String CERT_NUM = "certNum";
    String CHECKBARCODE = "checkBarcode";
    String CHILD_ID = "child_id";
    String COMMENT = "comment";

    /**
     * Listed alphabetically rather than by value; together the codes are 0 to 3 and 6 to 10, so a
     * lookup by value finds nothing for 4 or 5.
     */
    int CONTACT_CD_APPOINTMENT_DOC = 1;
    int CONTACT_CD_BLOG = 8;
    int CONTACT_CD_EMAIL = 3;
    int CONTACT_CD_EMERGENCY_CALL = 0;
    int CONTACT_CD_HOMEPAGE = 2;
    int CONTACT_CD_INSTAGRAM = 7;
    int CONTACT_CD_SMART_CARE = 9;
    int CONTACT_CD_YOUTUBE = 6;
    int CONTACT_CD_fACEBOOK = 10;

    String CONTENT = "content";
    String CONTENTS_IDX = "contentsIdx";
    String COPY_URL = "copy_url";
    String COUPONCD = "couponcd";
    String COUPON_GUIDE_POPUP_MOVE = "couponGuidePopupMove";
    /**
     * Int values stored under the COUPON_GUIDE_POPUP_MOVE key just above: 1 and 2.
     */
    int COUPON_GUIDE_POPUP_MOVE_COUPON = 1;
    int COUPON_GUIDE_POPUP_MOVE_SHOPPINGMALL = 2;
    String CREATED = "created";
    String DAY = "day";
    String END = "end";
    String FAMILY = "family";
    String FROM_ACTIVITY = "from_activity";
    /**
     * GOODSNO ("goodsNo") and GOODSNO_SMALL ("goodsno") differ only in case and are separate keys
     * under String.equals.
     */
    String GOODSNO = "goodsNo";
    String HEADSIZE = "headsize";
    String HEIGHT = "height";
    /**
     * Hospital indices held as Strings, so they must be matched with equals against text, not
     * against ints.
     */
    String HOSPITAL_IDX_HYOSUNG = "70850";
    String HOSPITAL_IDX_ZION = "70787";
    String IMAGE = "image";
    String IMAGES = "images";
    String IMAGE_PATH = "imagePath";
    String IMAGE_TYPE_CD = "imageTypeCd";
    String IMG_URL = "imgUrl";
    String INPUT_ADDRESS_FLAG = "inputAddressFlag";
    String IS_ALLOW_TM = "is_allow_tm";
    String IS_FCM = "isFcm";
    String IS_FOREIGNER_AUTH = "is_foreigner_auth";
    String IS_GUEST = "isGuest";
    String IS_INSURANCE = "isInsurance";
    String IS_MODIFY_POST = "is_modify_post";
    String IS_PENDING = "is_pending";
    String IS_TICKET = "is_ticket";
    String IS_TOTAL_SEARCH = "is_total_search";
    String KEYWORD = "keyword";
    String LOCAL_TIME = "local_time";
    String LOGIN_RESULT = "LOGIN_RESULT";

    /**
     * Listed out of numeric order; the values are 0, 1, 2, 3 and 5, so nothing maps to 4.
     */
    int LOGIN_TYPE_MOBILE = 5;
    int LOGIN_TYPE_SAYBEBE_ID_PW = 0;
    int LOGIN_TYPE_SNS_GOOGLE = 3;
    int LOGIN_TYPE_SNS_KAKAO = 1;
    int LOGIN_TYPE_SNS_NAVER = 2;

    String MAIN = "main";
    String MAXID = "maxId";
    int MAX_SIZE_TOP_BANNER = 500;
    String MEDIA_EXTEND_MP4 = "mp4";
    String MEMBERIDX = "memberIdx";
    String MEMO = "memo";
    String MENU = "menu";
    String MESSAGE = "message";
    String META = "meta";

    String MIME_TYPE_IMAGE_ALL = "image/*";
    String MIME_TYPE_TEXT_HTML = "text/html";
    String MIME_TYPE_TEXT_PLAIN = "text/plain";
    String MIME_TYPE_VIDEO_ALL = "video/*";

    String MY_COUPON_LIST_URL = "myCouponListUrl";
    String NAME = "name";
    String NEED_ADDRESS = "need_address";
    String NEWPASS1 = "newPass1";
    String NEWPASS2 = "newPass2";
    String NICK = "nick";
    String NICKNAME = "nickname";
    String NOTICE = "notice";
    String NOTICE_ID = "noticeId";
    String OBJECTID = "objectId";
    String OLDPASS = "oldPass";
    String ORDINAL = "ordinal";
    String PAGE = "page";
    String PAGELIMIT = "pageLimit";
    String PAGENUM = "pageNum";
    String PARENT_IS_SUBGROUP_FRAGMENT = "parentIsSubgroupFragment";
    String PEER = "peer";
    String PROMOTION_GROUPKEY = "promotion_groupkey";
    String PWD = "pwd";
    String QNA = "qna";
    String QUERY = "query";
    String QUESTION = "question";

    /**
     * Codes are one or two upper-case letters and all distinct; checking only the first character
     * would confuse "PP" and "PS" with "P", so comparisons need the whole string.
     */
    String Q_TYPE_ADDRESS = "A";
    String Q_TYPE_CHECK = "CB";
    String Q_TYPE_EMAIL = "E";
    String Q_TYPE_NUMBER = "N";
    String Q_TYPE_PHONE = "P";
    String Q_TYPE_PREG_PERIOD = "PP";
    String Q_TYPE_PREG_STATUS = "PS";
    String Q_TYPE_RADIO = "R";
    String Q_TYPE_REGION = "L";
    String Q_TYPE_TEXT = "T";
    String Q_TYPE_URL = "U";

    String RCV_COMMUNITY = "rcvCommunity";
    String RCV_MARKETING = "rcvMarketing";
    String RCV_PREGINFANT = "rcvPregInfant";
    String READ = "read";
    String RECENT = "recent";

    /**
     * Four alert types numbered 1 to 4 with no zero value.
     */
    int REPLY_ALERT_TYPE_1 = 1;
    int REPLY_ALERT_TYPE_2 = 2;
    int REPLY_ALERT_TYPE_3 = 3;
    int REPLY_ALERT_TYPE_4 = 4;

    String RESAVE_PWD = "resavePwd";
    String SAYBEBE_COMMUNITY = "saybebe_community";
    String SEARCHVALUE = "searchValue";
    String SEBE_CHOICE = "sebe_choice";
    String SERIALNUMBER = "serialNumber";
    String SETTING = "setting";
    String SEX = "sex";
    String SHAREINFOID = "shareInfoId";
    String SHARE_BABYSEE_MOVIE = "shareBabySeeMovie";
    String SHARE_DELETE_FLAG = "shareDeleteFlag";
    String SHARE_URL = "shareUrl";
    String SIDO_CDOE = "sido_code";
    String SIGUNGU_CDOE = "sigungu_code";
    String SNAPSHOTID = "snapshotId";
    String SNS_REGULAR_MEMBER = "sns_regular_member";
    String SORTTYPE = "sortType";
    String STATE = "state";
    String STEP = "step";
    /**
     * "100" as a String; Integer.parseInt gives 100.
     */
    String STR_NUMBER_HUNDRED = "100";
    String STUDIO_AGREE = "studio_agree";
    String SUB = "sub";
    String SUBJECT = "subject";
    String SUBTITLE = "subTitle";
    String SUB_GROUP_CD = "subGroupCd";
    String TAG = "tag";
    String TARGETBABYIDX = "targetBabyIdx";
    String TARGETID = "targetId";
    String TARGETMEMBERIDX = "targetMemberIdx";
    String TARGETTIME = "targettime";
    String TERM = "term";
    String TEXT_COLLAPSE_IMG = "textCollapseImg";
    String THISTIME = "thistime";
    String THUMB = "thumb";
    String TITLE = "title";
    String TITLE_COLLAPSE_IMG = "titleCollapseImg";
    String TITLE_EXPAND_IMG = "titleExpandImg";
    String TWITTER = "twitter";
    /**
     * TWITTER and TWITTER_UPPERCASE differ only in case, so String.equals treats them as different
     * values.
     */
    String TWITTER_UPPERCASE = "TWITTER";

    /**
     * Listed alphabetically, but the values run 0 to 5 with no gap and no repeat, so each hashtag
     * type has a unique index.
     */
    int TYPE_HASHTAG_EVENT = 3;
    int TYPE_HASHTAG_INSURANCE = 4;
    int TYPE_HASHTAG_LINK = 5;
    int TYPE_HASHTAG_POST = 1;
    int TYPE_HASHTAG_SEARCH = 0;
    int TYPE_HASHTAG_SHOPPING = 2;

    String UPDATE_SNS_MEMBER = "update_sns_member";
    String URI = "uri";
    String URL = "url";
    String USER_ID = "user_id";
    String VALUE = "value";
    String VOICE = "voice";
    String WALLPAPER = "wallpaper";
    String WEEK = "week";
    String WEIGHT = "weight";
    /**
     * _ID ("_id") and ID ("id") are separate keys; the leading underscore is part of the text.
     */
    String _ID = "_id";
}
