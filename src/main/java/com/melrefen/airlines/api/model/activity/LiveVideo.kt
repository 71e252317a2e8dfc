/*
 * Mutable video entry; its text fields start null and status starts at -1.
 */
package com.melrefen.airlines.api.model.activity

class LiveVideo {
    var title: String? = null
    var cover: String? = null
    var weburl: String? = null
    var addtime: String? = null//添加时间
    var status = -1
}
