package com.a.a.a.b.base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Standard Base64 with '=' padding and no line breaks.
 */
public class Base64Codec implements Codec {
  public void encode(byte[] data, int off, int length, OutputStream out) throws IOException {
    out.write(android.util.Base64.encode(data, off, length, android.util.Base64.NO_WRAP));
  }
  
  public void decode(String data, OutputStream out) throws IOException {
    try {
      out.write(android.util.Base64.decode(data, android.util.Base64.NO_WRAP));
    } catch (IllegalArgumentException e) {
      throw new IOException(e.getMessage());
    } 
  }
}
