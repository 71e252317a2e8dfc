/*
 * Refreshes user data on the IO dispatcher by running up to three concurrent jobs: a forced user
 * fetch, a user-tag refresh and a plus-card update through UpdatePlusCardsCase. Each job wraps its
 * work in runCatching, and execute returns only after every job it started has finished.
 */
package com.melrefen.airlines.domain.user

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.repo.user.UserRepo
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.domain.plus.UpdatePlusCardsCase
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class UpdateUserDataWhenLoginIfNeedCase @Inject constructor(
    private val userRepo: UserRepo,
    private val updatePlusCardsCase: UpdatePlusCardsCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : UseCase<UpdateUserDataWhenLoginIfNeedCase.Params>() {

    data class Params(val source: Source)

    override suspend fun execute(params: Params) {
        withContext(dispatcherProvider.io) {
            //加载用户信息
            val userJob: Job? = userRepo.loadUser().let { user ->
                if (user == null
                    || user.fromLogin
                    || shouldSkipUser(user)
                ) {
                    // The fetch runs with forceRefresh and the caller's source; when the condition
                    // is false no job is started and userJob stays null.
                    launch {
                        // runCatching swallows a failed fetch, so it cannot cancel the sibling
                        // jobs or the withContext scope.
                        runCatching {
                            userRepo.fetchUser(
                                forceRefresh = true,
                                source = params.source
                            )
                        }
                    }
                } else null
            }

            //加载 更新用户标签信息
            val userTagsJob: Job? = userRepo.fetchUserTags().let { fetchUserTags ->
                if ((userJob != null && userJob.isActive)
                    || fetchUserTags.isNullOrEmpty()
                ) {
                    // Tags are refreshed when the user fetch is still running or the tags fetched
                    // just above are null or empty; otherwise userTagsJob is null.
                    launch { runCatching { userRepo.refreshUserTags(source = params.source) } }
                } else {
                    null
                }
            }

            // 获取明珠数据
            val plusJob = launch {
                // Unlike the other two jobs, this one is launched every time and suspends until
                // the plus-card update completes.
                runCatching {
                    updatePlusCardsCase.executeAndAwait(
                        UpdatePlusCardsCase.Params(params.source)
                    )
                }
            }

            // withContext already waits for its children; these joins make that wait explicit,
            // skipping the jobs that were never started.
            userJob?.join()
            userTagsJob?.join()
            plusJob.join()
        }
    }

    // Always true, so a user fetch is always started
    private fun shouldSkipUser(user: User): Boolean {
        return true
    }

    companion object
}
