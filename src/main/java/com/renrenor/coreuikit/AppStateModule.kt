/*
 * Components that include this module also get ViewModelFactoryModule's bindings. They can look up
 * AppStateViewModel, built through its @Inject constructor, by its class key.
 */
package com.renrenor.coreuikit

import androidx.lifecycle.ViewModel
import com.renrenor.coreuikit.viewmodels.ViewModelFactoryModule
import com.renrenor.coreuikit.viewmodels.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** Puts AppStateViewModel into a component's view model map. */
@Module(includes = [ViewModelFactoryModule::class])
interface AppStateModule {

    @Binds
    @IntoMap
    @ViewModelKey(AppStateViewModel::class)
    fun appStateViewModel(viewModel: AppStateViewModel): ViewModel
}
