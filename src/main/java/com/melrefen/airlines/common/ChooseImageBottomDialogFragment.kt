package com.melrefen.airlines.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnolia.melrefen.R

/**
 * The bottom sheet that asks where a picture comes from: the camera or the album. The choice goes
 * to the [OnChooseListener] after the sheet closes; cancel only closes it.
 */
class ChooseImageBottomDialogFragment : AppBottomDialogFragment() {

    interface OnChooseListener {
        fun onAlbumClick()
        fun onCameraClick()
    }

    private var listener: OnChooseListener? = null

    fun setListener(listener: OnChooseListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.choose_image_bottom_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_choose_image_camera).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onCameraClick()
        }
        view.findViewById<View>(R.id.tv_choose_image_album).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onAlbumClick()
        }
        view.findViewById<View>(R.id.tv_choose_image_cancel).setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ChooseImageBottomDialogFragment = ChooseImageBottomDialogFragment()
    }
}
