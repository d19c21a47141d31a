/*
 * Converts bytes to Base64 text and back, using '-' and '_' as the last two symbols and writing no
 * '=' padding. A static block fills the symbol table and its reverse lookup once, before either
 * method runs.
 */
package com.evraria.salon.util;

public class URLBase64 {

    private static final char[] base = new char[64];
    private static final int[] reverse = new int[128];

    static {
        int index = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            base[index] = c;
            reverse[c] = (index++);
        }
        for (char c = 'a'; c <= 'z'; c++) {
            base[index] = c;
            reverse[c] = (index++);
        }
        for (char c = '0'; c <= '9'; c++) {
            base[index] = c;
            reverse[c] = (index++);
        }
        base[index] = '-';
        reverse['-'] = (index++);
        base[index] = '_';
        reverse['_'] = (index++);
    }

    public static String encode(byte[] buf, int off, int len) {
        // Room for one full 4-character group per 3 input bytes, rounded up; the surplus is
        // trimmed after the loop.
        char[] out = new char[(len + 2) / 3 * 4];
        int index = 0;
        int ouput = 0;
        while (index < len) {
            byte b1;
            byte b2;
            byte b0 = buf[off + index++];
            if (index < len) {
                b1 = buf[off + index++];
            } else {
                b1 = 0;
            }
            if (index < len) {
                b2 = buf[off + index++];
            } else {
                b2 = 0;
            }
            out[ouput++] = base[b0 >> 2 & 63];
            // Masking the next byte with 255 stops sign extension of a negative byte from leaking
            // high bits into the symbol.
            out[ouput++] = base[(b0 << 4 | (b1 & 255) >> 4) & 63];
            out[ouput++] = base[(b1 << 2 | (b2 & 255) >> 6) & 63];
            out[ouput++] = base[b2 & 63];
        }
        // drop the characters produced by the zero padding of the last group
        switch (len % 3) {
            // Case 1 falls through, so one leftover byte drops two characters and two leftover
            // bytes drop one; for len 4, 8 slots are trimmed to 6.
            case 1:
                ouput--;
            case 2:
                ouput--;
                break;
        }
        return new String(out, 0, ouput);
    }

    public static String encode(byte[] buf) {
        return encode(buf, 0, buf.length);
    }

    public static byte[] decode(String s) {
        // Rounds up to whole groups, and each missing character removes one byte: length 6 gives
        // dlen 8, delta 2 and 8*3/4-2 = 4 bytes.
        int dlen = (s.length() + 3) / 4 * 4;
        int delta = dlen - s.length();
        byte[] buffer = new byte[dlen * 3 / 4 - delta];
        int ouput = 0;
        for (int i = 0; i < s.length(); i += 4) {
            int c0 = reverse[s.charAt(i)];
            int c1 = reverse[s.charAt(i + 1)];
            buffer[ouput++] = ((byte) ((c0 << 2 | c1 >> 4) & 255));
            // Stops once the buffer is full, so a short final group never reads past the string's
            // end.
            if (ouput >= buffer.length)
                break;
            int c2 = reverse[s.charAt(i + 2)];
            buffer[ouput++] = ((byte) ((c1 << 4 | c2 >> 2) & 255));
            if (ouput >= buffer.length)
                break;
            int c3 = reverse[s.charAt(i + 3)];
            buffer[ouput++] = ((byte) ((c2 << 6 | c3) & 255));
        }
        return buffer;
    }

    private URLBase64() {

    }
}
