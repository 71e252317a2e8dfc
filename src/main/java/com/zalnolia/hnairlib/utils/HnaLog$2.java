package com.zalnolia.hnairlib.utils;

/**
 * Implements HnaLog.LogCallback, which declares no methods, and adds nothing of its own.
 */
class HnaLog$2 implements HnaLog.LogCallback {}
