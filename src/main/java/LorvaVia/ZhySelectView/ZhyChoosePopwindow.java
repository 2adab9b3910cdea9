/*
 * Shows a list of string choices in a focusable popup window that sizes itself to its content. The
 * caller must call setAdapter before refreshData has any effect. A row click closes the popup and
 * then passes the row index to the listener set with setItemListener.
 */
package LorvaVia.ZhySelectView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

public class ZhyChoosePopwindow extends PopupWindow implements AdapterView.OnItemClickListener{
    private Context mContext;
    private ListView mListView;
    private ZhyChooseAdapter mAdapter;
    private ZhyChooseAdapter.IOnItemSelectListener mItemSelectListener;
    public ZhyChoosePopwindow(Context context){
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated with a null parent, so the root's layout params are not applied; the popup's
        // size comes from the wrap-content width and height set next.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_zhy_popwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景

        setBackgroundDrawable(dw);
        mListView = view.findViewById(R.id.zhy_listView);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before the callback runs, so the listener always sees the popup already
        // closed.
        dismiss();
        if (mItemSelectListener != null){
            mItemSelectListener.onItemClick(position);
        }
    }

    //刷新数据
    public void refreshData(List<String> datas, int position){
        // A null list or a position of -1 is ignored, and so is any refresh made while no adapter
        // has been set.
        if (datas == null || position == -1){
            return;
        }
        if (mAdapter != null){
            mAdapter.refreshData(datas,position);
        }
    }

    public void setAdapter(ZhyChooseAdapter adapter){
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public void setItemListener(ZhyChooseAdapter.IOnItemSelectListener listener){
        this.mItemSelectListener = listener;
    }


}
