package com.renrenor.coreuikit.viewmodels.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.subscribe(owner: LifecycleOwner, action: (T) -> Unit) {
    observe(owner, Observer { action(it) })
}

@JvmName("subscribeTo")
fun <T> subscribe(liveData: LiveData<T>, owner: LifecycleOwner, action: (T) -> Unit) {
    liveData.subscribe(owner, action)
}
