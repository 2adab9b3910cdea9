/*
 * Constants shared across the app: the API base address, page sizes, request and result codes,
 * MIME types, and small int codes for contract, meeting, resume and profile-edit modes. Fields
 * without final are mutable statics that any code can reassign at runtime. Numbers repeat across
 * groups, for example 1001 is both REFRESH_DATA and REQUEST_CODE, and 1003 is both
 * REFRESH_MEET_DATA and REQUEST_CODE_DES, so compare values only within one group.
 */
package com.ixdetor.xmfforb.base;

public class BaseContent {
    /**
     * Not final, so it is read at use time and can be changed at runtime.
     */
    public static String baseUrl = "https://api.company.example/";
    public static int REFRESH_DATA = 1001;
    public static int PARAMETER_DATA = 1002;
    public static int TAG_RESULT_CODE = 10001;
    /**
     * Page sizes of 10 and 100 items.
     */
    public static int LIMIT_NUM = 10;
    public static int LIMIT_NUM_100 = 100;

    public static int KEFU_ACCOUNT = 37282;

    public static int basecode = 20000;
    /**
     * Contract modes numbered 0 to 2.
     */
    public static int CREATE_CONTRACT_TYPE_CREATE = 0;
    public static int CREATE_CONTRACT_TYPE_UPDATE = 1;
    public static int CREATE_CONTRACT_TYPE_RENEWAL = 2;
    public static String FWXY_URL = "https://m.company.example/terms.html";
    public static String YS_URL = "https://m.company.example/private.html";
    public static String TIP_URL = "https://m.company.example/import_reminder.html";
    public static String INTENT_DATA = "data";

    public static int FLAG_FIRST = 1;
    public static int FLAG_ADD = 2;
    public static int FLAG_EDIT = 3;


    public static int REQUEST_CODE = 1001;
    public static int REFRESH_MEET_DATA = 1003;

    /**
     * 微信appid
     */
    public static final String WEXAPPID = "YOUR_WECHAT_APP_ID";

    public static int REQUEST_CODE_TAG = 1002;
    public static int REQUEST_CODE_DES = 1003;
    public static int REQUEST_CODE_POSITION_TYPE = 1004;
    public static int REQUEST_CODE_TRADE = 1005;
    public static int REQUEST_CODE_COMPANY = 1006;
    public static int REQUEST_CODE_EMAIL = 1007;
    public static int REQUEST_CODE_TOOLS = 1008;
    public static int REQUEST_CODE_SALARY = 1009;
    public static int REQUEST_CODE_WX = 10010;
    public static int REQUEST_CODE_AUTH = 10011;
    public static int UPDATE_APP_VERSION = 10012;

    public static int UPDATE_DATA = 1004;
    public static int UPDATE_TOKEN = 1005;


    /**
     * MIME type strings. The image entry is a wildcard that matches any image subtype.
     */
    public static String FILE_TYPE_IMAGE = "image/*";
    public static String FILE_TYPE_DOC = "application/msword";//msdoc
    public static String FILE_TYPE_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";//docx
    public static String FILE_TYPE_WPS = "application/vnd.ms-works";//WPS
    public static String FILE_TYPE_PDF = "application/pdf";//PDF
    /**
     * Profile-edit field codes. UPDATE_NAME is 0 although it is declared last.
     */
    public static final int UPDATE_NICK_NAME = 1;
    public static final int UPDATE_COMPANY_NAME = 2;
    public static final int UPDATE_SCHOOL_NAME = 3;
    public static final int UPDATE_MAJOR = 4;
    public static final int UPDATE_NAME = 0;


    //邀约会议状态
    public static final int MEET_STATUS_SEND = 1;
    /**
     * Meeting invitation states run from 1 (sent) to 4.
     */
    public static final int MEET_STATUS_AGREE = 2;
    public static final int MEET_STATUS_REFUSE = 3;
    public static final int MEET_STATUS_CANCEL = 4;

    //创蓝 appid
    private static final String CHUANG_LAN_APP_ID = "YOUR_CHUANGLAN_APP_ID";

    //会议  创建，编辑，重新
    public static final int TYPE_CREATE_MEET = 0;
    /**
     * Here update is 2, while the contract and resume groups use 1 for update.
     */
    public static final int TYPE_AGAIN_MEET = 1;
    public static final int TYPE_UPDATE_MEET = 2;

    //编辑简历，注册，新增
    public static final int RESUME_TYPE_REGISTER = 0;
    /**
     * Resume modes run from 0 to 2.
     */
    public static final int RESUME_TYPE_UPDATE = 1;
    public static final int RESUME_TYPE_ADD = 2;

}
