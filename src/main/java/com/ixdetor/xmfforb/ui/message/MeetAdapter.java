/*
 * Binds date items to day cells for choosing an interview day. Each cell shows the last two
 * characters of the item's date. Cells are colored by availability, and the one at
 * selectedPosition gets a highlighted background and white text.
 */
package com.ixdetor.xmfforb.ui.message;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.MeetBean;

import java.util.List;

public class MeetAdapter extends BaseQuickAdapter<MeetBean, BaseViewHolder> {

    /**
     * -1 by default, so no cell is selected until setSelectedPosition is called.
     */
    private int selectedPosition=-1;
    public MeetAdapter(int layoutResId, @Nullable List<MeetBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MeetBean item) {
        String date=item.getDate();
        // Takes the last two characters as the day, e.g. a date string ending in "07" shows "07".
        // A date shorter than two characters makes substring throw.
        holder.setText(R.id.tv_day, date.substring(date.length()-2,date.length()));
        if(item.getStatus()== MeetBean.TYPE_AVAILABLE) {
            holder.setTextColor(R.id.tv_day, ContextCompat.getColor(this.getContext(),R.color.color_day_available));
        }else{
            holder.setTextColor(R.id.tv_day, ContextCompat.getColor(this.getContext(),R.color.color_text_hint));
        }
        item.getToday();
        // Selection is matched by layout position. The white text here overrides the availability
        // color set above. Non-selected cells have their background cleared with 0, because cells
        // are recycled.
        if(selectedPosition==holder.getLayoutPosition()){
            holder.setBackgroundResource(R.id.ll_day_bg, R.drawable.bg_day_selected);
            holder.setTextColor(R.id.tv_day, ContextCompat.getColor(this.getContext(),R.color.white));
        }else{
            holder.setBackgroundResource(R.id.ll_day_bg, 0);
        }
    }

    /**
     * Only stores the position; cells redraw when the adapter rebinds them.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition=position;
    }


}
