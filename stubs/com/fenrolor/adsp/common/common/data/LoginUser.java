/*
 * Stand-in for the maker's sign-in: the signed-in user. This module reads none of its fields.
 */
package com.fenrolor.adsp.common.common.data;

public class LoginUser {
}
