// Stand-in for the billing client library, as the app's code names it: a purchase; a is its SKU.
package org.b.a.a;

public class ag {

    public final String a;

    ag(String sku) {
        this.a = sku;
    }
}
