package com.solnedex.workbench.business;

/**
 * Declares an empty class with no fields or methods.
 */
public class ImportSerDb {
}
