// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: fetchAndActivate GETs the key/value
// JSON object from the backend stand-in (<base>remote_config, base from the system property
// "bridalix.backend") on a background thread and completes its Task on the main thread, failing
// it when the fetch fails. getString answers "" for an absent key.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static volatile FirebaseRemoteConfig instance;

    private volatile Map<String, String> activeValues = new HashMap<>();

    // Internals read by the library copies (EventLoader.then, IpResponseListener.then): the fetched and the
    // activated config caches, their executor and the A/B testing listener.
    public remoteconfig.ConfigCache remoteConfig;
    public remoteconfig.ConfigCache activatedCache;
    public java.util.concurrent.Executor executor;
    public abt.ExperimentListener listener;

    // One map of string values per experiment object.
    public static java.util.List<Map<String, String>> parseExperiments(org.json.JSONArray experiments) throws org.json.JSONException {
        java.util.List<Map<String, String>> list = new java.util.ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = experiment.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            list.add(map);
        }
        return list;
    }

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            synchronized (FirebaseRemoteConfig.class) {
                if (instance == null) {
                    instance = new FirebaseRemoteConfig();
                }
            }
        }
        return instance;
    }

    /** Completes with true when the fetched values differ from the active ones (and are now active). */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Map<String, String> fetched = fetch();
                main.post(() -> {
                    boolean changed = !fetched.equals(activeValues);
                    activeValues = fetched;
                    source.trySetResult(changed);
                });
            } catch (Exception e) {
                main.post(() -> source.trySetException(e));
            }
        }, "remote-config-fetch").start();
        return source.getTask();
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> fetch() throws Exception {
        String base = System.getProperty("bridalix.backend", "http://127.0.0.1:18080/");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "remote_config").openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote Config fetch failed: HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }
}
