/*
 * Country code picker: rows come from the viewmodel's adapter, and a chosen CountryCode ends the
 * screen with its dial code as the result, while back ends it with none.
 */
package com.garvania.findmobileeasy.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.ListCountryCodesViewModel

/**
 * Result key that SearchNumberMapsActivity reads back from the picker's answer.
 */
const val EXTRA_DIAL_CODE = "dial-code"

class ListCountryCodesActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_country_codes)
        val viewModel = ViewModelProvider(this)[ListCountryCodesViewModel::class.java]
        val list = findViewById<RecyclerView>(R.id.list)!!

        list.layoutManager = LinearLayoutManager(this)
        list.adapter = viewModel.adapter
        findViewById<Button>(R.id.back)!!.setOnClickListener { viewModel.onClickBack() }
        viewModel.countryCodeSelected.observe(this) {
            // dialCode keeps its '+', so Afghanistan returns "+93" and the caller shows it
            // unchanged.
            setResult(RESULT_OK, Intent().putExtra(EXTRA_DIAL_CODE, it.dialCode))
            finish()
        }
        // With no setResult call the caller gets RESULT_CANCELED and no data, so its prefix stays
        // as it was.
        viewModel.clickBack.observe(this) { if (it) finish() }
        viewModel.loadCountryCodes()
    }
}
