package com.renrenor.coreuikit.onboarding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.R
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.doOnClick
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.diprovider.DiProvider
import javax.inject.Inject

/**
 * The first-launch screen; its button tells the activity's AppStateViewModel that onboarding is
 * done.
 */
class OnBoardingFragment : SimpleFragment() {

    @Inject
    lateinit var factory: ViewModelFactory

    private val appStateViewModel: AppStateViewModel by lazy {
        ViewModelProvider(requireActivity(), factory)[AppStateViewModel::class.java]
    }

    override val layoutId: Int = R.layout.kit_fragment_onboarding

    override fun inject(diProvider: DiProvider) = OnBoardingComponent.init(diProvider).inject(this)

    override fun setupViews(savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.kit_onboarding_button)!!.doOnClick { appStateViewModel.onOnBoardingFinished() }
    }

    companion object {
        fun newInstance() = OnBoardingFragment()
    }
}
