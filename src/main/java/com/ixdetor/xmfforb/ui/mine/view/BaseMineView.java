/*
 * Empty view contract that adds no callbacks to BaseView.
 */
package com.ixdetor.xmfforb.ui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;

public interface BaseMineView extends BaseView {
}
