/*
 * Builds the list shown on the passenger picker. Passengers come from the manager on the Default
 * dispatcher, and initLoadPassenger prepares each one: it restores earlier id choices from
 * passengerSelector, picks a default id card, updates the type and extra info, and sets a disabled
 * flag. The list is then sorted and handed to passengerSelector.autoSelect. Hint items go first,
 * then the passengers. initLoadPassenger must run before sorting, because the sort reads
 * isDisabled, and autoSelect sees the list only after sorting.
 */
package com.melrefen.airlines.domain.passenger

import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.PassengerScope
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.flight.book.PlacePassengerInfo
import com.melrefen.airlines.ui.passenger.ChoosePassengerChildIInfantItem
import com.melrefen.airlines.ui.passenger.PassengerConfig
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.passenger.PassengerManager
import com.melrefen.airlines.ui.passenger.PassengerUtils
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookPassenger(
    private val passengerManager: PassengerManager,
    val passengerSelector: PassengerSelector,
) {
    /**
     * The result mixes ChoosePassengerChildIInfantItem hints and PassengerInfoWrapper rows. For
     * example, if config.isEnabled is true and one passenger has a non-NORMAL source, the list is
     * the beneficiary hint, the child hint, the infant hint, and then the passengers.
     */
    suspend fun loadPassenger(
        config: PassengerConfig,
        extraInfoType: String? = null,
        placePassengerInfoList: List<PlacePassengerInfo>,
        userScope: String? = null,
        isStandby: Boolean = false,
        // 需要传机票支持的旅客类型
        supportedPassengerTypes: List<String>? = null,
    ): List<Any> = withContext(Dispatchers.Default) {
        // Each wrapper is replaced by the copy from initLoadPassenger, so isDisabled is already
        // set when sorting. Boolean false sorts below true, and comparing the second to the first puts true
        // first. sortedWith is stable, so ties keep the loaded order.
        val loadedPassengers: List<PassengerInfoWrapper> = passengerManager.loadPassengers(config)
            .map(
                initLoadPassenger(
                    config = config,
                    extraInfoType = extraInfoType,
                    placePassengerInfoList = placePassengerInfoList
                )
            )
            // 本人排在最前，其次可选的乘客排在不可选的前面
            .sortedWith { wrapper1, wrapper2 ->
                val compareSelf = wrapper2.passenger.self.compareTo(wrapper1.passenger.self)
                // Only when both or neither are self does the enabled flag decide the order.
                if (compareSelf != 0) {
                    compareSelf
                } else {
                    (!wrapper2.isDisabled).compareTo(!wrapper1.isDisabled)
                }
            }
        // autoSelect gets the list in display order. A null userScope is passed as an empty
        // string.
        passengerSelector.autoSelect(
            loadedPassengers,
            userScope.orEmpty(),
            config.isEditable,
            isStandby,
            supportedPassengerTypes
        )
        // The two branches differ only in the beneficiary hint. When isEnabled is false, that hint
        // is never added, even if beneficiary passengers exist.
        if (config.isEnabled) {
            val list: MutableList<Any> = mutableListOf()
            // A single passenger whose source is not NORMAL is enough to add the beneficiary hint.
            if (loadedPassengers.firstOrNull { it.passenger.source != PassengerSource.NORMAL } != null) {
                list.add(
                    ChoosePassengerChildIInfantItem(
                        desc = Utils.getString3(R.string.choose_passenger_beneficiary_desc),
                        isBeneficiaryPassenger = true
                    )
                )
            }

            list.add(
                ChoosePassengerChildIInfantItem(
                    desc = Utils.getString3(R.string.choose_passenger_child_desc),
                    isChildPassenger = true,
                )
            )

            list.add(
                ChoosePassengerChildIInfantItem(
                    desc = Utils.getString3(R.string.choose_passenger_infant_desc),
                    isChildPassenger = false,
                )
            )
            list.addAll(loadedPassengers)
            return@withContext list
        } else {
            val list: MutableList<Any> = mutableListOf()
            list.add(
                ChoosePassengerChildIInfantItem(
                    desc = Utils.getString3(R.string.choose_passenger_child_desc),
                    isChildPassenger = true,
                )
            )
            list.add(
                ChoosePassengerChildIInfantItem(
                    desc = Utils.getString3(R.string.choose_passenger_infant_desc),
                    isChildPassenger = false,
                )
            )
            list.addAll(loadedPassengers)
            return@withContext list
        }
    }

    //设置乘客默认证件与选择
    private fun initLoadPassenger(
        config: PassengerConfig,
        extraInfoType: String?,
        placePassengerInfoList: List<PlacePassengerInfo>,
    ) = { wrapper: PassengerInfoWrapper ->

        wrapper.let {
            //回显已选乘客的证件选择
            passengerSelector.nonDonatePassengers.firstOrNull {
                // An earlier selection is matched by passenger key, and the first match wins.
                it.passenger.key == wrapper.passenger.key
            }?.let {
                // The restored id type and number come from the earlier selection. The card is
                // looked up among this wrapper's own cards and becomes null if none has that type.
                wrapper.selectedIdType = it.selectedIdType
                wrapper.selectedId = it.selectedId
                wrapper.selectedCard =
                    wrapper.passenger.cards.firstOrNull { card -> card.idType == it.selectedIdType }
            }
            // Runs after the restore above, so it sees any restored id type. Multi-select configs
            // pass PassPort as the preferred type, and all others pass ID.
            PassengerUtils.selectIdCardForType(
                wrapper,
                if (config.isMultiSelect) IdType.PassPort else IdType.ID,
                config.isMultiSelect,
                config.source,
                config.passengers as List<IdType>?,
                PassengerScope.intersects(
                    config.maxCount,
                    16
                ),
                placePassengerInfoList
            )

            // The type update happens only when the config has a subtitle.
            config.subtitle?.let {
                PassengerUtils.updatePassengerType(
                    wrapper,
                    config.subtitle
                )
            }
            setPassengerExtraInfo(wrapper, extraInfoType)
            // Flags are computed after the type and extra-info updates, so they reflect both. The
            // passenger is disabled when config.maxCount does not match these flags.
            val passengerScope = PassengerInfoWrapper.computePassengerFlags(wrapper)
            val isDisabled = !PassengerScope.matches(config.maxCount, passengerScope)
            // The updates above change the incoming wrapper in place. The returned copy also
            // carries the disabled state, with a tip only when disabled.
            wrapper.copy(
                isDisabled = isDisabled,
                disabledTip = if (isDisabled) Utils.getString3(R.string.choose_passenger_disabled_tip) else null
            )
        }
    }

    /**
     * Sets passenger.extraInfo from passengerSelector only when isCdcCode accepts extraInfoType
     * and requiresExtraInfo accepts the passenger's type. Otherwise, extraInfo is left unchanged.
     */
    fun setPassengerExtraInfo(wrapper: PassengerInfoWrapper, extraInfoType: String?) {
        if (PassengerUtils.isCdcCode(extraInfoType)) {
            wrapper.passenger
                .takeIf {
                    PassengerUtils.requiresExtraInfo(
                        extraInfoType,
                        it.passengerType
                    )
                }
                ?.also { it.extraInfo = passengerSelector.getExtraInfo(it.id) }
        }
    }
}
