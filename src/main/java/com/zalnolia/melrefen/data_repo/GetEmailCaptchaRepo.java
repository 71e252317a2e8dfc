/*
 * Extends Repo with one captcha request whose inputs are bundled in a GetEmailCaptchaRequest
 * object.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.GetEmailCaptchaRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface GetEmailCaptchaRepo extends Repo {
    void getEmailCaptcha(GetEmailCaptchaRequest getEmailCaptchaRequest);
}
