package com.renrenor.coreuikit

import android.app.Activity
import android.content.Intent
import com.renrenor.coredata.database.Storage
import org.solovyev.android.checkout.ActivityCheckout
import org.solovyev.android.checkout.Billing
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.EmptyRequestListener
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase

/**
 * The full version's in-app product on Checkout: its price, its purchase, and Storage's
 * full-version flag, which is set only from what Checkout reports as purchased. Where billing is
 * unsupported (no Google Play) the product reports unsupported and the flag stays false.
 */
class BillingWrapper(activity: Activity, billing: Billing, private val storage: Storage) {

    class Prices(val firstItemPrice: String)

    private val checkout: ActivityCheckout = Checkout.forActivity(activity, billing)

    private val purchaseListener = object : EmptyRequestListener<Purchase>() {
        override fun onSuccess(purchase: Purchase) {
            if (purchase.sku == FULL_VERSION_SKU && purchase.state == Purchase.State.PURCHASED) storage.isFullVersion = true
        }

        override fun onError(response: Int, e: Exception) = loadInventory {}
    }

    fun start() {
        checkout.start()
        loadInventory {}
    }

    fun stop() = checkout.stop()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        checkout.onActivityResult(requestCode, resultCode, data)

    fun buyFullVersion() {
        checkout.startPurchaseFlow(ProductTypes.IN_APP, FULL_VERSION_SKU, null, purchaseListener)
    }

    /** Calls [onLoaded] with the full version's price once Checkout has it; never without one. */
    fun getPrices(onLoaded: (Prices) -> Unit) = loadInventory { product ->
        product.getSku(FULL_VERSION_SKU)?.price?.let { onLoaded(Prices(it)) }
    }

    private fun loadInventory(onLoaded: (Inventory.Product) -> Unit) {
        val request = Inventory.Request.create().loadAllPurchases().loadSkus(ProductTypes.IN_APP, FULL_VERSION_SKU)
        checkout.loadInventory(request) { products ->
            val product = products.get(ProductTypes.IN_APP)
            storage.isFullVersion = product.supported && product.isPurchased(FULL_VERSION_SKU)
            onLoaded(product)
        }
    }

    companion object {
        const val FULL_VERSION_SKU = "full_version"
    }
}
