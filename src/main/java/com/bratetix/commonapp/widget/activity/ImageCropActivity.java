/*
 * Shows an image from the file path in the launching intent inside a CropImageView, lets the user
 * confirm or go back, and returns the saved crop's path to the caller. The path and crop mode are
 * read in onGetIntent and the views are bound in onFindView; afterOnCreate relies on both before
 * it loads the image. A progress dialog shown before loading and before saving is dismissed by
 * whichever listener callback fires.
 */
package com.bratetix.commonapp.widget.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseActivity;
import com.bratetix.commonapp.config.DIR;

import lib.glide.costumcrop.CropImageView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class ImageCropActivity extends BaseActivity {
    private CropImageView iv_src;
    private String mPicSrc;
    private TextView tv_confirm;
    private ImageView iv_back;
    private int mode;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_imagecrop);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mPicSrc = intent.getStringExtra("picpath");
        // A missing "type" extra falls back to mode 0, which goes unchanged to setCropMode.
        mode = intent.getIntExtra("type", 0);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With no source path there is nothing to crop, so the activity closes at once without
        // setting a result.
        if (TextUtils.isEmpty(mPicSrc)) {
            finish();
            return;
        }
        showProgress(getResources().getString(R.string.Crop_txt_3));
        iv_src.showImage(mPicSrc);
        // Square crop box two thirds of the screen width; integer division runs first, so 1080 px
        // gives 360 then 720, and 1000 px gives 333 then 666.
        iv_src.setCropSize(DisplayUtil.getDisplayMetrics(this).widthPixels / 3 * 2, DisplayUtil.getDisplayMetrics(this).widthPixels / 3 * 2);
        iv_src.setCropMode(mode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        iv_src = findViewById(R.id.iv_src);
        tv_confirm = findViewById(R.id.tv_confirm);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_confirm.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_src.setListener(new CropImageView.Listener() {
            @Override
            public void onLoadException(Exception e) {
                // A load failure only hides the progress; the activity stays open and shows no
                // message.
                dismissProgress();
            }

            @Override
            public void onResourceReady() {
                //在这里消失加载进度框
                dismissProgress();
            }

            // Only this path sets RESULT_OK; the back button and crop failures leave the default
            // result.
            @Override
            public void onSaveReady(String path) {
                dismissProgress();
                Intent data = new Intent();
                data.putExtra("picpath", path);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onCropException(Exception e) {
                dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            savePic();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    private void savePic() {
        try {
            // The file name is the current time in milliseconds, so saves made in different
            // milliseconds get different files.
            String fPath = DIR.TEMP + DateUtil.getCurrentMS() + ".jpg";
            showProgress(getResources().getString(R.string.Crop_txt_4));
            // Saving finishes asynchronously through onSaveReady or onCropException, and both
            // dismiss this progress.
            iv_src.getCropImage(0.5f, fPath);
        } catch (Resources.NotFoundException e) {
            Log.e("AbsActivity", "savePic: ", e);
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
