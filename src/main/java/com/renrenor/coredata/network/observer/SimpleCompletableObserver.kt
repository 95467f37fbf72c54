/*
 * A CompletableObserver whose three callbacks are lambdas set through its Builder. The constructor
 * is private, so the Builder is the only way to make one. Completion goes to the onSuccess
 * callback.
 */
package com.renrenor.coredata.network.observer

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/**
 * CompletableObserver made of callbacks; a callback not given does nothing.
 */
class SimpleCompletableObserver private constructor(
    private val onSubscribeAction: (Disposable) -> Unit,
    private val onSuccessAction: () -> Unit,
    private val onErrorAction: (Throwable) -> Unit
) : CompletableObserver {

    override fun onSubscribe(d: Disposable) = onSubscribeAction(d)

    override fun onComplete() = onSuccessAction()

    override fun onError(e: Throwable) = onErrorAction(e)

    /**
     * Each setter returns the builder for chaining, and setting one twice keeps the last action.
     * build() takes the actions as they are at that moment.
     */
    class Builder {
        private var onSubscribe: (Disposable) -> Unit = {}
        private var onSuccess: () -> Unit = {}
        private var onError: (Throwable) -> Unit = {}

        fun onSubscribe(action: (Disposable) -> Unit) = apply { onSubscribe = action }

        fun onSuccess(action: () -> Unit) = apply { onSuccess = action }

        fun onError(action: (Throwable) -> Unit) = apply { onError = action }

        fun build() = SimpleCompletableObserver(onSubscribe, onSuccess, onError)
    }
}
