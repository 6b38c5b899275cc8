/*
 * Account contract with a read-only uuid and editable email and description.
 */
package com.solnedex.workbench.ui.mail;

public interface BaseAccount {
	String getUuid();

	String getEmail();

	void setEmail(String email);

	String getDescription();

	void setDescription(String description);
}
