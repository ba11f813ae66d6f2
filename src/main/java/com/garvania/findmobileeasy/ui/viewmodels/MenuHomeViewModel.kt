/*
 * Holds the home menu's click state as four LiveData flags for observers, plus a flag for the
 * first-search loading screen. Each onClick method sets its own flag true and the other three
 * false, so at most one menu action is signalled at a time. The locate-number action reads
 * SharedPreferences to decide whether to navigate or to show the loading screen.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class MenuHomeViewModel(application: Application): AndroidViewModel(application) {

    val clickCurrentLocation = MutableLiveData<Boolean>()
    val clickCountryCodes = MutableLiveData<Boolean>()
    val clickLocateNumber = MutableLiveData<Boolean>()
    val clickAroundMe = MutableLiveData<Boolean>()

    /**
     * Set only by onClickLocateNumber, from stored preferences, once a pending first search has
     * expired.
     */
    var numberLocalized = ""
    var extensionLocalized = ""

    private var preferences = application.getSharedPreferences("phone-locator-v17", Context.MODE_PRIVATE)

    val showFirstLoading = MutableLiveData<Boolean>()

    /**
     * Starts every flag false, so observers get a defined value before any click.
     */
    init {
        clickCurrentLocation.value = false
        clickCountryCodes.value = false
        clickLocateNumber.value = false
        clickAroundMe.value = false
        showFirstLoading.value = false
    }

    fun onClickCurrentLocation() {
        clickCurrentLocation.value = true
        clickCountryCodes.value = false
        clickLocateNumber.value = false
        clickAroundMe.value = false

        showFirstLoading.value = false
    }

    fun onClickCountryCodes() {
        showFirstLoading.value = false

        clickCurrentLocation.value = false
        clickCountryCodes.value = true
        clickLocateNumber.value = false
        clickAroundMe.value = false
    }

    fun onClickLocateNumber() {

        clickCurrentLocation.value = false
        clickCountryCodes.value = false
        clickAroundMe.value = false

        // With no pending first search stored, the click goes straight to the locate-number
        // signal.
        if(!preferences.getBoolean("first-search", false)) {

            clickLocateNumber.value = true
            showFirstLoading.value = false
        } else {
            // comprobar si ya ha pasado la fecha de fin de la primera búsqueda
            if(System.currentTimeMillis() >= preferences.getLong("date-end-first-search", System.currentTimeMillis()) ) {
                // The flag is cleared with a synchronous commit, so the next click takes the plain
                // path above.
                val editPrefs = preferences.edit()
                editPrefs.putBoolean("first-search", false)
                editPrefs.commit()

                // When a key was never stored, getString returns the given default.
                extensionLocalized = preferences.getString("extension-localized", "+34") as String
                numberLocalized = preferences.getString("number-localized", "600000000") as String

                clickLocateNumber.value = true
                showFirstLoading.value = false

            } else {
                // The end time has not been reached, so navigation is withheld and only the
                // loading flag is raised.
                clickLocateNumber.value = false

                showFirstLoading.value = true

            }
        }
    }

    fun onClickAroundMe() {
        showFirstLoading.value = false

        clickCurrentLocation.value = false
        clickCountryCodes.value = false
        clickLocateNumber.value = false
        clickAroundMe.value = true
    }
}
