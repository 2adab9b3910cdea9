/*
 * Serves the OCR page look from a map filled from the doc config JSON. Text and image getters
 * return the entry's string form or null. Color getters pass the entry's text to
 * ResUtils.parseColor together with a fallback resource. Dialog getters convert a nested JSON
 * object into a ViewUtil.DialogConfig. Nothing is cached, so every getter reads the map afresh and
 * an entry changed after loading shows up on the next call. Each image slot has two independent
 * keys, Base64 and Path, and this class does not choose between them.
 */
package com.veldavan.face.ocr.ui.custom;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.utils.ResUtils;
import com.veldavan.face.utils.ViewUtil;

import java.util.HashMap;

/**
 * OCR page look, read from the doc config JSON. Each key is the getter's name without "get",
 * starting in lower case: images as "...Base64" or "...Path", colors as "#RRGGBB". A color getter
 * falls back to the given resource.
 */
public class DocConfig extends HashMap<String, Object> {

    /**
     * Any non-null value is turned into text, so a number stored under an image key comes back as
     * its digits. Absent keys and JSON nulls both give null.
     */
    private String text(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * Both the missing case and the unreadable case are left to ResUtils.parseColor, which
     * receives the fallback resource along with the text.
     */
    private int color(Context context, String key, int defaultRes) {
        return ResUtils.parseColor(context, text(key), defaultRes);
    }

    /**
     * Only a nested JSONObject is converted, with its fields mapped by name. A missing key, a
     * string or any other type yields a fresh DialogConfig, so this never returns null.
     */
    private ViewUtil.DialogConfig dialog(String key) {
        Object value = get(key);
        if (value instanceof JSONObject) {
            return ((JSONObject) value).toJavaObject(ViewUtil.DialogConfig.class);
        }
        return new ViewUtil.DialogConfig();
    }

    /**
     * Alpha of the mask around the capture frame, 0.8 unless configured.
     */
    public double getTakePhotoCoverAlpha() {
        // Any Number is accepted, so 1 and 0.5 both work. A string such as "0.5" is not a Number
        // and falls back to 0.8.
        Object value = get("takePhotoCoverAlpha");
        return value instanceof Number ? ((Number) value).doubleValue() : 0.8;
    }

    /**
     * The default is a color resource named by defaultName.
     */
    public int getInfoNoticeBgColor(Context context, String defaultName) {
        // Unlike the other color getters, the fallback resource is looked up by name on every call
        // rather than passed in as an id.
        return color(context, "infoNoticeBgColor", ResUtils.getColorResId(defaultName));
    }

    /**
     * The Base64 and Path getters of a slot read two separate keys; either, both or neither may be
     * set.
     */
    public String getBackDefaultImgBase64() {
        return text("backDefaultImgBase64");
    }

    public String getBackDefaultImgPath() {
        return text("backDefaultImgPath");
    }

    public String getChooseEnterIconBase64() {
        return text("chooseEnterIconBase64");
    }

    public String getChooseEnterIconPath() {
        return text("chooseEnterIconPath");
    }

    public String getCleanIconBase64() {
        return text("cleanIconBase64");
    }

    public String getCleanIconPath() {
        return text("cleanIconPath");
    }

    public String getDialogIdentifyFailExitIconBase64() {
        return text("dialogIdentifyFailExitIconBase64");
    }

    public String getDialogIdentifyFailExitIconPath() {
        return text("dialogIdentifyFailExitIconPath");
    }

    public String getDialogIdentifyFailImgBase64() {
        return text("dialogIdentifyFailImgBase64");
    }

    public String getDialogIdentifyFailImgPath() {
        return text("dialogIdentifyFailImgPath");
    }

    public String getExitIconBase64() {
        return text("exitIconBase64");
    }

    public String getExitIconPath() {
        return text("exitIconPath");
    }

    public String getFlashOffIconBase64() {
        return text("flashOffIconBase64");
    }

    public String getFlashOffIconPath() {
        return text("flashOffIconPath");
    }

    public String getFlashOnIconBase64() {
        return text("flashOnIconBase64");
    }

    public String getFlashOnIconPath() {
        return text("flashOnIconPath");
    }

    /**
     * The front and back default images are separate slots, and neither falls back to the other.
     */
    public String getFrontDefaultImgBase64() {
        return text("frontDefaultImgBase64");
    }

    public String getFrontDefaultImgPath() {
        return text("frontDefaultImgPath");
    }

    public String getInfoNoticeIconBase64() {
        return text("infoNoticeIconBase64");
    }

    public String getInfoNoticeIconPath() {
        return text("infoNoticeIconPath");
    }

    /**
     * The liveness image and the liveness loading image are likewise independent keys.
     */
    public String getLivenessImgBase64() {
        return text("livenessImgBase64");
    }

    public String getLivenessImgPath() {
        return text("livenessImgPath");
    }

    public String getLivenessLoadingImgBase64() {
        return text("livenessLoadingImgBase64");
    }

    public String getLivenessLoadingImgPath() {
        return text("livenessLoadingImgPath");
    }

    public String getPhotoConfirmIconBase64() {
        return text("photoConfirmIconBase64");
    }

    public String getPhotoConfirmIconPath() {
        return text("photoConfirmIconPath");
    }

    public String getPhotoRetakeIconBase64() {
        return text("photoRetakeIconBase64");
    }

    public String getPhotoRetakeIconPath() {
        return text("photoRetakeIconPath");
    }

    /**
     * The three stage backgrounds (default, done, selected) have no fallback between them, so an
     * unset one returns null.
     */
    public String getStageDefaultBgBase64() {
        return text("stageDefaultBgBase64");
    }

    public String getStageDefaultBgPath() {
        return text("stageDefaultBgPath");
    }

    public String getStageDoneBgBase64() {
        return text("stageDoneBgBase64");
    }

    public String getStageDoneBgPath() {
        return text("stageDoneBgPath");
    }

    public String getStageSelectedBgBase64() {
        return text("stageSelectedBgBase64");
    }

    public String getStageSelectedBgPath() {
        return text("stageSelectedBgPath");
    }

    public String getTakeEnterIconBase64() {
        return text("takeEnterIconBase64");
    }

    public String getTakeEnterIconPath() {
        return text("takeEnterIconPath");
    }

    public String getTakePhotoExitIconBase64() {
        return text("takePhotoExitIconBase64");
    }

    public String getTakePhotoExitIconPath() {
        return text("takePhotoExitIconPath");
    }

    /**
     * The capture button and its exit icon are separate keys from the take-request page's exit
     * icon.
     */
    public String getTakePhotoIconBase64() {
        return text("takePhotoIconBase64");
    }

    public String getTakePhotoIconPath() {
        return text("takePhotoIconPath");
    }

    public String getTakeRequestExitIconBase64() {
        return text("takeRequestExitIconBase64");
    }

    public String getTakeRequestExitIconPath() {
        return text("takeRequestExitIconPath");
    }

    public String getTakeRequestImgBase64() {
        return text("takeRequestImgBase64");
    }

    public String getTakeRequestImgPath() {
        return text("takeRequestImgPath");
    }

    /**
     * From here on, each color getter gets its fallback from the caller. For example, an absent
     * "bottomTipsColor" passes null and defaultRes to parseColor.
     */
    public int getBottomTipsColor(Context context, int defaultRes) {
        return color(context, "bottomTipsColor", defaultRes);
    }

    public int getChooseCancelColor(Context context, int defaultRes) {
        return color(context, "chooseCancelColor", defaultRes);
    }

    public int getChooseFromAlbumColor(Context context, int defaultRes) {
        return color(context, "chooseFromAlbumColor", defaultRes);
    }

    public int getChooseTakePhotoColor(Context context, int defaultRes) {
        return color(context, "chooseTakePhotoColor", defaultRes);
    }

    public int getDialogIdentifyFailConfirmColor(Context context, int defaultRes) {
        return color(context, "dialogIdentifyFailConfirmColor", defaultRes);
    }

    public int getDialogIdentifyFailHintColor(Context context, int defaultRes) {
        return color(context, "dialogIdentifyFailHintColor", defaultRes);
    }

    public int getDialogIdentifyFailTitleColor(Context context, int defaultRes) {
        return color(context, "dialogIdentifyFailTitleColor", defaultRes);
    }

    public int getDialogIdentifyFailTxtColor(Context context, int defaultRes) {
        return color(context, "dialogIdentifyFailTxtColor", defaultRes);
    }

    public int getInfoCertNameColor(Context context, int defaultRes) {
        return color(context, "infoCertNameColor", defaultRes);
    }

    public int getInfoCertNoColor(Context context, int defaultRes) {
        return color(context, "infoCertNoColor", defaultRes);
    }

    public int getInfoDividerColor(Context context, int defaultRes) {
        return color(context, "infoDividerColor", defaultRes);
    }

    public int getInfoHintColor(Context context, int defaultRes) {
        return color(context, "infoHintColor", defaultRes);
    }

    public int getInfoNoticeTxtColor(Context context, int defaultRes) {
        return color(context, "infoNoticeTxtColor", defaultRes);
    }

    public int getInfoPageBgColor(Context context, int defaultRes) {
        return color(context, "infoPageBgColor", defaultRes);
    }

    public int getInfoTipsColor(Context context, int defaultRes) {
        return color(context, "infoTipsColor", defaultRes);
    }

    public int getLivenessMsgColor(Context context, int defaultRes) {
        return color(context, "livenessMsgColor", defaultRes);
    }

    public int getLivenessTipsColor(Context context, int defaultRes) {
        return color(context, "livenessTipsColor", defaultRes);
    }

    /**
     * The enabled and disabled next-button colors are independent; setting nextBgColor leaves
     * nextDisableBgColor at its own value or fallback.
     */
    public int getNextBgColor(Context context, int defaultRes) {
        return color(context, "nextBgColor", defaultRes);
    }

    public int getNextDisableBgColor(Context context, int defaultRes) {
        return color(context, "nextDisableBgColor", defaultRes);
    }

    public int getNextDisableTxtColor(Context context, int defaultRes) {
        return color(context, "nextDisableTxtColor", defaultRes);
    }

    public int getNextTxtColor(Context context, int defaultRes) {
        return color(context, "nextTxtColor", defaultRes);
    }

    public int getOcrActionSheetMaskColor(Context context, int defaultRes) {
        return color(context, "ocrActionSheetMaskColor", defaultRes);
    }

    public int getResultCertNameColor(Context context, int defaultRes) {
        return color(context, "resultCertNameColor", defaultRes);
    }

    public int getResultCertNoColor(Context context, int defaultRes) {
        return color(context, "resultCertNoColor", defaultRes);
    }

    public int getStageDefaultTxtColor(Context context, int defaultRes) {
        return color(context, "stageDefaultTxtColor", defaultRes);
    }

    /**
     * The stage line colors are apart from the stage text colors below.
     */
    public int getStageLineDefaultColor(Context context, int defaultRes) {
        return color(context, "stageLineDefaultColor", defaultRes);
    }

    public int getStageLineSelectedColor(Context context, int defaultRes) {
        return color(context, "stageLineSelectedColor", defaultRes);
    }

    public int getStageSelectedTxtColor(Context context, int defaultRes) {
        return color(context, "stageSelectedTxtColor", defaultRes);
    }

    public int getTakePhotoTipColor(Context context, int defaultRes) {
        return color(context, "takePhotoTipColor", defaultRes);
    }

    public int getTakeRequestColor(Context context, int defaultRes) {
        return color(context, "takeRequestColor", defaultRes);
    }

    public int getTakeRequestTitleColor(Context context, int defaultRes) {
        return color(context, "takeRequestTitleColor", defaultRes);
    }

    /**
     * The key is "dialogExit", which drops the Config ending of the getter's name, unlike the
     * other keys in this class.
     */
    public ViewUtil.DialogConfig getDialogExitConfig(Context context) {
        return dialog("dialogExit");
    }

    /**
     * Reads "dialogFailTooMany". When it is not a JSON object, a default DialogConfig comes back.
     */
    public ViewUtil.DialogConfig getDialogFailTooManyConfig(Context context) {
        return dialog("dialogFailTooMany");
    }

    /**
     * Reads "dialogNetworkErr", which follows the same rule as the other dialogs.
     */
    public ViewUtil.DialogConfig getDialogNetworkErrConfig(Context context) {
        return dialog("dialogNetworkErr");
    }

    /**
     * Reads "dialogNoPermission"; as with every dialog getter, the result depends only on the map.
     */
    public ViewUtil.DialogConfig getDialogNoPermissionConfig(Context context) {
        return dialog("dialogNoPermission");
    }
}
