package com.renrenor.featurewallet.data

import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.Storage
import com.renrenor.coredata.database.dto.CurrencyDto
import com.renrenor.featurewallet.data.model.type.CurrencyType
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import javax.inject.Inject

class CurrencyRepository @Inject constructor(
    private val appDatabase: AppDatabase,
    private val storage: Storage,
    private val api: CurrencyApi
) {

    /**
     * The stored rate tables by their base code: one unit of the base is worth rates[base][code]
     * units of code.
     */
    @Volatile
    private var rates: Map<String, Map<String, Double>> = emptyMap()

    /**
     * Fetches the rates for the default currency, keeps them in the currency table, then reads every
     * stored table. A failed request still reads the stored tables before its error reaches observer.
     */
    fun loadExchangeRates(observer: CompletableObserver): Disposable {
        val dao = appDatabase.currencyDao()
        val readStored = dao.getAll()
            .doOnSuccess { list -> rates = list.associate { it.code to parseRates(it.rates) } }
            .ignoreElement()
        return api.getLatestRates(storage.defaultCurrencyCode)
            .flatMapCompletable { dao.insert(CurrencyDto(it.from, it.timestamp * 1000, JSONObject(it.rates).toString())) }
            .andThen(readStored)
            .onErrorResumeNext { error -> readStored.onErrorComplete().andThen(Completable.error(error)) }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(observer::onSubscribe)
            .subscribe(observer::onComplete, observer::onError)
    }

    /**
     * The same currency is unchanged; an amount with no stored rate between the two is left as it is.
     */
    fun convert(amount: Double, from: CurrencyType, to: CurrencyType): Double =
        if (from == to) amount else amount * (rate(from.currencyCode, to.currencyCode) ?: 1.0)

    /**
     * Units of to for one from: straight from the table of either side, else crossed through the
     * base of a table that holds both.
     */
    private fun rate(from: String, to: String): Double? {
        rates[from]?.get(to)?.let { return it }
        rates[to]?.get(from)?.let { return 1 / it }
        return rates.values.firstNotNullOfOrNull { table -> table[from]?.let { f -> table[to]?.let { t -> t / f } } }
    }

    private fun parseRates(json: String): Map<String, Double> =
        JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.getDouble(it) } }
}
