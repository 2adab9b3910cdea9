/*
 * Shows and edits the logged-in member's profile. initData, and any EventBus MessageEvent
 * addressed to this class, load the profile through the presenter, which answers in
 * showPersonalInfo. Each field tap opens an editor for result; onActivityResult shows the returned
 * value and sends only that field, plus memberID, through loadPersonalDetail, and a successful
 * save posts a refresh event for BMineFragment. Picking an avatar shows it locally and uploads it
 * as multipart, and each image ID that comes back is then saved as headImgID. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.ixdetor.xmfforb.ui.baseinfo;

import LorvaVia.ImgTool.GlideImageUtils;
import com.tencent.qcloud.tim.uikit.utils.SPUtils;
import LorvaVia.base.GlideEngine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixdetor.xmfforb.R;
import com.ixdetor.xmfforb.base.BaseContent;
import com.ixdetor.xmfforb.base.PBaseActivity;
import com.ixdetor.xmfforb.bean.MessageEvent;
import com.ixdetor.xmfforb.bean.PersonalInfoBean;
import com.ixdetor.xmfforb.cui.baseinfo.TradeActivity;
import com.ixdetor.xmfforb.cui.baseinfo.UpdateNameActivity;
import com.ixdetor.xmfforb.ui.baseinfo.presenter.PersonalInfoPresenter;
import com.ixdetor.xmfforb.ui.baseinfo.view.PersonalInfoView;
import com.ixdetor.xmfforb.ui.mine.BMineFragment;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePersonalInfoActivity extends PBaseActivity<PersonalInfoPresenter> implements PersonalInfoView {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_vx)
    TextView tv_vx;
    @BindView(R.id.tv_company)
    TextView tv_company;

    /**
     * Reused for every single-field update: each result branch clears it and puts one field, and
     * updateInfo adds memberID before sending.
     */
    private Map<String,Object> maps = new HashMap<>();
    /**
     * Holds the masked mobile shown in tv_phone and passed to the phone screen; it stays empty
     * until a mobile longer than five characters is loaded.
     */
    private String mobel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_personal_info;
    }


    @Override
    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    public void showPersonalDetail(Object data) {
        //修改个人信息成功
        showToast("修改成功");
        // The event names BMineFragment as its target class and carries REFRESH_DATA, the same
        // shape handleEvent filters on for this class.
        MessageEvent messageEvent = new MessageEvent(BMineFragment.class, BaseContent.REFRESH_DATA,null);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void showUploadResult(Map<String, Integer> stringIntegerMap) {
        // openImagePicker allows one image, but every value in the map still triggers its own
        // headImgID update with memberID.
        Iterator<Integer> iterator = stringIntegerMap.values().iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            Log.i("dfc", "uploadFiles: " + next);
            //更新头像
            int headImgID = next;
            Map<String,Object> params = new HashMap<>();
            params.put("headImgID",headImgID);
            params.put("memberID",SPUtils.getInt("memberID"));
            mPresenter.loadPersonalDetail(params);
        }
    }

    @Override
    public void showPersonalInfo(PersonalInfoBean data) {
        tv_company.setText(data.getCompany());
        tvName.setText(data.getName());
        // Only wx is trimmed before display; the other fields are shown as received.
        tv_vx.setText(data.getWx().trim());
        tvEmail.setText(data.getEmail());
        tvPosition.setText(data.getDuty());
        GlideImageUtils.DisplayCircleNew(this,R.mipmap.default_user, data.getHeadImgUrl(),img_avatar);
        // A mobile longer than five characters becomes its first three characters, four asterisks
        // and its last four, so 13812345678 shows as 138****5678; shorter numbers leave tv_phone
        // and mobel unchanged.
        if (data!=null&&data.getMobile().length()>5){
            mobel = data.getMobile().substring(0,3)+"****"+data.getMobile().substring(data.getMobile().length()-4);
            tv_phone.setText(mobel);
        }
    }

    /**
     * Delivered on the main thread, and only events whose object is this exact class reload the
     * profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent event) {
        if (event == null) return;
        if (event.getObject() == UpdatePersonalInfoActivity.class) {

            Map<String,Object> params = new HashMap<>();
            params.put("memberID",SPUtils.getInt("memberID"));
            mPresenter.loadPersonalInfo(params);
        }
    }

    @Override
    protected void initData() {
        Map<String,Object> params = new HashMap<>();
        params.put("memberID",SPUtils.getInt("memberID"));
        mPresenter.loadPersonalInfo(params);
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch updates the visible text first and then saves just that field, so the screen
        // shows the new value before the server replies.
        if (requestCode == BaseContent.REQUEST_CODE && data != null) {
            int currentType = data.getIntExtra("currentType", 0);
            String content = data.getStringExtra("name");
            tvName.setText(content);
            maps.clear();
            maps.put("name",content);
            updateInfo(maps);
        }
        // Like the other screen, the position result is matched on resultCode, and content is sent
        // as duty.
        if (resultCode == BaseContent.REQUEST_CODE_TRADE && data != null) {
            String content = data.getStringExtra("content");
            String sort = data.getStringExtra("sort");
            tvPosition.setText(content);
            maps.clear();
            maps.put("duty",content);
            updateInfo(maps);
        }
        if (requestCode == BaseContent.REQUEST_CODE_EMAIL && data != null) {
            String content = data.getStringExtra("email");
            tvEmail.setText(content);
            maps.clear();
            maps.put("email",content);
            updateInfo(maps);
        }
        // The WeChat result uses its own request code and is saved under the wx key.
        if (requestCode == BaseContent.REQUEST_CODE_WX && data != null) {
            String content = data.getStringExtra("wx");
            tv_vx.setText(content);
            maps.clear();
            maps.put("wx",content);
            updateInfo(maps);
        }
        //图片选择器返回值
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    //选择成功后
                    Log.i("dfc", "onActivityResult: " + new Gson().toJson(selectList));
                    // An empty or missing selection returns before any preview or upload happens.
                    if (selectList == null || selectList.size() == 0) return;
                    // A cropped image uses its crop output path and an uncropped one its real
                    // path; uploadImages makes the same choice, so the preview matches the
                    // uploaded file.
                    if (selectList.get(0).isCut()){
                        //启用了裁剪
                        GlideImageUtils.DisplayCircle(this, selectList.get(0).getCutPath(), img_avatar);
                    }else {
                        //未裁剪
                        GlideImageUtils.DisplayCircle(this, selectList.get(0).getRealPath(), img_avatar);
                    }
                    // The upload result returns through showUploadResult, which then saves the new
                    // headImgID.
                    uploadImages(selectList);
                    break;
                default:
                    break;
            }
        }
    }

    private void openImagePicker(int maxNum) {
        // Opens the gallery for images only, up to maxNum of them, with cropping on at a 1:1
        // aspect ratio; the selection comes back to onActivityResult under code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(1,1)
                .forResult(188);
    }

    private void uploadImages(List<LocalMedia> images) {
        List<MultipartBody.Part> list = new ArrayList<>();
        for (LocalMedia image : images) {
            Log.i("dfc", "upload_pic: " + image.getRealPath());
            File file;
            if (image.isCut()){
                file = new File(image.getCutPath());
            }else {
                file = new File(image.getRealPath());
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part formData = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
            list.add(formData);
        }
        mPresenter.uploadFiles(list);
    }


    /**
     * This writes into the map it is given, which is the shared maps field, so callers clear that
     * map before putting their one field.
     */
    private void updateInfo(Map<String, Object> maps) {
        maps.put("memberID",SPUtils.getInt("memberID"));
        mPresenter.loadPersonalDetail(maps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate lets handleEvent receive events for the whole life of
        // the activity, and the matching unregister in onDestroy stops delivery to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_company,R.id.tv_name, R.id.tv_position, R.id.tv_email, R.id.tv_phone, R.id.tv_vx, R.id.img_avatar})
    public void onClick(View view) {
        // The company and phone screens are started without a result, so onActivityResult has no
        // branch for them.
        switch (view.getId()) {
            case R.id.tv_company:
                startActivity(new Intent(this, MyCompanyActivity.class));
                break;
            case R.id.tv_name:
                startActivityForResult(new Intent(UpdatePersonalInfoActivity.this, UpdateNameActivity.class).putExtra("name", tvName.getText().toString()).putExtra("currentType",0), BaseContent.REQUEST_CODE);
                break;
            case R.id.tv_position:
                startActivityForResult(new Intent(UpdatePersonalInfoActivity.this, TradeActivity.class).putExtra("title", "职位").putExtra("sort", "duty").putExtra("content", tvPosition.getText().toString()), BaseContent.REQUEST_CODE_TRADE);
                break;
            case R.id.tv_email:
                startActivityForResult(new Intent(UpdatePersonalInfoActivity.this, EmailActivity.class).putExtra("email", tvEmail.getText().toString()), BaseContent.REQUEST_CODE_EMAIL);
                break;
            case R.id.tv_phone:
                // The phone screen gets the masked number from mobel, not the full mobile, along
                // with sort "changePhoneOrg".
                startActivity(new Intent(UpdatePersonalInfoActivity.this, UpdatePhoneActivity.class).putExtra("phone",mobel).putExtra("sort","changePhoneOrg"));
                break;
            case R.id.tv_vx:
                startActivityForResult(new Intent(UpdatePersonalInfoActivity.this, WXActivity.class).putExtra("wx",tv_vx.getText().toString()), BaseContent.REQUEST_CODE_WX);
                break;
            case R.id.img_avatar:
                // Only one image can be chosen, so the avatar upload always sends at most one
                // part.
                openImagePicker(1);
                break;
            default:
                break;
        }
    }

}
