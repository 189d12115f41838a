// Stand-in for Firebase Realtime Database (not served here): one node of database.json.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        // Slashes are part of the key here, so "a/b" gives null; Firebase follows each segment.
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    /** A whole number comes as a Long, a decimal as a Double, text as a String, a missing child as null. */
    public Object getValue() {
        if (value instanceof Integer || value instanceof Long) return ((Number) value).longValue();
        return value == JSONObject.NULL ? null : value;
    }
}
