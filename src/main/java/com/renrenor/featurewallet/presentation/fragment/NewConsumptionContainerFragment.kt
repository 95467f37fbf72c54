/*
 * Hosts the new-consumption screen in a container, carrying the selected account id and an
 * optional existing ConsumptionModel through fragment arguments into the NewConsumptionFragment it
 * creates as its initial fragment.
 */
package com.renrenor.featurewallet.presentation.fragment

import androidx.core.os.bundleOf

import com.renrenor.coreuikit.fragments.ContainerFragment
import com.renrenor.featurewallet.data.model.ConsumptionModel

private const val SELECTED_ACCOUNT_ID_KEY = "SELECTED_ACCOUNT_ID_KEY"

private const val SELECTED_ACCOUNT_ITEM_KEY = "SELECTED_ACCOUNT_ITEM_KEY"

class NewConsumptionContainerFragment : ContainerFragment() {

    companion object {

        /**
         * The item may be null; it is read back with getSerializable, so ConsumptionModel must be
         * Serializable.
         */
        fun newInstance(selectedAccountId: Long, item: ConsumptionModel?) = NewConsumptionContainerFragment().apply {
            arguments = bundleOf(
                SELECTED_ACCOUNT_ID_KEY to selectedAccountId,
                SELECTED_ACCOUNT_ITEM_KEY to item
            )
        }

    }

    /**
     * getLong gives 0 when the id key is absent, so the id is null only when arguments are
     * missing.
     */
    override fun getInitFragment(): NewConsumptionFragment = NewConsumptionFragment.newInstance(
        arguments?.getLong(SELECTED_ACCOUNT_ID_KEY),
        arguments?.getSerializable(SELECTED_ACCOUNT_ITEM_KEY) as ConsumptionModel?
    )

}
