/*
 * Turns a clickable LinearLayout, an arrow ImageView and a popup list into a single dropdown
 * selector. The constructor wires the popup's adapter and its listeners once. Each tap on the
 * layout calls show, which reloads the adapter from datas with the last chosen index and opens the
 * popup below the layout. Picking a row stores selectedPosition and then notifies the delegate and
 * the item listener.
 */
package LorvaVia.ZhySelectView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import LorvaVia.ZhyInterface.ZhyInterface;

import java.util.List;

/**
 * 点击 ZhyPopLayout 的选择区，在其下方弹出 ZhyChoosePopwindow 列表；选中后回调 onItemListener 和 ZhyInterface.selCellCallBack。
 * datas 保存的是调用方的列表本身，每次弹出时按其当前内容显示。popText、popChoose 的文字由调用方设置。
 */
public class ZhyPopTool {

    public interface onItemListener {
        void onItem(int position);
    }

    private final LinearLayout popRl;
    private final ImageView popImg;
    private final List<String> datas;
    private final ZhyChoosePopwindow popwindow;
    private final ZhyChooseAdapter adapter;
    private ZhyInterface callDelegate;
    private onItemListener itemListener;
    /**
     * The last picked row, passed back to the adapter on each show so the previous choice stays
     * highlighted; it is -1 until a row is picked.
     */
    private int selectedPosition = -1;

    public ZhyPopTool(LinearLayout popRl, TextView popText, TextView popChoose, ImageView popImg,
                      List<String> datas, Context context) {
        this.popRl = popRl;
        this.popImg = popImg;
        this.datas = datas;
        adapter = new ZhyChooseAdapter(context);
        popwindow = new ZhyChoosePopwindow(context);
        popwindow.setAdapter(adapter);
        popwindow.setItemListener(new ZhyChooseAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int position) {
                // Recorded first; callDelegate and then itemListener are told, and either may be
                // unset.
                selectedPosition = position;
                if (callDelegate != null) {
                    callDelegate.selCellCallBack(position);
                }
                if (itemListener != null) {
                    itemListener.onItem(position);
                }
            }
        });
        // The arrow points up while the list is open.
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ZhyPopTool.this.popImg.setRotation(0);
            }
        });
        popRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    private void show() {
        // An empty list or an already open popup makes the tap do nothing, so the arrow is never
        // flipped without a list.
        if (datas == null || datas.isEmpty() || popwindow.isShowing()) {
            return;
        }
        // Straight to the adapter: the popup's refreshData ignores position -1 (nothing picked yet).
        adapter.refreshData(datas, selectedPosition);
        // The wider of the trigger layout and half the screen, e.g. a 300 px layout on a 1080 px
        // screen gets 540 px.
        popwindow.setWidth(Math.max(popRl.getWidth(), popRl.getResources().getDisplayMetrics().widthPixels / 2));
        // Rotated here and set back to 0 by the dismiss listener.
        popImg.setRotation(180);
        popwindow.showAsDropDown(popRl);
    }

    public void setCallDelegate(ZhyInterface callDelegate) {
        this.callDelegate = callDelegate;
    }

    public void setOnItemListener(onItemListener listener) {
        this.itemListener = listener;
    }
}
