/*
 * Handles taps on the AI customer-service icon built by UserCenterFragment. On each tap it reads
 * the entry's function model and passes the model's not-logged-in open type, URL type, URL and
 * parameters, with the entry title, to TableUtil's login-requiring opener, starting from the
 * fragment's current activity.
 */
package com.zalnolia.melrefen.main;

import android.view.View;

import com.melrefen.airlines.business.user.CustomerServiceEntry;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.config.TableUtil;
import com.zalnolia.melrefen.config.auto.TableFuncAllEnum;

class AiServiceClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final CustomerServiceEntry entry;

    AiServiceClickListener(UserCenterFragment fragment, CustomerServiceEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        final TableFuncAllEnum.Model model = entry.getFuncModel();
        // An entry without a function model makes the tap do nothing.
        if (model != null) {
            TableUtil.openActionUrlRequireLogin(fragment.getActivity(),
                    model.notLoginOpenType,
                    model.notLoginUrlType, model.notLoginURL,
                    model.notLoginParamaters, entry.getTitle());
        }
    }
}
