package com.seldetra.photofilters;

/**
 * Closes progress and shows the preview error report held in errorReport.
 */
final class ShowPreviewErrorRunnable implements Runnable {
	
	final PreviewBuilderRunnable owner;
	
	ShowPreviewErrorRunnable(PreviewBuilderRunnable runnable) {
		owner = runnable;
	}
	
	@Override
	public final void run() {
		try {
			owner.owner.progress.dismissDialog();
		}catch (Exception e) { }
		ImageUtils.showMessageDialog(owner.owner, "Error", owner.owner.errorReport);
	}
}
