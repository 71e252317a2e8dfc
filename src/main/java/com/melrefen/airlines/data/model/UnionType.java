package com.melrefen.airlines.data.model;

// 联程类型
public interface UnionType {
}
