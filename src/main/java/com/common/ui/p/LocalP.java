/*
 * Wraps an AMap location client that keeps updating two static fields, latitude and longitude,
 * which IndexP and StoreP read to compute distances. The constructor builds the client with
 * continuous, address-returning options and registers the listener. startLocation begins updates
 * and stopLocation pauses them. onDestory releases the client; after that, start and stop must not
 * be called, because the client is null.
 */
package com.common.ui.p;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.h.BaseListPresenter;

public class LocalP extends BaseListPresenter {
    public LocalP(Context context) {
        super(context);
        initLocation();
    }

    /**
     * Reapplies the option before starting, so any change made to locationOption since
     * construction takes effect.
     */
    public void startLocation() {
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                StringBuffer sb = new StringBuffer();
                // Only an error code of 0 updates the shared coordinates; a failed fix leaves the
                // previous or default values in place.
                if (location.getErrorCode() == 0) {
                     latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");

                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                sb.append("***定位质量报告***").append("\n");
                sb.toString();
            }
        }
    };


    /**
     * The null check makes a second call harmless, and nulling both fields lets the released
     * client be collected.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            // 释放定位客户端
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        destroyLocation();
    }

    public void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }


    /**
     * Static, so presenters read them without holding a LocalP reference; these defaults hold
     * until the first successful fix.
     */
    public static double latitude = 39.906901;//纬度
    public static double longitude = 116.39797;//经度
    //声明mlocationClient对象
    AMapLocationClient locationClient;
    //声明mLocationOption对象
    AMapLocationClientOption locationOption;

    /**
     * Builds the client from the application context, then sets the options and the listener
     * before any start call.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(mContext.getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为高精度
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        // Network location requests give up after 30000 ms.
        mOption.setHttpTimeOut(30000);
        // Because once-location is off, a fix is requested every 2000 ms until stopped.
        mOption.setInterval(2000);
        // Asks for address fields as well as coordinates.
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // 设置网络请求的协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        return mOption;
    }


}
