/*
 * Filters a fixed list of position entries by their third-level name and shows the hits in
 * item_suggest rows. performFiltering builds the list of matches, and publishResults swaps it into
 * mShown and redraws. getCount, getItem and getView read only mShown.
 */
package com.ixdetor.xmfforb.cui.baseinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.cbean.CHomeClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestions of PositionTypeActivity: the third-level entries whose name contains the
 * typed text, each shown with its first and second level below it.
 */
public class PositionClassAdapter extends BaseAdapter implements Filterable {
    private final List<CHomeClassBean.PositionClassDTO> mAll;
    /**
     * Starts empty, so no row shows until the first filter result is published.
     */
    private List<CHomeClassBean.PositionClassDTO> mShown = new ArrayList<>();
    private final Context mContext;

    public PositionClassAdapter(List<CHomeClassBean.PositionClassDTO> datas, Context context) {
        mAll = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public CHomeClassBean.PositionClassDTO getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suggest, parent, false);
        }
        CHomeClassBean.PositionClassDTO item = mShown.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getClass3());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getClass1() + " - " + item.getClass2());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<CHomeClassBean.PositionClassDTO> found = new ArrayList<>();
                // The key is trimmed and lowercased, and class3 is lowercased as well, so matching
                // ignores case; for example, " Java " becomes "java" and matches "Senior Java
                // Engineer".
                String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                // A null or blank input leaves found empty, which clears the suggestions instead
                // of listing every entry.
                if (key.length() > 0) {
                    for (CHomeClassBean.PositionClassDTO item : mAll) {
                        // Entries with no third-level name are skipped instead of throwing.
                        if (item.getClass3() != null && item.getClass3().toLowerCase().contains(key)) {
                            found.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is replaced, not changed in place, and only on the publishing side, so
                // getView never sees a half-built list.
                mShown = (List<CHomeClassBean.PositionClassDTO>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Picking a row puts its third-level name into the input.
                return ((CHomeClassBean.PositionClassDTO) resultValue).getClass3();
            }
        };
    }
}
