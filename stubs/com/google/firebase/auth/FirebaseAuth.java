// Stand-in for Firebase Auth (a sign-in service, not served here): a plain stand-in that lets the screens run.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }
}
