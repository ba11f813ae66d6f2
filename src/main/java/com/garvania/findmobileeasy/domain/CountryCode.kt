package com.garvania.findmobileeasy.domain

/**
 * dialCode holds the leading '+', as the number screen's prefix does.
 */
data class CountryCode(val name: String, val dialCode: String)
