/*
 * Builds ACTION_VIEW intents that hand a local file to another app under a fixed MIME type, using
 * a FileProvider content uri when one is configured.
 */
package LorvaVia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 功能 ：用其他应用打开本地附件
 */
public class OpenFiles {

    /**
     * 文件的 content:// 地址（需在清单中声明 authority 为 包名.fileprovider 的 FileProvider）；未声明时用 file:// 地址
     */
    private static Uri getUri(Context context, String path) {
        File file = new File(path);
        try {
            // The authority is built from the package name, so it has to match the provider
            // declared in the manifest.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    private static Intent getViewIntent(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(context, path), type);
        return intent;
    }

    public static Intent getPdfFileIntent(Context context, String path) {
        return getViewIntent(context, path, "application/pdf");
    }

    public static Intent getWordFileIntent(Context context, String path) {
        return getViewIntent(context, path, "application/msword");
    }
}
