/* Stand-in for OpenIAB's sku mapping (outside store service, not rebuilt): every store knows a sku by its own name. */
package org.a.a;

public class ao {
    private static final ao instance = new ao();

    public static ao a() {
        return instance;
    }

    public void a(String sku, String storeName, String storeSku) { }
}
