/*
 * Shows a bottom sheet listing jobs and reports the id of the one tapped. The jobs field is handed
 * to the adapter in onCreateView. setJobs rewrites that field in place and refreshes the adapter
 * once it exists, and a row tap reads the same field by position. Jobs may be set before or after
 * onCreateView; if before, the adapter is built over the already-filled list.
 */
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
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.bean.JobBean;
import com.ixdetor.xmfforb.ui.message.BMeetPositionDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the company's positions for an interview invitation. A tap passes that
 * job's id to the listener and closes the dialog.
 */
public class MeetPositionDialog extends DialogFragment {

    /**
     * A copy, kept in a field like AdvanceSettleDialog's values, so the caller's list can change
     * without touching the rows.
     */
    private final List<JobBean> jobs = new ArrayList<>();
    /**
     * Null until onCreateView runs, which is why setJobs checks it before refreshing.
     */
    private BMeetPositionDialogAdapter adapter;
    /**
     * May stay null, in which case a tap only dismisses.
     */
    private OnJobSelectedListener jobSelectedListener;

    public interface OnJobSelectedListener {
        void onJobSelected(int selectedJobId);
    }

    /**
     * The list goes through setJobs and not into the arguments, so it lives only in this instance.
     */
    public static MeetPositionDialog newInstance(List<JobBean> jobs) {
        MeetPositionDialog dialog = new MeetPositionDialog();
        dialog.setJobs(jobs);
        return dialog;
    }

    /**
     * Replaces the rows; a null list empties them.
     */
    public void setJobs(List<JobBean> jobs) {
        // Clearing and then adding keeps the same list object that the adapter was given. For
        // example, setJobs(null) after three rows leaves zero rows.
        this.jobs.clear();
        if (jobs != null) {
            this.jobs.addAll(jobs);
        }
        // Before onCreateView there is no adapter yet, and the rows appear when it is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnJobSelectedListener(OnJobSelectedListener listener) {
        this.jobSelectedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_meet_position, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built over the field, which setJobs may already have filled.
        adapter = new BMeetPositionDialogAdapter(R.layout.item_dialog_meet_position, jobs);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (jobSelectedListener != null) {
                    // position indexes jobs directly, so this relies on the adapter showing the
                    // rows in the order of jobs.
                    jobSelectedListener.onJobSelected(jobs.get(position).getId());
                }
                // Dismisses after notifying, and also when no listener is set, so one tap always
                // closes the sheet.
                dismiss();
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
        // The metrics are read on each start, so the sheet spans the current screen width, for
        // example 1080 px on a 1080 px screen.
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
