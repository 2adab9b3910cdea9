/*
 * Gathers the app's fixed strings: endpoint addresses for JSON catalog files and backend actions,
 * web page addresses, key names for stored values and two display strings. Nearly all members are
 * compile-time constants, so they are inlined into callers and never change at run time. The
 * exception is one static flag shared by every caller in the process. The IM endpoint methods read
 * the base address from BaseContent on each call, so a change to that address shows up in their
 * next result.
 */
package LorvaVia;

import com.ixdetor.xmfforb.base.BaseContent;

public class ZhyConstants {
    /**
     * Each JSON catalog address is the BASE_URL_JSON prefix plus the constant's own name and a
     * .json suffix.
     */
    public static final String ACCESSORY_URL = "https://api-test.example/json/ACCESSORY_URL.json";
    public static final String BAG_URL = "https://api-test.example/json/BAG_URL.json";
    public static final String BASE = "https://api-test.example/";
    /**
     * Joining two literals still yields a compile-time constant. The prefix is written out rather
     * than built from BASE, so changing BASE alone leaves this prefix and the JSON addresses
     * untouched.
     */
    public static final String BASE_URL_JSON = ("https://api-test.example/" + "json/");
    /**
     * Unlike BASE, this has no trailing slash, so an image path appended to it needs its own
     * leading slash.
     */
    public static final String BASE_URl_IMAGE = "https://api-test.example/img";
    /**
     * Every query parameter is fixed in the literal, including a timestamp and an empty trailing
     * ucust_id; nothing here fills them in.
     */
    public static final String CALL_CENTER = "http://www6.53kf.com/webCompany.php?arg=YOUR_53KF_COMPANY_ID&style=1&kflist=off&kf=info@company.example,video@company.example,public@company.example,agent1@mail.example,agent2@mail.example,agent3@company.example,agent4@company.example&zdkf_type=1&language=zh-cn&charset=gbk&referer=http%3A%2F%2Fwww.company.example%2Fcontant.shtml&keyword=&tfrom=1&tpl=crystal_blue&timeStamp=1479001706368&ucust_id=";
    public static final String CHUANG_LAN_APP_ID = "YOUR_CHUANG_LAN_APP_ID";
    public static final String CHUANG_LAN_APP_KEY = "YOUR_CHUANG_LAN_APP_KEY";
    public static final String CLOSE_STORE = "https://api-test.example/json/CLOSE_STORE.json";
    public static final String COMIC_STORE = "https://api-test.example/json/COMIC_STORE.json";
    public static final String COSPLAY_STORE = "https://api-test.example/json/COSPLAY_STORE.json";
    public static final String DIGIT_URL = "https://api-test.example/json/DIGIT_URL.json";
    public static final String DRESS_UP_URL = "https://api-test.example/json/DRESS_UP_URL.json";
    public static final String FOOD_STORE = "https://api-test.example/json/FOOD_STORE.json";
    public static final String GAME_STORE = "https://api-test.example/json/GAME_STORE.json";
    public static final String GAME_URL = "https://api-test.example/json/GAME_URL.json";
    public static final String GOODSINFO_URL = "https://api-test.example/json/GOODSINFO_URL.json";
    public static final String GUFENG_STORE = "https://api-test.example/json/GUFENG_STORE.json";
    public static final String HOME_PRODUCTS_URL = "https://api-test.example/json/HOME_PRODUCTS_URL.json";
    public static final String HOME_URL = "https://api-test.example/json/HOME_URL.json";
    public static final String HOT_POST_URL = "https://api-test.example/json/HOT_POST_URL.json";
    public static final String JACKET_URL = "https://api-test.example/json/JACKET_URL.json";
    public static final String NEW_POST_URL = "https://api-test.example/json/NEW_POST_URL.json";
    public static final String OVERCOAT_URL = "https://api-test.example/json/OVERCOAT_URL.json";
    public static final String PANTS_URL = "https://api-test.example/json/PANTS_URL.json";
    public static final String SHOUSHI_STORE = "https://api-test.example/json/SHOUSHI_STORE.json";
    public static final String SKIRT_URL = "https://api-test.example/json/SKIRT_URL.json";
    public static final String STATIONERY_URL = "https://api-test.example/json/STATIONERY_URL.json";
    public static final String STICK_STORE = "https://api-test.example/json/STICK_STORE.json";
    public static final String TAG_URL = "https://api-test.example/json/TAG_URL.json";
    /**
     * Backend action endpoints are written out in full, so unlike the IM methods below they do not
     * follow BaseContent.baseUrl.
     */
    public static final String URL_Job_List = "https://api-test.example/member/getJobList";
    public static final String URL_USER_MESSAGE = "https://api-test.example/users/message";
    public static final String URL_contract_createContract = "https://api-test.example/contract/createContract";
    public static final String URL_contract_member_contractList = "https://api-test.example/contract/member/contractList";
    public static final String URL_contract_user_contractList = "https://api-test.example/contract/user/contractList";
    public static final String URL_getRecommendedJob = "https://api-test.example/pubJob/getRecommendedJob";
    public static final String URL_member_getApplicantDetail = "https://api-test.example/member/getApplicantDetail";
    public static final String URL_member_getApplicantList = "https://api-test.example/member/getApplicantList";
    public static final String URL_member_getPositionClassCode = "https://api-test.example/member/getPositionClassCode";
    public static final String URL_member_realNameAuthReq = "https://api-test.example/member/realNameAuthReq";
    public static final String URL_pay_memberOrderList = "https://api-test.example/pay/memberOrderList";
    public static final String URL_pay_recharge = "https://api-test.example/pay/recharge";
    /**
     * These two use a different host and route by the fragment after #, not by an API path.
     */
    public static final String URL_pravite_xmf_fuwuxieyi = "https://web.example/job/#/terms";
    public static final String URL_pravite_xmf_yinsixieyi = "https://web.example/job/#/private";
    public static final String URL_pub_uploadFiles = "https://api-test.example/pub/uploadFiles";
    public static final String URL_sms_countryCodeList = "https://api-test.example/sms/countryCodeList";
    public static final String URL_sms_send = "https://api-test.example/sms/send";
    public static final String URL_users_app_myInfo = "https://api-test.example/users/app/myInfo";
    public static final String URL_users_change_identity = "https://api-test.example/users/change-identity";
    public static final String URL_users_collect_resume_list = "https://api-test.example/users/collect/resume-list";
    public static final String URL_users_flashAuthLogin = "https://api-test.example/users/flashAuthLogin";
    public static final String URL_users_login_code = "https://api-test.example/users/login-code";
    public static final String URL_users_login_qr_callback = "https://api-test.example/users/login-qr-callback";
    public static final String URL_users_logout = "https://api-test.example/users/logout";
    public static final String WENJU_STORE = "https://api-test.example/json/WENJU_STORE.json";
    public static final String ZHY_WEB_RUL = "https://web.example/jobe/nc-index.html";
    /**
     * Each key string equals its field name minus the xmf_local_ prefix, and all twelve differ, so
     * keys in one store never collide.
     */
    public static final String xmf_local_ID = "ID";
    public static final String xmf_local_activeMemberID = "activeMemberID";
    public static final String xmf_local_changeMember = "changeMember";
    public static final String xmf_local_headPngUrl = "headPngUrl";
    public static final String xmf_local_identityType = "identityType";
    public static final String xmf_local_isLogin = "isLogin";
    public static final String xmf_local_memberGuide = "memberGuide";
    public static final String xmf_local_name = "name";
    public static final String xmf_local_roles = "roles";
    public static final String xmf_local_step = "step";
    public static final String xmf_local_token = "token";
    public static final String xmf_local_userLogin = "userLogin";
    /**
     * This is the only non-final field: a static boxed Boolean starting at false. Assigning null
     * would make any unboxing read throw NullPointerException.
     */
    public static Boolean isBackHome = false;
    public static final String xmf_tel = "000-00000000";
    public static final String xmf_zhanghao = "1233 3543 4343 123";

    /**
     * The path has no leading slash, so the result is well-formed only when baseUrl ends with a
     * slash: a base ending in /api/ gives /api/im/dialogueList/member.
     */
    public static String urlImDialogueListMember() {
        return BaseContent.baseUrl + "im/dialogueList/member";
    }

    /**
     * This differs from the member variant only in its last path segment.
     */
    public static String urlImDialogueListUser() {
        return BaseContent.baseUrl + "im/dialogueList/user";
    }

    public static String urlImLogin() {
        return BaseContent.baseUrl + "im/login";
    }

    public static String urlImMsgList() {
        return BaseContent.baseUrl + "im/msgList";
    }

    public static String urlImUnreadMsgSum() {
        return BaseContent.baseUrl + "im/unreadMsgSum";
    }
}
