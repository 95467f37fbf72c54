package com.renrenor.simpleapp.di

import com.renrenor.core.mediator.HelloMediator
import com.renrenor.coredata.di.CoreDataModule
import com.renrenor.coredata.di.GsonModule
import com.renrenor.coredata.di.OkHttpModule
import com.renrenor.coredata.di.RetrofitModule
import com.renrenor.coredata.di.RxModule
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.presentation.router.HelloMediatorImpl
import com.renrenor.simpleapp.SimpleApp
import dagger.Binds
import dagger.Component
import dagger.Module
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        CoreModule::class, MediatorModule::class, CoreDataModule::class, OkHttpModule::class,
        RxModule::class, GsonModule::class, RetrofitModule::class
    ]
)
interface AppComponent : DiProvider {

    companion object {

        /**
         * The other modules have no-argument constructors, so only CoreModule is set here.
         */
        fun init(app: SimpleApp): AppComponent {
            return DaggerAppComponent
                .builder()
                .coreModule(CoreModule(app))
                .build()
        }
    }

    fun inject(app: SimpleApp)
}

@Module
interface MediatorModule {

    @Singleton
    @Binds
    fun provideHelloMediator(mediator: HelloMediatorImpl): HelloMediator
}
