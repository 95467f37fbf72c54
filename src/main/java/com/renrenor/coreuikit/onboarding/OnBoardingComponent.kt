/*
 * Dagger component for the onboarding screen. It takes app-wide dependencies from DiProvider, adds
 * AppStateModule's view model bindings, and injects OnBoardingFragment; init builds a new one on
 * each call.
 */
package com.renrenor.coreuikit.onboarding

import com.renrenor.coreuikit.AppStateModule
import com.renrenor.diprovider.DiProvider
import dagger.Component

@Component(dependencies = [DiProvider::class], modules = [AppStateModule::class])
interface OnBoardingComponent {

    fun inject(fragment: OnBoardingFragment)

    companion object {
        fun init(diProvider: DiProvider): OnBoardingComponent =
            DaggerOnBoardingComponent.builder().diProvider(diProvider).build()
    }
}
