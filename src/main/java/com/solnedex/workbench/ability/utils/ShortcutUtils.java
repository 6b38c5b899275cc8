/*
 * Declares an empty utility class with no members or behaviour.
 */
package com.solnedex.workbench.ability.utils;

public class ShortcutUtils {
}
