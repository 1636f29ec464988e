/*
 * Drives the SamsungIAPHelper module against the stub store. It reads what the module sent to
 * JavaScript from the context's emittedEvents list. Each test starts in test mode with payments
 * off and two products, coins and gems. The store is one shared object, so owned purchases made
 * through it stay visible to later calls.
 */
package net.jalrilio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.facebook.react.ReactInstanceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import s9.d_2;
import w9.e_2;

@RunWith(RobolectricTestRunner.class)
public class SamsungIAPHelperTest {

    private ReactInstanceManager instance;
    private SamsungIAPHelper module;
    /**
     * d_2.o always hands back the same store object, so products and owned purchases persist
     * across tests. Adding coins and gems again in setUp replaces them by id.
     */
    private final d_2 store = d_2.o(null);

    @Before
    public void setUp() throws Exception {
        instance = ((MainApplication) RuntimeEnvironment.getApplication()).a().l();
        module = (SamsungIAPHelper) instance.nativeModules.get("SamsungIAPHelper");
        module.setOperationMode("test");
        store.setPaymentsSucceed(false);
        store.addProduct(new e_2("coins", "Coins", "100 coins", 0.99, "$", "USD", "$0.99", "item", true));
        store.addProduct(new e_2("gems", "Gems", "10 gems", 1.99, "$", "USD", "$1.99", "item", true));
    }

    /** The one event emitted to JavaScript, as its name and data. */
    private Object[] onlyEvent() {
        // Fails unless exactly one event was emitted since the list was last cleared. That is why
        // the test clears the list before each new step.
        assertEquals(1, instance.context.emittedEvents.size());
        return instance.context.emittedEvents.get(0);
    }

    private List<w9.d_2> owned() {
        List<w9.d_2> owned = new ArrayList<>();
        // The stub answers synchronously, so owned is filled before p returns. In test_failure
        // mode it would come back empty.
        store.p("all", (error, items) -> owned.addAll(items));
        return owned;
    }

    @Test
    public void getProductsEmitsProductsAndConsumesOwned() {
        store.setPaymentsSucceed(true);
        // Buys gems from the store directly, bypassing the module, so one purchase is already
        // owned when getProducts runs.
        store.A("gems", "other", (error, purchase) -> { });
        assertEquals(1, owned().size());

        module.getProducts();

        Object[] event = onlyEvent();
        assertEquals("onGetProducts", event[0]);
        List<?> products = (List<?>) event[1];
        assertEquals(2, products.size());
        // A product map carries exactly type, productId, title, description, price, currency and
        // localizedPrice. The currency symbol, the fifth e_2 argument, is not sent.
        assertEquals(Map.of("type", "item", "productId", "coins", "title", "Coins", "description", "100 coins",
            "price", 0.99, "currency", "USD", "localizedPrice", "$0.99"), products.get(0));
        assertEquals("gems", ((Map<?, ?>) products.get(1)).get("productId"));
        // getProducts consumed the gems purchase that was already owned, so none is left.
        assertEquals(0, owned().size());
    }

    @Test
    public void purchaseAndOperationModes() throws Exception {
        module.requestPurchase("coins");
        Object[] failed = onlyEvent();
        assertEquals("onPaymentFail", failed[0]);
        // With payments off the store answers -3, a nonzero error code, and the module passes the
        // code and its message on in onPaymentFail.
        assertNotEquals(0, ((Map<?, ?>) failed[1]).get("errorCode"));
        assertNotNull(((Map<?, ?>) failed[1]).get("errorString"));

        instance.context.emittedEvents.clear();
        store.setPaymentsSucceed(true);
        module.requestPurchase("coins");
        Object[] paid = onlyEvent();
        assertEquals("onPaymentSuccessful", paid[0]);
        assertEquals("coins", ((Map<?, ?>) paid[1]).get("itemId"));
        // The purchase event echoes the pass-through value the module gave the store.
        assertEquals("jalrilio_passthrough", ((Map<?, ?>) paid[1]).get("passThroughParam"));
        // A successful purchase is consumed straight away, so nothing stays owned.
        assertEquals(0, owned().size());

        instance.context.emittedEvents.clear();
        module.setOperationMode("test_failure");
        module.getProducts();
        assertEquals("onGetProducts", onlyEvent()[0]);
        // In test_failure mode the store reports an error. The module still emits onGetProducts,
        // but with null data instead of a list.
        assertNull(onlyEvent()[1]);

        // An unrecognised mode name such as Prod throws instead of being ignored. setUp sets test
        // mode again before the next test.
        assertThrows(Exception.class, () -> module.setOperationMode("Prod"));
    }
}
