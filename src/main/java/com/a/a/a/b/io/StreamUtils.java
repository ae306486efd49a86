/*
 * Stream helpers built on simple read loops: copy moves data through a 512-byte buffer until end
 * of stream, readAllBytes collects that copy in memory, and readFully keeps reading until the
 * requested length is filled or the stream ends.
 */
package com.a.a.a.b.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
  private static int BUFFER_SIZE = 512;
  
  public static byte[] readAllBytes(InputStream in) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    copy(in, bos);
    return bos.toByteArray();
  }
  
  public static int readFully(InputStream in, byte[] buffer) throws IOException {
    return readFully(in, buffer, 0, buffer.length);
  }
  
  public static int readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
    int totalRead = 0;
    // A short read does not stop the loop; only a negative count does, so the result is below
    // length only when the stream ended first.
    while (totalRead < length) {
      int read = in.read(buffer, offset + totalRead, length - totalRead);
      if (read < 0)
        break; 
      totalRead += read;
    } 
    return totalRead;
  }
  
  public static void copy(InputStream in, OutputStream out) throws IOException {
    // A new buffer per call, so concurrent copies share nothing.
    byte[] buffer = new byte[BUFFER_SIZE];
    while (true) {
      int read = in.read(buffer, 0, buffer.length);
      if (read < 0)
        break; 
      out.write(buffer, 0, read);
    } 
  }
}
