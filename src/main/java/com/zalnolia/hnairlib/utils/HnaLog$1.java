package com.zalnolia.hnairlib.utils;

/**
 * Implements HnaLog.LogCallback, an interface with no methods, and adds no members.
 */
class HnaLog$1 implements HnaLog.LogCallback {}
