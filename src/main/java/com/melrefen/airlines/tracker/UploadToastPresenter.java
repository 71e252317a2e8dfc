/*
 * Presenter that forwards toast content, a channel and a categories JSON string to an
 * UploadToastRepo for upload.
 */
package com.melrefen.airlines.tracker;

import com.melrefen.airlines.data.common.Cancelable;
import com.melrefen.airlines.repo.analytics.UploadToastHttpRepo;
import com.melrefen.airlines.repo.analytics.UploadToastRepo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class UploadToastPresenter extends MvpPresenter implements Cancelable{

    public UploadToastRepo repo;

    public UploadToastPresenter(){
        // Always starts with the HTTP repo; the public field can be replaced afterwards.
        repo = new UploadToastHttpRepo();
    }

    public void uploadToast(String content, String channel, String categoriesJsonStr){
        repo.uploadToast(content, channel, categoriesJsonStr);
    }
}
