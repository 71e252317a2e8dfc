/*
 * Collects each emitted CMS list and, when X products are enabled, queries products for the
 * itinerary codes taken from it. For each itinerary whose first price has an offerItemCode, it
 * fetches the product detail synchronously and rewrites that first price entry in place. It then
 * publishes the response to xProductResult and sets hasXProduct to true. When the feature is
 * disabled, hasXProduct becomes false only if it is not already true.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.eye.model.flight.GetXProductDetailRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductRequest
import com.melrefen.airlines.api.eye.model.flight.ProductCode
import com.melrefen.airlines.domain.book.BookGetXProductCase
import com.melrefen.airlines.domain.book.BookGetXProductDetailCase
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 商品信息资源位
 */
internal class XProductCmsCollector(
  private val model: BookFlightViewModel,
) : FlowCollector<List<CmsInfo>> {
  override suspend fun emit(value: List<CmsInfo>) {
    // A fresh list is built for each emission, so codes never carry over between CMS updates.
    val itineraryCodes = mutableListOf<ProductCode>()
    if (model.isXProductEnabled()) {
      itineraryCodes += model.collectItineraryCodes(value, model.flightInfo.goFlightMsgInfo)
      // With no codes, no request is made and hasXProduct is left unchanged.
      if (itineraryCodes.isNotEmpty()) {
        model.getXProductCase.invoke(
          BookGetXProductCase.Params(GetXProductRequest(itineraryCodes, model.getSpecialZone()))
        ).collect {
          // A null response, or one without itineraries, is still published and still marks
          // hasXProduct true.
          if (it?.productItinerary == null) {
            model.xProductResult.value = it
            model.hasXProduct.value = true
          } else {
            // 逐个行程查询商品详情
            val itineraries = it.productItinerary?.asSequence()?.mapNotNull { itinerary ->
              val _it = itinerary.itineraryPrices?.firstOrNull()
              // Only the first price of each itinerary is considered, and itineraries without one
              // or without an offerItemCode are skipped.
              val xProductCode = _it?.offerItemCode ?: return@mapNotNull null
              Triple(itinerary, _it, xProductCode)
            }
            itineraries?.forEach { p ->
              val (itinerary, _it, xProductCode) = p
              // Each remaining itinerary costs one blocking detail call, made one after another
              // inside collect.
              val res = model.getXProductDetailCase.executeSync(
                        BookGetXProductDetailCase.Params(
                                   GetXProductDetailRequest(xProductCode, model.getSpecialZone()))
              )
              // This is true only if some detail has activityAmountTag == true; a null result or
              // an empty list gives false.
              itinerary.activityAmountTag = res?.itineraryPriceDetails?.let { details -> details.isNotEmpty() && details.any { it.activityAmountTag == true } } == true

              // 行程与详情都只有一个价格时匹配对应项，否则展示最便宜的一个
              if ((itinerary.itineraryPrices?.size == 1) && (res?.itineraryPriceDetails?.size == 1)) {
                // 如果都是一样的，就取对应的offerItemId和descInfo
                val currentPrice = res?.itineraryPriceDetails?.find { its -> _it.name == its.name && _it.saleAmount == its.saleAmount }
                // Matching uses name and saleAmount, and when nothing matches both fields are set
                // to null.
                _it.offerItemId = currentPrice?.offerItemId
                _it.descInfo = currentPrice?.descInfo
              } else {
                // 如果不一样，就选择搭售单价最低的那个展示
                val itineraryPriceDetails = res?.itineraryPriceDetails?.minByOrNull {
                  // saleAmount is parsed as an Int, so a value that is not a whole number ranks as
                  // Int.MAX_VALUE. For example, "30", "20" and "9.5" pick "20".
                  it.saleAmount?.toIntOrNull() ?: Int.MAX_VALUE
                } ?: return@forEach
                // offerItemId is cleared because the id of the cheapest detail is not copied over.
                _it.offerItemId = null
                _it.offerItemType = itineraryPriceDetails.offerItemType
                _it.offerItemCode = itineraryPriceDetails.offerItemCode
                _it.inventory = itineraryPriceDetails.inventory
                _it.name = itineraryPriceDetails.name
                _it.saleAmount = itineraryPriceDetails.saleAmount
                _it.imgUrls = itineraryPriceDetails.imgUrls
                _it.descInfo = itineraryPriceDetails.descInfo
                _it.originalAmount = itineraryPriceDetails.originalAmount
                _it.activityTagDesc = itineraryPriceDetails.activityTagDesc
                _it.activityAmountTag = itineraryPriceDetails.activityAmountTag
              }
            }
            // The published object is the same response that was changed in place above.
            model.xProductResult.value = it
            model.hasXProduct.value = true
          }
        }
      }
    } else {
      // 已经为true时不处理
      if(model.hasXProduct.value != true) { model.hasXProduct.value = false }
    }
  }
}
