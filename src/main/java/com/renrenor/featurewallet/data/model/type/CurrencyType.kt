package com.renrenor.featurewallet.data.model.type

import java.util.Currency
import java.util.Locale

enum class CurrencyType(val currencyCode: String, val displayName: String, val symbol: String) {

    RUB("RUB", "Russian ruble", "₽"),
    USD("USD", "US dollar", "$"),
    EUR("EUR", "Euro", "€"),
    GBP("GBP", "British pound", "£"),
    CNY("CNY", "Chinese yuan", "¥"),
    JPY("JPY", "Japanese yen", "¥"),
    UAH("UAH", "Ukrainian hryvnia", "₴"),
    KZT("KZT", "Kazakhstani tenge", "₸"),
    BYN("BYN", "Belarusian ruble", "Br");

    companion object {

        /**
         * The currency of the device's locale, or USD when the locale has none listed here.
         */
        val localCurrency: CurrencyType
            get() = runCatching { Currency.getInstance(Locale.getDefault()).currencyCode }.getOrNull()
                ?.let { code -> values().find { it.currencyCode == code } } ?: USD

        /**
         * An unknown code falls back to the local currency instead of throwing.
         */
        operator fun get(code: String): CurrencyType = values().find { it.currencyCode == code } ?: localCurrency
    }
}
