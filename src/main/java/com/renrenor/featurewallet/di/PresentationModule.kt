/*
 * Registers eight ViewModel classes in a Dagger multibound map from class to ViewModel, so one
 * lookup by class can supply any of them. Each @Binds entry only exposes an injectable concrete
 * class as the ViewModel base type, and Dagger constructs that class itself.
 */
package com.renrenor.featurewallet.di

import androidx.lifecycle.ViewModel
import com.renrenor.coreuikit.viewmodels.ViewModelFactoryModule
import com.renrenor.coreuikit.viewmodels.ViewModelKey
import com.renrenor.di.FragmentScope
import com.renrenor.featurewallet.presentation.viewmodels.AccountsViewModel
import com.renrenor.featurewallet.presentation.viewmodels.CategoriesViewModel
import com.renrenor.featurewallet.presentation.viewmodels.NewAccountViewModel
import com.renrenor.featurewallet.presentation.viewmodels.NewCategoryViewModel
import com.renrenor.featurewallet.presentation.viewmodels.NewConsumptionsViewModel
import com.renrenor.featurewallet.presentation.viewmodels.SettingsViewModel
import com.renrenor.featurewallet.presentation.viewmodels.StatisticsViewModel
import com.renrenor.featurewallet.presentation.viewmodels.WalletViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Including ViewModelFactoryModule pulls its bindings into every component that installs this
 * module, such as WalletComponent.
 */
@Module(includes = [ViewModelFactoryModule::class])
interface PresentationModule {

    @FragmentScope
    @Binds
    @IntoMap
    @ViewModelKey(StatisticsViewModel::class)
    fun statisticsViewModel(viewModel: StatisticsViewModel): ViewModel

    @FragmentScope
    @Binds
    @IntoMap
    @ViewModelKey(NewAccountViewModel::class)
    fun newAccountViewModel(viewModel: NewAccountViewModel): ViewModel

    @FragmentScope
    @Binds
    @IntoMap
    @ViewModelKey(NewConsumptionsViewModel::class)
    fun newConsumptionsViewModel(viewModel: NewConsumptionsViewModel): ViewModel

    @FragmentScope
    @Binds
    @IntoMap
    @ViewModelKey(WalletViewModel::class)
    fun walletViewModel(viewModel: WalletViewModel): ViewModel

    @FragmentScope
    @Binds
    @IntoMap
    @ViewModelKey(AccountsViewModel::class)
    fun accountsViewModel(viewModel: AccountsViewModel): ViewModel

    @FragmentScope
    @Binds
    @IntoMap
    @ViewModelKey(CategoriesViewModel::class)
    fun categoriesViewModel(viewModel: CategoriesViewModel): ViewModel

    @FragmentScope
    @Binds
    @IntoMap
    @ViewModelKey(NewCategoryViewModel::class)
    fun newCategoryViewModel(viewModel: NewCategoryViewModel): ViewModel

    @FragmentScope
    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    fun settingsViewModel(viewModel: SettingsViewModel): ViewModel
}
