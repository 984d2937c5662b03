/*
 * Holds one BillingClient in a static instance, so initPurchase must run before purchaseInApp or
 * queryPurchase, which both read it. purchaseInApp asks Play for the product's details, then opens
 * the purchase screen on the UI thread; Play's answer comes back through onPurchasesUpdated. Every
 * purchase, whether from that answer or from queryPurchase, goes through deliver. deliver consumes
 * it and tells the game each product id only after the consume succeeds. An item whose consume
 * fails stays owned, and the next queryPurchase finds it again.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

/**
 * In-app purchases on Google Play Billing. A bought product is consumed, then delivered to the game
 * as ("PurchaseSuccess", product id); anything else that ends a purchase sends ("PurchaseFail", "error").
 */
public class MyPurchaseUtil implements PurchasesUpdatedListener {
    /**
     * Null until initPurchase runs; each later initPurchase replaces it with a new client.
     */
    private static MyPurchaseUtil instance;
    private final Activity activity;
    private final BillingClient billingClient;

    private MyPurchaseUtil(Activity activity) {
        this.activity = activity;
        // The billing library refuses to build a client without enablePendingPurchases;
        // setListener routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
    }

    public static MyPurchaseUtil getInstance() {
        return instance;
    }

    public static void initPurchase(Activity activity) {
        instance = new MyPurchaseUtil(activity);
        // The connection is asynchronous: isReady stays false until setup reports OK, and
        // purchaseInApp fails at once until then.
        instance.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // The setup result is only logged; a failed setup shows up later as a not-ready
                // client.
                Log.d(YFSdkManger.TAG, "billing setup: " + result.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public static void purchaseInApp(String sdkid) {
        final MyPurchaseUtil self = instance;
        // Without a ready client the game hears PurchaseFail immediately, with no query made, as
        // PurchaseTest's test without Play services shows.
        if (!self.billingClient.isReady()) {
            fail();
            return;
        }
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sdkid).setProductType(BillingClient.ProductType.INAPP).build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build();
        // The billing screen is launched on the activity's UI thread, whatever thread delivers
        // this callback.
        self.billingClient.queryProductDetailsAsync(params, (result, details) -> {
            // An empty list means Play knows no in-app product with that id, so a misspelled id
            // also ends in PurchaseFail.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                fail();
                return;
            }
            // The query names one product, so only the first details entry is used.
            BillingFlowParams flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build();
            self.activity.runOnUiThread(() -> self.billingClient.launchBillingFlow(self.activity, flow));
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any non-OK code fails, including a purchase the user cancelled, and so does an OK answer
        // with no list.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            fail();
            return;
        }
        // Every purchase in the list is delivered, not only the product that was just requested.
        for (Purchase purchase : purchases) {
            deliver(purchase);
        }
    }

    /** Delivers the in-app products that were bought but not yet consumed. */
    public void queryPurchase() {
        // Only an OK answer is acted on; any other code sends nothing to the game, not even
        // PurchaseFail.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            deliver(purchase);
                        }
                    }
                });
    }

    private void deliver(final Purchase purchase) {
        // Pending purchases are skipped here; they reach the game only when a later update or
        // query finds them PURCHASED.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // Consuming first removes the item from what Play reports as owned, so a later
        // queryPurchase does not deliver it twice.
        billingClient.consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // One purchase can hold several product ids, and each gets its own
                // PurchaseSuccess.
                for (String id : purchase.getProducts()) {
                    YFSdkManger.androidToUnity("PurchaseSuccess", id);
                }
            }
        });
    }

    /**
     * The game always receives the same "error" argument, whatever the cause.
     */
    private static void fail() {
        YFSdkManger.androidToUnity("PurchaseFail", "error");
    }
}
