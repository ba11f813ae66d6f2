/*
 * Dialog owned by the given activity: its texts go into a fresh DialogNativeAdViewModel, and
 * observers copy them, along with the viewmodel's visibility values, onto the views. The observers
 * use the dialog's own lifecycle, so they fire once it is shown. The start button dismisses the
 * dialog and ends the activity along with its task; the end button only dismisses.
 */
package com.garvania.findmobileeasy.ui.dialogs

import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.DialogNativeAdViewModel

/**
 * Asks whether to leave the app. It shows no ad: the ad service is not rebuilt.
 */
class DialogNativeAd(activity: ComponentActivity) : ComponentDialog(activity) {

    init {
        setContentView(R.layout.dialog_native_ad)
        // Built directly, not through ViewModelProvider, so it lives only as long as this dialog.
        val viewModel = DialogNativeAdViewModel(activity.application)
        val btStart = findViewById<Button>(R.id.bt_start)!!
        val btEnd = findViewById<Button>(R.id.bt_end)!!

        viewModel.msg.value = activity.getString(R.string.msg_leave_app)
        viewModel.promptButtonStart.value = activity.getString(R.string.leave)
        viewModel.promptButtonEnd.value = activity.getString(R.string.stay)
        viewModel.msg.observe(this) { findViewById<TextView>(R.id.msg)!!.text = it }
        viewModel.promptButtonStart.observe(this) { btStart.text = it }
        viewModel.promptButtonEnd.observe(this) { btEnd.text = it }
        viewModel.visibilityBtStart.observe(this) { btStart.visibility = it }
        viewModel.visibilityBtEnd.observe(this) { btEnd.visibility = it }
        btStart.setOnClickListener { viewModel.onClickStart() }
        btEnd.setOnClickListener { viewModel.onClickEnd() }
        viewModel.clickStart.observe(this) {
            if (it) {
                dismiss()
                // finishAffinity also finishes the activities below this one that share its
                // affinity.
                activity.finishAffinity()
            }
        }
        viewModel.clickEnd.observe(this) { if (it) dismiss() }
    }
}
