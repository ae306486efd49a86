/* Stand-in for OpenIAB's inventory (outside store service, not rebuilt): details and purchases by sku. */
package org.a.a.a.b;

import java.util.HashMap;
import java.util.Map;

public class l {
    public final Map<String, o> details = new HashMap<String, o>();
    public final Map<String, m> purchases = new HashMap<String, m>();

    public o a(String sku) {
        return details.get(sku);
    }

    public m b(String sku) {
        return purchases.get(sku);
    }
}
