// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the data at a path.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The data at a "/"-separated path below this one; its value is null where nothing is. */
    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        }
        return new DataSnapshot(node);
    }

    /**
     * Gives JSONObject here; Firebase gives a Map.
     */
    public Object getValue() {
        return value;
    }
}
