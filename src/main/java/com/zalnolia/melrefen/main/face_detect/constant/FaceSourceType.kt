package com.zalnolia.melrefen.main.face_detect.constant

/*
* 人脸识别来源页
* */
enum class FaceSourceType{
    /**
     * Each constant's name() matches its spelling here, so renaming one changes that text.
     */
    setting,//设置登录管理
    realName,//实名信息
    applyCard,//申请成为常旅客FF
    JPFaceVerify,//活体验证
    addIdType,//新增证件
    addBenefit,//添加会员权益
    modifyPassword,//修改登录密码
    addMobile,//添加手机号
    modifymobile,//修改手机号
    modifyemail,//修改邮箱地址
    addEmail,//添加邮箱
    forgetPassword, //忘记密码
}
