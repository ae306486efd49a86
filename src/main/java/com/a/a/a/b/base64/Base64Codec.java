package com.a.a.a.b.base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Standard Base64: '+' and '/' in the alphabet, '=' padding, no line breaks.
 */
public class Base64Codec implements Codec {
  private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
  
  public void encode(byte[] data, int off, int length, OutputStream out) throws IOException {
    for (int i = off; i < off + length; i += 3) {
      int count = Math.min(3, off + length - i);
      int bits = (data[i] & 0xff) << 16 | (count > 1 ? (data[i + 1] & 0xff) << 8 : 0) | (count > 2 ? data[i + 2] & 0xff : 0);
      // count bytes give count + 1 characters; '=' fills the group of four
      for (int j = 0; j < 4; j++)
        out.write(j <= count ? ALPHABET.charAt(bits >> 18 - 6 * j & 0x3f) : '='); 
    } 
  }
  
  public void decode(String data, OutputStream out) throws IOException {
    if (data.length() % 4 != 0)
      throw new IOException("base64 length not a multiple of 4: " + data.length()); 
    for (int i = 0; i < data.length(); i += 4) {
      int bits = 0;
      int padding = 0;
      for (int j = 0; j < 4; j++) {
        char c = data.charAt(i + j);
        int value = ALPHABET.indexOf(c);
        // '=' may end only the last group, in its last one or two places
        if (c == '=' && j >= 2 && i + 4 == data.length()) {
          padding++;
        } else if (value < 0 || padding > 0) {
          throw new IOException("bad base64 character at " + (i + j));
        } 
        bits = bits << 6 | Math.max(value, 0);
      } 
      out.write(bits >> 16);
      if (padding < 2)
        out.write(bits >> 8); 
      if (padding < 1)
        out.write(bits); 
    } 
  }
}
