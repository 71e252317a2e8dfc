/*
 * Turns a string into compact Base64 text. The string is zlib-deflated, the compressed bytes are
 * XORed with fixed position-based masks, and the result is Base64-encoded without line wrapping.
 * Output shorter than six compressed bytes skips the masking and Base64-encodes the raw string
 * instead. The file also has its own copies of the decode helpers, with different constants, used
 * for the charset constant.
 */
package com.telriren.captchalib.codec;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public class DeflateEncoder {

    private static final String charset=xorDecodeBase64("");

    /**
     * Deflates the input, scrambles the compressed bytes with XOR and encodes them as Base64.
     */
    public static String deflateBase64(String string) throws Exception {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        byte[] input = string.getBytes(charset);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The buffer only bounds each chunk. The loop keeps draining until finished(), so output
        // larger than the buffer is written in several passes.
        byte[] output = new byte[2 * input.length];
        Deflater compresser = new Deflater();
        compresser.setInput(input);
        compresser.finish();
        while (!compresser.finished()) {
            int compressedDataLength = compresser.deflate(output);
            outputStream.write(output, 0, compressedDataLength);
        }
        // end() frees the Deflater's native memory; without it that memory is held until
        // finalization.
        compresser.end();
        byte[] afterCompression = outputStream.toByteArray();
        int length = afterCompression.length;
        // Too short for the header and trailer masks below. This path uses the platform default
        // charset for the input, not the decoded one.
        if (length < 6) {
            byte[] afterCompact = Base64.encode(string.getBytes(), Base64.NO_WRAP);
            return new String(afterCompact, charset);
        }
        // The first two bytes are the zlib header and the last four the Adler-32 trailer, each
        // XORed with its own constant. Middle byte i gets ((i - 2) * 6 + 13) & 255: i=2 gives 13,
        // i=3 gives 19, and i=45 gives 271 & 255 = 15.
        afterCompression[0] ^= 13;
        afterCompression[1] ^= 19;
        for (int i = 2; i < length - 4; i++) {
            afterCompression[i] ^= (((i - 2) * 6) + 13) & 255;
        }
        afterCompression[length - 1] ^= 78;
        afterCompression[length - 2] ^= -58;
        afterCompression[length - 3] ^= -4;
        afterCompression[length - 4] ^= -96;
        return Base64.encodeToString(afterCompression, Base64.NO_WRAP);
    }
    /**
     * Same chained XOR scheme as the other decode helpers, but the first byte uses 0x43 and the
     * mask is key ^ 0x29.
     */
    public static String decodeHexCipher(String hex,int key){
        try {
            int length=(hex.length())/2;
            char[] hexChars =hex.toCharArray();
            byte[] encoded=new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                encoded[i] = (byte) (("".indexOf(hexChars[pos])<< 4) | "".indexOf(hexChars[pos + 1]));
            }
            byte keyByte=(byte)(key^0x29);
            encoded[0]=((byte) (encoded[0]^0x43));
            byte previous=encoded[0];
            for (int i = 1; i <encoded.length; i++) {
                byte previous2=encoded[i];
                encoded[i]=(byte) (keyByte^previous^previous2);
                previous=previous2;
            }
            return new String( encoded ,"");
        } catch (Exception e) {
            return null;
        }

    }
    public static String xorDecodeBase64(String string){
        try {
            byte[] decodedStr= Base64.decode(string, Base64.DEFAULT);
            int length=decodedStr.length;
            byte[] keyBytes="".getBytes();
            int keyLength=keyBytes.length;
            for (int i = 0; i < length; i++) {
                decodedStr[i]^=keyBytes[i%keyLength];
            }
            return new String(decodedStr,"");
        } catch (Exception e) {
            return null;
        }

    }

}
