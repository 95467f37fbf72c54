/*
 * Drives the add, edit and delete consumption screens under Robolectric against the app's
 * database, then checks stored rows, account balances and the wallet list. Each scenario seeds
 * data before launchMain, works the screens through view ids and calls idle() after clicks so
 * posted work settles before the assertions. The helpers v and clickAt, which StatisticsFlowTest
 * also uses, find views by id and force a RecyclerView row to exist so it can be tapped. The last
 * scenario calls AccountsViewModel directly to pin down the balance arithmetic.
 */
package com.renrenor.featurewallet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.renrenor.coreuikit.views.SectionButton
import com.renrenor.featurewallet.data.mapper.AccountMapper
import com.renrenor.featurewallet.presentation.fragment.NewConsumptionFragment
import com.renrenor.featurewallet.presentation.viewmodels.AccountsViewModel
import com.renrenor.database
import com.renrenor.idle
import com.renrenor.launchMain
import com.renrenor.runSynchronously
import com.renrenor.seedAccount
import com.renrenor.seedConsumption
import com.renrenor.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar


/**
 * findViewById with the view type chosen by the caller, as in v<EditText>(...).
 */
internal fun <T : View> Activity.v(id: Int): T = findViewById(id)

/** Lays the list out around [position] and clicks that row (or its child [childId]). */
internal fun RecyclerView.clickAt(position: Int, childId: Int = View.NO_ID) {
    scrollToPosition(position)
    // Under Robolectric the list may have no size, so it is measured at least 1080 by 1920
    // exactly; without a layout pass no rows are bound and the lookup below would return null.
    measure(View.MeasureSpec.makeMeasureSpec(width.coerceAtLeast(1080), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height.coerceAtLeast(1920), View.MeasureSpec.EXACTLY))
    layout(left, top, left + measuredWidth, top + measuredHeight)
    // Throws if position still has no bound row.
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    (if (childId == View.NO_ID) row else row.findViewById(childId)).performClick()
    idle()
}

@RunWith(RobolectricTestRunner::class)
class ConsumptionFlowTest {

    /**
     * Blocking read of one account's stored balance string; first throws if the id is absent.
     */
    private fun balance(id: Long) = database().accountDao().get().blockingGet().first { it.id == id }.balance
    private fun consumptions() = database().consumptionDao().get().blockingGet()

    @Test
    fun addConsumptionEnablesButtonOnlyWhenValidAndUpdatesBalanceAndWallet() {
        val account = seedAccount("Cash", "100.00")
        val activity = launchMain()
        activity.v<View>(R.id.walletAddConsumptionButton).performClick(); idle()

        val button = activity.v<View>(R.id.addConsumptionButton)
        assertFalse(button.isEnabled)
        // The second section child selects expense, which is why typing 25 reads back as -25.
        activity.v<SectionButton>(R.id.addConsumptionSectionButton).getChildAt(1).performClick()
        val amount = activity.v<EditText>(R.id.addConsumptionBalanceInput)
        amount.setText("25")
        assertEquals("-25", amount.text.toString())
        assertFalse("no category yet", button.isEnabled)
        activity.v<EditText>(R.id.addConsumptionCommentInput).setText("Lunch")
        activity.v<View>(R.id.addConsumptionDateButton).performClick(); idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Calendar months are zero-based; this yields the 05/03/2021 checked after saving.
            updateDate(2021, Calendar.MARCH, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        // Row 0 is the category with id 0; amount plus category is what enables the button.
        activity.v<RecyclerView>(R.id.addConsumptionCategoryList).clickAt(0)
        assertTrue(button.isEnabled)
        // Validity is rechecked on every text change, so clearing the amount disables the button
        // again.
        amount.setText("")
        assertFalse("no amount", button.isEnabled)
        amount.setText("25")
        button.performClick(); idle()

        val saved = consumptions().single()
        assertEquals("-25.00", saved.amount)
        assertEquals("Lunch", saved.comment)
        assertEquals(0L, saved.categoryId)
        assertEquals(account, saved.accountId)
        assertEquals("05/03/2021", SimpleDateFormat("dd/MM/yyyy").format(saved.dateMillis))
        // 100.00 minus the 25.00 expense.
        assertEquals("75.00", balance(account))
        // The wallet list starts with a dd MMMM yyyy day header; after it the list shows the
        // amount both plain and with $, the comment and category 0's name.
        val texts = shownTexts(activity.v(R.id.listView))
        assertEquals(SimpleDateFormat("dd MMMM yyyy").format(saved.dateMillis), texts.first())
        assertTrue(texts.toString(), texts.containsAll(listOf("-25.00", "Lunch", "Children", "-25.00$")))

        // Opened with no account, the button waits for one to be chosen.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NewConsumptionFragment.newInstance(null, null)).commitNow()
        activity.v<EditText>(R.id.addConsumptionBalanceInput).setText("5")
        activity.v<RecyclerView>(R.id.addConsumptionCategoryList).clickAt(0)
        val noAccountButton = activity.v<View>(R.id.addConsumptionButton)
        assertFalse(noAccountButton.isEnabled)
        activity.v<RecyclerView>(R.id.addConsumptionAccountList).clickAt(0)
        assertTrue(noAccountButton.isEnabled)
    }

    @Test
    fun aFailedBalanceWriteIsReported() {
        val account = seedAccount("Cash", "100.00")
        // This trigger aborts every UPDATE on the account table, so balance writes fail while
        // consumption rows can still be written; it is added after seeding, so the seeded balance
        // is stored normally.
        database().openHelper.writableDatabase.execSQL("CREATE TRIGGER no_balance BEFORE UPDATE ON ACCOUNT_TABLE_NAME BEGIN SELECT RAISE(ABORT, 'read only'); END")
        val activity = launchMain()
        activity.v<View>(R.id.walletAddConsumptionButton).performClick(); idle()
        activity.v<EditText>(R.id.addConsumptionBalanceInput).setText("25")
        activity.v<RecyclerView>(R.id.addConsumptionCategoryList).clickAt(0)
        activity.v<View>(R.id.addConsumptionButton).performClick(); idle()
        assertEquals("100.00", balance(account))
        assertEquals(activity.getString(R.string.unknown_error_message), ShadowToast.getTextOfLatestToast())

        // Cleared so the next check needs a toast raised by the delete.
        ShadowToast.reset()
        // Row 1 sits under the day header; it exists because the consumption was saved even though
        // its balance update failed.
        activity.v<RecyclerView>(R.id.listView).clickAt(1, R.id.consumptionDeleteButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(activity.getString(R.string.unknown_error_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun editConsumptionIsFilledInAndMovesBalanceByDifference() {
        val account = seedAccount("Cash", "70.00")
        val other = seedAccount("Bank", "10.00")
        // Seeding does not touch the balance, so 70.00 stands as if the -30.00 were already paid.
        seedConsumption(account, "-30.00", -4, System.currentTimeMillis(), "Shoes")
        val activity = launchMain()
        activity.v<RecyclerView>(R.id.listView).clickAt(1, R.id.consumptionView)

        val amount = activity.v<EditText>(R.id.addConsumptionBalanceInput)
        assertEquals("-30", amount.text.toString())
        assertEquals("Shoes", activity.v<EditText>(R.id.addConsumptionCommentInput).text.toString())
        val button = activity.v<android.widget.Button>(R.id.addConsumptionButton)
        assertEquals("Save", button.text.toString())
        assertTrue(button.isEnabled)
        amount.setText("50")
        button.performClick(); idle()

        val saved = consumptions().single()
        assertEquals("-50.00", saved.amount)
        assertEquals(-4L, saved.categoryId)
        // The old amount is undone before the new one applies: 70 + 30 − 50 = 50.00.
        assertEquals("50.00", balance(account))
        assertTrue(shownTexts(activity.v(R.id.listView)).contains("-50.00$"))

        // Moved to another account, the old one gets the amount back and the new one takes it.
        activity.v<RecyclerView>(R.id.listView).clickAt(1, R.id.consumptionView)
        // Row 1 is Bank, the second seeded account.
        activity.v<RecyclerView>(R.id.addConsumptionAccountList).clickAt(1)
        activity.v<View>(R.id.addConsumptionButton).performClick(); idle()
        assertEquals(other, consumptions().single().accountId)
        // Cash gets its 50 back (100.00) and Bank takes it, 10 − 50 = -40.00, so balances can go
        // negative.
        assertEquals("100.00", balance(account))
        assertEquals("-40.00", balance(other))
    }

    @Test
    fun deleteConsumptionAsksAndGivesAmountBack() {
        val account = seedAccount("Cash", "70.00")
        seedConsumption(account, "-30.00", -4, System.currentTimeMillis())
        val activity = launchMain()
        val list = activity.v<RecyclerView>(R.id.listView)

        list.clickAt(1, R.id.consumptionDeleteButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()
        assertEquals(1, consumptions().size)
        assertEquals("70.00", balance(account))

        list.clickAt(1, R.id.consumptionDeleteButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertTrue(consumptions().isEmpty())
        assertEquals("100.00", balance(account))
        assertTrue(activity.v<View>(R.id.emptyStateView).isShown)
    }

    @Test
    fun balanceRulesUndoTheOldAmountAndKeepGroupedFormat() {
        // Called first so the view model's writes are done by the time each call returns, which
        // the balance reads right after, with no idle(), depend on.
        runSynchronously()
        val account = seedAccount("Card", "1 000.25")
        val viewModel = AccountsViewModel(database(), AccountMapper())
        // Undo the 30.5 income, then apply the -20 expense: 1 000.25 − 30.5 − 20 = 949.75.
        viewModel.onChangeConsumptionClicked(account, -20.0, 30.5) // revenue 30.5 turned into expense 20
        assertEquals("949.75", balance(account))
        // 949.75 + 1000, written back grouped as 1 949.75.
        viewModel.onSaveConsumptionClicked(account, 1000.0)
        assertEquals("1 949.75", balance(account))
        viewModel.onSaveConsumptionClicked(account + 1, 5.0) // unknown account: nothing written
        assertEquals("1 949.75", balance(account))
    }
}
