/*
 * Renders the first-level category list and highlights one row as selected. The selected row gets
 * a visible indicator line, black text and a white background. Every other row gets a hidden line,
 * a different text color and the page background.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.PositionClass;

import java.util.List;

public class PositionClass1Adapter extends BaseQuickAdapter<PositionClass, BaseViewHolder> {

    public PositionClass1Adapter(int layoutResId, List<PositionClass> data) {
        super(layoutResId, data);
    }

    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectedPosition =0;


    @Override
    protected void convert(BaseViewHolder holder, PositionClass positionClass) {
        if (selectedPosition==holder.getLayoutPosition()){
            holder.setVisible(R.id.ivLine,true);
            holder.setTextColor(R.id.tvName,getContext().getResources().getColor(R.color.black));
            holder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }else {
            holder.setVisible(R.id.ivLine,false);
            holder.setTextColor(R.id.tvName,getContext().getResources().getColor(R.color.black_titile2));
            holder.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_color));
        }

        holder.setText(R.id.tvName,positionClass.getName());
    }

    /**
     * Only stores the index; the caller must refresh the list afterwards (PositionTypeActivity
     * calls notifyDataSetChanged) so convert redraws every row against the new value.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
