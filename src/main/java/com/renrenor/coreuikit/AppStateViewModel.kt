package com.renrenor.coreuikit

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.viewmodels.livedata.ActionLiveData
import com.renrenor.coreuikit.viewmodels.livedata.SimpleAction
import javax.inject.Inject

/**
 * The app-wide state the main screen acts on, shared by the activity and its screens: opening the
 * full-version screen, reminder settings changes and the end of onboarding.
 */
class AppStateViewModel @Inject constructor(
    private val storage: Storage
) : ViewModel() {

    private val openFullVersionScreenAction = ActionLiveData<SimpleAction>()
    val openFullVersionScreen: LiveData<SimpleAction> get() = openFullVersionScreenAction

    private val notificationsStateChangedAction = ActionLiveData<SimpleAction>()
    val notificationsStateChanged: LiveData<SimpleAction> get() = notificationsStateChangedAction

    private val onBoardingFinishedAction = ActionLiveData<SimpleAction>()
    val onBoardingFinished: LiveData<SimpleAction> get() = onBoardingFinishedAction

    /** True until onboarding has been finished once. */
    val needOnBoarding: Boolean get() = storage.isFirstLaunch

    fun onFullVersionOpenClicked() {
        openFullVersionScreenAction.value = SimpleAction()
    }

    fun onNotificationsStateChanged() {
        notificationsStateChangedAction.value = SimpleAction()
    }

    fun onOnBoardingFinished() {
        storage.isFirstLaunch = false
        onBoardingFinishedAction.value = SimpleAction()
    }
}
