/*
 * Hosts passenger selection as a dialog whose content is a two-page ViewPager2: page 0 is
 * ChoosePassengerFragment and page 1 is ChoosePassengerHelpFragment. newFragment writes the
 * arguments, and onCreate reads them back before any page exists, so the adapter can forward
 * startType and availableActivity to page 0. onCreateView inflates the layout and makes the dialog
 * window transparent and edge-to-edge. onViewCreated attaches the adapter, and onActivityCreated
 * sizes the sheet and clears its background. Swiping is disabled, so pages change only through
 * navigateToPage, and back on page 1 returns to page 0 instead of closing the dialog.
 */
package com.melrefen.airlines.ui.passenger

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.zalnolia.apm.R
import com.zalnolia.hnairlib.utils.makeStatusBarTransparent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChoosePassengerContainerFragment : Hilt_ChoosePassengerContainerFragment() {

    /**
     * Assigned in onCreateView; navigateToPage and onDialogBackPressed throw
     * UninitializedPropertyAccessException if they run before that.
     */
    private lateinit var viewPager: ViewPager2
    /**
     * Read by the pager adapter when page 0 is created, so onCreate must set it first.
     */
    private var startType: ChoosePassengerFragment.StartType = ChoosePassengerFragment.StartType.TYPE_NORMAL
    private var availableActivity: AvailableActivity? = null

    companion object {
        private const val ARG_START_TYPE = "arg_start_type"
        private const val ARG_AVAILABLE_ACTIVITY = "arg_available_activity"

        /**
         * Delegates to newFragment, so both factories produce the same arguments.
         */
        @JvmStatic
        fun newInstance(
            startType: ChoosePassengerFragment.StartType,
            availableActivity: AvailableActivity?
        ): ChoosePassengerContainerFragment {
            return newFragment(startType, availableActivity)
        }

        fun newFragment(
            startType: ChoosePassengerFragment.StartType,
            availableActivity: AvailableActivity?
        ): ChoosePassengerContainerFragment {
            val fragment = ChoosePassengerContainerFragment()
            val args = Bundle()
            // Both values are stored as Serializable; a null availableActivity is stored as null
            // and read back as null.
            args.putSerializable(ARG_START_TYPE, startType)
            args.putSerializable(ARG_AVAILABLE_ACTIVITY, availableActivity)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast with the elvis fallback gives TYPE_NORMAL when the key is absent or
            // holds another type.
            startType = it.getSerializable(ARG_START_TYPE) as? ChoosePassengerFragment.StartType
                ?: ChoosePassengerFragment.StartType.TYPE_NORMAL
            availableActivity = it.getSerializable(ARG_AVAILABLE_ACTIVITY) as? AvailableActivity
        }
        // 设置沉浸式底部弹窗主题
        setStyle(STYLE_NO_TITLE, com.zalnolia.melrefen.R.style.ImmersiveBottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.zalnolia.melrefen.R.layout.fragment_choose_passenger_container, container, false)
        viewPager = view.findViewById(com.zalnolia.melrefen.R.id.viewPager)

        // 设置 Dialog 背景为透明
        requireDialog().window?.apply {
            // 设置窗口背景为透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Both branches set FLAG_LAYOUT_NO_LIMITS. On API 30 and above, the window is also
            // laid out behind the system bars, the bars reappear briefly on swipe, and the
            // navigation bar is made transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 (API 30) 及以上版本的处理
                WindowCompat.setDecorFitsSystemWindows(this, false)
                WindowCompat.getInsetsController(this, decorView).apply {
                    systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
                setNavigationBarColor(Color.TRANSPARENT)
                setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            } else {
                // Android 10 (API 29) 及以下版本的处理
                makeStatusBarTransparent(this)
                setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
        }

        // 弹窗显示后将父容器背景设为透明
        requireDialog().setOnShowListener { dialogInterface: DialogInterface ->
            val vg = view.parent as ViewGroup
            // This runs at show time because the inflated view has its dialog container as parent
            // only once the dialog is showing; the cast requires that parent to be a ViewGroup.
            vg.setBackgroundColor(Color.TRANSPARENT)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
    }

    private fun setupViewPager() {
        viewPager.apply {
            isUserInputEnabled = false
            adapter = PassengerPagerAdapter(this@ChoosePassengerContainerFragment)
        }
    }

    // 对外提供切换页面的方法
    fun navigateToPage(position: Int) {
        // ViewPager2 clamps an out-of-range position to the range 0 to 1 of this adapter.
        viewPager.setCurrentItem(position, true)
    }

    override fun onDialogBackPressed(): Boolean {
        return if (viewPager.currentItem == 1) {
            navigateToPage(0)
            true // 消费返回键事件
        } else {
            false // 让对话框正常处理返回键事件
        }
    }

    /**
     * The adapter is an inner class so that createFragment reads the container's current startType
     * and availableActivity; FragmentStateAdapter ties each page's lifecycle to this fragment.
     */
    inner class PassengerPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = 2

        /**
         * ViewPager2 asks only for positions below getItemCount, so the else branch is a guard.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ChoosePassengerFragment.newFragment(
                    startType,
                    availableActivity
                )
                1 -> ChoosePassengerHelpFragment.createFragment()
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRatio(0.85f)
        requireDialog().setCanceledOnTouchOutside(false)
        // The cast requires the dialog to be a BottomSheetDialog. Clearing the background of
        // design_bottom_sheet lets the transparent window show through, and if that view is
        // missing, the safe call skips the step.
        val bottomSheet = (requireDialog() as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
    }
}
