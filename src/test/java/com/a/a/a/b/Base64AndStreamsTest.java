/*
 * Checks the Base64 helper on known encodings, a full byte round trip and malformed text, and
 * checks StreamUtils on whole-stream reads and copies.
 */
package com.a.a.a.b;

import static org.junit.Assert.*;

import com.a.a.a.b.base64.Base64;
import com.a.a.a.b.io.StreamUtils;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class Base64AndStreamsTest {
    private static final byte[] ALL = new byte[1500];

    static {
        // The cast wraps, so every byte value appears; 1500 is a multiple of three, so the
        // encoding has no padding.
        for (int i = 0; i < ALL.length; i++) ALL[i] = (byte) i;
    }

    @Test
    public void base64IsStandardWithPadding() {
        String[] plain = { "", "a", "ab", "abc", "abcd" };
        String[] coded = { "", "YQ==", "YWI=", "YWJj", "YWJjZA==" };
        for (int i = 0; i < plain.length; i++) {
            assertEquals(coded[i], new String(Base64.encode(plain[i].getBytes())));
            assertEquals(plain[i], new String(Base64.decode(coded[i])));
        }
        // These bytes split into the 6-bit values 62, 63 and 60, which fixes the last two alphabet
        // symbols.
        assertEquals("+/8=", new String(Base64.encode(new byte[] { (byte) 0xfb, (byte) 0xff })));
        assertArrayEquals(ALL, Base64.decode(new String(Base64.encode(ALL))));
        // Each string breaks one rule: a length that is not a multiple of four, a character
        // outside the alphabet, a letter after '=', and padding before the last group.
        for (String bad : new String[] { "YQ=", "Y@==", "YQ=A", "YQ==YWJj" }) assertThrows(RuntimeException.class, () -> Base64.decode(bad));
    }

    @Test
    public void streamsMoveEveryByte() throws Exception {
        assertArrayEquals(ALL, StreamUtils.readAllBytes(new ByteArrayInputStream(ALL)));
        byte[] buffer = new byte[2000];
        assertEquals(ALL.length, StreamUtils.readFully(new ByteArrayInputStream(ALL), buffer));
        assertArrayEquals(ALL, java.util.Arrays.copyOf(buffer, ALL.length));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamUtils.copy(new ByteArrayInputStream(ALL), out);
        assertArrayEquals(ALL, out.toByteArray());
    }
}
