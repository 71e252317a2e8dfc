/*
 * Binds one home-floor cell that holds a zone entry, a short-video icon and a flash-sale ticker,
 * each filled from the CmsInfo parts of a FloorLiveState and opened through DeepLinkUtil on click.
 * onBindViewHolder fills each part that is present, and bindFlashSale either starts or stops the
 * ticker. The ticker's text list, timer, task, driven flipper and current index are fields of the
 * binder, not of a holder, so every holder shares them and one timer runs at a time. Each holder
 * keeps its last flash-sale info so an attach listener can restart the ticker when the flipper
 * returns to the window.
 */
package com.melrefen.airlines.ui.home.floor

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.melrefen.airlines.base.utils.parseColorOrDefault
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.CmsInfo
import java.util.Timer
import java.util.TimerTask
import wendu.dsbridge.R

class FloorLiveBinder :
    ItemViewBinder<FloorLiveState, FloorLiveBinder.ViewHolder>() {

    /**
     * FloorLiveState is a data class, so the id comes from all four fields and two equal states
     * share an id.
     */
    override fun getItemId(item: FloorLiveState): Long {
        return item.hashCode().toLong()
    }

    /**
     * Looks up the cell's views once per inflated layout; flashSaleInfo remembers the last
     * flash-sale data bound here so the attach listener can rebind it.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adapter = MultiTypeAdapter()
        val bgIcon: ImageView = view.findViewById(com.zalnolia.melrefen.R.id.ivIconBg)
        val gifIcon: ShapeableImageView = view.findViewById(com.zalnolia.melrefen.R.id.ivIconGif)
        val zoneType: TextView = view.findViewById(com.zalnolia.melrefen.R.id.tvZoneType)
        val flashSaleBg: ImageView = view.findViewById(com.zalnolia.melrefen.R.id.ivFlashSaleBg)
        val upView: ViewFlipper = view.findViewById(com.zalnolia.melrefen.R.id.upView)
        val floorLiveLayout: ConstraintLayout = view.findViewById(com.zalnolia.melrefen.R.id.clFloorLive)
        val flipperView: LinearLayout = view.findViewById(com.zalnolia.melrefen.R.id.llFlipperView)
        var flashSaleInfo: CmsInfo? = null
    }

    /**
     * Zone and video are bound only when present, leaving earlier views untouched otherwise, while
     * the flash sale is always bound so that a null value hides it and stops the ticker.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: FloorLiveState) {
        //专区入口
        item.zoned?.let { bindZone(holder, it, item) }
        //短视频
        item.video?.let { bindGifIcon(holder, it) }
        //限时特卖
        bindFlashSale(holder, item.flashSale)
    }

    private fun bindFlashSale(holder: ViewHolder, info: CmsInfo?) {
        // Stored even when null, so a later reattach rebinds the current state rather than an
        // older one.
        holder.flashSaleInfo = info
        if (info != null) {
            // The text list is shared by all holders, so any running ticker is stopped before the
            // list is replaced.
            stopFlashSaleTimer()
            parseFlashSaleTexts(info.flashSaleTexts)
            startFlashSaleTimerTask(
                holder.upView,
                holder.upView.context,
                info.flashSaleFontColor
            )

            Glide.with(holder.flashSaleBg)
                .load(info.flashSaleImage)
                .placeholder(R.drawable.placeholder_loading_big)
                .into(holder.flashSaleBg)

            holder.flashSaleBg.setOnClickListener { openFlashSaleLink(info, holder) }
            holder.flashSaleBg.visibility = View.VISIBLE
            holder.flipperView.visibility = View.VISIBLE
        } else {
            stopFlashSaleTimer()
            holder.flashSaleBg.visibility = View.GONE
            holder.flipperView.visibility = View.GONE
        }
    }

    private fun bindZone(holder: ViewHolder, it: CmsInfo, item: FloorLiveState) {
        Glide.with(holder.bgIcon)
            .load(it.zoneBGImg)
            .placeholder(R.drawable.placeholder_loading_big)
            .into(holder.bgIcon)


        // A live zone shows liveBtn, otherwise zoneBtn; gotoLiveFontColor sets the text colour,
        // with white passed as the default.
        holder.zoneType.text =
            if (item.isLiving) {
                it.liveBtn
            } else {
                it.zoneBtn
            }
        holder.zoneType.setTextColor(
            parseColorOrDefault(
                it.gotoLiveFontColor,
                holder.itemView.context.getColor(R.color.white)
            )
        )
        // Opens item.zoned, which is the same info bound in this method.
        holder.zoneType.setOnClickListener { openLiveLink(item, holder) }
    }

    private fun bindGifIcon(
        holder: ViewHolder,
        info: CmsInfo,
    ) {
        Glide.with(holder.gifIcon)
            .load(info.gifLink)
            .placeholder(R.drawable.placeholder_loading_big)
            .into(holder.gifIcon)

        // The background icon's click goes to the video's link, so it is set only when a video is
        // present.
        holder.bgIcon.setOnClickListener { openInfoLink(info, holder) }
        val backgroundColor =
            parseColorOrDefault(
                info.zoneTitleColor,
                holder.itemView.context.getColor(R.color.color_app_red)
            )
        // The stroke around the gif uses zoneTitleColor, with the app red passed as the default.
        holder.gifIcon.strokeColor =
            ColorStateList.valueOf(backgroundColor)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val view = inflater.inflate(
            com.zalnolia.melrefen.R.layout.floor_live, parent, false
        )
        val holder = ViewHolder(view)
        // On attach, restarts the ticker for this holder when no timer exists. On detach, it stops
        // the timer only if this flipper is the one being driven, so detaching another cell leaves
        // a running ticker alone.
        holder.upView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (flashSaleTimer == null) bindFlashSale(holder, holder.flashSaleInfo)
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (v === flashSaleFlipper) stopFlashSaleTimer()
            }
        })
        return holder
    }

    /**
     * 跳转介绍链接
     */
    private fun openInfoLink(info: CmsInfo, holder: ViewHolder) {
        DeepLinkUtil.handleCmsClick(info, holder.itemView.context)
    }

    /**
     * 跳转直播链接
     */
    private fun openLiveLink(item: FloorLiveState, holder: ViewHolder) {
        DeepLinkUtil.handleCmsClick(item.zoned, holder.itemView.context)
    }

    /**
     * Ticker state shared by all holders; stopFlashSaleTimer clears the timer, task and flipper
     * but keeps the texts and index.
     */
    private var flashSaleTexts = mutableListOf<String>()
    private var flashSaleTimer: Timer? = null
    private var flashSaleTimerTask: TimerTask? = null
    private var flashSaleFlipper: ViewFlipper? = null
    /**
     * Index into flashSaleTexts of the text last added to the flipper. It is not reset when the
     * list changes; showFlashSaleItem wraps it to 0 when it runs past the end.
     */
    private var currentFlashSaleIndex = 0

    /**
     * Splits on underscores and drops empty pieces, so "a__b_" yields ["a", "b"]; null or empty
     * input gives an empty list.
     */
    private fun parseFlashSaleTexts(flashSaleText: String?) {
        if (flashSaleText.isNullOrEmpty()) {
            flashSaleTexts = mutableListOf()
            return
        }
        flashSaleTexts = flashSaleText.split("_").filter { it.isNotEmpty() }.toMutableList()
    }

    /**
     * Adds the next text as a new child, then flips to it with bottom-to-top slide animations.
     */
    private fun showNextFlashSale(
        flipper: ViewFlipper,
        context: Context,
        flashSaleFontColor: String?
    ) {
        showFlashSaleItem(
            flipper,
            currentFlashSaleIndex,
            currentFlashSaleIndex + 1,
            context,
            flashSaleFontColor
        )
        flipper.setInAnimation(
            context,
            com.zalnolia.melrefen.R.anim.ticket_home_notice_in_bottom_top
        )
        flipper.setOutAnimation(
            context,
            com.zalnolia.melrefen.R.anim.ticket_home_notice_out_top_bottom
        )
        flipper.showNext()
    }

    /**
     * Inflates one text view from flashSaleTexts and appends it to the flipper, keeping at most
     * two children so showNext moves from the old text to the new one. An empty list clears the
     * flipper and stops the timer. Any exception thrown here is caught and ignored.
     */
    private fun showFlashSaleItem(
        flipper: ViewFlipper,
        fromIndex: Int,
        toIndex: Int,
        context: Context,
        flashSaleFontColor: String?
    ) {
        try {
            if (flashSaleTexts.isEmpty()) {
                flipper.removeAllViews()
                stopFlashSaleTimer()
                return
            }

            val item = LayoutInflater.from(context)
                .inflate(com.zalnolia.melrefen.R.layout.floor_live_flash_sale_item, null)
            val nameText = item.findViewById<TextView>(io.dcloud.base.R.id.tv_name)
            nameText.setTextColor(
                parseColorOrDefault(
                    flashSaleFontColor,
                    context.getColor(R.color.white)
                )
            )

            // Wraps forward past the last index to 0: with three texts and fromIndex 2, toIndex 3
            // exceeds 2, so index 0 is shown.
            val realToIndex = if (fromIndex < toIndex && toIndex > flashSaleTexts.size - 1) {
                0
            } else if (fromIndex > toIndex && toIndex < 0) {
                flashSaleTexts.size - 1
            } else {
                toIndex
            }

            flashSaleTexts.getOrNull(realToIndex)?.let {
                nameText.text = it

                // With two children, dropping the oldest before adding keeps the count at two.
                if (flipper.childCount > 1) {
                    flipper.removeViewAt(0)
                }

                flipper.addView(item, flipper.childCount)
                // The index moves only when a text was actually shown.
                currentFlashSaleIndex = realToIndex
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing when there are no texts. A single text is shown once with no timer; two or more
     * start a Timer that fires at once and then every 3000 ms.
     */
    private fun startFlashSaleTimerTask(
        flipper: ViewFlipper,
        context: Context,
        flashSaleFontColor: String?
    ) {
        if (flashSaleTexts.isEmpty()) return

        // Cancels any previous timer so that only one schedule runs.
        flashSaleTimer?.cancel()
        flashSaleTimerTask?.cancel()

        if (flashSaleTexts.size == 1) {
            showFlashSaleItem(
                flipper,
                currentFlashSaleIndex,
                currentFlashSaleIndex + 1,
                context,
                flashSaleFontColor
            )
        } else {
            flashSaleTimer = Timer()
            // Remembered so the detach listener can tell which flipper owns the timer.
            flashSaleFlipper = flipper
            val task = object : TimerTask() {
                override fun run() {
                    // A TimerTask runs on the timer's background thread, so the view change is
                    // posted to the flipper's UI thread.
                    flipper.post {
                        showNextFlashSale(flipper, context, flashSaleFontColor)
                    }
                }
            }
            flashSaleTimerTask = task
            flashSaleTimer?.schedule(task, 0, 3000)
        }
    }

    /**
     * Nulling the fields lets the attach listener see that no ticker is running.
     */
    private fun stopFlashSaleTimer() {
        flashSaleTimer?.cancel()
        flashSaleTimer = null
        flashSaleTimerTask?.cancel()
        flashSaleTimerTask = null
        flashSaleFlipper = null
    }

    private fun openFlashSaleLink(info: CmsInfo, holder: ViewHolder) {
        DeepLinkUtil.handleCmsClick(info, holder.flashSaleBg.context)
    }
}
