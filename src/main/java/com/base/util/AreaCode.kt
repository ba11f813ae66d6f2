package com.base.util

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * The dial code, without '+', of an ISO country code such as "ES"; "" for none.
 */
fun getAreaCode(context: Context, countryCode: String): String {
    val code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode.uppercase())
    return if (code == 0) "" else code.toString()
}
