// Stand-in for Firebase Realtime Database (not served): a small working database held in this
// process on this machine. Values form one JSON tree; a value listener gets the current value of
// its node on the main thread when it is added (while online), when going online, and after each
// setValue at or under its node.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final JsonObject root = new JsonObject();
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean online = true;
    private boolean persistenceEnabled;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The data lives on this machine either way; the flag is only kept. */
    public void setPersistenceEnabled(boolean enabled) {
        // Accepted at any time here; Firebase throws once the instance has already been used.
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public void goOnline() {
        online = true;
        for (ValueEventListener listener : listeners.keySet()) {
            deliver(listener);
        }
    }

    public void goOffline() {
        online = false;
    }

    /** Posts the listener's node value to it, if online and it is still registered then. */
    void deliver(final ValueEventListener listener) {
        // While offline, even a local setValue reaches no listener here; Firebase still raises
        // events for local writes when offline.
        if (!online) {
            return;
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                String path = listeners.get(listener);
                if (path != null) {
                    listener.onDataChange(new DataSnapshot(new DatabaseReference(FirebaseDatabase.this, path).value()));
                }
            }
        });
    }
}
