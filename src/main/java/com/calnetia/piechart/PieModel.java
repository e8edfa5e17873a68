/*
 * Counts job rows from the provider's JOBH table under several filters so a pie chart can show
 * them. notifyDataSetChanged runs one query per category through the Context's content resolver,
 * stores each row count through its setter, and closes each cursor. The getters return these
 * stored counts, which stay zero until that method has run. The categories overlap: a row with
 * U_Status 'B', isNewjob 'Y' and U_Priority '1' adds one to total, open, newjob and important
 * alike.
 */
package com.calnetia.piechart;

import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;

public class PieModel {
    private int total;
    private int important;
    private int newjob;
    private int pending;
    private int open;
    private int received;
    private int reject;
    private int sent;
    private Context context;
    /**
     * Cursors are fields rather than locals so the catch block in notifyDataSetChanged can close
     * any that were opened; they keep their last references between calls.
     */
    Cursor cursornewjob = null;
    Cursor cursorpending = null;
    Cursor cursorAll = null;
    Cursor cursorOpen = null;
    Cursor cursorReceive = null;
    Cursor cursorReject = null;
    Cursor cursorSent = null;
    Cursor cursorimportant = null;
    /**
     * The context is stored and used on each refresh to obtain the content resolver.
     */
    public PieModel(Context context)
    {
        this.context = context;
    }
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSent() {
        return sent;
    }

    public void setSent(int sent) {
        this.sent = sent;
    }

    public int getReject() {
        return reject;
    }

    public void setReject(int reject) {
        this.reject = reject;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public int getNewjob() {
        return newjob;
    }

    public void setNewjob(int newjob) {
        this.newjob = newjob;
    }

    public int getImportant() {
        return important;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }
    /**
     * Refreshes every count from the database. The eight queries run in a fixed order, and if one
     * throws, the counts already set keep their new values while the later ones keep whatever they
     * held before.
     */
    public void notifyDataSetChanged(){
        try {
            try {
                // New jobs are rows flagged isNewjob 'Y' whose status is 'B' or 'R', so they are a
                // subset of open plus received.
                cursornewjob = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "isNewjob = 'Y' AND U_Status in ('B','R')", null, null);
                setNewjob(cursornewjob.getCount());
            } finally {
                cursornewjob.close();
            }
            try {
                // Pending matches rows where either commit column is 'N'; a row with both at 'N'
                // is still counted once.
                cursorpending = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Commit_R = 'N' OR U_Commit_S = 'N'", null, null);
                setPending(cursorpending.getCount());
                cursorpending.close();
            } finally {
                cursorpending.close();
            }
            try{
                // No selection, so total is the count of every row in the table, not the sum of
                // the other categories.
                cursorAll =context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, null, null, null);
                setTotal(cursorAll.getCount());
                cursorAll.close();
            }
            finally {
                cursorAll.close();
            }
            try{
                cursorOpen = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI,null, "U_Status = 'B'", null, null);
                setOpen(cursorOpen.getCount());
                cursorOpen.close();
            }
            finally {
                cursorOpen.close();
            }
            try {
                cursorReceive = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Status = 'R'", null, null);
                setReceived(cursorReceive.getCount());

            }
            finally {
                cursorReceive.close();
            }
            try{

                // Rejected covers two status codes, 'E' and 'P'; sent, below, likewise covers 'S'
                // and 'A'.
                cursorReject =context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null,  "U_Status in( 'E','P')", null, null);
                setReject(cursorReject.getCount());

            }
            finally {
                cursorReject.close();
            }
            try{
                cursorSent = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Status in('S','A')", null, null);
                setSent(cursorSent.getCount());
            }
            finally {
                cursorSent.close();
            }
            try{
                cursorimportant =context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null,  "U_Priority = '1'", null, null);
                setImportant(cursorimportant.getCount());

            }
            finally {
                cursorimportant.close();
            }
        } catch (Exception e) {
            // on any failure, close whatever cursors were opened
            if (cursorAll != null) {
                cursorAll.close();
            }
            if (cursorimportant != null) {
                cursorimportant.close();
            }
            if (cursornewjob != null) {
                cursornewjob.close();
            }
            if (cursorOpen != null) {
                cursorOpen.close();
            }
            if (cursorReceive != null) {
                cursorReceive.close();
            }
            if (cursorReject != null) {
                cursorReject.close();
            }
            if (cursorSent != null) {
                cursorSent.close();
            }
            if (cursorpending != null) {
                cursorpending.close();
            }
        }
    }
}
