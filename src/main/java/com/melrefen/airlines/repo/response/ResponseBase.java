/*
 * Empty abstract base type with no members that response classes can extend.
 */
package com.melrefen.airlines.repo.response;

public abstract class ResponseBase {
}
