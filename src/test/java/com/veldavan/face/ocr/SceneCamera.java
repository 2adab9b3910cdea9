package com.veldavan.face.ocr;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * Robolectric's camera, whose pictures show the scene in front of the lens: a JPEG, or nothing
 * (an empty picture, as the plain ShadowCamera takes).
 */
@Implements(Camera.class)
public class SceneCamera extends ShadowCamera {
    public static byte[] scene;

    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (jpeg != null) {
            jpeg.onPictureTaken(scene == null ? new byte[0] : scene, camera);
        }
    }

    /**
     * A 640x480 photo of a card held in the camera page's frame; its QR code carries the card's
     * fields as JSON.
     */
    public static byte[] card(String fieldsJson) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(fieldsJson, BarcodeFormat.QR_CODE, 150, 150,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage photo = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 480; y++) {
                int cx = x - 75;
                int cy = y - 120;
                boolean dark = cx >= 0 && cy >= 0 && cx < 150 && cy < 150 && code.get(cx, cy);
                photo.setRGB(x, y, dark ? 0x000000 : 0xF4F4F0);
            }
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ImageIO.write(photo, "jpg", os);
        return os.toByteArray();
    }
}
