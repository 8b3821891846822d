/*
 * Plain Base64 for the lane: CustomApiSDKFilter encodes it into one path segment and
 * CustomApiCommonController decodes it again.
 */
package com.fenrolor.custom.api.util;

import java.util.Base64;

public class Base64Utils {

    public static String encodeToString(byte[] src) {
        return Base64.getEncoder().encodeToString(src);
    }

    public static byte[] decodeFromString(String src) {
        return Base64.getDecoder().decode(src);
    }
}
