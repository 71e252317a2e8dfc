/*
 * Renders a flyer group home floor item as a Compose row in a MultiType RecyclerView list.
 * onCreateViewHolder makes a bare ComposeView for each row, and onBindViewHolder replaces its
 * content with a FlyerGroup for the bound state plus the debug tag. Tapping the group opens its
 * deep link through DeepLinkUtil. Tapping an entry opens the rights purchase H5 page with that
 * entry's periods and pType, each sent as an empty string when null.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.home.waterfall.FlyerGroup

class FloorComposeFlyerGroupStateBinder : ItemViewBinder<FlyerGroupState, ComposeViewHolder>() {
    override fun getItemId(item: FlyerGroupState): Long {
        // The id comes from hashCode, so equal states share an id.
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, item: FlyerGroupState) {
        holder.composeView.setContent {
            FlyerGroup(
                modifier = Modifier.fillMaxWidth(),
                state = item,
                onClickGroup = {
                    val deepLinkDto = item.flyerHome
                    deepLinkDto?.let {
                        // Skipped when flyerHome is null, so a group tap then does nothing.
                        DeepLinkUtil.handleCmsClick(deepLinkDto, holder.composeView.context)
                    }
                },
                onClickItem = {
                    H5Router.createNav(
                        holder.composeView.context,
                        H5Router.Path.RIGHTS_PURCHASE_URL
                    )
                        .putParam("periods", it.periods.orEmpty())
                        .putParam("pType", it.pType.orEmpty())
                        .start()
                }
            )
            DebugTag("${holder.bindingAdapterPosition}")
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComposeViewHolder {
        return ComposeViewHolder(ComposeView(parent.context))
    }
}
