// Stands in for the TUIKit live-call service's listener (audio and video calls), which the app
// can't have: the call screen an offline call push would open.
package com.tencent.qcloud.tim.demo.helper;

import android.content.Intent;

public interface IBaseLiveListener {

    void handleOfflinePushCall(Intent intent);
}
