package com.peltatec.applockex.locker.service;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin for "prevent uninstall" (res/xml/device_admin.xml): while it is active the app
 * can't be uninstalled.
 */
public class DeviceReceiver extends DeviceAdminReceiver {
}
