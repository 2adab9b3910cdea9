/*
 * Feeds a popup list one TextView row per string; the rows are built in code and reused through
 * convertView. refreshData copies the given list into the adapter's own list and stores the
 * selected index. getView compares each row's position with that index to choose highlight colors.
 * IOnItemSelectListener is the row-click callback type the popup is given.
 */
package LorvaVia.ZhySelectView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * ZhyChoosePopwindow 列表的adapter：每行一个选项，选中行高亮
 */
public class ZhyChooseAdapter extends BaseAdapter {

    public interface IOnItemSelectListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<String> mDatas = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted until a valid position is set.
     */
    private int mSelectedPosition = -1;

    public ZhyChooseAdapter(Context context) {
        mContext = context;
    }

    /**
     * 替换数据并记下选中行
     */
    public void refreshData(List<String> datas, int position) {
        mDatas.clear();
        // The entries are copied, so later changes to the caller's list show only after the next
        // refreshData.
        mDatas.addAll(datas);
        mSelectedPosition = position;
        notifyDataSetChanged();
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
        TextView textView = (TextView) convertView;
        // A row is created only when no recycled view is passed in. The size, padding and text
        // size set here stay with a recycled row, so only its text and colors are reset below.
        if (textView == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            textView = new TextView(mContext);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText(mDatas.get(position));
        // Colors are set on every bind, not only for the selected row, so a recycled row that was
        // highlighted loses the highlight.
        textView.setTextColor(ContextCompat.getColor(mContext,
                position == mSelectedPosition ? R.color.colorPrimary : R.color.color_333333));
        textView.setBackgroundColor(position == mSelectedPosition
                ? ContextCompat.getColor(mContext, R.color.colorPrimaryBg) : Color.WHITE);
        return textView;
    }
}
