/* Stand-in for Branch's error (outside service, not rebuilt). */
package io.branch.referral;

public class z {
}
