/*
 * Checks the wallet mappers on their own: ConsumptionMapper turning models into day-grouped list
 * items and stored rows into models and back, and CategoryMapper building the default categories
 * and icon codes. Robolectric provides real resources so category names and colours resolve.
 */
package com.renrenor.featurewallet

import androidx.core.content.ContextCompat
import com.renrenor.coredata.database.dto.CategoryDto
import com.renrenor.coredata.database.dto.ConsumptionDto
import com.renrenor.featurewallet.data.mapper.CategoryMapper
import com.renrenor.featurewallet.data.mapper.ConsumptionMapper
import com.renrenor.featurewallet.data.model.AccountModel
import com.renrenor.featurewallet.data.model.CategoryModel
import com.renrenor.featurewallet.data.model.ConsumptionModel
import com.renrenor.featurewallet.data.model.type.AccountCategoryType
import com.renrenor.featurewallet.data.model.type.CategoryIconType
import com.renrenor.featurewallet.data.model.type.CurrencyType
import com.renrenor.featurewallet.presentation.view.ConsumptionHeaderItem
import com.renrenor.featurewallet.presentation.view.ConsumptionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MapperRulesTest {

    private val year = Calendar.getInstance()[Calendar.YEAR]
    /**
     * clear() drops the current time, so minutes and smaller fields are zero in the default time
     * zone.
     */
    private fun millis(year: Int, month: Int, day: Int, hour: Int) =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, 0) }.timeInMillis

    private fun model(id: Long, amount: Double, date: Long) =
        ConsumptionModel(id, amount, "c$id", date, CurrencyType.EUR, 1, CategoryModel(7, "Food", 5, CategoryIconType.FOOD))

    @Test
    fun consumptionsGroupByDayNewestFirstWithDayTotalsAndCurrentYearDropped() {
        val mapper = ConsumptionMapper()
        val clicked = mutableListOf<Long>()
        // Input is unsorted and spans two years, so the ordering and headers have to come from the
        // mapper.
        val items = mapper.fromModelsToItemsWithDates(
            listOf(
                model(1, -30.0, millis(year, Calendar.MARCH, 5, 9)),
                model(2, 100.0, millis(year - 1, Calendar.DECEMBER, 31, 12)),
                model(3, 12.5, millis(year, Calendar.MARCH, 7, 8)),
                model(4, 200.0, millis(year, Calendar.MARCH, 5, 18))
            ),
            clickAction = { clicked += it.id },
            deleteClickAction = { clicked -= it.id }
        )
        val shape = items.map { if (it is ConsumptionHeaderItem) "${it.date}=${it.amount}" else (it as ConsumptionItem).id.toString() }
        // Days run newest first, and so do rows within 5 March, 18:00 (4) before 09:00 (1); a
        // header carries its day total, 200 − 30 = 170.0, and only the previous year's date keeps
        // the year.
        assertEquals(listOf("07 March=12.5", "3", "05 March=170.0", "4", "1", "31 December ${year - 1}=100.0", "2"), shape)
        val row = items[3] as ConsumptionItem
        assertEquals(listOf("Food", 200.0, CurrencyType.EUR, CategoryIconType.FOOD.iconId), listOf(row.categoryName, row.amount, row.currency, row.categoryIconId))
        // Two clicks add 4 and 1, then row 4's delete removes 4, leaving [1]: each row's callbacks
        // get that row's own model.
        row.clickAction!!(); (items[4] as ConsumptionItem).clickAction!!(); row.deleteClickAction!!()
        assertEquals(listOf(1L), clicked)
        assertTrue(mapper.fromModelsToItemsWithDates(emptyList(), {}, {}).isEmpty())
    }

    @Test
    fun consumptionDtosTakeAccountCurrencyAndCategoryAndAmountsRoundTrip() {
        val mapper = ConsumptionMapper()
        val account = AccountModel(3, "Card", 0, 0.0, CurrencyType.GBP, AccountCategoryType.CASH, false)
        val category = CategoryModel(-7, "Health", 1, CategoryIconType.HEALTH)
        // Currency comes from the account with the DTO's account id, and the category from the
        // list by id.
        val models = mapper.fromDtoToModel(
            listOf(ConsumptionDto(1, "a", "-1 234.50", 10, -7, 3), ConsumptionDto(2, "b", "oops", 20, -7, 3)),
            listOf(account), listOf(CategoryModel(1, "Other"), category)
        )
        // The grouped -1 234.50 parses to -1234.5; an unparsable amount falls back to 0.0.
        assertEquals(listOf(-1234.5, 0.0), models.map { it.amount })
        assertEquals(CurrencyType.GBP, models[0].currency)
        assertEquals(category, models[0].category)
        // Writing back restores the exact grouped two-decimal string.
        assertEquals(ConsumptionDto(1, "a", "-1 234.50", 10, -7, 3), mapper.fromModelToDto(models[0]))
    }

    @Test
    fun categoryMapperResolvesDefaultsAndIconIds() {
        val app = RuntimeEnvironment.getApplication()
        val mapper = CategoryMapper(app.resources, app)
        val defaults = mapper.mapDefaultCategoriesToModels()
        assertEquals(12, defaults.size)
        // Twelve defaults with ids 0 down to -11.
        assertEquals((0L downTo -11L).toList(), defaults.map { it.id })
        val health = defaults.first { it.id == -7L }
        assertEquals(listOf("Health", ContextCompat.getColor(app, R.color.colorDefaultHealth), CategoryIconType.HEALTH), listOf(health.name, health.color, health.iconType))

        val reported = mutableListOf<Long>()
        val items = mapper.mapDefaultCategoriesToItems { reported += it }
        // Each item's click reports its category id, in model order.
        items.forEach { it.onClickAction() }
        assertEquals(defaults.map { it.id }, reported)
        assertEquals(defaults.map { it.name }, items.map { it.name })

        val custom = CategoryModel(9, "Gym", 42, CategoryIconType.SPORT)
        // SPORT is stored as icon code 11; the round trip restores the model.
        assertEquals(CategoryDto(9, "Gym", 42, 11), mapper.fromModelToDto(custom))
        assertEquals(custom, mapper.fromDtoToModel(mapper.fromModelToDto(custom)))
        // An unknown icon code falls back to OTHER.
        assertEquals(CategoryIconType.OTHER, mapper.fromDtoToModel(CategoryDto(1, "X", 0, 99)).iconType)
    }
}
