// Stand-in for Firebase's core library (com.google.firebase:firebase-common), which can't be had here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private FirebaseApp() {
    }

    /**
     * Gives a new object per call, not one shared default app.
     */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
