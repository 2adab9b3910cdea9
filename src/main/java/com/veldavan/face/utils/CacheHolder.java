package com.veldavan.face.utils;

import java.util.UUID;

public class CacheHolder {
    /**
     * A new random id of 32 hex digits.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
