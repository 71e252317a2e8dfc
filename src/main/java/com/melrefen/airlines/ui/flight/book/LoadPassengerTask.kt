/*
 * Builds a PassengerConfig from the view model's flight and booking state, shows a loading
 * placeholder in passengerItems, and asks bookPassenger.loadPassengers for the passenger rows. It
 * then puts tip and "add passenger" rows in front of those rows, and publishes the list plus a
 * Success result. On failure it publishes an Error unless the model says the error is already
 * handled, and turns a placeholder list into a done-state item that shows the error message.
 * Cancellation is swallowed silently, and loadingTracker.finish runs in every case.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.book.ChoosePassenger
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.exception.toErrorMessage
import com.melrefen.airlines.ui.passenger.ChoosePassengerAddItem
import com.melrefen.airlines.ui.passenger.ChoosePassengerTips
import com.melrefen.airlines.ui.passenger.PassengerConfig
import com.melrefen.airlines.view.LoadingItemViewBinder
import okhttp3.internal.toImmutableList
import java.util.concurrent.CancellationException

/**
 * 加载乘机人信息
 */
internal class LoadPassengerTask(
  private val choosePassenger: ChoosePassenger?,
  private val cash: Boolean,
  private val model: BookFlightViewModel,
) {
  suspend fun run() {
    // 配置
    val config = PassengerConfig.Builder.newBuilder()
      .setEnabled(cash)
      .setEditable(model.flightInfo.isPlusFamilyProduct())
      .setTitle(choosePassenger?.showRule)
      .setMultiSelect(model.isMultiSelectEnabled()) // 多选
      .setSource(model.flightInfo.assembleAreaType)
      .setSubtitle(model.subtitleText())
      .setPassengers(choosePassenger?.withinIdTypes)
      .setMaxCount(model.maxPassengerCount()) // 最大乘机人
      .setTip(model.passengerTip()) // 乘机人tips
      .build()
    try {
      // 加载动画
      if (model.passengerItems.value.isEmpty() || model.passengerItems.value.last() is LoadingItemViewBinder.Item) {
        model.passengerItems.value = listOf(LoadingItemViewBinder.Item())
      }
      // 获取要加载的乘机人
      val list = model.bookPassenger.loadPassengers(
        config = config,
        channel = model.channel(),
        selectedPassengers = model.selectedPassengers.value ?: emptyList(),
        userScope = choosePassenger?.userScope,
        validDomestic = model.isValidDomestic(),
        extraServicePassengerKeys = model.extraServices()
      )
      // The "not_add" edit type never gets a ChoosePassengerAddItem; for family products only the
      // rich-text tip is placed before the passengers.
      if (model.choosePassenger?.editType == "not_add") {
        val data = mutableListOf<Any>()
        if (model.flightInfo.isPlusFamilyProduct()) {
          val cmsInfo = model.cmsInfo
          // takeIf keeps richText only when it is non-null and non-empty, so an empty CMS text
          // adds no tip row.
          val richText = cmsInfo?.richText.takeIf { rt -> (rt != null && rt.isNotEmpty()) }
          // 全家福
          richText?.let { data.add(ChoosePassengerTips(it)) } // 全家福添加提示
        }
        data.addAll(list)
        model.passengerItems.value = data.toImmutableList()
      } else {
        val data = mutableListOf<Any>()
        if (model.flightInfo.isPlusFamilyProduct()) {
          val cmsInfo = model.cmsInfo
          val title = cmsInfo?.title.takeIf { title -> (title != null && title.isNotEmpty()) }
          val richText = cmsInfo?.richText.takeIf { rt -> (rt != null && rt.isNotEmpty()) }
          // 全家福
          // 全家福添加提示
          richText?.let { data.add(ChoosePassengerTips(it)) }
          // For family products the add entry uses the CMS title with the true flag, and a missing
          // or empty title means no add entry at all.
          title?.let { data.add(ChoosePassengerAddItem(it, true)) }
        } else {
          val passengerRule = model.passengerRule()
          // Self-only passenger rules get no add entry; every other rule value, null included,
          // gets the default one.
          if (passengerRule != "ONLY_SELF" && passengerRule != "BENEFICIARY_AND_SELF") {
            // 添加“新增乘机人”入口
            data.add(ChoosePassengerAddItem())
          }
        }
        data.addAll(list)
        model.passengerItems.value = data.toImmutableList()
      }
      // 结果
      model.passengerResult.value = Result.Success(model.passengerItems.value)
    } catch (e: CancellationException) {
    } catch (t: Throwable) {
      // 错误处理
      if (!model.isErrorHandled()) {
        // The Error result can be skipped here, but the fallback list below still runs.
        model.passengerResult.value = Result.Error(cause = t)
      }
      // This uses the same test as the placeholder step, so loaded passenger rows are never wiped
      // by an error; only a placeholder becomes the error item.
      if (model.passengerItems.value.isEmpty() || model.passengerItems.value.last() is LoadingItemViewBinder.Item) {
        model.passengerItems.value = listOf(
          LoadingItemViewBinder.Item()
            .setState("state_done")
            .setText(t.toErrorMessage())
        )
      }
    } finally {
      // This runs after success, cancellation and error alike.
      model.loadingTracker.finish()
    }
  }
}
