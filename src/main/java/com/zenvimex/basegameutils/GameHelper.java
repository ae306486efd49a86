package com.zenvimex.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Connects its activity to the games service: automatically at start, up to the allowed number
 * of attempts, and again at each start after the user has signed in.
 */
public class GameHelper {
    final GoogleApiClient apiClient = new GoogleApiClient();
    private final BaseGameActivity activity;
    private int maxAutoSignInAttempts = 0;
    private int autoSignInAttempts = 0;
    // set by a user's sign-in, cleared by sign-out
    private boolean connectOnStart = false;

    GameHelper(BaseGameActivity activity) {
        this.activity = activity;
    }

    public void setMaxAutoSignInAttempts(int max) {
        maxAutoSignInAttempts = max;
    }

    void onStart() {
        if (connectOnStart) connect();
        else if (autoSignInAttempts < maxAutoSignInAttempts) {
            autoSignInAttempts++;
            connect();
        }
        // a skipped sign-in is reported as a failed one
        else activity.onShareSuccess();
    }

    void onStop() {
        apiClient.disconnect();
    }

    void beginUserInitiatedSignIn() {
        connectOnStart = true;
        connect();
    }

    void signOut() {
        connectOnStart = false;
        apiClient.disconnect();
    }

    private void connect() {
        apiClient.connect();
        if (apiClient.isConnected()) activity.onShareCancel();
        else activity.onShareSuccess();
    }
}
