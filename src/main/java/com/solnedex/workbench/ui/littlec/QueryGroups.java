/*
 * Declares a single lookup that returns the groups for a user name.
 */
package com.solnedex.workbench.ui.littlec;

import java.util.List;

public interface QueryGroups {
	public List<Group> getQueryGroups(String userName);
}
