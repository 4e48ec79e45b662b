/*
 * The settings screen wires ten theme buttons, two switches and a lock-change button. Each theme
 * button gets a listener of a different class, configured by the kind number passed with it.
 * applyTheme stores a style under "Theme" and recreates the activity, which runs onCreate again
 * and rebinds every view. The switch values and the theme all live in the PhotoVaultSharedPref
 * file.
 */
package com.draretec.neoVault.navigationItems

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.collection.ui.ThemeClickListener
import app.player.AddItemClickHandler
import app.player.RemoveItemClickHandler
import app.player.ScrollRemoveClickHandler
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R
import com.draretec.neoVault.security.LockScreenActivity
import elnetia.MultiActionClickListener as BabyBlueThemeClickListener
import elnetia.ClickActionHandler
import app.albums.ClickHandler as LightThemeClickHandler
import app.collection.ui.ActionClickListener as GrayThemeClickListener
import app.player.ClickHandler as DarkThemeClickHandler
import elnetia.ActionClickListener as YellowThemeClickListener

class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // One button per theme, each wired to the shared listener and kind that applies it
        findViewById<View>(R.id.grayTheme).setOnClickListener(GrayThemeClickListener(this, 2))
        findViewById<View>(R.id.pinkTheme).setOnClickListener(ThemeClickListener(this, 1))
        findViewById<View>(R.id.lightTheme).setOnClickListener(LightThemeClickHandler(this, 1))
        findViewById<View>(R.id.darkTheme).setOnClickListener(DarkThemeClickHandler(this, 1))
        findViewById<View>(R.id.maroonTheme).setOnClickListener(AddItemClickHandler(this, 1))
        findViewById<View>(R.id.navyBlueTheme).setOnClickListener(RemoveItemClickHandler(this, 1))
        findViewById<View>(R.id.oliveGreenTheme).setOnClickListener(ScrollRemoveClickHandler(this, 1))
        findViewById<View>(R.id.mintTheme).setOnClickListener(ClickActionHandler(this, 3))
        findViewById<View>(R.id.yellowTheme).setOnClickListener(YellowThemeClickListener(this, 2))
        findViewById<View>(R.id.babyBlueTheme).setOnClickListener(BabyBlueThemeClickListener(this, 0))

        // Both settings read true until stored, as BaseActivity, MainActivity and the lock screen read them
        val sharedPreferences = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE)
        // Each switch is paired with its preference key, so both switches share the same read and
        // store wiring.
        for ((id, key) in listOf(R.id.removeFromRecent to "RemoveFromRecent", R.id.fingerprint to "Fingerprint")) {
            findViewById<CompoundButton>(id).apply {
                // The stored value is set before the listener is attached, so restoring it does
                // not write it straight back.
                isChecked = sharedPreferences.getBoolean(key, true)
                // apply updates the in-memory preferences at once and writes the file in the
                // background.
                setOnCheckedChangeListener { _, checked -> sharedPreferences.edit().putBoolean(key, checked).apply() }
            }
        }

        // The lock screen asks for the current code first, then leads to ChangeLockActivity
        findViewById<View>(R.id.changeLock).setOnClickListener {
            startActivity(Intent(this, LockScreenActivity::class.java).putExtra("changeLock", true))
        }
    }

    // Stores the theme that BaseActivity applies to every screen, and shows it here at once
    fun applyTheme(styleRes: Int) {
        // The in-memory preferences change before recreate runs, so the rebuilt activity already
        // reads the new Theme.
        getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE).edit().putInt("Theme", styleRes).apply()
        // recreate tears the activity down and builds it again, so the new style covers this
        // screen too.
        recreate()
    }

    companion object {
        const val DEFAULT_THEME_INDEX = 0
        const val DEFAULT_MODE = 0
    }
}
