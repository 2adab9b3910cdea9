package com.veldavan.face.config;

/**
 * Camera settings for a range of API levels, both ends included. The default covers every level.
 */
public class DeviceSetting {
    private int minApiLevel = 0;
    private int maxApiLevel = Integer.MAX_VALUE;

    public int getMinApiLevel() {
        return minApiLevel;
    }

    public void setMinApiLevel(int minApiLevel) {
        this.minApiLevel = minApiLevel;
    }

    public int getMaxApiLevel() {
        return maxApiLevel;
    }

    public void setMaxApiLevel(int maxApiLevel) {
        this.maxApiLevel = maxApiLevel;
    }
}
