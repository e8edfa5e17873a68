/*
 * Loads the jobs of one load whose U_Status is 'B' from the local jobh_table on a background
 * thread and turns each row into a display DataItem. The sort order and job-type filter come from
 * saved preferences. Items are stored in Map_DataJobh, keyed by job id, and the ordered ids go in
 * listJobh; the fragment's adapter is then bound or refreshed on the UI thread. The model also
 * works on the fragment's map_selection and selected-job list to select or count rows, check
 * approvals and payments, and offer a milestone dialog. Choosing a milestone writes tmilestone
 * rows and then clears the isNewjob flag on the selected jobs.
 */
package com.calnetia.model;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.amulyakhare.textdrawable.TextDrawable;
import com.calnetia.R;
import com.calnetia.adapter.ListviewLoadAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.fragment.ListviewLoadFragment;
import com.calnetia.language.Dialog_Language;
import com.calnetia.language.Fragment_Language;
import com.calnetia.language.Milestone_language;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Serves the list adapter for one load. The id list gives each row's position and the map gives
 * its content, so getItem(position) needs both to be filled by the same LoadData pass.
 */
public class ListviewLoadModel {
    /**
     * Only LoadData puts entries here and it never clears the map. A reload overwrites the entries
     * for ids it finds again, but keeps entries for ids it no longer returns.
     */
    public HashMap<String, DataItem> Map_DataJobh = new HashMap();
    /**
     * Holds the row index of the last acknowledged job in query order, or -1 if no load has found
     * one. A reload that finds no acknowledged job does not reset it.
     */
    private int AcknowledgePosition = -1;
    /**
     * Set by itemFromType when any coordinate of a job fails validation, and read on the UI thread
     * to show the warning instead of the list. It is never reset to false.
     */
    private boolean showLatLngInvalid = false;
    private ListviewLoadFragment listviewLoadFragment;
    private Fragment_Language fragment_language;
    /**
     * Replaced as a whole at the end of a load, so readers see either the previous list or the
     * complete new one, never a half-filled list.
     */
    private ArrayList<String> listJobh;
    /**
     * Kept as fields so SortOrder can add its filter clause to the where clause and build the
     * order clause while LoadData is running.
     */
    private String selection;
    private String orderBy;
    /**
     * Builds the round status icon used for each item.
     */
    private DrawableProvider mProvider;

    /**
     * Starts loading at once, so the fragment must already be attached to its activity when the
     * model is created.
     */
    public ListviewLoadModel(ListviewLoadFragment listviewLoadFragment) {
        this.fragment_language = new Fragment_Language(listviewLoadFragment.getActivity());
        this.listviewLoadFragment = listviewLoadFragment;
        this.mProvider = new DrawableProvider(listviewLoadFragment.getActivity());
        listJobh = new ArrayList<>();
        LoadData();
    }

    /**
     * Runs the query off the main thread, fills the map and id list, and then returns to the UI
     * thread to update views. An exception during the query or the row loop ends in the outer
     * catch before listJobh is replaced, so the UI is not updated for that attempt.
     */
    public void LoadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // load id is passed as a query argument
                    selection = "U_LoadID = ? AND U_Status = 'B'";
                    String[] selectionArgs = new String[]{String.valueOf(listviewLoadFragment.getLoadid())};
                    // This default order is kept only if SortOrder fails before it builds its own
                    // clause.
                    orderBy = "U_LoadOrder";

                    // Has to run after the selection is set, because SortOrder appends to it.
                    SortOrder();

                    ArrayList<String> list = new ArrayList<>();
                    JobH jobhKey = new JobH();
                    SkyFrogProvider.SkyFrogDatabaseHelper dbHelper = new SkyFrogProvider.SkyFrogDatabaseHelper(listviewLoadFragment.getActivity());
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    Cursor c = db.query("jobh_table", jobhKey.getJobHColumn(), selection, selectionArgs, null, null, orderBy);

                    if (c.getCount() > 0) {
                        JobH jobh;
                        c.moveToFirst();
                        int i = 0;
                        do {
                            jobh = new JobH();
                            jobh.U_JOBID = c.getString(c.getColumnIndex("U_JOBID"));
                            jobh.U_BPNAME = c.getString(c.getColumnIndex("U_BPNAME"));
                            jobh.U_Status = c.getString(c.getColumnIndex("U_Status"));
                            // This static value is overwritten for each row, so after the loop it
                            // holds the status of the last row. When no rows come back, it keeps
                            // whatever value it had before.
                            ListviewLoadFragment.ConstantStatusJob = jobh.U_Status;
                            jobh.U_AddSource = c.getString(c.getColumnIndex("U_AddSource"));
                            jobh.U_AddDesctination = c.getString(c.getColumnIndex("U_AddDesctination"));
                            jobh.U_AttachName = c.getString(c.getColumnIndex("U_AttachName"));
                            jobh.U_DetailSource = c.getString(c.getColumnIndex("U_DetailSource"));
                            jobh.U_DetailDesctination = c.getString(c.getColumnIndex("U_DetailDesctination"));
                            jobh.U_Ref1 = c.getString(c.getColumnIndex("U_Ref1"));
                            jobh.U_Ref2 = c.getString(c.getColumnIndex("U_Ref2"));
                            jobh.U_Ref3 = c.getString(c.getColumnIndex("U_Ref3"));
                            jobh.U_Ref4 = c.getString(c.getColumnIndex("U_Ref4"));
                            jobh.U_Ref5 = c.getString(c.getColumnIndex("U_Ref5"));
                            jobh.U_Ref6 = c.getString(c.getColumnIndex("U_Ref6"));
                            jobh.U_Ref7 = c.getString(c.getColumnIndex("U_Ref7"));
                            jobh.U_Ref8 = c.getString(c.getColumnIndex("U_Ref8"));
                            jobh.U_Ref9 = c.getString(c.getColumnIndex("U_Ref9"));
                            jobh.U_Ref10 = c.getString(c.getColumnIndex("U_Ref10"));
                            jobh.U_Ref11 = c.getString(c.getColumnIndex("U_Ref11"));
                            jobh.U_Ref12 = c.getString(c.getColumnIndex("U_Ref12"));
                            jobh.U_Remark = c.getString(c.getColumnIndex("U_Remark"));
                            jobh.U_RDUEDATE = c.getString(c.getColumnIndex("U_RDUEDATE"));
                            jobh.U_DDUEDATE = c.getString(c.getColumnIndex("U_DDUEDATE"));
                            jobh.U_RDate = c.getString(c.getColumnIndex("U_RDate"));
                            jobh.U_DDate = c.getString(c.getColumnIndex("U_DDate"));
                            jobh.U_LoadID = c.getString(c.getColumnIndex("U_LoadID"));
                            jobh.U_RPOI = c.getString(c.getColumnIndex("U_RPOI"));
                            jobh.U_DPOI = c.getString(c.getColumnIndex("U_DPOI"));
                            jobh.U_Priority = c.getString(c.getColumnIndex("U_Priority"));
                            jobh.U_Commit_R = c.getString(c.getColumnIndex("U_Commit_R"));
                            jobh.U_Commit_S = c.getString(c.getColumnIndex("U_Commit_S"));
                            jobh.U_Amount = c.getString(c.getColumnIndex("U_Amount"));
                            jobh.U_ACK = c.getString(c.getColumnIndex("U_ACK"));
                            // The job type number is stored in U_Type, which is later used to look
                            // up the type's display name.
                            jobh.U_Type = c.getString(c.getColumnIndex("U_JobTypeNo"));
                            jobh.U_LatSource = c.getString(c.getColumnIndex("U_LatSource"));
                            jobh.U_LngSource = c.getString(c.getColumnIndex("U_LngSource"));
                            jobh.U_LatDesctination = c.getString(c.getColumnIndex("U_LatDesctination"));
                            jobh.U_LngDesctination = c.getString(c.getColumnIndex("U_LngDesctination"));
                            jobh.U_SEQ = c.getString(c.getColumnIndex("U_SEQ"));
                            // The column names UNGENT_ID and UNGENT_NAME are read exactly as they
                            // are spelled here.
                            jobh.U_URGENT_ID = c.getString(c.getColumnIndex("UNGENT_ID"));
                            jobh.U_URGENT_NAME = c.getString(c.getColumnIndex("UNGENT_NAME"));

                            // i counts rows in query order, which matches their position in the
                            // list. If rows 1 and 3 are both acknowledged, the position ends at 3.
                            if (jobh.getU_ACK().equalsIgnoreCase("Y")) {
                                AcknowledgePosition = i;
                            }

                            list.add(jobh.getU_JOBID());
                            // A job id that appears twice gets two entries in the list, but the
                            // map keeps only the item built last for that id.
                            Map_DataJobh.put(jobh.getU_JOBID(), itemFromType(jobh));
                            i++;
                        } while (c.moveToNext());
                    }
                    c.close();
                    dbHelper.close();

                    //set list
                    listJobh = list;

                    try {
                        //generate item for list
                        listviewLoadFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (listviewLoadFragment != null) {
                                        // Locks on the activity, the same lock the milestone OK
                                        // handler takes, so a refresh and a milestone save do not
                                        // run at the same time.
                                        synchronized (listviewLoadFragment.getActivity()) {

                                            // Returns before the adapter is bound and before the
                                            // progress bar is hidden, so the warning dialog is all
                                            // the user sees.
                                            if (showLatLngInvalid) {
                                                showMessageLatLngInvalid();
                                                return;
                                            }

                                            // An empty result closes the load screen only when the
                                            // last known status is not 'B'. Because the query
                                            // returns only 'B' rows, an empty result means that
                                            // status was left over from an earlier load.
                                            if (getListJobh().size() == 0) {
                                                if (!ListviewLoadFragment.ConstantStatusJob.equalsIgnoreCase("B")) {
                                                    listviewLoadFragment.getMainLoadActivity().finish();
                                                }
                                            }

                                            // On the first load a new adapter is created and
                                            // attached. On later loads the existing adapter is
                                            // pointed at this model and told to redraw.
                                            if (listviewLoadFragment.getListviewLoadAdapter() == null) {
                                                listviewLoadFragment.setListviewLoadAdapter(new ListviewLoadAdapter(listviewLoadFragment, ListviewLoadModel.this));
                                                listviewLoadFragment.getmListView().setAdapter(listviewLoadFragment.getListviewLoadAdapter());
                                            } else {
                                                listviewLoadFragment.getListviewLoadAdapter().setListviewLoadModel(ListviewLoadModel.this);
                                                listviewLoadFragment.getListviewLoadAdapter().notifyDataSetChanged();

                                            }

                                            listviewLoadFragment.progress_loaddata.setVisibility(View.GONE);
                                            // Shows the localized no-data text only when the load
                                            // returned no jobs.
                                            if (getListJobh().size() > 0) {
                                                listviewLoadFragment.getText_nodata().setVisibility(View.GONE);
                                            } else {
                                                listviewLoadFragment.getText_nodata().setVisibility(View.VISIBLE);
                                                listviewLoadFragment.getText_nodata().setText(fragment_language.NoData);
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

                } catch (Exception e) {
                    e.toString();
                }
            }
        }).start();

    }


    /**
     * Builds orderBy from the "sort" preferences: the Job key holds the column list and the Sort
     * key holds the direction. For example, Job "U_RDUEDATE" with Sort "DESC" gives "U_RDUEDATE
     * DESC". An empty Job falls back to the multi-column default, where ASC applies to the last
     * column and SQLite's default ascending order applies to the others.
     */
    private void SortOrder() {
        try {
            SharedPreferences preferences = listviewLoadFragment.getActivity().getSharedPreferences("sort", Context.MODE_PRIVATE);
            String job = preferences.getString("Job", "");
            String sort = preferences.getString("Sort", "ASC");
            if (job.equals("")) {
                job = "U_Priority,U_SEQUENCE, U_RDUEDATE, U_DDUEDATE";
                sort = "ASC";
            }
            orderBy = job + " " + sort;

            SharedPreferences sharedPreferencesSort = PreferenceManager.getDefaultSharedPreferences(listviewLoadFragment.getActivity());
            // A null set means no job-type filter is added. A non-empty set appends the clause
            // built by getJobTypeNoSelection from the stored types. An empty set appends the
            // clause built by getJobTypeNoUnSelection from the job types FilterSortModel lists, or
            // nothing if that list is empty.
            Set<String> filter = sharedPreferencesSort.getStringSet("FilterJobType", null);

            if (filter != null) {
                ArrayList<String> mylist = new ArrayList<String>(filter);
                if (mylist.size() > 0) {
                    selection += " AND " + new JobH().getJobTypeNoSelection(mylist);
                } else {
                    mylist = new ArrayList<>();
                    mylist = new FilterSortModel().getListJobhType(new FilterSortModel(listviewLoadFragment.getActivity()).GetJobtype());
                    selection += mylist.size() != 0 ? " AND " + new JobH().getJobTypeNoUnSelection(mylist) : "";
                }
            }

        } catch (Exception e) {
            e.toString();
        }

        Log.d("Sort", orderBy);
        Log.d("Sort", "*********");
    }

    /**
     * Turns the position into a job id through listJobh, then looks that id up in the map. A
     * position outside the list throws IndexOutOfBoundsException.
     */
    public DataItem getItem(int position) {
        return Map_DataJobh.get(getListJobh().get(position));
    }

    public void setAcknowledgePosition(int acknowledgePosition) {
        AcknowledgePosition = acknowledgePosition;
    }

    /**
     * Builds the display item for one job. Each part of the HTML Detail text, separated by <br />,
     * is added only when its setting flag is "Y". Job number, name colour, job-number colour, icon
     * and flags all start at the defaults set below. Any step that fails leaves its own value and
     * the values of later steps at those defaults, but an item is still returned.
     */
    public DataItem itemFromType(JobH jobh) throws Exception {

        //default for color
        String jobNo = "", Detail = "";
        String textDueDate = "";
        int colorName = listviewLoadFragment.getActivity().getResources().getColor(R.color.black);
        int colorJobNO = listviewLoadFragment.getActivity().getResources().getColor(R.color.white);
        TextDrawable icon = mProvider.getRound(jobh.getU_Status());
        boolean attachRef = false, isAmount = false;
        boolean isurgent = false;
        boolean isCommit = false;

        SettingJobHModel settingJobHModel = new SettingJobHModel(listviewLoadFragment.getActivity());
        SettingJob_Language settingJob_language = new SettingJob_Language(listviewLoadFragment.getActivity());
        // An exception here, for example isEmpty on a null column value, skips every remaining
        // step up to the catch below. The item is still built afterwards from the values gathered
        // so far.
        try {

            //initial for show job number
            if (settingJobHModel.getS_jobNO().equals("Y")) {
                if (!jobh.getU_JOBID().isEmpty()) {
                    jobNo = jobh.getU_JOBID();
                }
            }

            if (settingJobHModel.getS_customer().equals("Y")) {
                if (!jobh.getU_BPNAME().isEmpty()) {
                    // The customer line starts with a space, which the other Detail lines do not.
                    Detail += " " + settingJob_language.getU_Customer() + ": " + jobh.getU_BPNAME() + "<br />";
                }
            }

            //get detail
            //Status B: pickup point and receive due date
            if (jobh.getU_Status().equals("B")) {
                // Status B jobs show the pickup address and the receive due date. The statuses
                // listed further down show the delivery address and delivery due date. Any other
                // status gets neither.
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!jobh.getU_AddSource().isEmpty()) {
                        Detail += settingJob_language.getU_PickupPoint() + ": " + jobh.getU_AddSource() + "<br />";
                    }
                }

                //check receive due date
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    // Both due dates must be non-empty, even though only the receive due date is
                    // shown here.
                    if (!jobh.getU_RDUEDATE().isEmpty() && !jobh.getU_DDUEDATE().isEmpty()) {
                        textDueDate = jobh.getU_RDUEDATE();
                        textDueDate = new JobController(listviewLoadFragment.getActivity()).parseDateToddMMyyyy(textDueDate);
                        // A receipt later than the due time, or the sync time when there is no
                        // receipt, turns the name red.
                        if (IsRecieveOverDate(jobh.getU_RDUEDATE(), jobh.getU_RDate())) {
                            colorName = listviewLoadFragment.getActivity().getResources().getColor(R.color.red_light);
                        }
                    }
                }

                //Status R, S, A, P, E: delivery point and delivery due date
            } else if (jobh.getU_Status().equals("R") ||
                    jobh.getU_Status().equals("S") ||
                    jobh.getU_Status().equals("A") ||
                    jobh.getU_Status().equals("P") ||
                    jobh.getU_Status().equals("E")) {
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!jobh.getU_AddDesctination().isEmpty()) {
                        Detail += settingJob_language.getU_DeliveryPoint() + ": " + jobh.getU_AddDesctination() + "<br />";
                    }
                }
                //check delivery due date
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    // Same rule as the pickup branch: both due dates must be present, and here the
                    // delivery due date is shown.
                    if (!jobh.getU_RDUEDATE().isEmpty() && !jobh.getU_DDUEDATE().isEmpty()) {
                        textDueDate = jobh.getU_DDUEDATE();
                        textDueDate = new JobController(listviewLoadFragment.getActivity()).parseDateToddMMyyyy(textDueDate);
                        if (IsDeliveryOverDate(jobh.getU_DDUEDATE(), jobh.getU_DDate()))
                            colorName = listviewLoadFragment.getActivity().getResources().getColor(R.color.red_light);
                    }
                }
            }

            //reference fields and remark
            StringBuffer stringBuffer_ref = new StringBuffer();
            // This block has its own catch, so a failure while building the reference lines leaves
            // Detail as it was and does not skip the priority, commit and attachment checks.
            try {

                if (settingJobHModel.getS_ref1().equals("Y")) {
                    stringBuffer_ref.append(new StringBuilder().append(settingJob_language.getU_Ref1()).append(": ").append(jobh.U_Ref1).append("  <br />").toString());
                }
                if (settingJobHModel.getS_ref2().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref2() + ": " + jobh.U_Ref2 + "  <br />");
                }
                if (settingJobHModel.getS_ref3().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref3() + ": " + jobh.U_Ref3 + "  <br />");
                }
                if (settingJobHModel.getS_ref4().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref4() + ": " + jobh.U_Ref4 + "  <br />");
                }
                if (settingJobHModel.getS_ref5().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref5() + ": " + jobh.U_Ref5 + "  <br />");
                }
                if (settingJobHModel.getS_ref6().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref6() + ": " + jobh.U_Ref6 + "  <br />");
                }
                if (settingJobHModel.getS_ref7().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref7() + ": " + jobh.U_Ref7 + "  <br />");
                }
                if (settingJobHModel.getS_ref8().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref8() + ": " + jobh.U_Ref8 + "  <br />");
                }
                if (settingJobHModel.getS_ref9().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref9() + ": " + jobh.U_Ref9 + "  <br />");
                }
                if (settingJobHModel.getS_ref10().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref10() + ": " + jobh.U_Ref10 + "  <br />");
                }
                if (settingJobHModel.getS_ref11().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref11() + ": " + jobh.U_Ref11 + " <br />");
                }
                if (settingJobHModel.getS_ref12().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Ref12() + ": " + jobh.U_Ref12 + "  <br />");
                }

                if (settingJobHModel.getS_remark().equals("Y")) {
                    stringBuffer_ref.append(settingJob_language.getU_Remark() + " : " + jobh.U_Remark + "  <br />");
                }

                // Appends the collected lines only when at least one reference or the remark was
                // enabled.
                if (stringBuffer_ref.length() != 0) {
                    Detail += stringBuffer_ref.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //read priority
            isurgent = jobh.getU_Priority().contentEquals("H");

            //check if  Commit
            if (jobh.getU_Commit_R().equalsIgnoreCase("N") || jobh.getU_Commit_S().equalsIgnoreCase("N")) {
                isCommit = true;
            }

            //check if  Attachment
            if (jobh.getU_AttachName().equals("") && jobh.getU_AttachName().isEmpty()) {
                attachRef = false;
            } else {
                attachRef = true;
            }

            //check if have amount
            try {
                // Has its own catch, so an empty or non-numeric amount only leaves isAmount false.
                // For example, "0" gives false and "12.5" gives true.
                isAmount = Float.parseFloat(jobh.getU_Amount()) > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            //check if acknowledge
            if (jobh.getU_ACK().equalsIgnoreCase("Y")) {
                colorJobNO = listviewLoadFragment.getActivity().getResources().getColor(R.color.select_navdraw);
            }

            //register selection state and check Latlng Invalid
            if (!listviewLoadFragment.map_selection.containsKey(jobh.getU_JOBID())) {
                listviewLoadFragment.map_selection.put(jobh.getU_JOBID(), false);
            }
            // Any coordinate that fails validation raises the screen-wide warning. Coordinates
            // that are empty or not numbers throw NumberFormatException instead and go to the
            // catch, so they do not set the flag.
            if (!new JobH().ValidateLat(Double.parseDouble(jobh.U_LatSource))
                    || !new JobH().ValidateLng(Double.parseDouble(jobh.U_LngSource))
                    || !new JobH().ValidateLat(Double.parseDouble(jobh.U_LatDesctination))
                    || !new JobH().ValidateLng(Double.parseDouble(jobh.U_LngDesctination))
            ) {
                showLatLngInvalid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Boolean.parseBoolean gives true only for "true" in any letter case. Null or any other
        // text gives false.
        boolean isChecked = Boolean.parseBoolean(jobh.getU_MESSAGE());
        String bpname = jobh.getU_BPNAME();
        // getJobTypeName runs one content-provider query for each job built.
        return new DataItem(jobh.getU_SEQ(), jobh.getU_Status(), jobh, jobNo, getJobTypeName(jobh.U_Type), textDueDate, Detail, icon, attachRef, isAmount,
                isCommit, isurgent, bpname, colorName, colorJobNO, isChecked, jobh.getU_URGENT_ID(), jobh.getU_URGENT_NAME(), jobh.booking);
    }


    /**
     * The dialog cannot be cancelled, so the only way out is OK, which acts like the back button.
     */
    private void showMessageLatLngInvalid() {
        Dialog_Language dialog_language = new Dialog_Language(listviewLoadFragment.getActivity());
        new AlertDialog.Builder(listviewLoadFragment.getActivity())
                .setMessage(dialog_language.Invalid_Lat_Lng)
                .setTitle(dialog_language.Warning)
                .setCancelable(false)
                .setPositiveButton(dialog_language.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        listviewLoadFragment.getActivity().onBackPressed();
                    }
                }).show();
    }

    /**
     * Sets every key in map_selection, which can include ids kept from earlier loads, not only the
     * ids in listJobh.
     */
    public void setAll(boolean isChecked) {
        Iterator it = listviewLoadFragment.map_selection.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            listviewLoadFragment.map_selection.put(key, isChecked);
            System.out.println("key: " + key + " value: " + listviewLoadFragment.map_selection.get(key));
        }
    }

    /**
     * Counts the keys whose value is true, covering the same key set that setAll updates.
     */
    public int countSelection() {
        int select = 0;
        Iterator it = listviewLoadFragment.map_selection.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (listviewLoadFragment.map_selection.get(key)) {
                select++;
            }
            System.out.println("key: " + key + " value: " + listviewLoadFragment.map_selection.get(key));
        }
        return select;
    }

    /**
     * Returns the U_Jobtype of the first job-type row matching the number. It returns "" when the
     * value is null or when no row matches, because reading an empty cursor throws and is caught.
     */
    public String getJobTypeName(String type) {
        Cursor cursor;
        String JobTypeName = "";
        try {
            String U_JobtypeNumber = "U_JobtypeNumber= ?";
            cursor = listviewLoadFragment.getActivity().getContentResolver().query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null, U_JobtypeNumber, new String[]{type}, null);
            cursor.moveToFirst();
            String typename = cursor.getString(cursor.getColumnIndex("U_Jobtype"));
            if (typename != null) {
                JobTypeName = typename;
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return JobTypeName;
    }


    /**
     * The receipt is overdue only when it is strictly later than the due time, so an equal time is
     * not overdue. Both values use the yyyy-MM-dd HH:mm:ss pattern. For example, due 08:00:00 and
     * received 09:30:00 on the same day gives true. Text that does not parse gives false.
     */
    private boolean IsRecieveOverDate(String due, String receivedate) {
        MainApplication myapp = (MainApplication) listviewLoadFragment.getActivity().getApplicationContext();
        boolean isOver = false;
        String strCurrentDate = receivedate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        Date dueDate = null;
        try {
            if (strCurrentDate == null) {
                strCurrentDate = "";
            }
            if (!strCurrentDate.isEmpty()) {
                newDate = format.parse(receivedate);
            } else {
                // With no receive time recorded, the synced time from DateTime is compared
                // instead, so it must use the same pattern.
                newDate = format.parse(DateTime.getInstance().gettimesync());
            }
            dueDate = format.parse(due);
            if (newDate.compareTo(dueDate) > 0) {
                isOver = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isOver;
    }

    /**
     * Works like IsRecieveOverDate, but compares the delivery time, or the synced time when there
     * is none, with the delivery due date.
     */
    private boolean IsDeliveryOverDate(String due, String deliverydate) {
        MainApplication myapp = (MainApplication) listviewLoadFragment.getActivity().getApplicationContext();
        boolean isOver = false;
        String strCurrentDate = deliverydate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date newDate = null;
        Date dueDate = null;
        try {
            if (strCurrentDate == null) {
                strCurrentDate = "";
            }
            if (!strCurrentDate.isEmpty()) {
                newDate = format.parse(deliverydate);
            } else {
                newDate = format.parse(DateTime.getInstance().gettimesync());
            }
            dueDate = format.parse(due);
            if (newDate.compareTo(dueDate) > 0) {
                isOver = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isOver;
    }

    /**
     * Takes text of the form day/month/year time and returns year/month/day hour:minute. The day
     * is parsed as a number, so "05" becomes "5", and at most its last two digits are kept. The
     * last three characters of the time are cut off, so "14:30:00" becomes "14:30". Input without
     * a space or without two slashes throws.
     */
    private String SpritDate(String dateTime) {
        String split[] = dateTime.split(" ");
        String datetime[] = split[0].split("/");
        String subday = String.valueOf(Integer.parseInt(datetime[0]));
        subday = subday.substring(Math.max(subday.length() - 2, 0));
        String time[] = split[1].split(" ");
        String subtime = time[0].substring(0, time[0].length() - 3);
        String returntime = datetime[2] + "/" + datetime[1] + "/" + subday + " " + subtime;
        return returntime;
    }




    /**
     * Checks only the destination point of the first selected job, so there must be at least one
     * selection and its job must be in Map_DataJobh. Returns true when that point has one or more
     * approval rows.
     */
    public boolean isAutherize() {
        Cursor cur = listviewLoadFragment.getActivity().getContentResolver().query(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, "U_PointID = ?",
                new String[]{String.valueOf(Map_DataJobh.get(listviewLoadFragment.getSelectList().get(0)).getJobH().getU_DPOI())}, null);
        if (cur.getCount() > 0) {
            cur.close();
            return true;
        } else {
            cur.close();
            return false;
        }
    }


    /**
     * Passes to Payments.isPay only the selected jobs whose amount parses to a number above zero.
     * Jobs with an amount that cannot be parsed are skipped.
     */
    public boolean isTransaction() {
        ArrayList<String> listselect = listviewLoadFragment.getSelectList();
        ArrayList<String> jobs = new ArrayList<String>();
        for (int i = 0; i < listselect.size(); i++) {
            try {
                if (Float.parseFloat(Map_DataJobh.get(listselect.get(i)).getJobH().getU_Amount()) > 0) {
                    jobs.add(listselect.get(i));
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        return new Payments().isPay(listviewLoadFragment.getActivity(), jobs);
    }

    /**
     * Lists the milestones that getListMilestone offers and preselects the first one. A
     * one-element array holds the choice so the anonymous listeners can change it. When nothing is
     * offered, a toast is shown instead of the dialog.
     */
    public void DialogMilestone() {
        final FragmentActivity activity = listviewLoadFragment.getActivity();
        Milestone_language milestone_language = new Milestone_language(activity);
        final int[] select = {0};
        final ArrayList<MileStone> myitems = getListMilestone();

        if (myitems.size() > 0) {
            CharSequence[] cs = new CharSequence[myitems.size()];
            for (int i = 0; i < myitems.size(); i++) {
                cs[i] = myitems.get(i).U_Name;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Milestones");
            builder.setSingleChoiceItems(cs, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selected) {
                    select[0] = selected;
                }
            });
            builder.setPositiveButton(milestone_language.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Saving and clearing the new-job flag share the activity lock with the UI
                    // refresh in LoadData.
                    synchronized (listviewLoadFragment.getActivity()) {
                        saveMilestone(myitems.get(select[0]));
                        UpdateNewjob();
                    }
                }
            });
            builder.show();
        } else {
            Toast.makeText(listviewLoadFragment.getActivity(), milestone_language.Milestone_Select, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scans the type 'B' milestones from the last one backwards. For each one it counts the
     * stamps, among those fetched for the selected jobs, that carry its id. The first milestone
     * whose count equals the number of selected jobs stops the scan, and only the milestones after
     * it are returned, in their original order. For example, with milestones M1 to M4, two
     * selected jobs and M2 stamped on both, the scan passes M4 and M3 and then returns [M3, M4].
     * If no milestone is fully stamped, the whole list is returned.
     */
    public ArrayList<MileStone> getListMilestone() {
        ArrayList<MileStone> myitems = new ArrayList<MileStone>();
        ArrayList<MileStone> unmyitems = new ArrayList<MileStone>();
        ArrayList<MileStone> MilestoneList = new MileStone().getMileStones(listviewLoadFragment.getActivity(), "JobType = 'B'");
        ArrayList<String> JobListSelect = listviewLoadFragment.getSelectList();
        ArrayList<TmileStoneModel> tmilestone = new TmileStoneModel().getListMilestoneStamp(listviewLoadFragment.getActivity(), JobListSelect);
        int size = MilestoneList.size() - 1;
        for (int position = size; position >= 0; position--) {
            MileStone item = MilestoneList.get(position);
            int check = 0;
            for (int j = 0; j < tmilestone.size(); j++) {
                if (item.U_MilestoneID.trim().equals(tmilestone.get(j).U_MilestoneID.trim()))
                    check++;
            }
            if (check != JobListSelect.size()) {
                unmyitems.add(MilestoneList.get(position));
            } else {
                // The milestones were collected from the end of the list, so copying them
                // backwards restores the original order.
                int size2 = unmyitems.size() - 1;
                for (int position2 = size2; position2 >= 0; position2--) {
                    myitems.add(unmyitems.get(position2));
                }
                return myitems;
            }
        }
        int size2 = unmyitems.size() - 1;
        for (int position2 = size2; position2 >= 0; position2--) {
            myitems.add(unmyitems.get(position2));
        }
        return myitems;
    }

    /**
     * Writes one tmilestone row for each selected job, but skips any job that already has a row
     * for this milestone, so saving twice adds no duplicates. The toast at the end is shown
     * whether or not anything was inserted.
     */
    private void saveMilestone(MileStone mileStone) {
        ContentValues value;
        String selection;
        MainApplication myapp = (MainApplication) listviewLoadFragment.getMainLoadActivity().getApplication();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String localDate = dateFormat.format(new Date());
        String timesync = DateTime.getInstance().gettimesync();
        CTranModel cTranModel = new CTranModel(listviewLoadFragment.getActivity());
        TrackingModel trackingModel = cTranModel.getTrackingModel();
        String U_RefCode;
        ArrayList<String> ListJobStatus = listviewLoadFragment.getSelectList();
        for (int i = 0; i < ListJobStatus.size(); i++) {
            // The reference code joins a code from the current nanosecond time plus the loop index
            // with one from the handheld id. U_HHID must be numeric text, because Long.parseLong
            // throws otherwise, and this call is outside the try.
            U_RefCode = Utils.generateAuthCode(System.nanoTime() + i) + Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));

            value = new ContentValues();
            value.put("U_HHID", trackingModel.getU_HHID());
            value.put("U_MilestoneID", mileStone.U_MilestoneID);
            // The row's job status is taken from the milestone's JobType, not from the job itself.
            value.put("U_JobStatus", mileStone.JobType);
            value.put("U_Lat", trackingModel.getU_lat());
            value.put("U_Lng", trackingModel.getU_lng());
            // New rows start with U_commit "N" and the device's local time as U_CreateDate.
            value.put("U_commit", "N");
            value.put("U_CreateDate", localDate);
            value.put("U_RefCode", U_RefCode);

            selection = "U_JOBID= ? AND U_MilestoneID = ?";
            String[] selectionArgs = new String[]{String.valueOf(ListJobStatus.get(i)), String.valueOf(mileStone.U_MilestoneID)};
            value.put("U_JOBID", ListJobStatus.get(i));
            try {
                Cursor cur = listviewLoadFragment.getActivity().getContentResolver().query(SkyFrogProvider.TMILESTONE_CONTENT_URI, null, selection, selectionArgs, null);
                if (cur.getCount() == 0) {
                    listviewLoadFragment.getMainLoadActivity().getContentResolver().insert(SkyFrogProvider.TMILESTONE_CONTENT_URI, value);
                }
                cur.close();
            } catch (Exception e) {
                e.toString();
            }
            Log.d("checkallstatuss", "save milestone :  milestone id : "+mileStone.U_MilestoneID+" and refcode : "+U_RefCode);
        }
        Milestone_language milestone_language = new Milestone_language(listviewLoadFragment.getActivity());
        Toast.makeText(listviewLoadFragment.getActivity(), milestone_language.Save_Milestone, Toast.LENGTH_LONG).show();

    }

    public ArrayList<String> getListJobh() {
        return listJobh;
    }

    public int getAcknowledgePosition() {
        return AcknowledgePosition;
    }

    /**
     * Sets isNewjob to "N" on every selected job. The where clause comes from getJobHSelection
     * with null arguments, so that clause must contain the values itself. Failures are only
     * printed.
     */
    public void UpdateNewjob() {
        try {
            ContentValues values = new ContentValues();
            values.put("isNewjob", "N");
            listviewLoadFragment.getActivity().getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, values,
                    new JobH().getJobHSelection(listviewLoadFragment.getSelectList()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
