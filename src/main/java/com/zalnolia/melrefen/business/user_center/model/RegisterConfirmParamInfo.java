/*
 * Wraps a user register request with a mode number and derives the values the register confirm
 * screen shows from it. The account id is the mobile for mode 1 and the email for any other mode.
 * Names join first and last name with no separator, and the birthday is parsed and formatted again
 * through DateUtils. Every getter reads the wrapped request, so it must be set either by the
 * two-argument constructor or by JSON parsing.
 */
package com.zalnolia.melrefen.business.user_center.model;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.melrefen.data_repo.model.request.UserRegisterRequest;

public class RegisterConfirmParamInfo extends BeanEntity {
    public int mMode = 1;
    private UserRegisterRequest mUserRegisterRequest;

    public RegisterConfirmParamInfo() {
    }

    public RegisterConfirmParamInfo(int mode, UserRegisterRequest userRegisterRequest) {
        mMode = mode;
        mUserRegisterRequest = userRegisterRequest;
    }

    public String getCid() {
        return mMode == 1 ? mUserRegisterRequest.mobile : mUserRegisterRequest.email;
    }

    public String getNameCn() {
        return mUserRegisterRequest.firstNameZh + mUserRegisterRequest.lastNameZh;
    }

    public String getNameEn() {
        return mUserRegisterRequest.firstNameEn + mUserRegisterRequest.lastNameEn;
    }

    public String getBirthday() {
        return DateUtils.format(DateUtils.parse(mUserRegisterRequest.birthday));
    }

    public boolean isFemale() {
        // Any gender other than "F" in either case, including null, counts as not female.
        return "F".equalsIgnoreCase(mUserRegisterRequest.gender);
    }

    public UserRegisterRequest getUserRegisterRequest() {
        return mUserRegisterRequest;
    }

}
