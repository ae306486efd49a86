/* Stand-in for Branch's session callback (outside service, not rebuilt). */
package io.branch.referral;

import org.json.JSONObject;

public interface s {
    void a(JSONObject referringParams, z error);
}
