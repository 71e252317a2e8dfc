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
        // The id comes from the state's hashCode, so equal states share an id, and changing any
        // field usually changes the id.
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, item: FlyerGroupState) {
        holder.composeView.setContent {
            FlyerGroup(
                modifier = Modifier.fillMaxWidth(),
                state = item,
                onClickMore = {
                    val deepLinkDto = item.cmsInfo
                    deepLinkDto?.let {
                        DeepLinkUtil.openCmsInfo(deepLinkDto, holder.composeView.context)
                    }
                },
                onArrowClick = {
                    H5Router.build(
                        holder.composeView.context,
                        H5Router.Path.flyerPath()
                    )
                        .param("periods", it.periods)
                        .param("pType", it.pType)
                        .start()
                }
            )
            // This is read during composition and can be NO_POSITION (-1) if the holder is no
            // longer bound.
            DebugTag("${holder.bindingAdapterPosition}")
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ComposeViewHolder {
        return ComposeViewHolder(ComposeView(parent.context))
    }
}
