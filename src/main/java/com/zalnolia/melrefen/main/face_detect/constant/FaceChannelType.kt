package com.zalnolia.melrefen.main.face_detect.constant

/*
* 渠道类型
* */
enum class FaceChannelType {
    //app渠道
    HNAAPP,
    //俱乐部渠道
    FortuneWingsClub,
    //官网渠道
    HNAWebSite
}
