// Stand-in for Firebase Realtime Database (not served here): a small working replacement whose
// content is stubs/database.json, loaded from the classpath.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
