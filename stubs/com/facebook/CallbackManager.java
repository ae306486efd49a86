/*
 * Stand-in for the Facebook SDK's callback manager (outside service, not rebuilt): hands an
 * activity result to the callback registered for its request code.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.b;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public final Map<Integer, t<b>> callbacks = new HashMap<Integer, t<b>>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        t<b> callback = callbacks.get(requestCode);
        if (callback == null) return false;
        if (resultCode == Activity.RESULT_OK) callback.a(new b());
        else callback.a();
        return true;
    }
}
