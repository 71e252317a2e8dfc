/*
 * Declares an empty final class with no members.
 */
package com.pelrofen;

public final class Placeholder {
}
