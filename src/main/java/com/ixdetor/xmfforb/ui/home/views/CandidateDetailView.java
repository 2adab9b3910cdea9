/*
 * Callbacks that deliver candidate detail screen results: the candidate's details, a contract
 * token, status and info responses as untyped objects, a new chat, and chat base info.
 */
package com.ixdetor.xmfforb.ui.home.views;

import com.ixdetor.xmfforb.base.mvp.BaseView;
import com.ixdetor.xmfforb.bean.CandidateDetailBean;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.ContractTokenBean;
import com.ixdetor.xmfforb.bean.NewChatBean;

public interface CandidateDetailView extends BaseView {

    void showCandidateDetail(CandidateDetailBean bean);

    void showContractToken(ContractTokenBean bean);

    void showStatus(Object ob);

    void showInfo(Object ob);

    void showNewChat(NewChatBean bean);

    void showChatbaseInfo(ChatbaseInfoBean bean);

}
