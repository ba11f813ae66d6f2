/*
 * Computes how far the current time is through the first-search window stored by
 * SearchNumberMapsViewModel. It publishes that as a percent label and a float, next to a fixed GIF
 * URL. The calculation runs once, in init, so the values do not advance while the ViewModel lives.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class SearchingViewModel(application: Application) : AndroidViewModel(application){

    val gif = MutableLiveData<String>()
    private var preferences: SharedPreferences = application.getSharedPreferences("phone-locator-v17", Context.MODE_PRIVATE)
    val progress = MutableLiveData<String>()
    val mutableProgress = MutableLiveData<Float>()

    init {
        gif.value = "https://media1.giphy.com/media/dn0xdgBaNMvByskdgZ/source.gif"
        // Both timestamps default to the current time when the keys are missing.
        val dateInitFirstSearch = preferences.getLong("date-start-first-search", System.currentTimeMillis())
        val dateEndFirstSearch = preferences.getLong("date-end-first-search", System.currentTimeMillis())

        // Percentage of the first search period already elapsed
        val total = dateEndFirstSearch - dateInitFirstSearch
        val current = System.currentTimeMillis() - dateEndFirstSearch

        // Adding 100 turns time relative to the end into elapsed percent. For example, with start
        // 0, end 172800000 and now 86400000, current is -86400000, giving -50 + 100 = 50. Long
        // division truncates, so the result is a whole number.
        val result = (current * 100 / total) + 100

        progress.value = "$result %"
        mutableProgress.value = result.toFloat()
    }
}
