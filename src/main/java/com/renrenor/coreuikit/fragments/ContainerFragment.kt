package com.renrenor.coreuikit.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renrenor.coreuikit.R
import com.renrenor.diprovider.DiProvider

/**
 * Holds a stack of screens in its child fragment manager, starting with [getInitFragment]. [show]
 * pushes a screen; a back press goes to the top screen first, then pops the stack, and is left to
 * the caller once only the first screen is left.
 */
abstract class ContainerFragment : SimpleFragment() {

    override val layoutId: Int = R.layout.kit_fragment_container

    abstract fun getInitFragment(): Fragment

    override fun inject(diProvider: DiProvider) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.kit_container, getInitFragment())
                .commit()
        }
    }

    fun show(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.kit_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onBackPressed(): Boolean {
        val top = childFragmentManager.findFragmentById(R.id.kit_container)
        if ((top as? SimpleFragment)?.onBackPressed() == true) return true
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }
}
