package com.renrenor.simpleapp.mainscreen.di

import androidx.lifecycle.ViewModel
import com.renrenor.coreuikit.AppStateModule
import com.renrenor.coreuikit.viewmodels.ViewModelKey
import com.renrenor.diprovider.DiProvider
import com.renrenor.simpleapp.mainscreen.BottomBarFragment
import com.renrenor.simpleapp.mainscreen.BottomBarViewModel
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.multibindings.IntoMap

@Component(dependencies = [DiProvider::class], modules = [MainScreenModule::class])
interface MainScreenComponent {

    companion object {

        fun init(diProvider: DiProvider): MainScreenComponent {
            return DaggerMainScreenComponent
                .builder()
                .diProvider(diProvider)
                .build()
        }
    }

    fun inject(activity: MainScreenActivity)
    fun inject(fragment: BottomBarFragment)
}

@Module(includes = [AppStateModule::class])
interface MainScreenModule {

    @Binds
    @IntoMap
    @ViewModelKey(BottomBarViewModel::class)
    fun bottomBarViewModel(viewModel: BottomBarViewModel): ViewModel
}
