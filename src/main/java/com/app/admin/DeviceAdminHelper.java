/*
 * Wraps DevicePolicyManager for one DeviceAdminReceiver subclass of the app. Each method builds
 * the same ComponentName from the app's package and the receiver class name. It then asks the
 * system to activate that component, removes it, or reports whether it is active. Activation only
 * opens the system confirmation screen, so isAdminActive is how the outcome is learned.
 */
package com.app.admin;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class DeviceAdminHelper {

    private Activity activity;
    private Class adminReceiver;


    public DeviceAdminHelper(Activity activity,Class<? extends DeviceAdminReceiver>adminReceiverClass){
        this.activity = activity;
        this.adminReceiver = adminReceiverClass;
    }
    /**
     * 激活获取设备管理
     */
    public void requestActivation(String explain) {
        // 请求获得激活
        Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        // Same component as in removeAdmin and isAdminActive, where the package comes from the
        // Context instead.
        ComponentName mDeviceAdmin = new ComponentName(activity.getPackageName(),adminReceiver.getName());
        // 解释为什么要获取此权限
        i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                explain);
        i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mDeviceAdmin);
        // Started without asking for a result, so nothing comes back to the activity; call
        // isAdminActive afterwards to learn the outcome.
        activity.startActivity(i);

    }

    /***
     * 移除设备管理
     */
    public void removeAdmin() {
        ComponentName mDeviceAdmin = new ComponentName(activity ,adminReceiver.getName());
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getApplicationContext()
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        dpm.removeActiveAdmin(mDeviceAdmin);
    }

    /**
     * 判断设备管理是否激活
     */
    public boolean isAdminActive() {
        ComponentName mDeviceAdmin = new ComponentName(activity , adminReceiver.getName());
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getApplicationContext()
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        return dpm.isAdminActive(mDeviceAdmin);
    }
}
