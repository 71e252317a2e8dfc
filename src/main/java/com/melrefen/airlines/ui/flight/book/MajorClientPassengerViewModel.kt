/*
 * Backs the booking screen's passenger picker. It loads passengers from the MAJOR source, keeps
 * the user's picks in a separate selected list, and merges the two into one UI state.
 * refreshPassengers fills passengerWrappers and drives the loading flag.
 * togglePassengerCardSelection and setSelectedPassengers change selectedPassengers. The uiState
 * combine copies selection fields from selectedPassengers onto the loaded wrappers with the same
 * passenger id, so the selected list decides what shows as picked.
 */
package com.melrefen.airlines.ui.flight.book

import timber.log.Timber
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.domain.passenger.GetPassengerListCase
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.melrefen.airlines.ui.passenger.PassengerUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MajorClientPassengerViewModel @Inject constructor(
    private val getPassengerListCase: GetPassengerListCase
) : BaseViewModel() {

    /**
     * Loaded passengers as returned by getPassengerList; the combine in uiState writes selection
     * fields into these same objects on each emission.
     */
    private val passengerWrappers = MutableStateFlow<List<PassengerInfoWrapper>>(emptyList())
    /**
     * The picked passengers, each carrying its chosen card; entries are unique by passenger id
     * because addSelectedPassenger drops any old entry before adding.
     */
    internal val selectedPassengers = MutableStateFlow<List<PassengerInfoWrapper>>(emptyList())
    private val loading = MutableStateFlow(true)
    /**
     * Set by refreshPassengers and passed to PassengerUtils.isEnglishNameRequired whenever a card
     * is picked.
     */
    private var requesting: Boolean = false

    /**
     * While loading is true this emits an empty list, so stale passengers are hidden during a
     * refresh; WhileSubscribed(5000) keeps the combine running for five seconds after the last
     * collector leaves.
     */
    val uiState: StateFlow<MajorClientPassengerUIState> =
        combine(passengerWrappers, selectedPassengers, loading) { list, selected, isLoading ->
            if (isLoading) {
                return@combine MajorClientPassengerUIState(
                    passengers = emptyList(),
                    isLoading = true
                )
            }
            // A wrapper with no match in selected gets selectedIndex -1, which toPassengerUIState
            // turns into isSelected false; a match copies its index, card, card type and
            // English-name flag.
            list.forEach { wrapper ->
                selected.firstOrNull { it.passenger.id == wrapper.passenger.id }
                    ?.let {
                        wrapper.selectedIndex = it.selectedIndex
                        wrapper.selectedCard = it.selectedCard
                        wrapper.selectedIdType = it.selectedCard?.idType
                        wrapper.needEnglishName = it.needEnglishName
                    } ?: run { wrapper.selectedIndex = -1 }

            }
            return@combine MajorClientPassengerUIState(
                passengers = list.toPassengerUIStates(),
                isLoading = false
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = MajorClientPassengerUIState(
                passengers = emptyList(),
                isLoading = true
            )
        )

    /**
     * Runs the use case synchronously inside the caller's coroutine and preselects each
     * passenger's first card after sorting.
     */
    private suspend fun getPassengerList(): List<PassengerInfoWrapper> {
        val passengers =
            getPassengerListCase.executeSync(GetPassengerListCase.Params(PassengerSource.MAJOR))
        return passengers.map {
            // The sort is stable and puts ID cards first, so cards [PASSPORT, ID, OTHER] become
            // [ID, PASSPORT, OTHER] and ID becomes the default selectedCard.
            val cards =
                it.cards.sortedWith(compareBy<PassengerIdCard> { if (it.idType == IdType.ID) 0 else 1 })
            val passenger = it.copy(cards = cards)
            PassengerInfoWrapper(passenger).copy(
                selectedCard = cards.firstOrNull(),
            )
        }
    }

    private fun List<PassengerInfoWrapper>.toPassengerUIStates(): List<PassengerWrapperUIState> {
        return map { it.toPassengerUIState(requesting) }
    }

    private fun PassengerInfoWrapper.toPassengerUIState(
        requesting: Boolean
    ): PassengerWrapperUIState {
        // A card is marked selected when its idType equals selectedCard's idType, so the match is
        // by type rather than by card instance.
        val cardStates = passenger.cards.map { card ->
            CardUIState(
                idTypeName = card.idType.value,
                idNo = card.idNo,
                isSelected = card.idType == selectedCard?.idType
            )
        }
        // isSelected comes from selectedIndex, which the combine has just set from the selected
        // list.
        return PassengerWrapperUIState(
            id = passenger.id,
            fullNameCn = passenger.getFullNameCn(),
            fullNameEn = passenger.getFullNameEn(),
            passengerType = passenger.passengerType,
            isSelected = selectedIndex >= 0,
            isSelf = this.isShowSelf(),
            needEnglishName = needEnglishName,
            cards = cardStates,
        )
    }

    private fun findPassengerWrapper(state: PassengerWrapperUIState): PassengerInfoWrapper? {
        return passengerWrappers.value.firstOrNull { it.passenger.id == state.id }
    }

    private fun addSelectedPassenger(
        state: PassengerWrapperUIState,
        cardState: CardUIState
    ) {
        Timber.d("addSelectedPassenger:${state.fullNameCn}")
        // Works on a copy, so collectors see a single new list when it is assigned back.
        val selectedList = selectedPassengers.value.toMutableList()
        val targetWrapper = findPassengerWrapper(state)

        // If the passenger is not in the loaded list, nothing is added and the selected list keeps
        // its contents.
        targetWrapper?.let { wrapper ->
            // 移除旧状态
            selectedList.firstOrNull { it.passenger.id == state.id }?.let {
                selectedList.remove(it)
            }

            // 创建新状态并添加
            val selectedCard =
                wrapper.passenger.cards.find { cardState.idTypeName == it.idType.value }
            val needEnglishName = PassengerUtils.isEnglishNameRequired(requesting, selectedCard?.idType, wrapper.passenger.nation)
            selectedList.add(
                wrapper.copy(
                    selectedIndex = 0,
                    selectedCard = selectedCard,
                    selectedIdType = selectedCard?.idType,
                    needEnglishName = needEnglishName
                )
            )
        }

        // StateFlow compares values with equals, so a list with unchanged contents does not cause
        // a new emission.
        selectedPassengers.value = selectedList
    }

    private fun removePassenger(state: PassengerWrapperUIState) {
        val selectedList = selectedPassengers.value.toMutableList()
        selectedList.firstOrNull { it.passenger.id == state.id }?.let {
            selectedList.remove(it)
        }
        selectedPassengers.value = selectedList
    }

    fun refreshPassengers(requesting: Boolean) {
        this.requesting = requesting
        viewModelScope.launch {
            // loading goes back to false after both success and failure, so the UI leaves its
            // loading state either way.
            loading.value = true
            try {
                val list = getPassengerList()
                passengerWrappers.value = list
            } catch (error: Throwable) {
                // 请求失败时保留原有乘机人列表
            }
            loading.value = false
        }
    }

    fun togglePassengerCardSelection(
        state: PassengerWrapperUIState,
        cardState: CardUIState,
        isChecked: Boolean,
    ) {
        Timber.d("addSelectedPassenger:$isChecked:${state.fullNameCn}")
        viewModelScope.launch {
            if (isChecked) {
                addSelectedPassenger(
                    state = state,
                    cardState = cardState,

                    )
            } else {
                removePassenger(state)
            }

            // This rebuild touches only the wrapper with the toggled id; its selectedIndex flip is
            // later replaced by the combine, which takes the index from selectedPassengers.
            val list = passengerWrappers.value.map { wrapper ->
                // id不同直接返回
                if (wrapper.passenger.id != state.id) {
                    return@map wrapper
                }
                // id相同，更新选中状态
                // 选中证件类型
                val selectedCard =
                    wrapper.passenger.cards.find { cardState.idTypeName == it.idType.value }
                // When unchecked, selectedCard is cleared but selectedIdType still holds the type
                // of the tapped card.
                wrapper.copy(
                    selectedIndex = if (wrapper.selectedIndex != -1) -1 else 0,
                    selectedIdType = selectedCard?.idType,
                    selectedCard = if (isChecked) selectedCard else null,
                    needEnglishName = PassengerUtils.isEnglishNameRequired(requesting, selectedCard?.idType, wrapper.passenger.nation)
                )
            }

            passengerWrappers.value = list
        }
    }

    /**
     * 获取选中的乘机人
     */
    fun getSelectedPassengerList(): List<PassengerInfoWrapper> {
        return selectedPassengers.value
    }

    /**
     * 更新选中的乘机人
     */
    fun setSelectedPassengers(
        selectedPassengers: List<PassengerInfoWrapper>?
    ) {
        // A null argument clears the selection instead of keeping the previous list.
        this.selectedPassengers.value = selectedPassengers ?: emptyList()
    }
}
