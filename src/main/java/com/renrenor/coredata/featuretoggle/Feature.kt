package com.renrenor.coredata.featuretoggle

// TODO: добавить необхимые фичи
enum class Feature(val key: String = "", val defaultValue: Boolean = true) {

    /**
     * Storage keys use the enum name; key is only the remote config name.
     */
    UNKNOWN;

}
