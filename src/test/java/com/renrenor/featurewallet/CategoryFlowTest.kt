/*
 * Drives the category picker of the add-consumption form through real views under Robolectric.
 * openAllCategories seeds an account, launches the main activity, opens the form, types an amount
 * and opens the all-categories screen. Each test then compares the visible list texts and reads
 * the saved rows back from the database. The second test checks that creating a category is gated
 * on the full-version flag kept in storage.
 */
package com.renrenor.featurewallet

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renrenor.coredata.database.dto.CategoryDto
import com.renrenor.featurewallet.presentation.fragment.FullVersionFragment
import com.renrenor.database
import com.renrenor.idle
import com.renrenor.launchMain
import com.renrenor.seedAccount
import com.renrenor.shownTexts
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import com.renrenor.storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Depth-first search for the first Toolbar. A leaf that is not a ViewGroup throws on the cast, and
 * runCatching turns that into null so the search moves on. firstNotNullOf throws if no child
 * yields a toolbar.
 */
internal fun View.firstToolbar(): Toolbar = this as? Toolbar
    ?: (0 until (this as ViewGroup).childCount).firstNotNullOf { runCatching { getChildAt(it).firstToolbar() }.getOrNull() }

@RunWith(RobolectricTestRunner::class)
class CategoryFlowTest {

    private fun openAllCategories(): MainScreenActivity {
        seedAccount("Cash", "0.00")
        return launchMain().also {
            // idle after each click lets fragment transactions and posted work finish before the
            // next view is looked up.
            it.v<View>(R.id.walletAddConsumptionButton).performClick(); idle()
            it.v<EditText>(R.id.addConsumptionBalanceInput).setText("10")
            it.v<View>(R.id.addConsumptionAllCategoriesButton).performClick(); idle()
        }
    }

    /**
     * Empty TextViews in the rows are dropped, so only names are compared.
     */
    private fun names(list: RecyclerView) = shownTexts(list).filter { it.isNotEmpty() }

    @Test
    fun allCategoriesShowsRecentDefaultCustomAndSearchAndReturnsTheChoice() {
        // The category is inserted before launch; the test expects it in both the recent and the
        // custom lists.
        database().categoryDao().insert(CategoryDto(name = "Gym", color = 1, iconType = 11)).blockingAwait()
        val activity = openAllCategories()
        assertEquals(listOf("Gym"), names(activity.v(R.id.categoriesRecentListView)))
        assertEquals(listOf("Gym"), names(activity.v(R.id.categoriesCustomListView)))
        assertEquals(12, activity.v<RecyclerView>(R.id.categoriesAllListView).adapter!!.itemCount)

        activity.v<View>(R.id.header).firstToolbar().menu.performIdentifierAction(R.id.action_search, 0); idle()
        assertTrue(activity.v<View>(R.id.categoriesSearchContainer).isShown)
        // Upper-case "HEAL" must find "Health", so the search is expected to ignore case.
        activity.v<EditText>(R.id.categoriesSearchInput).setText("HEAL"); idle()
        val results = activity.v<RecyclerView>(R.id.categoriesSearchListView)
        assertEquals(listOf("Health"), names(results))
        results.clickAt(0); idle()

        // The amount typed before is kept, and the chosen category enables the button.
        val button = activity.v<View>(R.id.addConsumptionButton)
        assertTrue(button.isEnabled)
        button.performClick(); idle()
        // The consumption is saved with the id of the Health category chosen in the search, which
        // the test expects to be -7.
        assertEquals(-7L, database().consumptionDao().get().blockingGet().single().categoryId)
    }

    @Test
    fun createCategoryNeedsFullVersionThenSavesNameColourIconAmongCustom() {
        val activity = openAllCategories()
        activity.v<View>(R.id.categoriesAddButton).performClick(); idle()
        // Without the full version, the add button shows FullVersionFragment instead of the
        // editor; back closes it before the flag is set.
        assertTrue(activity.supportFragmentManager.fragments.any { it is FullVersionFragment && it.isVisible })
        activity.onBackPressed(); idle()

        storage().isFullVersion = true
        activity.v<View>(R.id.categoriesAddButton).performClick(); idle()
        val toolbar = activity.v<View>(R.id.rootView).firstToolbar()
        toolbar.menu.performIdentifierAction(R.id.action_save, 0); idle()
        // Saving with no name typed must write nothing.
        assertTrue("blank name saves nothing", database().categoryDao().get().blockingGet().isEmpty())

        activity.v<EditText>(R.id.createCategoryNameInput).setText(" Gym ")
        // The preview repeats the input as typed, spaces included, while the saved name below is
        // expected trimmed.
        assertEquals(" Gym ", activity.v<TextView>(R.id.createCategoryNameView).text.toString())
        // The test expects colour position 2 to be colorDefaultHotel and icon position 11 to give
        // iconType 11.
        activity.v<RecyclerView>(R.id.createCategoryColorList).clickAt(2)
        activity.v<RecyclerView>(R.id.createCategoryIconsList).clickAt(11)
        toolbar.menu.performIdentifierAction(R.id.action_save, 0); idle()

        val saved = database().categoryDao().get().blockingGet().single()
        assertEquals(CategoryDto(saved.id, "Gym", ContextCompat.getColor(activity, R.color.colorDefaultHotel), 11), saved)
        assertEquals(listOf("Gym"), names(activity.v(R.id.categoriesCustomListView)))
    }
}
