/*
 * Lists place kinds from the viewmodel's adapter; the viewmodel reports a tapped site through
 * siteSelected, and the activity hands it to a map app as a text search.
 */
package com.garvania.findmobileeasy.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.ListAroundMeViewModel

class ListAroundMeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_around_me)
        // This factory can build viewmodels whose constructor takes the Application.
        val viewModel = ViewModelProvider(this, AndroidViewModelFactory(application))[ListAroundMeViewModel::class.java]
        val list = findViewById<RecyclerView>(R.id.list)!!

        list.layoutManager = LinearLayoutManager(this)
        list.adapter = viewModel.adapter
        viewModel.siteSelected.observe(this) {
            // geo:0,0 with q searches by text, not by coordinates; Uri.encode escapes the name, so
            // "gas station" becomes "gas%20station".
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(it))))
        }
        // Called after the adapter and the observer are in place.
        viewModel.loadData()
    }
}
