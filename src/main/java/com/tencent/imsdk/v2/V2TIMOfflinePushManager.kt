/*
 * Passes ImClient's foreground-report outcome to the callback; a null callback drops both success
 * and error.
 */
package com.tencent.imsdk.v2

import app.client.ImClient

/** 离线推送：应用回到前台时告知服务端，前台期间不再下发离线推送 */
class V2TIMOfflinePushManager {
    fun doForeground(callback: V2TIMCallback?) {
        ImClient.getInstance().setForeground(true, { callback?.onSuccess() }, { code, desc -> callback?.onError(code, desc) })
    }
}
