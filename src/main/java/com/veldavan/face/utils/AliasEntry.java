/*
 * Drains an input stream through a 4 KB buffer into memory, then decodes all the bytes as UTF-8
 * text.
 */
package com.veldavan.face.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AliasEntry {
    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readAsString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            // Decoding only after the whole stream is read keeps multi-byte characters that were
            // split across buffer reads intact.
            return new String(os.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Also runs when a read fails, so the stream is closed before the IOException
            // propagates.
            in.close();
        }
    }
}
