/*
 * WebChromeClient that sends each console message from the page, with its line number, to the
 * library's error log, then falls back to the default handling. It also holds two static string
 * decoders: one turns hex pairs into bytes and undoes a chained XOR, the other decodes Base64 and
 * XORs the bytes with a repeating key.
 */
package com.telriren.captchalib.sensor;

import android.util.Base64;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.telriren.captchalib.codec.LogConfig;

public class CaptchaChromeClient extends WebChromeClient {

    // Decodes a hex string and reverses its chained XOR
    public static String deobfuscateHex(String str, int salt) {
        int len;
        char[] deobf_hex;
        byte[] deobf_buf;
        byte c_key;
        byte tmp;

        try {
            // Integer division drops an odd trailing hex character.
            len = str.length() / 2;
            deobf_hex = str.toCharArray();
            deobf_buf = new byte[len];

            for (int i = 0; i < len; i++) {
                deobf_buf[i] =
                        (byte) (("".indexOf(deobf_hex[i * 2]) << 4)
                                | "".indexOf(deobf_hex[i * 2 + 1])
                        );
            }

            // The key mixes the salt with a constant, while the first byte is XORed with a
            // separate constant alone.
            c_key = (byte) (salt ^ 0x27);

            // DeXOR: each byte is XORed with the previous encoded byte and the key
            tmp = (byte) (deobf_buf[0] ^ 0x2e);
            deobf_buf[0] = tmp;
            // Each output byte is the previous encoded byte XOR the current encoded byte XOR the
            // key; tmp keeps the encoded value, so the chain follows the input. Example: encoded
            // 0x10 then 0x20 with key 0x05 gives 0x10^0x20^0x05 = 0x35.
            for (int i = 1; i < len; i++) {
                byte current = deobf_buf[i];
                deobf_buf[i] = (byte) (tmp ^ current ^ c_key);
                tmp = current;
            }

            return new String(deobf_buf, "");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The one-argument overload is the Base64 decoder; its results frame the message text and
        // line number.
        LogConfig.logErrorMessage(deobfuscateHex("") + consoleMessage.message() + deobfuscateHex("") + consoleMessage.lineNumber());

        return super.onConsoleMessage(consoleMessage);
    }

    // Decodes Base64 and XORs the result with a repeating key
    public static String deobfuscateHex(String str) {
        byte[] decoded_buf;
        byte[] xor_key;
        int len;
        int key_len;

        try {
            decoded_buf = Base64.decode(str, 0);
            len = decoded_buf.length;
            xor_key = "".getBytes();
            key_len = xor_key.length;

            // Key bytes repeat through i % key_len, so a 3-byte key is applied at positions 0, 1,
            // 2, 0, 1 and so on.
            for (int i = 0; i < len; i++) {
                decoded_buf[i] ^= xor_key[i % key_len];
            }

            return new String(decoded_buf, "");
        } catch (Exception e) {
            return null;
        }
    }
}
