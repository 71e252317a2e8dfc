/*
 * Counts the badge items for the current user and emits that count as a Flow. invoke maps each
 * user emitted by userRepo.observeChanges through badges, and gives 0 when there is no user.
 * badges adds one for each of three checks: the face ID prompt, a simple password, and a missing
 * or unconfirmed mobile number. needFaceIdBadge runs on the io dispatcher and reads and also
 * writes the "hna_face_status" preference, so working out the count changes that stored value.
 */
package com.melrefen.airlines.domain.badge

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.data.repo.user.UserRepo
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.utils.ArmArchitectureUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class UserTabBadgeCase @Inject constructor(
  @ApplicationContext private val context: Context,
  private val userRepo: UserRepo,
  private val dispatcherProvider: CoroutinesDispatcherProvider
) {
  /**
   * 计算用户个人中心的标记数量
   */
  private suspend fun badges(user: User): Int {
    // The result ranges from 0 to 3, one for each check below.
    var count = 0

    // 检查 FaceID 徽章
    if (needFaceIdBadge(user)) count++

    // 检查 simplePwd 徽章
    if (user.isSimplePassword()) count++

    // 检查手机号码
    val mobile = user.mobile
    // A null or empty mobile counts here whatever mobileStatus holds; each user adds at most one
    // for the mobile check.
    if (mobile.isNullOrEmpty()
      || user.mobileStatus == "Change Master"
      || user.mobileStatus == "Unverified Status"
    ) {
      count++
    }

    return count
  }

  /**
   * The count is recomputed on every user emission, and a null user yields 0.
   */
  operator fun invoke(): Flow<Int> = userRepo.observeChanges
    .map { user -> if (user != null) badges(user) else 0 }

  private suspend fun needFaceIdBadge(user: User): Boolean = withContext(dispatcherProvider.io) {
    // When needsArmLibs is false, the preference is neither read nor written, and the result is
    // false.
    if (ArmArchitectureUtils.needsArmLibs()) {
      val preValue =
        SharedPreferencesUtil.getString(
          AppHelper.getApplication(),
          "Cordova.KeyValueStorePlugin",
          "hna_face_status",
          true
        )
      // For faceIDStatus 1 or 3, or a lite user, "0" is stored and the method falls through to
      // false.
      if (user.faceIDStatus == 1 ||
        user.faceIDStatus == 3 || user.isLiteUser()
      ) {
        // 关闭
        SharedPreferencesUtil.putString(
          context, "Cordova.KeyValueStorePlugin", "hna_face_status", "0", true
        )
      } else {
        // A missing or empty value, or "1", stores "1" and yields true; for example, a stored "0"
        // with faceIDStatus 2 leaves the value unchanged and yields false.
        if (preValue.isNullOrEmpty() || "1" == preValue) {
          // 开启
          SharedPreferencesUtil.putString(
            context, "Cordova.KeyValueStorePlugin", "hna_face_status", "1", true
          )
          return@withContext true
        }
      }
    }
    false
  }
}
