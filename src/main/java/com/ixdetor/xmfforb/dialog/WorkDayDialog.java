package com.ixdetor.xmfforb.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.WeekBean;
import com.ixdetor.xmfforb.ui.home.contract.WorkWeekDayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the week days, built from the caller's JSON list of WeekBean. A tap on a row
 * ticks or clears that day; confirm passes the whole list, ticked or not, to the listener, which
 * closes the dialog. Cancel drops the changes.
 */
public class WorkDayDialog extends DialogFragment {

    private final List<WeekBean> weekBeans = new ArrayList<>();
    private OnDaysSelectedListener daysSelectedListener;

    public interface OnDaysSelectedListener {
        void onDaysSelected(List<WeekBean> weekBeans);
    }

    /**
     * weeks is a JSON array of WeekBean, as Gson writes it.
     */
    public static WorkDayDialog newInstance(String weeks) {
        WorkDayDialog fragment = new WorkDayDialog();
        Bundle args = new Bundle();
        args.putString("weeks", weeks);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDaysSelectedListener(OnDaysSelectedListener listener) {
        this.daysSelectedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_work_day, container, false);
        List<WeekBean> weeks = new Gson().fromJson(getArguments().getString("weeks"), new TypeToken<List<WeekBean>>() {
        }.getType());
        // Cleared first so a recreated view does not duplicate rows; a null or empty JSON gives none.
        weekBeans.clear();
        if (weeks != null) {
            weekBeans.addAll(weeks);
        }

        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        WorkWeekDayAdapter adapter = new WorkWeekDayAdapter(R.layout.item_dialog_work_day, weekBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WeekBean bean = weekBeans.get(position);
                bean.setCheck(!bean.isCheck());
                adapter.notifyItemChanged(position);
            }
        });

        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.tv_sumbit).setOnClickListener(v -> {
            // Without a listener the tap does nothing; the listener closes the dialog.
            if (daysSelectedListener != null) {
                daysSelectedListener.onDaysSelected(weekBeans);
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 设置背景透明色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去掉dialog的内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Back and outside taps close it.
        getDialog().setCancelable(true);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // Full screen width, anchored to the bottom edge.
        wl.width = dm.widthPixels;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.windowAnimations = R.style.PopupAnimation;//弹出动画
        window.setAttributes(wl);
    }
}
