package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contacts: each row shows the picture, name, company and the owner tag; in the
 * selection list (FRIEND_LIST) a row's box picks it.
 */
public class ContactListView extends LinearLayout {

    private final List<ContactItemBean> mData = new ArrayList<>();
    private final ContactAdapter mAdapter = new ContactAdapter();
    private int mDataSource = DataSource.UNKNOWN;
    private OnItemClickListener mOnItemClickListener;
    private OnSelectChangedListener mOnSelectChangedListener;

    public ContactListView(Context context) {
        super(context);
        init();
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts a list of that kind, empty until its contacts are set. */
    public void loadDataSource(int dataSource) {
        mDataSource = dataSource;
        setDataSource(new ArrayList<>());
    }

    public void setDataSource(List<ContactItemBean> data) {
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnSelectChangeListener(OnSelectChangedListener listener) {
        mOnSelectChangedListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(ContactItemBean contact, boolean selected);
    }

    public static class DataSource {
        public static final int UNKNOWN = -1;
        public static final int FRIEND_LIST = 1;
    }

    private class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ContactItemBean bean = mData.get(position);
            holder.name.setText(TextUtils.isEmpty(bean.getNickname()) ? bean.getId() : bean.getNickname());
            holder.company.setText(bean.getCompany());
            holder.owner.setVisibility(bean.isTop() ? VISIBLE : GONE);
            GlideEngine.loadCornerImage(holder.avatar, bean.getAvatarurl(), null, ScreenUtil.getPxByDp(20));
            holder.select.setVisibility(mDataSource == DataSource.FRIEND_LIST ? VISIBLE : GONE);
            holder.select.setOnCheckedChangeListener(null);
            holder.select.setChecked(bean.isSelected());
            holder.select.setOnCheckedChangeListener((button, checked) -> {
                bean.setSelected(checked);
                if (mOnSelectChangedListener != null) {
                    mOnSelectChangedListener.onSelectChanged(bean, checked);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (mDataSource == DataSource.FRIEND_LIST) {
                    holder.select.toggle();
                } else if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView name;
            final TextView company;
            final TextView owner;
            final CheckBox select;

            Holder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.contact_avatar);
                name = itemView.findViewById(R.id.contact_name);
                company = itemView.findViewById(R.id.contact_company);
                owner = itemView.findViewById(R.id.contact_owner_tag);
                select = itemView.findViewById(R.id.contact_select);
            }
        }
    }
}
