/*
 * Query of ProjectClient.pageServerSubApp; nothing in this module sets a field of it yet.
 */
package com.fenrolor.custom.api.entity;

public class ServerSubApp {
}
