package com.melrefen.airlines.ui.flight.search

// 定义枚举类型来表示动作类型
enum class ActionType {
    /**
     * Adults and children each have their own add and remove action.
     */
    ADD_ADULT,  // 加成人
    REMOVE_ADULT,  // 减成人
    ADD_CHILD,  // 加儿童
    REMOVE_CHILD  // 减儿童
}
