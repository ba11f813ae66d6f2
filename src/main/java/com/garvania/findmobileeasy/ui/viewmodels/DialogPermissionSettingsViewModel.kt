/*
 * Exposes click flags for a permission-settings dialog's next and close buttons. Each handler sets
 * its own flag and clears the other.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class DialogPermissionSettingsViewModel(application: Application) : AndroidViewModel(application) {

    val clickNext = MutableLiveData<Boolean>()
    val clickClose = MutableLiveData<Boolean>()
    /**
     * Unlike the click flags, this gets no value in init, so observers see nothing until it is
     * set.
     */
    var buttonEnablePermission = MutableLiveData<Int>()

    init {
        clickNext.value = false
        clickClose.value = false
    }

    fun onClickNext() {
        clickClose.value = false
        clickNext.value = true
    }

    fun onClickClose() {
        clickNext.value = false
        clickClose.value = true
    }
}
