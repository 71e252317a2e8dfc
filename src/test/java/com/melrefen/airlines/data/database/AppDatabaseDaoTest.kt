package com.melrefen.airlines.data.database

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.melrefen.airlines.data.model.message.NewsTitle
import com.melrefen.airlines.data.model.message.PushMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app database (checked-in AppDatabase_Impl, schema 19) stores and reads news titles and messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseDaoTest {

    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun newsTitlesRoundTripAndReadState() = runBlocking {
        val dao = db.newsTitleDao
        dao.insertOrUpdateAllItems(
            listOf(
                NewsTitle(1, "Gate change", 1000L, 1, "FLIGHT"),
                NewsTitle(2, "Welcome", 2000L, 0, "NEWS"),
            )
        )
        assertEquals("Gate change", dao.findById(1)?.titleName)
        assertNull(dao.findById(3))
        assertEquals(2, dao.findAll())
        assertEquals(1, dao.findLatest())
        assertEquals(listOf(2L, 1L), dao.findUnread().map { it.id })
        assertEquals(listOf(1L), dao.findByKey("FLIGHT").map { it.id })

        // Marking everything read leaves the rows but no unread one.
        dao.deleteAll()
        assertEquals(2, dao.findAll())
        assertEquals(0, dao.findLatest())
    }

    @Test
    fun messagesPageBackwardsFromATimeStamp() = runBlocking {
        val dao = db.messageDao
        (1L..5L).forEach { dao.insert(PushMessage(id = it, timeStamp = it * 100, title = "m$it")) }

        assertEquals(3, dao.findById(400))
        assertEquals(listOf("m3", "m2"), dao.findPage(400, 2, 0).map { it.title })
        assertEquals(listOf("m1"), dao.findPage(400, 2, 2).map { it.title })
    }
}
