/*
 * Displays one PicItem's large image on a single page. Local files load straight from disk, and
 * remote images load with a circular progress bar. Progress, failure and success are posted as
 * PicLoadEvent on the default EventBus rather than updating views directly. Every registered
 * fragment receives each post, and onLoadStatusChange acts only on events for its own mImage.
 * Registration happens in onCreate and is undone in onDestroy.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.BaseFragment;
import com.bratetix.commonapp.config.NetConfig;
import com.bratetix.commonapp.util.ImageUtil;

import java.io.File;

import lib.okhttp.simple.HttpListener;
import lib.progressbar.circleprogressbar.CircleProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LargePicFragment extends BaseFragment {


    private PicItem mImage;
    private ImageView iv_photo;
    private CircleProgressBar cpb_progress;
    private PicLoadEvent picLoadEvent;

    public LargePicFragment() {
    }

    /**
     * The item is kept both in the field and in the "item" argument, so a copy rebuilt through the
     * empty constructor can read it back in onCreate.
     */
    public LargePicFragment(PicItem item) {
        this.mImage = item;
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        setArguments(args);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_largepic);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadPic();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    private void loadPic() {
        // The bar is hidden up front and shown only for remote loads. With no item or an empty
        // large path, nothing is loaded.
        cpb_progress.setMax(100);
        cpb_progress.setVisibility(View.GONE);
        if (mImage == null) {
            return;
        }
        String path = mImage.large;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Any path containing the external storage root is treated as a local file and loaded by
        // Glide without progress. Everything else is turned into a URL by NetConfig.getImageUrl
        // and downloaded with progress reporting.
        if (path.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            Glide.with(this).load(Uri.fromFile(new File(path))).into(iv_photo);
        } else {
            cpb_progress.setProgress(0);
            cpb_progress.setVisibility(View.VISIBLE);
            // The image view stays invisible until a loaded or failed event makes it visible
            // again.
            iv_photo.setVisibility(View.INVISIBLE);
            ImageUtil.showUrlWithProgress(getContext(), iv_photo, NetConfig.getImageUrl(path), new HttpListener() {
                @Override
                public void onResponseProgress(long current, long total, boolean done) {
                    super.onResponseProgress(current, total, done);
                    // Progress is the fraction of bytes read, scaled to a whole percentage. For
                    // example, 512 of 2048 bytes gives 0.25 and progress 25.
                    double val = (double) current / total;
                    // One event object is created lazily and reused for every progress, failure
                    // and success post from this fragment.
                    if (picLoadEvent == null) {
                        picLoadEvent = new PicLoadEvent();
                        picLoadEvent.picItem = mImage;
                    }
                    picLoadEvent.progress = (int) (val * 100);
                    picLoadEvent.status = 3;
                    EventBus.getDefault().post(picLoadEvent);
                }
            }, new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    if (picLoadEvent == null) {
                        picLoadEvent = new PicLoadEvent();
                        picLoadEvent.picItem = mImage;
                    }
                    picLoadEvent.status = 2;
                    EventBus.getDefault().post(picLoadEvent);
                    // Returning false leaves Glide's own handling of the failure or the ready
                    // resource in place; this listener only reports status.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (picLoadEvent == null) {
                        picLoadEvent = new PicLoadEvent();
                        picLoadEvent.picItem = mImage;
                    }
                    picLoadEvent.status = 1;
                    EventBus.getDefault().post(picLoadEvent);
                    return false;
                }
            });
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        cpb_progress = (CircleProgressBar) findViewById(R.id.cpb_progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // When the fragment is rebuilt through the empty constructor, mImage is null and is read
        // back from the argument before super.onCreate runs.
        if (mImage == null && getArguments() != null) {
            mImage = (PicItem) getArguments().getSerializable("item");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // status: 3 = loading, 2 = failed, 1 = loaded
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadStatusChange(PicLoadEvent event) {
        // The match is by reference, so only events carrying this fragment's own mImage object
        // change its views.
        if (event.picItem == mImage) {
            if (event.status == 3) {
                cpb_progress.setVisibility(View.VISIBLE);
                cpb_progress.setProgress(event.progress);
            } else if (event.status == 2) {
                cpb_progress.setVisibility(View.GONE);
                iv_photo.setVisibility(View.VISIBLE);
                showToastShort(getResources().getString(R.string.LargePic_txt_1));
            } else if (event.status == 1) {
                cpb_progress.setVisibility(View.GONE);
                iv_photo.setVisibility(View.VISIBLE);
            }
        }
    }
}
