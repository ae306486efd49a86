/*
 * Passes the "ref" referral value to native code through setDeep when no error is reported; a
 * missing key or null map is ignored.
 */
package com.zenvimex.alchemix;

import org.json.JSONObject;

class BranchCallback implements io.branch.referral.s {
  final EActivity activity;
  
  BranchCallback(EActivity activity) {
    this.activity = activity;
  }
  
  public void a(JSONObject referringParams, io.branch.referral.z error) {
    if (error == null)
      try {
        ELib.setDeep(referringParams.getString("ref"));
      } catch (Exception exception) {} 
  }
}
