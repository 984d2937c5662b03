/*
 * Runs purchases through YFSdkManger with Robolectric shadows in place of Play services and the
 * billing client. With no shadows, or with only PlayServices, the purchase ends in PurchaseFail.
 * With PaidBilling, every BillingClientImpl call answers at once on the calling thread, so
 * details, billing flow and consume all finish inside the test's calls. PaidBilling's owned list
 * plays Play's record of what is bought and not yet consumed.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends StartedGame {

    @Test
    public void withoutPlayServicesThePurchaseFails() {
        // The failure is logged before purchase returns, without running the main looper.
        YFSdkManger.purchase("gems");
        assertEquals(Collections.singletonList("PurchaseFail(error)"), sent());
    }

    @Test
    @Config(shadows = PlayServices.class)
    public void withBillingUnavailableThePurchaseFails() {
        YFSdkManger.purchase("gems");
        // Idling the main looper lets queued billing work run before the messages are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("PurchaseFail(error)"), sent());
    }

    @Test
    @Config(shadows = {PlayServices.class, PaidBilling.class})
    public void paidPurchasesAreConsumedAndDeliveredOnce() throws Exception {
        YFSdkManger.purchase("gems");
        shadowOf(Looper.getMainLooper()).idle();
        // One paid flow gives one consume and a single success for gems.
        assertEquals(Collections.singletonList("PurchaseSuccess(gems)"), sent());

        // no_ads is added as if it had been bought earlier and never consumed.
        PaidBilling.owned.add(PaidBilling.purchase("no_ads"));
        // The first query delivers and consumes no_ads, since gems was already consumed. The
        // second query finds owned empty and sends nothing, so the total stays at two messages.
        YFSdkManger.queryPurchaseApp();
        YFSdkManger.queryPurchaseApp();
        assertEquals(Arrays.asList("PurchaseSuccess(gems)", "PurchaseSuccess(no_ads)"), sent());
    }

    /** Play services present on the device (GoogleApiAvailability asks its base class). */
    @Implements(GoogleApiAvailabilityLight.class)
    public static class PlayServices {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * A connected Play Store selling "gems", whose every billing flow is paid; it keeps what is owned
     * until it is consumed.
     */
    @Implements(className = "com.android.billingclient.api.BillingClientImpl")
    public static class PaidBilling {
        /**
         * Static, so what one call adds, later calls in the same test see.
         */
        static final List<Purchase> owned = new ArrayList<>();
        private static final BillingResult OK =
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        static Purchase purchase(String id) throws Exception {
            // purchaseState 0 reads as PURCHASED, so deliver consumes it; the "t-" + id token
            // keeps each product's token distinct for consumeAsync to match.
            return new Purchase("{\"productId\":\"" + id + "\",\"purchaseState\":0,\"purchaseToken\":\"t-" + id + "\"}", "");
        }

        @Implementation
        public boolean isReady() {
            // Always ready, so purchaseInApp gets past its readiness check.
            return true;
        }

        @Implementation
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) throws Exception {
            // ProductDetails has no public constructor, so reflection reaches the one that parses
            // this JSON. The query's params are ignored and "gems" is always returned.
            Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
            details.setAccessible(true);
            listener.onProductDetailsResponse(OK, Collections.singletonList(details.newInstance(
                    "{\"productId\":\"gems\",\"type\":\"inapp\",\"title\":\"Gems\",\"name\":\"Gems\",\"description\":\"\","
                            + "\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$0.99\"}}")));
        }

        @Implementation
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) throws Exception {
            // Every flow counts as paid, and the listener receives all owned items, so anything
            // still unconsumed is delivered again along with gems.
            owned.add(purchase("gems"));
            // A copy is passed because consumeAsync removes from owned while deliver's loop is
            // still iterating, which would otherwise throw ConcurrentModificationException.
            MyPurchaseUtil.getInstance().onPurchasesUpdated(OK, new ArrayList<>(owned));
            return OK;
        }

        @Implementation
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            // Forgets the consumed item by matching its token, then answers OK at once, which
            // makes deliver send PurchaseSuccess.
            owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
            listener.onConsumeResponse(OK, params.getPurchaseToken());
        }

        @Implementation
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            // A copy, for the same reason as in launchBillingFlow: consuming during
            // queryPurchase's loop would otherwise change the list being iterated.
            listener.onQueryPurchasesResponse(OK, new ArrayList<>(owned));
        }
    }
}
