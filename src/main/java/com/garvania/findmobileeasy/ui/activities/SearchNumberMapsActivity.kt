/*
 * Phone number search: the user picks a prefix from ListCountryCodesActivity and types a number,
 * and the viewmodel validates it and decides whether to show SearchingActivity or a result. Values
 * come from the menu's extras, the picker's result and the EditText, and all of them land in the
 * viewmodel's telephone and telephoneExtension. The result line joins the prefix, the number and
 * the viewmodel's country.
 */
package com.garvania.findmobileeasy.ui.activities

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.SearchNumberMapsViewModel

/**
 * Keys shared with MenuHomeActivity, which fills them.
 */
const val EXTRA_NUMBER = "number-localized"
const val EXTRA_EXTENSION = "extension-localized"

class SearchNumberMapsActivity : ComponentActivity() {

    private lateinit var viewModel: SearchNumberMapsViewModel

    /**
     * Registered as a field, before the activity starts, as the result API requires; a cancelled
     * pick has no data and leaves the prefix alone.
     */
    private val pickCountryCode = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.data?.getStringExtra(EXTRA_DIAL_CODE)?.let { code -> viewModel.telephoneExtension.value = code }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_number_maps)
        viewModel = ViewModelProvider(this, AndroidViewModelFactory(application))[SearchNumberMapsViewModel::class.java]
        // Set before the IP answer, which fills only an empty prefix and searches with a restored one.
        viewModel.telephoneExtension.value = intent.getStringExtra(EXTRA_EXTENSION)
        // A missing extra gives an empty number.
        viewModel.telephone = intent.getStringExtra(EXTRA_NUMBER) ?: ""
        val extension = findViewById<Button>(R.id.extension)!!
        val number = findViewById<EditText>(R.id.number)!!
        val result = findViewById<TextView>(R.id.result)!!

        number.setText(viewModel.telephone)
        extension.setOnClickListener { viewModel.onClickExtension() }
        findViewById<Button>(R.id.search)!!.setOnClickListener {
            // Copied first so that the viewmodel validates what was typed, not the old value.
            viewModel.telephone = number.text.toString()
            viewModel.onClickSearch()
        }
        viewModel.telephoneExtension.observe(this) { extension.text = it }
        // -1 means no error and clears the field's error; any other value is a string resource id.
        viewModel.telephoneError.observe(this) { number.error = if (it == -1) null else getString(it) }
        viewModel.flagCountry.observe(this) { findViewById<WebView>(R.id.flag)!!.loadUrl(it) }
        viewModel.showFirstLoading.observe(this) {
            if (it) startActivity(Intent(this, SearchingActivity::class.java))
        }
        viewModel.clickExtension.observe(this) {
            if (it) pickCountryCode.launch(Intent(this, ListCountryCodesActivity::class.java))
        }
        viewModel.clickSearch.observe(this) {
            // For example, "+34", "612345678" and Spain give "+34 612345678: Spain".
            if (it) result.text = getString(R.string.msg_result,
                    viewModel.telephoneExtension.value, viewModel.telephone, viewModel.country)
        }
    }
}
