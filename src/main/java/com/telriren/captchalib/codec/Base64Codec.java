package com.telriren.captchalib.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 codec with a custom alphabet.
 */
public class Base64Codec {
    private static final byte[] decodeTable = new byte[256];
    private static final byte[] encodeTable = new byte[64];
    // charset name used for the line separator
    private static final String charsetName = decryptString("", 98);
    static {
        int i = 0;
        int map_offfset = 0;
        for (i = 0; i < 255; i++) {
            decodeTable[i] = -1;
        }

        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a');
        }
        // 'p' and 'q' are swapped in this alphabet
        decodeTable['p'] = 16;
        decodeTable['q'] = 15;

        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A' + 26);
        }
        // 'I' and 'J' are swapped in this alphabet
        decodeTable['I'] = 35;
        decodeTable['J'] = 34;

        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['~'] = 62;
        decodeTable['/'] = 63;

        for (i = 0, map_offfset = 'a'; i <= 25; i++, map_offfset++) {
            encodeTable[i] = (byte) map_offfset;
        }
        encodeTable[15] = 'q';
        encodeTable[16] = 'p';

        for (i = 26, map_offfset = 'A'; i <= 51; i++, map_offfset++) {
            encodeTable[i] = (byte) map_offfset;
        }
        encodeTable[34] = 'J';
        encodeTable[35] = 'I';

        for (i = 52, map_offfset = '0'; i <= 61; i++, map_offfset++) {
            encodeTable[i] = (byte) map_offfset;
        }
        encodeTable[62] = '~';
        encodeTable[63] = '/';
    }

    /**
     * Encodes binary data, inserting line separators.
     *
     * @param binaryData Array containing binary data to encode.
     * @return Base64-encoded byte array.
     */
    public static byte[] encode(byte[] binaryData) {
        return encode(binaryData, true);
    }
    /**
     * Checks whether the input contains any non-base64 byte.
     *
     * @param ArrayOctet bytes to check
     * @return true if a non-base64 byte is present
     */
    private static boolean containsInvalidChar(byte[] ArrayOctet) {
        for (byte octet : ArrayOctet) {
            if (!isBase64Char(octet)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Decodes base64 data to binary.
     *
     * @param base64Data base64 characters
     * @return decoded bytes, or null for empty or invalid input
     */
    public static byte[] decode(byte[] base64Data) {
        if (base64Data.length == 0) {
            return null;
        }
        // checkdata invalid char.
        if (containsInvalidChar(base64Data)) {
            return null;
        }
        int numberQuadruple = base64Data.length / 4;

        // Remove '=' at the end and get the corresponding number of bytes to decode.
        int lastNonPaddingIndex = base64Data.length;
        while (base64Data[lastNonPaddingIndex - 1] == '=') {

            if (--lastNonPaddingIndex == 0) {
                // Input array was all `=`s
                return new byte[0];
            }

        }
        byte accum[] = new byte[lastNonPaddingIndex - numberQuadruple];
        for (int triple = 0, block = 0; block < numberQuadruple; block++, triple += 3) {

            byte sign2 = base64Data[block * 4 + 2];
            byte sign3 = base64Data[block * 4 +3];

            byte decode0 = decodeTable[base64Data[block * 4]];
            byte decode1 = decodeTable[base64Data[block * 4 + 1]];

            if (sign2 == '=' || sign3 == '=') {
                if (sign2 == '=') {
                    accum[triple] = (byte) ((decode0 << 2) | ((decode1) >> 4));
                } else {
                    byte decode2 = decodeTable[base64Data[block * 4 + 2]];
                    accum[triple] = (byte) ((decode0 << 2) | ((decode1) >> 4));
                    accum[triple + 1] = (byte) (((decode1 & 0x0f) << 4) | ((decode2 >> 2) & 0x0f));
                }
            } else {
                byte decode2 = decodeTable[base64Data[block * 4 + 2]];
                byte decode3 = decodeTable[base64Data[block * 4 + 3]];

                accum[triple] = (byte) ((decode0 << 2) | ((decode1) >> 4));
                accum[triple + 1] = (byte) (((decode1 & 0x0f) << 4) | ((decode2 >> 2) & 0x0f));
                accum[triple + 2] = (byte) ((decode2 << 6) | decode3);
            }
        }
        return accum;
    }
    /**
     * Checks whether a byte is a base64 character or padding.
     *
     * @param octect byte to check
     * @return true or false
     */
    private static boolean isBase64Char(byte octect) {
        return octect > 0 && (octect == (byte) 61 || decodeTable[octect] != -1);
    }
    /**
     * Encodes binary data, optionally inserting line separators.
     *
     * @param binaryData Array containing binary data to encode.
     * @param lineBreak whether to insert a separator every 76 characters
     * @return Base64-encoded byte array.
     */
    public static byte[] encode(byte[] binaryData, boolean lineBreak) {
        int lengthDataBits = binaryData.length * 8;
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        byte encodedData[] = null;
        int encodedDataLength = 0;
        if (fewerThan24bits != 0) {
            encodedDataLength = (numberTriplets + 1) * 4;
        } else {
            encodedDataLength = numberTriplets * 4;
        }
        int nbrLines = 0;

        if (lineBreak) {
            if (lineSeparatorBytes().length == 0) {
                nbrLines = 0;
            } else {
                nbrLines = (int) Math.ceil(encodedDataLength / 76f);
            }
            encodedDataLength += lineSeparatorBytes().length * nbrLines;
        }
        encodedData = new byte[encodedDataLength];
        byte k, l, b1, b2, b3;

        int encodedIndex = 0;
        int line = 0;
        int dataIndex = 0;
        int i = 0;
        int MAX_CHARS_PER_LINE = 76;
        int nextSeparatorIndex = MAX_CHARS_PER_LINE;
        int nextIndex = 0;
        for (i = 0; i < numberTriplets; i++) {

            b1 = binaryData[dataIndex++];
            b2 = binaryData[dataIndex++];
            b3 = binaryData[dataIndex++];

            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & 0xFFFFFF80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xC0);
            byte val2 = ((b2 & 0xFFFFFF80) == 0) ? (byte) (b2 >> 4) : (byte) (((b2) >> 4) ^ 0xF0);
            byte val3 = ((b3 & 0xFFFFFF80) == 0) ? (byte) (b3 >> 6) : (byte) (((b3) >> 6) ^ 0xFC);

            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[(l << 2) | val3];
            encodedData[encodedIndex++] = encodeTable[b3 & 0x3f];

            if (lineBreak) {
                if (encodedIndex == nextSeparatorIndex) {
                    System.arraycopy(lineSeparatorBytes(), 0, encodedData, encodedIndex, lineSeparatorBytes().length);
                    line++;
                    nextSeparatorIndex = MAX_CHARS_PER_LINE * (nextIndex + 2) + line * lineSeparatorBytes().length;
                    nextIndex++;
                    encodedIndex += lineSeparatorBytes().length;
                }
            }
        }

        if (fewerThan24bits == 8) {
            b1 = binaryData[dataIndex];
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & 0xFFFFFF80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xC0);
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[k << 4];
            encodedData[encodedIndex++] = (byte) 61;
            encodedData[encodedIndex++] = (byte) 61;
        } else if (fewerThan24bits == 16) {
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);
            byte val1 = ((b1 & 0xFFFFFF80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xC0);
            byte val2 = ((b2 & 0xFFFFFF80) == 0) ? (byte) (b2 >> 4) : (byte) (((b2) >> 4) ^ 0xF0);
            encodedData[encodedIndex++] = encodeTable[val1];
            encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
            encodedData[encodedIndex++] = encodeTable[l << 2];
            encodedData[encodedIndex++] = (byte) 61;
        }

        if (lineBreak && line < nbrLines) {
            System.arraycopy(lineSeparatorBytes(), 0, encodedData, encodedDataLength - lineSeparatorBytes().length, lineSeparatorBytes().length);
        }
        return encodedData;
    }
    /**
     * Returns the line separator bytes.
     *
     * @return separator bytes, or null if the charset is unsupported
     */
    private static byte[] lineSeparatorBytes() {
        try {
            // CHUNK_SEPARATOR
            return decryptBase64String("").getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Decrypts a hex-encoded string with a chained XOR.
     */
    public static String decryptString(String in, int key) {
        String plain = null;
        try {
            int len = in.length() / 2;
            byte[] buf = new byte[len];
            char[] chars = in.toCharArray();
            for (int i = 0; i < len; i += 1) {
                int upper = "".indexOf(chars[i * 2]) << 4;
                int lower = "".indexOf(chars[i * 2 + 1]);
                buf[i] = (byte) (upper | lower);
            }
            byte key0 = (byte) (key ^ 24);
            byte encryp1 = (byte) (buf[0] ^ 0x36);
            buf[0] = encryp1;
            for (int i = 1; i < len; i++) {
                byte encryp0 = buf[i];
                buf[i] = (byte) (encryp1 ^ encryp0 ^ key0);
                encryp1 = encryp0;
            }
            plain = new String(buf, "");
        } catch (Exception ignored) { }

        return plain;
    }

    /**
     * Base64-decodes a string and XORs it with a repeating key.
     *
     * @param result base64 input
     * @return decrypted string, or null on failure
     */
    public static String decryptBase64String(String result) {
        String plain = null;
        byte[] buf;
        try {
            buf = Base64.decode(result, Base64.DEFAULT);
            int bufLen = buf.length;
            byte[] pwdBuf = "".getBytes();
            int keyLen = pwdBuf.length;
            for (int i = 0; i < bufLen; i++) {
                buf[i] = (byte) (buf[i] ^ pwdBuf[i % keyLen]);
            }
            plain = new String(buf, "");
        } catch (Exception ignored) { }

        return plain;
    }
}
