package com.solvano.lib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The device identifiers and addresses the ad report sends. Each is "" when the system won't
 * tell it.
 */
public final class DeviceHelper {

    private static final DeviceHelper INSTANCE = new DeviceHelper();

    private DeviceHelper() {
    }

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The network interfaces, none when the system lists none.
     */
    private static List<NetworkInterface> interfaces() {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            return all == null ? Collections.<NetworkInterface>emptyList() : Collections.list(all);
        } catch (SocketException e) {
            return Collections.emptyList();
        }
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    /**
     * Needs READ_PHONE_STATE, and newer systems give it to no ordinary app.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        if (ContextCompat.checkSelfPermission(context(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff".
     */
    public String getMac() {
        for (NetworkInterface network : interfaces()) {
            try {
                byte[] address = network.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(network.getName()) || address == null) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format("%02x", b));
                }
                return mac.toString();
            } catch (SocketException e) {
                // This interface can't be read; try the next.
            }
        }
        return "";
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback.
     */
    public static String getIp(Context context) {
        for (NetworkInterface network : interfaces()) {
            try {
                if (!network.isUp() || network.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            } catch (SocketException e) {
                // This interface can't be read; try the next.
            }
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            // No WebView on this system.
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }
}
