/*
 * Stand-in for the maker's sign-in, which is not part of this module: nobody is signed in here.
 */
package com.fenrolor.adsp.common.utils;

import com.fenrolor.adsp.common.common.data.LoginUser;

public class RequestUtils {

    public static LoginUser currentUser() {
        return null;
    }
}
