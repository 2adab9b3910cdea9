package com.tencent.qcloud.tim.uikit.base;

/** A title bar with a left, a middle and a right title. */
public interface ITitleBarLayout {

    void setTitle(String title, POSITION position);

    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }
}
