package com.renrenor.coreuikit.viewmodels.livedata

/** An action that carries no data. */
class SimpleAction

/** An action that carries data, which may be null. */
class DataAction<T>(val data: T?)
