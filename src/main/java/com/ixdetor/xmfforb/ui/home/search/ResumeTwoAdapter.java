/*
 * Shows the options of one resume filter group and keeps exactly one checked after each tap.
 * convert colors checked and unchecked rows and attaches a click listener to each row. selectItem
 * unchecks every option in this adapter's data and then checks the one that was tapped. Tapping an
 * option that is already checked leaves it checked.
 */
package com.ixdetor.xmfforb.ui.home.search;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.ixdetor.xmfforb.bean.ResumeTwoBean;

import java.util.List;

public class ResumeTwoAdapter extends BaseQuickAdapter<ResumeTwoBean, BaseViewHolder> {

    public ResumeTwoAdapter(int layoutID, @Nullable List<ResumeTwoBean> data) {
        super(layoutID, data);
    }

    private void selectItem(ResumeTwoBean item, View v){
        List<ResumeTwoBean> list = getData();
        // Clearing every bean first keeps the selection single. For example, tapping the third
        // option while the first is checked leaves only the third checked.
        for (ResumeTwoBean bean : list){
            bean.setChecked(false);
        }
        item.setChecked(true);
        //此处不加刷新数据，无法保持某个选项为被点击状态（背景变色）
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeTwoBean item) {
        helper.setText(R.id.tv_content,item.getName());
        if (item.isChecked()){
            //背景变色
            helper.setBackgroundResource(com.ixdetor.xmfforb.R.id.cl_content, com.ixdetor.xmfforb.R.drawable.small_item_bg_pink);
            //字体变色
            helper.setTextColor(R.id.tv_content,getContext().getResources().getColor(R.color.colorPrimary));
        }else {
            helper.setBackgroundResource(com.ixdetor.xmfforb.R.id.cl_content, com.ixdetor.xmfforb.R.drawable.small_item_bg);
            helper.setTextColor(R.id.tv_content,getContext().getResources().getColor(com.ixdetor.xmfforb.R.color.font_black));
        }

        // The listener is set again on every bind, so a recycled row always selects the item it
        // now shows.
        helper.getView(com.ixdetor.xmfforb.R.id.cl_content).setOnClickListener(v -> selectItem(item, v));
    }
}
