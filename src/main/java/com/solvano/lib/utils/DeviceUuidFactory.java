package com.solvano.lib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * The ID is held in a static field and, once computed, stored in SharedPreferences. Every instance
 * and later launch reuse the same value.
 */
public class DeviceUuidFactory {
    protected static final String PREFS_NAME = "device_id";
    protected static final String KEY_DEVICE_ID = "device_id";
    protected static volatile UUID deviceUuid;

    private static String uuidSource = "0";
    private static final String SOURCE_ANDROID_ID = "1";
    private static final String SOURCE_IMEI = "2";
    private static final String SOURCE_RANDOM = "3";

    @SuppressLint("HardwareIds")
    public DeviceUuidFactory(Context context) {
        // Double-checked lock on the class, so concurrent first constructions compute and store
        // the ID only once.
        if (deviceUuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (deviceUuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
                    final String id = prefs.getString(KEY_DEVICE_ID, null);
                    // A stored value wins over any recomputation, keeping the ID stable even if
                    // the device identifiers change.
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        deviceUuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        UUID uuid = null;
                        try {
                            // Source order: ANDROID_ID unless it equals this constant, then the
                            // telephony device ID, then a random UUID.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                uuidSource = SOURCE_ANDROID_ID;
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                final String deviceId = ActivityCompat.checkSelfPermission(context,
                                        Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                        ? null : ((TelephonyManager) context
                                        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                if (deviceId != null && !"0123456789abcdef".equals(deviceId.toLowerCase())
                                        && !"000000000000000".equals(deviceId.toLowerCase())) {
                                    uuidSource = SOURCE_IMEI;
                                    uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                                } else {
                                    uuidSource = SOURCE_RANDOM;
                                    uuid = UUID.randomUUID();
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            uuidSource = SOURCE_RANDOM;
                            uuid = UUID.randomUUID();
                        } finally {
                            // Runs on every computing path, including the encoding fallback, so a
                            // freshly computed ID always starts with its source digit, which takes
                            // the place of the first one (a UUID's text has 36 characters at most).
                            deviceUuid = UUID.fromString(uuidSource + uuid.toString().substring(1));
                        }
                        // Write the value out to the prefs file
                        prefs.edit().putString(KEY_DEVICE_ID, deviceUuid.toString()).apply();
                    }
                }
            }
        }
    }

    /**
     * Returns the UUID for the current device.
     *
     * The UUID is derived from ANDROID_ID if that value is usable, otherwise from
     * TelephonyManager.getDeviceId(), and otherwise it is generated randomly. The result is
     * prefixed with a digit marking its source and persisted to SharedPreferences.
     *
     * @return the device UUID
     */
    public UUID getDeviceUuid() {
        Log.d("DeviceUuidFactory", "------>获取的设备ID号为：" + deviceUuid.toString());
        return deviceUuid;
    }
}
