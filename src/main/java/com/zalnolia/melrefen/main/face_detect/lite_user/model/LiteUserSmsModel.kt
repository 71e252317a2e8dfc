package com.zalnolia.melrefen.main.face_detect.lite_user.model

/**
 * Result type that the lite-user SMS code repos (SendSmsCodeRepo, VerifySmsCodeRepo) give their base
 * repo. Their callers read no field of it.
 */
class LiteUserSmsModel
