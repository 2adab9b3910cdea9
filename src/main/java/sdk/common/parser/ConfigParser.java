package sdk.common.parser;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import com.veldavan.face.utils.AliasEntry;

/**
 * Reads a config class from the app's asset named after it, e.g. DocConfig.json. Null when there
 * is no context, no such asset, or it is not valid JSON.
 */
public class ConfigParser {
    public static <T> T parse(Context context, Class<T> clazz) {
        if (context == null) {
            return null;
        }
        try {
            String json = AliasEntry.readAsString(context.getAssets().open(clazz.getSimpleName() + ".json"));
            return JSON.parseObject(json, clazz);
        } catch (Throwable t) {
            return null;
        }
    }
}
