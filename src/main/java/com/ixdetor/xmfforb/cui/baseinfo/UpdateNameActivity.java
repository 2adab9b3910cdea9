/*
 * Edits a person's name or nickname, chosen by the integer "currentType" extra, and returns the
 * trimmed text with that type to the caller. initView fills the field, sets the hint and title,
 * then installs a title-bar listener whose confirm action validates the text before setResult and
 * finish.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import LorvaVia.MatchesUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;

public class UpdateNameActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.edName)
    EditText edName;

    /**
     * 0 means name; any other value means nickname.
     */
    private int currentType = 0;
    private String name, titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_name;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        currentType = getIntent().getIntExtra("currentType", 0);
        name = getIntent().getStringExtra("name");
        edName.setText(name);
        if (currentType == 0){
            edName.setHint("请输入您的姓名");
            mTitleBar.setTitle("姓名");
        }else {
            edName.setHint("请输入您的昵称");
            mTitleBar.setTitle("昵称");
        }
        // Read back from the title bar so the toasts below name the field being edited.
        titleText = mTitleBar.getTitle().toString();
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // 获取编辑框的内容
                String mName = edName.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty, under two characters,
                // all digits, then checkName rejecting the text.
                if (TextUtils.isEmpty(mName)){
                    showToast("请输入您的" + titleText);
                    return;
                }else if (mName.length() < 2) {
                    showToast(titleText + "长度超出范围(2~20位)");
                    return;
                }else if (MatchesUtils.isNumeric(mName)) {
                    showToast(titleText + "不能为纯数字");
                    return;
                }else if (!MatchesUtils.checkName(mName)) {
                    showToast(titleText + "中不能包含特殊字符");
                    return;
                }
                // 将内容设置到结果中，并结束Activity
                Intent intent = new Intent();
                // Type is echoed back so the caller knows whether a name or a nickname came back.
                intent.putExtra("currentType", currentType);
                intent.putExtra("name", edName.getText().toString().trim());
                setResult(BaseContent.REQUEST_CODE, intent);
                finish();
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
