/*
 * Holds one NV21 frame with its size and rotation, plus collected face attributes, and turns the
 * frame into a rotated, optionally mirrored bitmap and then bytes. toBitmap caches its result, so
 * encodeJpeg keeps returning bytes of the same bitmap until reset() clears the cache. A new frame
 * is therefore encoded only after reset(). The cache is guarded by the instance lock shared by
 * toBitmap and reset.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.veldavan.face.utils.BitmapUtil;
import com.veldavan.face.utils.ImageSizeUtil;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;
import com.veldavan.toyger.base.face.ToygerFaceAttr;

import app.camera.preview.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class FrameEncoder {

    /**
     * Shared instance returned by getInstance; the constructor is public, so other instances can
     * also exist.
     */
    public static FrameEncoder instance = new FrameEncoder();

    public static FrameEncoder getInstance() {
        return instance;
    }

    public byte[] yuvData;
    public int width;
    public int height;
    public int rotation;

    public ArrayList<ToygerFaceAttr> faceAttrs;

    public byte[] jpegCache;
    public ToygerFaceAttr bestAttr;

    public Bitmap cachedBitmap = null;

    /**
     * Any cached bitmap is returned as is, and the arguments are ignored. reset() clears
     * cachedBitmap, so the next call after it decodes a new frame.
     */
    public final synchronized Bitmap toBitmap(byte[] data, int width, int height, int rotation, boolean mirror) {
        if (cachedBitmap != null) {
            return cachedBitmap;
        }
        // A null buffer or zero size returns null and caches nothing.
        if (null == data || 0 == width || 0 == height) {
            return null;
        }
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // The frame is compressed to a full-frame JPEG at quality 100 because BitmapFactory
            // decodes JPEG but not raw NV21.
            YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
            yuv.compressToJpeg(new Rect(0, 0, width, height), 100, os);
            byte[] jpegData = os.toByteArray();
            BitmapFactory.Options imageOptions = new BitmapFactory.Options();
            // The first decode reads only the bounds. These feed calculateInSampleSize with half
            // the frame size as its target before the real ARGB_8888 decode.
            imageOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, imageOptions);
            imageOptions.inSampleSize = ImageSizeUtil.calculateInSampleSize(imageOptions, imageOptions.outWidth / 2, imageOptions.outHeight / 2);
            imageOptions.inJustDecodeBounds = false;
            imageOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            imageOptions.inPurgeable = true;
            imageOptions.inInputShareable = true;
            Bitmap tempBitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, imageOptions);
            if (null == tempBitmap) {
                return null;
            }
            final Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            // Bitmap.createBitmap may return its source when the transform changes nothing, as
            // with rotation 0, so each recycle below first checks identity.
            Bitmap rotatedBitmap =
                    Bitmap.createBitmap(
                            tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, false);
            if (mirror) {
                // The matrix negates x, flipping the image left to right.
                final float[] mirrorY = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
                final Matrix matrixMirrorY = new Matrix();
                matrixMirrorY.setValues(mirrorY);
                final Bitmap rotatedBitmap2 =
                        Bitmap.createBitmap(
                                rotatedBitmap,
                                0,
                                0,
                                rotatedBitmap.getWidth(),
                                rotatedBitmap.getHeight(),
                                matrixMirrorY,
                                true);
                if (rotatedBitmap != rotatedBitmap2) {
                    rotatedBitmap.recycle();
                }
                rotatedBitmap = rotatedBitmap2;
            }
            // The isRecycled check covers rotation 0 with mirror on. There rotatedBitmap starts as
            // tempBitmap, the mirror step recycles it and replaces rotatedBitmap, so tempBitmap
            // now differs but is already recycled.
            if (tempBitmap != rotatedBitmap) {
                if (!tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }
            }
            final Bitmap flippedRotatedBitmap = ImageUtils.adjustBitmap(rotatedBitmap);
            if (flippedRotatedBitmap != rotatedBitmap) {
                if (!rotatedBitmap.isRecycled()) {
                    rotatedBitmap.recycle();
                }
            }
            cachedBitmap = flippedRotatedBitmap;
            return cachedBitmap;
        } catch (Exception e) {
            //do nothing here
        }
        return cachedBitmap;
    }

    public byte[] encodeJpeg() {
        // Uses the stored frame fields with mirroring always on; returns null when there is no
        // frame or decoding failed.
        Bitmap bitmap = toBitmap(yuvData, width, height, rotation, true);
        if (null != bitmap) {
            return BitmapUtil.toBytes(bitmap);
        } else {
            return null;
        }
    }

    public void reset() {
        // Clearing before replacing also empties the old list for anyone still holding a reference
        // to it.
        if (null != faceAttrs) faceAttrs.clear();
        faceAttrs = new ArrayList<ToygerFaceAttr>();
        jpegCache = null;
        bestAttr = null;
        // Only the bitmap cache is cleared under the lock, so it cannot change while toBitmap is
        // running.
        synchronized (this) {
            cachedBitmap = null;
        }
    }

    /**
     * Joins each attribute's toString with commas inside brackets: two attributes give "[a,b]",
     * and a null or empty list gives "[]".
     */
    public String describeAttrs() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (null != faceAttrs) {
            for (int i = 0; i < faceAttrs.size(); ++i) {
                TGFaceAttr attr = faceAttrs.get(i);
                if (i != 0) sb.append(",");
                sb.append(attr.toString());
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Does the same as reset().
     */
    public void release() {
        reset();
    }

}
