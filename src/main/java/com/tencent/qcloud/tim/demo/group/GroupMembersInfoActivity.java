/*
 * Shows the members of a group whose GroupInfo arrives in the launching intent. initView reads
 * that extra and sets up the title bar and contact list. initData then requests the member list
 * from the app's server through ApiService. The response is filtered and turned into contact
 * beans, with the owner placed first, and pushed into the list while the title shows the member
 * count. Tapping a member opens a friend profile only when that member's account type matches what
 * the current user's isTob flag allows. onDestroy disposes of the pending request.
 */
package com.tencent.qcloud.tim.demo.group;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.demo.contact.FriendProfileActivity;
import com.tencent.qcloud.tim.demo.login.UserInfo;
import com.tencent.qcloud.tim.tuikit.live.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.ixdetor.xmfforb.ZhyApplication;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.api.ApiService;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.bean.GroupMemberBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群成员界面
 */
public class GroupMembersInfoActivity extends BaseActivity {

    private ContactListView mContactListView;
    private TitleBarLayout mTitleBar;
    private Object mParentLayout;
    private GroupInfo mGroupInfo;
    private List<String> mInviteMembers = new ArrayList<>();
    /**
     * The subscription for the member request, kept so onDestroy can cancel it.
     */
    private Disposable mMemberDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a response that arrives after the activity is gone from touching its
        // views.
        if (mMemberDisposable != null) {
            mMemberDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_members_info;
    }

    private void getGroupMemberInfo() {
        ApiService apiService = ApiClient.getDefaultInstance().getApiService();
        Map<String, Object> params = new HashMap<>();
        // memberID is read from SPUtils only when isTob is true; otherwise 0 is sent.
        if (UserInfo.getInstance().isTob()) {
            params.put("memberID", SPUtils.getInt("memberID"));
        } else {
            params.put("memberID", 0);
        }
        params.put("userID", SPUtils.getInt("userID"));
        // The group ID comes from the intent's GroupInfo, so initView must have set mGroupInfo
        // before this runs.
        params.put("groupID", mGroupInfo.getGroupid());

        Log.i("AppUpdate.", "getGroupMemberInfo: " + new Gson().toJson(params));
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the list and title can be updated.
        apiService
                .groupMember(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mMemberDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull BaseModel baseModel) {
                        // Only a response with code 20000 and non-null data changes the screen.
                        // Any other result leaves the list as it was.
                        if (baseModel.getCode() == 20000) {
                            if (baseModel.getData() != null) {
                                // The data is cast to a list of GroupMemberBean without a check,
                                // so the server response must have that shape.
                                List<GroupMemberBean> dataList = (List<GroupMemberBean>) baseModel.getData();
                                List<ContactItemBean> contactItemBeans = new ArrayList<>();
                                for (GroupMemberBean bean : dataList) {
                                    // Members whose status is not 1 are left out of both the list
                                    // and the count.
                                    if (bean.getStatus() == 1) {
                                        ContactItemBean contact = new ContactItemBean();
                                        contact.setNickname(bean.getName());
                                        contact.setId(bean.getAccount());
                                        contact.setAvatarurl(bean.getHeadPngURL());
                                        contact.setAccountType(bean.getAccountType());
                                        contact.setCompany(bean.getCompany());
                                        contact.setRole(bean.getRole());
                                        // the group owner is pinned to the top of the list
                                        if (bean.getRole().equals("owner")) {
                                            contact.setTop(true);
                                            contact.setBaseIndexTag("↑");
                                            // Inserting at index 0 keeps the owner first wherever
                                            // it appears in the response; for example, members A,
                                            // owner B and C give B, A, C.
                                            contactItemBeans.add(0, contact);
                                        } else {
                                            contactItemBeans.add(contact);
                                        }

                                    }
                                }

                                mContactListView.setDataSource(contactItemBeans);
                                // The count includes only the members that were kept; three
                                // members with status 1 give "群成员(3)".
                                mTitleBar.setTitle("群成员(" + contactItemBeans.size() + ")", ITitleBarLayout.POSITION.LEFT);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void init() {
        mTitleBar = findViewById(R.id.group_invite_title_bar);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.top_bar_bg_color));
        // The right-hand title is set and then hidden further down, so the add-members entry is
        // not visible on this screen.
        mTitleBar.setTitle("添加成员", ITitleBarLayout.POSITION.RIGHT);
        mTitleBar.setTitle("群成员", ITitleBarLayout.POSITION.LEFT);
        mTitleBar.getRightTitle().setTextColor(getColor(R.color.black));
        mTitleBar.getLeftTitle().setTextColor(getColor(R.color.black));
        mTitleBar.getLeftTitle().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.getRightTitle().setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The GroupInfo is passed under "groupInfo", the key AddGroupMembersInfoActivity
                // reads in its initView.
                startActivity(new Intent(GroupMembersInfoActivity.this, AddGroupMembersInfoActivity.class).putExtra("groupInfo", mGroupInfo));
            }
        });

        mContactListView = findViewById(R.id.group_invite_member_list);
        mContactListView.loadDataSource(-1);
        mContactListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                // When isTob is true, only members with account type 1 open a profile; otherwise
                // only type 2 do. Taps on any other member do nothing.
                if (UserInfo.getInstance().isTob()) {
                    if (contact.getAccountType() == 1) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setId(contact.getId());
                        chatInfo.setSelf(false);
                        // The profile is started from the application context, which is not an
                        // Activity, so FLAG_ACTIVITY_NEW_TASK is needed for startActivity to
                        // succeed.
                        Intent intent1 = new Intent(ZhyApplication.getInstance(), FriendProfileActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The ChatInfo under "content" carries the member's ID, with self set to
                        // false.
                        intent1.putExtra("content", chatInfo);
                        ZhyApplication.getInstance().startActivity(intent1);
                    }
                } else {
                    if (contact.getAccountType() == 2) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setId(contact.getId());
                        chatInfo.setSelf(false);
                        Intent intent1 = new Intent(ZhyApplication.getInstance(), FriendProfileActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("content", chatInfo);
                        ZhyApplication.getInstance().startActivity(intent1);
                    }
                }

            }
        });
    }

    @Override
    protected void initView() {
        // Without extras there is no group to show, so the screen closes before any view is set
        // up.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        mGroupInfo = (GroupInfo) getIntent().getExtras().getSerializable("groupInfo");
        init();
    }

    @Override
    protected void initData() {
        // mContactListView is null unless init ran, so the request is made only after initView
        // passed its extras check.
        if (mContactListView != null) {
            List<ContactItemBean> contactItemBeans = new ArrayList<>();
            List<GroupMemberInfo> list = mGroupInfo.getMemberDetails();
            for (GroupMemberInfo info : list) {
                ContactItemBean bean = new ContactItemBean();
                bean.setNickname(info.getNickName());
                bean.setId(info.getTinyId() + "");
                bean.setAvatarurl(info.getIconUrl());
                contactItemBeans.add(bean);
            }
            // The list on screen is filled from this server request's response.
            getGroupMemberInfo();
        }
    }
}
