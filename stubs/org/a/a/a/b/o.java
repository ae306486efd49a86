/* Stand-in for OpenIAB's sku details (outside store service, not rebuilt). */
package org.a.a.a.b;

public class o {
    private final String price;

    public o(String price) {
        this.price = price;
    }

    public String b() {
        return price;
    }
}
