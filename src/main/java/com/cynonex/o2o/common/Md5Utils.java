/*
 * Hashes a string's default-charset bytes with MD5 and writes the 16-byte digest as 32 upper-case
 * hex characters.
 */
package com.cynonex.o2o.common;

import java.security.MessageDigest;

public class Md5Utils {

    private static char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static final String md5(String s) {
        String result = null;
        try {
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char chars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte b = md[i];
                // The byte widens to an int with sign extension, and the mask keeps one nibble:
                // 0xA7 (-89) gives A, then 7.
                chars[k++] = hexDigits[b >>> 4 & 0xf];
                chars[k++] = hexDigits[b & 0xf];
            }
            result = new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static final String md5Sixteen(String s) {
        // Keeps characters 8 to 23, the middle 16 of the 32.
        return md5(s).substring(8, 24);
    }

    public static final String md5Short(String s) {
        return md5Sixteen(s);
    }
}
