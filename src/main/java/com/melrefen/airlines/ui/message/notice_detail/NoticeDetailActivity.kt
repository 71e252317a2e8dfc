package com.melrefen.airlines.ui.message.notice_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.melrefen.airlines.domain.message.NoticeDetailPresenter
import com.melrefen.airlines.repo.response.NewsNoticeDetailInfo
import com.zalnolia.hnairlib.mvp_vm.view.ApiMvpView
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.melrefen.R

/**
 * One important notice (news) in full: asks NoticeDetailPresenter for the notice with the id it
 * was started with and shows its title, publish time and HTML body.
 */
class NoticeDetailActivity : AppCompatActivity(), ApiMvpView<NewsNoticeDetailInfo> {

    private val presenter = NoticeDetailPresenter()
    private lateinit var titleView: TextView
    private lateinit var timeView: TextView
    private lateinit var contentView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice_detail)
        titleView = findViewById(R.id.tv_notice_title)
        timeView = findViewById(R.id.tv_notice_time)
        contentView = findViewById(R.id.tv_notice_content)
        presenter.setView(this)
        // Without an id there is nothing to ask for; the screen stays empty.
        val noticeId = intent.getLongExtra(EXTRA_NOTICE_ID, -1L)
        if (noticeId >= 0) {
            presenter.queryNoticeDetail(noticeId)
        }
    }

    override fun onDestroy() {
        // Results that arrive after the screen is gone are dropped by the presenter.
        presenter.setView(null)
        super.onDestroy()
    }

    override fun onStarted() {}

    override fun onCanceled() {}

    override fun onSucceed(data: Any?) {
        val info = data as? NewsNoticeDetailInfo ?: return
        titleView.text = info.newsTitle.orEmpty()
        timeView.text = if (info.createTime > 0) DateUtil.formatBeijingDateTime(info.createTime) else ""
        contentView.text = HtmlCompat.fromHtml(info.content.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    override fun onFailed(throwable: Throwable?) {}

    override fun onCompleted() {}

    companion object {
        private const val EXTRA_NOTICE_ID = "NOTICE_ID"

        @JvmStatic
        fun startNoticeDetailActivity(context: Context, noticeId: Long) {
            val intent = Intent(context, NoticeDetailActivity::class.java)
            intent.putExtra(EXTRA_NOTICE_ID, noticeId)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
