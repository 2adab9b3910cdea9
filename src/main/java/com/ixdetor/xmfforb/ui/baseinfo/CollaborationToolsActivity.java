/*
 * Builds a tool picker from the bundled tools.json and hands the picked beans back to the caller.
 * initData fills the views that initView looked up, ticking boxes from the caller's id list, and
 * keeps the type-2 tool aside as a template. submit reads the check boxes and that template, then
 * finishes with the result intent. Each check box carries its ToolsBean as its tag, so submit
 * returns the parsed beans themselves without looking them up again.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.GetJsonDataUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.bean.ToolsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 协作工具: each tool of tools.json as a check box, those in the "checkedIdList" extra ticked; the
 * free-text entry (type 2) is a text field seeded from "otherTools". Saving returns the checked
 * tools as "checkedList" with result code REQUEST_CODE_TOOLS, the free-text entry carrying the
 * user's own text as its title.
 */
public class CollaborationToolsActivity extends BaseActivity {

    private TitleBar mTitleBar;
    private LinearLayout llTools;
    private EditText etOther;
    /**
     * One box per tool that is not type 2, in tools.json order; submit walks this list, not
     * llTools.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Stays null when tools.json has no type-2 entry, and then submit drops whatever was typed
     * into etOther.
     */
    private ToolsBean otherTool;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collaboration_tools;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.mTitleBar);
        llTools = findViewById(R.id.ll_tools);
        etOther = findViewById(R.id.et_other);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                submit();
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // Null when the caller passed no list; every box then starts unchecked.
        List<Integer> checkedIdList = (List<Integer>) getIntent().getSerializableExtra("checkedIdList");
        String otherTools = getIntent().getStringExtra("otherTools");
        String json = GetJsonDataUtils.getJson(getApplication(), "tools.json");
        List<ToolsBean> toolList = new Gson().fromJson(json, new TypeToken<List<ToolsBean>>() {
        }.getType());
        for (ToolsBean tool : toolList) {
            // With several type-2 entries the last one wins, both as template and as hint.
            if (tool.gettype() == 2) {
                otherTool = tool;
                etOther.setHint(tool.getTitle());
                continue;
            }
            CheckBox box = new CheckBox(this);
            box.setText(tool.getTitle());
            box.setTag(tool);
            box.setChecked(checkedIdList != null && checkedIdList.contains(tool.getId()));
            llTools.addView(box);
            checkBoxes.add(box);
        }
        // An absent or empty extra leaves the field empty, so the hint taken from the type-2 tool
        // shows.
        if (!TextUtils.isEmpty(otherTools)) {
            etOther.setText(otherTools);
        }
    }

    private void submit() {
        ArrayList<ToolsBean> checkedList = new ArrayList<>();
        for (CheckBox box : checkBoxes) {
            if (box.isChecked()) {
                checkedList.add((ToolsBean) box.getTag());
            }
        }
        // Trimmed, so input of only spaces counts as empty and adds no free-text tool.
        String other = etOther.getText().toString().trim();
        if (!TextUtils.isEmpty(other) && otherTool != null) {
            Gson gson = new Gson();
            // Going through a Gson tree builds a new bean with only the title replaced, so the
            // template keeps its tools.json title for another submit; for example, typed "Wiki"
            // yields a bean with the template's id and type and the title "Wiki".
            JsonObject tool = gson.toJsonTree(otherTool).getAsJsonObject();
            tool.addProperty("title", other);
            checkedList.add(gson.fromJson(tool, ToolsBean.class));
        }
        Intent intent = new Intent();
        intent.putExtra("checkedList", checkedList);
        // A custom result code rather than RESULT_OK, so the caller has to match on
        // REQUEST_CODE_TOOLS.
        setResult(BaseContent.REQUEST_CODE_TOOLS, intent);
        finish();
    }
}
