/*
 * Carries the single site string for one around-me row, set again by bind whenever the row is
 * reused.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ItemAroundMeViewModel : ViewModel() {
    val site = MutableLiveData<String>()

    fun bind(pSite: String) {
        site.value = pSite
    }
}
