package com.telriren.captchalib.encoding;

public class Base64Codec {
    private final static String  charset = decryptKeyed("", 32);
    private static byte[] DECODE_TABLE = new byte[256];
    private static byte[] ENCODE_TABLE = new byte[64];

    // Non-standard alphabet: lower case first, then upper case, then digits, with p/q and I/J swapped.
    static {
        for (int i = 0; i < 255; i++) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a');
        }

        /*
         * 0x10(p) = 16
         * 0x0f(q) = 15
         * */
        DECODE_TABLE['p'] = (byte) (10 + 6);
        DECODE_TABLE['q'] = (byte) (10 + 5);

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (26 + (i - 'A'));
        }

        /*
         * 73 (I) = 35
         * 74 (J) = 34
         * */
        DECODE_TABLE['I'] = (byte) (26 + 9);
        DECODE_TABLE['J'] = (byte) (26 + 8);

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (52 + (i - '0'));
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (byte) ('a' + i);

        ENCODE_TABLE[15] = (byte) ('q');
        ENCODE_TABLE[16] = (byte) ('p');

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('A' + j);
        }

        ENCODE_TABLE[34] = (byte) ('J');
        ENCODE_TABLE[35] = (byte) ('I');

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (byte) ('0' + j);
        }
        ENCODE_TABLE[62] = (byte) '+';
        ENCODE_TABLE[63] = (byte) '/';


    }

    public static byte[] encode(byte[] decodedBytes) {
        return encodeChunked(decodedBytes, false);
    }

    private static boolean isValidBase64(byte[] encodedBytes) {
        for (byte encodedByte : encodedBytes) {
            if (isBase64Char(encodedByte) == false) {
                return true;
            }
        }
        return false;
    }

    public static byte[] decode(byte[] encodedBytes) {
        if (encodedBytes.length == 0 || isValidBase64(encodedBytes)) {
            return null;
        }

        int len = encodedBytes.length / 4;

        int idx = encodedBytes.length;
        byte tmp = encodedBytes[idx - 1];
        while (tmp == '=') {
            idx--;
            if (idx == 0) {
                return new byte[0];
            }
            tmp = encodedBytes[idx - 1];
        }
        byte[] out = new byte[idx - len];
        int outIdx = 0;
        for (int i = 0; i < len; i++) {
            tmp = encodedBytes[i * 4 + 2];
            byte tmp2 = encodedBytes[i * 4 + 3];

            byte b1 = DECODE_TABLE[encodedBytes[i * 4]], b2 = DECODE_TABLE[encodedBytes[i * 4 + 1]];
            if (tmp == '=' || tmp2 == '=') {

                if (tmp == '=') {
                    byte b = b2;
                    out[outIdx] = (byte) ((b1 << 2) | (b >> 4));
                } else {
                    byte b3 = DECODE_TABLE[tmp];
                    out[outIdx] = (byte) ((b1 << 2) | (b2 >> 4));
                    out[outIdx + 1] = (byte) (((b2 & 0xF) << 4) | ((b3 >> 2) & 0xF));
                }
                outIdx += 3;
                continue;
            }
            byte b3 = DECODE_TABLE[tmp];
            byte b4 = DECODE_TABLE[tmp2];
            out[outIdx] = (byte) ((b1 << 2) | (b2 >> 4));
            out[outIdx + 1] = (byte) (((b2 & 0xF) << 4) | ((b3 >> 2) & 0xF));
            out[outIdx + 2] = (byte) ((b3 << 6) | b4);
            outIdx += 3;
        }
        return out;
    }

    private static boolean isBase64Char(byte encodedByte) {
        if (encodedByte <= 0) {
            return false;
        }
        if (encodedByte == '=') {
            return true;
        }
        if (DECODE_TABLE[encodedByte] == -1) {
            return false;
        }
        return true;
    }

    public static byte[] encodeChunked(byte[] decodedBytes,
                                       boolean chunked) {
        int lengthDataBits = decodedBytes.length * 8;
        int fewerThan24bits = lengthDataBits % 24;
        int nbrTriplets = lengthDataBits / 24;
        int dataLength = fewerThan24bits != 0 ? (1 + nbrTriplets) * 4
                : nbrTriplets * 4;
        int nbrChunks = 0;
        if (chunked) {
            int multiplier = lineSeparatorBytes().length == 0 ? 0
                    : (int) Math.ceil(dataLength / 76.0f);
            nbrChunks = multiplier;
            dataLength += multiplier * lineSeparatorBytes().length;
        }
        byte[] encodedBytes = new byte[dataLength];

        int i;
        int encoderIndex = 0;
        int dataIndex = 0;
        int nextSeparatorIndex = 76;
        int chunksDone = 0;
        for (i = 0; i < nbrTriplets; i++) {
            byte b0 = decodedBytes[dataIndex++];
            byte b1 = decodedBytes[dataIndex++];
            byte b2 = decodedBytes[dataIndex++];
            byte l0 = (byte) (b1 & 0xf);
            byte l1 = (byte) (b0 & 0x3);
            int intval = b0 >> 2;
            if ((b0 & (~0x7f)) != 0) {
                intval = intval ^ 0xC0;
            }
            byte i0 = (byte) intval;
            int intval2 = b1 >> 4;
            if ((b1 & (~0x7f)) != 0) {
                intval2 = intval2 ^ 0xF0;
            }
            byte i1 = (byte) (intval2);
            int intval3 = b2 >> 6;
            if ((b2 & (~0x7F)) != 0) {
                intval3 = intval3 ^ 0xFC;
            }

            byte i2 = (byte) (intval3);
            byte i3 = (byte) (b2 & 0x3F);
            encodedBytes[encoderIndex++] = ENCODE_TABLE[i0];
            encodedBytes[encoderIndex++] = ENCODE_TABLE[i1 | (l1 << 4)];
            encodedBytes[encoderIndex++] = ENCODE_TABLE[i2 | (l0 << 2)];
            encodedBytes[encoderIndex++] = ENCODE_TABLE[i3];

            if (chunked && encoderIndex == nextSeparatorIndex) {

                System.arraycopy(lineSeparatorBytes(), 0, encodedBytes,
                        encoderIndex, lineSeparatorBytes().length);
                chunksDone++;
                nextSeparatorIndex = chunksDone * 76 + 76
                        + chunksDone * lineSeparatorBytes().length;
                encoderIndex += lineSeparatorBytes().length;
            }
        }


        if (fewerThan24bits == 8) {
            byte b0 = decodedBytes[dataIndex];
            byte l0 = (byte) (b0 & 0x3);
            int intval = (b0 & (~0x7F)) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0;
            byte i0 = (byte) intval;
            encodedBytes[encoderIndex++] = ENCODE_TABLE[i0];
            encodedBytes[encoderIndex++] = ENCODE_TABLE[l0 << 4];
            encodedBytes[encoderIndex++] = '=';
            encodedBytes[encoderIndex] = '=';
        } else if (fewerThan24bits == 16) {
            byte b0 = decodedBytes[dataIndex];
            byte b1 = decodedBytes[dataIndex + 1];
            byte l0 = (byte) (b1 & 0xF);
            byte l1 = (byte) (b0 & 0x3);
            int intval = (b0 & (~0x7f)) == 0 ? b0 >> 2 : b0 >> 2 ^ 0xc0;
            int intval2 = (b1 & (~0x7f)) == 0 ? b1 >> 4 : b1 >> 4 ^ 0xF0;
            byte i1 = (byte) intval;
            byte i2 = (byte) intval2;

            encodedBytes[encoderIndex++] = ENCODE_TABLE[i1];
            encodedBytes[encoderIndex++] = ENCODE_TABLE[i2 | (l1 << 4)];
            encodedBytes[encoderIndex++] = ENCODE_TABLE[l0 << 2];
            encodedBytes[encoderIndex] = '=';
        }

        if (chunked && chunksDone < nbrChunks) {
            System.arraycopy(lineSeparatorBytes(), 0, encodedBytes,
                    dataLength - lineSeparatorBytes().length,
                    lineSeparatorBytes().length);
        }

        return encodedBytes;
    }

    private static byte[] lineSeparatorBytes() {
        try {
            return decryptKeyed("", 45).getBytes(charset);
        } catch (Throwable e) {
            return null;
        }
    }

    // Turns each pair of characters into one byte, then undoes a chained XOR keyed by the given value.
    public static String decryptKeyed(String codedData, int key) {
        try {
            int dataLen = codedData.length() / 2;
            char[] haxHexchar = codedData.toCharArray();
            byte[] resultBytes = new byte[dataLen];
            for (int i = 0; i < dataLen; i++) {
                int firstCharValue = "".indexOf(haxHexchar[2 * i]) << 4;
                int secondCharValue = "".indexOf(haxHexchar[2 * i + 1]);
                resultBytes[i] = (byte) (firstCharValue | secondCharValue);
            }
            char codeSign = (char) (0x4a ^ key);
            char i = (char) (0xa ^ resultBytes[0]);
            resultBytes[0] = (byte) i;
            for (int k = 1; k < resultBytes.length; k++) {
                char r = (char) resultBytes[k];
                resultBytes[k] = (byte) (i ^ r ^ codeSign);
                i = r;
            }
            return new String(resultBytes, "");
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptXor(String codedData) {
        try {
            byte[] resultBytes = android.util.Base64.decode(codedData, 0);
            byte[] codeBytes = "".getBytes();
            for (int i = 0, dataLen = resultBytes.length, kLen = codeBytes.length; i < dataLen; i++) {
                resultBytes[i] ^= codeBytes[i % kLen];
            }
            return new String(resultBytes, "");
        } catch (Exception e) {

            return null;
        }
    }
}
