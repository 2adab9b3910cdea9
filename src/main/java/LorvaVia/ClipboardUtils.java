/*
 * Copies plain text to the system clipboard and reads it back, each method fetching the
 * ClipboardManager through ZhyApplication's application context on every call.
 */
package LorvaVia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.ixdetor.xmfforb.ZhyApplication;

public class ClipboardUtils {


    /**
     * 复制到剪贴板
     */
    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) ZhyApplication.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The null label gives the clip no description; only the text matters to getClipContent.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * 从剪贴板获取内容
     */
    public static String getClipContent() {

        ClipboardManager clipboard = (ClipboardManager) ZhyApplication.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item is read; a missing clip, a non-text item or empty text all end in
        // the empty string, never null.
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard
                .getPrimaryClip().getItemCount() > 0) {
            CharSequence addedText = clipboard.getPrimaryClip().getItemAt(0).getText();
            String addedTextString = addedText == null ? "" : addedText.toString();
            if (!TextUtils.isEmpty(addedTextString)) {
                return addedTextString;
            }
        }
        return "";
    }
}
