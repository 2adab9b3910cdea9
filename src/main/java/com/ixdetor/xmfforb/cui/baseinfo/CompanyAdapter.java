/*
 * Backs a suggestion dropdown with the caller's list of companies, inflating item_suggest for each
 * row. The filter only reports the current size and redraws, so whatever the caller has put into
 * the list is what shows.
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
import com.ixdetor.xmfforb.bean.cbean.CompanyBean;

import java.util.List;

/**
 * Company suggestions under CompanyActivity's input: the name with its industry below. The server
 * has already matched them to the typed text, so the filter keeps every row; a picked row puts
 * the company name into the input.
 */
public class CompanyAdapter extends BaseAdapter implements Filterable {
    /**
     * Held by reference, not copied: when the caller refills this list, the next filter pass
     * redraws it.
     */
    private final List<CompanyBean> mDatas;
    private final Context mContext;

    public CompanyAdapter(List<CompanyBean> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CompanyBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and only a null convertView inflates a new one; both text views are set
        // again each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suggest, parent, false);
        }
        CompanyBean bean = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getCompany());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getIndustry());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // No matching happens here: count is the full size, and values stays unset because
                // publishResults never reads it.
                results.count = mDatas.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text that goes into the input for a chosen row is the company name alone,
                // not the industry.
                return ((CompanyBean) resultValue).getCompany();
            }
        };
    }
}
