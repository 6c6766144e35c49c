/*
 * Calls finish on the viewFilter activity when a button of its attached dialog is clicked; which
 * button does not matter.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class FinishOnClick implements DialogInterface.OnClickListener {
    final viewFilter activity;
    
    FinishOnClick(final viewFilter i_activity) {
            this.activity = i_activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
            activity.finish();
    }
}
