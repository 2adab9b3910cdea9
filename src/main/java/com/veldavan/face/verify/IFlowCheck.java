package com.veldavan.face.verify;

import android.content.Context;

import java.util.Map;

/**
 * The host decides whether it runs the next step itself; true means it took over.
 */
public interface IFlowCheck {
    boolean gotoNextFlow(Context context, String action, String key, Map<String, Object> data);
}
