/*
 * Handles taps in the SaveDialog file list: a readable folder is browsed into, an unreadable one
 * raises an error dialog, and a tap on a plain file does nothing.
 */
package com.seldetra.photofilters;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class DirectoryClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SaveDialog owner;

	DirectoryClickListener(SaveDialog savedialog) {
		owner = savedialog;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The tapped position indexes owner.paths, so the list rows must stay in the same order as
		// paths.
		File file = new File((String) owner.paths.get(i));
		if (file.isDirectory()) {
			if (file.canRead()) {
				owner.browse((String) owner.paths.get(i));
			} else {
				ImageUtils.showMessageDialog(owner.context, "Error", "\"" + file.getName() + "\" folder can't be read.");
			}
		}
	}
}
