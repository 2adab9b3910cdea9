/*
 * Lets the user build a list of three to five skill tags, either picked from suggestions in a
 * local JSON catalogue or typed as free text, then either saves them through BaseInfoPresenter or
 * returns them to the caller. initView loads any tags passed in the "tag" extra and wires the
 * title bar and add button. initData parses position_skills.json into suggestions and sets up the
 * tag grid and the character counter. Adds, suggestion picks and deletions all change
 * selectedTags, which the grid adapter displays directly. When "from" is 1 the list goes to the
 * presenter and showProfile closes the screen; otherwise it is returned as the activity result.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import LorvaVia.GetJsonDataUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.cbean.CResumeBean;
import com.ixdetor.xmfforb.bean.cbean.SkillTagBean;
import com.ixdetor.xmfforb.cui.baseinfo.presenter.BaseInfoPresenter;
import com.ixdetor.xmfforb.cui.baseinfo.view.BaseInfoView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateSkillTagActivity extends PBaseActivity<BaseInfoPresenter> implements BaseInfoView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.mt_content)
    AutoCompleteTextView mtContent;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.rl_checked)
    RecyclerView rl_checked;

    private SkillTagAdapter suggestAdapter;
    private TagAdapter tagAdapter;
    private List<SkillTagBean> skillTags = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Chosen tags in the order added; also the list TagAdapter is built on, so a deletion only
     * needs a redraw.
     */
    List<String> selectedTags = new ArrayList<>();
    /**
     * 1 means save through the presenter on confirm; any other value returns the tags as a result.
     */
    private int from = 0;

    /**
     * Adds the field's raw, untrimmed text as a tag. Empty text and exact duplicates are refused
     * with a toast; otherwise the text is appended, the grid refreshed and the field cleared.
     * tagAdapter must already exist, and initData creates it.
     */
    private void addTag(View v) {
        // 获取搜索框中输入的内容
        String selectedTag = mtContent.getText().toString();
        if (TextUtils.isEmpty(selectedTag)){
            showToast("标签不能为空");
            return;
        }
        for (int i = 0; i < selectedTags.size(); i++){
            if (selectedTags.get(i).equals(selectedTag)){
                showToast("标签已存在");
                return;
            }
        }
        selectedTags.add(selectedTag);
        tagAdapter.setList(selectedTags);
        mtContent.setText("");
    }

    @Override
    protected BaseInfoPresenter createPresenter() {
        return new BaseInfoPresenter(this);
    }

    @Override
    protected void initData() {
        // 从本地json文件读取技能标签数据
        String resultStr = GetJsonDataUtils.getJson(getApplication(), "position_skills.json");
        // Parsed with Gson into SkillTagBean objects that back the suggestion dropdown, which
        // opens after two typed characters.
        skillTags = gson.fromJson(resultStr, new com.google.gson.reflect.TypeToken<List<SkillTagBean>>(){}.getType());
        suggestAdapter = new SkillTagAdapter(skillTags, this);
        mtContent.setThreshold(2); // 设置字符阈值为2
        mtContent.setAdapter(suggestAdapter);// 显示搜索结果的适配器
        // The field is cleared before the duplicate check, so picking a duplicate still empties
        // it; a new pick adds its skill string.
        mtContent.setOnItemClickListener((parent, view, position, id) -> {
            SkillTagBean selectedTag = (SkillTagBean) parent.getAdapter().getItem(position);
            mtContent.setText("");
            for (int i = 0; i < selectedTags.size(); i++){
                if (selectedTags.get(i).equals(selectedTag.getSkill())){
                    showToast("标签已存在");
                    return;
                }
            }
            selectedTags.add(selectedTag.getSkill());
            tagAdapter.setList(selectedTags);
        });
        tagAdapter = new TagAdapter(R.layout.tag_center_item, selectedTags);
        // 设置RecyclerView的布局管理器
        rl_checked.setLayoutManager(new GridLayoutManager(this, 3));
        // 设置RecyclerView的适配器
        rl_checked.setAdapter(tagAdapter);
        // 设置标签删除按钮点击事件监听器
        tagAdapter.addChildClickViewIds(R.id.iv_del);
        tagAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Removes the clicked position from the shared list, then redraws.
                selectedTags.remove(i);
                tagAdapter.notifyDataSetChanged();
            }
        });
        mtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the length against 20, e.g. "7/20字"; no length filter is applied
                // in this class.
                tv_number.setText(s.length() + "/20字");
            }
        });
    }

    @Override
    protected void initView() {
        from = getIntent().getIntExtra("from", 0);
        // Unchecked cast of the serializable extra; a missing extra leaves the list empty.
        List<String> mTags = (List<String>) getIntent().getSerializableExtra("tag");
        if (mTags != null) selectedTags.addAll(mTags);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Confirm needs between 3 and 5 tags inclusive; with 2 or 6 tags a toast is shown
                // and nothing is sent.
                if (selectedTags.size() < 3){
                    showToast("至少选择3个技能标签");
                    return;
                }else if (selectedTags.size() > 5){
                    showToast("至多选择5个技能标签");
                    return;
                }
                if (from == 1){
                    Map<String, Object> personalMap = new HashMap<>();
                    // Sent under "experts"; showProfile below is the callback that closes the
                    // screen.
                    personalMap.put("experts", selectedTags);
                    mPresenter.loadSkills(personalMap);
                }else {
                    // 将内容设置到结果中，并结束Activity
                    Intent intent = new Intent();
                    // The list is cast to Serializable for the intent; the result code is
                    // REQUEST_CODE_TAG.
                    intent.putExtra("tag", (Serializable) selectedTags);
                    setResult(BaseContent.REQUEST_CODE_TAG, intent);
                    finish();
                }
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        tv_add.setOnClickListener(v -> addTag(v));
    }

    @Override
    public void showProfile(Object ResumeBean) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_skill_tag;
    }

    @Override
    public void showResume(CResumeBean resumeBean) {

    }


    @Override
    public void showContact(Object contactBean) {

    }

    @Override
    public void showPersonalInfo(Object personalBean) {

    }

    @Override
    public void showEducation(Object educationBean) {

    }

    @Override
    public void showWorkExperience(Object workExperienceBean) {

    }

    @Override
    public void showJobStatus(Object jobStatusBean) {

    }

    @Override
    public void showCertificate(Object certificateBean) {

    }

    @Override
    public void showUploadResult(Map<String, Integer> uploadResultMap) {

    }

}
