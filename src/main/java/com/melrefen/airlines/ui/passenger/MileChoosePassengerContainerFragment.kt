package com.melrefen.airlines.ui.passenger

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalnolia.apm.R
import com.zalnolia.hnairlib.utils.makeStatusBarTransparent
import dagger.hilt.android.AndroidEntryPoint

/**
 * A bottom sheet dialog fragment that hosts the passenger list fragment and the help fragment
 * in a ViewPager2.
 */
@AndroidEntryPoint
class MileChoosePassengerContainerFragment : Hilt_MileChoosePassengerContainerFragment() {

  private lateinit var viewPager: ViewPager2

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set in onCreate, before the dialog is built, so the style takes effect.
    setStyle(STYLE_NO_TITLE, com.zalnolia.melrefen.R.style.ImmersiveBottomDialog)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view: View = inflater.inflate(com.zalnolia.melrefen.R.layout.fragment_choose_passenger_container, container, false)
    viewPager = view.findViewById(com.zalnolia.melrefen.R.id.viewPager)

    // Transparent window background, with the layout extending under the system bars.
    requireDialog().window?.apply {
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

      // API R and later go edge to edge through WindowCompat, and older versions use
      // StatusBarUtils. Both let the layout extend past the window limits.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(this, false)
        WindowCompat.getInsetsController(this, decorView).systemBarsBehavior = 2
        navigationBarColor = Color.TRANSPARENT
        setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
      } else {
        makeStatusBarTransparent(this)
        setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
      }
    }

    // Clearing the parent container's background once the dialog is shown.
    requireDialog().setOnShowListener { (view.parent as ViewGroup).setBackgroundColor(Color.TRANSPARENT) }

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViewPager()
  }

  /**
   * Configures the ViewPager2 and its adapter so the dialog can swap between the passenger list
   * fragment and the help fragment.
   */
  private fun setupViewPager() {
    // Swiping is disabled, so pages change only through navigateToPage and the back handling
    // below.
    viewPager.isUserInputEnabled = false
    viewPager.adapter = PassengerPagerAdapter(this)
  }

  /**
   * Moves the ViewPager2 to the requested position so the dialog can switch between pages.
   */
  fun navigateToPage(position: Int) {
    // Passing true animates the page change.
    viewPager.setCurrentItem(position, true)
  }

  inner class PassengerPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * There are exactly two pages: 0 is the passenger list and 1 is the help page. Any other
     * position throws in createFragment.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
      return when (position) {
        0 -> MileChoosePassengerFragment()
        1 -> MileChoosePassengerHelpFragment.newInstance()
        else -> throw IllegalArgumentException("Invalid position: $position")
      }
    }
  }

  /**
   * On the help page, back returns to the list and consumes the event. On the list page, it
   * returns false and leaves the event to the caller.
   */
  override fun onDialogBackPressed(): Boolean {
    return when (viewPager.currentItem) {
      1 -> {
        navigateToPage(0)
        true
      }

      else -> false
    }
  }

  /**
   * Runs after the dialog and its views exist, so the bottom sheet view can be found.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupRatio(0.85F)
    // Tapping outside the sheet does not dismiss it.
    requireDialog().setCanceledOnTouchOutside(false)
    val bottomSheet = (requireDialog() as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
    // The sheet container draws no background of its own, keeping the transparent window from the
    // earlier setup.
    bottomSheet?.setBackgroundResource(android.R.color.transparent)
  }

  companion object {
    /**
     * Creates a new instance of the container.
     */
    @JvmStatic
    fun newInstance(): MileChoosePassengerContainerFragment = MileChoosePassengerContainerFragment()
  }
}
