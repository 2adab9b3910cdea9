// Stand-in for the zxing scanner module's CaptureActivity (com.zxing.android), which no registry
// serves. There is no camera here, so it decodes, with the served zxing core, a picture it is
// given: the launching intent's data Uri, else its Intent.EXTRA_STREAM Uri, else the newest image
// in the app's Pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)). The text goes back under
// "codedContent" with RESULT_OK; RESULT_CANCELED when there is no picture or nothing decodes.
package com.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Unlike a camera scanner, which keeps a live preview open until a code is found or the user backs
 * out, this activity only shows a hint text. It sets its result and finishes inside onCreate, so
 * the caller gets RESULT_OK or RESULT_CANCELED without any user action.
 */
public class CaptureActivity extends Activity {

    private static final String TAG = "CaptureActivity";
    private static final String CODED_CONTENT = "codedContent";
    private static final int MAX_SIDE = 1600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("正在识别二维码…");
        setContentView(hint);

        String text = null;
        Uri picture = findPicture(getIntent());
        if (picture != null) {
            Bitmap bitmap = load(picture);
            if (bitmap != null) {
                text = decode(bitmap);
            }
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri findPicture(Intent intent) {
        if (intent.getData() != null) {
            return intent.getData();
        }
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream != null) {
            return stream;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest == null ? null : Uri.fromFile(newest);
    }

    /** Reads the picture, scaled down so that its longer side is at most MAX_SIDE. */
    private Bitmap load(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.w(TAG, "can't read " + uri, e);
            return null;
        }
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        for (BinaryBitmap binary : new BinaryBitmap[]{new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source))}) {
            try {
                Result result = reader.decode(binary, hints);
                return result.getText();
            } catch (NotFoundException e) {
                // try the next binarizer
            }
        }
        return null;
    }
}
