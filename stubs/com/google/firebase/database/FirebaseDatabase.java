/*
 * Stand-in for the Firebase Realtime Database client and its server, which are not served here.
 * The database tree is read from a JSON file: stubs/database.json, or the file that the system
 * property "firebase.database.file" names.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(System.getProperty(FILE_PROPERTY, "stubs/database.json"), new String[0]);
    }
}
