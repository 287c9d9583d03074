// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: only the members the app calls, under their real public names. The value at
// a path comes from the local setting (system property) "firebase.database.<path>", e.g.
// -Dfirebase.database.BaseUrl=http://127.0.0.1:8080/ (the shows server, localserver.ShowsServer);
// a path without a setting has no value, as a missing key in the real database.
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
