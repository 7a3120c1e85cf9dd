/*
 * Runs a settings screen with a close control and a notification switch whose state is kept under
 * allow_notifi in the app_spf preferences. While the screen is in the foreground it holds a
 * binding to EpiphanVPNService: onResume logs a page event and binds, the connection callbacks
 * store or clear the service reference, and onPause unbinds. The bound flag ties each unbind to a
 * bind that succeeded.
 */
package com.quadavan.bridalix.activities;

import app.handlers.ClickRouter;
import app.handlers.NotificationToggleListener;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.quadavan.bridalix.R;
import com.quadavan.bridalix.conservicefile.epiphancore.EpiphanVPNService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gyf.immersionbar.ImmersionBar;

public class Activity5 extends AppCompatActivity {
    public static final int DEFAULT_FLAG;

    public FirebaseAnalytics analytics;
    public EpiphanVPNService vpnService;
    /**
     * True only from a bindService call in onResume that returned true until the matching unbind
     * in onPause.
     */
    public boolean bound;

    public final ServiceConnection vpnConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            // The cast relies on the intent in onResume naming EpiphanVPNService; vpnService stays
            // null until this callback arrives, which is after bindService has returned.
            vpnService = ((EpiphanVPNService.LocalBinder) service).getService();
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            vpnService = null;
        }
    };

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mse);

        ImmersionBar.with(this).init();

        SharedPreferences prefs = getSharedPreferences("app_spf", MODE_PRIVATE);

        // Defaults to true, so the switch starts on when the key has never been written.
        boolean allow_notifi = prefs.getBoolean("allow_notifi", true);

        findViewById(R.id.iv_close_set).setOnClickListener(new ClickRouter(
                this,
                0
        ));

        SwitchCompat switchNotification = findViewById(R.id.sb_switch_notification);
        switchNotification.setChecked(allow_notifi);
        // The listener gets the same preferences object that the initial state was read from.
        switchNotification.setOnCheckedChangeListener(new NotificationToggleListener(
                this,
                prefs
        ));

    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this);
            }
            Bundle bundle = new Bundle();
            analytics.logEvent(getString(R.string.page_name, "ActivitySet"), bundle);

            // The bind happens inside the try, so if an earlier analytics step throws, no bind is
            // made for this resume and onPause has nothing to unbind.
            Intent intent = new Intent(this, EpiphanVPNService.class);
            intent.setAction("de.blinkt.openvpn.START_SERVICE");
            bound = bindService(intent, vpnConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unbinds only what onResume bound.
        if (bound) {
            unbindService(vpnConnection);
            bound = false;
        }
    }



}
