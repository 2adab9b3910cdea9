/*
 * Drives one chat screen from the ChatInfo argument. initView splits a one-to-one chat's id into
 * chatMemberID and chatUserID, rewrites the id to their joined form, adds the header fragment for
 * the side that UserInfo.isTob gives, and wires the buttons; initData then loads the header data
 * through loadChatInfo. The loaded ChatbaseInfoBean is kept in mBaseInfo. Sending a position card,
 * opening a position card, changing position and reporting sensitive words all read it, so each
 * behaves differently until it arrives. An EventBus registration held from onCreate to onDestroy
 * reloads that data when an interview changes.
 */
package com.tencent.qcloud.tim.demo.chat;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.demo.group.GroupMembersInfoActivity;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.SensitiveWordsBean;
import com.tencent.qcloud.tim.uikit.utils.SensitiveUtils;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseFragment;
import com.ixdetor.xmfforb.bean.ChatbaseInfoBean;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.cui.home.CHomeDetailActivity;
import com.ixdetor.xmfforb.cui.message.CMeetDetailActivity;
import com.ixdetor.xmfforb.ui.home.BCandidateDeailActivity;
import com.ixdetor.xmfforb.ui.home.contract.BCreateContractStepOneActivity;
import com.ixdetor.xmfforb.ui.message.BChangePositionActivity;
import com.ixdetor.xmfforb.ui.message.BMeetDetailActivity;
import com.ixdetor.xmfforb.ui.message.presenter.ChatPresenter;
import com.ixdetor.xmfforb.ui.message.view.ChatView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A chat with a candidate (employer side) or a company (employee side), or a group chat. Above
 * the messages the employer sees the candidate's resume and the employee the position the chat is
 * about; below them the input sends text (with the sensitive-word notice), common words, and the
 * employer's position or the employee's resume as a card; the employer also starts a first
 * contract with the candidate there.
 */
public class ChatFragment extends PBaseFragment<ChatPresenter> implements ChatView {

    /** MessageCustom.actionType of a resume card (an employee's resume). */
    public static final int ACTION_RESUME = 2;
    /** MessageCustom.actionType of a position card (the position the chat is about). */
    public static final int ACTION_POSITION = 4;

    /**
     * Read from the arguments in initView; for a one-to-one chat its id is rewritten there before
     * the ChatLayout gets it.
     */
    private ChatInfo mChatInfo;
    private TitleBarLayout mTitleBar;
    private ChatLayout mChatLayout;
    private EditText mInputText;
    private View mMoreLayout;
    /**
     * Exists only on the employer side of a one-to-one chat; showChatInfo passes the loaded data
     * to whichever header fragment exists.
     */
    private ResumeFragment mResumeFragment;
    /**
     * Exists only on the employee side; in a group chat both header fields stay null.
     */
    private PositionFragment mPositionFragment;
    /**
     * Created and added on the first toggleCommonWords call, then kept; later calls only flip the
     * container's visibility.
     */
    private CommonWordsFragment mCommonWordsFragment;
    /**
     * Null until a load succeeds, and always null in a group chat, which loads nothing.
     */
    private ChatbaseInfoBean mBaseInfo;
    /** The other side: its company (0 for an employee) and its user. */
    private int chatMemberID;
    /**
     * Both ids stay 0 in a group chat, since only the one-to-one branch of initView sets them.
     */
    private int chatUserID;

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // Must be present: getChatName below dereferences it.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        mTitleBar = view.findViewById(R.id.chat_title_bar);
        mChatLayout = view.findViewById(R.id.chat_layout);
        mInputText = view.findViewById(R.id.chat_message_input);
        mMoreLayout = view.findViewById(R.id.chat_more_layout);
        TextView cardButton = view.findViewById(R.id.chat_card_btn);

        mTitleBar.setTitle(mChatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(v -> getActivity().finish());
        // A group chat gets a members button instead of a card button, and no header fragment or
        // id rewrite.
        if (isGroup()) {
            mTitleBar.setTitle(getString(R.string.chat_group_members), ITitleBarLayout.POSITION.RIGHT);
            mTitleBar.setOnRightClickListener(v -> openGroupMembers());
            cardButton.setVisibility(View.GONE);
        } else {
            // "<memberID>_<userID>" of a company's user, or the userID of an employee, whose IM
            // account is "0_<userID>"
            String[] ids = mChatInfo.getId().split("_");
            // For "12_345" the parts are ["12", "345"], giving chatUserID 345 and chatMemberID 12.
            // For "345" there is one part, so chatMemberID is 0 and the id becomes "0_345".
            // Non-numeric parts make parseInt throw.
            chatUserID = Integer.parseInt(ids[ids.length - 1]);
            chatMemberID = ids.length > 1 ? Integer.parseInt(ids[0]) : 0;
            // setChatInfo below hands the ChatLayout this rewritten id, so messages go to the
            // joined account form even when the argument held the bare userID.
            mChatInfo.setId(chatMemberID + "_" + chatUserID);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (UserInfo.getInstance().isTob()) {
                mResumeFragment = new ResumeFragment();
                transaction.add(R.id.chat_header_layout, mResumeFragment);
                mTitleBar.setTitle(getString(R.string.chat_change_position), ITitleBarLayout.POSITION.RIGHT);
                mTitleBar.setOnRightClickListener(v -> openChangePosition());
                cardButton.setText(R.string.chat_send_position);
                // step one with the candidate alone makes a fresh contract (renewal hands it the old one too)
                View contractButton = view.findViewById(R.id.chat_contract_btn);
                contractButton.setVisibility(View.VISIBLE);
                // Step one receives only the peer's userID, as "uid".
                contractButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), BCreateContractStepOneActivity.class)
                        .putExtra("uid", chatUserID)));
            } else {
                mPositionFragment = new PositionFragment();
                transaction.add(R.id.chat_header_layout, mPositionFragment);
                cardButton.setText(R.string.chat_send_resume);
            }
            transaction.commit();
            // The same button sends a position card on the employer side and a resume card on the
            // employee side; sendCard branches on isTob again.
            cardButton.setOnClickListener(v -> sendCard());
        }
        // Clicks on custom-message cards in the list go to openCard with the message and its
        // MessageCustom.
        mChatLayout.getAdapter().setOnCustomMessageClickListener(this::openCard);
        mChatLayout.setChatInfo(mChatInfo);
        view.findViewById(R.id.send_btn).setOnClickListener(v -> sendText());
        view.findViewById(R.id.chat_common_words_btn).setOnClickListener(v -> toggleCommonWords());
    }

    @Override
    protected void initData() {
        // Relies on initView having set chatUserID and chatMemberID, which loadChatInfo sends.
        loadChatInfo();
    }

    private boolean isGroup() {
        return mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    /** The header: the candidate's resume (employer side) or the chat's position (employee side). */
    private void loadChatInfo() {
        // Group chats show no header, so nothing is requested.
        if (isGroup()) {
            return;
        }
        // Both paths send the peer's userID and the signed-in memberID and userID from SPUtils;
        // only the employee path adds the peer's chatMemberID.
        Map<String, Object> map = new HashMap<>();
        map.put("chatUserID", chatUserID);
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        if (UserInfo.getInstance().isTob()) {
            // The employer path hands this map, as it stands, to ChatPresenter.
            mPresenter.loadChatInfo(map);
            return;
        }
        map.put("chatMemberID", chatMemberID);
        ApiClient.getDefaultInstance().getApiService().getCDailogueInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only a result with code BaseContent.basecode and non-null data reaches
                    // showChatInfo. Any other result, and any error, leaves mBaseInfo as it was,
                    // which is null on the first load.
                    if (result.getCode() == BaseContent.basecode && result.getData() != null) {
                        showChatInfo(result.getData());
                    }
                }, error -> {
                });
    }

    @Override
    public void showChatInfo(ChatbaseInfoBean chatbaseInfo) {
        // Stored before the header update, so the card, report and position actions see the latest
        // data.
        mBaseInfo = chatbaseInfo;
        if (mResumeFragment != null) {
            mResumeFragment.setData(chatbaseInfo);
        } else if (mPositionFragment != null) {
            mPositionFragment.setData(chatbaseInfo);
        }
    }

    @Override
    public void showJobs(List<JobBean> list) {

    }

    @Override
    public void showSubmitResult(Object object) {

    }

    /** Sends the typed text; a sensitive word, phone number or e-mail in it adds the notice and is reported. */
    private void sendText() {
        // Trimmed first, so whitespace-only input sends nothing and leaves the field as typed.
        String text = mInputText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The message goes out before the check, so a match never blocks it; the check only adds a
        // local tip and a report.
        mChatLayout.sendMessage(MessageInfoUtil.buildTextMessage(text), false);
        mInputText.setText("");

        // The sensitive-word list is tried first, and its match supplies the word, type and
        // notice.
        SensitiveWordsBean sensitive = SensitiveUtils.getInstance().MatchingSensitive(text);
        String word;
        int type;
        String notice;
        if (sensitive != null) {
            word = sensitive.getWord();
            type = sensitive.getType();
            notice = sensitive.getNotice();
        } else {
            // Without a listed word, a phone number is looked for, then an e-mail address; an
            // empty result from both ends the method with no tip or report.
            word = SensitiveUtils.checkCellphone(text);
            if (word.isEmpty()) {
                word = SensitiveUtils.checkEmail(text);
            }
            if (word.isEmpty()) {
                return;
            }
            // A phone number or e-mail is reported as type 1, with the app's own contact notice.
            type = 1;
            notice = getString(R.string.chat_sensitive_contact);
        }
        // The tip goes into the list through addMessageInfo, unlike the text above, which goes
        // through sendMessage.
        mChatLayout.addMessageInfo(MessageInfoUtil.buildTipsMessage(notice));
        reportSensitive(word, type);
    }

    private void reportSensitive(String word, int type) {
        Map<String, Object> map = new HashMap<>();
        // dialogueID is 0 when the header data has not loaded.
        map.put("dialogueID", mBaseInfo == null ? 0 : mBaseInfo.getDialogueID());
        map.put("memberID", SPUtils.getInt("memberID"));
        map.put("userID", SPUtils.getInt("userID"));
        map.put("chatMemberID", chatMemberID);
        map.put("chatUserID", chatUserID);
        map.put("word", word);
        map.put("type", type);
        // The report runs on the io scheduler with no observeOn, and both its result and any error
        // are ignored.
        ApiClient.getDefaultInstance().getApiService().setSensitiveStatus(map)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, error -> {
                });
    }

    /** The employer sends the chat's position, the employee the resume, as a card. */
    private void sendCard() {
        MessageCustom custom = new MessageCustom();
        custom.status = 1;
        // On a resume card, this own userID is what openCard later opens as the candidate's "uid".
        custom.chatUserID = SPUtils.getInt("userID");
        if (UserInfo.getInstance().isTob()) {
            // The employer can send a position only once loaded data names one; a memberJobID of 0
            // counts as none and shows a toast.
            if (mBaseInfo == null || mBaseInfo.getMemberJobID() == 0) {
                showToast(getString(R.string.chat_no_position));
                return;
            }
            custom.actionType = ACTION_POSITION;
            // The employee's resume card carries only the userID, while the position card also
            // carries the own memberID.
            custom.chatMemberID = SPUtils.getInt("memberID");
        } else {
            custom.actionType = ACTION_RESUME;
        }
        mChatLayout.sendMessage(MessageInfoUtil.buildCustomMessage(custom), false);
    }

    /** An interview card opens its detail; the peer's resume or position card opens the resume or the position. */
    private void openCard(MessageInfo info, MessageCustom custom) {
        boolean tob = UserInfo.getInstance().isTob();
        // Both sides' interview detail screens get this chat's peer ids, not any fields of the
        // card.
        if (custom.actionType == 1) {
            if (tob) {
                startActivity(new Intent(getActivity(), BMeetDetailActivity.class).putExtra("chatUserID", chatUserID));
            } else {
                startActivity(new Intent(getActivity(), CMeetDetailActivity.class)
                        .putExtra("chatUserID", chatUserID).putExtra("chatMemberID", chatMemberID));
            }
        } else if (custom.actionType == ACTION_RESUME && !info.isSelf()) {
            startActivity(new Intent(getActivity(), BCandidateDeailActivity.class).putExtra("uid", custom.chatUserID));
        } else if (custom.actionType == ACTION_POSITION && !info.isSelf() && mBaseInfo != null) {
            startActivity(new Intent(getActivity(), CHomeDetailActivity.class)
                    .putExtra("memberID", mBaseInfo.getMemberID())
                    .putExtra("jobID", mBaseInfo.getMemberJobID()));
        }
    }

    private void toggleCommonWords() {
        if (mCommonWordsFragment == null) {
            mCommonWordsFragment = new CommonWordsFragment();
            mCommonWordsFragment.setChatLayout(mChatLayout);
            // commitNow adds the fragment synchronously, so it is in place when the line below
            // changes the container's visibility.
            getChildFragmentManager().beginTransaction().add(R.id.chat_more_layout, mCommonWordsFragment).commitNow();
        }
        mMoreLayout.setVisibility(mMoreLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void openGroupMembers() {
        GroupInfo groupInfo = new GroupInfo();
        // Only the id is set on the GroupInfo, and for a group it is the conversation id, left
        // unrewritten by initView.
        groupInfo.setGroupid(mChatInfo.getId());
        startActivity(new Intent(getActivity(), GroupMembersInfoActivity.class).putExtra("groupInfo", groupInfo));
    }

    private void openChangePosition() {
        // Nothing opens until the header data has loaded, since the dialogue id and position come
        // from it.
        if (mBaseInfo == null) {
            return;
        }
        startActivity(new Intent(getActivity(), BChangePositionActivity.class)
                .putExtra("dialogueID", mBaseInfo.getDialogueID())
                .putExtra("position", mBaseInfo.getPosition()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the subscription spans the fragment's whole
        // life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // The layout leaves the chat while the view still exists, before super tears the view
        // down.
        mChatLayout.exitChat();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** An interview changed (invited, answered, moved): the header's meeting data is reloaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent<Class> event) {
        // Only the interview-refresh code addressed to ChatFragment.class triggers a reload; other
        // events are ignored.
        if (event != null && event.getObject() == ChatFragment.class && event.getCode() == BaseContent.REFRESH_MEET_DATA) {
            loadChatInfo();
        }
    }
}
