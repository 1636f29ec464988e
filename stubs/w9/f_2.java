// Stand-in for the Samsung in-app purchase SDK's purchase of a product; its ids are new ones.
package w9;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class f_2 extends e_2 {
    private final String purchaseId = UUID.randomUUID().toString();
    private final String paymentId = UUID.randomUUID().toString();
    private final String orderId = UUID.randomUUID().toString();
    private final String purchaseDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    private final String passThroughParam;

    public f_2(e_2 product, String passThroughParam) {
        super(product.itemId, product.title, product.description, product.price, product.currencyUnit,
            product.currencyCode, product.priceString, product.type, product.consumable);
        this.passThroughParam = passThroughParam;
    }

    /** A line that describes the purchase. */
    public String a() {
        return "Purchase " + purchaseId + " of " + itemId;
    }

    public String c() {
        return currencyUnit;
    }

    public boolean e() {
        return consumable;
    }

    public String y() {
        return paymentId;
    }

    public String z() {
        return purchaseDate;
    }

    public String A() {
        return purchaseId;
    }

    public String x() {
        return passThroughParam;
    }

    /** The item's image URL: the stand-in's products have none. */
    public String v() {
        return null;
    }

    /** The item's download URL: the stand-in's products have none. */
    public String u() {
        return null;
    }

    public String w() {
        return orderId;
    }
}
