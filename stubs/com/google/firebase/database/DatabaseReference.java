// Stand-in for Firebase Realtime Database (not served here): the root reference. A listener gets the
// content of database.json later on the main looper, as the real client answers after a round trip.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = DatabaseReference.class.getResourceAsStream("/database.json")) {
            if (in == null) throw new IOException("database.json is not on the classpath");
            final DataSnapshot snapshot = new DataSnapshot(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            main.post(() -> listener.onDataChange(snapshot));
        } catch (IOException | JSONException e) {
            final DatabaseError error = new DatabaseError();
            main.post(() -> listener.onCancelled(error));
        }
        return listener;
    }
}
