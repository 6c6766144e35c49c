/*
 * Drives one indeterminate progress dialog for a filter run. startDialog shows it with a first
 * message and blocks cancelling, and appendMessage adds lines to a running log. showStarting and
 * setStatus show that log plus one status line that is replaced each time, and dismissDialog
 * clears the log and hides the dialog. The context must be an Activity, because every text update
 * is posted through runOnUiThread.
 */
package com.seldetra.photofilters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public final class ProgressHelper
{
    String messageLog = "";
    String statusText = "";
    Context context;
    ProgressDialog dialog;

    public ProgressHelper(Context context)
    {
        this.context = context;
        dialog = new ProgressDialog(this.context);
        dialog.setTitle("");
        dialog.setIndeterminate(true);
    }

    public final void dismissDialog()
    {
        messageLog = "";
        dialog.setCancelable(true);
        try
        {
            dialog.dismiss();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Any dialog already showing is dismissed first, so repeated calls reuse the one dialog;
     * exceptions from dismiss or show are swallowed.
     */
    public final void startDialog(String message)
    {
        try
        {
            dialog.dismiss();
        }
        catch (Exception e)
        {
        }
        messageLog = "";
        messageLog += message;
        dialog.setCancelable(false);
        dialog.setMessage(messageLog);
        try
        {
            dialog.show();
            return;
        }
        catch (Exception e)
        {
        }
    }

    public final void showStarting()
    {
        statusText = "Starting...";
        showMessage(messageLog + "\n" + statusText);
    }

    public final void appendMessage(String message)
    {
        messageLog += "\n" + message;
        showMessage(messageLog);
    }

    /**
     * The status replaces the previous one rather than being appended, so only the latest
     * percentage appears under the log.
     */
    public final void setStatus(String status)
    {
        statusText = status;
        showMessage(messageLog + "\n" + statusText);
    }

    /**
     * The filters report from their worker threads, so the dialog is only changed on the UI
     * thread; a change from another thread is posted there.
     */
    private void showMessage(final String message)
    {
        ((Activity) context).runOnUiThread(new Runnable()
        {
            public void run()
            {
                dialog.setMessage(message);
            }
        });
    }
}
