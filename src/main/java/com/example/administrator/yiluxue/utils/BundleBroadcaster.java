/*
 * Process-wide publish/subscribe hub for Bundles: listeners register under a string key, and
 * dispatch hands a Bundle to each listener in that key's list in registration order. The single
 * instance is created lazily by getInstance without locking. Lists live in a WeakHashMap keyed by
 * the string, so a key's entry can disappear once that key string object is no longer strongly
 * reachable elsewhere.
 */
package com.example.administrator.yiluxue.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class BundleBroadcaster {
    private WeakHashMap<String, List<BundleListener>> listeners = new WeakHashMap<>();
    private static BundleBroadcaster instance;

    private BundleBroadcaster() {

    }

    public static BundleBroadcaster getInstance() {
        if (instance == null) {
            instance = new BundleBroadcaster();
        }
        return instance;
    }

    public void unregister(String key, BundleListener listener) {
        if (listener != null && listeners != null) {
            List<BundleListener> bundleListeners = listeners.get(key);
            if (bundleListeners != null) {
                bundleListeners.remove(listener);
            }
        }
    }

    public void register(String key, BundleListener listener) {
        if (listener != null && listeners != null) {
            List<BundleListener> bundleListeners = listeners.get(key);
            // Registering the same listener twice adds it twice, so it is called twice per
            // dispatch; unregister removes only one occurrence.
            bundleListeners = bundleListeners == null ? new ArrayList<BundleListener>() : bundleListeners;
            bundleListeners.add(listener);
            listeners.put(key, bundleListeners);
        }
    }

    public void dispatch(String key, Bundle bundle) {
        if (listeners != null) {
            List<BundleListener> bundleListeners = listeners.get(key);
            if (bundleListeners != null) {
                for (BundleListener listener : bundleListeners) {
                    if (listener != null) {
                        listener.onBundleReceived(bundle);
                    }
                }
            }
        }
    }

    public static interface BundleListener {
        public void onBundleReceived(Bundle bundle);
    }
}
