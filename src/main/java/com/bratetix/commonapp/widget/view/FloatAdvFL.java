/*
 * Lays room advertisements over the screen, each placed and sized from fractions of the screen
 * width and height that its RoomAdv carries as strings. showAdvPics puts one clickable image per
 * ad. showAdvBanner, which showAdv calls, groups ads with the same x and y strings into one
 * ConvenientBanner carousel that rotates every five seconds when it holds more than one ad. Both
 * modes first remove every child, so each call replaces what the previous one drew. A click goes
 * to the AdvClickListener when one is set, and otherwise opens a web page, the browser or the game
 * list.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.base.App;
import com.bratetix.commonapp.application.base.BaseBannerAdapter;
import com.bratetix.commonapp.config.UrlHelper;
import com.bratetix.commonapp.module.room.extra.ShowGameListData;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.util.ImageUtil;
import com.bratetix.commonapp.widget.activity.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class FloatAdvFL extends FrameLayout {
    private ArrayList<RoomAdv> mRoomAdvs;
    /**
     * Ads grouped by the x string followed by the y string; rebuilt on every showAdvBanner call.
     */
    private HashMap<String, ArrayList<RoomAdv>> mAllAdvs;
    /**
     * Banners and adapters from the last showAdvBanner call, kept so the next call can stop their
     * rotation before removing them.
     */
    private ArrayList<ConvenientBanner> banners;
    private ArrayList<BannerAapter> bannerAapters;


    public FloatAdvFL(@NonNull Context context) {
        super(context);
    }

    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Room number appended as a roomnumber parameter to URLs opened from banner clicks; it is read
     * at click time, so setting it after the banners are built still reaches them.
     */
    String mRoomNumber;

    public void showAdv(ArrayList<RoomAdv> roomAdvs, String roomNumber) {
        showAdvBanner(roomAdvs);
        this.mRoomNumber = roomNumber;
    }

    public void showAdvPics(ArrayList<RoomAdv> roomAdvs) {
        this.mRoomAdvs = roomAdvs;
        // Children are removed before the empty check, so a null or empty list clears the overlay.
        removeAllViews();

        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
        int screenWidth = metrics.widthPixels;
        int screenHeight = DisplayUtil.getScreenHeight(getContext());

        if (mRoomAdvs == null || mRoomAdvs.size() == 0) {
            return;
        }

        for (final RoomAdv adv : mRoomAdvs) {
            String img_w_scale = adv.img_w_scale;
            String uimgh = adv.uimgh;
            // Width is img_w_scale times the screen width, and height is that width divided by
            // uimgh. Scale "0.25" on a 1080-pixel screen gives width 270, and uimgh "1.5" then
            // gives height 180. Text that Float.valueOf cannot parse throws NumberFormatException
            // out of this method.
            float broadNum = Float.valueOf(img_w_scale) * screenWidth;
            int width = (int) (broadNum);
            float hNum = width / Float.valueOf(uimgh);
            int height = (int) hNum;
            ImageView iv_adv = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            addView(iv_adv, params);
            ImageUtil.showUrl(getContext(), iv_adv, adv.img);
            iv_adv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the ad's address opens in WebActivity with the ad image
                    // as the share picture.
                    if (mListener == null) {
                        Intent intent = new Intent();
                        intent.putExtra("url", adv.address);
                        intent.putExtra("sharepic", adv.img);
                        WebActivity.startFrom(getContext(), intent);
                    } else {
                        mListener.onClick(adv);
                    }
                }
            });
            String x = adv.x;
            String y = adv.y;
            // x and y are fractions of the screen. A position that would push the image past the
            // right or bottom edge is pulled back so the image ends at that edge: x "0.9" gives
            // 972, and 972 + 270 > 1080, so it becomes 810.
            float traX = (float) screenWidth * Float.valueOf(x);
            float traY = (float) screenHeight * Float.valueOf(y);

            if (traX + width > screenWidth) {
                traX = screenWidth - width;
            }
            if (traY + height > screenHeight) {
                traY = screenHeight - height;
            }

            // Placement uses translation on top of the default top-left position inside this
            // FrameLayout.
            iv_adv.setTranslationX(traX);
            iv_adv.setTranslationY(traY);

        }
    }

    public void showAdvBanner(ArrayList<RoomAdv> roomAdvs) {
        mAllAdvs = new HashMap<>();// 重新计算位置相同的view合并
        this.mRoomAdvs = roomAdvs;

        if (bannerAapters == null) {
            bannerAapters = new ArrayList<>();
        }

        if (banners == null) {
            banners = new ArrayList<>();
        }

        // Previous carousels are stopped before their references are dropped, so their timers no
        // longer turn pages.
        for (ConvenientBanner banner : banners) {
            banner.stopTurning();
        }
        banners.clear();

        for (BannerAapter aapter : bannerAapters) {
        }
        bannerAapters.clear();

        removeAllViews();

        if (mRoomAdvs == null || mRoomAdvs.size() == 0) {
            return;
        }


        for (RoomAdv adv : mRoomAdvs) {
            // Ads with the same x and y text end up in one list, in their original order, and
            // later share one banner.
            String mkey = new StringBuilder().append(adv.x).append(adv.y).toString();
            ArrayList<RoomAdv> roomAdvs1 = mAllAdvs.get(mkey);
            if (roomAdvs1 == null) {
                roomAdvs1 = new ArrayList<>();
            }
            roomAdvs1.add(adv);
            mAllAdvs.put(mkey, roomAdvs1);
        }

        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
        int screenWidth = metrics.widthPixels;
        int screenHeight = DisplayUtil.getScreenHeight(getContext());

        // HashMap iteration order is unspecified, so the stacking order of overlapping banners is
        // not tied to the input order.
        for (ArrayList<RoomAdv> roomAdvs1 : mAllAdvs.values()) {// 需要遍历到所有的

            int max_width = 0;
            int max_height = 0;
            int traX = 0;
            int traY = 0;
            for (RoomAdv adv : roomAdvs1) {// 遍历当前组合，看是多大的范围
                String img_w_scale = adv.img_w_scale;
                String uimgh = adv.uimgh;
                float broadNum = Float.valueOf(img_w_scale) * screenWidth;
                int width = (int) (broadNum);
                float hNum = width / Float.valueOf(uimgh);
                int height = (int) hNum;
                // The banner takes the largest width and the largest height found in its group,
                // with each ad sized as in showAdvPics.
                if (width > max_width) {
                    max_width = width;
                }
                if (height > max_height) {
                    max_height = height;
                }
                String x = adv.x;
                String y = adv.y;
                float traXF = (float) screenWidth * Float.valueOf(x);
                float traYF = (float) screenHeight * Float.valueOf(y);

                if (traXF + width > screenWidth) {
                    traXF = screenWidth - width;
                }
                if (traYF + height > screenHeight) {
                    traYF = screenHeight - height;
                }
                // The position is overwritten for each ad, so the banner sits at the clamped
                // position of the last ad in the group.
                traX = (int) traXF;
                traY = (int) traYF;

            }
            ConvenientBanner banner = new ConvenientBanner(getContext());

            // Here the position is set with top and left margins rather than translation.
            LayoutParams params = new LayoutParams(max_width, max_height);
            params.topMargin = traY;
            params.leftMargin = traX;
            banner.setLayoutParams(params);

            addView(banner);


            BannerAapter bannerAapter = new BannerAapter(getContext(), roomAdvs1);
            banner.setAdapter(bannerAapter);
            // A single ad neither loops nor turns; a group of two or more loops and advances every
            // 5000 milliseconds.
            if (roomAdvs1.size() > 1) {
                banner.setCanLoop(true);
                //开始轮播
                banner.startTurning(5000);
            } else {
                banner.setCanLoop(false);
            }

            banners.add(banner);
            bannerAapters.add(bannerAapter);
        }


    }

    /**
     * Binds each ad of one group to a banner page inflated from layout_roomadv_banneritem, loading
     * its image and wiring its click.
     */
    private class BannerAapter extends BaseBannerAdapter<BannerHolder, RoomAdv> {

        public BannerAapter(Context context, ArrayList<RoomAdv> arr) {
            super(context, arr);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_roomadv_banneritem, parent, false);
        }

        @Override
        public BannerHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new BannerHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BannerHolder holder, int position) {
            final RoomAdv adv = getItem(position);
            ImageUtil.showUrl(getContext(), holder.iv_pic, adv.img);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener == null) {
                        // app_open "browser" opens the address in an external browser, with the
                        // user token added by UrlHelper and the room number appended after "&".
                        // "opengame" posts ShowGameListData on the default EventBus. Any other
                        // value opens WebActivity with the same URL as both url and shareurl, plus
                        // the share picture and title.
                        if ("browser".equals(adv.app_open)) {
                            String url = UrlHelper.paramUrlToken(adv.address, App.getApp().getUserInfo().token);
                            url += "&roomnumber=" + mRoomNumber;
                            getContext().startActivity(IntentUtil.getExplorerIntent(url));
                        } else if ("opengame".equals(adv.app_open)) {
                            EventBus.getDefault().post(new ShowGameListData());
                        } else {
                            Intent intent = new Intent();
                            String url = UrlHelper.paramUrlToken(adv.address, App.getApp().getUserInfo().token);
                            url += "&roomnumber=" + mRoomNumber;
                            intent.putExtra("url", url);
                            String shareurl = UrlHelper.paramUrlToken(adv.address, App.getApp().getUserInfo().token);
                            shareurl += "&roomnumber=" + mRoomNumber;
                            intent.putExtra("shareurl", shareurl);
                            intent.putExtra("sharepic", adv.img);
                            intent.putExtra("title", adv.share_title);
                            WebActivity.startFrom(getContext(), intent);
                        }
                    } else {
                        mListener.onClick(adv);
                    }
                }
            });
        }
    }

    private class BannerHolder extends ViewHolder {
        public ImageView iv_pic;

        public BannerHolder(View view) {
            super(view);
            // iv_pic has to exist in layout_roomadv_banneritem; onBindViewHolder loads the ad
            // image into it.
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        }
    }

    private AdvClickListener mListener;

    public void setListener(AdvClickListener advClickListener) {
        this.mListener = advClickListener;
    }

    /**
     * Default click handler with an empty onClick for subclasses to override; once set, it
     * replaces the default navigation in both display modes.
     */
    public static class AdvClickListener {
        public void onClick(RoomAdv roomAdv) {

        }
    }
}
