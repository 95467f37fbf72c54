/*
 * Dagger module for the data layer's app-wide singletons: the Room database, an LRU-backed cache
 * provider, a cache cleaner, and the feature toggles read from FeatureToggleStorage.
 */
package com.renrenor.coredata.di

import android.content.Context
import androidx.room.Room
import com.renrenor.coredata.cache.base.CacheCleaner
import com.renrenor.coredata.cache.base.CacheProvider
import com.renrenor.coredata.cache.lrucache.LruCacheProvider
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.featuretoggle.EditableFeatureToggle
import com.renrenor.coredata.featuretoggle.FeatureToggle
import com.renrenor.coredata.featuretoggle.FeatureToggleImpl
import com.renrenor.coredata.featuretoggle.FeatureToggleStorage
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Name of the SQLite file; a different name opens a different, empty database.
 */
private const val DATABASE_NAME = "finance_database"

@Module
class CoreDataModule {

    @Provides
    @Singleton
    fun provideAppDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME).build()

    @Provides
    @Singleton
    fun provideCacheProvider(): CacheProvider = LruCacheProvider()

    @Provides
    @Singleton
    fun provideCacheCleaner(cacheProvider: CacheProvider): CacheCleaner = CacheCleaner { cacheProvider.clear() }

    @Provides
    @Singleton
    fun provideEditableFeatureToggle(featureToggleStorage: FeatureToggleStorage): EditableFeatureToggle =
        FeatureToggleImpl(featureToggleStorage)

    /**
     * FeatureToggle is the same instance as EditableFeatureToggle, so readers see edits made
     * through the editable one.
     */
    @Provides
    @Singleton
    fun provideFeatureToggle(featureToggle: EditableFeatureToggle): FeatureToggle = featureToggle
}
