/*
 * Binds each ServiceSet row of a MultiType list either as the user's favorites section (subType
 * "0") or as a service section with an optional banner and a three-column grid. The binder keeps
 * state that every row it binds shares: the edit flag, the favorites list used to mark tiles as
 * selected, and one FavoritesAdapter reused across binds. updateEditing changes that state and
 * refreshes the favorites adapter, but the sections read isEditing only when they are bound, so
 * rows must be rebound to switch modes. In edit mode the favorites row collapses and each service
 * grid switches to selection mode.
 */
package com.melrefen.airlines.ui.services.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.google.android.material.imageview.ShapeableImageView
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.utils.ContextUtils
import wendu.dsbridge.R

class ServiceBinder(
    private val onItemClickListener: ServiceAdapter.OnItemClickListener,
    private val onAddClick: Runnable?,
    private val onDeleteFavoriteListener: OnDeleteFavoriteListener?
) : ItemViewBinder<ServiceSet, ServiceBinder.ViewHolder>() {

    private var isEditing = false
    private var favoritesAdapter: FavoritesAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var favoritesRecyclerView: RecyclerView? = null
    /**
     * Favorites as of the last updateEditing call; while editing, service sections map their
     * valValues into the selected set.
     */
    private var items: MutableList<CmsInfo> = mutableListOf()

    fun updateEditing(editing: Boolean, newItems: List<CmsInfo>) {
        isEditing = editing
        // A private copy, so later changes to the caller's list do not change which tiles appear
        // selected.
        items = newItems.toMutableList()
        favoritesAdapter?.updateItems(items, editing)

        if (editing) {
            favoritesRecyclerView?.let { rv ->
                itemTouchHelper?.attachToRecyclerView(rv)
            }
        } else {
            itemTouchHelper?.attachToRecyclerView(null)
        }
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        serviceSet: ServiceSet
    ) {
        // Any subType other than "0", including an empty one, is bound as a service section.
        if (serviceSet.subType != "0") {
            bindServiceSection(viewHolder, serviceSet)
        } else {
            bindFavoriteSection(viewHolder, serviceSet)
        }
    }

    private fun bindFavoriteSection(
        viewHolder: ViewHolder,
        serviceSet: ServiceSet
    ) {
        val activity = resolveActivity(viewHolder.itemView.context)
        viewHolder.adImage.visibility = View.GONE

        // 编辑模式下隐藏收藏区域
        if (isEditing) {
            // The row gets height 0 as well as GONE so the reused row takes no space; assigning
            // layoutParams again makes the view request a new layout.
            viewHolder.itemView.visibility = View.GONE
            val hiddenLp = viewHolder.itemView.layoutParams
            hiddenLp.height = 0
            viewHolder.itemView.layoutParams = hiddenLp
            return
        }

        // Recycled holders may still carry the collapsed state, so visibility and height are
        // restored on every bind.
        viewHolder.itemView.visibility = View.VISIBLE
        val lp = viewHolder.itemView.layoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        viewHolder.itemView.layoutParams = lp

        viewHolder.serviceRecycler.visibility = View.GONE
        viewHolder.title.visibility = View.VISIBLE
        viewHolder.title.text =
            viewHolder.itemView.context.getString(R.string.melrefen_common__service_my)

        // This local list shadows the items field, which this method does not change.
        val items = serviceSet.serviceList
        // With no favorites, only the empty view is shown and its add entry runs onAddClick; the
        // adapter keeps whatever list it held before.
        if (items.isEmpty()) {
            viewHolder.editText.visibility = View.GONE
            viewHolder.emptyView.visibility = View.VISIBLE
            viewHolder.favoritesRecycler.visibility = View.GONE
            viewHolder.addServiceView.setOnClickListener {
                onAddClick?.run()
            }
            return
        }

        viewHolder.editText.visibility = View.VISIBLE
        viewHolder.editText.setOnClickListener {
            onAddClick?.run()
        }

        viewHolder.emptyView.visibility = View.GONE
        viewHolder.favoritesRecycler.visibility = View.VISIBLE

        // The adapter is built once, in normal mode, and later binds replace its list instead of
        // creating a new adapter.
        if (favoritesAdapter == null) {
            favoritesAdapter = FavoritesAdapter(
                items.toMutableList(),
                false,
                object : OnFavDeleteListener {
                    override fun onFavDelete(item: CmsInfo) {
                        onDeleteFavoriteListener?.onDeleteFavorite(item)
                    }
                },
                object : OnStartDragListener {
                    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
                        itemTouchHelper?.startDrag(viewHolder)
                    }
                },
                activity,
                onItemClickListener
            )
        } else {
            favoritesAdapter?.updateItems(items, false)
        }

        // The layout manager and adapter are set only when missing or different, so rebinding the
        // same holder keeps its grid instead of resetting it.
        if (viewHolder.favoritesRecycler.layoutManager == null) {
            viewHolder.favoritesRecycler.layoutManager =
                GridLayoutManager(viewHolder.itemView.context, 3)
        }
        if (viewHolder.favoritesRecycler.adapter !== favoritesAdapter) {
            viewHolder.favoritesRecycler.adapter = favoritesAdapter
        }
        // Points the adapter's deferred updates at the recycler bound most recently; updateEditing
        // also uses the stored reference.
        favoritesAdapter?.attachRecyclerView(viewHolder.favoritesRecycler)
        favoritesRecyclerView = viewHolder.favoritesRecycler

        itemTouchHelper?.attachToRecyclerView(null)
    }

    private fun bindServiceSection(
        viewHolder: ViewHolder,
        serviceSet: ServiceSet
    ) {
        val activity = resolveActivity(viewHolder.itemView.context)

        // 恢复其他服务区域的高度和可见性
        viewHolder.itemView.visibility = View.VISIBLE
        val lp = viewHolder.itemView.layoutParams
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        viewHolder.itemView.layoutParams = lp

        viewHolder.favoritesRecycler.visibility = View.GONE
        viewHolder.title.visibility = View.VISIBLE
        viewHolder.editText.visibility = View.GONE
        viewHolder.emptyView.visibility = View.GONE
        viewHolder.serviceRecycler.visibility = View.VISIBLE

        // The first entry of serviceList acts as a header: it supplies the banner image, the
        // banner's deep link and the section title, and it is dropped from the grid. With seven
        // entries, the grid shows six tiles in two rows of three.
        val cmsInfos = serviceSet.serviceList.toMutableList()
        val bannerImg = serviceSet.serviceList.first().img
        // A null or blank image hides the banner; otherwise a holder reused from a section with a
        // banner would keep showing it.
        if (bannerImg.isNullOrBlank()) {
            viewHolder.adImage.visibility = View.GONE
        } else {
            viewHolder.adImage.visibility = View.VISIBLE
            Glide
                .with(viewHolder.itemView.context)
                .load(serviceSet.serviceList.first().img)
                .placeholder(R.drawable.placeholder_loading_big)
                .into(viewHolder.adImage)
            viewHolder.adImage.setOnClickListener {
                DeepLinkUtil.handleCmsClick(
                    serviceSet.serviceList.first(),
                    activity
                )
            }
        }
        viewHolder.title.text = serviceSet.serviceList.first().hallSubTitle

        if (cmsInfos.isNotEmpty()) {
            cmsInfos.removeAt(0)
        }

        // Outside edit mode no tile is marked, and the grid is built in normal mode.
        val selectedValues = if (isEditing) {
            items.map { it.valValue ?: "" }.toSet()
        } else {
            emptySet()
        }

        // A new layout manager and a new adapter are created on every bind, and isEditing is
        // passed both as the compact flag and as the selection flag.
        viewHolder.serviceRecycler.layoutManager =
            GridLayoutManager(viewHolder.itemView.context, 3)
        viewHolder.serviceRecycler.adapter =
            ServiceAdapter(
                activity, cmsInfos, onItemClickListener, isEditing, isEditing, selectedValues
            )
    }

    /**
     * ServiceSet is a data class, so sets with equal lists and the same subType get the same id.
     */
    override fun getItemId(item: ServiceSet): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            inflater.inflate(com.zalnolia.melrefen.R.layout.layout_service_binder, parent, false)
        )
    }

    /**
     * Returns the Activity found from the context when there is one, so click handlers receive it;
     * otherwise it falls back to the given context.
     */
    private fun resolveActivity(context: Context): Context {
        return ContextUtils.findActivity(context) ?: context
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val adImage: ShapeableImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.ivAd)
        val title: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tvTitle)
        val editText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tvEdit)
        val emptyView: View = itemView.findViewById(com.zalnolia.melrefen.R.id.llEmpty)
        val favoritesRecycler: RecyclerView = itemView.findViewById(com.zalnolia.melrefen.R.id.rvFavorites)
        val serviceRecycler: RecyclerView = itemView.findViewById(com.zalnolia.melrefen.R.id.cvLayout)
        val addServiceView: View = itemView.findViewById(com.zalnolia.melrefen.R.id.llAddService)
    }
}
