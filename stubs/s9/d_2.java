// Stand-in for the Samsung in-app purchase SDK's helper, a billing service: it takes no payment, so a
// purchase fails unless a test's own call has made payments succeed. It answers each call at once.
package s9;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import w9.b_2;
import w9.c_2;
import w9.e_2;
import w9.f_2;

public class d_2 {
    private static d_2 instance;

    private final Map<String, e_2> products = new LinkedHashMap<>();
    private final Set<String> ownedPurchaseIds = new LinkedHashSet<>();
    private a_2.a_3 mode = a_2.a_3.OPERATION_MODE_PRODUCTION;
    private boolean paymentsSucceed;

    /**
     * The context is ignored here, whereas the SDK needs a context to bind to its billing service.
     */
    public static d_2 o(Context context) {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    /** For tests: a product that the store offers. */
    public void addProduct(e_2 product) {
        products.put(product.g(), product);
    }

    /** For tests: whether a payment is made. */
    public void setPaymentsSucceed(boolean succeed) {
        paymentsSucceed = succeed;
    }

    public void y(a_2.a_3 mode) {
        this.mode = mode;
    }

    private c_2 answer() {
        if (mode == a_2.a_3.OPERATION_MODE_TEST_FAILURE) {
            return new c_2(-1, "Operation mode is test failure");
        }
        return new c_2(0, "");
    }

    /**
     * itemIds is ignored and every added product is returned, unlike the SDK, which returns only
     * the products whose ids are named.
     */
    public void q(String itemIds, u9.c_2 listener) {
        c_2 error = answer();
        listener.onGetProducts(error, error.b() == 0 ? new ArrayList<>(products.values()) : new ArrayList<>());
    }

    public void p(String productType, u9.b_2 listener) {
        ArrayList<w9.d_2> items = new ArrayList<>();
        c_2 error = answer();
        if (error.b() == 0) {
            ownedPurchaseIds.forEach(purchaseId -> items.add(new w9.d_2(purchaseId)));
        }
        listener.onGetOwnedProducts(error, items);
    }

    public void m(String purchaseId, u9.a_2 listener) {
        ArrayList<b_2> items = new ArrayList<>();
        c_2 error = answer();
        if (error.b() == 0 && ownedPurchaseIds.remove(purchaseId)) {
            items.add(new b_2(purchaseId));
        } else if (error.b() == 0) {
            error = new c_2(-2, "No owned purchase " + purchaseId);
        }
        listener.onConsumePurchasedItems(error, items);
    }

    public void A(String itemId, String passThroughParam, u9.d_2 listener) {
        c_2 error = answer();
        e_2 product = products.get(itemId);
        if (error.b() != 0) {
            listener.onPayment(error, null);
        } else if (!paymentsSucceed) {
            listener.onPayment(new c_2(-3, "Payment was not made"), null);
        } else if (product == null) {
            listener.onPayment(new c_2(-4, "No product " + itemId), null);
        } else {
            f_2 purchase = new f_2(product, passThroughParam);
            ownedPurchaseIds.add(purchase.A());
            listener.onPayment(error, purchase);
        }
    }
}
