/*
 * Turns raw app bar offsets into three states and keeps the last one in mCurrentState, calling
 * onStateChanged only when the state changes. An offset of zero is tested first, so a fully open
 * bar counts as expanded even when the scroll range is 48 or less. Example: with a range of 300,
 * an offset of -252 or beyond is collapsed and -100 is idle.
 */
package com.renrenor.featurewallet.presentation.fragment

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts as IDLE, so a first offset in the middle range fires no callback.
     */
    private var mCurrentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        mCurrentState = when {
            verticalOffset == 0 -> {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED)
                }
                State.EXPANDED
            }
            // Counts as collapsed once the offset is within 48 of the total scroll range
            abs(verticalOffset) >= appBarLayout.totalScrollRange - 48 -> {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED)
                }
                State.COLLAPSED
            }
            else -> {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE)
                }
                State.IDLE
            }
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
