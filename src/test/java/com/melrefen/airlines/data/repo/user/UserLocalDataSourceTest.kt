package com.melrefen.airlines.data.repo.user

import com.zalnolia.hnairlib.common.AppHelper
import com.google.gson.Gson
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The signed-in user and login type kept in the user DataStore: saved, read back, cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserLocalDataSourceTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    init {
        // The app sets this at start; IdType reads the context through it.
        AppHelper.init(RuntimeEnvironment.getApplication())
    }

    private val source = UserLocalDataSource(
        RuntimeEnvironment.getApplication(),
        Gson(),
        scope,
        CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined),
    )

    @After
    fun tearDown() {
        runBlocking { source.clear() }
        scope.cancel()
    }

    @Test
    fun savedUserAndLoginTypeReadBackAndClear() = runBlocking {
        source.saveUser(User(userId = "u1", memberNo = "123", fullName = "Zhang San"))
        source.saveLoginType("quick")

        val user = source.getUser()
        assertEquals("u1", user?.userId)
        assertEquals("123", user?.memberNo)
        assertEquals("quick", source.getLoginType())

        source.clear()
        assertNull(source.getUser())
        assertNull(source.getLoginType())
    }
}
