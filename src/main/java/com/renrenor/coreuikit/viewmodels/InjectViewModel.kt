package com.renrenor.coreuikit.viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lazily gets the view model from [owner]'s store (this fragment's by default) through the factory
 * that [factory] returns; both are read on first access, after injection.
 */
inline fun <reified VM : ViewModel> Fragment.injectViewModel(
    noinline owner: () -> ViewModelStoreOwner = { this },
    noinline factory: () -> ViewModelProvider.Factory
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(owner(), factory())[VM::class.java] }
