package com.ixdetor.xmfforb.ui.home;

import LorvaVia.ZhyMediumBoldTextView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;

/**
 * Binds the views and click handlers of BCandidateDeailActivity and releases them again in unbind.
 */
public class BCandidateDeailActivity_ViewBinding implements Unbinder {
  private BCandidateDeailActivity target;

  /**
   * The click views are kept separately so that unbind can remove their listeners.
   */
  private View kefuView;

  private View shoucangView;

  private View yueyueView;

  private View creatContractView;

  @UiThread
  public BCandidateDeailActivity_ViewBinding(final BCandidateDeailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, 2131297767, "field 'mTitleBar'", TitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, 2131297888, "field 'tvName'", ZhyMediumBoldTextView.class);
    target.imgComLogo = Utils.findRequiredViewAsType(source, 2131296995, "field 'imgComLogo'", ImageView.class);
    target.imgComLogo2 = Utils.findRequiredViewAsType(source, 2131296996, "field 'imgComLogo2'", ImageView.class);
    target.tvYearAndOther = Utils.findRequiredViewAsType(source, 2131297936, "field 'tvYearAndOther'", TextView.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, 2131297911, "field 'tvStatusTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297770, "field 'recyclerView'", RecyclerView.class);
    target.tvYoushiTitle = Utils.findRequiredViewAsType(source, 2131297938, "field 'tvYoushiTitle'", TextView.class);
    target.tvYoushiDetail = Utils.findRequiredViewAsType(source, 2131297937, "field 'tvYoushiDetail'", TextView.class);
    target.tvJobwantTitle = Utils.findRequiredViewAsType(source, 2131297871, "field 'tvJobwantTitle'", TextView.class);
    target.tvJobwantAnd = Utils.findRequiredViewAsType(source, 2131297870, "field 'tvJobwantAnd'", TextView.class);
    view = Utils.findRequiredView(source, 2131296457, "field 'btnKefu' and method 'onClick'");
    target.btnKefu = Utils.castView(view, 2131296457, "field 'btnKefu'", ImageButton.class);
    kefuView = view;
    // All four buttons forward to the same target.onClick, which tells them apart by view id; each
    // id must also be listed in the case labels there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296462, "field 'btnShoucang' and method 'onClick'");
    target.btnShoucang = Utils.castView(view, 2131296462, "field 'btnShoucang'", ImageButton.class);
    shoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296468, "field 'btnYueyue' and method 'onClick'");
    target.btnYueyue = Utils.castView(view, 2131296468, "field 'btnYueyue'", TextView.class);
    yueyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296453, "field 'btnCreatContract' and method 'onClick'");
    target.btnCreatContract = Utils.castView(view, 2131296453, "field 'btnCreatContract'", TextView.class);
    creatContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearWorkHistory = Utils.findRequiredViewAsType(source, 2131297150, "field 'linearWorkHistory'", RecyclerView.class);
    target.linerEduHistory = Utils.findRequiredViewAsType(source, 2131297151, "field 'linerEduHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BCandidateDeailActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are cleared before the listeners are removed, and the binding must not be used after
    // this.
    target.mTitleBar = null;
    target.tvName = null;
    target.imgComLogo = null;
    target.imgComLogo2 = null;
    target.tvYearAndOther = null;
    target.tvStatusTitle = null;
    target.recyclerView = null;
    target.tvYoushiTitle = null;
    target.tvYoushiDetail = null;
    target.tvJobwantTitle = null;
    target.tvJobwantAnd = null;
    target.btnKefu = null;
    target.btnShoucang = null;
    target.btnYueyue = null;
    target.btnCreatContract = null;
    target.linearWorkHistory = null;
    target.linerEduHistory = null;

    kefuView.setOnClickListener(null);
    kefuView = null;
    shoucangView.setOnClickListener(null);
    shoucangView = null;
    yueyueView.setOnClickListener(null);
    yueyueView = null;
    creatContractView.setOnClickListener(null);
    creatContractView = null;
  }
}
