/*
 * Turns the library's Banner into an auto-playing carousel with a circle indicator and a last-page
 * callback. The constructor sets the indicator, reads the play delay from styled attributes and
 * starts play. It also registers the view as its own page listener, then sets the loop and scroll
 * times. Adapters go through attachAdapter so the indicator styling is applied after setAdapter.
 * Each page selection updates the start position and tells showLastListener whether the last real
 * page is showing.
 */
package com.melrefen.airlines.view.rollviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener

/**
 * 支持自动无限轮播的viewpager
 */
class RollPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Banner<Any, BannerAdapter<Any, out RecyclerView.ViewHolder>>(context, attrs, defStyle),
    OnPageChangeListener {
    @JvmField
    var showLastListener: ShowLastListener? = null

    init {
        setIndicator(CircleIndicator(context))

        initAttrs(context, attrs)

        // This runs after initAttrs, so the 4000 ms value overwrites the delay read from the
        // attribute.
        setLoopTime(4000L)
        setScrollTime(300)
    }

    fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RollPagerView)
        // 播放间隔属性的下标
        val playDelay = typedArray.getInt(9, 0)


        typedArray.recycle()
        setPlayDelay(playDelay)
        addOnPageChangeListener(this)
    }

    /**
     * Always returns true; it does not consult the banner's own loop state.
     */
    fun isLoopEnabled(): Boolean = true
    /**
     * 设置适配器
     *
     * @param adapter 适配器
     */
    fun attachAdapter(
        adapter: BaseBannerAdapter<Any, out RecyclerView.ViewHolder>,
        realClick: Boolean = true
    ): Banner<*, *> {
        super.setAdapter(adapter, realClick)
        initIndicator()
        return this
    }

    override fun setDatas(datas: List<Any>): Banner<*, *> {
        return super.setDatas(datas)
    }

    fun startAutoPlay() {
        start()
    }

    fun stopAutoPlay() {
        stop()
    }

    fun getHintPaddingBottom(): Float {
        return indicatorConfig.margins.bottomMargin.toFloat()
    }

    /**
     * 初始化指示器
     */
    fun initIndicator() {
        setIndicatorWidth(8.dpToPx(), 8.dpToPx())
        setIndicatorNormalColorRes(R.color.home_order_cut_line_2)
        setIndicatorSelectedColorRes(wendu.dsbridge.R.color.pale_red)
        setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, 4.dpToPx()))
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {
        // In infinite-loop mode the adapter holds an extra page before the first real one, so real
        // page 2 maps to start position 3.
        setStartPosition(if (isInfiniteLoop()) position + 1 else position)
        showLastListener?.let {
            // For example, with 5 real pages this fires at position 4. Auto-loop is then switched
            // off, and nothing here turns it back on.
            if (position == realCount - 1) {
                it.onLastPage()
                isAutoLoop(false)
            } else {
                it.onNotLastPage()
            }
        }
    }

    /**
     * toInt truncates, so 4.7 becomes 4; getHintPaddingBottom reads the same margin back.
     */
    fun setHintPaddingBottom(paddingBottom: Float) {
        setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, paddingBottom.toInt()))
    }

    fun setPlayDelay(delay: Int) {
        setLoopTime(delay.toLong())
        // This also starts play, so changing the delay resumes auto-play even after stopAutoPlay.
        startAutoPlay()
    }

    fun setShowLastListener(listener: ShowLastListener?) {
        showLastListener = listener
    }

    interface ShowLastListener {
        fun onLastPage()

        fun onNotLastPage()
    }
}
