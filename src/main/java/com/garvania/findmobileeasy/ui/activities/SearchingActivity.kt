/*
 * Progress screen: it loads the viewmodel's gif value into a WebView as a URL and shows its
 * progress text, such as "25 %". It has no buttons, so back simply leaves it.
 */
package com.garvania.findmobileeasy.ui.activities

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.SearchingViewModel

class SearchingActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_searching)
        val viewModel = ViewModelProvider(this, AndroidViewModelFactory(application))[SearchingViewModel::class.java]

        viewModel.gif.observe(this) { findViewById<WebView>(R.id.gif)!!.loadUrl(it) }
        viewModel.progress.observe(this) { findViewById<TextView>(R.id.progress)!!.text = it }
    }
}
