/*
 * Central catalog of the constants the app uses to reach its backends. It holds full endpoint URLs
 * for the shared REST API, older page URLs on the main and mall hosts, and relative page paths
 * that start with a slash. It also holds short action names with no scheme or host, two build-time
 * feature flags, and a nested set of integer status codes. Nothing here has behaviour or mutable
 * state, so every value is fixed when the app is compiled.
 */
package com.zalvivo.renewal.data.db;

/**
 * Fields declared in an interface are implicitly public static final, and these String and boolean
 * values are compile-time constants that javac copies into each class that reads them; after
 * editing a value, rebuild every class that uses it, not only this one.
 */
public interface Server {

//	+++++++++++++++++++++++++++++++
//	+ 로비 공통
//	+++++++++++++++++++++++++++++++
	public static final String SELECT_SERVER_URL="http://www.babycare.example/nMain/checkServer.asp";//서버 정보
	/**
	 * Because this is a constant true, any branch tested on it is settled at build time; turning
	 * the feature off needs a rebuild, as there is no runtime switch here.
	 */
	public static final boolean USE_EASY_SIGUNUP = true; //간편회원가입 사용 유무
	/**
	 * Same build-time rule as the flag above: a constant, not a setting that can change while the
	 * app runs.
	 */
	public static final boolean SHOW_DROP_MEMBER = true; //회원 탈퇴하기 보여주기 유무
	public static final String TERMS_SERVER="https://forward.babycare.example/api/new/common/terms";
	/**
	 * Shares the common path prefix with REQUEST_AUTH_KEY_SERVER below and differs only in the
	 * last segment, so a host or prefix change has to be applied to both.
	 */
	public static final String VERIFY_AUTH_KEY_SERVER="https://forward.babycare.example/api/new/common/mobileVerify"; //전화번호 인증
	public static final String SERVER_DOWN_CHECK_URL = "http://www.babycare.example/serverDown.php";
	public static final String URL_TIMELINE_ADMIN = "https://forward.babycare.example/api/timeline/appAdmin";
	/**
	 * Unlike the full URLs around it, this holds only an action name with no scheme, host or
	 * slash; GET_VARIABLE_MODIFY_APPLY further down is the same name under a variable/ prefix.
	 */
	public static final String MODIFY_APPLY="modifyApply";						//신청서 데이터 변경


	/**
	 * This and STUDIO_TERMS_AGREE_SERVER have twins near the Status block that are the same paths
	 * with a trailing /v2 segment; both pairs are kept as separate constants, so editing one pair
	 * leaves the other unchanged.
	 */
	public static final String APP_STUDIO_AGREE_INFO = "https://forward.babycare.example/api/new/member/auth/checkStudioTerm";	//스튜디오 약관 체크
	public static final String STUDIO_TERMS_AGREE_SERVER ="https://forward.babycare.example/api/new/member/auth/updateStudioTerm";			//스튜디오 약관 업데이트

	/**
	 * The two terms constants sit under different path families, one under the member auth path
	 * and one under a v3 member path, so they cannot be derived from each other.
	 */
	public static final String V3_TERMS_SERVER = "https://forward.babycare.example/api/new/member/auth/termReagree";
	public static final String V3_SETTING_TERMS_SERVER = "https://forward.babycare.example/api/v3/member/term/setting";

//	+++++++++++++++++++++++++++++++
//	+ 회원 관련
//	+++++++++++++++++++++++++++++++
	public static final String REQUEST_AUTH_KEY_SERVER="https://forward.babycare.example/api/new/common/mobileAuth";
	public static final String REGISTER_SERVER="https://forward.babycare.example/api/new/member/joinGuest";	//회원가입
	public static final String VERIFY_NAME_SERVER="https://forward.babycare.example/api/tool/verify/name";	//실명 인증
	public static final String CHECK_UID_BASE_SERVER="https://forward.babycare.example/api/new/memberinfo/checkExistId";	//아이디 중복 확인
	public static final String LOGIN_SERVER="https://forward.babycare.example/api/new/member/login";
	public static final String SEND_TEMP_PW="https://forward.babycare.example/api/new/memberinfo/sendTempPassword";	//임시 비밀번호 발송
	public static final String SEARCH_ALL_ID_BY_DI="https://forward.babycare.example/api/new/memberinfo/verify/user";	//전체 회원 서비스 아이디 요청
	/**
	 * MOBILE_IDENTITY_VERIFY_SERVER, MOBILE_IDENTITY_AUTH_SERVER and MOBILE_IDENTITY_RETRY_SERVER
	 * share one identity/mobile prefix and differ only in the final segment.
	 */
	public static final String MOBILE_IDENTITY_VERIFY_SERVER="https://forward.babycare.example/api/new/tools/identity/mobile/verify";
	public static final String FIND_ID="https://forward.babycare.example/api/new/memberinfo/searchId";
	public static final String FIND_PW="https://forward.babycare.example/api/new/memberinfo/searchPassword";
	public static final String RESAVE_PASSWORD="https://forward.babycare.example/api/new/memberinfo/resavePassword";
	public static final String MOBILE_IDENTITY_AUTH_SERVER="https://forward.babycare.example/api/new/tools/identity/mobile/auth";
	public static final String MOBILE_IDENTITY_RETRY_SERVER="https://forward.babycare.example/api/new/tools/identity/mobile/retry";
	/**
	 * SNS join, login and user-info update share one member/sns path, and SET_SNS_LINK_INFO and
	 * SET_SNS_UNLINK_INFO further down use the same prefix.
	 */
	public static final String REGISTER_SNS_MEMBERSHIP_SERVER = "https://forward.babycare.example/api/new/member/sns/join";
	public static final String REGISTER_FULL_MEMBERSHIP_SERVER_2 = "https://forward.babycare.example/api/new/member/joinMember";
	public static final String VERIFY_SERVER_V3 = "https://forward.babycare.example/api/new/member/auth/upgradeGuest";
	public static final String LOGIN_SNS_SERVER="https://forward.babycare.example/api/new/member/sns/login";
	public static final String UPDATE_SNS_USER_INFO_SERVER = "https://forward.babycare.example/api/new/member/sns/updateUserInfo";
	public static final String SEARCH_ROAD_ZIP_DATA_SERVER = "https://forward.babycare.example/api/new/tools/roadZipData";

	public static final String DDROP_MEMBER = "https://forward.babycare.example/api/new/member/auth/goodbye";
	public static final String ENABLE_DORMANT_ACCOUNT = "https://forward.babycare.example/api/new/member/enableDormantAccount"  ;	//휴면회원 해제
	public static final String SMART_CARE_URL = "http://www.babycare.example/nSmartCare/smart_care.asp";		// 스마트 케어
	/**
	 * These three are relative action names mixed in among full URLs; one contains a slash and the
	 * others do not, so the base they are joined to must supply its own trailing separator.
	 */
	public static final String WINNERGETDETAIL="winner/getDetail";						//당첨자 정보 가져오기
	public static final String DELETEDIARYREPLY="deleteDiaryReply";					//다이어리 댓글 삭제하기
	public static final String ALERTPOSTREPLY="alertPostReply";							//게시글 댓글 신고하기
	public static final String SAYMALL_SSO_SERVER = "https://www.babycare.example/member/newLogin.asp";		//쇼핑몰 SSO
	public static final String ID_PWD_FIND_SERVER = "https://www.babycare.example/nMember/mem_find.asp";		//아이디,비밀번호 찾기

	/**
	 * Both week-info pages use the plain http scheme on the main host, unlike the API constants,
	 * which use https.
	 */
	public static final String BABY_WEEK_SERVER = "http://www.babycare.example/weekinfo/smart_babyweek.asp";
	public static final String PREG_WEEK_SERVER = "http://www.babycare.example/weekinfo/smart_pregweek.asp";

	// 외국인 회원가입 URL
	public static final String FOREIGN_REGISTER_URL_PATH = "/nForeign/reg_foreign.asp";
	/**
	 * These paths begin with a slash and carry no host; HTTPS_HOMEPAGE has no trailing slash, so
	 * plain concatenation of the two gives exactly one separator between host and path.
	 */
	public static final String REQUEST_AUTH_FOREIGN_URL_PATH = "/nForeign/authenticate_foreign.asp";
	public static final String LINK_DETAIL_URL_PATH = "/nLink/m_detail.asp";

	public static final String URL_MYPAGE_NOTICE = "https://forward.babycare.example/api/mypage/notice";	//공지사항
	public static final String URL_TIMELINE = "https://forward.babycare.example/api/new/timeline";	//타임라인
	public static final String URL_MYPAGE_SONOGRAPHY_INVITE = "https://forward.babycare.example/api/new/sono/invite";	//타임라인 초대하기
	public static final String URL_MYPAGE_SONOGRAPHY_INVITE_TIMELINE = "https://forward.babycare.example/api/new/timeline/invite";	//타임라인 초대하기
	public static final String URL_SNAPSHOT_SHARE = "https://forward.babycare.example/api/new/timeline/shareSonographySnapshot";

	public static final String URL_ADS = "https://forward.babycare.example/api/ads";	//광고 URL
	/**
	 * A file URL into the APK's assets folder, so the named image has to exist under assets with
	 * exactly this file name for the default banner to load.
	 */
	public static final String DEFAULT_BANNER_IMAGE = "file:///android_asset/adbanner_default_img.png";
	public static final String URL_GET_RECOMMEND_LINK_KEYWORD = "https://forward.babycare.example/api/new/link/recommend/keyword/list";
	public static final String SHOPPING_SEARCH_URL = "https://forward.babycare.example/api/new/shopping/recomm/keyword";


	/**
	 * Both certification URLs already carry an os parameter and end with an empty version=
	 * parameter, so the version value is appended directly to the end of the string with no extra
	 * separator.
	 */
	public static final String HTTP_CERT_HP_URL = "https://m.babycare.example/nMember/app_hp_cert_maria.asp?os=android&version=";
	public static final String HTTP_CERT_IPIN_URL = "https://m.babycare.example/nMember/app_ipin_cert_maria.asp?os=android&version=";


//	+++++++++++++++++++++++++++++++
//	+ 배너
//	+++++++++++++++++++++++++++++++
	public static final String HTTP_SERVER_APPBANNER = "http://node5.babycare.example/bannerService/api";
	/**
	 * Same banner-service path as HTTP_SERVER_APPBANNER above; only the scheme differs.
	 */
	public static final String HTTPS_SERVER_APPBANNER = "https://node5.babycare.example/bannerService/api";
	public static final String GET_MY_SHOPPING_TICKET_URL = "https://forward.babycare.example/api/new/shopping/shoppingTicket/list";

//	+++++++++++++++++++++++++++++++
//	+ 기본
//	+++++++++++++++++++++++++++++++

//	http서버
	public static final String HTTP_SERVER = "https://forward.babycare.example/api";

	//	http 쇼핑몰 서버
	public static final String HTTP_SAYMALL_SERVER = "http://mall.babycare.example";

	//	https 쇼핑몰 서버
	public static final String HTTPS_SAYMALL_SERVER = "https://mall.babycare.example";
	/**
	 * Points at a second mall host, while HTTPS_SAYMALL_SERVER and HTTPS_SAYMALL_SERVER2 hold
	 * identical values.
	 */
	public static final String HTTPS_SAYMALL2_SERVER = "https://mall2.babycare.example";

	//	https 쇼핑몰 서버
	public static final String HTTPS_SAYMALL_SERVER2 = "https://mall.babycare.example";

	public static final String HTTPS_SERVER = "https://forward.babycare.example/api";


	public static final String SET_SNS_LINK_INFO = "https://forward.babycare.example/api/new/member/sns/setSNSLinkInfo"; // SNS연동
	public static final String SET_SNS_UNLINK_INFO = "https://forward.babycare.example/api/new/member/sns/setSNSUnLinkInfo"; // SNS해제


	/**
	 * A member interface of an interface is implicitly public and static; its values are the
	 * standard HTTP status numbers 200, 208, 400, 401 and 403, so they compare directly with a
	 * response's numeric status code.
	 */
	interface Status {
		public static final int OK = 200;
		public static final int FORBIDDEN = 403;
		public static final int POST_ALREADY = 208;
		public static final int REQUEST_SELF = 400;
		public static final int UNAUTHORIZED = 401;
	}

	public static final String APP_STUDIO_AGREE_INFO_V2 = "https://forward.babycare.example/api/new/member/auth/checkStudioTerm/v2";	//스튜디오 약관 체크
	public static final String STUDIO_TERMS_AGREE_SERVER_V2 ="https://forward.babycare.example/api/new/member/auth/updateStudioTerm/v2";			//스튜디오 약관 업데이트

	/**
	 * The only endpoint here that ends with a slash, so whatever follows is appended straight
	 * after it with no added separator.
	 */
	public static final String JOIN_END_BENEFIT_APPLY = "https://forward.babycare.example/api/new/member/applyBenefit/";
	/**
	 * Relative mall paths that already contain a query string ending in appevent=1; any extra
	 * parameters must be added with an ampersand, not a question mark, and the path needs a mall
	 * host in front of it.
	 */
	public static final String SHOPPING_ORDER_DETAIL = "/m2/myp/orderview.php?appevent=1";
	public static final String SHOPPING_CART = "/m2/goods/cart.php?appevent=1";

	public static final String NEW_APP_INIT_INFO = "https://forward.babycare.example/api/new/common/initInfo"; //  앱 초기화 정보 요청
	public static final String PUSH_SERVER = "https://forward.babycare.example/api/new/push";
	public static final String SHOPPING_NIGHT_GOODS_LOG = "https://forward.babycare.example/api/new/shopping/night/goods/log";		//나이트 상품 로그

	//	서버명
	public static final String HTTPS_HOMEPAGE = "https://www.babycare.example";

//	+++++++++++++++++++++++++++++++
//	+ 로비
//	+++++++++++++++++++++++++++++++
	public static final String NOTICE_GETLIST="notice/getList";
	public static final String GET_APPLY_INFO = "getApplyInfo";				//신청서 데이터 JSON 받아오기
	public static final String MYEVENT_APPLY_LIST = "event/list";			//이벤트 응모 리스트
	public static final String BRANDDAY_ARLAM_SERVER="https://forward.babycare.example/api/new/shopping/applyBrandDay";	//브랜드 DAY 알림 신청

//	+++++++++++++++++++++++++++++++
//	+ 회원
//	+++++++++++++++++++++++++++++++
	public static final String WRITEENQUIRE="writeEnquire";				//1:1문의 글 작성하기
	public static final String GET_WRITE_POST_CATEGORY_LIST="getWritePostCategoryList"; //글 쓰기 카테고리 유형 가져오기
	public static final String GETDIARYREPLY="getDiaryReply";				//다이어리 댓글 가져오기
	public static final String WRITEPOST="writePost";						//게시글 작성하기
	public static final String GETPOST="getPost";							//게시글 읽기
	public static final String MODIFYPOST="modifyPost";					//게시글 수정
	public static final String DELETEPOST="deletePost";					//게시글 삭제
	public static final String GETPOSTREPLY="getPostReply";				//게시글 댓글 리스트
	public static final String GETREAGREECHILDLIST = "getReagreeChildList";		// 재동의 아이 리스트 가져오기
	public static final String WRITEPOSTREPLY="writePostReply";			//댓글 작성하기
	public static final String DELETEPOSTREPLY="deletePostReply";			//댓글 삭제
	public static final String ALERTPOST="alertPost";						//게시글 신고하기
	public static final String ACCUSEDID="accusedId";
	public static final String UNRECOMMENDPOSTREPLY="unrecommendPostReply";	//댓글 비추천
	public static final String RECOMMENDPOSTREPLY="recommendPostReply";		//댓글 추천
	public static final String GETCHILDINFO = "getChild";					//아이 정보 요청
	public static final String GETMYCHILDINFO = "getMyChildinfo";			//내 아이 정보 가져오기
	public static final String CHILD_PHOTO_MOD = "regPhoto";				//아이 사진 올리기
	public static final String CHILD_PHOTO_DEL = "deletePhoto";			//아이 사진 삭제
	public static final String CHILD_MEASURE_MOD = "modifyMeasure";		//아이 측정기록 수정
	public static final String CHILD_MEASURE_ADD = "addMeasure";			//아이 측정기록 추가
	public static final String CHILD_MEASURE_DEL = "deleteMeasure";		//아이 측정기록 삭제
	public static final String GETMEASURELIST = "getMeasureList";			//아이 측정기록 불러오기
	public static final String CHILD_WALLPAPER_MOD = "regWallpaper";		//아이 배경 이미지 올리기
	public static final String CHILD_WALLPAPER_DEL = "deleteWallpaper";	//아이 배경 이미지 삭제


	public static final String GETPOSTLIST="getPostList";					//게시글 리스트
	public static final String REQUESTSHARESONOGRAPHY="requestShareSonography";	//초음파 사진 공개 요청
	public static final String ACCEPTORREJECTSHARE="acceptOrRejectShare";	//초음파 사진 공개 수락하거나 거부하기
	public static final String DELETESHARE="deleteShare";					//초음파 사진 공유 삭제
	public static final String GETCELEBRATEMESSAGELIST="getCelebrateMessageList";	//축하메세지 리스트 가져오기
	public static final String WRITECELEBRATEMESSAGE="writeCelebrateMessage";		//축하 메시지 쓰기
	public static final String DELETECELEBRATEMESSAGE="deleteCelebrateMessage";	//축하 메시지 삭제하기
	/**
	 * LIST, APPLY and the plain ADD, MODIFY, DELETE and REG further down are generic verbs, so the
	 * same string serves different features depending on the base it is joined to.
	 */
	public static final String LIST="list";								//공지사항 % 이벤트 리스트
	public static final String APPLY = "apply";							//응모하기
	public static final String ADDMEDIACODE = "addMediaCode";				//미디어 코드 추가
	public static final String CHECKMEDIACODE = "checkMediaCode";			//미디어 코드 확인
	public static final String DELETEMEDIACODE = "deleteMediaCode";		//미디어 코드 삭제

	public static final String GETMEDIACODELIST = "getMediaCodeList";		//미디어 코드 리스트
	public static final String GETREQUESTSHARELIST="getRequestShareList";	//초음파 공개 요청 리스트

	public static final String EXPRESSINTERESTPOST="expressInterestPost";	//관심글 표시
	public static final String CHK_FIRST_COUPON = "https://forward.babycare.example/api/new/member/checkFirstCoupon";
	public static final String CHK_SHOPPING_TICKET = "https://forward.babycare.example/api/new/member/checkShoppingTicket";


	public static final String CANCELINTERESTPOST="cancelInterestPost";		//관심글 해제


	public static final String SAVEDIARYREPLY="saveDiaryReply";				//다이어리 댓글 쓰기
	public static final String GETINTERESTEDUSERLIST="getInterestedUserList";		//관심글을 표시한 유저들 리스트
	/**
	 * These action names include a slash, so they add two path segments rather than one when
	 * joined to a base.
	 */
	public static final String SAVEPHOTO="save/photo";					//사진첩에 사진 저장
	public static final String DELETEPHOTO="delete/photo";			//사진첩에서 사진 삭제

	public static final String RECOMMEND="recommend";					//추천
	public static final String UNRECOMMEND="unrecommend";				//비추천

	public static final String ALERT="alert";
	public static final String ADDCHILD="addChild";
	public static final String DELETECHILD="deleteChild";
	public static final String MODIFYCHILD="modifyChild";
	/**
	 * The variable/ forms pair with APPLY, GET_APPLY_INFO and MODIFY_APPLY above; each pair is
	 * defined separately, so a rename must be made in both.
	 */
	public static final String GET_VARIABLE_APPLY = "variable/apply";		//이벤트 응모
	public static final String GET_VARIABLE_APPLY_INFO = "variable/applyInfo"; 	//신청서 데이터 JSON 받아오기
	public static final String GET_VARIABLE_MODIFY_APPLY = "variable/modifyApply";	//신청서 데이터 업데이트
	/**
	 * Unlike the camelCase action names above, this one uses an underscore, so its spelling cannot
	 * be derived from the constant name.
	 */
	public static final String AVERAGE_MEASURE = "average_measure";			// 아이 측정기록 분석

	// 알림을 받을 상품 신청
	public static final String SHOPPING_APPLY_GOODS_ENCORE = "https://forward.babycare.example/api/new/shopping/apply/goods/encore"; // 앵콜 상품 신청
	public static final String SHOPPING_APPLY_GOODS_PUSH = "https://forward.babycare.example/api/new/shopping/apply/goods/push";	// 상품알림 신청


	public static final String GET_CHILD_LIST = "https://forward.babycare.example/api/new/child/getChildList";
	public static final String JOIN_END_BENEFIT_LIST = "https://forward.babycare.example/api/new/member/getBenefitList";

	public static final String ADD="add";
	public static final String MODIFY="modify";
	public static final String DELETE="delete";
	public static final String REG="reg";


	public static final String GET_BARCODE_INFO = "https://forward.babycare.example/api/new/member/getBarcodeInfo";
	public static final String SEND_CLICK_POPUP_LOG = "https://forward.babycare.example/api/app/sendPopupClickLog";
	/**
	 * Sits beside SEND_TEMP_PW under the same memberinfo path but ends in a different final
	 * segment.
	 */
	public static final String SEND_JUN_TEMP_PW = "https://forward.babycare.example/api/new/memberinfo/sendJunTempPassword";
}
