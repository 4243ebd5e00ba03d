// Stand-in for the Firebase Realtime Database client (no registry here serves it): the server's
// contents are the JSON tree in stubs/firebase-database.json.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final JSONObject root;

    private FirebaseDatabase() throws JSONException {
        // Reads a bundled JSON file instead of a server.
        Scanner in = new Scanner(FirebaseDatabase.class.getResourceAsStream("/firebase-database.json"), "UTF-8");
        root = new JSONObject(in.useDelimiter("\\A").next());
        in.close();
    }

    public static synchronized FirebaseDatabase getInstance() {
        try {
            return instance != null ? instance : (instance = new FirebaseDatabase());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root, "");
    }
}
