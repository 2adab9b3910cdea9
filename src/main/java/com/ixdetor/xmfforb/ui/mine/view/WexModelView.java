/*
 * View callback that receives a single WEXModel to display.
 */
package com.ixdetor.xmfforb.ui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.WEXModel;

public interface WexModelView extends BaseView{
    void showWexModel(WEXModel wexModel);
}
