package com.melrefen.airlines.view.shimmer

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.zalnolia.melrefen.R

/**
 * A RecyclerView that can show a skeleton list while its data loads: showShimmer swaps in a
 * [ShimmerAdapter] of demo rows, hideShimmer puts the real adapter back. The real adapter is the
 * last one set that is not the shimmer adapter.
 */
class ShimmerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val shimmerAdapter = ShimmerAdapter().apply {
        setLayoutId(R.layout.shimmer_demo_item)
        setItemCount(DEFAULT_DEMO_CHILD_COUNT)
        setShimmerColor(0xFFEEEEEE.toInt())
        setAlpha(0.4f)
    }

    private var actualAdapter: Adapter<*>? = null

    var isShimmerShowing = false
        private set

    fun setDemoChildCount(count: Int) {
        shimmerAdapter.setItemCount(count)
    }

    fun setDemoLayoutReference(layoutId: Int) {
        shimmerAdapter.setLayoutId(layoutId)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        if (adapter !== shimmerAdapter) {
            actualAdapter = adapter
            // A real adapter set while the skeleton shows waits until hideShimmer.
            if (isShimmerShowing) return
        }
        super.setAdapter(adapter)
    }

    fun showShimmer() {
        isShimmerShowing = true
        super.setAdapter(shimmerAdapter)
    }

    fun hideShimmer() {
        isShimmerShowing = false
        super.setAdapter(actualAdapter)
    }

    companion object {
        const val DEFAULT_DEMO_CHILD_COUNT = 10
    }
}
