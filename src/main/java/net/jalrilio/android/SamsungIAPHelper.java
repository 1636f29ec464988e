package net.jalrilio.android;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;

import u9.a_2;
import u9.b_2;
import u9.c_2;
import u9.d_2;

import w9.e_2;
import w9.f_2;

/**
 * Passes itself as the callback to every iapHelper call and forwards results to JavaScript as the
 * device events onGetProducts, onPaymentSuccessful and onPaymentFail.
 */
public class SamsungIAPHelper extends ReactContextBaseJavaModule implements a_2, b_2, c_2, d_2 {

    private static s9.a_2.a_3 TEST_IAP_MODE = s9.a_2.a_3.OPERATION_MODE_TEST;
    private static s9.a_2.a_3 TEST_FAILURE_IAP_MODE = s9.a_2.a_3.OPERATION_MODE_TEST_FAILURE;
    private static s9.a_2.a_3 PROD_IAP_MODE = s9.a_2.a_3.OPERATION_MODE_PRODUCTION;

    private s9.d_2 iapHelper;
    /**
     * Sent with every purchase request. onPayment only accepts results that carry this same value
     * back, so results from other requests are ignored.
     */
    private String passThroughParam = "jalrilio_passthrough";
    private final String TAG = "SamsungIAPHelper_debug";
    private ReactContext reactContext;

    public SamsungIAPHelper(ReactApplicationContext reactContext) {
        super(reactContext);

        iapHelper = s9.d_2.o(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "SamsungIAPHelper";
    }

    @ReactMethod
    public void getProducts() {
        // The result arrives later in onGetProducts, not as a return value.
        iapHelper.q("", this);
    }

    // Handle received consumed items
    @Override
    public void onConsumePurchasedItems(w9.c_2 _errorVo, ArrayList<w9.b_2> _consumeItemList) {
        // Only logs; no event is sent to JavaScript.
        Log.d(this.TAG, "Consumed purchased items: " + _consumeItemList.toString());
    }

    // Consume owned products that the user has purchased.
    @Override
    public void onGetOwnedProducts(w9.c_2 _errorVo, ArrayList<w9.d_2> _ownedItemList) {
        // Calls iapHelper.m once per owned item with its v() value; an empty list makes no calls.
        _ownedItemList.forEach(ownedItem -> {
            Log.d(TAG, "Consuming purchase ID: " + ownedItem.v());
            iapHelper.m(ownedItem.v(), this);
        });
    }

    // Handles product list
    @Override
    public void onGetProducts(w9.c_2 _errorVo, ArrayList<e_2> _productsList) {
        Log.d(TAG, "onGetProducts");
        // A null error object or an error code of 0 both count as success.
        if (_errorVo != null && _errorVo.b() != 0) {
            Log.e(TAG, "_errorVo.getErrorCode() : " + _errorVo.b());
            // On failure, listeners receive null instead of an array, so they must handle both.
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onGetProducts", null);
        } else {
            Log.d(TAG, "onGetProducts products fetched successfully.");
            // Convert the products into an array for JS.
            WritableArray args = Arguments.createArray();
            _productsList.forEach(product -> {
                WritableMap _item = Arguments.createMap();
                _item.putString("type", product.k());
                _item.putString("productId", product.g());
                _item.putString("title", product.h());
                _item.putString("description", product.f());
                _item.putDouble("price", product.i());
                _item.putString("currency", product.b());
                _item.putString("localizedPrice", product.j());
                args.pushMap(_item);
            });
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onGetProducts", args);
            // Reached only after a successful fetch; a failed fetch never makes this call.
            iapHelper.p("all", this);
        }
    }

    // Handle payment response
    @Override
    public void onPayment(w9.c_2 _errorVo, f_2 _paymentResultVo) {
        // A null _errorVo ends the callback with no event and no log.
        if (_errorVo != null) {
            if (_errorVo.b() == 0) {
                if (_paymentResultVo != null) {
                    // A result whose pass-through value is null or differs from ours is dropped
                    // without an event.
                    if (this.passThroughParam != null && _paymentResultVo.x() != null && this.passThroughParam.equals(_paymentResultVo.x())) {
                        Log.d(TAG, _paymentResultVo.a());
                        WritableMap _item = Arguments.createMap();
                        _item.putString("itemId", _paymentResultVo.g());
                        _item.putDouble("itemPrice", _paymentResultVo.i());
                        _item.putString("itemPriceString", _paymentResultVo.j());
                        _item.putString("currencyUnit", _paymentResultVo.c());
                        _item.putString("currencyCode", _paymentResultVo.b());
                        _item.putString("itemDesc", _paymentResultVo.f());
                        _item.putString("type", _paymentResultVo.k());
                        _item.putBoolean("isConsumable", _paymentResultVo.e());
                        _item.putString("paymentId", _paymentResultVo.y());
                        _item.putString("purchaseDate", _paymentResultVo.z());
                        _item.putString("purchaseId", _paymentResultVo.A());
                        _item.putString("passThroughParam", _paymentResultVo.x());
                        _item.putString("itemImageUrl", _paymentResultVo.v());
                        _item.putString("itemDownloadUrl", _paymentResultVo.u());
                        _item.putString("orderId", _paymentResultVo.w());
                        // The event is emitted before iapHelper.m is called with the purchase ID,
                        // so JavaScript gets it even if that call throws.
                        reactContext
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("onPaymentSuccessful", _item);
                        iapHelper.m(_paymentResultVo.A(), this);
                    }
                } else {
                    Log.e(TAG, "onPayment > _purchaseVo: null");
                }
            } else {
                Log.e(TAG, "onPayment > ErrorCode [" + _errorVo.b() + "]");
                if (_errorVo.d() != null) {
                    Log.e(TAG, "onPayment > ErrorString[" + _errorVo.d() + "]");
                }
                // errorString may be null; it is still put into the map.
                WritableMap params = Arguments.createMap();
                params.putInt("errorCode", _errorVo.b());
                params.putString("errorString", _errorVo.d());
                reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onPaymentFail", params);
            }
        }
    }

    @ReactMethod
    public void requestPurchase(String productId) {
        if (this.iapHelper != null) {
            Log.d(TAG, "Requesting purchase for " + productId);
            // Nothing happens when iapHelper is null; otherwise the outcome arrives in onPayment.
            this.iapHelper.A(productId, this.passThroughParam, this);
        }
    }

    /**
     * Accepts exactly "prod", "test" or "test_failure", with case mattering. Any other value
     * throws and leaves the mode unchanged, and a null mode throws NullPointerException.
     */
    @ReactMethod
    public void setOperationMode(String mode) throws Exception {
        Log.d(TAG, "setOperationMode");
        if (mode.equals("prod")) {
            iapHelper.y(PROD_IAP_MODE);
        } else if (mode.equals("test")) {
            iapHelper.y(TEST_IAP_MODE);
        } else if (mode.equals("test_failure")) {
            iapHelper.y(TEST_FAILURE_IAP_MODE);
        } else {
            throw new Exception("setOperationMode accepts 'prod', 'test', or 'test_failure' as argument");
        }
        Log.d(TAG, "Operation mode set to " + mode);
    }
}
