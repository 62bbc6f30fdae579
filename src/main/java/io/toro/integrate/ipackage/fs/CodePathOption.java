package io.toro.integrate.ipackage.fs;

/**
 * Special path options for {@link CodePath}. Refer to different method to find
 * the actual usage.
 */
public enum CodePathOption implements PathOption {

	/**
	 * This option is valid for {@linkplain PackagePath#delete(PathOption...)} and
	 * {@linkplain PackagePath#moveTo(PackagePath, PathOption...)}. It checks
	 * whether or not the path is being referenced by another file based on source
	 * code indexing.
	 */
	REFERENCE_AWARE,

	/**
	 * This option only makes sense for
	 * {@linkplain PackagePath#moveTo(PackagePath, PathOption...)}. In the context
	 * of move operation, it tries to change the reference of referencer files to
	 * point to the new path of the file and perform the original operation even
	 * though there is existing source code reference to the path.
	 */
	AUTO_FIX_REFERENCE
}
