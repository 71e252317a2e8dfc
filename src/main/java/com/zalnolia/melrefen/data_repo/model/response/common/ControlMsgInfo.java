/*
 * Declares an empty, deprecated type with no fields or methods.
 */
package com.zalnolia.melrefen.data_repo.model.response.common;

@Deprecated
public class ControlMsgInfo {
}
