/*
 * Renders one flight search result as a notched card whose top and bottom halves are classic
 * Android views hosted in Compose. Each view is built by its factory and then rebound from the
 * FlightUiModel in the update lambdas. The binders call the setters unconditionally, passing null
 * where a part should be cleared, so a view never keeps values from an earlier model. The model's
 * clickAction sets the click behaviour of both halves and of the recommended cabin class tag, and
 * SHOW_DIALOG opens a sale-state dialog instead of calling onItemClick. The
 * shouldHideAuxiliaryTags and isPriceHidden flags decide which tags and price parts reach the
 * views.
 */
package com.melrefen.airlines.ui.flight.result

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.customerservice.CustomerServiceSource
import com.melrefen.airlines.customerservice.CustomerServiceTarget
import com.melrefen.airlines.customerservice.CustomerServiceTextRenderer
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.compose.WrapContentAndroidView
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialogV2
import com.melrefen.airlines.view.FlightBottomView
import com.melrefen.airlines.view.FlightTopView
import com.melrefen.airlines.view.RecommendActivityTagView
import com.melrefen.airlines.view.SegNodeView
import com.zalnolia.melrefen.R
import unnamed.NotchedCard

/**
 * Flight item.
 */
@Composable
fun FlightView(
    model: FlightUiModel,
    modifier: Modifier = Modifier,
    onItemClick: (FlightUiModel, CabinClass?) -> Unit = { _, _ -> },
    onActivityItemClick: (FlightUiModel) -> Unit = {},
    onCouponClick: () -> Unit = {},
    onRobClick: () -> Unit = {},
    onPlusItemClick: (CmsInfo) -> Unit = {},
    cash: Boolean = true,
) {
    // cash reaches FlightTopView twice: as the hasSuffixTag constructor argument in the factory,
    // and through updateTopFlightView, where it controls hiding a blank lowest price.
    NotchedCard(
        modifier = modifier,
        background = MaterialTheme.colors.surface,
        cornerRadius = 12.dp,
        topContent = {
            WrapContentAndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = {
                    FlightTopView(context = it, hasSuffixTag = cash)
                },
                update = {
                    updateTopFlightView(
                        view = it,
                        model = model,
                        onItemClick = onItemClick,
                        onCouponClick = onCouponClick,
                        onRobClick = onRobClick,
                        cash = cash
                    )
                }
            )
        },
        topPaddingValues = PaddingValues(bottom = 8.dp),
        bottomContent = {
            WrapContentAndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = {
                    FlightBottomView(context = it)
                },
                update = {
                    updateFlightBottomView(
                        view = it,
                        model = model,
                        onItemClick = onItemClick,
                        onActivityItemClick = onActivityItemClick,
                        onPlusItemClick = onPlusItemClick,
                    )
                }
            )
        },
        bottomPaddingValues = PaddingValues(0.dp),
    )
}

private fun updateTopFlightView(
    view: FlightTopView,
    model: FlightUiModel,
    onItemClick: (FlightUiModel, CabinClass?) -> Unit = { _, _ -> },
    onCouponClick: () -> Unit = {},
    onRobClick: () -> Unit = {},
    cash: Boolean
) {
    // The click action is bound to the whole top view, so tapping anywhere on it follows the
    // model's clickAction.
    view.bindItemClickAction(model, onItemClick)
    view.run {
        flightSegView.run {
            // The terminal is appended with no separator and is dropped when null. For example,
            // place "A" with terminal "T2" shows "AT2", and a null terminal shows "A".
            setStartPlace(model.startPlace + (model.startTerminal ?: ""))
            setStartTime(model.startTime)
            setEndPlace(model.endPlace + (model.endTerminal ?: ""))
            setEndTime(model.endTime)
            setAcrossDay(model.acrossDay)
            // A duration beginning with "0" is passed as null, so the segment view gets no
            // duration for it. Only the nodes that are SegNodeView.Node instances are passed on.
            bind(
                if (model.duration.startsWith("0")) {
                    null
                } else {
                    model.duration
                }, model.nodes.filterIsInstance<SegNodeView.Node>()
            )
        }
        // Hiding auxiliary tags forces the today-lowest tag off, whatever isTodayLowest says.
        setTodayLowestTagVisibility(
            if (model.shouldHideAuxiliaryTags) {
                false
            } else {
                model.isTodayLowest
            }
        )
        setSoldOutTicketTag(model.soldOutTag)
        setRobTicket(model.tag.takeUnless { model.shouldHideAuxiliaryTags })
        setRobTicketHint(model.tagTip.takeUnless { model.shouldHideAuxiliaryTags }) { onRobClick() }
        // Without cash mode, a blank lowest price hides the price and its suffix
        val notShowPrice = !cash && model.lowestPrice.isNullOrBlank()
        // Price and suffix hide together. For example, with cash false and lowestPrice "",
        // notShowPrice is true and both become null. The left price, prefix and tax below check
        // only isPriceHidden, so they are still shown in that case.
        val price = model.lowestPrice.takeUnless { model.isPriceHidden || notShowPrice }
        val suffix = model.lowestPriceSuffix.takeUnless { model.isPriceHidden || notShowPrice }
        setLeftPrice(model.leftPrice.takeUnless { model.isPriceHidden })
        setLowestPricePrefix(model.lowestPricePrefix.takeUnless { model.isPriceHidden })
        setLowestPrice(price)
        setLowestTaxPrice(model.lowestPriceTax.takeUnless { model.isPriceHidden })
        // The safe call yields null when there is no available coupon, which clears the hint.
        val couponHint = model.availableCoupon?.couponDesc.takeUnless { model.shouldHideAuxiliaryTags }
        setCouponTextHint(couponHint) { onCouponClick() }
        setLowestPriceSuffix(suffix)
        setFlightTags(model.flightTags.filterIsInstance<FlightTag>())
        // The business text shows only when auxiliary tags are visible and the filter holds
        // exactly one cabin class, FIRST. Any other filter, such as two classes, clears the text.
        if (model.shouldHideAuxiliaryTags || model.filterCabinClassSize != 1 || model.filterCabinClass != CabinClass.FIRST
        ) {
            setBusinessTicketViewText(null)
        } else {
            setBusinessTicketViewText(context.getString(R.string.shopping_item_business_text))
        }
        // takeUnless turns the plus flag into null when auxiliary tags are hidden.
        setPlusTag(model.showPlusTag.takeUnless { model.shouldHideAuxiliaryTags })
    }
}

private fun updateFlightBottomView(
    view: FlightBottomView,
    model: FlightUiModel,
    onItemClick: (FlightUiModel, CabinClass?) -> Unit = { _, _ -> },
    onActivityItemClick: (FlightUiModel) -> Unit = {},
    onPlusItemClick: (CmsInfo) -> Unit = {},
) {
    // The bottom half gets the same click behaviour as the top, so the whole card reacts the same
    // way.
    view.bindItemClickAction(model, onItemClick)
    view.setRemainTicketTag(model.remainTag.takeUnless { model.shouldHideAuxiliaryTags })
    // filterIsInstance drops list elements that are not of the expected type. It does not fail on
    // them.
    view.setFlightNumberStates(model.flightNumberStates.filterIsInstance<FlightNumberState>(), model.serviceIcons.filterIsInstance<Int>())
    view.setThroughTagImage(model.flightThroughTags.filterIsInstance<FlightTag>())
    // The cabin class tag gets its state first. Its click is then bound separately, so it can pass
    // that tag's cabin class to onItemClick.
    view.recommendCabinClassTagView.setState(model.recommendCabinClassTagState)
    bindCabinClassTagClick(
        view = view.recommendCabinClassTagView,
        model = model,
        onItemClick = onItemClick,
    )
    bindActivityTag(
        view = view.recommendActivityTagView,
        model = model,
        onActivityItemClick = onActivityItemClick,
    )
    // Unlike the activity tag, the plus tag state is set without checking shouldHideAuxiliaryTags.
    view.recommendPlusTagView.setState(model.recommendPlusTagState)
    view.recommendPlusTagView.setOnClickListener {
        // With no plus tag state, the early return makes the click do nothing, and onPlusItemClick
        // is never called with null.
        onPlusItemClick.invoke(model.recommendPlusTagState?.state ?: return@setOnClickListener)
    }
}

/**
 * Written as a View extension so that both FlightTopView and FlightBottomView can use it. DISABLED
 * replaces any earlier listener with null, so a rebound view keeps no old behaviour.
 */
private fun View.bindItemClickAction(
    model: FlightUiModel,
    onItemClick: (FlightUiModel, CabinClass?) -> Unit,
) {
    when (model.clickAction) {
        FlightItemClickAction.NAVIGATE ->
            setOnClickListener { onItemClick.invoke(model, null) }

        FlightItemClickAction.DISABLED ->
            setOnClickListener(null)

        // The dialog content is read from the captured model when the click happens.
        FlightItemClickAction.SHOW_DIALOG ->
            setOnClickListener {
                showSaleStateDialog(
                    context = context,
                    message = model.saleStateDialogMessage,
                    hasOnlineServiceLink = model.saleStateDialogHasOnlineServiceLink,
                )
            }
    }
}

private fun bindActivityTag(
    view: RecommendActivityTagView,
    model: FlightUiModel,
    onActivityItemClick: (FlightUiModel) -> Unit,
) {
    // The tag is cleared, both state and listener, when auxiliary tags are hidden or the model has
    // no activity tag state.
    if (model.shouldHideAuxiliaryTags || model.recommendActivityTagState == null) {
        view.setState(null)
        view.setOnActivityItemClick(null)
    } else {
        view.setState(model.recommendActivityTagState)
        view.setOnActivityItemClick { onActivityItemClick.invoke(model) }
    }
}

/**
 * Same three-way choice as bindItemClickAction. Here NAVIGATE passes the recommended cabin class,
 * which is null when the model has no cabin class tag state.
 */
private fun bindCabinClassTagClick(
    view: View,
    model: FlightUiModel,
    onItemClick: (FlightUiModel, CabinClass?) -> Unit,
) {
    when (model.clickAction) {
        FlightItemClickAction.NAVIGATE ->
            view.setOnClickListener {
                onItemClick.invoke(model, model.recommendCabinClassTagState?.cabinClass)
            }

        FlightItemClickAction.DISABLED ->
            view.setOnClickListener(null)

        FlightItemClickAction.SHOW_DIALOG ->
            view.setOnClickListener {
                showSaleStateDialog(
                    context = view.context,
                    message = model.saleStateDialogMessage,
                    hasOnlineServiceLink = model.saleStateDialogHasOnlineServiceLink,
                )
            }
    }
}

private fun showSaleStateDialog(
    context: Context,
    message: String?,
    hasOnlineServiceLink: Boolean,
) {
    // A null or blank message shows no dialog, so the SHOW_DIALOG click does nothing.
    if (message.isNullOrBlank()) {
        return
    }

    val dialog = IKnowConfirmDialogV2(context).apply {
        // Null title and cancel text leave a single confirm button.
        setTitle(null)
        setConfirmText(context.getString(R.string.all_function__i_know))
        setCancelText(null)
        // With the link enabled, the message is rendered with the online customer service text as
        // a link. Tapping the link also dismisses this dialog through this::dismiss.
        if (hasOnlineServiceLink) {
            val onlineServiceText = context.getString(
                R.string.ticket_book__query_result__online_customer_service,
            )
            setRichContent(
                CustomerServiceTextRenderer.renderTextWithLink(
                    context = context,
                    text = message,
                    target = CustomerServiceTarget.AIRLINE,
                    linkText = onlineServiceText,
                    source = CustomerServiceSource.TRIP,
                    onClick = this::dismiss,
                ),
            )
        } else {
            // Without the link, the message is shown as plain text.
            setContentText(message)
        }
    }
    dialog.show()
}
