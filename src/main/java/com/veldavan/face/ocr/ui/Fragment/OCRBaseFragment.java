/*
 * Base for OCR screen fragments. onCreateView inflates the subclass layout once and caches it in
 * mRootView. Later calls reuse that view after removing it from any old parent. On first inflation
 * initView resolves the hosting OCRActivity. On the first global layout pass hasInit is set and
 * initUILayout runs, so subclasses can work with measured views there. Inflation failures and a
 * null root are logged rather than thrown.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.OCRActivity;

public abstract class OCRBaseFragment extends Fragment {

    public View mRootView;
    public boolean hasInit = false;

    public OCRActivity mOCRActivity;

    /**
     * Searches the cached root view rather than the hosting activity, and returns null until
     * onCreateView has inflated it; the generic return type lets callers assign without a cast.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public abstract int getLayoutID();

    public void initUILayout() {

    }

    /**
     * Caches the activity only when it is an OCRActivity; otherwise it returns null and tries the
     * lookup again on the next call.
     */
    public OCRActivity getOCRActivity() {
        if (mOCRActivity == null) {
            Activity activity = getActivity();
            if (activity instanceof OCRActivity) {
                mOCRActivity = (OCRActivity) activity;
            }
        }
        return mOCRActivity;
    }

    public void initView() {
        mOCRActivity = getOCRActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            try {
                // attachToRoot is false because the container adds the returned view itself.
                mRootView = inflater.inflate(getLayoutID(), container, false);
            } catch (Throwable th) {
                RecordService.getInstance().recordEvent(4, "OCRActivityInit", "msg", RecordService.getStackTraceString(th));
            }
            // Runs even when inflation threw, so subclasses must allow for a null mRootView in
            // initView.
            initView();
        } else {
            // Reusing the cached view: detach it from its previous parent first
            ViewParent parent = mRootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRootView);
            }
        }
        if (null != mRootView) {
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A listener is added on every onCreateView call, but hasInit makes
                    // initUILayout run only once per fragment instance.
                    if (!hasInit) {
                        hasInit = true;
                        initUILayout();
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        } else {
            RecordService.getInstance().recordEvent(4, "OCRBaseFragmentEx", "msg", "mRootViewIsNull");
        }
        return mRootView;
    }

}
