// Stand-in for Firebase Realtime Database (not served): a node of the local JSON tree, by its
// slash-separated path.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Each listener keeps one node, so adding it again elsewhere moves it; Firebase keeps both
        // registrations.
        database.listeners.put(listener, path);
        database.deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Removes the listener from whatever node holds it; Firebase removes it only from this
        // reference's location.
        database.listeners.remove(listener);
    }

    /** Stores value (as JSON) at this node and tells the listeners on it, above it and below it. */
    public void setValue(Object value) {
        String[] names = path.split("/");
        JsonObject node = database.root;
        for (int i = 0; i < names.length - 1; i++) {
            if (!(node.get(names[i]) instanceof JsonObject)) {
                node.add(names[i], new JsonObject());
            }
            node = node.getAsJsonObject(names[i]);
        }
        node.add(names[names.length - 1], new Gson().toJsonTree(value));
        for (ValueEventListener listener : new ArrayList<>(database.listeners.keySet())) {
            String other = database.listeners.get(listener);
            if (other.isEmpty() || other.equals(path) || path.startsWith(other + "/") || other.startsWith(path + "/")) {
                database.deliver(listener);
            }
        }
    }

    /** The node's value, or null when nothing is stored there. */
    JsonElement value() {
        JsonElement node = database.root;
        for (String name : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(name) : null;
        }
        return node;
    }
}
