/*
 * Hosts a PassengerFragment in fragment_container and gives it the launching intent's extras as
 * arguments, or an empty Bundle when the intent has none.
 */
package com.melrefen.airlines.business.passenger

import android.os.Bundle
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.base.BaseActivity

class PassengerActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    setContentView(R.layout.activity_passenger)
    super.onCreate(savedInstanceState)

    // Added only on first creation; after recreation the fragment manager restores the existing
    // fragment, so adding again would stack a second one.
    if (savedInstanceState == null) {
      val extras = intent.extras
      val fragment = PassengerFragment()
      fragment.arguments = extras ?: Bundle()
      supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
    }
  }
}
