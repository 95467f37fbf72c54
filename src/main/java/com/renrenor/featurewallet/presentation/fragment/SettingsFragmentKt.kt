package com.renrenor.featurewallet.presentation.fragment

private const val SUBJECT = "Cashflow"

private const val MAIL = "feedback@mail.example"

/**
 * 60 minutes × 60,000 ms = 3,600,000 ms.
 */
private const val MILLIS_SECONDS_IN_HOUR = 3600000L

private const val MILLIS_SECONDS_IN_MINUTE = 60000L

private const val FILE_PROVIDER_AUTHORITY = "com.rocketscience.finance.fileprovider"

private const val FILE_FOLDER_NAME = "csv_db"

private const val FILE_NAME = "FinanceData.csv"
