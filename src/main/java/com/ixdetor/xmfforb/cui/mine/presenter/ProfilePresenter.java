/*
 * Feeds a ProfileView from two apiServer calls, each wrapped by a BaseObserver and registered with
 * addDisposable. loadProfile sends the map to onGiveAdvice and passes the untyped payload to
 * showProfile. uploadFiles sends multipart parts to uploadFile and casts the payload for
 * showUploadResult. Both report failures through showError, and only upload failures are also
 * logged.
 */
package com.ixdetor.xmfforb.cui.mine.presenter;

import android.util.Log;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.cui.mine.view.ProfileView;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class ProfilePresenter extends BasePresenter<ProfileView> {
    public ProfilePresenter(ProfileView apiView) {
        super(apiView);
    }


    public void loadProfile(Map<String, Object> map) {
        BaseObserver profileResult = new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel o) {
                if (ProfilePresenter.this.baseView != null) {
                    ProfilePresenter.this.baseView.showProfile(o.getData());
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (ProfilePresenter.this.baseView != null) {
                    ProfilePresenter.this.baseView.showError(errorMsg);

                }
            }
        };
        // The map is passed through unchanged, and the view receives getData() as a plain Object,
        // so it must know the payload's shape.
        addDisposable(apiServer.onGiveAdvice(map), profileResult);
    }


    public void uploadFiles(List<MultipartBody.Part> parts) {
        BaseObserver fileResult = new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel o) {
                if (ProfilePresenter.this.baseView != null) {
                    // Only the Map type is checked at runtime; a value that is not an Integer
                    // surfaces later, when the view reads it.
                    ProfilePresenter.this.baseView.showUploadResult((Map<String, Integer>) o.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (ProfilePresenter.this.baseView != null) {
                    ProfilePresenter.this.baseView.showError(errorMsg);
                }
                Log.i("TAG", "onError: " + errorMsg);
            }
        };
        addDisposable(apiServer.uploadFile(parts), fileResult);
    }

}
