package com.melrefen.airlines.repo.message

import androidx.room.Room
import com.melrefen.airlines.api.model.message.ApiNewsListResponse
import com.melrefen.airlines.api.model.message.ApiNewsTitle
import com.melrefen.airlines.data.database.AppDatabase
import com.melrefen.airlines.data.mappers.message.NewsListResponseMapper
import com.melrefen.airlines.data.model.message.NewsTitle
import com.melrefen.airlines.data.repo.message.NewsTitleDaoStore
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.NewsListRequest
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response

/** The first page of a news category keeps the read state the app holds for its notices (in-memory database, and a
 *  news service that answers with one notice of now). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsRepoTest {

    /** A notice read in the older per-category cache stays read when titles of another category are stored. */
    @Test
    fun noticeReadInTheOldCacheStaysReadBesideAnotherCategory() = runBlocking {
        val app = RuntimeEnvironment.getApplication().also { AppHelper.init(it); AppHelper.valueProvider = { "" } }   // read by the request
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        db.newsTitleDao.insertOrUpdateAllItems(listOf(NewsTitle(9, "Sale", 1L, 0, "activity")))
        val now = DateUtil.formatDateAfterMonths(0, "yyyyMMddHHmmss").toLong()
        SharedPreferencesUtil.putString(app, "MSG_CACHE", "notice", GsonWrap.toJson(listOf(NewsTitle(5, "Typhoon", now, 0, "notice"))))
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HnaApiService::class.java)) { _, _, _ ->
            Response.success(ApiResponse(isSuccess = true, data = ApiNewsListResponse(newsTitleList = listOf(ApiNewsTitle(5, "Typhoon", now, categoryCode = "notice")))))
        } as HnaApiService
        val page = NewsRepo(api, NewsTitleDaoStore(db.newsTitleDao), app, NewsListResponseMapper())
            .queryNewsListByPage(NewsListRequest(page = 1, pageSize = 20, categoryCode = "notice"))
        db.close()
        assertEquals(0, page.data!!.newsTitleList!![0].isUnRead)
    }
}
