/*
 * Holds one shared set of captured images, frames, video and extras for a verification run,
 * created lazily through a double-checked singleton. reset() clears the capture fields and drops
 * the instance, so the next getInstance() builds a fresh object, while callers still holding the
 * old reference keep a cleared one.
 */
package app.image;

import java.util.List;
import java.util.Map;

public class FaceDataCache {
    private static volatile FaceDataCache instance;

    public String sessionToken;
    public byte[] frontImage;
    public byte[] backImage;
    public byte[] faceImage;
    public List<byte[]> frames;
    public byte[] videoData;
    public String errorCode;
    public Map<String, Object> extras;

    /**
     * Reads the volatile field into a local first, so the common path reads it once and takes the
     * lock only while no instance exists.
     */
    public static FaceDataCache getInstance() {
        FaceDataCache result = instance;
        if (result == null) {
            synchronized (FaceDataCache.class) {
                result = instance;
                if (result == null) {
                    result = new FaceDataCache();
                    instance = result;
                }
            }
        }
        return result;
    }

    public void reset() {
        sessionToken = null;
        frontImage = null;
        backImage = null;
        faceImage = null;
        if (frames != null) {
            frames.clear();
        }
        frames = null;
        videoData = null;
        if (extras != null) {
            extras.clear();
        }
        // Clearing the instance under the class lock keeps getInstance() from handing out this
        // object after reset has started.
        synchronized (FaceDataCache.class) {
            instance = null;
        }
    }
}
