package com.melrefen.airlines.data.model.user

/**
 * 人脸认证状态
 */
object FaceIDStatus
