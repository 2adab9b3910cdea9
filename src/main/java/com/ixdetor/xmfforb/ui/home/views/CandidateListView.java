/*
 * Callback through which a view receives a loaded list of candidates.
 */
package com.ixdetor.xmfforb.ui.home.views;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.CandidateBean;

import java.util.List;

public interface CandidateListView extends BaseView {

    void showCandidates(List<CandidateBean> beans);

}
