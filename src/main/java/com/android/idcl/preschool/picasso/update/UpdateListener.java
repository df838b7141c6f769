/*
 * Gives the caller the new code and its text, to allow or stop the dialog.
 */
package com.android.idcl.preschool.picasso.update;

/**
 * Asked when a newer version is found; true lets the update dialog show.
 */
public interface UpdateListener {
	boolean onResult(int code, String desc);
}
