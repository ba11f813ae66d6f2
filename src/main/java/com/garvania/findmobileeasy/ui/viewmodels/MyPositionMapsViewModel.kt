/*
 * Exposes the map screen's back and share clicks as two LiveData flags, both starting false. Each
 * handler sets its own flag true and the other false.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MyPositionMapsViewModel: ViewModel() {

    val clickBack = MutableLiveData<Boolean>()
    val clickShare = MutableLiveData<Boolean>()

    init {
        clickBack.value = false
        clickShare.value = false
    }

    fun onClickBack() {
        clickBack.value = true
        clickShare.value = false
    }

    fun onClickShare() {
        clickBack.value = false
        clickShare.value = true
    }

}
