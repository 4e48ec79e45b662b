/*
 * The screen puts one of two fragments into R.id.fragment, chosen by PurchaseState.purchased when
 * the activity is first created.
 */
package com.draretec.neoVault.navigationItems.gold

import android.os.Bundle
import app.premium.ActiveGoldFragment
import app.premium.GoldFragment
import app.premium.PurchaseState
import com.draretec.neoVault.BaseActivity
import com.draretec.neoVault.R

class GoldActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold)
        // Gold members see their plan, everyone else the purchase cards
        if (savedInstanceState == null) {
            // After a recreation the fragment manager restores the fragment already placed, so
            // replacing it again would discard that state.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, if (PurchaseState.purchased) ActiveGoldFragment() else GoldFragment())
                .commit()
        }
    }
}
