package com.ixdetor.xmfforb.ui.login.presenter;

import com.tencent.qcloud.tim.uikit.utils.SPUtils;

import com.ixdetor.xmfforb.base.mvp.BaseModel;
import com.ixdetor.xmfforb.base.mvp.BaseObserver;
import com.ixdetor.xmfforb.base.mvp.BasePresenter;
import com.ixdetor.xmfforb.bean.ChangeRoleBean;
import com.ixdetor.xmfforb.bean.MemberBean;
import com.ixdetor.xmfforb.bean.UserBean;
import com.ixdetor.xmfforb.ui.login.view.LoginView;

import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView baseView) {
        super(baseView);
    }

    /**
     * Sends the map to changeLoginMember; a non-null payload is cast to UserBean for showLogin.
     */
    public void login(Map<String, Object> map) {
        addDisposable(apiServer.changeLoginMember(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (LoginPresenter.this.baseView != null && model.getData() != null) {
                    LoginPresenter.this.baseView.showLogin((UserBean) model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (LoginPresenter.this.baseView != null) {
                    LoginPresenter.this.baseView.showError(msg);
                }
            }
        });
    }

    /**
     * 切换角色
     */
    public void changeRole(Map<String, Object> map) {
        // Runs on IO and delivers on the main thread; the Disposable from onSubscribe is not
        // passed to addDisposable as in the other requests.
        apiServer.changeRoleEmployee(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChangeRoleBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(ChangeRoleBean bean) {
                        if (baseView != null) {
                            // Only code 20000 counts as success; the "roles" preference is set to
                            // "employee" before showRoleChanged, so the view already sees the
                            // stored role. Any other code shows the server's message.
                            if (bean.getCode() == 20000) {
                                SPUtils.putString("roles", "employee");
                                baseView.showRoleChanged(bean);
                            } else {
                                baseView.showError(bean.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseView != null) {
                            // Transport errors show the Throwable's message, which may be null.
                            baseView.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls changeRoleIdentity and, when data is present, shows it as a UserBean through
     * showUserInfo.
     */
    public void getUserInfo(Map<String, Object> map) {
        addDisposable(apiServer.changeRoleIdentity(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (LoginPresenter.this.baseView != null && model.getData() != null) {
                    LoginPresenter.this.baseView.showUserInfo((UserBean) model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (LoginPresenter.this.baseView != null) {
                    LoginPresenter.this.baseView.showError(msg);
                }
            }
        });
    }

    /**
     * The payload is cast unchecked to List<MemberBean>, so element types are not checked until
     * the view reads them.
     */
    public void loadMembers(Map<String, Object> map) {
        addDisposable(apiServer.getMemberList(map), new BaseObserver(baseView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (LoginPresenter.this.baseView != null && model.getData() != null) {
                    LoginPresenter.this.baseView.showMembers((List<MemberBean>) model.getData());
                }
            }

            @Override
            public void onError(String msg) {
                if (LoginPresenter.this.baseView != null) {
                    LoginPresenter.this.baseView.showError(msg);
                }
            }
        });
    }
}
