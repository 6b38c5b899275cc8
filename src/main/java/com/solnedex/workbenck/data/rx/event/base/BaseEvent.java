/*
 * Empty base class that is Serializable and holds no state or behaviour.
 */
package com.solnedex.workbenck.data.rx.event.base;

import java.io.Serializable;

public class BaseEvent implements Serializable {
}
