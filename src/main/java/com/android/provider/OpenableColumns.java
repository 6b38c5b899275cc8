package com.android.provider;

/**
 * Column names for information about files and their metadata.
 */
public interface OpenableColumns {
    /**
     * The name of the file being represented, to display to a user.
     */
    String DISPLAY_NAME = "_display_name";

    /**
     * Size of the file.
     */
    String SIZE = "_size";
}
