/*
 * Hosts the album list and the navigation drawer, and runs launch-count prompts. onCreate places
 * AlbumListFragment in the frame, reads and increments a stored open counter, and uses its value
 * to decide whether to show the backup dialog, a Play in-app review, or the Gold upsell. Drawer
 * items open other activities or external intents through onNavigationItemSelected. Permission
 * results are forwarded to the attached fragments, and the back key can remove the task from
 * recents depending on a stored flag.
 */
package com.draretec.neoVault.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.transition.Slide
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R
import com.draretec.neoVault.backupRestore.GoogleDriveActivity
import com.draretec.neoVault.navigationItems.SettingsActivity
import com.draretec.neoVault.navigationItems.gold.GoldActivity
import com.draretec.neoVault.navigationItems.howItWorks.HowItWorksActivity
import app.backup.BackupRestoreDialog
import app.premium.GoldDialog
import app.premium.PurchaseState
import review.ReviewHelper
import app.albums.AlbumListFragment

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Each item starts an activity or an intent and then closes the drawer. Returning false tells
     * NavigationView not to mark the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        supportFragmentManager.beginTransaction()

        when (item.itemId) {

            R.id.nav_backup_restore -> {
                val intent = Intent(this, GoogleDriveActivity::class.java)
                startActivity(intent)
            }

            R.id.nav_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
            }

            R.id.nav_gold -> {
                val intent = Intent(this, GoldActivity::class.java)
                startActivity(intent)
            }

            R.id.nav_how_it_works -> {
                val intent = Intent(this, HowItWorksActivity::class.java)
                startActivity(intent)
            }

            R.id.nav_support -> {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:support@app.example")
                startActivity(Intent.createChooser(intent, "Help & Support"))
            }

            // Tries the Play Store app scheme first. If no app handles it,
            // ActivityNotFoundException falls through to the web store page, and any other failure
            // shows a toast.
            R.id.nav_rate_us -> {

                try {
                    ignoreStop = true
                    val appPackageName = packageName
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$appPackageName")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                            )
                        )
                    }

                } catch (e: Exception) {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                }
            }

            // An analytics "share" event is logged before the chooser opens, so it is recorded
            // even when the user cancels the share.
            R.id.nav_share -> {
                try {
                    val bundle = Bundle()
                    bundle.putString("item_id", "appShare")
                    bundle.putString("content_type", "button")
                    Firebase.analytics.logEvent("share", bundle)

                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))

                    val shareMessage =
                        "Check out Neo Vault! The most secure vault to protect your files\n\nhttps://play.google.com/store/apps/details?id=" + packageName

                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    startActivity(Intent.createChooser(intent, "How do you want to share"))

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
            }

        }
        // Any exception from closing the drawer is swallowed, so a missing drawer view cannot
        // crash navigation.
        try {
            findViewById<DrawerLayout>(R.id.drawer).closeDrawer(Gravity.LEFT)
        } catch (e: Exception) {
        }
        return false
    }


    /**
     * RemoveFromRecent defaults to true when unset, so back finishes the whole task and removes it
     * from recents unless the flag was stored as false.
     */
    override fun onBackPressed() {

        val sharedPreferences = getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE)

        val editor = sharedPreferences.edit()
        val removeFromRecentApps = sharedPreferences.getBoolean("RemoveFromRecent", true)

        if (removeFromRecentApps) {
            finishAndRemoveTask()
        } else
            super.onBackPressed()
    }

    /**
     * Passes the result to every fragment currently attached to the support fragment manager.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.fragments.forEach { f ->
            f.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)


        // The album list slides in from the start edge over 150 ms.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, AlbumListFragment().apply {
                enterTransition = Slide(Gravity.START).setDuration(150L)
            })
            .commit()


        var noOfTimesOpened = 0

        getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE)
            .apply {
                edit()
                // A missing key reads as -1, so the first launch stores 0, the second stores 1,
                // and the third is the first launch to read 1.
                noOfTimesOpened = getInt("NumberOfOpens", -1)
            }


        // A stored count of 1, meaning the third launch, shows the backup and restore dialog once.
        if (noOfTimesOpened == 1) {
            BackupRestoreDialog(this)
        }


        // The > 1 guard matters because 0 % 16 == 0 would otherwise fire on the second launch.
        // Reviews are requested at counts 7, 16, 32, 48 and so on.
        if (noOfTimesOpened > 1 && (noOfTimesOpened == 7 || noOfTimesOpened % 16 == 0)) {
            val reviewHelper = ReviewHelper(this)
            try {
                val reviewManager = ReviewManagerFactory.create(this)
                reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        reviewManager.launchReviewFlow(reviewHelper.activity, task.result)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // `&&` binds tighter than `||`, so this means 5, or any multiple of 10 above 1.
        // Unpurchased users see the Gold dialog at counts 5, 10, 20, 30 and so on.
        if (!PurchaseState.purchased && (noOfTimesOpened == 5 || (noOfTimesOpened > 1) && noOfTimesOpened % 10 == 0))
            GoldDialog(false, this)


        getSharedPreferences("PhotoVaultSharedPref", Context.MODE_PRIVATE)
            .apply {
                // The increment is written after all the checks, so every check above sees the
                // count from before this launch.
                edit().putInt("NumberOfOpens", noOfTimesOpened + 1).apply()
            }


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        title = ""

        val layout: DrawerLayout = findViewById(R.id.drawer)

        // Links the toolbar's hamburger button to the drawer, and syncState sets the icon to match
        // the drawer's current state.
        ActionBarDrawerToggle(
            this, layout, toolbar, R.string.open, R.string.close
        ).apply {
            layout.addDrawerListener(this)
            syncState()
        }

        findViewById<NavigationView>(R.id.navigationView).run {
            setNavigationItemSelectedListener(this@MainActivity)
            // Clearing the tint list keeps each menu icon in its own colours.
            itemIconTintList = null
        }
    }
}
