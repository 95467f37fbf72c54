// Stand-in for com.google.firebase:firebase-config (not served on Maven Central). There is no
// Firebase backend here: fetch() reads the remote values from the system properties
// "remoteconfig.<key>" (the setting that stands for the console on this machine; being local, they
// are read on every fetch, whatever the interval), activate() makes the fetched values active,
// and getBoolean() answers the active value, else the default, else false.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    public static final String PROPERTY_PREFIX = "remoteconfig.";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        return Task.forResult(null);
    }

    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        Map<String, String> values = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PROPERTY_PREFIX)) values.put(name.substring(PROPERTY_PREFIX.length()), System.getProperty(name));
        }
        fetched = values;
        return Task.forResult(null);
    }

    public synchronized Task<Boolean> activate() {
        if (fetched == null || fetched.equals(active)) return Task.forResult(false);
        active.clear();
        active.putAll(fetched);
        return Task.forResult(true);
    }

    public synchronized boolean getBoolean(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
