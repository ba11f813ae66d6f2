/*
 * Shown after location access is refused: next opens this app's system details page, where
 * permissions can be changed, and close just dismisses. Its viewmodel lives only as long as the
 * dialog.
 */
package com.garvania.findmobileeasy.ui.dialogs

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.DialogPermissionSettingsViewModel

class DialogPermissionSettings(activity: ComponentActivity) : ComponentDialog(activity) {

    init {
        setContentView(R.layout.dialog_permission_settings)
        val viewModel = DialogPermissionSettingsViewModel(activity.application)

        findViewById<Button>(R.id.next)!!.setOnClickListener { viewModel.onClickNext() }
        findViewById<Button>(R.id.close)!!.setOnClickListener { viewModel.onClickClose() }
        viewModel.clickNext.observe(this) {
            if (it) {
                // Uri.fromParts gives "package:" plus the package name, which the settings screen
                // needs to pick this app.
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)))
                dismiss()
            }
        }
        viewModel.clickClose.observe(this) { if (it) dismiss() }
    }
}
