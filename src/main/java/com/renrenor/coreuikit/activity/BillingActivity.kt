package com.renrenor.coreuikit.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.BillingWrapper
import com.renrenor.diprovider.DiApp

/**
 * An activity with the full version's billing on the application's Billing: started with the
 * activity (which loads the purchases into Storage) and stopped with it.
 */
abstract class BillingActivity : AppCompatActivity() {

    private val billingWrapper by lazy { BillingWrapper(this, (application as DiApp).billing, Storage(this)) }

    fun getBillingHelper(): BillingWrapper = billingWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingWrapper.start()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        billingWrapper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        billingWrapper.stop()
        super.onDestroy()
    }
}
