// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: only the members the app calls, under their real public names.
package com.google.firebase.database;

public final class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
