/*
 * Backs an autocomplete dropdown of skills. The constructor keeps the full list. Each filter pass
 * builds a fresh list of matches, and that list replaces the shown list; count, items and rows all
 * read the shown list. Matching is a case-insensitive substring test on the trimmed typed text.
 * Picking a row writes the skill name back into the field.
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
import com.ixdetor.xmfforb.bean.cbean.SkillTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Skill suggestions of UpdateSkillTagActivity: the skills whose name contains the typed text, each
 * shown with the job group it belongs to.
 */
public class SkillTagAdapter extends BaseAdapter implements Filterable {
    private final List<SkillTagBean> mAll;
    /**
     * Rows on screen. It stays empty until the first filter pass publishes, and each pass replaces
     * the whole list instead of editing it.
     */
    private List<SkillTagBean> mShown = new ArrayList<>();
    private final Context mContext;

    public SkillTagAdapter(List<SkillTagBean> datas, Context context) {
        mAll = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public SkillTagBean getItem(int position) {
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
        // The first text view gets getSkill and the second gets getcSkill from the same item.
        SkillTagBean item = mShown.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getSkill());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getcSkill());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<SkillTagBean> found = new ArrayList<>();
                // Trimmed and lowercased, so " Jav " and "jav" both match "Java" and "JavaScript".
                // A null or blank key gives an empty result.
                String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                if (key.length() > 0 && mAll != null) {
                    for (SkillTagBean item : mAll) {
                        // Skills with a null name are skipped instead of being matched.
                        if (item.getSkill() != null && item.getSkill().toLowerCase().contains(key)) {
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
                // Runs on the main thread after performFiltering, so swapping the list here keeps
                // getView and getCount reading the same rows.
                mShown = (List<SkillTagBean>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text written into the input when a suggestion is chosen.
                return ((SkillTagBean) resultValue).getSkill();
            }
        };
    }
}
