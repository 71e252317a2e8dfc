/*
 * Closed set of source values for the face flow; constant names keep their mixed casing as
 * declared.
 */
package com.melrefen.airlines.ui.face.constant

enum class FaceSourceType {
    setting,
    realName,
    applyCard,
    JPFaceVerify,
    addIdType, // 添加证件
    addBenefit, // 添加常用权益人
    modifyPassword,
    addMobile,
    modifymobile,
    modifyemail,
    addEmail,
    forgetPassword,
}
