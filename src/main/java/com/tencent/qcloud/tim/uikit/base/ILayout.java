package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

/** A kit screen part with a title bar, placed inside a parent layout. */
public interface ILayout {

    TitleBarLayout getTitleBar();

    void setParentLayout(Object parent);
}
