// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: only the members the app calls, under their real public names.
package com.google.firebase.database;

public final class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** The value as the given type; null where the path has none. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
