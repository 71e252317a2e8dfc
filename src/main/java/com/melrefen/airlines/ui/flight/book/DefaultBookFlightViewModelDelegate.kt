/*
 * Holds the contact section of a flight booking page and an entry for a small shop offer. The
 * default contact is loaded at start; edits through the setters or a contact picked on an H5 page
 * go into mutableUiState. A collector started by init validates each changed contact and saves it
 * to the server after a one second pause. ensureSaveContact lets the caller wait for or force that
 * save before going on. init must run before any method that launches work, since scope is
 * lateinit and reading it earlier throws.
 */
package com.melrefen.airlines.ui.flight.book

import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.api.model.contact.Contact as ApiContact
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.mappers.OJContactToContactMapper
import com.melrefen.airlines.data.model.contact.Contact
import com.melrefen.airlines.domain.book.FetchSmallShopCase
import com.melrefen.airlines.domain.book.ObserveSmallShopCase
import com.melrefen.airlines.domain.contacts.ContactValidator
import com.melrefen.airlines.domain.contacts.GetDefaultContactCase
import com.melrefen.airlines.domain.contacts.UpdateContactCase
import com.melrefen.airlines.h5.plugin.model.H5PageBackInfo
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.wrap.GsonWrap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import javax.inject.Inject

class DefaultBookFlightViewModelDelegate @Inject constructor(
    private val defaultContactCase: GetDefaultContactCase,
    private val updateContactCase: UpdateContactCase,
    private val contactMapper: OJContactToContactMapper,
    private val observeSmallShopCase: ObserveSmallShopCase,
    private val fetchSmallShopCase: FetchSmallShopCase,
    private val contactValidator: ContactValidator,
) : BookFlightViewModelDelegate {

    // Coroutine context for observing changes and updating state
    lateinit var scope: CoroutineScope

    // Coroutine job for saving the contact to the server
    private var saveJob: Job? = null

    override val saveContactState = MutableStateFlow(PassengerHeaderState.default)

    override val uiState = MutableStateFlow<List<PassengerItemState>>(emptyList())

    /**
     * Single source of truth for the contact: loading, editing, validation and saving all write
     * here, and the collector in init reacts only when its contact field changes.
     */
    override val mutableUiState: MutableStateFlow<ContactState> = MutableStateFlow(ContactState.empty)

    // Messages for the page to show (toasts), each delivered once
    private val messageEvents = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /**
     * With extraBufferCapacity 8, tryEmit never suspends; a message emitted while nobody collects
     * is dropped, not kept for later subscribers.
     */
    val messages: Flow<String> = messageEvents

    override val events: Flow<SmallShopState> get() = smallShopState

    override fun showMessage(message: String) {
        messageEvents.tryEmit(message)
    }

    /**
     * Called when the small shop page returns: the shop entry is fetched again.
     */
    override fun resetState() {
        // Launches in scope, so this needs init to have run first.
        fetchSmallShop()
    }

    // Counts running small shop fetches
    private val loadingCounter = ObservableLoadingCounter()

    /**
     * Each call launches one more collector, so a second call would validate and save every change
     * twice.
     */
    fun init(scope: CoroutineScope, isInternational: Boolean) {
        this.scope = scope
        getDefaultContact(isInternational)

        // Observe if the contact has been edited, save it
        scope.launch {
            // Comparing only contact keeps the flow from looping: the map step writes back error
            // and warning fields, which leaves contact equal and is filtered out here.
            mutableUiState
                .distinctUntilChanged { old, new -> old.contact == new.contact }
                .map {
                    // updateAndGet validates the latest state rather than the emitted value, and
                    // stores the errors in one atomic step.
                    mutableUiState.updateAndGet { prevState ->
                        // Validate contact
                        val mobileError = contactValidator.validateMobile(
                            prevState.contact?.areaCode,
                            prevState.contact?.mobile,
                        )
                        // Email is checked only for international flights; domestic states always
                        // get a null emailError.
                        val emailError = if (prevState.isIntl) {
                            contactValidator.validateEmail(prevState.contact?.email)
                        } else {
                            null
                        }

                        // Journey
                        // 1. Init, not warning to show. User type
                        // 2. Show warning. Un-warning when validated
                        val mobileWarn = if (contactValidator.isValidMobile(
                                prevState.contact?.areaCode,
                                prevState.contact?.mobile,
                            )
                        ) {
                            false
                        } else {
                            // Warnings are turned on only by toggleSaveFlags; here they are only
                            // turned off. Typing an invalid number into a fresh form keeps
                            // mobileWarn false, while a warned field clears as soon as it becomes
                            // valid.
                            prevState.mobileWarn
                        }
                        val emailWarn = if (prevState.isIntl) {
                            if (contactValidator.isValidEmail(prevState.contact?.email)) {
                                false
                            } else {
                                prevState.emailWarn
                            }
                        } else {
                            prevState.emailWarn
                        }

                        prevState.copy(
                            mobileError = mobileError,
                            mobileWarn = mobileWarn,
                            emailError = emailError,
                            emailWarn = emailWarn,
                        )
                    }
                }
                .debounce(1000)
                .collect {
                    // Runs once edits have paused for 1000 ms. The !! relies on canSubmit()
                    // passing only with a contact set.
                    if (it.canSubmit()) {
                        asyncSaveContactToServer(it.contact!!)
                    }
                }
        }
    }

    /**
     * Property initializers run in order, so loadingCounter must stay declared above this. Only
     * the first shop item is used. With loading true and one item, the result is show=true,
     * title=its showTitle and activityName="", which hides the old detail during a refetch.
     */
    val smallShopState: Flow<SmallShopState> =
        combine(
            loadingCounter.observable,
            observeSmallShopCase.observe(),
        ) { loadState, smallShopList ->
            val firstItem = smallShopList.firstOrNull()
            SmallShopState(
                show = firstItem != null,
                isLoading = loadState,
                title = firstItem?.showTitle ?: "",
                activityName = if (loadState) "" else firstItem?.detail ?: "",
                cmsInfo = firstItem,
            )
        }

    fun fetchSmallShop() {
        scope.launch {
            try {
                // addLoader sits inside try so the finally always balances it, even when the fetch
                // fails or is cancelled.
                loadingCounter.addLoader()
                fetchSmallShopCase.executeAndAwait(Unit)
            } catch (e: Throwable) {
                // Errors are ignored here
            } finally {
                loadingCounter.removeLoader()
            }
        }
    }

    fun observeSmallShop(params: ObserveSmallShopCase.Params) {
        observeSmallShopCase(params)
    }

    /**
     * Shows warnings for every field that is currently invalid. With a bad mobile and a good
     * email, mobileWarn becomes true and emailWarn false, and isValid() of that new state is
     * returned.
     */
    fun toggleSaveFlags(): Boolean {
        return mutableUiState.updateAndGet {
            it.copy(
                mobileWarn = !it.isMobileValid(),
                emailWarn = !it.isEmailValid(),
            )
        }.isValid()
    }

    fun setSelectedContactJson(contactJson: String?) {
        contactJson ?: return
        scope.launch {
            val h5PageBackInfo: H5PageBackInfo<ApiContact>? = try {
                GsonWrap.fromJsonType(
                    contactJson,
                    object : TypeToken<H5PageBackInfo<ApiContact>>() {}.type,
                )
            } catch (e: Throwable) {
                // JSON that cannot be parsed is ignored and leaves the current contact unchanged.
                return@launch
            }

            if (h5PageBackInfo == null || !h5PageBackInfo.refresh) return@launch

            val model = h5PageBackInfo.data
                ?.takeIf { it.id != null }
            // Data without an id clears the contact. A changed contact passes through the init
            // collector, so a picked contact may be saved automatically.
            setContactState(if (model != null) contactMapper.map(model) else null)
        }
    }

    override fun setContactInfo(countryCode: String) {
        // When contact is null it stays null, but hasBeenEdited is still set, so ensureSaveContact
        // treats a save as pending.
        mutableUiState.updateAndGet { prev ->
            prev.copy(
                contact = prev.contact?.copy(areaCode = countryCode),
                hasBeenEdited = true,
            )
        }
    }

    override fun setContactMobile(mobile: String?) {
        mutableUiState.updateAndGet { prev ->
            prev.copy(
                contact = prev.contact?.copy(mobile = mobile),
                hasBeenEdited = true,
            )
        }
    }

    override fun setContactEmail(email: String?) {
        mutableUiState.updateAndGet { prev ->
            prev.copy(
                contact = prev.contact?.copy(email = email),
                hasBeenEdited = true,
            )
        }
    }

    /**
     * Recurses at most once: with waitAfterEdited true it never reaches the save branch. A first
     * call after an edit either saves here or joins the running debounced save, then checks again.
     * The second pass returns if the save cleared hasBeenEdited and isLoading, and otherwise
     * throws with saveError.
     */
    override suspend fun ensureSaveContact(waitAfterEdited: Boolean) {
        val state = mutableUiState.value
        if (!state.isValid()) {
            throw ContactThrowable()
        }

        // An earlier saveError is ignored on the first pass, so a failed save is tried again
        // before an error is raised.
        if (waitAfterEdited && state.saveError?.isNotBlank() == true) {
            throw Throwable(state.saveError)
        }

        if (!state.hasBeenEdited && !state.isLoading && state.isValid()) {
            return
        }

        if (waitAfterEdited) {
            throw Throwable(state.saveError)
        }

        // Saving inline when no job is active lets the caller wait for the result directly instead
        // of going through the one second debounce.
        if (saveJob?.isActive != true) {
            saveContactToServer(state.contact!!)
        } else {
            saveJob?.join()
        }

        ensureSaveContact(true)
    }

    private fun asyncSaveContactToServer(contact: Contact) {
        // 保存联系人到服务端
        saveJob?.cancel()
        // Cancelling the earlier job leaves only the newest contact being saved.
        saveJob = scope.launch {
            saveContactToServer(contact)
        }
    }

    private fun getDefaultContact(isIntl: Boolean) {
        scope.launch {
            val state = mutableUiState
            try {
                state.update { contactState ->
                    contactState.copy(isLoading = true, isIntl = isIntl)
                }
                val contact = defaultContactCase.executeSync(Unit)
                // A contact set while this call was running, such as one picked on the H5 page, is
                // not overwritten by the default. On failure only isLoading is cleared and contact
                // stays null.
                if (state.value.contact == null) {
                    state.update { it.copy(isLoading = false, contact = contact, hasBeenEdited = false) }
                }
            } catch (e: Throwable) {
                state.update { contactState ->
                    contactState.copy(isLoading = false)
                }
            }
        }
    }

    private suspend fun saveContactToServer(contact: Contact) {
        val state = mutableUiState
        try {
            state.update { contactState ->
                contactState.copy(isLoading = true)
            }
            // The contact the server returns replaces the local one and clears hasBeenEdited.
            // ensureSaveContact reads that flag to decide the save has finished.
            val savedContact = updateContactCase.executeSync(UpdateContactCase.Params(contact))
            state.update { contactState ->
                contactState.copy(
                    isLoading = false,
                    contact = savedContact,
                    saveError = null,
                    hasBeenEdited = false,
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so a save cancelled by a newer one records no saveError.
            throw e
        } catch (e: Throwable) {
            val errorCode = (e as? ApiThrowable)?.errorCode
            val message = e.messageOrDefault()
            // Error code ETMF0074 puts the message on the mobile field, and ETMF1121 or ETMF11210
            // put it on the email field. Any other code clears both field errors; saveError always
            // holds the message.
            state.update { prev ->
                prev.copy(
                    isLoading = false,
                    mobileError = message.takeIf { errorCode == "ETMF0074" },
                    emailError = message.takeIf {
                        arrayOf(
                            "ETMF1121",
                            "ETMF11210",
                        ).contains(errorCode)
                    },
                    saveError = message,
                )
            }
        }
    }

    /**
     * Resetting hasBeenEdited and saveError makes ensureSaveContact treat the picked contact as
     * saved until it is edited.
     */
    private fun setContactState(contact: Contact?) {
        val state = mutableUiState
        state.update { contactState ->
            contactState.copy(
                isLoading = false,
                contact = contact,
                saveError = null,
                hasBeenEdited = false,
            )
        }
    }
}
