/*
 * Prints the texts of the launch screen's views, walking the view tree depth first from the
 * content root.
 */
package com.garvania.findmobileeasy.ui.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The README's start command: launches the launcher activity and prints its screen.
@RunWith(RobolectricTestRunner::class)
class StartExample {

    /**
     * Every leaf must be a TextView; any other leaf fails the cast.
     */
    private fun show(view: View): Unit = if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
            else println((view as TextView).text)

    @Test
    fun start() = show(Robolectric.setupActivity(InitSplashActivity::class.java).findViewById(android.R.id.content)!!)
}
