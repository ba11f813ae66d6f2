/*
 * Main menu: each button tells MenuHomeViewModel, and the matching LiveData flag opens a screen
 * when it is true. showFirstLoading opens SearchingActivity with no click of its own.
 * Locate-number passes the viewmodel's stored number and prefix to the search screen. Back is
 * taken over to ask before leaving.
 */
package com.garvania.findmobileeasy.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.dialogs.DialogNativeAd
import com.garvania.findmobileeasy.ui.viewmodels.MenuHomeViewModel

class MenuHomeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_home)
        val viewModel = ViewModelProvider(this, AndroidViewModelFactory(application))[MenuHomeViewModel::class.java]

        findViewById<Button>(R.id.current_location)!!.setOnClickListener { viewModel.onClickCurrentLocation() }
        findViewById<Button>(R.id.country_codes)!!.setOnClickListener { viewModel.onClickCountryCodes() }
        findViewById<Button>(R.id.locate_number)!!.setOnClickListener { viewModel.onClickLocateNumber() }
        findViewById<Button>(R.id.around_me)!!.setOnClickListener { viewModel.onClickAroundMe() }
        opens(viewModel.clickCurrentLocation, MyPositionMapsActivity::class.java)
        opens(viewModel.clickCountryCodes, ListCountryCodesActivity::class.java)
        opens(viewModel.clickAroundMe, ListAroundMeActivity::class.java)
        // Not tied to a button: whenever the viewmodel sets this flag to true, the searching
        // screen opens.
        opens(viewModel.showFirstLoading, SearchingActivity::class.java)
        viewModel.clickLocateNumber.observe(this) {
            // Either extra may be null; SearchNumberMapsActivity then starts with an empty number
            // and no prefix.
            if (it) startActivity(Intent(this, SearchNumberMapsActivity::class.java)
                    .putExtra(EXTRA_NUMBER, viewModel.numberLocalized)
                    .putExtra(EXTRA_EXTENSION, viewModel.extensionLocalized))
        }
        // Enabled from the start, so back never finishes the menu directly; only the dialog's
        // leave button does.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = DialogNativeAd(this@MenuHomeActivity).show()
        })
    }

    /**
     * Shared wiring: a true flag starts the screen, and false does nothing.
     */
    private fun opens(flag: LiveData<Boolean>, screen: Class<*>) {
        flag.observe(this) { if (it) startActivity(Intent(this, screen)) }
    }
}
