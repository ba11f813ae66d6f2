/*
 * Launch screen: the start button goes through InitSplashViewModel, and a true onClickStart flag
 * opens GpsAndPermissionValidateActivity.
 */
package com.garvania.findmobileeasy.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.InitSplashViewModel

class InitSplashActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_splash)
        val viewModel = ViewModelProvider(this)[InitSplashViewModel::class.java]

        findViewById<Button>(R.id.start)!!.setOnClickListener { viewModel.onClickStart() }
        viewModel.onClickStart.observe(this) {
            // A false value opens nothing, and this screen is not finished, so back returns to it.
            if (it) startActivity(Intent(this, GpsAndPermissionValidateActivity::class.java))
        }
    }
}
