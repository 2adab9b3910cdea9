/*
 * Reads a whole asset file into memory and decodes it as UTF-8 text.
 */
package LorvaVia;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 功能 ：读取 assets 下的 json 文件
 */
public class GetJsonDataUtils {

    /**
     * 返回文件的全部文本（UTF-8）；文件不存在或读取失败时返回 ""
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the asset stream on success and on failure alike.
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream, so each chunk of up to 4096 bytes is copied
            // until then.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // Decoding once, after all the bytes are in, keeps a multi-byte character split across two
        // buffers from being corrupted.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
