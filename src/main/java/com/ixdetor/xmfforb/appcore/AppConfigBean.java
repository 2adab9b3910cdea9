/*
 * Gson-mapped reply of the app config endpoint. The nested track block's field initialisers are
 * the values kept when the server sends the block but leaves a field out; XmfAppConfig reads this
 * object after loading it from cache or network.
 */
package com.ixdetor.xmfforb.appcore;

import java.util.Map;

/**
 * 应用配置接口的回包。
 */
public class AppConfigBean {
    public int code;
    public String message;
    public boolean has_update;
    public boolean force_update;
    public String update_url;
    public String current_version;
    public String latest_version;
    /** 服务端回传的数字版本号。 */
    public int latest_version_code;
    public String memo;
    public String platform;
    public long config_version;
    public long server_time;
    public Map<String, Object> notice;
    public Map<String, Object> features;    // key → bool/number/string
    public Track track;                     // enabled/sample/flush_interval/batch_size

    public static class Track {
        public boolean enabled = true;
        public double sample = 1.0;
        public int flush_interval = 30;
        public int batch_size = 20;
    }

    /**
     * Only the business code 20000 counts as success; XmfAppConfig.refresh drops any other reply
     * and keeps its cached copy.
     */
    public boolean ok() {
        return code == 20000;
    }
}
