/*
 * Collects a contact's name, position and email before submission. Tapping a field opens an editor
 * for result, and onActivityResult writes the returned value back into the matching TextView.
 * Submitting checks that all three fields are non-empty, then sends them with the stored memberID
 * and flag 1 to the presenter's loadDetail. When the presenter answers through showDetail, tracked
 * activities are finished, step is stored as 2 and the release-position screen is started.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.ActivityUtil;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.cui.baseinfo.TradeActivity;
import com.ixdetor.xmfforb.cui.baseinfo.UpdateNameActivity;
import com.ixdetor.xmfforb.ui.baseinfo.presenter.BaseInfoPresenter;
import com.ixdetor.xmfforb.ui.baseinfo.view.BaseInfoView;
import com.ixdetor.xmfforb.ui.position.ReleasePositionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息填写
 */
public class PersonalInfoActivity extends PBaseActivity<BaseInfoPresenter> implements BaseInfoView {
  @BindView(R.id.mTitleBar)
  TitleBar mTitleBar;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_position)
  TextView tvPosition;
  @BindView(R.id.tv_email)
  TextView tvEmail;
  @BindView(R.id.tv_sumbit)
  TextView tvSumbit;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_personal_info;
  }

  @Override
  protected BaseInfoPresenter createPresenter() {
    return new BaseInfoPresenter(this);
  }

  @Override
  protected void initView() {
    int flag = getIntent().getIntExtra("flag", 1);
    mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
      @Override
      public void onTitleClick(View v) {

      }

      @Override
      public void onRightClick(View v) {

      }

      @Override
      public void onLeftClick(View v) {
        finish();
      }
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result is used only when an intent came back, so an editor closed without data leaves the
    // field as it was.
    if (requestCode == BaseContent.REQUEST_CODE && data != null) {
      int currentType = data.getIntExtra("currentType",0);
      String content = data.getStringExtra("name");
      tvName.setText(content);
    }
    // This branch is matched on resultCode rather than requestCode, so it relies on TradeActivity
    // returning REQUEST_CODE_TRADE as its result code.
    if (resultCode == BaseContent.REQUEST_CODE_TRADE && data != null) {
      String content = data.getStringExtra("content");
      String sort = data.getStringExtra("sort");
      tvPosition.setText(content);
    }
    // The email editor returns its value under the same "email" key that onClick used to pre-fill
    // it.
    if (requestCode == BaseContent.REQUEST_CODE_EMAIL && data != null) {
      String content = data.getStringExtra("email");
      tvEmail.setText(content);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @OnClick({R.id.tv_name, R.id.tv_position, R.id.tv_email, R.id.tv_sumbit})
  public void onClick(View view) {
    // Each editor receives the field's current text so it opens pre-filled, and its request code
    // selects the branch in onActivityResult.
    switch (view.getId()) {
      case R.id.tv_name:
        startActivityForResult(new Intent(PersonalInfoActivity.this, UpdateNameActivity.class).putExtra("name", tvName.getText().toString()).putExtra("currentType",0), BaseContent.REQUEST_CODE);
        break;
      case R.id.tv_position:
        // The position editor is given the title "职位" and sort "duty", and the result comes back
        // as content.
        startActivityForResult(new Intent(PersonalInfoActivity.this, TradeActivity.class).putExtra("title", "职位").putExtra("sort", "duty").putExtra("content", tvPosition.getText().toString()), BaseContent.REQUEST_CODE_TRADE);
        break;
      case R.id.tv_email:
        startActivityForResult(new Intent(PersonalInfoActivity.this, EmailActivity.class).putExtra("email", tvEmail.getText().toString()), BaseContent.REQUEST_CODE_EMAIL);
        break;
      case R.id.tv_sumbit:
        submitInfo();
        break;
    }
  }


  private void submitInfo() {
    // Checks run in order name, position, email and stop at the first empty field, so only one
    // toast is shown.
    if (TextUtils.isEmpty(tvName.getText().toString())) {
      showToast("联系人真实姓名不能为空");
      return;
    }
    if (TextUtils.isEmpty(tvPosition.getText().toString())) {
      showToast("职位不能为空");
      return;
    }
    if (TextUtils.isEmpty(tvEmail.getText().toString())) {
      showToast("邮箱不能为空");
      return;
    }
    // The params keys are the ones the server request uses; duty carries the position text.
    Map<String, Object> params = new HashMap<>();
    params.put("memberID", SPUtils.getInt("memberID"));
    params.put("name", tvName.getText().toString());
    params.put("email", tvEmail.getText().toString());
    params.put("duty", tvPosition.getText().toString());
    params.put("flag", 1);
    mPresenter.loadDetail(params);
  }

  @Override
  protected void initData() {

  }

  /**
   * showInfo and showUploadResult do nothing on this screen.
   */
  @Override
  public void showInfo(Object data) {

  }

  @Override
  public void showDetail(Object data) {
    //跳转发布职位页面
    ActivityUtil.getInstance().finishAllActivity();
    SPUtils.putInt("step", 2);
    startActivity(new Intent(this, ReleasePositionActivity.class).putExtra("flag",1));
  }

  @Override
  public void showUploadResult(Map<String, Integer> map) {

  }
}
