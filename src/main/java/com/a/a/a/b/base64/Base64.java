/*
 * Converts byte arrays to Base64 bytes and Base64 text back to bytes through one shared codec
 * instance, rethrowing codec I/O failures as unchecked exceptions.
 */
package com.a.a.a.b.base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64 {
  private static final Codec CODEC = new Base64Codec();
  
  public static byte[] encode(byte[] data) {
    // Initial capacity rounded up to whole 4-character groups, e.g. 4 input bytes give (4 + 2) / 3
    // * 4 = 8; the stream still grows if needed.
    int len = (data.length + 2) / 3 * 4;
    ByteArrayOutputStream out = new ByteArrayOutputStream(len);
    try {
      CODEC.encode(data, 0, data.length, out);
    } catch (IOException e) {
      throw new RuntimeException("exception encoding base64 string: " + e);
    } 
    return out.toByteArray();
  }
  
  public static byte[] decode(String data) {
    int len = data.length() / 4 * 3;
    ByteArrayOutputStream out = new ByteArrayOutputStream(len);
    try {
      CODEC.decode(data, out);
    } catch (IOException e) {
      throw new RuntimeException("exception decoding base64 string: " + e);
    } 
    return out.toByteArray();
  }
}
