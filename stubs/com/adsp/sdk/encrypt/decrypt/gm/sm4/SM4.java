/*
 * Stand-in for the maker's encryption SDK: SM4 decryption, handed on to hutool-crypto with Bouncy
 * Castle. The key and the cipher text are hex or Base64.
 */
package com.adsp.sdk.encrypt.decrypt.gm.sm4;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.SmUtil;

public class SM4 {

    public static String decrypt(String data, String key) {
        return SmUtil.sm4(SecureUtil.decode(key)).decryptStr(data);
    }
}
