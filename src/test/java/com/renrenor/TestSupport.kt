/*
 * Helpers shared by the Robolectric tests. runSynchronously makes Rx and Room work run inline on
 * the calling thread, and launchMain calls it before building the launcher activity. database,
 * seedAccount and seedConsumption write rows through the app's DI-provided Room database, so a
 * screen opened afterwards shows them. idle drains the main looper after a click or a launch.
 * shownTexts and FragmentManager.all walk view and fragment trees recursively.
 */
package com.renrenor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.room.RoomDatabase
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.Storage
import com.renrenor.coredata.database.dto.AccountDto
import com.renrenor.coredata.database.dto.ConsumptionDto
import com.renrenor.diprovider.DiApp
import com.renrenor.featurewallet.data.model.type.DefaultCategory
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** Runs Rx and Room's executors on the calling thread, so a test reads results right after an action. */
fun runSynchronously() {
    // Trampoline runs each task on the thread that schedules it, so subscribeOn(io()) and the
    // other schedulers do their work inline instead of on pool threads.
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
    RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
    RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    // Room's query callbacks go through ArchTaskExecutor. With this delegate, disk work and
    // main-thread posts run inline, and isMainThread returning true makes every thread count as
    // the main one.
    ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
        override fun postToMainThread(runnable: Runnable) = runnable.run()
        override fun isMainThread() = true
    })
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun storage() = Storage(RuntimeEnvironment.getApplication())

/** The launcher activity after onboarding (unless [firstLaunch]), with the main looper idle. */
fun launchMain(firstLaunch: Boolean = false): MainScreenActivity {
    runSynchronously()
    // The flag is written before buildActivity, so the value is already stored when the activity
    // is created.
    storage().isFirstLaunch = firstLaunch
    return Robolectric.buildActivity(MainScreenActivity::class.java).setup().get().also { idle() }
}

/** Texts of the shown TextViews under [view]. */
fun shownTexts(view: View): List<String> = when {
    // isShown also checks the ancestors, so nothing is collected from a hidden subtree.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The app's database, open to the test thread (runSynchronously() makes it the main thread too). */
fun database(): AppDatabase = (RuntimeEnvironment.getApplication() as DiApp).diProvider.provideAppDatabase().also {
    // Room rejects main-thread queries unless this private flag is set. runSynchronously makes
    // every thread count as main, so test queries would fail without it. The database is already
    // built by the provider, so the flag is set by reflection.
    RoomDatabase::class.java.getDeclaredField("mAllowMainThreadQueries").apply { isAccessible = true }.setBoolean(it, true)
}

fun seedAccount(name: String, balance: String = "0.00", currency: String = "USD"): Long {
    database().accountDao().insert(AccountDto(name = name, color = 0, currencyCode = currency, balance = balance, typeId = 0, isExcludeFromStatistics = false)).blockingAwait()
    // insert gives back no id, so the id is read back by name. With two accounts of the same name,
    // the first one the DAO returns wins, and first throws if no account has that name.
    return database().accountDao().get().blockingGet().first { it.name == name }.id
}

fun seedConsumption(accountId: Long, amount: String, categoryId: Long = DefaultCategory.SHOP.id, dateMillis: Long = System.currentTimeMillis(), comment: String = "") =
    database().consumptionDao().insert(ConsumptionDto(comment = comment, amount = amount, dateMillis = dateMillis, categoryId = categoryId, accountId = accountId)).blockingAwait()

/**
 * Port 0 lets the system pick a free port. The socket is closed before returning, so nothing
 * listens there until a server binds it.
 */
fun freePort() = ServerSocket(0).use { it.localPort }

/** Every fragment under this manager, children included. */
fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
