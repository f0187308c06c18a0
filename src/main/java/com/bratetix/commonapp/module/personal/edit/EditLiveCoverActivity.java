/*
 * Lets the user pick a live cover image from the camera or gallery, crop it, upload it with a
 * remark, and see the cover's review status. Picks flow through onActivityResult: camera and
 * gallery results go to ImageCropActivity, and the cropped path is kept in changedPath and
 * previewed. Submit uploads that file, then refreshes user info and re-queries the status. The
 * status query stores its response in the responseResult field and posts a FengMianData event,
 * which the main-thread subscriber reads to set the status text and badge background. The activity
 * registers with EventBus when its content view is set and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.personal.edit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.DIR;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.config.RequestCode;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtils;
import com.bratetix.commonapp.util.HttpUtilsImp;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoChooseDialog;

import java.io.File;

import lib.okhttp.simple.HttpListener;
import lib.util.DateUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

public class EditLiveCoverActivity extends BaseActivity {

    private ImageView iv_cover;
    private ImageView iv_back;
    private TextView tv_submit;
    private TextView tv_status;
    /**
     * Target file for the camera capture; it is set in takeCamera and read when the TAKE_PHOTO
     * result returns.
     */
    private String mTakePhoto;
    EditText et_beizhu;
    View isbo;
    /**
     * 正在更新的
     */
    private String changedPath;
    /**
     * Created on the first tap of the cover and reused on later taps.
     */
    private PhotoChooseDialog mPhotoChooseDialog;
    /**
     * The upload label, reused as the prefix of every progress message.
     */
    private String tip1;
    /**
     * The latest status response, written by upload_cover_status and read by the event subscriber.
     * The upload callback parses into its own local variable, so only status queries change this
     * field.
     */
    ResponseResult responseResult;

    /**
     * Plain start with no result expected; a given Intent is retargeted so its extras are kept.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, EditLiveCoverActivity.class);
        } else {
            intent.setClass(context, EditLiveCoverActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_livecover);
        // Paired with unregister in onDestroy; the FengMianData subscriber only receives events
        // while this registration holds.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Shows the cover currently stored in the user info until a new crop replaces the preview.
        ImageUtil.showUrl(EditLiveCoverActivity.this, iv_cover, 250, 310, NetConfig.getImageUrl(App.getApp().getUserInfo().live_banner));
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_submit = findViewById(R.id.tv_submit);
        iv_cover = findViewById(R.id.iv_cover);
        iv_back = findViewById(R.id.iv_back);
        tv_status = findViewById(R.id.tv_status1);
        et_beizhu = findViewById(R.id.et_beizhu);
        isbo = findViewById(R.id.isbo);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_cover.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // Status is requested as soon as the listeners are set, so the label fills in without user
        // action.
        upload_cover_status();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cover:
                showPhotoChooseDialog();
                break;
            case R.id.tv_submit:
                saveCover();
                break;
        }
    }

    /**
     * Camera goes through the generated permission dispatcher, while the gallery is opened
     * directly without a permission check.
     */
    private void showPhotoChooseDialog() {
        if (mPhotoChooseDialog == null) {
            mPhotoChooseDialog = new PhotoChooseDialog(this);
            mPhotoChooseDialog.setListener(new PhotoChooseDialog.Listener() {
                @Override
                public void onSelectedCamera() {
                    EditLiveCoverActivityPermissionsDispatcher.takeCameraWithPermissionCheck(EditLiveCoverActivity.this);
                }

                @Override
                public void onSelectedDCIM() {
                    choosePic();
                }
            });
        }
        mPhotoChooseDialog.show();
    }

    /**
     * With no new crop, submit just closes the screen and nothing is uploaded.
     */
    private void saveCover() {
        if (TextUtils.isEmpty(changedPath)) {
            finish();
            return;
        }
        upLoadCover(changedPath);
    }

    private void upLoadCover(String path) {

        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Kept in a field so each progress update can prefix it.
        tip1 = getResources().getString(R.string.Edit_tip_8);
        showProgress(tip1);
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("upload_cover");
        requestParam.add("upload_cover", new File(path));
        requestParam.add(" remark",et_beizhu.getText().toString());
        // Uses the same endpoint as the status query; the two requests differ only in action and
        // parameters.
        HttpUtils.getInstance().post(NetConfig.HOST + "iumobile/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onRequestProgress(long current, long total, boolean done) {
                // Builds percentage text cut to five characters. For example, current 1234 and
                // total 4096 give about 30.126953, which becomes "30.12" and is shown as tip1 + "
                // 30.12%". A total of 0 yields NaN or a cut Infinity as text.
                float per = (float) current / (float) total;
                per = per * 100;
                String progress = String.valueOf(per);
                if (progress.length() > 5) {
                    progress = progress.substring(0, 5);
                }
                progress = tip1 + " " + progress + "%";
                showProgress(progress);
            }

            @Override
            public void onHttpSuccess(String string) {
                dismissProgressAll();
                try {
                    Gson gson = new Gson();
                    ResponseResult responseResult = gson.fromJson(string, ResponseResult.class);
                    // Any exception while parsing or reading the response, including a malformed
                    // body, ends in the parse-error toast.
                    if (responseResult.getApi_code().equals("200")) {
                        showToastShort(responseResult.info);
                        // On success, refreshes user info and re-queries the status so the label
                        // reflects the new upload.
                        getSelfUserInfo();
                        upload_cover_status();

                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Edit_tip_7)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    private void upload_cover_status() {
        HttpUtilsImp.RequestParam requestParam = new HttpUtilsImp.RequestParam();
        requestParam.action("upload_cover_status");

        HttpUtils.getInstance().post(NetConfig.HOST + "iumobile/apis/index.php?", requestParam, new HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // Also closes any upload progress, since this query runs right after a successful
                // upload.
                dismissProgressAll();
                showToastShort(getResources().getString(R.string.Tip_Net_E));
            }

            @Override
            public void onHttpSuccess(String string) {
                dismissProgressAll();
                try {
                    Gson gson = new Gson();
                    responseResult  = gson.fromJson(string, ResponseResult.class);
                    if (responseResult.getApi_code().equals("200")) {
                        // Only the event carries the update to the views; the response itself is
                        // handed over through the responseResult field.
                        EventBus.getDefault().post(new FengMianData());
                    } else {
                        showToastShort(responseResult.getApi_msg(getResources().getString(R.string.Edit_tip_7)));
                    }
                } catch (Exception e) {
                    showToastShort(getResources().getString(R.string.Tip_JSON_PARSE_E));
                }
            }
        });
    }

    /**
     * Reads the responseResult field rather than the event, so it depends on upload_cover_status
     * storing the response before posting. Status "2" picks the shape_bg_my_round background; any
     * other value picks shape_bg_my_round2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPointChange(FengMianData data) {
        tv_status.setText(responseResult.info);
        if (responseResult.status.equals("2")) {

            isbo.setBackgroundResource(R.drawable.shape_bg_my_round);
        }else{
            isbo.setBackgroundResource(R.drawable.shape_bg_my_round2);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancelled pick, are ignored and leave changedPath unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.TAKE_PHOTO) {//拍照
                // mTakePhoto was set in takeCamera before the camera was launched.
                cropImage(mTakePhoto);
            } else if (requestCode == RequestCode.CHOOSE_PHOTO) {//相册
                // The gallery result URI is resolved to a file path before cropping.
                String picPath = SysUtil.getRealpathFromUri(this, data.getData());
                cropImage(picPath);
            } else if (requestCode == RequestCode.COVER_CROP) {//裁剪图片
                // The cropped file becomes the pending upload but is only previewed until submit.
                String picPath = data.getStringExtra("picpath");
                changedPath = picPath;
                ImageUtil.showFile(EditLiveCoverActivity.this, iv_cover, 250, 310, picPath);
            }
        }
    }

    /**
     * 裁剪图片
     *
     * @param path
     */
    private void cropImage(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("picpath", path);//原始图片 路径
        intent.putExtra("type", 0);
        // The crop result returns under COVER_CROP with the "picpath" extra that onActivityResult
        // reads.
        startActivityForResult(intent, RequestCode.COVER_CROP);
    }

    private void choosePic() {
        SysUtil.choosePhoto(this, RequestCode.CHOOSE_PHOTO);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void takeCamera() {
        // Named after the current millisecond count under DIR.TEMP, so each capture gets a new
        // file.
        mTakePhoto = DIR.TEMP + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(mTakePhoto), RequestCode.TAKE_PHOTO);
    }


    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void showCameraPermissionTip(final PermissionRequest request) {
        // The rationale step is skipped: the request goes straight on to the system prompt.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void onCameraPermissionRefuse() {
        // A denial and a never-ask outcome show the same failure toast.
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void onCameraPermissionNeverAsk() {
        showToastShort(getResources().getString(R.string.Tip_Permission_failure));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results must be forwarded so the dispatcher can run takeCamera or one of the denial
        // callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        EditLiveCoverActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering status events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
