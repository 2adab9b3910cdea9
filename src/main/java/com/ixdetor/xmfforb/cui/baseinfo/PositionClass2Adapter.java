/*
 * Renders second-level position groups, where each row shows its title above a nested two-column
 * grid of its third-level items. A tap on any grid cell is forwarded to the single
 * ClassSelectListener with that item's name and code. This lets the hosting screen handle the
 * choice without knowing about the nested lists.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CHomeClassBean;

import java.util.List;

public class PositionClass2Adapter extends BaseQuickAdapter<CHomeClassBean.PositionClassDTO, BaseViewHolder> {
    public PositionClass2Adapter(int layoutResId, List<CHomeClassBean.PositionClassDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CHomeClassBean.PositionClassDTO positionClass) {
        holder.setText(R.id.tvTitle, positionClass.getClass2());

        // A new layout manager and PositionClass3Adapter are set on every bind, so a recycled row
        // shows the current group's items rather than those of the row it last displayed.
        RecyclerView itemRecyclerView = holder.getView(R.id.item_recyclerView);
        itemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        BaseQuickAdapter<CHomeClassBean.PositionClassDTO.ClassListDTO, BaseViewHolder> adapter =
                new PositionClass3Adapter(R.layout.item_class3, positionClass.getClassList());
        itemRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CHomeClassBean.PositionClassDTO.ClassListDTO selectedItem =
                        (CHomeClassBean.PositionClassDTO.ClassListDTO) adapter.getData().get(position);
                // The listener field is read at tap time, so a listener set after binding still
                // receives clicks; with none set, taps are ignored.
                if (listener != null) {
                    listener.onClassSelected(selectedItem.getName(), selectedItem.getCode());
                }
            }
        });
    }

    public void setListener(ClassSelectListener listener) {
        this.listener = listener;
    }

    public ClassSelectListener listener;

    public interface ClassSelectListener {
        void onClassSelected(String name, int code);
    }
}
