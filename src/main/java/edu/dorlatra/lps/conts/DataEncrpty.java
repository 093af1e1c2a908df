/*
 * Base64-encodes a string's UTF-8 bytes as one line, without line breaks.
 */
package edu.dorlatra.lps.conts;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class DataEncrpty {

    public static String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
