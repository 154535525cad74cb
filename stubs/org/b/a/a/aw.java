// Stand-in for the billing client library, as the app's code names it: a SKU's details; b is its
// display price.
package org.b.a.a;

public class aw {

    public final String b;

    aw(String price) {
        this.b = price;
    }
}
