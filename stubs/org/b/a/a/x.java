// Stand-in for the billing client library, as the app's code names it: the inventory. A load
// answers on the main looper with one "inapp" product that owns nothing and has no prices; only
// the test hooks below (setOwnedForTests, setPricesForTests) change that.
package org.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class x {

    private static Set<String> ownedForTests = Collections.emptySet();
    private static Map<String, String> pricesForTests = Collections.emptyMap();

    /** Test hook: the "inapp" SKUs that later loads report as owned (none by default). */
    public static void setOwnedForTests(String... skus) {
        ownedForTests = new HashSet<>(Arrays.asList(skus));
    }

    /** Test hook: SKU to display price that later loads report (null or empty: no prices). */
    public static void setPricesForTests(Map<String, String> prices) {
        pricesForTests = prices == null ? Collections.<String, String>emptyMap() : new HashMap<>(prices);
    }

    x() {
    }

    /** Loads the inventory for the request; the listener is called on the main looper. */
    public void a(d_2 request, final a_2 listener) {
        Set<String> owned = request.purchases ? new HashSet<>(ownedForTests) : Collections.<String>emptySet();
        Map<String, aw> skus = new HashMap<>();
        List<String> asked = request.skus.get("inapp");
        if (asked != null) {
            for (String sku : asked) {
                String price = pricesForTests.get(sku);
                if (price != null) {
                    skus.put(sku, new aw(price));
                }
            }
        }
        final c_2 products = new c_2(new b_2(owned, skus));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(products);
            }
        });
    }

    /** What a load asks for: b() a new request, c() also the purchases, a(type, skus) SKU details. */
    public static class d_2 {

        private boolean purchases;
        private final Map<String, List<String>> skus = new HashMap<>();

        public static d_2 b() {
            return new d_2();
        }

        public d_2 c() {
            purchases = true;
            return this;
        }

        public d_2 a(String product, List<String> skuList) {
            skus.put(product, new ArrayList<>(skuList));
            return this;
        }
    }

    /** Called when a load has finished. */
    public interface a_2 {
        void a(c_2 products);
    }

    /** The loaded products: a() how many, a(type) the product of that type or null. */
    public static class c_2 {

        private final b_2 inapp;

        c_2(b_2 inapp) {
            this.inapp = inapp;
        }

        public int a() {
            return 1;
        }

        public b_2 a(String product) {
            return "inapp".equals(product) ? inapp : null;
        }
    }

    /** One product type: a(sku) whether it is owned, b(sku) its details or null. */
    public static class b_2 {

        private final Set<String> owned;
        private final Map<String, aw> skus;

        b_2(Set<String> owned, Map<String, aw> skus) {
            this.owned = owned;
            this.skus = skus;
        }

        public boolean a(String sku) {
            return owned.contains(sku);
        }

        public aw b(String sku) {
            return skus.get(sku);
        }
    }
}
