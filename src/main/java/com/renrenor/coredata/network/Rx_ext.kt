/*
 * Gives Single, Observable and Completable the same threading: subscription, and so the request
 * work, runs on the IO scheduler, and results and errors are delivered on the Android main thread.
 */
package com.renrenor.coredata.network

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Single<T>.setRequestThreads(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.setRequestThreads(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.setRequestThreads(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
