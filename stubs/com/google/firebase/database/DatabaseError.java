/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase): why a read was cancelled.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
