/*
 * Owns the around-me adapter and fills it from the around_me string array resource in loadData. It
 * publishes the clicked string through siteSelected.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.adapters.ListAroundMeRecyclerAdapter

class ListAroundMeViewModel(application: Application) : AndroidViewModel(application) {

    val clickBack = MutableLiveData<Boolean>()
    val siteSelected = MutableLiveData<String>()
    val adapter = ListAroundMeRecyclerAdapter()

    init {
        clickBack.value = false
        // The callback is wired in init, before any row exists, because the adapter's click
        // listener unwraps it with !!.
        adapter.onItemClick = {
            siteSelected.value = it
        }
    }

    fun loadData() {
        adapter.setItems(getApplication<Application>().resources.getStringArray(R.array.around_me))
    }
}
