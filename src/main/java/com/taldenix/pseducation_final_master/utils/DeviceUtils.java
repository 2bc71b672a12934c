/*
 * Reports the current device to the server on each call: it derives a device number, records it
 * and the channel name in shared preferences, and sends the record asynchronously. The device
 * number prefers a stored AOID and falls back to the generated UUID. Server responses and network
 * errors are ignored, and any exception while building the request is only logged.
 */
package com.taldenix.pseducation_final_master.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.taldenix.pseducation_final_master.widget.DeviceUuidFactory;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqAddDevice;
import com.zsxf.framework.request.RequsetDevice;

import okhttp3.Call;

public class DeviceUtils {

    private static String TAG = "DeviceUtils";

    public static void addDevice(Context context){
        try {
            ReqAddDevice reqAddDevice = new ReqAddDevice();
            DeviceUuidFactory deviceUuidFactory = DeviceUuidFactory.getInstance(context);
            String UUID = String.valueOf(deviceUuidFactory.getDeviceUuid());

            // The generated UUID is saved even when a stored AOID is the value sent as the device
            // number.
            SharedPreferencesUtil.putString(context,"UUID", UUID);
            //获取AOID
            String channelAoId =   SPUtils.getInstance().getString(Constants.APP_AOID,"");
            String deviceNo = !StringUtils.isEmpty(channelAoId)?channelAoId:UUID;

            String channelNo= UmUtils.getChannelName(context);
            // The channel name is cached before the request is sent, so it is stored even if the
            // report fails.
            SPUtils.getInstance().put(Constants.APP_CHANNEL_NO,channelNo);
            reqAddDevice.setChannelId(channelNo);
            reqAddDevice.setDeviceNo(deviceNo);
            reqAddDevice.setDeviceName(Build.MANUFACTURER);//设备品牌
            reqAddDevice.setAppId("pseducation");
            RequsetDevice.addData(reqAddDevice, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }
                @Override
                public void onResponse(String response, int id) {
                }
            });
        }catch (Exception e){
            Log.e(TAG, "设备上报异常err ="+e.getMessage());
        }

    }
}
