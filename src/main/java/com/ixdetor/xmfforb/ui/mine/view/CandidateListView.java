/*
 * View callback through which a presenter hands over a list of CandidateBean items to display.
 */
package com.ixdetor.xmfforb.ui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.CandidateBean;

import java.util.List;

public interface CandidateListView extends BaseView {
    void showCandidateList(List<CandidateBean> candidateBeanList);
}
