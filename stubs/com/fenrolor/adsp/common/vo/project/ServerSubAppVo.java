/*
 * Stand-in for the maker's common library: a reply type of ProjectClient; this module reads none of its fields.
 */
package com.fenrolor.adsp.common.vo.project;

public class ServerSubAppVo {
}
