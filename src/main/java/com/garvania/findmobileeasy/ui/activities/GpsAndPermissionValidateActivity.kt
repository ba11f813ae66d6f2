/*
 * Shows whether the GPS provider is on, lets the user reach location settings or grant location
 * access, and moves on to MenuHomeActivity. Buttons only call the viewmodel, and the activity acts
 * when the viewmodel's flags turn true. onResume reads the provider again each time the screen
 * returns, so coming back from system settings refreshes gpsEnabled and the message. A refused
 * request shows DialogPermissionSettings, which leads to the app's settings page.
 */
package com.garvania.findmobileeasy.ui.activities

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.dialogs.DialogPermissionSettings
import com.garvania.findmobileeasy.ui.viewmodels.GpsAndPermissionValidateViewModel

class GpsAndPermissionValidateActivity : ComponentActivity() {

    /**
     * lateinit: it is set in onCreate, which runs before onResume and before any click.
     */
    private lateinit var viewModel: GpsAndPermissionValidateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gps_and_permission_validate)
        viewModel = ViewModelProvider(this)[GpsAndPermissionValidateViewModel::class.java]
        val msg = findViewById<TextView>(R.id.msg)!!

        findViewById<Button>(R.id.check_it)!!.setOnClickListener { viewModel.onClickCheckIt() }
        findViewById<Button>(R.id.next)!!.setOnClickListener { viewModel.onClickNext() }
        // msgEnabled carries a string resource id, chosen in onResume.
        viewModel.msgEnabled.observe(this) { msg.setText(it) }
        viewModel.onClickCheckIt.observe(this) {
            if (!it) return@observe
            // Only fine location is checked; once it is granted, the button opens the system
            // location settings instead of asking again.
            if (checkSelfPermission(ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } else {
                requestPermissions(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), 0)
            }
        }
        viewModel.onClickNext.observe(this) {
            if (it) startActivity(Intent(this, MenuHomeActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        val enabled = getSystemService(LocationManager::class.java)!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        viewModel.gpsEnabled.value = enabled
        viewModel.msgEnabled.value = if (enabled) R.string.msg_your_gps_is_enabled else R.string.msg_your_gps_is_disabled
    }

    @Deprecated("Kept for Activity.requestPermissions")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, fine location, counts; an empty array from a cancelled request
        // gives null, which also shows the dialog.
        if (grantResults.firstOrNull() != PERMISSION_GRANTED) DialogPermissionSettings(this).show()
    }
}
