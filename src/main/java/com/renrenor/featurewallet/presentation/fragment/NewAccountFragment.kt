/*
 * Bottom-sheet form that creates a new account, or edits the one passed in through the arguments,
 * and hands the result to NewAccountViewModel. setupViews picks the title and menu depending on
 * whether an account was passed in. It seeds the selection fields from storage's default currency
 * or from that account, and wires each row to a picker dialog. The pickers write selectedCurrency,
 * selectedType and selectedColor and then refresh the matching row; onAddClicked reads those
 * fields together with the inputs. clearViews dismisses any open picker or popup and detaches the
 * balance watcher added in setupViews.
 */
package com.renrenor.featurewallet.presentation.fragment

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.fragments.SimpleBottomSheetDialogFragment
import com.renrenor.coreuikit.utils.ext.addCurrencyFormatter
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.doOnClick
import com.renrenor.coreuikit.utils.ext.drawable
import com.renrenor.coreuikit.utils.ext.navigation
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.model.AccountModel
import com.renrenor.featurewallet.data.model.type.AccountCategoryType
import com.renrenor.featurewallet.data.model.type.CurrencyType
import com.renrenor.featurewallet.data.tryToDouble
import com.renrenor.featurewallet.di.WalletComponent
import com.renrenor.featurewallet.presentation.adapter.ColorsAdapter
import com.renrenor.featurewallet.presentation.viewmodels.NewAccountViewModel
import kotlinx.android.synthetic.main.fragment_new_account.*
import javax.inject.Inject

/**
 * Each pair is a color resource and its title string resource. onColorClicked gives this list to
 * ColorsAdapter and uses the clicked index to read back the color, so the dialog rows follow this
 * list's order.
 */
private val colorsAndTitles: List<Pair<Int, Int>> = listOf(
  R.color.colorAccount1 to R.string.account_color_1,
  R.color.colorAccount2 to R.string.account_color_2,
  R.color.colorAccount3 to R.string.account_color_3,
  R.color.colorAccount4 to R.string.account_color_4,
  R.color.colorAccount5 to R.string.account_color_5,
  R.color.colorAccount6 to R.string.account_color_6,
  R.color.colorAccount7 to R.string.account_color_7,
  R.color.colorAccount8 to R.string.account_color_8
)

class NewAccountFragment : SimpleBottomSheetDialogFragment() {

  @Inject lateinit var storage: Storage
  @Inject lateinit var viewModelFactory: ViewModelFactory

  // Lazy so the factory is first read on use, after inject has filled viewModelFactory; touching
  // it earlier would throw for an uninitialized lateinit.
  private val viewModel: NewAccountViewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(NewAccountViewModel::class.java)
  }

  private var balanceWatcher: TextWatcher? = null
  // Holds a resolved color int, not a resource id. onCreate sets it to the first palette color, so
  // a new account has a color even if the picker is never opened.
  private var selectedColor: Int? = null
  // Assigned in setupViews before any click handler can read it; updateCurrencyField and
  // onAddClicked depend on that.
  private lateinit var selectedCurrency: CurrencyType
  private var selectedType: AccountCategoryType = AccountCategoryType.CASH

  // Null means create mode; non-null means edit mode, and its id is reused on save.
  private val accountModel: AccountModel? by lazy {
    arguments?.getSerializable(SELECTED_ACCOUNT_ITEM_KEY) as AccountModel?
  }

  private var pickerDialog: AlertDialog? = null
  private var popupMenu: PopupMenu? = null

  override val layoutId: Int = R.layout.fragment_new_account
  override val needWrapContent: Boolean = true

  override fun inject(diProvider: DiProvider) {
    WalletComponent.init(diProvider)
      .inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    selectedColor = color(R.color.colorAccount1)
  }

  override fun setupViews(savedInstanceState: Bundle?) {
    // For example, newInstance(null) gives the new-account title with the add menu, while
    // newInstance(existing) gives the edit title with the save menu.
    val (titleId: Int, menuId: Int) = when (accountModel == null) {
      true -> R.string.new_account_title to R.menu.menu_add
      false -> R.string.new_account_edit to R.menu.menu_save
    }

    toolbar.title = string(titleId)
    toolbar.navigation(R.drawable.ic_close) { dismiss() }

    toolbar.inflateMenu(menuId)
    toolbar.setOnMenuItemClickListener { item: MenuItem ->
      if (item.itemId == R.id.action_add || item.itemId == R.id.action_save) onAddClicked()
      // Returns true for every item, marking the click as consumed.
      return@setOnMenuItemClickListener true
    }

    // The default is set first and then overwritten below when editing, so edit mode keeps the
    // account's own currency.
    selectedCurrency = CurrencyType.get(storage.defaultCurrencyCode)

    accountModel?.also { item: AccountModel ->
      addAccountNameInput.setText(item.name)
      selectedColor = item.color
      selectedCurrency = item.currency
      addAccountBalanceInput.setText(item.balance.toString().replace(" ", ""))
      selectedType = item.type
      addAccountExcludeSwitch.isChecked = item.isExcludeFromStatistics
    }

    addAccountBalancePrefix.also(::colorSubtitleIcon)
    // The returned watcher is kept so clearViews can remove it from the input later.
    addAccountBalanceInput.also { editText: EditText ->
      balanceWatcher = editText.addCurrencyFormatter(
        currencyCode = string(R.string.new_account_balance_hint)
      )
    }
    addAccountCurrencyButton.doOnClick { onCurrencyClicked() }
    addAccountCurrencyPrefix.also(::colorSubtitleIcon)
    updateCurrencyField()

    addAccountTypeButton.doOnClick { onTypeClicked() }
    addAccountTypePrefix.also(::colorSubtitleIcon)
    updateTypeField()

    addAccountColorButton.doOnClick { onColorClicked() }
    addAccountColorPrefix.also(::colorSubtitleIcon)
    updateColorField()

    // Tapping anywhere on the row toggles the switch by forwarding a click to it.
    addAccountExcludeButton.doOnClick { addAccountExcludeSwitch.performClick() }
    addAccountExcludePrefix.also(::colorSubtitleIcon)
  }

  private fun updateCurrencyField() {
    addAccountCurrencyView.text = selectedCurrency.currencyCode
  }

  private fun updateTypeField() {
    addAccountTypeView.text = string(selectedType.nameId)
  }

  private fun updateColorField() {
    // Leaves both cards unchanged when no color is selected.
    selectedColor?.also { selectedColor: Int ->
      addAccountNameCard.setCardBackgroundColor(selectedColor)
      addAccountColorView.setCardBackgroundColor(selectedColor)
    }
  }

  override fun clearViews() {
    pickerDialog?.dismiss()
    popupMenu?.dismiss()
    // Detaches the formatter attached in setupViews, using the reference saved there.
    addAccountBalanceInput.removeTextChangedListener(balanceWatcher)
  }

  private fun colorSubtitleIcon(prefix: TextView) {
    TextViewCompat.setCompoundDrawableTintList(
      prefix,
      ColorStateList.valueOf(prefix.color(R.color.colorIconSecondary))
    )
  }

  private fun onAddClicked() {
    val balance: Double? = addAccountBalanceInput.text.toString().tryToDouble()
    // Saves only when the name has non-blank text, a color is set and tryToDouble returns a value
    // for the balance text. Otherwise nothing happens and the sheet stays open.
    if (addAccountNameInput.text.isNullOrBlank().not() && selectedColor != null && balance != null) {
      // needSave is true only in create mode. In create mode the id falls back to 0.
      viewModel.onSaveAccountClicked(
        model = AccountModel(
          id = accountModel?.id ?: 0L,
          name = addAccountNameInput.text.toString().trim(),
          color = selectedColor!!,
          balance = balance,
          currency = selectedCurrency,
          type = selectedType,
          isExcludeFromStatistics = addAccountExcludeSwitch.isChecked
        ),
        needSave = accountModel == null
      )
      // The sheet closes right after the model is handed off.
      dismiss()
    }
  }

  private fun onCurrencyClicked() {
    // Items are listed in enum order, so which indexes straight back into this array; for example,
    // tapping the third row selects types[2].
    val types: Array<CurrencyType> = CurrencyType.values()
    // Stored in pickerDialog so clearViews can dismiss it; opening another picker replaces the
    // reference.
    pickerDialog = MaterialAlertDialogBuilder(requireContext())
      .setBackground(drawable(R.drawable.bg_alert_dialog))
      .setTitle(R.string.new_account_currency_dialog_title)
      .setItems(types.map { it.displayName }.toTypedArray()) { dialog: DialogInterface, which: Int ->
        selectedCurrency = types[which]
        updateCurrencyField()
        dialog.dismiss()
      }.create()
    pickerDialog?.show()
  }

  private fun onTypeClicked() {
    val types: Array<AccountCategoryType> = AccountCategoryType.values()
    pickerDialog = MaterialAlertDialogBuilder(requireContext())
      .setBackground(drawable(R.drawable.bg_alert_dialog))
      .setTitle(R.string.new_account_type)
      .setItems(types.map { string(it.nameId) }.toTypedArray()) { dialog: DialogInterface, which: Int ->
        selectedType = types[which]
        updateTypeField()
        dialog.dismiss()
      }.create()
    pickerDialog?.show()
  }

  private fun onColorClicked() {
    pickerDialog = MaterialAlertDialogBuilder(requireContext())
      .setBackground(drawable(R.drawable.bg_alert_dialog))
      .setTitle(R.string.new_account_color)
      .setAdapter(ColorsAdapter(colorsAndTitles)) { dialog: DialogInterface, which: Int ->
        selectedColor = color(colorsAndTitles[which].first)
        updateColorField()
        dialog.dismiss()
      }.create()
    pickerDialog?.show()
  }

  companion object {

    private const val SELECTED_ACCOUNT_ITEM_KEY = "SELECTED_ACCOUNT_ITEM_KEY"

    fun newInstance(item: AccountModel?): NewAccountFragment {
      return NewAccountFragment().apply {
        // The model is put into the bundle as a Serializable. A null item goes in as null, and the
        // lazy accountModel reads it back as null, which selects create mode.
        arguments = bundleOf(SELECTED_ACCOUNT_ITEM_KEY to item)
      }
    }
  }
}
