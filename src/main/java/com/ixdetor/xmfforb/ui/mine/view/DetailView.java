/*
 * View callbacks for showing an untyped detail object, an untyped summary, and a map of named
 * integer counts.
 */
package com.ixdetor.xmfforb.ui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;

import java.util.Map;

public interface DetailView extends BaseView{
    void showDetail(Object detail);
    void showSummary(Object summary);
    void showStatistics(Map<String,Integer> count);
}
