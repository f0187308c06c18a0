/*
 * Wraps an AMap location client set up for a single high-accuracy fix with address data. One
 * shared instance is made by init or get, and startLocation requests a fix. On success the
 * listener saves the city to App, and it posts every result to the EventBus. release unregisters
 * the listener and destroys the client.
 */
package com.bratetix.commonapp.module.main;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bratetix.commonapp.application.base.App;

import org.greenrobot.eventbus.EventBus;

public class LocationManager {
    private static LocationManager locationLiveData;
    private AMapLocationClient mClient;
    private AMapLocationClientOption locationClientOption;
    /**
     * Posts the location even when it is null or carries a non-zero error code, so subscribers
     * must check both.
     */
    private AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                //解析定位结果
                if (location.getErrorCode() == 0) {
                    App.getApp().saveLocation(location.getCity());
                }
            }
            EventBus.getDefault().post(location);
        }
    };

    /**
     * Builds and configures the client at once; no location is requested until startLocation is
     * called.
     */
    public LocationManager(Context context) {
        this.mClient = new AMapLocationClient(context);

        locationClientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        locationClientOption.setNeedAddress(true);
        //设置只定位一次
        locationClientOption.setOnceLocation(true);
        //设置强制刷新WIFI
        locationClientOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        locationClientOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        locationClientOption.setInterval(5000);
        //给定位客户端对象设置定位参数
        mClient.setLocationOption(locationClientOption);
        //设置定位监听
        mClient.setLocationListener(listener);
    }

    /**
     * Does nothing if an instance already exists, so a later context is ignored.
     */
    public static void init(Context context) {
        if (locationLiveData == null) {
            locationLiveData = new LocationManager(context);
        }
    }

    /**
     * Falls back to the application context when init was never called.
     */
    public static LocationManager get() {
        if (locationLiveData == null) {
            locationLiveData = new LocationManager(App.getApp().getApplicationContext());
        }
        return locationLiveData;
    }

    public void startLocation() {
        if (mClient != null) {
            mClient.startLocation();
        }
    }

    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    public void release() {
        mClient.unRegisterLocationListener(listener);
        mClient.onDestroy();
    }
}
