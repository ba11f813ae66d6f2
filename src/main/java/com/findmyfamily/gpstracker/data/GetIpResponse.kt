/*
 * Gson fills these three fields by name from the lookup's JSON answer.
 */
package com.findmyfamily.gpstracker.data

data class GetIpResponse(val city: String, val countryCode: String, val country: String)
