/*
 * Picks the theme from a saved preference, counts the launch and keeps one screen fragment in the
 * container. The dashboard is added only on a fresh start. After re-creation the fragment manager
 * restores whichever screen was showing, and showing the dashboard again would replace it. Each
 * tap builds a new fragment that replaces the current one, so each visit starts from a fresh
 * fragment.
 */
package deviceinfo.nmd.apps.deviceinfo

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import deviceinfo.nmd.apps.deviceinfo.Util.AppRater
import deviceinfo.nmd.apps.deviceinfo.network.CameraPagerFragment
import deviceinfo.nmd.apps.deviceinfo.network.CpuFragment
import deviceinfo.nmd.apps.deviceinfo.network.HardwareFragment
import deviceinfo.nmd.apps.deviceinfo.network.SensorFragment
import deviceinfo.nmd.apps.deviceinfo.network.SettingsFragment

/**
 * The launcher screen: applies the theme that SettingsFragment saved, counts the launch and shows
 * the dashboard; the bottom navigation swaps in the other four screens.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val theme = getSharedPreferences("pref_theme", Context.MODE_PRIVATE).getString("select_theme", null)
        // setTheme runs before super.onCreate and setContentView because views inflated earlier
        // keep the old theme. A missing value, or anything other than "DARK", gives the light
        // theme.
        setTheme(if (theme == "DARK") R.style.AppThemeDark else R.style.AppThemeLight)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AppRater.trackLaunch(this)
        if (savedInstanceState == null) show(CpuFragment.newInstance())

        findViewById<BottomNavigationView>(R.id.bottom_nav).setOnItemSelectedListener { item ->
            show(when (item.itemId) {
                R.id.nav_hardware -> HardwareFragment.newInstance()
                R.id.nav_sensors -> SensorFragment.newInstance()
                R.id.nav_cameras -> CameraPagerFragment.newInstance()
                R.id.nav_settings -> SettingsFragment.newInstance()
                else -> CpuFragment.newInstance()
            })
            // Returning true accepts the selection, so the bar highlights the tapped item.
            true
        }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
