/*
 * When its dialog button is pressed, writes the app's bundled icon as a timestamped PNG in the
 * private files folder. It makes that copy the image to load and schedules the startup timer.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

final class IconCacheClickListener implements DialogInterface.OnClickListener {
	final SourceChoiceListener owner;

	IconCacheClickListener(SourceChoiceListener sourcechoicelistener) {
		owner = sourcechoicelistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The yyyyMMddHHmmssSS pattern gives each copy its own name down to the millisecond, so an
		// earlier cached icon is not overwritten.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
		Bitmap bitmap = BitmapFactory.decodeResource(owner.owner.getResources(), R.drawable.icon);
		owner.owner.lastPath = ImageUtils.getFilesDirPath(owner.owner) + "/" + "PEU_cache_icon_" + formatter.format(new Date());
		ImageUtils.saveBitmapAsPngWithQuality(bitmap, owner.owner.lastPath, DataAll.getInstance().quality);
		owner.owner.imagePath = owner.owner.lastPath;
		owner.owner.scheduleDelayTimer();
	}
}
