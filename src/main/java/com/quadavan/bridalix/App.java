/*
 * Sets up app-wide state once per process start: on Android 8.0 and later it registers a
 * low-importance notification channel, then makes sure one shared repository and one service
 * manager exist and keeps references to both. It publishes itself in a static field before the
 * service manager is built.
 */
package com.quadavan.bridalix;

import service.ServiceManager;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import sorting.UdouaRepository;

public class App extends Application {

    public static App instance;
    public UdouaRepository configStore;
    public ServiceManager serviceManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first so that App.instance is non-null for everything that runs later in this
        // method, including the ServiceManager constructor.
        instance = this;
        // notification channel for server notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Importance 2 is IMPORTANCE_LOW, so notifications on this channel make no sound.
            // Notifications must be posted with this channel id.
            NotificationChannel mChannel = new NotificationChannel("com.bridalix", "server notification", 2);
            mChannel.setDescription(getString(R.string.app_name));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // lazily create the shared repository singleton
        if (UdouaRepository.instance == null) {
            synchronized (UdouaRepository.class) {
                // Checked again under the lock so that two threads passing the outer check do not
                // each create a repository.
                if (UdouaRepository.instance == null) {
                    UdouaRepository.instance = new UdouaRepository();
                }
            }
        }
        configStore = UdouaRepository.instance;
        // lazily create the service manager singleton bound to this application
        if (ServiceManager.instance == null) {
            synchronized (ServiceManager.class) {
                if (ServiceManager.instance == null) {
                    ServiceManager.instance = new ServiceManager(this);
                }
            }
        }
        // This field and ServiceManager.instance refer to the same object.
        serviceManager = ServiceManager.instance;
    }

}
