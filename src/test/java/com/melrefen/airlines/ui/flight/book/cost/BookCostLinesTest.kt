package com.melrefen.airlines.ui.flight.book.cost

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The booking form's cost list: a discount line (tagged, or the coupon line) shows its amount as a
 * deduction, a zero deduction shows "/", and an untagged line shows its title and no tag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookCostLinesTest {

    private fun bind(item: BookItem): BookTicketItemBinder.ViewHolder {
        val context = RuntimeEnvironment.getApplication()
        val binder = BookTicketItemBinder()
        val holder = binder.onCreateViewHolder(LayoutInflater.from(context), FrameLayout(context))
        binder.onBindViewHolder(holder, item)
        return holder
    }

    @Test
    fun couponLineIsShownAsDeduction() {
        val holder = bind(BookItem(totalPrice = "50", title = "优惠券"))
        val price = holder.priceView.text.toString()
        assertTrue(price, price.startsWith("-"))
        assertTrue(price, price.filter { it.isDigit() }.startsWith("50"))
        assertEquals(View.GONE, holder.tagView.visibility)
    }

    @Test
    fun zeroDeductionShowsSlash() {
        val holder = bind(BookItem(totalPrice = "0", title = "满减", tag = "活动"))
        assertEquals("/", holder.priceView.text.toString())
        assertEquals(View.VISIBLE, holder.tagView.visibility)
        assertEquals("活动", holder.tagView.text.toString())
    }

    @Test
    fun plainLineShowsTitleAndPrice() {
        val holder = bind(BookItem(totalPrice = "1200", title = "机票价格"))
        assertEquals("机票价格", holder.titleView.text.toString())
        assertTrue(holder.priceView.text.toString().filter { it.isDigit() }.startsWith("1200"))
    }
}
