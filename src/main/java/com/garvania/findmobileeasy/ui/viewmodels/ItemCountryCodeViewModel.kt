/*
 * Splits one CountryCode into the two strings a country row shows: the dial code as extension and
 * the name as countryName.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvania.findmobileeasy.domain.CountryCode

class ItemCountryCodeViewModel : ViewModel() {

    val extension = MutableLiveData<String>()
    val countryName = MutableLiveData<String>()

    fun bind(countryCode: CountryCode) {
        extension.value = countryCode.dialCode
        countryName.value = countryCode.name
    }
}
