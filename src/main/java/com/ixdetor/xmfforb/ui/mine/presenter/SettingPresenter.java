/*
 * Binds a BaseMineView to BasePresenter and adds no requests of its own.
 */
package com.ixdetor.xmfforb.ui.mine.presenter;

import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.ui.mine.view.BaseMineView;

public class SettingPresenter extends BasePresenter<BaseMineView> {

    public SettingPresenter(BaseMineView baseView) {
        super(baseView);
    }
}
