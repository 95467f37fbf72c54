/*
 * Provides the screen for creating a new wallet entry or editing an existing one, with its amount,
 * type, category, account, date and comment. The arguments carry an optional preselected account
 * id and the entry to edit; setupViews fills the fields from that entry, attaches the listeners,
 * and then subscribes to category and account lists, which appear as horizontal single-choice
 * lists. Every change to the amount, date, category or account reruns validateValues, so the add
 * button is enabled only while a nonzero amount, a category and an account are all set. Each edit
 * to the amount text is rewritten to carry the sign of the selected type. Saving sends the entry
 * to NewConsumptionsViewModel, updates account balances through AccountsViewModel and leaves the
 * screen.
 */
package com.renrenor.featurewallet.presentation.fragment

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.adapters.RadioViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.CalendarWrapper
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.doOnClick
import com.renrenor.coreuikit.utils.ext.navigation
import com.renrenor.coreuikit.utils.ext.parseTo
import com.renrenor.coreuikit.utils.ext.resetToDay
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.utils.textinput.EmptyTextWatcher
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.injectViewModel
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.mapper.AccountMapper
import com.renrenor.featurewallet.data.mapper.CategoryMapper
import com.renrenor.featurewallet.data.model.AccountModel
import com.renrenor.featurewallet.data.model.CategoryModel
import com.renrenor.featurewallet.data.model.ConsumptionModel
import com.renrenor.featurewallet.data.model.type.CurrencyType
import com.renrenor.featurewallet.data.tryToDouble
import com.renrenor.featurewallet.di.WalletComponent
import com.renrenor.featurewallet.presentation.view.SmallAddAccountItem
import com.renrenor.featurewallet.presentation.viewmodels.AccountsViewModel
import com.renrenor.featurewallet.presentation.viewmodels.CategoriesViewModel
import com.renrenor.featurewallet.presentation.viewmodels.ConsumptionsType
import com.renrenor.featurewallet.presentation.viewmodels.NewConsumptionsViewModel
import kotlinx.android.synthetic.main.fragment_new_consumption.*
import java.util.Calendar
import javax.inject.Inject

/**
 * Bundle key under which newInstance stores the entry being edited; consumptionModel reads it back
 * with the same key.
 */
private const val SELECTED_CONSUMPTION_ITEM_KEY = "SELECTED_ACCOUNT_ITEM_KEY"

private const val SELECTED_ACCOUNT_ID_KEY = "SELECTED_ACCOUNT_ID_KEY"

private const val DATE_FORMAT = "dd/MM/yyyy"

class NewConsumptionFragment : SimpleFragment() {

    override val layoutId: Int = R.layout.fragment_new_consumption

    @Inject lateinit var viewModelFactory: ViewModelFactory
    private val accountsViewModel: AccountsViewModel by injectViewModel { viewModelFactory }
    private val categoriesViewModel: CategoriesViewModel by injectViewModel { viewModelFactory }

    @Inject lateinit var storage: Storage
    private val newConsumptionsViewModel: NewConsumptionsViewModel by injectViewModel { viewModelFactory }
    private val appStateViewModel: AppStateViewModel by injectViewModel({ requireActivity() }) { viewModelFactory }

    @Inject lateinit var accountMapper: AccountMapper
    @Inject lateinit var categoryMapper: CategoryMapper

    /**
     * Only a starting value: initState replaces it from the edited amount's sign, and the tab
     * handler replaces it when the user switches tabs.
     */
    private var consumptionType: ConsumptionsType = ConsumptionsType.REVENUE
    /**
     * Epoch millis of the chosen day, taken from calendar in initState and again whenever a date
     * is picked.
     */
    private var selectedDate: Long = 0L

    private var selectedAccountId: Long? = null
    private var selectedCategoryId: Long? = null

    private lateinit var calendar: Calendar

    private var categories: List<CategoryModel> = emptyList()

    private var accounts: List<AccountModel> = emptyList()

    /**
     * Null means the screen creates a new entry; the title, button text, type, date and saved id
     * all branch on this.
     */
    private val consumptionModel: ConsumptionModel? by lazy {
        arguments?.getSerializable(SELECTED_CONSUMPTION_ITEM_KEY) as ConsumptionModel?
    }

    override fun inject(diProvider: DiProvider) {
        WalletComponent.init(diProvider).inject(this)
        // Null when no account is preselected, which keeps the add button disabled until the user
        // picks one.
        selectedAccountId = arguments?.get(SELECTED_ACCOUNT_ID_KEY) as Long?
    }

    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        // The top inset pads the whole screen and the bottom inset pads only the scroll area, so
        // content can scroll clear of the system bars.
        rootView.updatePadding(top = insets.systemWindowInsetTop)
        nestedScrollView.updatePadding(bottom = insets.systemWindowInsetBottom)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        toolbar.navigation(R.drawable.ic_back) { requireActivity().onBackPressed() }
        addConsumptionCategoryList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        addConsumptionAccountList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        TextViewCompat.setCompoundDrawableTintList(addConsumptionDateValue, ColorStateList.valueOf(color(R.color.colorIconSecondary)))
        // initState fills the amount field before initListeners attaches the watchers, so that
        // first setText is not rewritten or validated; onConsumptionsTypeClicked runs last and
        // applies the sign to the loaded text.
        initState()
        initListeners()
        updateDateField()
        validateValues()
        onConsumptionsTypeClicked()
    }

    private fun initState() {
        toolbar.title = if (consumptionModel == null) string(R.string.new_consumption_title) else string(R.string.edit_consumption_title)
        addConsumptionButton.text = if (consumptionModel == null) string(R.string.new_consumption_add_button) else string(R.string.edit_consumption_add_button)
        // A negative stored amount opens on the expense tab; a zero amount or a new entry opens on
        // the revenue tab.
        consumptionType = if ((consumptionModel?.amount ?: 0.0) < 0) ConsumptionsType.EXPENSE else ConsumptionsType.REVENUE
        addConsumptionSectionButton.apply {
            // Tabs follow the order of ConsumptionsType.values(), and the selected index comes
            // from the type's position.
            populate(ConsumptionsType.values().map { string(it.nameId) }, consumptionType.position)
            setOnTabSelectHandler {
                consumptionType = ConsumptionsType.get(it)
                onConsumptionsTypeClicked()
            }
        }
        // An edit starts from the stored date; a new entry starts from the current day after
        // resetToDay.
        calendar = consumptionModel?.let { CalendarWrapper[it.dateMillis].calendar } ?: Calendar.getInstance().resetToDay()
        selectedDate = calendar.timeInMillis
        selectedCategoryId = consumptionModel?.category?.id
        // The stored amount is truncated to an Int, so an amount of -12.7 shows as -12.
        addConsumptionBalanceInput.setText(consumptionModel?.amount?.toInt().toString())
        addConsumptionCommentInput.setText(consumptionModel?.comment)
    }

    private fun initListeners() {
        addConsumptionBalanceInput.addTextChangedListener(balanceWatcher)
        addConsumptionBalanceInput.addTextChangedListener(inputsListener)
        addConsumptionBalanceInput.setOnDoneClickListener()
        addConsumptionCommentInput.setOnDoneClickListener()
        addConsumptionAllCategoriesButton.doOnClick { onAllCategoryClicked() }
        addConsumptionDateButton.doOnClick { openDatePickerDialog() }
        addConsumptionButton.doOnClick { onAddClicked() }
    }

    override fun subscribe() {
        // CategoriesFragment returns a chosen category id; rebuilding the list moves the selection
        // mark to that category.
        parentFragmentManager.setFragmentResultListener(CategoriesFragment.REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            selectedCategoryId = bundle.getLong(CategoriesFragment.CATEGORY_KEY)
            updateCategoryList()
            validateValues()
        }
        categoriesViewModel.run {
            allCategoryList.subscribe(viewLifecycleOwner) {
                categories = it
                updateCategoryList()
            }
        }
        accountsViewModel.run {
            accountList.subscribe(viewLifecycleOwner) {
                accounts = it
                updateAccountList()
            }
            // The application context keeps the message up after this screen has closed.
            error.subscribe(viewLifecycleOwner) {
                Toast.makeText(requireContext().applicationContext, R.string.unknown_error_message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun updateDateField() {
        addConsumptionDateValue.text = calendar.time.parseTo(DATE_FORMAT)
    }

    /**
     * Builds a new adapter on every call, so calling it again is how the selected mark gets
     * refreshed; clicking an item stores its id and revalidates.
     */
    private fun updateCategoryList() {
        addConsumptionCategoryList.adapter = RadioViewTypesAdapter(
            categories.map { item -> categoryMapper.fromModelToItem(item) { selectedCategoryId = item.id; validateValues() }.apply { isSelected = selectedCategoryId == item.id } }
        )
    }

    /**
     * Same pattern as the category list, with an extra add-account item appended after all the
     * accounts.
     */
    private fun updateAccountList() {
        addConsumptionAccountList.adapter = RadioViewTypesAdapter(
            accounts.map { accountMapper.fromModelToSmallItem(it) { selectedAccountId = it.id; validateValues() }.apply { isSelected = selectedAccountId == it.id } } +
                SmallAddAccountItem(::onNewAccountClicked)
        )
    }

    /**
     * Detaches the watchers attached in initListeners, so these listener objects are not kept on
     * the field.
     */
    override fun clearViews() {
        addConsumptionBalanceInput.removeTextChangedListener(balanceWatcher)
        addConsumptionBalanceInput.removeTextChangedListener(inputsListener)
    }

    private fun openDatePickerDialog() {
        // The dialog opens on the day currently held in calendar; dateListener receives the chosen
        // date.
        DatePickerDialog(requireContext(), dateListener, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).apply {
            show()
        }
    }

    private fun EditText.setOnDoneClickListener() {
        // Returning false lets the keyboard's own Done handling continue after focus is cleared.
        setOnEditorActionListener { _, actionId, _ -> if (actionId == EditorInfo.IME_ACTION_DONE) clearFocus(); false }
    }

    private fun onConsumptionsTypeClicked() {
        addConsumptionBalanceInput.setTextColor(color(consumptionType.colorId))
        addConsumptionBalanceInput.setHintTextColor(color(consumptionType.colorId))
        addConsumptionBalanceInput.setHint(consumptionType.hintId)
        applyConsumptionTypeChar()
    }

    // Keeps only the digits of the input and prefixes them with the sign of the current type
    private fun applyConsumptionTypeChar() {
        val consumption = addConsumptionBalanceInput.text.toString()
        val char = consumptionType.char
        val number = consumption.filter { it.isDigit() }
        val text = "%s%s".format(char, number)
        // A lone sign with no digits empties the field, so a bare sign never stays in the input.
        if (text.length == 1) {
            addConsumptionBalanceInput.setText("")
        } else {
            // Moves the cursor by the change in length. For example, "5" with the cursor at 1
            // becomes the sign plus "5", and the cursor goes to 1 + (2 - 1) = 2.
            val selection = addConsumptionBalanceInput.selectionStart + (text.length - consumption.length)
            addConsumptionBalanceInput.setText(text)
            // Skips setSelection when the computed position would fall past the end of the text.
            if (selection <= addConsumptionBalanceInput.text?.length ?: 0) {
                addConsumptionBalanceInput.setSelection(selection)
            }
        }
    }

    private val balanceWatcher = object : EmptyTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // detached while rewriting the text so the change does not trigger itself again
            addConsumptionBalanceInput.removeTextChangedListener(this)
            applyConsumptionTypeChar()
            addConsumptionBalanceInput.addTextChangedListener(this)
        }
    }

    private val dateListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        selectedDate = calendar.timeInMillis
        updateDateField()
        validateValues()
    }

    /**
     * Attached to the amount field only; date, category and account changes call validateValues
     * directly.
     */
    private val inputsListener = object : EmptyTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            validateValues()
        }
    }

    private fun validateValues() {
        // The parsed text includes the sign prefix added by applyConsumptionTypeChar.
        val balanceValue = addConsumptionBalanceInput.text.toString().tryToDouble()
        val isZero = balanceValue == 0.0
        // The button stays disabled for a null or zero amount or a missing category or account;
        // onAddClicked relies on this.
        addConsumptionButton.isEnabled = balanceValue != null && !isZero && selectedCategoryId != null && selectedAccountId != null
    }

    private fun onAllCategoryClicked() {
        getContainer { show(CategoriesFragment.newInstance()) }
    }

    private fun onNewAccountClicked() {
        // Without the full version, only one account can be added; trying to add a second one
        // leads to the full-version prompt instead.
        if (!storage.isFullVersion && accounts.count() >= 1) {
            appStateViewModel.onFullVersionOpenClicked()
        } else {
            // The new-account dialog is shown through childFragmentManager.
            NewAccountFragment.newInstance(null).show(childFragmentManager, null)
        }
    }

    private fun onAddClicked() {
        // Id 0 marks a new entry, while an edit keeps the stored id.
        val id = consumptionModel?.id ?: 0L
        val description = addConsumptionCommentInput.text.toString()
        // If the text does not parse, nothing is saved and the screen stays open.
        val amount = addConsumptionBalanceInput.text.toString().tryToDouble() ?: return
        // Safe to assert here only because validateValues keeps the button disabled while either
        // id is null.
        val accountId = selectedAccountId!!
        val categoryId = selectedCategoryId!!
        val model = ConsumptionModel(
            id,
            amount,
            description,
            selectedDate,
            CurrencyType.localCurrency,
            accountId,
            CategoryModel(categoryId)
        )
        newConsumptionsViewModel.onSaveConsumptionClicked(model)
        // An edit passes the previous amount along with the new one; moved to another account, the
        // old account gets the previous amount back. A new entry passes only its amount.
        consumptionModel?.let {
            if (it.accountId == model.accountId) {
                accountsViewModel.onChangeConsumptionClicked(model.accountId, model.amount, it.amount)
            } else {
                accountsViewModel.onChangeConsumptionClicked(it.accountId, 0.0, it.amount)
                accountsViewModel.onSaveConsumptionClicked(model.accountId, model.amount)
            }
        } ?: accountsViewModel.onSaveConsumptionClicked(model.accountId, model.amount)

        // Leaves the screen right after handing the save to the view models.
        requireActivity().onBackPressed()
    }

    companion object {
        /**
         * Both arguments may be null: a null item opens a new entry, and a null account id leaves
         * the account unselected.
         */
        fun newInstance(selectedAccountId: Long?, item: ConsumptionModel?): NewConsumptionFragment {
            return NewConsumptionFragment().apply {
                arguments = bundleOf(
                    SELECTED_ACCOUNT_ID_KEY to selectedAccountId,
                    SELECTED_CONSUMPTION_ITEM_KEY to item
                )
            }
        }
    }
}
