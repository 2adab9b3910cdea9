/*
 * View callback that receives a list of CandidateBean entries to show on screen.
 */
package com.ixdetor.xmfforb.ui.mine.view;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.CandidateBean;

import java.util.List;

public interface CandidateView extends BaseView {
    void showCandidates(List<CandidateBean> candidateBeans);
}
