/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): one node of the JSON tree. A
 * missing child has a null value and no children, as in Firebase.
 */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    public Object getValue() {
        return value;
    }
}
