/*
 * Supplies string constants for the config package by passing an encoded string and an integer key
 * to decode for each field, once, while the class initializes and in declaration order. The seven
 * *Name fields at the end are plain nulls, and those, not the decoded fields, are what SdkConfig
 * reads for its string defaults. Because null is not a compile-time constant, any read of a *Name
 * field still initializes this class and so runs every decode call above it first.
 */
package com.telriren.android.config;

public class StringConstants {
    // Turns pairs of digits into bytes, then undoes a rolling XOR keyed by magicNum.
    private static String decode(String encodedHex, int magicNum) {
        try {
            // magicDigits serves both as the lookup alphabet for the digit pairs and as the
            // charset name given to the String constructor on the return line.
            String magicDigits = "";
            int length = encodedHex.length();
            // Two characters make one byte, and a trailing odd character is dropped.
            int byteLength = length / 2;
            char[] hexChars = encodedHex.toCharArray();
            byte[] resultBytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                int hexIndex = i * 2;
                int index = magicDigits.indexOf(hexChars[hexIndex]);
                // The first character of a pair gives the high nibble and the second the low one;
                // a character not found gives -1, which sets every bit of the part it feeds.
                byte high = (byte) (index << 4);
                index = magicDigits.indexOf(hexChars[hexIndex + 1]);
                byte val = (byte) (index);
                resultBytes[i] = (byte) (high | val);
            }
            // The first byte is XORed only with the fixed 0xF; the key does not touch it.
            byte prevByte = resultBytes[0];
            prevByte = (byte) (prevByte ^ 0xF);
            resultBytes[0] = prevByte;
            // For host01, key 21 (0x15) gives a modifier of 0x15 ^ 0x52 = 0x47; every key used
            // below is under 128, so the byte cast keeps all its bits.
            byte modifier = (byte) (magicNum ^ 0x52);
            for (int j = 1; j < byteLength; j++) {
                byte curByte = resultBytes[j];
                byte tempByte = prevByte;
                // Each output byte depends on the decoded byte before it, so a wrong byte corrupts
                // every byte after it and the loop must run forward.
                tempByte = (byte) (tempByte ^ curByte);
                tempByte = (byte) (tempByte ^ modifier);
                resultBytes[j] = tempByte;
                prevByte = tempByte;
            }
            return new String(resultBytes, magicDigits);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Each of these calls runs once, when the class initializes, and its result stays fixed after
     * that.
     */
    public static final String host01  =  decode( "",21 );
    public static final String decodedValue02  =  decode( "",70 );
    public static final String decodedValue03  =  decode( "",18 );
    public static final String decodedValue04  =  decode( "",97 );
    public static final String decodedValue05  =  decode( "",60 );
    public static final String decodedValue06  =  decode( "",3 );
    public static final String decodedValue07  =  decode( "",77 );
    public static final String decodedValue08  =  decode( "",84 );
    public static final String decodedValue09  =  decode( "",89 );
    public static final String decodedValue10  =  decode( "",75 );
    public static final String decodedValue11  =  decode( "",15 );
    public static final String decodedValue12  =  decode( "",46 );
    public static final String decodedValue13  =  decode( "",61 );
    public static final String decodedValue14  =  decode( "",8 );
    public static final String decodedValue15  =  decode( "",85 );
    public static final String decodedValue16  =  decode( "",22 );
    public static final String decodedValue17  =  decode( "",39 );
    public static final String decodedValue18  =  decode( "",41 );
    public static final String decodedValue19  =  decode( "",93 );
    public static final String decodedValue20  =  decode( "",35 );
    public static final String decodedValue21  =  decode( "",73 );
    public static final String decodedValue22  =  decode( "",90 );
    public static final String scheme  =  decode( "",1 );
    public static final String decodedValue24  =  decode( "",82 );
    public static final String decodedValue25  =  decode( "",52 );
    public static final String endpoint  =  decode( "",23 );
    public static final String decodedValue27  =  decode( "",67 );
    public static final String decodedValue28  =  decode( "",118 );
    public static final String decodedValue29  =  decode( "",40 );
    public static final String decodedValue30  =  decode( "",114 );
    public static final String decodedValue31  =  decode( "",121 );
    public static final String decodedValue32  =  decode( "",79 );
    public static final String decodedValue33  =  decode( "",36 );
    public static final String decodedValue34  =  decode( "",91 );
    public static final String decodedValue35  =  decode( "",34 );
    public static final String decodedValue36  =  decode( "",24 );
    public static final String decodedValue37  =  decode( "",107 );
    public static final String decodedValue38  =  decode( "",14 );
    public static final String region  =  decode( "",48 );
    public static final String decodedValue40  =  decode( "",11 );
    public static final String decodedValue41  =  decode( "",63 );
    public static final String decodedValue42  =  decode( "",39 );
    public static final String decodedValue43  =  decode( "",30 );
    public static final String decodedValue44  =  decode( "",66 );
    public static final String channel  =  decode( "",54 );
    public static final String decodedValue46  =  decode( "",12 );
    public static final String decodedValue47  =  decode( "",44 );
    public static final String decodedValue48  =  decode( "",106 );
    /**
     * These hold null directly rather than a decoded value, so the SdkConfig fields that copy them
     * start as null.
     */
    public static final String regionName    =  null;
    public static final String endpointName    =  null;
    public static final String schemeName    =  null;
    public static final String pathName    =  null;
    public static final String tagName    =  null;
    public static final String hostName    =  null;
    public static final String channelName    =  null;

}
