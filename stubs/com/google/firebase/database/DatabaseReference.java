/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a path in the JSON tree. A
 * single-value event reads the file when it is asked for and is delivered later on the main
 * looper, as Firebase delivers it.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DatabaseReference {
    private final String file;
    private final String[] path;

    DatabaseReference(String file, String[] path) {
        this.file = file;
        this.path = path;
    }

    /**
     * Takes any name as one key, whereas Firebase splits it on slashes and rejects '.', '#', '$',
     * '[' and ']'.
     */
    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(file, childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            DataSnapshot snapshot = new DataSnapshot(new JSONObject(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            for (String name : path) {
                snapshot = snapshot.child(name);
            }
            final DataSnapshot result = snapshot;
            mainThread.post(() -> listener.onDataChange(result));
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError("Can't read " + file + ": " + e.getMessage());
            mainThread.post(() -> listener.onCancelled(error));
        }
    }
}
