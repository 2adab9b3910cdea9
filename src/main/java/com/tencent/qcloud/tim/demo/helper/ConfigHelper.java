package com.tencent.qcloud.tim.demo.helper;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

/** The IM SDK settings TUIKit.init starts with. */
public class ConfigHelper {

    public V2TIMSDKConfig getConfigs() {
        return new V2TIMSDKConfig();
    }
}
