// Stand-in for com.akexorcist:snap-time-picker's TimeValue (the library is not served on Maven
// Central): a time of day, hour 0..23 and minute 0..59.
package com.akexorcist.snaptimepicker.model

import java.io.Serializable

data class TimeValue(val hour: Int, val minute: Int) : Serializable {
    val minutesOfDay: Int get() = hour * 60 + minute
}
