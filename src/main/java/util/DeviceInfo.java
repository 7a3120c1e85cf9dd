package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.quadavan.bridalix.App;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Device and user facts for analytics events and server reports.
 */
public final class DeviceInfo {

    /**
     * The user's IP from the last IP lookup, else the first non-loopback IPv4 of this device.
     */
    public static String getIpAddress(Context context) {
        if (App.instance != null && App.instance.configStore != null && App.instance.configStore.ipAddress != null) {
            return App.instance.configStore.ipAddress;
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The country of the last IP lookup, else the device locale's country.
     */
    public static String getRegion() {
        if (App.instance != null && App.instance.configStore != null && App.instance.configStore.countryCode != null) {
            return App.instance.configStore.countryCode;
        }
        return Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
    }

    /**
     * A fresh id for one event record: the report key and the eventId inside it.
     */
    public static String createRecordId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "wifi", "mobile" and so on for the active network, "none" without one.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : String.valueOf(info.getTypeName()).toLowerCase(Locale.ROOT);
    }
}
