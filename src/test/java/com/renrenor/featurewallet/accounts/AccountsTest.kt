/*
 * Exercises the wallet's account carousel and its new/edit account sheet on the main screen, plus
 * AccountMapper's conversions. Scenarios seed through the account DAO, launch the main activity,
 * tap carousel pages through ViewPager2's inner RecyclerView and fire the sheet's toolbar menu
 * actions, then read rows back with blocking DAO calls. The free-version limit is checked from the
 * carousel and from the consumption screen: with one account the add card opens the full-version
 * screen unless storage's isFullVersion flag is set. The mapper scenario also inflates an
 * AccountItemView to check that its click reaches the item's callback.
 */
package com.renrenor.featurewallet.accounts

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renrenor.all
import com.renrenor.coredata.database.dto.AccountDto
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.mapper.AccountMapper
import com.renrenor.featurewallet.data.model.AccountModel
import com.renrenor.featurewallet.data.model.type.AccountCategoryType
import com.renrenor.featurewallet.data.model.type.CurrencyType
import com.renrenor.featurewallet.presentation.fragment.FullVersionFragment
import com.renrenor.featurewallet.presentation.fragment.NewAccountFragment
import com.renrenor.featurewallet.presentation.fragment.NewConsumptionFragment
import com.renrenor.featurewallet.presentation.fragment.WalletFragment
import com.renrenor.featurewallet.presentation.view.AccountItemView
import com.renrenor.database
import com.renrenor.idle
import com.renrenor.launchMain
import com.renrenor.shownTexts
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import com.renrenor.storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    /**
     * A getter, so each use calls database() afresh instead of holding one DAO.
     */
    private val accountDao get() = database().accountDao()

    /** Opened before the launch, so the wallet's own queries run on the test thread too. */
    @Before
    fun openDatabase() {
        database()
    }

    private fun storedAccounts() = accountDao.get().blockingGet()

    /** Cash, 150 EUR, savings, excluded from statistics. */
    private fun insertAccount() =
        accountDao.insert(AccountDto(name = "Cash", color = 0xFF336699.toInt(), currencyCode = "EUR", balance = "150.00", typeId = 4, isExcludeFromStatistics = true)).blockingAwait()


    /**
     * First fragment of type T among those all() returns, or null.
     */
    private inline fun <reified T : Fragment> FragmentManager.find(): T? = all().filterIsInstance<T>().firstOrNull()

    private fun MainScreenActivity.wallet() = supportFragmentManager.find<WalletFragment>()!!

    /** Taps the carousel's page at [position] (the accounts, then the add card). */
    private fun MainScreenActivity.tapCard(position: Int) {
        val pager = wallet().requireView().findViewById<ViewPager2>(R.id.accountsListView)
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, which is where
        // the view holders are.
        val recycler = pager.getChildAt(0) as RecyclerView
        // Throws if that page isn't bound, such as a position past the add card.
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * The sheet is a child of the wallet fragment; null once dismissed.
     */
    private fun MainScreenActivity.sheet() = wallet().childFragmentManager.find<NewAccountFragment>()

    private fun NewAccountFragment.tapMenu(id: Int) {
        requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        idle()
    }

    private fun MainScreenActivity.carouselTexts() = shownTexts(wallet().requireView().findViewById(R.id.accountsListView))

    @Test
    fun addCardOpensSheetAndAddSavesTheAccountIntoTheCarousel() {
        // Set before launch so the new sheet shows EUR as its currency.
        storage().defaultCurrencyCode = "EUR"
        val activity = launchMain()
        // With no accounts the carousel holds only the add card.
        assertEquals(listOf("Add account"), activity.carouselTexts())
        activity.tapCard(0)
        val sheet = activity.sheet()!!
        val view = sheet.requireView()
        assertEquals("New account", view.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("EUR", view.findViewById<TextView>(R.id.addAccountCurrencyView).text.toString())
        // Padded name and comma decimal: saving trims the name to Cash and reads 1234,5 as 1
        // 234.50.
        view.findViewById<EditText>(R.id.addAccountNameInput).setText("  Cash ")
        view.findViewById<EditText>(R.id.addAccountBalanceInput).setText("1234,5")
        sheet.tapMenu(R.id.action_add)

        val saved = storedAccounts().single()
        // A new account gets type id 0 and stays in statistics; the balance is stored grouped.
        assertEquals(listOf("Cash", "1 234.50", "EUR", 0, false), listOf(saved.name, saved.balance, saved.currencyCode, saved.typeId, saved.isExcludeFromStatistics))
        assertNull(activity.sheet())
        assertEquals(listOf("Cash", "1 234.50 €", "Add account"), activity.carouselTexts())
        // Position 0 is now the saved account, so tapping it opens the edit sheet.
        activity.tapCard(0)
        assertEquals("Edit account", activity.sheet()!!.requireView().findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun blankNameSavesNothingAndKeepsTheSheetOpen() {
        val activity = launchMain()
        activity.tapCard(0)
        val sheet = activity.sheet()!!
        // Whitespace alone counts as blank, so add saves nothing and the sheet stays open.
        sheet.requireView().findViewById<EditText>(R.id.addAccountNameInput).setText("   ")
        sheet.requireView().findViewById<EditText>(R.id.addAccountBalanceInput).setText("10")
        sheet.tapMenu(R.id.action_add)
        assertTrue(storedAccounts().isEmpty())
        assertTrue(activity.sheet()!!.dialog!!.isShowing)
    }

    @Test
    fun withOneAccountTheFreeVersionAddCardOpensTheFullVersionScreen() {
        insertAccount()
        val activity = launchMain()
        // Page 1 is the add card after the one account; on the free version it opens the
        // full-version screen in the main container instead of the sheet.
        activity.tapCard(1)
        assertNull(activity.sheet())
        assertTrue(activity.supportFragmentManager.findFragmentById(com.renrenor.simpleapp.R.id.mainScreenContainer) is FullVersionFragment)
        assertEquals(1, storedAccounts().size)
    }

    @Test
    fun theFullVersionAddCardOpensTheSheetWithAnyNumberOfAccounts() {
        insertAccount()
        val activity = launchMain()
        // Set after launch, so the flag is read when the add card is tapped.
        storage().isFullVersion = true
        activity.tapCard(1)
        assertTrue(activity.sheet() != null)
        assertTrue(activity.supportFragmentManager.find<FullVersionFragment>() == null)
    }

    @Test
    fun theConsumptionScreensAddAccountCardKeepsTheSameLimit() {
        insertAccount()
        val activity = launchMain()
        activity.wallet().requireView().findViewById<android.view.View>(R.id.walletAddConsumptionButton).performClick()
        idle()
        val consumption = activity.supportFragmentManager.find<NewConsumptionFragment>()!!
        val list = consumption.requireView().findViewById<RecyclerView>(R.id.addConsumptionAccountList)
        // The one stored account plus the add account card.
        assertEquals(2, list.adapter!!.itemCount)
        val addCard = list.findViewHolderForAdapterPosition(1)!!.itemView
        addCard.performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(com.renrenor.simpleapp.R.id.mainScreenContainer) is FullVersionFragment)
        // Back leaves the full-version screen; the same add card is then tapped with the flag set
        // and opens the sheet inside the consumption fragment.
        activity.onBackPressed()
        idle()
        storage().isFullVersion = true
        addCard.performClick()
        idle()
        assertTrue(consumption.childFragmentManager.find<NewAccountFragment>() != null)
    }

    @Test
    fun tappingAnAccountOpensItFilledInAndSaveUpdatesIt() {
        insertAccount()
        val id = storedAccounts().single().id
        val activity = launchMain()
        activity.tapCard(0)
        val sheet = activity.sheet()!!
        val view = sheet.requireView()
        assertEquals("Edit account", view.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Cash", view.findViewById<EditText>(R.id.addAccountNameInput).text.toString())
        // The stored 150.00 shows as the plain Double text 150.0, not the grouped form.
        assertEquals("150.0", view.findViewById<EditText>(R.id.addAccountBalanceInput).text.toString())
        assertEquals("EUR", view.findViewById<TextView>(R.id.addAccountCurrencyView).text.toString())
        assertEquals("Savings", view.findViewById<TextView>(R.id.addAccountTypeView).text.toString())
        assertTrue(view.findViewById<SwitchCompat>(R.id.addAccountExcludeSwitch).isChecked)

        view.findViewById<EditText>(R.id.addAccountNameInput).setText("Bank")
        // The third decimal is dropped on save, giving 99.99 rather than rounding up to 100.00.
        view.findViewById<EditText>(R.id.addAccountBalanceInput).setText("99.999")
        // Tapping the exclude row flips the switch from checked to unchecked.
        view.findViewById<android.view.View>(R.id.addAccountExcludeButton).performClick()
        sheet.tapMenu(R.id.action_save)

        val saved = storedAccounts().single()
        // The same id shows the row was updated in place; currency and type are kept.
        assertEquals(listOf(id, "Bank", "99.99", "EUR", 4, false), listOf(saved.id, saved.name, saved.balance, saved.currencyCode, saved.typeId, saved.isExcludeFromStatistics))
        assertEquals(listOf("Bank", "99.99 €", "Add account"), activity.carouselTexts())
    }

    @Test
    fun mapperKeepsStoredValuesAndFallsBackOnUnknownOnes() {
        val mapper = AccountMapper()
        // The balance has a third decimal to show what the DTO string keeps.
        val model = AccountModel(7, "Card", 1, 1234567.891, CurrencyType.GBP, AccountCategoryType.LOAN, true)
        val dto = mapper.fromModelToDto(model)
        assertEquals("1 234 567.89", dto.balance)
        // Reading back yields 1234567.89: the third decimal is lost in the string.
        assertEquals(model.copy(balance = 1234567.89), mapper.fromDtoToModel(dto))
        // An unparsable balance, an unknown type id and an unknown currency code fall back to 0.0,
        // CASH and USD.
        val odd = mapper.fromDtoToModel(dto.copy(balance = "n/a", typeId = 99, currencyCode = "XXX"))
        assertEquals(listOf(0.0, AccountCategoryType.CASH, CurrencyType.USD), listOf(odd.balance, odd.type, odd.currency))

        var clicked: AccountModel? = null
        val item = mapper.fromModelToItem(model) { clicked = it }
        assertEquals("1 234 567.89", item.balance)
        // A card bound inside a parent takes the tap itself.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val card = LayoutInflater.from(parent.context).inflate(item.layoutId, parent, false) as AccountItemView
        parent.addView(card)
        card.populate(item)
        card.performClick()
        assertEquals(model, clicked)
        var smallClicks = 0
        // The small item keeps the name and calls its action once per onClickAction.
        mapper.fromModelToSmallItem(model) { smallClicks++ }.also { assertEquals("Card", it.name) }.onClickAction()
        assertEquals(1, smallClicks)
    }
}
