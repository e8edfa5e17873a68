/*
 * Loads one list entry per pickup or drop point from the local job table on a background thread,
 * then hands the result to the fragment's list on the UI thread. PointNotifyDatachange reads the
 * grouped rows and turns each into a JobH. itemFromType turns each JobH into a DataItem, using one
 * extra provider query to count the jobs at that point. The results are merged into Map_DataJobh,
 * and their keys are appended to listPoint. The adapter reads entries by position through
 * getListPoint and getItem. pointPosition picks the mode: 13 or 14 load points, and any other
 * value reads rows but adds none.
 */
package com.calnetia.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.amulyakhare.textdrawable.TextDrawable;
import com.calnetia.R;
import com.calnetia.adapter.PointAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.fragment.PointFragment;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.language.Fragment_Language;

import java.util.ArrayList;
import java.util.HashMap;

public class PointFragmentModel {
    private String selection;
    private String GroupBy;
    private PointFragment pointFragment;
    /**
     * Ordered point keys that back the adapter positions. Keys are only appended, never twice, in
     * the map's key-set order.
     */
    private ArrayList<String> listPoint ;
    /**
     * Point id to display item. Entries are added or overwritten by putAll on the UI thread and
     * are never removed here, so points from earlier loads stay.
     */
    public HashMap<String, DataItem> Map_DataJobh = new HashMap<String, DataItem>();
    private DrawableProvider mProvider;
    /**
     * 13 means jobs with status 'B' keyed by U_RPOI, and 14 means status 'R' keyed by U_DPOI. It
     * is fixed for the model's lifetime.
     */
    private int pointPosition;
    private Dashboard_Language dashboard_language ;
    Fragment_Language fragment_language ;

    public PointFragmentModel(PointFragment pointFragment,int pointPosition)
    {
        this.pointFragment = pointFragment;
        this.pointPosition = pointPosition ;
        this.mProvider = new DrawableProvider(pointFragment.getActivity());
        listPoint = new ArrayList<String>();
        dashboard_language = new Dashboard_Language(pointFragment.getActivity());
        fragment_language = new Fragment_Language(pointFragment.getActivity());
        // The first load starts at once, so the fragment must already have its activity; every
        // later step calls getActivity().
        PointNotifyDatachange();

    }
    /**
     * Builds the row text for one point. In mode 13, DetailSource is the source address and
     * UnLoadedPOI is the source detail, followed by a count of status-'B' jobs that share U_RPOI.
     * Mode 14 does the same with the destination fields, status 'R' and U_DPOI. For example,
     * address "Depot", detail "Gate 2" and 3 matching jobs give "Gate 2\n" + there_are + "3" +
     * jobs. The round drawable comes from the job status.
     */
    public DataItem itemFromType(JobH jobH) throws Exception {

        Cursor jobcursor ;
        // Black and white colours are passed to DataItem as its colour and "blue" arguments.
        int color = pointFragment.getActivity().getResources().getColor(R.color.black);
        String DetailSource = "" ;
        String UnLoadedPOI = "" ;
        int blue = pointFragment.getActivity().getResources().getColor(R.color.white);
        TextDrawable drawable = mProvider.getRound(jobH.getU_Status());
        String NicknanmeSource = jobH.getU_BPNAME();
        try {
            switch (pointPosition) {
                case 13:
                    DetailSource = jobH.getU_AddSource();
                    UnLoadedPOI += jobH.getU_DetailSource();
                    jobcursor = pointFragment.getActivity().getContentResolver().query
                            (SkyFrogProvider.JOBH_CONTENT_URI,
                            null
                            , "U_RPOI = ? AND U_Status = 'B'" , new String[]{String.valueOf(jobH.U_RPOI)}  , null);
                    // The line break depends on the address in DetailSource, not on the detail
                    // text before it. A blank address gives "Gate 2" + there_are + ... with no
                    // break.
                    UnLoadedPOI +=  (DetailSource.trim().isEmpty() ? "" : "\n") + dashboard_language.getThere_are() + String.valueOf(jobcursor.getCount()) + dashboard_language.getJobs();
                    jobcursor.close();
                    break;
                case 14:
                    DetailSource = jobH.getU_AddDesctination();
                    UnLoadedPOI += jobH.getU_DetailDesctination();
                    jobcursor = pointFragment.getActivity().getContentResolver().query
                            (SkyFrogProvider.JOBH_CONTENT_URI,
                            null
                            , "U_DPOI = ? AND U_Status = 'R'" , new String[]{String.valueOf(jobH.U_DPOI)}  , null);
                    UnLoadedPOI += (DetailSource.trim().isEmpty() ? "" : "\n") + dashboard_language.getThere_are() +String.valueOf(jobcursor.getCount()) + dashboard_language.getJobs();
                    jobcursor.close();
                    break;
                default:
                    DetailSource = jobH.getU_DetailSource();
                    break;

            }
            // A blank address is shown as the no-point label. Any exception in this block is
            // printed, and the item is still built from the values set so far.
            if (DetailSource.trim().isEmpty())
                DetailSource = dashboard_language.getNo_Point();

        }catch (Exception e)
        {
            e.printStackTrace();
        }


        // Boolean.parseBoolean gives true only for "true" in any case, so null or other text gives
        // false.
        boolean isMess = Boolean.parseBoolean(jobH.getU_MESSAGE());
        return new DataItem(jobH.getU_SEQ(), jobH.getU_Status(), jobH, DetailSource,
                "" , "" , UnLoadedPOI, drawable, false, false, false, false, NicknanmeSource, color, blue,isMess,jobH.getU_URGENT_ID(),jobH.getU_URGENT_NAME(),jobH.booking);
    }

    public PointFragment getPointFragment() {
        return pointFragment;
    }
    
    /**
     * Each call starts a new thread, and nothing stops two loads from running at once. The shared
     * selection and GroupBy fields are written from that thread.
     */
    public void PointNotifyDatachange() {
        final Runnable load = new Runnable() {
            @Override
            public void run() {
                switch (pointPosition) {
                    case 13:
                        selection = "U_Status = 'B'";
                        GroupBy = "U_RPOI";
                        break;
                    case 14:
                        selection = "U_Status = 'R'";
                        GroupBy = "U_DPOI";
                        break;
                    default:
                        selection = null;
                        break;

                }
                try {
                    SkyFrogProvider.SkyFrogDatabaseHelper dbh = new SkyFrogProvider.SkyFrogDatabaseHelper(pointFragment.getActivity());
                    SQLiteDatabase dbase = dbh.getReadableDatabase();

                    // GROUP BY returns one row per point value. SQLite fills the other columns of
                    // each row from one of that group's jobs.
                    Cursor cursor = dbase.query("jobh_table", new JobH().getJobHColumn(), selection, null, GroupBy, null, null);
                    // Filled off the UI thread and passed to the UI runnable, so Map_DataJobh is
                    // never touched by this thread.
                    final HashMap<String, DataItem> loaded = new HashMap<String, DataItem>();

                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {

                                JobH jobH = new JobH();
                                jobH.U_JOBID = cursor.getString(cursor.getColumnIndex("U_JOBID"));
                                jobH.U_BPNAME = cursor.getString(cursor.getColumnIndex("U_BPNAME"));
                                jobH.U_Status = cursor.getString(cursor.getColumnIndex("U_Status"));
                                jobH.U_AddSource = cursor.getString(cursor.getColumnIndex("U_AddSource"));
                                jobH.U_AddDesctination = cursor.getString(cursor.getColumnIndex("U_AddDesctination"));
                                jobH.U_AttachName = cursor.getString(cursor.getColumnIndex("U_AttachName"));
                                jobH.U_DetailSource = cursor.getString(cursor.getColumnIndex("U_DetailSource"));
                                jobH.U_DetailDesctination = cursor.getString(cursor.getColumnIndex("U_DetailDesctination"));
                                jobH.U_Ref1 = cursor.getString(cursor.getColumnIndex("U_Ref1"));
                                jobH.U_Ref2 = cursor.getString(cursor.getColumnIndex("U_Ref2"));
                                jobH.U_Ref3 = cursor.getString(cursor.getColumnIndex("U_Ref3"));
                                jobH.U_Ref4 = cursor.getString(cursor.getColumnIndex("U_Ref4"));
                                jobH.U_Ref5 = cursor.getString(cursor.getColumnIndex("U_Ref5"));
                                jobH.U_Ref6 = cursor.getString(cursor.getColumnIndex("U_Ref6"));
                                jobH.U_Ref7 = cursor.getString(cursor.getColumnIndex("U_Ref7"));
                                jobH.U_Ref8 = cursor.getString(cursor.getColumnIndex("U_Ref8"));
                                jobH.U_Ref9 = cursor.getString(cursor.getColumnIndex("U_Ref9"));
                                jobH.U_Ref10 = cursor.getString(cursor.getColumnIndex("U_Ref10"));
                                jobH.U_Ref11 = cursor.getString(cursor.getColumnIndex("U_Ref11"));
                                jobH.U_Ref12 = cursor.getString(cursor.getColumnIndex("U_Ref12"));
                                jobH.U_Remark = cursor.getString(cursor.getColumnIndex("U_Remark"));
                                jobH.U_RDUEDATE = cursor.getString(cursor.getColumnIndex("U_RDUEDATE"));
                                jobH.U_DDUEDATE = cursor.getString(cursor.getColumnIndex("U_DDUEDATE"));
                                jobH.U_RDate = cursor.getString(cursor.getColumnIndex("U_RDate"));
                                jobH.U_DDate = cursor.getString(cursor.getColumnIndex("U_DDate"));
                                jobH.U_LoadID = cursor.getString(cursor.getColumnIndex("U_LoadID"));
                                jobH.U_RPOI = cursor.getString(cursor.getColumnIndex("U_RPOI"));
                                jobH.U_DPOI = cursor.getString(cursor.getColumnIndex("U_DPOI"));
                                jobH.U_Priority = cursor.getString(cursor.getColumnIndex("U_Priority"));
                                jobH.U_Commit_R = cursor.getString(cursor.getColumnIndex("U_Commit_R"));
                                jobH.U_Commit_S = cursor.getString(cursor.getColumnIndex("U_Commit_S"));
                                jobH.U_Amount = cursor.getString(cursor.getColumnIndex("U_Amount"));
                                jobH.U_ACK = cursor.getString(cursor.getColumnIndex("U_ACK"));
                                // Some fields are read from differently named columns: U_Type from
                                // U_JobTypeNo, and the urgent fields from UNGENT_ID and
                                // UNGENT_NAME.
                                jobH.U_Type = cursor.getString(cursor.getColumnIndex("U_JobTypeNo"));
                                jobH.U_SEQ = cursor.getString(cursor.getColumnIndex("U_SEQ"));
                                jobH.U_URGENT_ID = cursor.getString(cursor.getColumnIndex("UNGENT_ID"));
                                jobH.U_URGENT_NAME = cursor.getString(cursor.getColumnIndex("UNGENT_NAME"));
                                jobH.PAYMENT_STATUS = cursor.getString(cursor.getColumnIndex("PAYMENT_STATUS"));
                                jobH.QR_PAYMENT = cursor.getString(cursor.getColumnIndex("QR_PAYMENT"));
                                try {
                                    // Rows with an empty point id are skipped. The point id is the
                                    // map key, so a second row with the same id replaces the
                                    // first.
                                    if (pointPosition == 13) {
                                        if (!jobH.getU_RPOI().isEmpty())
                                            loaded.put(jobH.getU_RPOI(), itemFromType(jobH));
                                    } else if (pointPosition == 14) {
                                        if (!jobH.getU_DPOI().isEmpty())
                                            loaded.put(jobH.getU_DPOI(), itemFromType(jobH));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                        } while (cursor.moveToNext());
                    }
                    // Cursor and helper are closed before the UI update is posted; the UI step
                    // uses only the loaded map.
                    cursor.close();
                    dbh.close();
                    pointFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The map and list are changed only here on the UI thread. When
                                // nothing is found the list keeps its earlier contents.
                                Map_DataJobh.putAll(loaded);
                                if (!loaded.isEmpty())
                                    SetListPoint();
                                if (pointFragment != null) {
                                    // UI changes lock on the fragment object.
                                    synchronized (pointFragment) {

                                        // The no-data text is checked against the whole list,
                                        // including keys from earlier loads.
                                        if (getListPoint().size() == 0) {
                                            pointFragment.text_nodata.setVisibility(View.VISIBLE);
                                            pointFragment.text_nodata.setText(fragment_language.NoData);
                                        } else {
                                            pointFragment.text_nodata.setVisibility(View.GONE);
                                        }
                                        pointFragment.progress_loaddata.setVisibility(View.GONE);
                                        // The first load creates the adapter and attaches it to
                                        // the list view. Later loads rebind this model and ask the
                                        // adapter to redraw.
                                        if (pointFragment.getPointAdapter() == null) {
                                            pointFragment.setPointAdapter(new PointAdapter(pointFragment,PointFragmentModel.this));
                                            pointFragment.getmListView().setAdapter(pointFragment.getPointAdapter());
                                        } else {
                                            pointFragment.getPointAdapter().setPointFragmentModel(PointFragmentModel.this);
                                            pointFragment.getPointAdapter().notifyDataSetChanged();
                                        }

                                    }
                                }
                            }catch (Exception e)
                            {
                                e.toString();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.toString();
                }
            }

            // Appends map keys that are not yet in listPoint and prints each key with its item to
            // standard output. contains is a linear scan, so the cost grows with the square of the
            // number of points.
            private void SetListPoint() {

                for (String key:Map_DataJobh.keySet())
                {
                    if(!listPoint.contains(key))
                    {
                        listPoint.add(key);
                    }
                    System.out.println("key: " + key + " value: " + Map_DataJobh.get(key));
                }
            }
        };
        Thread thread = new Thread(load);
        thread.start();

    }

    /**
     * Returns the live list, not a copy; the adapter sees each later append.
     */
    public ArrayList<String> getListPoint() {

        return listPoint;
    }

    /**
     * Maps an adapter position to its point key and then to its item. A position outside listPoint
     * throws IndexOutOfBoundsException.
     */
    public DataItem getItem(int position)
    {
        return Map_DataJobh.get(getListPoint().get(position));
    }

    public int getPointPosition() {
        return pointPosition;
    }
}
