/*
 * Holds one configuration entry as a Name and Value string pair.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;

public class ConfigEntity  implements Serializable{
    public String Name;
    public String Value;
}
