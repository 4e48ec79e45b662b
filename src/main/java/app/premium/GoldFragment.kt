/*
 * Presents the Gold purchase options and runs the Play Billing purchase cycle for them.
 * onViewCreated creates the BillingClient, with this fragment as the purchase listener, and starts
 * its connection through BillingRetryListener. The companion functions then request SKU details
 * for the two subscriptions and for the lifetime item, and the results go to SelectionListener and
 * LifetimeListener. launchBillingFlow opens the purchase screen for a chosen SkuDetails. Completed
 * purchases come back to onPurchasesUpdated, which acknowledges each one and swaps in
 * ActiveGoldFragment. billingClient is lateinit, so nothing may use it before onViewCreated has
 * run.
 */
package app.premium

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.backup.SelectionListener
import app.collection.ui.ClickActionListener
import app.collection.ui.ConfirmClickListener
import app.media.ActionRunnable
import app.media.ShowCompletedRunnable
import billing.AcknowledgeListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.draretec.neoVault.R
import org.json.JSONObject
import premium.dialog.PremiumClickListener
import skus.LifetimeListener

class GoldFragment : Fragment(), PurchasesUpdatedListener {
    lateinit var rootView : View
    lateinit var billingClient: BillingClient
    /**
     * These fields stay null until something assigns them. Passing a null one to launchBillingFlow
     * shows a "loading error" toast instead of starting a purchase.
     */
    var monthlyDetails: SkuDetails? = null
    var yearlyDetails: SkuDetails? = null
    var lifetimeDetails: SkuDetails? = null
    /**
     * On OK with a non-null list, each PURCHASED entry is acknowledged. A user cancel and every
     * other code each post a different runnable to the UI thread. An exception from one purchase
     * is dropped, so the remaining purchases are still handled.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, mutableList: MutableList<Purchase>?) {
        try {
            if (billingResult.responseCode == NO_RESULT && mutableList != null) {
                for (purchase in mutableList) {
                    try {
                        // Pending and unspecified states are skipped, so only completed payments
                        // are acknowledged and unlock Gold.
                        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                            continue
                        }
                        val jsonPurchaseObj = JSONObject(purchase.originalJson)
                        // The token is read under "token" first, and under "purchaseToken" when
                        // that key is absent.
                        val token = jsonPurchaseObj.optString("token", jsonPurchaseObj.optString("purchaseToken"))

                        //Acknowledge the purchase
                        handlePurchaseToken(token)
                    } catch (e: Exception) {
                    }
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                (context as Activity).runOnUiThread(ActionRunnable(this, 1))
            } else {
                // Handle any other error codes.
                (context as Activity).runOnUiThread(ShowCompletedRunnable(this, 2))
            }
        } catch (ex: Exception){
        }
    }

    /**
     * acknowledgePurchase is asynchronous, so PurchaseState.purchased is set as soon as the
     * request is issued, before AcknowledgeListener hears back. The fragment in the R.id.fragment
     * container is then replaced with ActiveGoldFragment. When one update carries several
     * purchases, this runs once per purchase.
     */
    fun handlePurchaseToken(token: String) {
        val acknowledgePurchase = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .build()
        try {
            billingClient.acknowledgePurchase(acknowledgePurchase, AcknowledgeListener.instance)
            PurchaseState.purchased = true
        } catch (ex: Exception){
        }
        try {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment, ActiveGoldFragment())
            transaction.commit()
        }catch (ex: Exception){
        }
    }

    fun launchBillingFlow(skuDetails: SkuDetails?) {
        try {
            if (skuDetails != null) {
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
                billingClient.launchBillingFlow(requireActivity(),
                    billingFlowParams)
            } else {
                Toast.makeText(requireContext(), "loading error", Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Exception) {
            Toast.makeText(requireContext() , "error", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup happens here because requireActivity and requireView need the fragment attached
        // and its view already created.
        super.onViewCreated(view, savedInstanceState)

        //create the billing client with this fragment as purchases listener
        billingClient = BillingClient.newBuilder(requireActivity())
        .enablePendingPurchases()
            .setListener(this)
        .build()
        //start the connection for the billing client
        billingClient.startConnection(BillingRetryListener(this))

        //cards for the subscriptions
        requireView().findViewById<CardView>(R.id.monthlyGoldSubscription).setOnClickListener(
            PremiumClickListener(this, 1)
        )
        // Each card hands this fragment to a different listener class with its own code. The
        // monthly card uses PremiumClickListener, the yearly card ClickActionListener and the
        // lifetime card ConfirmClickListener.
        requireView().findViewById<CardView>(R.id.yearlyGoldSubscription).setOnClickListener(
            ClickActionListener(this, 1)
        )
        requireView().findViewById<CardView>(R.id.lifetimeGoldSubscription).setOnClickListener(
            ConfirmClickListener(this, 2)
        )


    }

    companion object {
        /**
         * NO_RESULT is simply BillingResponseCode.OK, the success code checked in
         * onPurchasesUpdated.
         */
        const val NO_RESULT = BillingClient.BillingResponseCode.OK

        @JvmStatic
        fun querySubscriptions(goldFragment: GoldFragment) {
            // When the client is not ready, only a message is printed, and nothing here retries
            // the query.
            if (goldFragment.billingClient.isReady) {
                val skuList = ArrayList<String>()
                    skuList.add("neo_vault.monthly.premium_subscription")
                    skuList.add("neo_vault.yearly.premium_subscription")
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.SUBS)
                    .build()
                goldFragment.billingClient.querySkuDetailsAsync(params, SelectionListener(goldFragment))
            } else {
                println("Billing Client not ready")
            }
        }
        /**
         * The lifetime item is queried separately because it is an INAPP product while the other
         * two are SUBS, and each SkuDetailsParams carries a single type.
         */
        @JvmStatic
        fun queryLifetime(goldFragment: GoldFragment) {
            if (goldFragment.billingClient.isReady) {
                val lifetimeSkuCheckList = ArrayList<String>().apply {
                    add("neo_vault.lifetime.premium_subscription")
                }
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(lifetimeSkuCheckList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build()
                goldFragment.billingClient.querySkuDetailsAsync(params, LifetimeListener(goldFragment))
            } else {
                println("Billing Client not ready")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_gold, container, false)
        return rootView
    }

}
