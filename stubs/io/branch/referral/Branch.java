/*
 * Stand-in for Branch's referral sessions (outside service, not rebuilt): a session's referring
 * params are the query parameters of the link that opened it.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;
    public boolean sessionOpen;

    public static Branch getInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public boolean initSession(s callback, Uri data, Activity activity) {
        sessionOpen = true;
        JSONObject params = new JSONObject();
        try {
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) params.put(name, data.getQueryParameter(name));
            }
        } catch (JSONException e) {
            callback.a(params, new z());
            return false;
        }
        callback.a(params, null);
        return true;
    }

    public void closeSession() {
        sessionOpen = false;
    }
}
