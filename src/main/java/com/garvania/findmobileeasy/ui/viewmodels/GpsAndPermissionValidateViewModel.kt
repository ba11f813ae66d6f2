/*
 * Tracks whether GPS is on, a string resource for the status message, and flags for the next and
 * check-it buttons.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvania.findmobileeasy.R

class GpsAndPermissionValidateViewModel : ViewModel() {

    val msgEnabled = MutableLiveData<Int>()
    val gpsEnabled = MutableLiveData<Boolean>()
    val onClickNext = MutableLiveData<Boolean>()
    val onClickCheckIt = MutableLiveData<Boolean>()

    init {
        onClickNext.value = false
        onClickCheckIt.value = false
        gpsEnabled.value = false
        // Holds a resource id, not text, so views must resolve it.
        msgEnabled.value = R.string.msg_your_gps_is_disabled
    }

    fun onClickNext() {
        // Next only registers when gpsEnabled is true; otherwise both flags are cleared. init
        // gives gpsEnabled false, so !! finds a value.
        if(gpsEnabled.value!!) {
            onClickNext.value = true
            onClickCheckIt.value = false
        } else {
            onClickNext.value = false
            onClickCheckIt.value = false
        }
    }

    fun onClickCheckIt() {
        onClickCheckIt.value = true
        onClickNext.value = false
    }
}
