/*
 * Callback interface whose single method receives a SwipeMenu to populate.
 */
package com.solnedex.workbench.ui.mail;

public interface SwipeMenuCreator
{
	public void create(SwipeMenu menu);
}
