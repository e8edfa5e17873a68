/*
 * Reads loads of status 'B' jobs from the local job table on a background thread and hands them to
 * a list screen. The constructor starts LoaderData at once. LoaderData reads one row per U_LoadID,
 * turns each row into a DataItem through itemFromType, stores it in Map_DataJobh under its load ID
 * and copies the keys in order into listLoad. It then moves to the UI thread to show or hide the
 * no-data text, hide the progress bar, and attach or refresh a LoadAdapter that is given this
 * model. The adapter reads rows back through getItem, so listLoad and Map_DataJobh must stay in
 * step.
 */
package com.calnetia.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.amulyakhare.textdrawable.TextDrawable;
import com.calnetia.R;
import com.calnetia.adapter.LoadAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.fragment.LoadFragment;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.language.Fragment_Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class LoadFragmentModel {

    /**
     * Keyed by U_LoadID. The linked map keeps the order in which keys were first put, and a second
     * put for the same key replaces the value without moving it.
     */
    public HashMap<String,DataItem> Map_DataJobh = new LinkedHashMap<>();
    private LoadFragment loadFragment;
    private DrawableProvider mProvider;
    /**
     * Assigned inside the worker thread just before the query; they hold the filter, grouping and
     * sort that the query uses.
     */
    private String selection,GroupBy,OrderBy;
    /**
     * Load IDs in display order. A list position indexes this list, and the ID found there then
     * indexes Map_DataJobh.
     */
    private ArrayList<String> listLoad;

    private Dashboard_Language dashboard_language;
    private Fragment_Language fragment_language;

    /**
     * The fragment must already have its activity here, because the drawable provider, both
     * language helpers and later the database helper are all built from it.
     */
    public LoadFragmentModel(LoadFragment mloadFragment){
        loadFragment = mloadFragment;
        mProvider = new DrawableProvider(loadFragment.getActivity());
        listLoad = new ArrayList<>();

        fragment_language = new Fragment_Language(loadFragment.getActivity());
        dashboard_language = new Dashboard_Language(loadFragment.getActivity());

            // Started last, so the provider and language helpers that itemFromType and the UI step
            // use already exist.
            LoaderData();
    }

    public void LoaderData(){
        // The query and the item building run off the UI thread. Only the view changes at the end
        // are posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursorjobh = null;
                selection = "U_Status = 'B'";
                GroupBy = "U_LoadID";
                OrderBy = "U_LoadOrder";
                try {

                    SkyFrogProvider.SkyFrogDatabaseHelper skyFrogDatabaseHelper = new SkyFrogProvider.SkyFrogDatabaseHelper(loadFragment.getActivity());
                    SQLiteDatabase sqLiteDatabase = skyFrogDatabaseHelper.getReadableDatabase();
                    // GROUP BY U_LoadID returns one row per load, ordered by U_LoadOrder. The
                    // other columns come from whichever row SQLite picks for that group, so they
                    // describe one job in the load, not all of them.
                    cursorjobh = sqLiteDatabase.query("jobh_table",
                            new JobH().getJobHColumn(),
                            selection, null, GroupBy, null, OrderBy);

                    // With zero rows, the loop and SetlistLoad are skipped. The UI step below
                    // still runs and shows the no-data text while listLoad is empty.
                    if (cursorjobh.getCount() > 0) {
                        cursorjobh.moveToFirst();
                        do {
                            JobH job = new JobH();
                            job.U_JOBID = cursorjobh.getString(cursorjobh.getColumnIndex("U_JOBID"));
                            job.U_BPNAME = cursorjobh.getString(cursorjobh.getColumnIndex("U_BPNAME"));
                            job.U_Status = cursorjobh.getString(cursorjobh.getColumnIndex("U_Status"));

                            job.U_AddSource = cursorjobh.getString(cursorjobh.getColumnIndex("U_AddSource"));
                            job.U_AddDesctination = cursorjobh.getString(cursorjobh.getColumnIndex("U_AddDesctination"));
                            job.U_AttachName = cursorjobh.getString(cursorjobh.getColumnIndex("U_AttachName"));

                            job.U_DetailSource = cursorjobh.getString(cursorjobh.getColumnIndex("U_DetailSource"));
                            job.U_DetailDesctination = cursorjobh.getString(cursorjobh.getColumnIndex("U_DetailDesctination"));
                            job.U_Ref1 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref1"));
                            job.U_Ref2 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref2"));
                            job.U_Ref3 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref3"));
                            job.U_Ref4 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref4"));
                            job.U_Ref5 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref5"));
                            job.U_Ref6 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref6"));
                            job.U_Ref7 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref7"));
                            job.U_Ref8 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref8"));
                            job.U_Ref9 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref9"));
                            job.U_Ref10 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref10"));
                            job.U_Ref11 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref11"));
                            job.U_Ref12 = cursorjobh.getString(cursorjobh.getColumnIndex("U_Ref12"));
                            job.U_Remark = cursorjobh.getString(cursorjobh.getColumnIndex("U_Remark"));
                            job.U_RDUEDATE = cursorjobh.getString(cursorjobh.getColumnIndex("U_RDUEDATE"));
                            job.U_DDUEDATE = cursorjobh.getString(cursorjobh.getColumnIndex("U_DDUEDATE"));

                            job.U_RDate = cursorjobh.getString(cursorjobh.getColumnIndex("U_RDate"));
                            job.U_DDate = cursorjobh.getString(cursorjobh.getColumnIndex("U_DDate"));
                            job.U_LoadID = cursorjobh.getString(cursorjobh.getColumnIndex("U_LoadID"));
                            job.U_RPOI = cursorjobh.getString(cursorjobh.getColumnIndex("U_RPOI"));
                            job.U_DPOI = cursorjobh.getString(cursorjobh.getColumnIndex("U_DPOI"));
                            job.U_Priority = cursorjobh.getString(cursorjobh.getColumnIndex("U_Priority"));
                            job.U_Commit_R = cursorjobh.getString(cursorjobh.getColumnIndex("U_Commit_R"));
                            job.U_Commit_S = cursorjobh.getString(cursorjobh.getColumnIndex("U_Commit_S"));
                            job.U_Amount = cursorjobh.getString(cursorjobh.getColumnIndex("U_Amount"));
                            job.U_ACK = cursorjobh.getString(cursorjobh.getColumnIndex("U_ACK"));
                            // The field name and the column name differ: U_Type is read from the
                            // column U_JobTypeNo.
                            job.U_Type = cursorjobh.getString(cursorjobh.getColumnIndex("U_JobTypeNo"));
                            job.U_MESSAGE = cursorjobh.getString(cursorjobh.getColumnIndex("U_MESSAGE"));
                            job.U_SEQ = cursorjobh.getString(cursorjobh.getColumnIndex("U_SEQ"));
                            // The urgent fields are read from the columns named UNGENT_ID and
                            // UNGENT_NAME, not from columns matching the field names.
                            job.U_URGENT_ID = cursorjobh.getString(cursorjobh.getColumnIndex("UNGENT_ID"));
                            job.U_URGENT_NAME = cursorjobh.getString(cursorjobh.getColumnIndex("UNGENT_NAME"));
                            job.PAYMENT_STATUS = cursorjobh.getString(cursorjobh.getColumnIndex("PAYMENT_STATUS"));
                            job.QR_PAYMENT = cursorjobh.getString(cursorjobh.getColumnIndex("QR_PAYMENT"));

                            // Rows whose load ID is an empty string get no list entry. A
                            // whitespace-only ID such as " " passes this check and is relabelled
                            // in itemFromType.
                            if(!job.getU_LoadID().isEmpty()){
                                // itemFromType runs its own count query, so each load adds one
                                // more query on this thread.
                                Map_DataJobh.put(job.getU_LoadID() , itemFromType(job));
                            }

                        } while (cursorjobh.moveToNext());

                        // Runs once after all rows are in the map, so listLoad takes its order
                        // from the finished map.
                        SetlistLoad();

                    }
                    cursorjobh.close();
                    skyFrogDatabaseHelper.close();

                    // If anything above throws, control goes to the outer catch and none of the
                    // views below are updated.
                    loadFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if(loadFragment!= null){
                                    // Locks on the fragment object while its views and adapter are
                                    // changed.
                                    synchronized (loadFragment) {
                                        // Tested after the optional SetlistLoad, so the no-data
                                        // text reflects the list as it stands after this run.
                                        if(listLoad.size() == 0){
                                            loadFragment.getText_nodata().setVisibility(View.VISIBLE);
                                            loadFragment.getText_nodata().setText(fragment_language.NoData);
                                        }else {
                                            loadFragment.getText_nodata().setVisibility(View.GONE);
                                        }
                                        loadFragment.getProgress_loaddata().setVisibility(View.GONE);
                                        // The first run creates the adapter and attaches it to the
                                        // list view. Later runs hand the existing adapter this
                                        // model again and ask it to redraw.
                                        if (loadFragment.getLoadAdapter() == null) {
                                            loadFragment.setLoadAdapter(new LoadAdapter(loadFragment, LoadFragmentModel.this));
                                            loadFragment.getmListView().setAdapter(loadFragment.getLoadAdapter());

                                        } else {
                                            loadFragment.getLoadAdapter().setLoadFragmentModel(LoadFragmentModel.this);
                                            loadFragment.getLoadAdapter().notifyDataSetChanged();
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.toString();
                }
            }
            // Copies each map key into listLoad once. The order follows map insertion, which is the
            // U_LoadOrder sort of the query.
            private void SetlistLoad(){

                Iterator<String> DataIte = Map_DataJobh.keySet().iterator();

                while (DataIte.hasNext()) {
                    String key = DataIte.next();

                    // LoaderData clears neither the map nor listLoad. On a repeat call, keys
                    // already listed are skipped here and only new loads are appended.
                    if (!listLoad.contains(key)) {
                        listLoad.add(key);
                    }

                    // Writes every key and its DataItem to standard output.
                    System.out.println("key: "+key+" value: "+Map_DataJobh.get(key));
                }
            }
        }).start();
    }

    /**
     * Builds the row shown for one load. The title is the load ID, and the text is the load's
     * DetailSource followed by a job count. Text is black and the outer colour is white, and the
     * round drawable depends on U_Status. Example: load "L7" with DetailSource "Depot" and 3
     * status-B jobs gives the title "L7" and the text "Depot", a line break, then the There_are
     * text, "3" and the Jobs text.
     */
    public DataItem itemFromType(JobH data) throws Exception {
        String U_JOBID = "";
        int textColor;
        int colorOutPOI;
        boolean permited;
        String U_BPNAME;

        String U_URGENT_ID = data.getU_URGENT_ID();
        String U_URGENT_NAME = data.getU_URGENT_NAME();

        StringBuilder txtORD = new StringBuilder("");

        U_BPNAME = data.getU_BPNAME();
        textColor = loadFragment.getActivity().getResources().getColor(R.color.black);
        colorOutPOI = loadFragment.getActivity().getResources().getColor(R.color.white);
        TextDrawable drawable = mProvider.getRound(data.getU_Status());

        // An error in this block is printed and the item is still built, using whatever txtORD and
        // U_JOBID held at that point.
        try {
            U_JOBID = data.getU_LoadID();

            txtORD.append(data.getU_DetailSource());

            Cursor cursorJob;
            String selectionJob = "U_LoadID = ? AND U_Status = 'B'";
            // Counts every status-B job that carries this load ID, not just the single grouped row
            // the caller's query returned.
            cursorJob = loadFragment.getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selectionJob, new String[]{String.valueOf(data.U_LoadID)}, null);

            // the job count goes on its own line only when the load has an ID
            String lineBreak = U_JOBID.trim().isEmpty() ? "" : "\n";
            txtORD.append(lineBreak + dashboard_language.getThere_are() + ""+cursorJob.getCount()+"" + dashboard_language.getJobs()+"");
            cursorJob.close();

            // A whitespace-only ID is replaced by the No_Point text for the title. This happens
            // after the count, so the query above still used the raw ID.
            if(U_JOBID.trim().isEmpty()){
                U_JOBID = dashboard_language.getNo_Point();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // parseBoolean gives true only for the text "true" in any letter case; null or any other
        // value gives false.
        permited =  Boolean.parseBoolean(data.getU_MESSAGE());

        // The empty strings and false flags stay fixed for load rows. Each argument's meaning
        // comes from its position in DataItem's constructor, so keep the order.
        return new DataItem(data.getU_SEQ(), data.getU_Status(), data, U_JOBID, "",""
                , txtORD.toString(), drawable, false,false,false
                , false, U_BPNAME, textColor, colorOutPOI
                , permited, U_URGENT_ID, U_URGENT_NAME, data.booking);
    }

    /**
     * Finds the load ID at this list position, then its DataItem. A position outside listLoad
     * throws IndexOutOfBoundsException.
     */
    public DataItem getItem(int position) {
        return Map_DataJobh.get(getListLoad().get(position));
    }

    /**
     * Returns the field itself, so changes made by a caller also change what getItem returns.
     */
    public ArrayList<String> getListLoad() {
        return listLoad;
    }

    public HashMap<String, DataItem> getMap_DataJobh() {
        return Map_DataJobh;
    }
}
