/*
 * Shows the device's last known position as "latitude,longitude" and shares it as a map link
 * through the system chooser. The position is read once in onCreate, so it does not change while
 * the screen is open. Back only finishes the screen.
 */
package com.garvania.findmobileeasy.ui.activities

import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.MyPositionMapsViewModel

class MyPositionMapsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_position_maps)
        val viewModel = ViewModelProvider(this)[MyPositionMapsViewModel::class.java]
        val locationManager = getSystemService(LocationManager::class.java)!!
        // Only enabled providers are asked, in the manager's order, and the first with a cached
        // fix wins; for example, 40.5 and -3.25 give "40.5,-3.25".
        val position = locationManager.getProviders(true)
                .firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
                ?.let { "${it.latitude},${it.longitude}" }

        findViewById<TextView>(R.id.position)!!.text = position ?: getString(R.string.msg_position_unknown)
        findViewById<Button>(R.id.share)!!.setOnClickListener { viewModel.onClickShare() }
        findViewById<Button>(R.id.back)!!.setOnClickListener { viewModel.onClickBack() }
        viewModel.clickShare.observe(this) {
            // With no known position, share does nothing.
            if (it && position != null) {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, "https://maps.google.com/?q=$position")
                startActivity(Intent.createChooser(send, null))
            }
        }
        viewModel.clickBack.observe(this) { if (it) finish() }
    }
}
