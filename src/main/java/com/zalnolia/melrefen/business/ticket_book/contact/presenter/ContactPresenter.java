package com.zalnolia.melrefen.business.ticket_book.contact.presenter;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.repo.response.QueryFavorContactInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The user's saved contacts for the booking screens. A failed answer arrives as an ApiThrowable
 * error; an answer without contacts gives an empty list.
 */
public class ContactPresenter {

    public Observable<List<QueryFavorContactInfo.FavorContactInfo>> queryContacts() {
        return ApiObservables.handle(AppInjector.getHnaApiService().queryFavorContact(ApiRequestWrap.emptyData()))
                .map(response -> {
                    QueryFavorContactInfo info = response.getData();
                    List<QueryFavorContactInfo.FavorContactInfo> contacts = new ArrayList<>();
                    if (info != null && info.contacts != null) {
                        contacts = info.contacts;
                    }
                    return contacts;
                });
    }
}
