// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final Object root;
    private final String path;
    private final Handler handler = new Handler(Looper.getMainLooper());

    DatabaseReference(Object root, String path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(root, this.path + "/" + path);
    }

    /** Calls the listener later on the main looper, as the client does, unless removed first. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // Fires once here; the real listener fires on every change.
        handler.postDelayed(() -> listener.onDataChange(new DataSnapshot(root).child(path)), listener, 0);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }
}
