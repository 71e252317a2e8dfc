/*
 * Holds the booking passenger-count rules from TableBookPassengerNum and turns their entries into
 * PassengerNumRule. loadPassengerNum preloads the table in the background into passengerNumTable.
 * findRule reads that cache and, while it is still null, fetches the table synchronously on the
 * calling thread. findRuleByType only maps two flags to the key passed to findRule.
 */
package com.melrefen.airlines.domain.passenger

import android.annotation.SuppressLint
import com.melrefen.airlines.config.auto.TableBookPassengerNum
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.zalnolia.hnairlib.common.PromptMessage
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

/**
 * 旅客人数校验规则配置
 */
class PassengerNumConfig @Inject constructor() {

  /**
   * Null until a fetch succeeds; it stays null if the factory has no table, so each findRule call
   * tries the fetch again.
   */
  private var passengerNumTable: TableBookPassengerNum? = null

  /**
   * 通过cash和investInsurance寻找乘客人数规则
   * @return  规则[PassengerNumRule]
   */
  fun findRuleByType(cash: Boolean, investInsurance: Boolean): PassengerNumRule? {
    return if (cash) {
      // e.g. cash=true with investInsurance=false looks up "cash_0", and cash=false with
      // investInsurance=true looks up "point_1".
      if (investInsurance) findRule("cash_1") else findRule("cash_0")
    } else {
      if (investInsurance) findRule("point_1") else findRule("point_0")
    }
  }

  fun findRule(type: String): PassengerNumRule? {
    if (passengerNumTable == null) {
      fetchTable()?.let { passengerNumTable = it }
    }
    // Returns null when no table could be obtained or getModel yields no model.
    return passengerNumTable?.getModel(type)?.toPassengerNumRule()
  }

  @SuppressLint("CheckResult")
  fun loadPassengerNum() {
    // defer runs fetchTable at subscription time on the io scheduler; retry(2) resubscribes up to
    // twice after an error, while a null table just completes empty and is not retried.
    val observable = Observable
      .defer { createTableObservable() }
      .retry(2)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

    observable.subscribe(object : CommonHandleSubscriber<TableBookPassengerNum>(this@PassengerNumConfig) {
      override fun onHandledNext(t: TableBookPassengerNum) {
        // Delivered on the main thread, it overwrites any table already cached by findRule.
        passengerNumTable = t
      }

      // Errors leave the cache unchanged, so findRule can still fetch on demand.
      override fun onHandledError(error: PromptMessage): Boolean {
        return true
      }
    })
  }

  private fun createTableObservable(): Observable<TableBookPassengerNum> {
    return fetchTable()?.let { Observable.just(it) } ?: Observable.empty()
  }

  private fun fetchTable(): TableBookPassengerNum? {
    // as? yields null if the factory returns null or another type.
    return TableFactory.getsInstance().getTable(TableBookPassengerNum::class.java)
      .takeIf { it is TableBookPassengerNum } as? TableBookPassengerNum
  }
}

/**
 * Arguments are positional, so their order must follow the PassengerNumRule constructor.
 */
fun TableBookPassengerNum.Model.toPassengerNumRule() = PassengerNumRule(
  bookType,
  maxNum,
  maxBabyNum,
  childToAdultRadio,
  babyToAdultRadio,
  toast
)
