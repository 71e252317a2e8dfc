/*
 * Converts between bytes and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding and no line breaks. encodeBase64 reads the input three bytes at a time and writes
 * four table characters for each group, then writes any one- or two-byte tail with padding. The
 * two decoders run the same steps, one over a String and one over a byte array. Each sizes its
 * output from the trailing '=' count and decodes every quartet except the last in a loop. It then
 * decodes the last quartet on its own according to that padding, using decodeTable, which the
 * static block fills when the class loads.
 */
package com.sybetro.melrefen.Wallet.util;

/**
 * Base64编解码工具类
 */
public class Base64Utils {

    /**
     * Maps each 6-bit value 0–63 to its Base64 character; encodeBase64 indexes it only with values
     * already masked to 0x3F.
     */
    public final static byte[] encodeTable =
            { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
                    'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
                    'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };

    /**
     * Reverse lookup indexed by character code below 128; entries the static block does not set,
     * including '=', stay 0, and looking up a code of 128 or more, or a negative byte, throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static byte[] decodeTable = new byte[128];
    static {
        int i;
        // Fills three contiguous ranges so 'A' gives 0, 'a' gives 26 and '0' gives 52, matching
        // the positions in encodeTable.
        for (i = 'A'; i <= 'Z'; i++) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * Expects a length that is a multiple of four with no whitespace; a string shorter than two
     * characters throws StringIndexOutOfBoundsException at the padding check.
     */
    public static byte[] decodeBase64(String string) {
        byte[] bs;
        // Two '=' leave one data byte in the last quartet, one '=' leaves two, none leaves three;
        // for "TWE=" the size is (4/4 - 1) * 3 + 2 = 2.
        if (string.charAt(string.length() - 2) == '=')
        {
            bs = new byte[(string.length() / 4 - 1) * 3 + 1];
        }
        else if (string.charAt(string.length() - 1) == '=')
        {
            bs = new byte[(string.length() / 4 - 1) * 3 + 2];
        }
        else
        {
            bs = new byte[string.length() / 4 * 3];
        }
        int i = 0;
        int k;
        int l;
        int i1;
        // Stops before the final quartet so its padding can be handled below; the (byte) casts
        // keep only the low 8 bits, so bits shifted past them need no masking.
        for (int j = 0; i < string.length() - 4;)
        {
            k = decodeTable[string.charAt(i)];
            l = decodeTable[string.charAt(i + 1)];
            i1 = decodeTable[string.charAt(i + 2)];
            int j1 = decodeTable[string.charAt(i + 3)];
            bs[j] = (byte)(k << 2 | l >> 4);
            bs[(j + 1)] = (byte)(l << 4 | i1 >> 2);
            bs[(j + 2)] = (byte)(i1 << 6 | j1);
            i += 4;
            j += 3;
        }
        if (string.charAt(string.length() - 2) == '=')
        {
            l = decodeTable[string.charAt(string.length() - 4)];
            k = decodeTable[string.charAt(string.length() - 3)];

            bs[(bs.length - 1)] = (byte)(l << 2 | k >> 4);
        }
        else if (string.charAt(string.length() - 1) == '=')
        {
            // Tracing "TWE=": T=19, W=22, E=4 give 19<<2 | 22>>4 = 77, and 22<<4 | 4>>2 = 353,
            // which truncates to 97, so the result is the bytes 77, 97.
            l = decodeTable[string.charAt(string.length() - 4)];
            k = decodeTable[string.charAt(string.length() - 3)];
            int j = decodeTable[string.charAt(string.length() - 2)];

            bs[(bs.length - 2)] = (byte)(l << 2 | k >> 4);
            bs[(bs.length - 1)] = (byte)(j >> 2 | k << 4);
        }

        else
        {
            // Without padding the last quartet yields three full bytes into the final three slots.
            l = decodeTable[string.charAt(string.length() - 4)];
            k = decodeTable[string.charAt(string.length() - 3)];
            int j = decodeTable[string.charAt(string.length() - 2)];
            int i2 = decodeTable[string.charAt(string.length() - 1)];

            bs[(bs.length - 3)] = (byte)(l << 2 | k >> 4);
            bs[(bs.length - 2)] = (byte)(k << 4 | j >> 2);
            bs[(bs.length - 1)] = (byte)(j << 6 | i2);
        }
        return bs;

    }
    /**
     * Runs the same steps as decodeBase64 over raw bytes, so the same length and padding rules
     * apply; bytes are signed, so any byte above 0x7F becomes a negative index and throws.
     */
    public static byte[] decodeBase64Bytes(byte[] str) {
        byte[] bs;
        if (str[str.length - 2] == '=')
        {
            bs = new byte[(str.length / 4 - 1) * 3 + 1];
        }
        else if (str[str.length - 1] == '=')
        {
            bs = new byte[(str.length / 4 - 1) * 3 + 2];
        }
        else
        {
            bs = new byte[str.length / 4 * 3];
        }
        int i = 0;
        int k;
        int l;
        int i1;
        for (int j = 0; i < str.length - 4;)
        {
            k = decodeTable[str[i]];
            l = decodeTable[str[i + 1]];
            i1 = decodeTable[str[i + 2]];
            int j1 = decodeTable[str[i + 3]];
            bs[j] = (byte)(k << 2 | l >> 4);
            bs[(j + 1)] = (byte)(l << 4 | i1 >> 2);
            bs[(j + 2)] = (byte)(i1 << 6 | j1);
            i += 4;
            j += 3;
        }
        if (str[str.length - 2] == '=')
        {
            l = decodeTable[str[str.length - 4]];
            k = decodeTable[str[str.length - 3]];

            bs[(bs.length - 1)] = (byte)(l << 2 | k >> 4);
        }
        else if (str[str.length - 1] == '=')
        {
            l = decodeTable[str[str.length - 4]];
            k = decodeTable[str[str.length - 3]];
            int j = decodeTable[str[str.length - 2]];

            bs[(bs.length - 2)] = (byte)(l << 2 | k >> 4);
            bs[(bs.length - 1)] = (byte)(j >> 2 | k << 4);
        }

        else
        {
            l = decodeTable[str[str.length - 4]];
            k = decodeTable[str[str.length - 3]];
            int j = decodeTable[str[str.length - 2]];
            int i2 = decodeTable[str[str.length - 1]];

            bs[(bs.length - 3)] = (byte)(l << 2 | k >> 4);
            bs[(bs.length - 2)] = (byte)(k << 4 | j >> 2);
            bs[(bs.length - 1)] = (byte)(j << 6 | i2);
        }
        return bs;
    }

    public static byte[] encodeBase64(byte[] data)
    {
        // Four characters per started triplet: 5 input bytes give (5/3 + 1) * 4 = 8, and an empty
        // array gives an empty result.
        int remainder = data.length % 3;
        byte[] bs;
        if (remainder == 0)
        {
           bs = new byte[data.length * 4 / 3];
        }
        else
        {
            bs = new byte[(data.length / 3 + 1) * 4];
        }
        int tripletsEnd = data.length - remainder;
        int inIndex = 0; int outIndex = 0;
        // Each triplet's 24 bits split into four 6-bit indexes; & 0xFF first turns the signed
        // bytes into 0–255 so sign bits do not leak into the shifts.
        while (inIndex < tripletsEnd)
        {
            int first = data[inIndex] & 0xFF;
            int second = data[(inIndex + 1)] & 0xFF;
            int third = data[(inIndex + 2)] & 0xFF;
            bs[outIndex] = encodeTable[(first >>> 2 & 0x3F)];
            bs[(outIndex + 1)] = encodeTable[((first << 4 | second >>> 4) & 0x3F)];
            bs[(outIndex + 2)] = encodeTable[((second << 2 | third >>> 6) & 0x3F)];
            bs[(outIndex + 3)] = encodeTable[(third & 0x3F)];
            inIndex += 3;
            outIndex += 4;
        }
        if (remainder==0)
            return bs;
        int last;
        switch (remainder) {
            // One leftover byte yields two characters plus two '=' (61), and two leftover bytes
            // yield three characters plus one '='; bytes 77, 97 give indexes 19, 22, 4, i.e.
            // "TWE=".
            case 1:
                last = data[(data.length - 1)] & 0xFF;
                bs[(bs.length - 4)] = encodeTable[(last >>> 2 & 0x3F)];
                bs[(bs.length - 3)] = encodeTable[(last << 4 & 0x3F)];
                bs[(bs.length - 2)] = 61;
                bs[(bs.length - 1)] = 61;
                break;
            case 2:
                int beforeLast = data[(data.length - 2)] & 0xFF;
                last = data[(data.length - 1)] & 0xFF;
                bs[(bs.length - 4)] = encodeTable[(beforeLast >>> 2 & 0x3F)];
                bs[(bs.length - 3)] = encodeTable[((beforeLast << 4 | last >>> 4) & 0x3F)];
                bs[(bs.length - 2)] = encodeTable[(last << 2 & 0x3F)];
                bs[(bs.length - 1)] = 61;
        }
        return bs;
    }


}
