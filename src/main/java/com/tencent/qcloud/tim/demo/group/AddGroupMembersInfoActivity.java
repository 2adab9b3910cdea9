/*
 * Lets the user pick contacts and invite them into a group passed in through the launching intent.
 * initView reads the GroupInfo extra and wires up the views. initData turns the group's member
 * details into the contact list and attaches a horizontal strip of selected avatars. Each change
 * in selection updates two parallel lists, one of IDs and one of contact beans; these drive the
 * submit button text and the strip. Submitting sends the ID list through GroupInfoProvider and
 * closes the screen on success.
 */
package com.tencent.qcloud.tim.demo.group;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.ixdetor.xmfforb.base.BaseActivity;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请成员界面
 */
public class AddGroupMembersInfoActivity extends BaseActivity {

    private ContactListView mContactListView;
    private TitleBarLayout mTitleBar;
    private Object mParentLayout;
    private GroupInfo mGroupInfo;
    /**
     * IDs of the contacts currently selected, kept in step with mInviteMembersList. This is the
     * list sent with the invite.
     */
    private List<String> mInviteMembers = new ArrayList<>();
    /**
     * Selected contact beans in the order they were picked. headerAdapter is built over this same
     * list instance and shows it.
     */
    private List<ContactItemBean> mInviteMembersList = new ArrayList<>();
    private HeaderAdapter headerAdapter;
    private RecyclerView rv_header;
    private TextView btn_submit;
    private View line1;

    private void submitInvite(View v) {
        // An empty selection stops here with a prompt, and no request is made.
        if (mInviteMembers == null || mInviteMembers.size() == 0) {
            ToastUtils.show("请选择您要添加的群成员");
            return;
        }

        GroupInfoProvider groupInfoProvider = new GroupInfoProvider();
        // inviteGroupMembers takes only the ID list, so the provider is given the target group
        // first.
        groupInfoProvider.loadGroupInfo(mGroupInfo);

        groupInfoProvider.inviteGroupMembers(mInviteMembers, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A String result from the provider is shown as it is. Any other result falls back
                // to the generic success text.
                if (data instanceof String) {
                    ToastUtils.show(data.toString());
                } else {
                    ToastUtils.show(getString(R.string.invite_suc));
                }
                // Both selection lists are cleared together so they stay in step before the screen
                // closes.
                mInviteMembers.clear();
                mInviteMembersList.clear();
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the selection and the screen stay open, and the failure text is shown
                // followed by the error code and message.
                ToastUtils.show(getString(R.string.invite_fail) + errCode + "=" + errMsg);

            }
        });

    }


    private void init() {
        btn_submit = findViewById(R.id.btn_submit);
        mTitleBar = findViewById(R.id.group_invite_title_bar);
        rv_header = findViewById(R.id.rv_header);
        line1 = findViewById(butterknife.R.id.line1);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.top_bar_bg_color));
        mTitleBar.setTitle("选择同事", ITitleBarLayout.POSITION.LEFT);
         mTitleBar.getRightTitle().setTextColor(getColor(R.color.black));
         mTitleBar.getLeftTitle().setTextColor(getColor(R.color.black));
        mTitleBar.getLeftTitle().setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);

        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mContactListView = findViewById(R.id.group_invite_member_list);
        mContactListView.loadDataSource(1);
        mContactListView.setOnSelectChangeListener(new ContactListView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(ContactItemBean contactBean, boolean isSelected) {
                // Selecting adds to both lists. Deselecting removes the first matching ID and the
                // matching bean, so the two lists keep the same length.
                if (isSelected) {
                    mInviteMembers.add(contactBean.getId());
                    mInviteMembersList.add(contactBean);
                } else {
                    mInviteMembers.remove(contactBean.getId());
                    mInviteMembersList.remove(contactBean);
                }
                // The button count comes from the ID list. For example, three selected contacts
                // give the confirm text followed by "（3）". Deselecting everyone restores the plain
                // text and hides line1.
                if (mInviteMembers.size() > 0) {
                    line1.setVisibility(View.VISIBLE);
                    btn_submit.setText("" + getString(R.string.sure) + "（" + mInviteMembers.size() + "）");
                } else {
                    line1.setVisibility(View.GONE);
                    btn_submit.setText(getString(R.string.sure));
                }
                // Refreshes the avatar strip with the current selection after every change.
                headerAdapter.setList(mInviteMembersList);
            }
        });

        btn_submit.setOnClickListener(v -> submitInvite(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_invite_info;
    }

    @Override
    protected void initView() {
        // Without extras there is no GroupInfo to invite into, so the screen closes before any
        // view is wired up.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        mGroupInfo = (GroupInfo) getIntent().getExtras().getSerializable("groupInfo");
        init();
    }

    @Override
    protected void initData() {

        List<ContactItemBean> contactItemBeans = new ArrayList<>();

        // mContactListView is set only by init, so the list is filled only when initView got past
        // its extras check.
        if (mContactListView != null) {
            List<GroupMemberInfo> list = mGroupInfo.getMemberDetails();
            for (GroupMemberInfo info : list) {
                ContactItemBean bean = new ContactItemBean();
                bean.setNickname(info.getNickName());
                // The numeric tiny ID becomes the string contact ID; for example, 12345 becomes
                // "12345".
                bean.setId(info.getTinyId() + "");
                bean.setAvatarurl(info.getIconUrl());
                contactItemBeans.add(bean);
            }
            mContactListView.setDataSource(contactItemBeans);
        }

        // A horizontal, non-reversed layout lays the selected avatars out in one row.
        rv_header.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        headerAdapter = new HeaderAdapter(R.layout.item_group_header, mInviteMembersList);
        rv_header.setAdapter(headerAdapter);
    }
}
