/*
 * Dagger component for the wallet feature: built from a DiProvider, it combines the ViewModel map
 * and CurrencyApi binding and injects nine fragment types.
 */
package com.renrenor.featurewallet.di

import com.renrenor.di.FragmentScope
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.presentation.fragment.CategoriesFragment
import com.renrenor.featurewallet.presentation.fragment.CreateCategoryFragment
import com.renrenor.featurewallet.presentation.fragment.FullVersionFragment
import com.renrenor.featurewallet.presentation.fragment.NewAccountFragment
import com.renrenor.featurewallet.presentation.fragment.NewConsumptionFragment
import com.renrenor.featurewallet.presentation.fragment.SettingsFragment
import com.renrenor.featurewallet.presentation.fragment.StatisticsFilterFragment
import com.renrenor.featurewallet.presentation.fragment.StatisticsFragment
import com.renrenor.featurewallet.presentation.fragment.WalletFragment
import dagger.Component

/**
 * Must carry FragmentScope to host the FragmentScope ViewModel bindings.
 */
@FragmentScope
@Component(dependencies = [DiProvider::class], modules = [PresentationModule::class, DataModule::class])
interface WalletComponent {

    companion object {

        /**
         * Each call builds a new component, so scoped instances are not shared across separate
         * init calls.
         */
        fun init(diProvider: DiProvider): WalletComponent {
            return DaggerWalletComponent
                    .builder()
                    .diProvider(diProvider)
                    .build()
        }
    }

    fun inject(fragment: StatisticsFragment)
    fun inject(fragment: NewConsumptionFragment)
    fun inject(fragment: WalletFragment)
    fun inject(fragment: NewAccountFragment)
    fun inject(fragment: CategoriesFragment)
    fun inject(fragment: CreateCategoryFragment)
    fun inject(fragment: SettingsFragment)
    fun inject(fragment: StatisticsFilterFragment)
    fun inject(fragment: FullVersionFragment)
}
