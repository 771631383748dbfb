/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): one node of the JSON tree. A
 * missing child has a null value and no children, as in Firebase.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    /** The children in Firebase's key order: integer keys by number first, then the rest by name. */
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            ((JSONObject) value).keys().forEachRemaining(keys::add);
        }
        keys.sort((a, b) -> {
            Integer x = integer(a), y = integer(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(child(key));
        }
        return children;
    }

    private static Integer integer(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Gives org.json values such as JSONObject or Integer, unlike Firebase, which gives a Map,
     * List, Long or Double.
     */
    public Object getValue() {
        return value;
    }
}
