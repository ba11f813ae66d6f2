/*
 * Holds one flag that turns true when the start button is clicked and is never reset here.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class InitSplashViewModel : ViewModel() {

    val onClickStart = MutableLiveData<Boolean>()

    init {
        onClickStart.value = false
    }

    fun onClickStart() {
        onClickStart.value = true
    }
}
