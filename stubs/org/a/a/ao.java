/* Stand-in for OpenIAB's sku mapping (outside store service, not rebuilt). */
package org.a.a;

import java.util.HashMap;
import java.util.Map;

public class ao {
    private static final ao instance = new ao();
    final Map<String, String> storeSkus = new HashMap<String, String>();

    public static ao a() {
        return instance;
    }

    public void a(String sku, String storeName, String storeSku) {
        storeSkus.put(storeName + "/" + sku, storeSku);
    }
}
