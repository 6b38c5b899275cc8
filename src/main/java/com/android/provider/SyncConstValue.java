package com.android.provider;

/**
 * Column names and values used for syncing.
 */
@Deprecated
public interface SyncConstValue {
	/** Account name to use when the account is not known */
	String NON_SYNCABLE_ACCOUNT = "non_syncable";

	/** Type for NON_SYNCABLE_ACCOUNT */
	String NON_SYNCABLE_ACCOUNT_TYPE = "android.local";

	/**
	 * Column name for the account the entity belongs to
	 * 
	 * @hide
	 */
	String _SYNC_ACCOUNT = "_sync_account";

	/**
	 * Column name for the type of account the entity is from
	 * 
	 * @hide
	 */
	String _SYNC_ACCOUNT_TYPE = "_sync_account_type";

	/**
	 * Column name for the sync version.
	 * 
	 * @hide
	 */
	String _SYNC_VERSION = "_sync_version";

	/**
	 * Column name for the sync id.
	 * 
	 * @hide
	 */
	String _SYNC_ID = "_sync_id";

	/**
	 * Column name for the sync mark.
	 * 
	 * @hide
	 */
	String _SYNC_MARK = "_sync_mark";

	/**
	 * Column name for the sync time.
	 * 
	 * @hide
	 */
	String _SYNC_TIME = "_sync_time";

	/**
	 * Column name for marking an entity as dirty
	 * 
	 * @hide
	 */
	String _SYNC_DIRTY = "_sync_dirty";

	/**
	 * Column name for storing the id of a row in the local database
	 * 
	 * @hide
	 */
	String _SYNC_LOCAL_ID = "_sync_local_id";
}
