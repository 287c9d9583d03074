// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: only the members the app calls, under their real public names.
package com.google.firebase.database;

public final class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value as the given type; null where the path has none. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
