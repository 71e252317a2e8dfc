package com.selnotro.common.component;

import android.app.Service;

import com.selnotro.common.component.api.ToastProvider;

/**
 * Subclasses must supply showToast. self is this service instance.
 */
public abstract class BaseService extends Service implements ToastProvider {
  public final BaseService self = this;
}
