/* Stand-in for OpenIAB's purchase (outside store service, not rebuilt). */
package org.a.a.a.b;

public class m {
    private final String sku;
    private final String payload;

    public m(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String c() {
        return sku;
    }

    public String d() {
        return payload;
    }
}
