/*
 * Holds LiveData for a dialog with a message and two buttons: their labels, their visibility and
 * which of them was clicked.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class DialogNativeAdViewModel(application: Application) : AndroidViewModel(application) {

    val msg = MutableLiveData<String>()
    val promptButtonStart = MutableLiveData<String>()
    val promptButtonEnd = MutableLiveData<String>()
    val clickStart = MutableLiveData<Boolean>()
    val clickEnd = MutableLiveData<Boolean>()
    /**
     * Each holds a View visibility constant for its button.
     */
    val visibilityBtStart = MutableLiveData<Int>()
    val visibilityBtEnd = MutableLiveData<Int>()

    /**
     * Every field starts with a value so bound views never read null, and both buttons start
     * shown.
     */
    init {
        msg.value = ""
        promptButtonStart.value = ""
        promptButtonEnd.value = ""
        clickStart.value = false
        clickEnd.value = false
        visibilityBtStart.value = View.VISIBLE
        visibilityBtEnd.value = View.VISIBLE
    }

    /**
     * Sets clickStart and clears clickEnd, so after either handler runs, at most one button reads
     * as clicked.
     */
    fun onClickStart() {
        clickStart.value = true
        clickEnd.value = false
    }

    /**
     * Does the same as onClickStart for the end button, clearing the start flag.
     */
    fun onClickEnd() {
        clickStart.value = false
        clickEnd.value = true
    }
}
