/*
 * Shows H5 resource update progress in a dialog driven by H5VersionManager. ButterKnife binds the
 * view, then two LiveData observers feed it. updateInfoLiveData sets the version text, description
 * and forced mode, while statusLiveData repaints the note, percentage and progress bar and decides
 * whether confirm is enabled and what it does. Confirm calls refreshUpdate, cancel calls clearTip
 * and then dismisses, and some statuses reassign confirm to restart the app.
 */
package com.melrefen.airlines.h5.pkg

import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.melrefen.airlines.ksp.annotation.SingleClick
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.config.AppConfig
import com.zalnolia.hnairlib.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class H5VersionDialog : Hilt_H5VersionDialog() {

  @Inject
  lateinit var h5VersionManager: H5VersionManager

  @BindView(R.id.btn_cancel)
  lateinit var btnCancel: Button
  @BindView(R.id.btn_confirm)
  lateinit var btnConfirm: Button
  @BindView(R.id.tv_note)
  lateinit var tvNote: TextView
  @BindView(R.id.pb_progress)
  lateinit var pbProgress: ProgressBar
  @BindView(R.id.tv_progress)
  lateinit var tvProgress: TextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style is set in onCreate, before the dialog window is built.
    setStyle(STYLE_NO_TITLE, wendu.dsbridge.R.style.MelrefenDialogStyle)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Width is the dialog_window_width_percent fraction times the screen width, with height
    // wrapping content; e.g. a fraction of 0.8 on a 1080-pixel screen gives 864 pixels.
    val v = ((requireActivity()
      .resources
      .getFraction(wendu.dsbridge.R.fraction.dialog_window_width_percent, 1, 1) * requireActivity()
      .resources
      .displayMetrics
      .widthPixels).toInt()).run {
      val view = requireActivity().layoutInflater.inflate(
        com.zalnolia.melrefen.R.layout.version_update__dialog_version_update,
        container,
        false
      )
      view.layoutParams = ViewGroup.LayoutParams(
        this,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      view
    }
    // Binding here, before onViewCreated, lets the observers there use the bound views.
    ButterKnife.bind(this, v)
    return v
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    tvNote.movementMethod = ScrollingMovementMethod()
    btnCancel.text = getText(wendu.dsbridge.R.string.cancel)
    // The observers use viewLifecycleOwner, so updates stop when the view is destroyed, and null
    // values are ignored.
    h5VersionManager.updateInfoLiveData.observe(viewLifecycleOwner) {
      it?.let { update(it) }
    }
    h5VersionManager.statusLiveData.observe(viewLifecycleOwner) {
      it?.let {
        updateStatus(it)
      }
    }
  }

  @OnClick(R.id.btn_cancel)
  fun onBtnCancelClicked() {
    h5VersionManager.clearTip()
    dismiss()
  }

  /**
   * A forced update hides cancel and blocks back-press dismissal; nothing here restores them for a
   * later non-forced info.
   */
  private fun update(info: UpdateInfo) {
    if (info.info?.forced == true) {
      btnCancel.visibility = View.GONE
      isCancelable = false
    }
    tvProgress.text = info.fullVersion
    tvNote.text = info.info?.desc
  }

  /**
   * Each status first disables confirm and resets the bar maximum to total; only branches 11, 31
   * and -1 enable it again with new text and a new action.
   */
  private fun updateStatus(status: UpdateStatus) {
    btnConfirm.isEnabled = false
    pbProgress.max = status.total
    when (status.status) {
      21 -> {
        tvNote.text = getString(R.string.main__h5_version_update__unzipping_text)
        tvProgress.text = "${status.progressPercent}%"
        // Animated progress is used on API 24 (N) and above, and older devices set it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          pbProgress.setProgress(status.current, true)
        } else {
          pbProgress.progress = status.current
        }
      }
      20 -> {
        tvNote.text = getString(R.string.main__h5_version_update__pending_text)
        tvProgress.text = "${status.progressPercent}%"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          pbProgress.setProgress(status.current, true)
        } else {
          pbProgress.progress = status.current
        }
      }
      11 -> {
        tvNote.text = status.tip
        tvProgress.text = "${status.progressPercent}%"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          pbProgress.setProgress(status.current, true)
        } else {
          pbProgress.progress = status.current
        }
        btnConfirm.text = "立即更新"
        // setOnClickListener replaces the handler ButterKnife attached for onBtnConfirmClicked, so
        // later confirm clicks run this lambda and skip its repeat-click check.
        btnConfirm.setOnClickListener {
          h5VersionManager.refreshUpdate()
        }
        btnConfirm.isEnabled = true
      }
      31 -> {
        tvNote.text = status.tip
        tvProgress.text = "${status.progressPercent}%"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          pbProgress.setProgress(status.current, true)
        } else {
          pbProgress.progress = status.current
        }
        btnConfirm.text = "立即重启"
        // The dialog is dismissed first, then AppConfig.sendExitBroadcast is sent with this
        // fragment's context.
        btnConfirm.setOnClickListener {
          dismiss()
          AppConfig.sendExitBroadcast(context)
        }
        btnConfirm.isEnabled = true
      }
      -1 -> {
        tvNote.text = status.tip
        tvProgress.text = "${status.progressPercent}%"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          pbProgress.setProgress(status.current, true)
        } else {
          pbProgress.progress = status.current
        }
        btnConfirm.text = "重试"
        btnConfirm.setOnClickListener {
          h5VersionManager.refreshUpdate()
        }
        btnConfirm.isEnabled = true
      }
      else -> {
        tvNote.text = status.tip
        tvProgress.text = "${status.progressPercent}%"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          pbProgress.setProgress(status.current, true)
        } else {
          pbProgress.progress = status.current
        }
      }
    }
  }

  @SingleClick
  @OnClick(R.id.btn_confirm)
  fun onBtnConfirmClicked(confirm: View) {
    // Ignores a second click within 1000 ms before asking for a refresh.
    if (Utils.isRepeatClick(confirm, 1000)) return
    h5VersionManager.refreshUpdate()
  }
}
