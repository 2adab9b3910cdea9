/*
 * Process-wide singleton that holds the state of one face verification run: caller callbacks,
 * fragment classes, identity IDs, feature flags, and the server Protocol from which most config
 * getters read. setProtocol replaces the protocol, invalidates the cached OSS expiry, pushes a
 * token into FaceDataFrameInfo.info_cache and reapplies simple-flag detection. Several getters
 * compute a value once and cache it until reset() or a setter clears it (requestId, ossExpireTime,
 * livenessMode). The verify config JSON is rewritten under the instance lock by
 * setVerifyConfigJson, updateGuardToken and attachCameraSupport. sendErrorAndExit logs, flushes
 * and hands the error to the verify callback on the main thread.
 */
package app.image;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.image.guard.GuardToken;
import baseverify.CameraCapability;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.baseverify.R;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.CustomUIConfig;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SDKAction;
import com.veldavan.face.config.SceneEnv;
import com.veldavan.face.config.SolutionConfig;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.ui.ContextHolder;
import com.veldavan.face.ui.DefaultUIListener;
import com.veldavan.face.utils.AliasEntry;
import com.veldavan.face.utils.CacheHolder;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.face.utils.MaskUtil;
import com.veldavan.face.utils.ViewUtil;
import com.veldavan.face.verify.IFlowCheck;
import com.veldavan.face.verify.IOcrResultCallback;
import com.veldavan.face.verify.IVerifyResultCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceSession {
    /**
     * Returned by getCaptureFrameLimit when the config has no positive capture limit.
     */
    private static final int DEFAULT_CAPTURE_FRAMES = 30;
    /**
     * Lower bound applied to a positive configured capture limit.
     */
    private static final int MIN_CAPTURE_FRAMES = 10;
    /**
     * Added to the server time in seconds, so the computed expiry is also in epoch seconds.
     */
    private static final int OSS_TOKEN_VALIDITY = 900; // 15 minutes

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile FaceSession instance;

    private FaceSession() {}

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and it is
     * checked again inside the lock.
     */
    public static FaceSession getInstance() {
        if (instance == null) {
            synchronized (FaceSession.class) {
                if (instance == null) {
                    instance = new FaceSession();
                }
            }
        }
        return instance;
    }

    // --- Context ---
    private WeakReference<Context> contextRef;
    /**
     * Set once by initContext to the application context and not replaced afterwards; reset() does
     * not clear it.
     */
    private Context appContext;

    // --- Camera support flags ---
    private String zoomSupport = null;
    /**
     * This field and zoomSupport stay null until a setter fills them with "Y" or "N";
     * attachCameraSupport probes the camera while either one is null.
     */
    private String whiteBalanceSupport = null;

    // --- Listeners & Callbacks ---
    private IFlowCheck flowCheck;
    private IOcrResultCallback ocrResultCallback;
    private IVerifyResultCallBack verifyResultCallback;
    private IDTUIListener uiListener;
    private com.alibaba.fastjson.JSONObject extraParams;

    // --- Fragment classes ---
    private Class<? extends IDTFragment> faceFragmentClass;
    private Class<? extends IDTFragment> livenessFragmentClass;
    private Class<? extends IDTFragment> defaultFragmentClass;
    private Class resultActivityClass;
    private Class<? extends IDTLoadingFragment> loadingFragmentClass;

    // --- Config objects ---
    private Protocol protocol;
    private OSSConfig ossConfig;
    private WishConfig wishConfig;
    private NetworkEnv networkEnv;
    /**
     * Created eagerly, so getDefaultUiListener never returns null, unlike getUiListener.
     */
    private DefaultUIListener defaultUiListener = new DefaultUIListener();

    // --- Capture parameters ---
    private int minFrameCount = 20;
    /**
     * Both frame counts start at 20, and their setters ignore values that are zero or below.
     */
    private int frameCountLimit = 20;

    // --- Feature flags ---
    private boolean encryptionEnabled = true;
    /**
     * Guards the Z1045 report in getAppContext so it is sent at most once per process; reset()
     * does not clear it.
     */
    private AtomicBoolean degradeReported = new AtomicBoolean(false);
    private boolean lowQualityMode = false;
    private boolean fallbackEnabled = false;
    private boolean fastMode = false;
    private boolean faceBeautyEnabled = false;
    private boolean debugEnabled = false;
    private boolean verboseLog = false;
    private boolean initialized = false;
    private boolean integratedMode = false;

    // --- Identity fields ---
    private String themeName = "ant";
    private String sdkVersion;
    private String clientId;
    private String certifyId;
    private String bizId;
    private String bizNo;
    private String requestId;
    /**
     * Starts as an empty string, but reset() sets it to null, so callers of getSceneCode can see
     * either.
     */
    private String sceneCode = "";

    private String signature;
    private String transactionId = "";
    /**
     * The three level strings start at "0" and reset() restores them to "0".
     */
    private String faceMatchLevel = "0";
    private String faceGuardLevel = "0";
    private String ocrLevel = "0";
    /**
     * An empty value means unset; getInitAction substitutes "init".
     */
    private String initAction = "";

    // --- Misc ---
    private int themeColor;
    /**
     * -1 means not yet computed, 1 means the algorithm list includes NearFarLiveness, and 0 means
     * it does not.
     */
    private int livenessMode = -1;
    private int cameraFacing = -1;
    /**
     * -1 means not computed; setProtocol and reset() both restore -1 so that the next
     * getOssExpireTime call recomputes it.
     */
    private long ossExpireTime = -1;
    /**
     * 0 means unset; setStartTime writes only while it is still 0.
     */
    private long startTime = 0;
    private String bucketName;
    private Map<String, String> extraData = new HashMap<>();
    /**
     * Volatile for unlocked reads; every write in this class happens inside synchronized (this).
     */
    private volatile String verifyConfigJson;

    // ==================== Getters ====================

    public boolean isLowQualityMode() {
        return lowQualityMode;
    }

    public com.alibaba.fastjson.JSONObject getExtraParams() {
        return extraParams;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getOcrLevel() {
        return ocrLevel;
    }

    public String getFaceGuardLevel() {
        return faceGuardLevel;
    }

    public NetworkEnv getNetworkEnv() {
        return networkEnv;
    }

    public String getFaceMatchLevel() {
        return faceMatchLevel;
    }

    public IOcrResultCallback getOcrResultCallback() {
        return ocrResultCallback;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Class<? extends IDTLoadingFragment> getLoadingFragmentClass() {
        return loadingFragmentClass;
    }

    public Class<? extends IDTFragment> getLivenessFragmentClass() {
        return livenessFragmentClass;
    }

    public IDTUIListener getUiListener() {
        return uiListener;
    }

    public int getMinFrameCount() {
        return minFrameCount;
    }

    public int getFrameCountLimit() {
        return frameCountLimit;
    }

    public Class<? extends IDTFragment> getFaceFragmentClass() {
        return faceFragmentClass;
    }

    public Class getResultActivityClass() {
        return resultActivityClass;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public Context getActivityContext() {
        // Returns null when no activity was set or when the weakly held context has been
        // collected.
        return contextRef != null ? contextRef.get() : null;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizNo() {
        return bizNo;
    }

    public String getRequestId() {
        // Generated on first use and kept until reset() or setRequestId replaces it.
        if (requestId == null) {
            requestId = CacheHolder.generateId();
        }
        return requestId;
    }

    public boolean isFastMode() {
        return fastMode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public long getOssExpireTime() {
        // A cached value is returned as is. Otherwise the expiry is derived from the server
        // sysTime in milliseconds, for example "5000000" gives 5000 + 900 = 5900 seconds.
        if (ossExpireTime != -1) {
            return ossExpireTime;
        }
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            SceneEnv sceneEnv = config.getSceneEnv();
            if (sceneEnv != null) {
                try {
                    // A missing or non-numeric sysTime throws and is only recorded, so
                    // ossExpireTime stays -1 and the next call tries again.
                    long sysTime = Long.parseLong(sceneEnv.sysTime);
                    if (sysTime != 0) {
                        ossExpireTime = sysTime / 1000 + OSS_TOKEN_VALIDITY;
                    } else {
                        RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", "sysTime is null");
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", RecordService.getStackTraceString(e));
                }
            }
        }
        return ossExpireTime;
    }

    public String getInitAction() {
        // Null and empty both map to "init", and the substitute is stored.
        if (TextUtils.isEmpty(initAction)) {
            initAction = "init";
        }
        return initAction;
    }

    public WishConfig getWishConfig() {
        return wishConfig;
    }

    public String getExtraValue(String key) {
        return extraData.get(key);
    }

    public Class<? extends IDTFragment> getDefaultFragmentClass() {
        return defaultFragmentClass;
    }

    public String getSuitableType() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            HashMap<String, String> suitable = config.suitable;
            // Falls back to "0" when there is no config, no suitable map, or no suitableType key.
            if (suitable != null && suitable.containsKey("suitableType")) {
                return config.suitable.get("suitableType");
            }
        }
        return "0";
    }

    // ==================== Boolean checks ====================

    public boolean isAntTheme() {
        // The comparison is case-sensitive; setThemeName relies on it to choose the theme color.
        return themeName.equals("ant");
    }

    public boolean proceedNextFlow(Context context, String action, String key, Map<String, Object> data) {
        if (flowCheck != null) {
            // Without a registered flow check the answer is false.
            return flowCheck.gotoNextFlow(context, action, key, data);
        }
        return false;
    }

    public boolean reportExpired(String certifyId, String action, long duration) {
        return reportExpiredWithMessage(certifyId, action, duration, null);
    }

    public boolean reportExpiredWithMessage(String certifyId, String action, long duration, String errMsg) {
        // An empty or null id is never treated as expired. Any other id is expired when it differs
        // from the current one ignoring case: "ABC" against "abc" is not expired, while "ABC"
        // against a null current id is.
        boolean expired = !TextUtils.isEmpty(certifyId) && !certifyId.equalsIgnoreCase(getCertifyId());
        if (expired) {
            RecordService.getInstance().recordEvent(4, "expiredCertification", "certifyId", certifyId, "actionName", action, "cost", String.valueOf(duration), "errMsg", TextUtils.isEmpty(errMsg) ? "NULL" : errMsg);
        }
        return expired;
    }

    public boolean isLegacyUi() {
        AndroidClientConfig config = getAndroidClientConfig();
        // True only when a config exists and its ui value is exactly 993.
        return config != null && config.getUi() == 993;
    }

    public boolean isVerboseLog() {
        return verboseLog;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isIntegratedMode() {
        return integratedMode;
    }

    public boolean isNfcOperation() {
        if (protocol != null && protocol.protocolContent != null) {
            AndroidDocConfig docConfig = protocol.protocolContent.docConfig;
            if (docConfig != null && docConfig.getColl() != null) {
                // The op type must equal "NFC" exactly, including case.
                return "NFC".equals(protocol.protocolContent.docConfig.getColl().opType);
            }
        }
        return false;
    }

    public boolean isNearFarLiveness() {
        // Computed once. If the config or algorithm block is missing, the value stays -1 and is
        // evaluated again on the next call.
        if (livenessMode == -1) {
            // This is the same singleton as this, so the result is cached in this object's
            // livenessMode.
            AndroidClientConfig config = FaceSession.getInstance().getAndroidClientConfig();
            if (config != null) {
                com.alibaba.fastjson.JSONObject algorithm = config.getAlgorithm();
                if (algorithm != null) {
                    com.alibaba.fastjson.JSONArray combination = algorithm.getJSONArray("liveness_combination");
                    livenessMode = combination != null && combination.contains("NearFarLiveness") ? 1 : 0;
                }
            }
        }
        return livenessMode == 1;
    }

    public boolean hasOcrAction() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config == null) {
            return false;
        }
        ArrayList<SDKAction> sdkActionList = config.getSdkActionList();
        // Matches the action name "ocr" ignoring case, and stops at the first match.
        if (sdkActionList != null && sdkActionList.size() > 0) {
            for (SDKAction action : sdkActionList) {
                if ("ocr".equalsIgnoreCase(action.actionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOssPreferred() {
        return ossConfig != null && ossConfig.useOSSAsPossible;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean hasCameraCapabilities() {
        // True once both flags are known, whether each one is "Y" or "N"; it does not mean the
        // camera supports the features.
        return !TextUtils.isEmpty(zoomSupport) && !TextUtils.isEmpty(whiteBalanceSupport);
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public boolean isLowQualityOrFallback() {
        return lowQualityMode || isFallbackEnabled();
    }

    public boolean isFaceBeautyEnabled() {
        AndroidClientConfig config = getAndroidClientConfig();
        // A faceBeauty value in the config overrides the field, and anything other than "true"
        // turns it off. Without that value the last stored result is kept.
        if (config != null && config.faceBeauty != null) {
            faceBeautyEnabled = "true".equals(config.faceBeauty);
        }
        return faceBeautyEnabled;
    }

    // ==================== Complex getters ====================

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getCaptureFrameLimit() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null) {
            Coll coll = config.getColl();
            if (coll != null) {
                int captureFrameLimit = coll.getCaptureFrameLimit();
                // A configured limit of 5 gives 10, 25 gives 25, and 0 or less falls through to
                // 30.
                if (captureFrameLimit > 0) {
                    return Math.max(captureFrameLimit, MIN_CAPTURE_FRAMES);
                }
            }
        }
        return DEFAULT_CAPTURE_FRAMES;
    }

    public String getCustomErrorMessage(int paramType, String s) {
        RecordService.getInstance().recordEvent(2, "customContent", "type", "ui", "paramType", String.valueOf(paramType));
        CustomUIConfig config = ViewUtil.parseCustomUIConfig(paramType, s);
        // The validity result is discarded; only the parsed error message is returned.
        config.isValid();
        return config.getErrMsg();
    }

    public ProtocolContent getProtocolContent() {
        if (protocol != null) {
            return protocol.protocolContent;
        }
        return null;
    }

    public AndroidClientConfig getAndroidClientConfig() {
        // The per-run config lives inside the protocol content, so every config getter returns
        // null until setProtocol receives content.
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.androidClientConfig;
        }
        return null;
    }

    public AndroidDocConfig getAndroidDocConfig() {
        if (protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.docConfig;
        }
        return null;
    }

    public String getVerifyConfigJson(boolean updateToken) {
        // With updateToken, the guardToken is written into verifyConfigJson first, so the camera
        // step below starts from the refreshed JSON.
        if (updateToken) {
            updateGuardToken();
        }
        // attachCameraSupport stores its result back into verifyConfigJson unless another writer
        // changed it in between, and the field is read again afterwards.
        attachCameraSupport(verifyConfigJson);
        return verifyConfigJson;
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    public OSSConfig resolveOssConfig() {
        // An explicitly set OSS config wins. Otherwise the protocol's dt OSS config is used and
        // its bucket name recorded, but it is not stored in ossConfig, so each call reads the
        // protocol again.
        if (ossConfig != null) {
            return ossConfig;
        }
        OSSConfig config = getDtOssConfig();
        if (config != null) {
            bucketName = config.BucketName;
        }
        return config;
    }

    public AndroidDocConfig getDocConfig() {
        if (protocol != null && protocol.protocolContent != null && protocol.protocolContent.docConfig != null) {
            return protocol.protocolContent.docConfig;
        }
        return null;
    }

    public OSSConfig getDtOssConfig() {
        if (this.protocol != null && protocol.protocolContent != null) {
            return protocol.protocolContent.dtOSSConfig;
        }
        return null;
    }

    public IDTUIListener getDefaultUiListener() {
        return defaultUiListener;
    }

    public String getClientId() {
        return clientId;
    }

    public NavigatePage getNavigatePage() {
        // The solution config's page takes precedence, and the Android client config is consulted
        // only when that page is null.
        NavigatePage navigatePage = null;
        if (protocol != null && protocol.protocolContent != null) {
            SolutionConfig solutionConfig = protocol.protocolContent.solutionConfig;
            if (solutionConfig != null) {
                navigatePage = solutionConfig.navi;
            }
            if (navigatePage == null) {
                AndroidClientConfig config = protocol.protocolContent.androidClientConfig;
                if (config != null) {
                    navigatePage = config.getNavi();
                }
            }
        }
        return navigatePage;
    }

    public Context getAppContext() {
        // With no context yet, this falls back to ContextHolder and reports Z1045. The flag is set
        // before the report, so only the first fallback reports; Z1045 does not make
        // sendErrorAndExit call back into this getter.
        if (appContext == null) {
            initContext(ContextHolder.getInstance().getContext());
            if (!degradeReported.getAndSet(true)) {
                sendErrorAndExit("Z1045", null);
            }
        }
        return appContext;
    }

    public String getSignature() {
        // Recomputed on every call; computeSignature keeps the previous value when generation
        // yields nothing.
        signature = computeSignature();
        return signature;
    }

    // ==================== Setters / Builders ====================

    public void setLowQualityMode(boolean mode) {
        lowQualityMode = mode;
    }

    public FaceSession initContext(Context context) {
        // Only the first non-null context is used, and its application context is stored rather
        // than the object passed in.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        return this;
    }

    public FaceSession setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public void setTransactionId(String tid) {
        transactionId = tid;
    }

    public FaceSession setFlowCheck(IFlowCheck flowCheck) {
        this.flowCheck = flowCheck;
        return this;
    }

    public void setInitAction(String action) {
        initAction = action;
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public void addExtraParams(com.alibaba.fastjson.JSONObject map) {
        if (extraParams == null) {
            extraParams = new com.alibaba.fastjson.JSONObject();
        }
        // Merges into the existing map, so a key given again overwrites its earlier value.
        extraParams.putAll(map);
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public void setSceneCode(String code) {
        sceneCode = code;
    }

    public void setStartTime(long time) {
        // Only the first call after construction or reset() takes effect; passing 0 leaves the
        // field unset.
        if (startTime == 0) {
            startTime = time;
        }
    }

    public FaceSession setVerifyConfigJson(String json) {
        // Uses the same lock as attachCameraSupport and updateGuardToken, so their
        // compare-and-write steps see this write.
        synchronized (this) {
            verifyConfigJson = json;
        }
        return this;
    }

    public void setNetworkEnv(NetworkEnv env) {
        networkEnv = env;
    }

    public FaceSession setOcrResultCallback(IOcrResultCallback callback) {
        ocrResultCallback = callback;
        return this;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public void setFastMode(boolean enabled) {
        fastMode = enabled;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setSuitableType(String type) {
        AndroidClientConfig config = getAndroidClientConfig();
        // Only an existing map is updated. With no config or map this does nothing, and
        // getSuitableType keeps returning "0".
        if (config != null && config.suitable != null) {
            config.suitable.put("suitableType", type);
        }
    }

    public void setMinFrameCount(int count) {
        if (count > 0) {
            minFrameCount = count;
        }
    }

    public void setFrameCountLimit(int limit) {
        if (limit > 0) {
            frameCountLimit = limit;
        }
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public void setActivityContext(Context context) {
        // The old reference is cleared before the replacement.
        if (contextRef != null) {
            contextRef.clear();
        }
        contextRef = new WeakReference<>(context);
    }

    public void setVerboseLog(boolean verbose) {
        verboseLog = verbose;
    }

    // ==================== Compound / Stateful methods ====================

    public FaceSession setLoadingFragmentClass(Class<? extends IDTLoadingFragment> clazz) {
        loadingFragmentClass = clazz;
        // Records a custom guide class when one is set; null clears it without logging.
        if (loadingFragmentClass != null) {
            RecordService.getInstance().recordEvent(2, "customContent", "type", "guide", "msg", clazz.getName());
        }
        return this;
    }

    public void setUiListener(IDTUIListener listener) {
        uiListener = listener;
    }

    public FaceSession setVerifyResultCallback(IVerifyResultCallBack callback) {
        verifyResultCallback = callback;
        return this;
    }

    public void setResultActivityClass(Class activityClass) {
        resultActivityClass = activityClass;
    }

    public void setFaceFragmentClass(Class<? extends IDTFragment> clazz) {
        faceFragmentClass = clazz;
    }

    public void setIntegratedMode(boolean mode) {
        integratedMode = mode;
    }

    public FaceSession setFallbackEnabled(boolean enabled) {
        fallbackEnabled = enabled;
        return this;
    }

    public void setLivenessFragmentClass(Class<? extends IDTFragment> clazz) {
        livenessFragmentClass = clazz;
        if (livenessFragmentClass != null) {
            RecordService.getInstance().recordEvent(2, "customContent", "type", "liveness", "msg", clazz.getName());
        }
    }

    public void setThemeName(String theme) {
        themeName = theme;
        // The theme name picks one of two color resources, so getThemeColor follows the last theme
        // set.
        if (isAntTheme()) {
            themeColor = R.color.dtf_ant_default_theme_color;
        } else {
            themeColor = R.color.dtf_default_theme_color;
        }
    }

    public void setProtocol(Protocol protocol) {
        // The cached expiry derives from the previous protocol's sysTime, so it must be recomputed
        // for the new one.
        ossExpireTime = -1L;
        this.protocol = protocol;
        if (protocol != null && protocol.protocolContent != null) {
            AndroidClientConfig config = protocol.protocolContent.androidClientConfig;
            // Prefers the client config's non-empty token and otherwise uses the protocol content
            // token. With no protocol or content, info_cache is left unchanged.
            if (config != null && !TextUtils.isEmpty(config.token)) {
                FaceDataFrameInfo.info_cache = this.protocol.protocolContent.androidClientConfig.token;
            } else {
                FaceDataFrameInfo.info_cache = this.protocol.protocolContent.token;
            }
        }
        // Re-evaluated on each protocol change; a protocol without client config turns detection
        // on.
        applySimpleFlags();
    }

    public void setOssConfig(OSSConfig config) {
        // A null config is ignored and the previous config and bucket name are kept.
        if (config != null) {
            bucketName = config.BucketName;
            ossConfig = config;
        }
    }

    public void setWishConfig(WishConfig config) {
        // A non-null config discards cached custom UI configs first; null is still stored and
        // clears the field.
        if (config != null) {
            ViewUtil.clearCustomUIConfig();
        }
        wishConfig = config;
    }

    public void setWhiteBalanceSupport(boolean support) {
        whiteBalanceSupport = support ? "Y" : "N";
    }

    public void setZoomSupport(boolean support) {
        zoomSupport = support ? "Y" : "N";
    }

    public void putExtraValue(String key, String value) {
        // Null keys are dropped, but null values are stored.
        if (key != null) {
            extraData.put(key, value);
        }
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    // ==================== Camera / Verify Config ====================

    /**
     * Writes the zoom and white-balance support flags into the verify config JSON,
     * probing the camera first when they are not known yet.
     */
    public String attachCameraSupport(String verifyJson) {
        // Snapshot used at the end to write back only if no other writer replaced the field
        // meanwhile.
        String previous = verifyConfigJson;
        if (!TextUtils.isEmpty(verifyJson)) {
            String resolved = null;
            try {
                // Starting from the input means a parse or probe failure returns the input
                // unchanged.
                resolved = verifyJson;
                com.alibaba.fastjson.JSONObject jsonMap = com.alibaba.fastjson.JSON.parseObject(verifyJson);
                if (jsonMap != null) {
                    // The camera is probed only while at least one flag is unknown; once both are
                    // set, later calls skip it.
                    if (zoomSupport == null || whiteBalanceSupport == null) {
                        CameraCapability detector = CameraCapability.getInstance();
                        // No camera is opened when findCameraId(1) returns -1, and both flags become "N".
                        int cameraId = -1;
                        int foundId = CameraCapability.findCameraId(1);
                        if (foundId != -1) {
                            cameraId = foundId;
                        }
                        if (cameraId == -1) {
                            getInstance().setZoomSupport(false);
                            getInstance().setWhiteBalanceSupport(false);
                        } else {
                            Camera camera = null;
                            try {
                                // Open or parameter failures are swallowed, and the finally block
                                // releases any camera that was opened.
                                camera = Camera.open(cameraId);
                                if (camera != null) {
                                    detector.checkParameters(camera.getParameters());
                                }
                            } catch (Throwable ignored) {
                            } finally {
                                if (camera != null) {
                                    camera.release();
                                }
                            }
                        }
                    }
                    // A flag still unknown after probing is written as "Y".
                    if (zoomSupport != null) {
                        jsonMap.put("zoomSupport", zoomSupport);
                    } else {
                        jsonMap.put("zoomSupport", "Y");
                    }
                    if (whiteBalanceSupport != null) {
                        jsonMap.put("whiteBalanceSupport", whiteBalanceSupport);
                    } else {
                        jsonMap.put("whiteBalanceSupport", "Y");
                    }
                    String json = jsonMap.toJSONString();
                    if (json != null) {
                        synchronized (this) {
                            verifyJson = json;
                            resolved = json;
                        }
                    }
                }
            } catch (Throwable t) {
                RecordService.getInstance().recordException(t);
            }
            // Either the rewritten JSON or, after a failure, the original input.
            verifyJson = resolved;
        }
        // Written back to verifyConfigJson, including for empty input, unless another writer
        // replaced it in the meantime.
        synchronized (this) {
            // Compares references, not contents, so any intervening write, even of equal text,
            // wins over this result.
            if (verifyConfigJson == previous) {
                verifyConfigJson = verifyJson;
            }
        }
        return verifyJson;
    }

    // ==================== Encryption ====================

    public void updateEncryptionFlag() {
        AndroidClientConfig config = getAndroidClientConfig();
        if (config != null && config.getUpload() != null) {
            // Encryption is disabled when the upload config asks for degradation; without an
            // upload config the flag keeps its value.
            encryptionEnabled = !config.getUpload().encryptionDegrade;
        }
    }

    // ==================== Error / Exit ====================

    public void sendErrorAndExit(String errorCode, String errorMsg) {
        // Only these two codes show a mask, and each shows a different mask type.
        if ("Z1040".equals(errorCode)) {
            MaskUtil.showMask(FaceSession.getInstance().getAppContext(), "FACE");
        } else if ("A1049".equals(errorCode)) {
            MaskUtil.showMask(FaceSession.getInstance().getAppContext(), "MOUTH");
        }

        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", errorCode);
        // The log is flushed right away when file logging is off, so the events reach the log
        // before the callback ends the flow.
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }

        // Off the main thread the callback is posted, so it runs later on the main thread and
        // reads verifyResultCallback at that time, after this method has returned.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (verifyResultCallback != null) {
                        verifyResultCallback.sendResAndExit(errorCode, errorMsg);
                    }
                }
            });
            return;
        }
        if (verifyResultCallback != null) {
            verifyResultCallback.sendResAndExit(errorCode, errorMsg);
        }
    }

    // ==================== Error Code Translation ====================

    public String translateErrorCode(String errorCode) {
        // Strips the prefix, for example "VerifyError|Z1001" becomes "Z1001"; replace removes
        // every occurrence, not just the leading one.
        if (errorCode.startsWith("VerifyError|")) {
            errorCode = errorCode.replace("VerifyError|", "");
        }
        // A message stored with putExtraValue under the code overrides the asset file.
        String errMsg = FaceSession.getInstance().getExtraValue(errorCode);
        if (!TextUtils.isEmpty(errMsg)) {
            return errMsg;
        }
        try {
            // Any failure here, such as a null appContext, a missing asset or a null parse result,
            // is swallowed and the extra value is returned as is, which may be null or empty.
            String content = AliasEntry.readAsString(appContext.getResources().getAssets().open("dtf_code_config.json"));
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(content);
            if (jsonObject.containsKey(errorCode)) {
                // For example a key "Z1001" mapped to "Text" yields "Text（Z1001)".
                errMsg = jsonObject.getString(errorCode) + "（" + errorCode + ")";
            } else if (jsonObject.containsKey(errorCode + "-Android")) {
                // Falls back to the code with an "-Android" suffix when the plain key is absent.
                errMsg = jsonObject.getString(errorCode + "-Android") + "（" + errorCode + ")";
            } else {
                RecordService.getInstance().recordEvent(4, "errConfigParseError", "msg", errorCode + "'s reason is not exist.");
            }
        } catch (Throwable ignored) {
        }
        return errMsg;
    }

    // ==================== Signature ====================

    public String computeSignature() {
        String sig = GuardToken.generate(certifyId);
        // A null or empty token keeps the previous signature.
        if (sig != null && !sig.isEmpty()) {
            signature = sig;
        }
        return signature;
    }

    public String updateGuardToken() {
        String sig = getSignature();
        String config = verifyConfigJson;
        // Without a verify config the token is still computed and returned but not stored
        // anywhere.
        if (!TextUtils.isEmpty(config)) {
            try {
                com.alibaba.fastjson.JSONObject jsonMap = com.alibaba.fastjson.JSON.parseObject(config);
                jsonMap.put("guardToken", sig);
                String json = jsonMap.toJSONString();
                synchronized (this) {
                    verifyConfigJson = json;
                }
            } catch (Throwable t) {
                RecordService.getInstance().recordException(t);
            }
        }
        return sig;
    }

    // ==================== Simple flags ====================

    public void applySimpleFlags() {
        AndroidClientConfig config = getAndroidClientConfig();
        // Detection defaults to on. Only an "enable" entry whose boolean value is false turns it off.
        if (config == null) {
            // With no client config, detection is switched on.
            SgomInfoManager.setSimpleFlagsDetect(true);
            return;
        }
        com.alibaba.fastjson.JSONObject simpleFlags = config.getSimpleFlags();
        if (simpleFlags != null && simpleFlags.containsKey("enable") && !simpleFlags.getBooleanValue("enable")) {
            SgomInfoManager.setSimpleFlagsDetect(false);
        } else {
            SgomInfoManager.setSimpleFlagsDetect(true);
        }
    }

    // ==================== Reset ====================

    public void reset() {
        // Clears per-run callbacks, IDs and flags. The protocol, OSS config, app context, theme,
        // debug and log flags and degradeReported survive.
        flowCheck = null;
        ocrResultCallback = null;
        verifyResultCallback = null;
        uiListener = null;
        requestId = null;
        extraParams = null;
        loadingFragmentClass = null;
        livenessFragmentClass = null;
        wishConfig = null;
        ViewUtil.clearCustomUIConfig();
        extraData.clear();
        try {
            if (contextRef != null) {
                contextRef.clear();
            }
        } catch (Throwable ignored) {
        }
        ClientConfigUtil.reset();
        fallbackEnabled = false;
        fastMode = false;
        // With an empty current id, reportExpired treats every non-empty id passed in as expired.
        certifyId = "";
        livenessMode = -1;
        ossExpireTime = -1;
        sdkVersion = null;
        initAction = "";
        faceMatchLevel = "0";
        faceGuardLevel = "0";
        ocrLevel = "0";
        startTime = 0L;
        faceBeautyEnabled = false;
        cameraFacing = -1;
        sceneCode = null;
    }
}
