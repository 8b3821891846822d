/*
 * Stand-in for the maker's encryption SDK: SM2 decryption, handed on to hutool-crypto with Bouncy
 * Castle. The private key and the cipher text are hex or Base64.
 */
package com.adsp.sdk.encrypt.decrypt.gm.sm2;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.asymmetric.KeyType;

public class SM2 {

    public static String decrypt(String data, String privateKey) {
        return SmUtil.sm2(privateKey, null).decryptStr(data, KeyType.PrivateKey);
    }
}
