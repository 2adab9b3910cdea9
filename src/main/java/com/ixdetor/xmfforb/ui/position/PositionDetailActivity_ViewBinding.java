/*
 * Connects a PositionDetailActivity to its layout. The constructor finds each required view by
 * resource ID under the given root, casts it to the declared type and assigns it to the activity's
 * field. It also gives the edit and close buttons a listener that calls the activity's onClick.
 * unbind clears every field and both listeners, and can run only once, after the constructor.
 */
package com.ixdetor.xmfforb.ui.position;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;

public class PositionDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which uses that null to reject a second call.
     */
    private PositionDetailActivity target;

    /**
     * The two clickable views, kept here so their listeners can be removed in unbind after the
     * activity's fields are nulled.
     */
    private View closePositionView;
    private View editPositionView;

    @UiThread
    public PositionDetailActivity_ViewBinding(final PositionDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.tvPositonName = Utils.findRequiredViewAsType(source, R.id.tvPositonName, "field 'tvPositonName'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tvSalary, "field 'tvSalary'", TextView.class);
        // The field tvWorkCycle is bound to the view with ID tv_work_cycle, so the field name and
        // the ID differ here.
        target.tvWorkCycle = Utils.findRequiredViewAsType(source, R.id.tv_work_cycle, "field 'tvWorkCycle'", TextView.class);
        target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tvSeeNum, "field 'tvSeeNum'", TextView.class);
        target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tvCollectNum, "field 'tvCollectNum'", TextView.class);
        target.tvrecommendNum = Utils.findRequiredViewAsType(source, R.id.tvrecommendNum, "field 'tvrecommendNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvPositionDetail = Utils.findRequiredViewAsType(source, R.id.tvPositionDetail, "field 'tvPositionDetail'", TextView.class);
        target.imgCompanyLogo = Utils.findRequiredViewAsType(source, R.id.imgCompanyLogo, "field 'imgCompanyLogo'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.tvCompanyInfo, "field 'tvCompanyInfo'", TextView.class);
        target.tvCompanyDetail = Utils.findRequiredViewAsType(source, R.id.tvCompanyDetail, "field 'tvCompanyDetail'", TextView.class);
        // Found first as a plain View so the same reference can be cast for the field and also
        // given a listener.
        view = Utils.findRequiredView(source, R.id.tv_edit_postion, "field 'tv_edit_postion' and method 'onClick'");
        target.tv_edit_postion = Utils.castView(view, R.id.tv_edit_postion, "field 'tv_edit_postion'", TextView.class);
        editPositionView = view;
        // Both buttons share the activity's onClick, which branches on view ID; the debouncing
        // listener collapses rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close_position, "field 'tv_close_position' and method 'onClick'");
        target.tv_close_position = Utils.castView(view, R.id.tv_close_position, "field 'tv_close_position'", TextView.class);
        closePositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rest are display-only views bound without listeners.
        target.tv_company_logo = Utils.findRequiredViewAsType(source, R.id.tv_company_logo, "field 'tv_company_logo'", TextView.class);
        target.tv_refuseMsg = Utils.findRequiredViewAsType(source, R.id.tv_refuseMsg, "field 'tv_refuseMsg'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.img_salary_type = Utils.findRequiredViewAsType(source, R.id.img_salary_type, "field 'img_salary_type'", ImageView.class);
        target.tv_Salary_type = Utils.findRequiredViewAsType(source, R.id.tv_Salary_type, "field 'tv_Salary_type'", TextView.class);
        target.tv_work_day_num = Utils.findRequiredViewAsType(source, R.id.tv_work_day_num, "field 'tv_work_day_num'", TextView.class);
        target.tv_edu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'tv_edu'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PositionDetailActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree.
        target.tvPositonName = null;
        target.tvSalary = null;
        target.tvWorkCycle = null;
        target.tvSeeNum = null;
        target.tvCollectNum = null;
        target.tvrecommendNum = null;
        target.recyclerView = null;
        target.tvPositionDetail = null;
        target.imgCompanyLogo = null;
        target.tvCompanyName = null;
        target.tvCompanyInfo = null;
        target.tvCompanyDetail = null;
        target.tv_edit_postion = null;
        target.tv_close_position = null;
        target.tv_company_logo = null;
        target.tv_refuseMsg = null;
        target.mTitleBar = null;
        target.img_salary_type = null;
        target.tv_Salary_type = null;
        target.tv_work_day_num = null;
        target.tv_edu = null;

        // Each listener captures the activity, so it is removed before the stored view is
        // released.
        editPositionView.setOnClickListener(null);
        editPositionView = null;
        closePositionView.setOnClickListener(null);
        closePositionView = null;
    }
}
