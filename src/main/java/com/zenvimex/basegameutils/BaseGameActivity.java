package com.zenvimex.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * An activity signed in to the games service through its GameHelper. Subclasses hear how a
 * sign-in went through onShareCancel (signed in) and onShareSuccess (failed or not tried).
 */
public class BaseGameActivity extends Activity {
    private GameHelper gameHelper;

    /**
     * Created on first use, so it can be set up before onCreate.
     */
    public GameHelper getGameHelper() {
        if (gameHelper == null) gameHelper = new GameHelper(this);
        return gameHelper;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getGameHelper().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getGameHelper().onStop();
    }

    public GoogleApiClient getApiClient() {
        return getGameHelper().apiClient;
    }

    public boolean isSignedIn() {
        return getApiClient().isConnected();
    }

    public void signIn() {
        getGameHelper().beginUserInitiatedSignIn();
    }

    public void signOut() {
        getGameHelper().signOut();
    }

    public void onShareSuccess() { }

    public void onShareCancel() { }
}
