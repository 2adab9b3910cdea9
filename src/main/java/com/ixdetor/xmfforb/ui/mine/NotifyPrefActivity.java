/*
 * Edits notification preferences: a master push switch, a master email switch, per-event push and
 * email switches built in code from a fixed event list, and a quiet-hours range. initView wires
 * the views and builds the rows with every switch on, leaving save disabled. initData loads the
 * stored preferences, and only a successful load (code 20000) applies them and enables save. Each
 * master switch enables or dims its column of per-event switches. Quiet hours count as off when
 * start equals end. A successful save closes the page, and all requests are disposed in onDestroy.
 */
package com.ixdetor.xmfforb.ui.mine;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.bar.TitleBar;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.api.ApiClient;
import com.ixdetor.xmfforb.appcore.P2Beans;
import com.ixdetor.xmfforb.appcore.XmfTracker;
import com.ixdetor.xmfforb.base.BaseActivity;
import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.ui.message.NotifyBadgeHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotifyPrefActivity extends BaseActivity {

    /**
     * Maps event key to row label. Insertion order fixes the row order on screen and the item
     * order in the save body, and these keys are the keys of both switch maps.
     */
    private static final LinkedHashMap<String, String> eventLabels = new LinkedHashMap<>();

    static {
        eventLabels.put("chat", "蜜聊打招呼");
        eventLabels.put("contract", "合约状态变更");
        eventLabels.put("salary", "工资单与发薪");
    }

    private Switch pushSwitch;
    private Switch emailSwitch;
    private Switch quietSwitch;
    private LinearLayout itemsContainer;
    private LinearLayout quietTimeLayout;
    private TextView startHourText;
    private TextView endHourText;
    private View saveButton;

    /**
     * Filled by buildItemRows with one entry per eventLabels key, so savePrefs can look up each
     * event without a null check.
     */
    private final Map<String, Switch> pushSwitches = new HashMap<>();
    private final Map<String, Switch> emailSwitches = new HashMap<>();
    /**
     * Hours 0 to 23; the defaults 22 and 8 mean 22:00 to 08:00 until data is loaded.
     */
    private int quietStart = 22;
    private int quietEnd = 8;
    /**
     * Stops savePrefs from sending a second request while one is in flight; cleared in both onNext
     * and onError.
     */
    private boolean saving;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_pref;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Copies a loaded bean into the UI. Null items and unknown event keys are skipped, so events
     * missing from the response keep their default on state.
     */
    private void applyPrefs(P2Beans.PrefBean d) {
        pushSwitch.setChecked(d.pushEnabled);
        emailSwitch.setChecked(d.emailEnabled);

        if (d.items != null) {
            for (P2Beans.PrefItem it : d.items) {
                if (it == null || it.event == null) {
                    continue;
                }

                Switch pushSwitchView = pushSwitches.get(it.event);
                Switch emailSwitchView = emailSwitches.get(it.event);
                if (pushSwitchView != null) {
                    pushSwitchView.setChecked(it.push);
                }
                if (emailSwitchView != null) {
                    emailSwitchView.setChecked(it.email);
                }
            }
        }

        // Needed even though the master listeners do the same thing: setChecked fires a listener
        // only when the state changes, so a loaded value equal to the current one would leave the
        // columns out of sync.
        setSwitchesEnabled(pushSwitches, d.pushEnabled);
        setSwitchesEnabled(emailSwitches, d.emailEnabled);

        // Out-of-range hours fall back to the defaults; for example, quietStart 24 becomes 22 and
        // quietEnd -1 becomes 8.
        quietStart = checkHour(d.quietStart, 22);
        quietEnd = checkHour(d.quietEnd, 8);
        refreshQuietUi();
    }

    private void buildItemRows() {
        // Cleared before rebuilding; the maps are keyed by event, so a rebuild replaces entries
        // instead of adding more.
        itemsContainer.removeAllViews();

        float density = getResources().getDisplayMetrics().density;
        int index = 0;
        for (Map.Entry<String, String> entry : eventLabels.entrySet()) {
            // A divider goes before every row except the first.
            if (index++ > 0) {
                View divider = new View(this);
                divider.setBackgroundColor(0xFFEEEEEE);
                itemsContainer.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.max(1, (int) (0.5f * density))));
            }

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            itemsContainer.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (52 * density)));

            TextView label = new TextView(this);
            label.setText(entry.getValue());
            label.setTextSize(15);
            label.setTextColor(getResources().getColor(R.color.text_color_content));
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            Switch pushSwitchView = new Switch(this);
            Switch emailSwitchView = new Switch(this);
            pushSwitchView.setChecked(true);
            emailSwitchView.setChecked(true);

            row.addView(wrapSwitch(pushSwitchView, density));
            row.addView(wrapSwitch(emailSwitchView, density));

            pushSwitches.put(entry.getKey(), pushSwitchView);
            emailSwitches.put(entry.getKey(), emailSwitchView);
        }
    }

    /**
     * Range check only; for example, checkHour(7, 22) returns 7 and checkHour(30, 22) returns 22.
     */
    private static int checkHour(int hour, int fallback) {
        return hour >= 0 && hour <= 23 ? hour : fallback;
    }

    /**
     * Pads to two digits: 7 gives "07:00" and 22 gives "22:00".
     */
    private static String formatHour(int hour) {
        return (hour < 10 ? "0" : "") + hour + ":00";
    }

    private void loadPrefs() {
        ApiClient.getDefaultInstance().getApiService()
                .getNotificationPref(NotifyBadgeHelper.buildParams())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<P2Beans.PrefBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(P2Beans.PrefBean data) {
                        // A null bean or any code other than 20000 shows the server message if it
                        // is non-empty, otherwise the load-failed text; save then stays disabled.
                        if (data == null || data.code != 20000) {
                            showToast(data != null && data.message != null && !data.message.isEmpty()
                                    ? data.message : "加载失败");
                            return;
                        }
                        applyPrefs(data);
                        saveButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * which is the chosen list index, and it equals the hour because showHourPicker builds the
     * list in hour order. Equal start and end are accepted here and rejected only on save.
     */
    private void onHourPicked(boolean forStart, DialogInterface dialog, int which) {
        if (forStart) {
            quietStart = which;
        } else {
            quietEnd = which;
        }
        startHourText.setText(formatHour(quietStart));
        endHourText.setText(formatHour(quietEnd));
        dialog.dismiss();
    }

    private void onEmailToggled(CompoundButton button, boolean checked) {
        setSwitchesEnabled(emailSwitches, checked);
    }

    private void onEndHourClick(View view) {
        showHourPicker(false);
    }

    private void onPushToggled(CompoundButton button, boolean checked) {
        setSwitchesEnabled(pushSwitches, checked);
    }

    /**
     * Turning quiet hours on while start equals end, as after loading 0 and 0, resets the range to
     * 22 to 8 so the visible range is valid.
     */
    private void onQuietToggled(CompoundButton button, boolean checked) {
        if (checked && quietStart == quietEnd) {
            quietStart = 22;
            quietEnd = 8;
            startHourText.setText(formatHour(quietStart));
            endHourText.setText(formatHour(quietEnd));
        }
        quietTimeLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    private void onSaveClick(View view) {
        savePrefs();
    }

    private void onStartHourClick(View view) {
        showHourPicker(true);
    }

    /**
     * Derives the quiet switch from the range: start 22 and end 8 check it and show the time rows,
     * while equal hours uncheck it and hide them.
     */
    private void refreshQuietUi() {
        startHourText.setText(formatHour(quietStart));
        endHourText.setText(formatHour(quietEnd));
        boolean enabled = quietStart != quietEnd;
        quietSwitch.setChecked(enabled);
        quietTimeLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void savePrefs() {
        if (saving) {
            return;
        }

        int payloadStart = quietStart;
        int payloadEnd = quietEnd;
        // Off is sent as 0 and 0, which refreshQuietUi reads back as disabled on the next load.
        if (!quietSwitch.isChecked()) {
            payloadStart = 0;
            payloadEnd = 0;
        } else if (payloadStart == payloadEnd) {
            showToast("静默开始与结束时间不能相同");
            return;
        }

        List<Map<String, Object>> items = new ArrayList<>();
        // Iterates eventLabels rather than the maps so the item order stays fixed.
        for (String event : eventLabels.keySet()) {
            Map<String, Object> item = new HashMap<>();
            item.put("event", event);
            item.put("push", pushSwitches.get(event).isChecked());
            item.put("email", emailSwitches.get(event).isChecked());
            items.add(item);
        }

        Map<String, Object> body = NotifyBadgeHelper.buildParams();
        body.put("items", items);
        body.put("quietStart", payloadStart);
        body.put("quietEnd", payloadEnd);
        body.put("pushEnabled", pushSwitch.isChecked());
        body.put("emailEnabled", emailSwitch.isChecked());

        // Tracked before the request is sent, so the event records the attempt whatever the
        // outcome.
        Map<String, Object> track = new HashMap<>();
        track.put("push", pushSwitch.isChecked());
        track.put("email", emailSwitch.isChecked());
        track.put("quiet", quietSwitch.isChecked());
        XmfTracker.track("notify.pref_set", "NotifyPref", track);

        saving = true;
        showLoading();
        ApiClient.getDefaultInstance().getApiService()
                .setNotificationPref(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<Object> obj) {
                        saving = false;
                        hideLoading();
                        // Same failure handling as loadPrefs; the page stays open so the user can
                        // try again.
                        if (obj == null || obj.getCode() != 20000) {
                            showToast(obj != null && obj.getMessage() != null && !obj.getMessage().isEmpty()
                                    ? obj.getMessage() : "保存失败");
                            return;
                        }
                        showToast("已保存");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        saving = false;
                        hideLoading();
                        showToast("网络异常,请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setSwitchesEnabled(Map<String, Switch> switches, boolean enabled) {
        for (Switch sw : switches.values()) {
            sw.setEnabled(enabled);
            // Disabled switches are drawn at 40% opacity.
            sw.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    private void showHourPicker(boolean forStart) {
        String[] items = new String[24];
        for (int hour = 0; hour < 24; hour++) {
            items[hour] = formatHour(hour);
        }

        // Preselects the current hour in the list.
        int current = forStart ? quietStart : quietEnd;
        new AlertDialog.Builder(this)
                .setTitle(forStart ? "静默开始" : "静默结束")
                .setSingleChoiceItems(items, current, (dialog, which) -> onHourPicked(forStart, dialog, which))
                .show();
    }

    private View wrapSwitch(Switch switchView, float density) {
        LinearLayout wrap = new LinearLayout(this);
        wrap.setGravity(Gravity.CENTER);
        // A fixed 64 dp column, so both switch columns line up across rows.
        wrap.setLayoutParams(new LinearLayout.LayoutParams((int) (64 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        wrap.addView(switchView);
        return wrap;
    }

    @Override
    protected void initData() {
        // Skips tracking and loading when the page is already finishing, as it is after initView
        // finds the feature off.
        if (isFinishing()) {
            return;
        }
        XmfTracker.track("page.notify_pref");
        loadPrefs();
    }

    @Override
    protected void initView() {
        if (!NotifyBadgeHelper.isEnabled()) {
            finish();
            return;
        }

        TitleBar titleBar = findViewById(R.id.test_nav);
        titleBar.setOnTitleBarListener(new com.hjq.bar.OnTitleBarListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });

        pushSwitch = findViewById(R.id.pref_push_switch);
        emailSwitch = findViewById(R.id.pref_email_switch);
        quietSwitch = findViewById(R.id.pref_quiet_switch);
        itemsContainer = findViewById(R.id.items_container);
        quietTimeLayout = findViewById(R.id.layout_quiet_time);
        startHourText = findViewById(R.id.tv_start_hour);
        endHourText = findViewById(R.id.tv_end_hour);
        saveButton = findViewById(R.id.btn_save);

        // Rows are built before the master listeners are attached, so any toggle acts on filled
        // maps.
        buildItemRows();

        pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPushToggled(buttonView, isChecked));
        emailSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onEmailToggled(buttonView, isChecked));
        quietSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onQuietToggled(buttonView, isChecked));

        findViewById(R.id.row_start_hour).setOnClickListener(this::onStartHourClick);
        findViewById(R.id.row_end_hour).setOnClickListener(this::onEndHourClick);
        saveButton.setOnClickListener(this::onSaveClick);
        // Save becomes available only after a successful load.
        saveButton.setEnabled(false);

        // Applies the default 22 to 8 range, which checks the quiet switch and shows the time rows
        // before data arrives.
        refreshQuietUi();
    }
}
