/*
 * Shows each third-level position item as a single title cell inside a group's grid;
 * PositionClass2Adapter attaches the click handling.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CHomeClassBean;

import java.util.List;

public class PositionClass3Adapter extends BaseQuickAdapter<CHomeClassBean.PositionClassDTO.ClassListDTO, BaseViewHolder> {
    public PositionClass3Adapter(int layoutResId, List<CHomeClassBean.PositionClassDTO.ClassListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CHomeClassBean.PositionClassDTO.ClassListDTO classListDTO) {
        // Only the name is displayed; the code stays on the item for the click handler to read.
        holder.setText(R.id.tvTitle3,classListDTO.getName());
    }
}
