/*
 * Backs the phone-number search screen. On creation it requests the device's IP-based location.
 * When that arrives, it stores the country name and fills the dialing-code LiveData with a
 * "+"-prefixed area code, or a hint string, plus a flag image URL. The screen writes telephone and
 * calls onClickSearch. That validates the length, records the number and a two-day start/end
 * window on the first qualifying search, then signals either clickSearch or showFirstLoading.
 */
package com.garvania.findmobileeasy.ui.viewmodels

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.base.util.getAreaCode
import com.findmyfamily.gpstracker.data.ApiIp
import com.findmyfamily.gpstracker.data.GetIpResponse
import com.findmyfamily.gpstracker.data.RetrofitIpFactory
import com.garvania.findmobileeasy.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

const val TAG = "SearchNumberMapsVM"

class SearchNumberMapsViewModel(application: Application): AndroidViewModel(application){

    val clickSearch = MutableLiveData<Boolean>()
    var telephone: String = ""
    val telephoneError: MutableLiveData<Int> = MutableLiveData()
    var clickExtension = MutableLiveData<Boolean>()
    val telephoneExtension = MutableLiveData<String>()
    val flagCountry = MutableLiveData<String>()
    var country: String = ""
    val showFirstLoading = MutableLiveData<Boolean>()
    /**
     * Same preferences file that SearchingViewModel reads, so the timestamps written in
     * onClickSearch drive its progress value.
     */
    private var preferences: SharedPreferences = application.getSharedPreferences("phone-locator-v17", Context.MODE_PRIVATE)

    private val compositeDisposable = CompositeDisposable()
    private val service = RetrofitIpFactory.getInstance().create(ApiIp::class.java)

    init {
        clickExtension.value = false
        clickSearch.value = false
        // The IP request starts as soon as the ViewModel is built. Results are observed on the
        // main thread, which setting LiveData.value in onGetIpResponse requires.
        compositeDisposable.add(service.getIp().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {getIpResponse -> onGetIpResponse(getIpResponse)},
                        {throwable -> onGetIpError(throwable)}
                ))
    }

    override fun onCleared() {
        // Disposing here stops a late IP response from updating LiveData after the screen is gone.
        compositeDisposable.clear()
    }

    private fun onGetIpError(throwable: Throwable?){
        Log.e(TAG, "getIp() error : ${throwable!!.message}")
    }

    private fun onGetIpResponse(response: GetIpResponse?){
        response?.let {
            Log.d(TAG, "City: ${it.city} Code: ${it.countryCode}")
            country = it.country
            // When the lookup yields an empty code, the hint string is used instead, so the
            // extension field is never left blank.
            var extension = getAreaCode(getApplication(), it.countryCode)
            if (extension.isEmpty()){
                extension = getApplication<Application>().getString(R.string.hint_extension)
            }
            Log.d(TAG, extension)
            // An extension already present is kept rather than overwritten. In that case the
            // arrival of the IP result triggers the search instead.
            if (telephoneExtension.value.isNullOrEmpty()){
                telephoneExtension.value = "+${extension}"
            }else{
                clickSearch.value = true
            }
            flagCountry.value = "https://www.countryflags.io/${it.countryCode}/flat/24.png"
        } ?: Log.d(TAG, "it (getIpResponse) is null")
    }

    fun onClickExtension(){
        clickExtension.value = true
    }

    fun onClickSearch(){
        clickExtension.value = false
        // Reset to -1 first so a previous error resource is replaced even when the number passes
        // validation.
        telephoneError.value = -1
        // Empty gives the empty-number error, 1 to 8 characters (e.g. "12345678") gives the
        // incorrect-number error, and 9 or more proceeds.
        if (telephone.length > 0){
            if (telephone.length < 9){
                telephoneError.value = R.string.msg_error_telephone_incorrect
            } else {

                // Runs only once per installation's preferences. Each value is committed
                // synchronously, in order, before the flag is checked below.
                if (!preferences.contains("first-search")){
                    preferences.edit().putString("extension-localized", telephoneExtension.value ?: "").commit()
                    preferences.edit().putString("number-localized", telephone).commit()
                    preferences.edit().putBoolean("first-search", true).commit()

                    preferences.edit().putLong("date-start-first-search", System.currentTimeMillis()).commit()

                    // The first search ends two days after it started
                    preferences.edit().putLong("date-end-first-search", System.currentTimeMillis() + 172800000).commit()
                }

                // The stored flag decides the branch: a true value shows the first-loading state,
                // and only a false one sets clickSearch.
                if (!preferences.getBoolean("first-search", false)) {
                    clickSearch.value = true
                }else{
                    showFirstLoading.value = true
                }
            }
        }else{
            telephoneError.value = R.string.msg_error_telphone_empty
        }
    }

}
