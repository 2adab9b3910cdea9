/*
 * Settings screen with one switch for personalized recommendations, stored under the isOpenRec
 * preference. Switching it on is saved directly by the checked-change listener. Switching it off
 * is undone at once, and a confirmation dialog then sets the final value. The title bar's left
 * button closes the screen.
 */
package com.ixdetor.xmfforb.ui.mine

import com.tencent.qcloud.tim.uikit.utils.SPUtils
import android.util.Log
import android.view.View
import android.widget.Switch
import com.hjq.bar.TitleBar
import com.hjq.bar.OnTitleBarListener
import com.tencent.qcloud.tim.tuikit.live.R
import com.ixdetor.xmfforb.base.BaseActivity
import com.ixdetor.xmfforb.dialog.CloseRecommendDialog

class RecommendActivity: BaseActivity() {
    private var btn: Switch? = null;
    private var dialog: CloseRecommendDialog? = null;

    override fun getLayoutId(): Int {
        return R.layout.activity_recommend
    }

    override fun initData() {

    }

    override fun initView() {
        btn = findViewById(R.id.btnSwitch)
        findViewById<TitleBar>(R.id.recommendBar)?.setOnTitleBarListener(object : OnTitleBarListener {
            override public fun onTitleClick(p0: View?) {
            }

            override fun onRightClick(p0: View?) {
            }

            override fun onLeftClick(p0: View?) {
                finish()
            }
        })

        // With no stored value, the switch starts on.
        btn?.isChecked = SPUtils.getBoolean("isOpenRec",true)

        btn?.setOnClickListener { view ->
            // Switching off asks for confirmation first
            if (!btn!!.isChecked) {
                // The click arrives after the toggle, so unchecked means the user switched it off.
                // Forcing it back on also fires the change listener, which stores true until the
                // dialog answers.
                btn?.isChecked = true
                val ft = supportFragmentManager.beginTransaction()
                // The dialog is built once and reused on later taps.
                if (dialog == null) {
                    dialog = CloseRecommendDialog.newInstance("关闭个性化推荐","那你将无法收到职位或者人才的匹配推荐，你的求职或招聘速度可能受到较大影响。","确认关闭","保持现状")
                }
                // Another tap while the dialog is showing does nothing.
                if (dialog!!.dialog != null && dialog!!.dialog!!.isShowing) {
                    return@setOnClickListener
                }
                dialog!!.show(ft, "edit")
                // Only the tv_cancel action turns recommendations off. Any other action keeps them
                // on.
                dialog!!.setListener { action ->
                    if (action == R.id.tv_cancel) {
                        SPUtils.putBoolean("isOpenRec", false)
                        btn?.isChecked = false
                    } else {
                        SPUtils.putBoolean("isOpenRec", true)
                        btn?.isChecked = true
                    }
                    dialog!!.dismiss()
                }
            }
        }

        // Saves every change, including those made in code by the click handler and the dialog.
        btn?.setOnCheckedChangeListener { compoundButton, b ->
            Log.i("TAG", "onCheckedChanged: "+b)
            SPUtils.putBoolean("isOpenRec",b)
        }


    }
}
