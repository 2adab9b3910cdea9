/*
 * Picks a color resource id for a label by taking the CRC32 of its default-charset bytes modulo
 * seven, so equal labels get equal colors.
 */
package LorvaVia;

import android.util.Log;

import com.ixdetor.xmfforb.R;

import java.util.zip.CRC32;

public class CRC32Utils {

    private static int[] randomColor = new int[]{R.color.pink_FFFF8082,
            R.color.blue_FF2196f3,R.color.orange_FFFF9800, R.color.red_FFE91E63,R.color.green_FF4CAF69,
            R.color.yellow_FFFF2115,
            R.color.purple_FF
           };

    /**
     * 随机生成颜色空间
     * @param str 用户的label
     * @return int
     */
    public static int crc32(String str) {
        CRC32 crc32 = new CRC32();
        crc32.update(str.getBytes());
        long rapom = crc32.getValue();
        Log.i("TAG", "crc32: "+rapom);
        // getValue is unsigned, so the remainder stays in 0..6, one slot per array entry.
        int index =  (int) (rapom%7);
        return randomColor[index];

    }
}
