/*
 * Robolectric tests drive each screen through clicks and shadows, checking the next started
 * intent, the dialog state and the shown text. A local IP lookup server, started once for the
 * class, answers the search screen's country lookup; its address goes into the ip.api.url property
 * that RetrofitIpFactory reads. Started intents come off the shadow's queue one at a time, so each
 * started() or opened() call consumes one.
 */
package com.garvania.findmobileeasy.ui.activities

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.util.getAreaCode
import com.garvania.findmobileeasy.R
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Robolectric.setupActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import java.net.ServerSocket
import java.net.Socket

// Each feature through its screens; stubs/ipapi's table puts this machine in Spain.
@RunWith(RobolectricTestRunner::class)
class AppTest {

    companion object {
        private lateinit var ipLookup: Process

        @BeforeClass @JvmStatic
        fun startIpLookup() {
            // Port 0 lets the OS choose a free port, and the socket is closed at once so the
            // server can bind it.
            val port = ServerSocket(0).use { it.localPort }
            ipLookup = ProcessBuilder("python3", "stubs/ipapi/server.py", "stubs/ipapi/ranges.csv", "$port").start()
            // RetrofitIpFactory reads this lazily on first use, so it must be set before any
            // screen asks for the IP.
            System.setProperty("ip.api.url", "http://127.0.0.1:$port/")
            // Up to 100 connection tries 50 ms apart, about 5 s; the return inside runCatching
            // leaves startIpLookup on the first connect, and failures are swallowed before the
            // pause.
            repeat(100) { runCatching { return Socket("127.0.0.1", port).close() }; Thread.sleep(50) }
        }

        @AfterClass @JvmStatic
        fun stopIpLookup() = ipLookup.destroy()
    }

    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private val Activity.view get() = window.decorView
    private val Dialog.view get() = window!!.decorView
    /**
     * nextStartedActivity removes the intent it returns, or gives null when none is queued.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity
    private fun Activity.opened() = started()?.component?.className

    /**
     * Runs the tasks queued on the paused main looper, such as LiveData posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(answered: () -> Boolean) {
        // Up to 200 rounds 25 ms apart, about 5 s, idling the looper each time so that answers
        // arriving off the main thread reach the views.
        repeat(200) { idle(); if (answered()) return; Thread.sleep(25) }
        fail("no answer")
    }

    private val location get() = shadowOf(getApplication().getSystemService(LocationManager::class.java))

    @Test
    fun startOpensGpsCheckWhichWithGpsAndPermissionOpensLocationSettingsThenMenu() {
        // Granted before launch, so check_it opens location settings rather than asking.
        shadowOf(getApplication()).grantPermissions(ACCESS_FINE_LOCATION)
        val splash = setupActivity(InitSplashActivity::class.java)
        splash.view.click(R.id.start)
        val screen = buildActivity(GpsAndPermissionValidateActivity::class.java, splash.started()).setup().get()
        assertEquals("Your GPS is enabled", screen.view.text(R.id.msg))
        screen.view.click(R.id.check_it)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, screen.started()!!.action)
        screen.view.click(R.id.next)
        assertEquals(MenuHomeActivity::class.java.name, screen.opened())
    }

    @Test
    fun gpsOffStopsNextAndRefusedPermissionShowsSettingsDialog() {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val screen = setupActivity(GpsAndPermissionValidateActivity::class.java)
        assertEquals("Your GPS is disabled", screen.view.text(R.id.msg))
        screen.view.click(R.id.next)
        screen.view.click(R.id.check_it)
        // Drops one queued start intent, if there is one, so that later checks see only the
        // dialog's.
        screen.started()
        val request = shadowOf(screen).lastRequestedPermission
        // -1 is PERMISSION_DENIED; only the first result is read, so one entry is enough.
        val refuse = { screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1)) }

        refuse()
        getLatestDialog().view.click(R.id.next)
        // Next opens the app details page for this package and closes the dialog.
        assertEquals("package:com.garvania.findmobileeasy", screen.started()!!.dataString)
        assertFalse(getLatestDialog().isShowing)
        refuse()
        getLatestDialog().view.click(R.id.close)
        assertFalse(getLatestDialog().isShowing)
        assertNull(screen.started())
    }

    @Test
    fun menuEntriesOpenTheirScreensAndBackAsksBeforeLeaving() {
        val menu = setupActivity(MenuHomeActivity::class.java)
        // Each click queues one intent and opened() consumes it, so the entries are checked
        // independently.
        mapOf(R.id.current_location to MyPositionMapsActivity::class.java, R.id.country_codes to ListCountryCodesActivity::class.java,
                R.id.locate_number to SearchNumberMapsActivity::class.java, R.id.around_me to ListAroundMeActivity::class.java)
                .forEach { (button, screen) -> menu.view.click(button); assertEquals(screen.name, menu.opened()) }

        menu.onBackPressedDispatcher.onBackPressed()
        assertEquals("Leave the app?", getLatestDialog().view.text(R.id.msg))
        getLatestDialog().view.click(R.id.bt_end)
        assertFalse(getLatestDialog().isShowing || menu.isFinishing)
        menu.onBackPressedDispatcher.onBackPressed()
        getLatestDialog().view.click(R.id.bt_start)
        assertTrue(menu.isFinishing)
    }

    @Test
    fun firstSearchShowsSearchingUntilItEndsThenTheResult() {
        val screen = setupActivity(SearchNumberMapsActivity::class.java)
        // Waits for the IP answer to fill the empty prefix with "+34".
        waitFor { screen.view.text(R.id.extension) == "+34" }
        val number = screen.findViewById<EditText>(R.id.number)!!
        // An empty entry and an eight-digit one each produce their own error.
        for ((typed, error) in mapOf("" to "Enter a telephone number", "61234567" to "The telephone number is incorrect")) {
            number.setText(typed)
            screen.view.click(R.id.search)
            assertEquals(error, number.error.toString())
        }
        // A nine-digit number passes and, as the first search, opens the searching screen.
        number.setText("612345678")
        screen.view.click(R.id.search)
        assertEquals(SearchingActivity::class.java.name, screen.opened())

        // A quarter of the two days has passed.
        val preferences = getApplication().getSharedPreferences("phone-locator-v17", 0)
        // Moves the start 43,200,000 ms (12 hours) back and sets the end 172,800,000 ms (48 hours)
        // after it, so 12 of 48 hours, or 25 %, have gone; the file and key names must match what
        // the app writes.
        val start = preferences.getLong("date-start-first-search", 0) - 43200000
        preferences.edit().putLong("date-start-first-search", start).putLong("date-end-first-search", start + 172800000).commit()
        val menu = setupActivity(MenuHomeActivity::class.java)
        menu.view.click(R.id.locate_number)
        // While the first search runs, locate_number leads to SearchingActivity instead.
        val searching = buildActivity(SearchingActivity::class.java, menu.started()).setup().get()
        // The text reads like "25 %", and a 1.0 tolerance absorbs the time that passes during the
        // test.
        assertEquals(25.0, searching.view.text(R.id.progress).removeSuffix(" %").toDouble(), 1.0)

        // With the end at 0, the menu's button opens the search screen again, carrying the stored
        // number and prefix.
        preferences.edit().putLong("date-end-first-search", 0).commit()
        menu.view.click(R.id.locate_number)
        val restored = buildActivity(SearchNumberMapsActivity::class.java, menu.started()).setup().get()
        // The restored search runs once the IP answer arrives, giving the result line.
        waitFor { restored.view.text(R.id.result) == "+34 612345678: Spain" }
    }

    @Test
    fun pickedCountryCodeBecomesThePrefix() {
        val screen = setupActivity(SearchNumberMapsActivity::class.java)
        screen.view.click(R.id.extension)
        val request = shadowOf(screen).nextStartedActivityForResult
        val list = buildActivity(ListCountryCodesActivity::class.java, request.intent).setup().get()
        idle()
        val row = list.findViewById<RecyclerView>(R.id.list)!!.getChildAt(0)
        assertEquals("Afghanistan+93", row.text(R.id.country_name) + row.text(R.id.extension))
        row.performClick()
        // Hands the picker's result to the search screen's registered callback.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).resultIntent)
        assertEquals("+93", screen.view.text(R.id.extension))
        // "ZZ" has no dial code, so getCountryCodeForRegion gives 0 and getAreaCode returns "".
        assertEquals("", getAreaCode(screen, "ZZ"))
    }

    @Test
    fun myPositionShowsAndSharesTheLastKnownLocation() {
        // This becomes the last known location of provider "gps".
        location.simulateLocation(Location("gps").apply { latitude = 40.5; longitude = -3.25 })
        val screen = setupActivity(MyPositionMapsActivity::class.java)
        assertEquals("40.5,-3.25", screen.view.text(R.id.position))
        screen.view.click(R.id.share)
        // The chooser intent wraps the send intent in EXTRA_INTENT.
        val send = screen.started()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://maps.google.com/?q=40.5,-3.25", send.getStringExtra(Intent.EXTRA_TEXT))
        screen.view.click(R.id.back)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aroundMeListsEveryKindOfPlaceAndSearchesTheTappedOne() {
        val screen = setupActivity(ListAroundMeActivity::class.java)
        idle()
        val list = screen.findViewById<RecyclerView>(R.id.list)!!
        val sites = screen.resources.getStringArray(R.array.around_me).toList()
        // Rows must be TextViews in the order of the around_me array.
        assertEquals(sites, (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        list.getChildAt(1).performClick()
        assertEquals(Uri.parse("geo:0,0?q=" + Uri.encode(sites[1])), screen.started()!!.data)
    }
}
