/*
 * Declares an empty RemindEvent class with no fields or methods.
 */
package com.solnedex.workbenck.data.rx.event;

public class RemindEvent {
}
