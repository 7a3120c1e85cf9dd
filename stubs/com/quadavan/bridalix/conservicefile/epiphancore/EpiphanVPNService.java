// Stand-in for the vendored OpenVPN client's VPN service (ics-openvpn OpenVPNService). It loads the
// profile named by the start intent, keeps a foreground notification on channel "com.bridalix" (shown
// while app_spf "allow_notifi" is on) with a Disconnect action, runs a VpnConnection and reports its
// states through VpnStateNotifier. The tunnel itself is not built (see VpnConnection).
package com.quadavan.bridalix.conservicefile.epiphancore;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.activities.DisconnectVPN;

import java.util.Locale;

import profile.VpnProfile;
import vpnutil.VpnProfileStore;

public class EpiphanVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    private static final int NOTIFICATION_ID = -1459604047;

    static volatile EpiphanVPNService running;

    private final IBinder binder = new LocalBinder();
    public VpnConnection connection;
    public boolean allowNotification;
    public Notification notification;

    public class LocalBinder extends Binder {
        public EpiphanVPNService getService() {
            return EpiphanVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) {
            return START_NOT_STICKY;
        }
        allowNotification = getSharedPreferences("app_spf", MODE_PRIVATE).getBoolean("allow_notifi", true);
        // A foreground-service start must be answered with startForeground in any case.
        updateNotification("CONNECTING");
        startForeground(NOTIFICATION_ID, notification);
        if (!allowNotification) {
            stopForeground(true);
        }
        VpnProfile profile = intent == null ? null
                : VpnProfileStore.get(this, intent.getStringExtra(VpnProfile.EXTRA_PROFILE_UUID));
        if (connection != null) {
            connection.stop();
        }
        if (profile == null) {
            connection = null;
            stopTunnel();
            return START_NOT_STICKY;
        }
        running = this;
        connection = new VpnConnection(this, new EpiphanDeviceStateReceiver(this));
        connection.start();
        return START_NOT_STICKY;
    }

    /** Called while the disconnect dialog is up; the tunnel stops only once the user confirms. */
    public void disconnectRequested() {
    }

    void reportState(String state, EpiphanConStatus level) {
        updateNotification(state);
        if (allowNotification) {
            startForeground(NOTIFICATION_ID, notification);
        }
        VpnStateNotifier.updateStateString(state, "", level);
    }

    /**
     * Ends the running connection and stops the service; NOPROCESS is reported as the engine does,
     * once its process has ended, after the stop call has returned.
     */
    void stopTunnel() {
        if (connection != null) {
            connection.stop();
            connection = null;
        }
        if (running == this) {
            running = null;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                VpnStateNotifier.updateStateString("NOPROCESS", "", EpiphanConStatus.LEVEL_NOTCONNECTED));
        stopForeground(true);
        stopSelf();
    }

    private void updateNotification(String state) {
        Intent disconnect = new Intent(this, DisconnectVPN.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(this, 0, disconnect,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification = new NotificationCompat.Builder(this, "com.bridalix")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(state)
                .setOngoing(true)
                .addAction(0, "Disconnect", pending)
                .build();
    }

    @Override
    public void onRevoke() {
        stopTunnel();
    }

    @Override
    public void onDestroy() {
        if (connection != null) {
            stopTunnel();
        }
        super.onDestroy();
    }

    /** bytes as B/kB/MB/GB, or with speed as bits per second (bit/s, kbit/s, Mbit/s, Gbit/s). */
    public static String formatSpeed(long bytes, boolean speed, Resources res) {
        if (speed) {
            bytes = bytes * 8;
        }
        int unit = speed ? 1000 : 1024;
        int exp = bytes <= 0 ? 0 : Math.min((int) (Math.log(bytes) / Math.log(unit)), 3);
        double value = bytes / Math.pow(unit, exp);
        String[] units = speed ? new String[]{"bit/s", "kbit/s", "Mbit/s", "Gbit/s"} : new String[]{"B", "kB", "MB", "GB"};
        return String.format(Locale.US, exp == 0 ? "%.0f %s" : "%.1f %s", value, units[exp]);
    }
}
