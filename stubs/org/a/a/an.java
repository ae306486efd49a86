/* Stand-in for OpenIAB's options builder (outside store service, not rebuilt); the options are the builder. */
package org.a.a;

import java.util.Map;

public class an {
    String[] storeNames;

    /** The stores to look for. */
    public an a(String[] storeNames) {
        this.storeNames = storeNames;
        return this;
    }

    /** Verify mode. */
    public an b(int verifyMode) {
        return this;
    }

    /** The stores to prefer. */
    public an b(String[] storeNames) {
        return this;
    }

    /** Search strategy. */
    public an a(int strategy) {
        return this;
    }

    /** Each store's key. */
    public an a(Map<String, String> storeKeys) {
        return this;
    }

    public an a() {
        return this;
    }
}
