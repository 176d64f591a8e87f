/*
 * Requests location updates from AMap's LocationManagerProxy, turns a result into a
 * GDLocalInfoBean and posts it to a Handler bound to the constructing thread's Looper. The handler
 * stores the bean and then removes the updates, so each registration is handled as a one-shot fix,
 * whether it succeeds or fails. Call init to start; until the first successful message is handled,
 * getLocal returns the empty bean made at construction. destroyLocManager drops queued messages
 * and destroys the manager so that a later init registers again.
 */
package com.brirovan.ronghao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lidroid.xutils.util.LogUtils;
import com.brirovan.ronghao.utils.model.GDLocalInfoBean;

public class GaodeLocTool implements AMapLocationListener {

    private LocationManagerProxy aMapManager;

    private Context mContext;

    private final int LOCATION_SUCCESS = 100;
    private final int LOCATION_ERROR = 101;

    private Message msg;

    /**
     * Starts as an empty bean, so getLocal never returns null; it is replaced only on the handler
     * thread, by a non-null bean.
     */
    private GDLocalInfoBean localBean = new GDLocalInfoBean();

    public GDLocalInfoBean getLocal() {
        return localBean;
    }

    public GaodeLocTool(Context mContext) {
        this.mContext = mContext;
    }

    public void init() {
        // Repeat init calls do nothing until destroyLocManager sets the manager back to null.
        if (aMapManager == null) {
            aMapManager = LocationManagerProxy.getInstance(mContext);
            aMapManager.setGpsEnable(true);
            // Arguments are the provider name, a minimum interval of 1000 ms, a minimum distance
            // of 15 m and this listener.
            aMapManager.requestLocationUpdates("lbs",
                    1000, 15, this);
        }
    }

    /**
     * The plain Location callbacks are required by the listener interface and left empty; results
     * arrive through the AMapLocation overload below.
     */
    @Override
    public void onLocationChanged(Location arg0) {
    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (loc != null) {
            double dLat = loc.getLatitude();
            double dLon = loc.getLongitude();

            String province = loc.getProvince();
            String district = loc.getDistrict();
            String city = loc.getCity();
            String adCode = loc.getAdCode();

            String cityCode = null;
            String desc = null;
            // citycode and desc come only from the extras bundle and stay null when it is missing.
            Bundle locBundle = loc.getExtras();
            if (locBundle != null) {
                cityCode = locBundle.getString("citycode");
                desc = locBundle.getString("desc");
            }
            GDLocalInfoBean bean = new GDLocalInfoBean();
            bean.setdLat(dLat);
            bean.setdLon(dLon);
            bean.setProvince(province);
            bean.setDistrict(district);
            bean.setAdCode(adCode);
            bean.setCity(city);
            bean.setCityCode(cityCode);
            bean.setDesc(desc);
            // The bean is posted rather than assigned here, so localBean is written only on the
            // handler's thread.
            sendToMessage(bean, LOCATION_SUCCESS);
        } else {
            // A null result is still posted, so the handler logs the failure and stops updates.
            sendToMessage(null, LOCATION_ERROR);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LOCATION_SUCCESS:
                    localBean = (GDLocalInfoBean) msg.obj;
                    LogUtils.d("位置信息：" + localBean.toString());
                    break;
                case LOCATION_ERROR:
                    LogUtils.d("定位失败");
                    break;
                default:
                    break;
            }
            // Runs after success and after failure alike, so updates stop once the first message
            // is handled.
            stopAmap();
        }
    };

    private void stopAmap() {
        aMapManager.removeUpdates(this);
    }

    private void sendToMessage(Object o, int MSG) {
        // The field keeps only the most recently sent message.
        msg = handler.obtainMessage();
        msg.what = MSG;
        msg.obj = o;
        msg.sendToTarget();
    }

    /**
     * Clears the manager so a later init registers again. A result still queued is dropped, as
     * its handling needs the manager.
     */
    public void destroyLocManager() {
        handler.removeCallbacksAndMessages(null);
        if (null != aMapManager) {
            aMapManager.removeUpdates(this);
            aMapManager.destory();
        }
        aMapManager = null;
    }
}
