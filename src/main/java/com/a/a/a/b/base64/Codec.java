/*
 * Turns a byte range into text on an output stream, and text back into bytes on an output stream.
 */
package com.a.a.a.b.base64;

import java.io.IOException;
import java.io.OutputStream;

public interface Codec {
  void encode(byte[] data, int off, int length, OutputStream out) throws IOException;
  
  void decode(String data, OutputStream out) throws IOException;
}
