/*
 * Abstract Service whose subclasses must implement ComponentCommon, including showToast; self is
 * simply this.
 */
package com.selnotro.common.component;

import android.app.Service;

import com.zalnolia.hnairlib.component.interfacz.ComponentCommon;

public abstract class BaseService extends Service implements ComponentCommon {
  public final BaseService self = this;
}
