/*
 * Hosts PassengerFragment, built from the launching intent's extras, inside fragment_container.
 */
package com.melrefen.airlines.ui.passenger

import android.os.Bundle
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PassengerActivity : Hilt_PassengerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_passenger)
        super.onCreate(savedInstanceState)
        setStatusBarTransparent()
        // A null bundle means a fresh launch, so the fragment is added exactly once.
        if (savedInstanceState == null) {
            val fragment =
                PassengerFragment.createFragment(intent.extras)

            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        } else {
            // When recreated from saved state, the activity closes instead of restoring its
            // fragment.
            finish()
        }
    }
}
