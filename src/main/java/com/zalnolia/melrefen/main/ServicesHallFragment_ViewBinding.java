/*
 * Connects a ServicesHallFragment to the views inside a source view. Each field is filled by id
 * lookup, and the cancel, confirm and edit views get debounced listeners that call the fragment's
 * onClickCancel, onClickConfirm and onClickEdit. Lookups go through ButterKnife's Utils, which
 * throw IllegalStateException when an id is missing or a view has the wrong type, so a bad layout
 * fails in the constructor. The three clickable views are also kept here so unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.zalnolia.melrefen.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.DragGridView;
import com.zalnolia.melrefen.view.EnhanceTabLayout;

public class ServicesHallFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
	 */
	private ServicesHallFragment target;
	
	/**
	 * Kept only so unbind can remove the cancel listener; the same goes for the two fields below.
	 */
	private View tvCancelView;
	
	private View tvConfirmView;
	
	private View btnEditView;
	
	public ServicesHallFragment_ViewBinding(final ServicesHallFragment target, final View source) {
		this.target = target;
		
		// The description string is what the lookup's error message names when the id is absent.
		target.mRootView = Utils.findRequiredView(source, R.id.root_layout, "field 'mRootView'");
		target.mStatusNormal = Utils.findRequiredView(source, R.id.lnly_title_navigation,
				"field 'mStatusNormal'");
		target.mStatusEdit = Utils.findRequiredView(source, R.id.status_edit, "field 'mStatusEdit'");
		// One lookup serves both the field and the listener; castView then checks that the view is
		// a TextView.
		View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method " +
				"'onClickCancel'");
		target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
		tvCancelView = view;
		// DebouncingOnClickListener drops further clicks on any debounced view until its posted
		// re-enable runs, so a double tap calls onClickCancel once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				target.onClickCancel();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method " +
				"'onClickConfirm'");
		target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
		tvConfirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				target.onClickConfirm();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// findRequiredViewAsType does the lookup and the type check in one call.
		target.mTvSubRecent = Utils.findRequiredViewAsType(source, R.id.tv_sub_recent, "field 'mTvSubRecent'",
				TextView.class);
		target.mRecentGridView = Utils.findRequiredViewAsType(source, R.id.grid_recent, "field " +
				"'mRecentGridView'", DragGridView.class);
		target.mLyNoService = Utils.findRequiredView(source, R.id.ly_no_myself, "field 'mLyNoService'");
		target.mLabelPlsAdd = Utils.findRequiredViewAsType(source, R.id.label_pls_add, "field 'mLabelPlsAdd'",
				TextView.class);
		target.mLabelNoService = Utils.findRequiredViewAsType(source, R.id.label_no_service, "field " +
				"'mLabelNoService'", TextView.class);
		target.mAllRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field " +
				"'mAllRecyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onClickEdit'");
		target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
		btnEditView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				target.onClickEdit();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		target.mEnhanceTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field " +
				"'mEnhanceTabLayout'", EnhanceTabLayout.class);
		target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field " +
				"'mAppBarLayout'", AppBarLayout.class);
	}
	
	@Override
	public void unbind() {
		// Copying target and testing it makes a second unbind throw instead of nulling fields
		// twice.
		final ServicesHallFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		// Nulling every bound field lets the fragment's views be collected even while the fragment
		// itself lives on.
		target.mRootView = null;
		target.mStatusNormal = null;
		target.mStatusEdit = null;
		target.mTvCancel = null;
		target.mTvConfirm = null;
		target.mTvSubRecent = null;
		target.mRecentGridView = null;
		target.mLyNoService = null;
		target.mLabelPlsAdd = null;
		target.mLabelNoService = null;
		target.mAllRecyclerView = null;
		target.mBtnEdit = null;
		target.mEnhanceTabLayout = null;
		target.mAppBarLayout = null;
		
		// Each anonymous listener holds the fragment through the captured target, so removing them
		// stops these views from keeping the fragment reachable.
		tvCancelView.setOnClickListener(null);
		tvCancelView = null;
		tvConfirmView.setOnClickListener(null);
		tvConfirmView = null;
		btnEditView.setOnClickListener(null);
		btnEditView = null;
	}
}
