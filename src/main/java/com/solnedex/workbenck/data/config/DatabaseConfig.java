/*
 * Holds two shared string key constants for the address book database configuration.
 */
package com.solnedex.workbenck.data.config;

public class DatabaseConfig {
    public static final String ADDRESS_BOOK_DB_PRO = "ADDRESS_BOOK";
    public static final String ADDRESS_BOOK_DB_PWD_PRO = "DMT_PWD_PRO";
}
