/*
 * View callbacks for a map of named integer counts and an untyped result object.
 */
package com.ixdetor.xmfforb.ui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;

import java.util.Map;

public interface StatisticsView extends BaseView {
    void showCounts(Map<String, Integer> map);

    void showResult(Object obj);
}
