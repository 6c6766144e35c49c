/*
 * Ends the viewFilter screen through finish whenever the dialog carrying this listener is
 * cancelled, with no other cleanup.
 */
package com.seldetra.photofilters;

import android.content.DialogInterface;

final class ExitOnCancel implements DialogInterface.OnCancelListener {
    final viewFilter activity;
    
    ExitOnCancel(final viewFilter i_activity) {
            this.activity = i_activity;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialog) {
            activity.finish();
    }
}
