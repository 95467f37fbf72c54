/*
 * Turns a string into a Base64 string by XOR-ing each character with a repeating key, and back.
 * encrypt XORs first and then encodes; decrypt decodes first and then applies the same XOR, which
 * undoes itself with the same key.
 */
package com.renrenor.coreuikit.utils;

import android.util.Base64;

import javax.annotation.Nonnull;

public class Encryption {

    @Nonnull
    public static String encrypt(@Nonnull String text, @Nonnull String key) {
        // The XOR result is converted to bytes with the platform default charset before encoding.
        return new String(Base64.encode(xor(text, key).getBytes(), Base64.DEFAULT));
    }

    @Nonnull
    public static String decrypt(@Nonnull String text, @Nonnull String key) {
        // Must use the same key as encrypt; because XOR is its own inverse, applying it twice
        // restores the text.
        return xor(new String(Base64.decode(text, Base64.DEFAULT)), key);
    }

    @Nonnull
    private static String xor(@Nonnull String text, @Nonnull String key) {
        char[] textChars = text.toCharArray();
        int textLength = textChars.length;
        char[] keyChars = key.toCharArray();
        int keyLength = keyChars.length;

        char[] res = new char[textLength];
        for (int i = 0; i < textLength; i++) {
            // The key repeats cyclically: with text length 5 and key length 2, key indices
            // 0,1,0,1,0 are used. An empty key makes the modulo divide by zero and throws
            // ArithmeticException unless the text is also empty.
            res[i] = (char) (textChars[i] ^ keyChars[i % keyLength]);
        }

        return new String(res);
    }
}
