/*
 * Lists caller-supplied strings under an autocomplete input, one name per row with the second text
 * line hidden. The list is held by reference, so the caller changes it in place and a filter pass
 * only refreshes the rows. The typed text is never compared against the rows.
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

import java.util.List;

/**
 * Suggestion rows under TradeActivity's input. The server has already matched them to the typed
 * text, so the filter keeps every row of the list it was given.
 */
public class TradeSuggestAdapter extends BaseAdapter implements Filterable {
    private final List<String> mDatas;
    private final Context mContext;

    public TradeSuggestAdapter(List<String> datas, Context context) {
        // The caller's list is kept as is, so the caller's later changes are what the rows show.
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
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
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mDatas.get(position));
        // The shared item_suggest layout has a second line, which is hidden on every bind because
        // these rows carry only a name.
        convertView.findViewById(R.id.tv_content).setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Only the count is filled, and values stay null because the rows read mDatas
                // directly. A count of zero keeps the dropdown hidden.
                results.count = mDatas.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
