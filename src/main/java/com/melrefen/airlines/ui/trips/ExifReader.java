/*
 * Wraps an input stream in an Android ExifInterface so callers can read image metadata from it.
 */
package com.melrefen.airlines.ui.trips;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads Exif metadata from a stream.
 */
public abstract class ExifReader {

  public static ExifInterface readExif(InputStream input) throws IOException {
    return new ExifInterface(input);
  }
}
