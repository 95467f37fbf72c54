// Stand-in for com.akexorcist:snap-time-picker's TimeRange (the library is not served on Maven
// Central): the times a SnapTimePickerDialog lets the user choose, start and end included.
package com.akexorcist.snaptimepicker.model

import java.io.Serializable

data class TimeRange(val start: TimeValue, val end: TimeValue) : Serializable
