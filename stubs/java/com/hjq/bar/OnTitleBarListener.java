// Stand-in for the TitleBar library (com.hjq.bar), which no registry serves: the click listener of
// TitleBar's three items.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    default void onLeftClick(View view) {}

    default void onTitleClick(View view) {}

    default void onRightClick(View view) {}
}
