/*
 * Builds a country dial-code list from libphonenumber's supported regions and loads it into the
 * adapter. The clicked entry is published through countryCodeSelected, and back presses through
 * clickBack.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvania.findmobileeasy.domain.CountryCode
import com.garvania.findmobileeasy.ui.adapters.ListCountryCodesRecyclerAdapter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class ListCountryCodesViewModel : ViewModel() {

    val clickBack = MutableLiveData<Boolean>()
    val countryCodeSelected = MutableLiveData<CountryCode>()
    val adapter = ListCountryCodesRecyclerAdapter()

    init {
        clickBack.value = false
        adapter.onItemClick = {
            countryCodeSelected.value = it
        }
    }

    fun loadCountryCodes() {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        // Each region code becomes a CountryCode with the default locale's name for that region
        // and a dial code with a leading plus; for example, US gives +1. The list is sorted by
        // that localized name.
        initData(phoneNumberUtil.supportedRegions
                .map { CountryCode(Locale("", it).displayCountry, "+${phoneNumberUtil.getCountryCodeForRegion(it)}") }
                .sortedBy { it.name })
    }

    fun onClickBack() {
        clickBack.value = true
    }

    /**
     * Replaces the adapter's rows rather than appending, so calling loadCountryCodes again leaves
     * one copy of each entry.
     */
    fun initData(countryCodes: List<CountryCode>) {
        adapter.setItems(countryCodes)
    }
}
