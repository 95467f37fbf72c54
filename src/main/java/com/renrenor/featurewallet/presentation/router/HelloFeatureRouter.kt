/*
 * Injectable Router for this feature, built with no dependencies, whose one navigation method
 * receives a Context.
 */
package com.renrenor.featurewallet.presentation.router

import android.content.Context

import com.renrenor.coreuikit.base.Router

import javax.inject.Inject

class HelloFeatureRouter @Inject constructor() : Router {

    fun openWorldScreen(context: Context) {
    }
}
