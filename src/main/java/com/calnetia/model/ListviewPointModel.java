/*
 * Loads job header rows for one list screen from the local SQLite table jobh_table, turns each
 * into a DataItem keyed by job ID, and hands them to the fragment's RecyclerView adapter on the UI
 * thread. Construction starts a load at once. notifyAdapterChange builds the WHERE clause from the
 * fragment's status and point, SortOrder adds the saved job-type filter and ORDER BY, and Loader
 * runs the query on a worker thread. Row order is kept in listJobh, the items in Map_DataJobh, and
 * per-job checkbox state in the fragment's map_selection. A milestone dialog records milestone
 * ticks for chosen jobs: it posts them to the server when connected and stores them in
 * content-provider tables otherwise.
 */
package com.calnetia.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.calnetia.R;
import com.calnetia.adapter.DialogMileStoneAdapter;
import com.calnetia.adapter.ListviewPointAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.milestone.MileStoneCheckDBHelper;
import com.calnetia.database.milestone.MileStoneCheckModel;
import com.calnetia.fragment.ListviewPointFragment;
import com.calnetia.language.Dialog_Language;
import com.calnetia.language.Fragment_Language;
import com.calnetia.language.Milestone_language;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.manager.http.ApiService;
import com.calnetia.manager.http.Service;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.StatusUtil;
import com.calnetia.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sits between ListviewPointFragment and its adapter. The fragment must be attached to an activity
 * for nearly every method here, because each one reaches resources, preferences or the content
 * resolver through getActivity() or requireContext().
 */
public class ListviewPointModel {

    private ListviewPointFragment listviewPointFragment;
    /**
     * Maps U_JOBID to the DataItem built by itemFromType. Loader only adds or replaces entries and
     * never removes them, so items from an earlier load stay in the map; only IDs present in
     * listJobh are reached through getItem.
     */
    public HashMap<String, DataItem> Map_DataJobh = new HashMap<String, DataItem>();
    private DrawableProvider mProvider;
    /**
     * Index in the current row order of the last acknowledged job, or NO_NAVIGATION while none has
     * been seen. Loader overwrites it for every acknowledged row but never resets it, so a reload
     * with no acknowledged rows keeps the old index.
     */
    private int AcknowledgePosition = NO_NAVIGATION;
    /**
     * Nothing in this class sets it back to false, so once one load has found a bad coordinate,
     * every later load shows the warning dialog too.
     */
    private boolean showLatLngInvalid = false;// set when any job has an invalid latitude or longitude
    /**
     * Ordered job IDs from the last completed load, in cursor order. Loader swaps in a whole new
     * list at the end, so readers see either the old list or the new one.
     */
    private ArrayList<String> listJobh;
    /**
     * groupBy and having stay null here; only selection, selectionArgs and orderBy change, through
     * notifyAdapterChange and SortOrder.
     */
    private String groupBy = null;
    private String having = null;
    private String orderBy = null;
    private String selection = null;
    private String[] selectionArgs = null;
    private Fragment_Language fragment_language;
    /**
     * Local store of milestone checks, used to build the dialog list, to save each tick and to
     * find rows still marked Offline.
     */
    MileStoneCheckDBHelper mileStDBHelper;
    /**
     * Shown when a milestone is accepted. It is dismissed by saveMileStoneOffline or by any 200
     * reply in postMileToServer.
     */
    ProgressDialog mProgressDialog;
    ApiService api;
    /**
     * Reference code shared by a single save. Each save method regenerates it, so concurrent saves
     * would overwrite each other's value.
     */
    String generateCode;
    public static final int NO_NAVIGATION = -1;

    /**
     * notifyAdapterChange starts the background load inside the constructor, which is why
     * mProvider, listJobh, fragment_language and mileStDBHelper are set before it. mProgressDialog
     * is assigned afterwards; Loader and itemFromType never read it.
     */
    public ListviewPointModel(ListviewPointFragment listviewPointFragment,ProgressDialog mProgressDialog){
        this.listviewPointFragment = listviewPointFragment;
        mProvider = new DrawableProvider(listviewPointFragment.getActivity());
        listJobh = new ArrayList<>();
        fragment_language = new Fragment_Language(listviewPointFragment.getActivity());
        mileStDBHelper = new MileStoneCheckDBHelper(this.listviewPointFragment.getActivity());
        notifyAdapterChange();
        this.mProgressDialog = mProgressDialog;
    }

    /**
     * Rebuilds the query and reloads. The switch resets selection for each status, so filters from
     * a previous call do not pile up; SortOrder then adds the job-type filter on top.
     */
    public void notifyAdapterChange(){
        switch (listviewPointFragment.getStatus()){
            case "B":
                // Status B lists jobs whose pickup point equals the fragment's RPOI. The status
                // letter is a literal in the SQL, and the point ID is bound through selectionArgs.
                selection = "U_Status = 'B' AND U_RPOI = ?";
                selectionArgs = new String[]{String.valueOf(listviewPointFragment.getRPOI())};
                // This orderBy only survives if SortOrder fails before its own assignment, for
                // example when the activity is missing. Otherwise SortOrder replaces it entirely.
                orderBy = "U_RPOI";
                break;
            case "R":
                // Status R lists jobs whose delivery point equals the fragment's DPOI.
                selection = "U_Status = 'R' AND U_DPOI = ?";
                selectionArgs = new String[]{String.valueOf(listviewPointFragment.getDPOI())};
                orderBy = "U_DPOI";
                break;
            default:
                // Any other status has no status or point filter, so every row of jobh_table is
                // read unless SortOrder adds a job-type clause.
                selection = null;
                selectionArgs = null;
                break;
        }
        SortOrder();
       // Loader does database I/O and must stay off the main thread. It posts its own UI updates
       // back with runOnUiThread. Any exception it throws is swallowed here, and the list then
       // simply stays as it was.
       new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Loader();
                }catch (Exception e){
                    e.toString();
                }
            }
        }).start();
    }


    /**
     * Builds orderBy from the "sort" preferences and appends the saved job-type filter to
     * selection. With no saved sort column, orderBy becomes the two CASE keys followed by
     * "U_Priority,U_SEQUENCE, U_RDUEDATE, U_DDUEDATE ASC".
     */
    private void SortOrder() {
        try {
            SharedPreferences sort_preferences = listviewPointFragment.getActivity().getSharedPreferences("sort", Context.MODE_PRIVATE);
            String orderby = sort_preferences.getString("Job", "");
            String sort = sort_preferences.getString("Sort", "ASC");
            // An empty saved column also forces ASC, so a saved "Sort" of DESC is ignored unless a
            // column was saved with it.
            if (orderby.equals("")) {
                orderby = "U_Priority,U_SEQUENCE, U_RDUEDATE, U_DDUEDATE";
                sort = "ASC";
            }
            // Each CASE gives 999 to rows whose U_JobTypeNo is '999' or whose U_JOBID ends in
            // "_R", and 1 to all other rows, so those rows sink below the rest whatever the user
            // sort is. The appended sort word binds only to the last column of the list. With
            // DESC, only that final column descends, and the earlier columns keep SQLite's default
            // ascending order.
            orderBy = " (CASE U_JobTypeNo WHEN '999' THEN 999 ELSE 1 END) ASC, " +
                    "(CASE SUBSTR(U_JOBID, -2) WHEN '_R' THEN 999 ELSE 1 END) ASC, " + orderby + " " + sort;

            // Filter job type
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(listviewPointFragment.getActivity());
            // A null set means no filter was ever saved, and selection is left untouched.
            Set<String> jobTypeSelection = settings.getStringSet("FilterJobType", null);
            if (jobTypeSelection != null) {
                ArrayList<String> list = new ArrayList<>(jobTypeSelection);
                if (list.size() > 0) {
                    // A non-empty saved set is turned into a clause by JobH.getJobTypeNoSelection.
                    // The clause is ANDed onto the status clause, or becomes the whole selection
                    // when there is none.
                    selection = (selection == null) ? new JobH().getJobTypeNoSelection(list) :
                            (selection + " AND " + new JobH().getJobTypeNoSelection(list));
                } else {
                    // An empty saved set takes a different path. The job types known to
                    // FilterSortModel are reduced through getListJobhType, and the clause from
                    // getJobTypeNoUnSelection is added only when that list is non-empty.
                    ArrayList<FilterSortModel> listJobType = new FilterSortModel(listviewPointFragment.getActivity()).GetJobtype();
                    ArrayList<String> listHasJob = new FilterSortModel().getListJobhType(listJobType);
                    if (listHasJob.size() > 0) {
                        selection = (selection == null) ? new JobH().getJobTypeNoUnSelection(listHasJob) :
                                (selection + " AND " + new JobH().getJobTypeNoUnSelection(listHasJob));
                    }
                }
            }
        } catch (Exception e) { e.toString(); }

        // Logs the final ORDER BY so the effective sort can be checked in logcat.
        Log.d("Sort",orderBy);
        Log.d("Sort","*********");

    }

    /**
     * Turns one JobH into a list item. Each visible piece is gated by a SettingJobHModel flag
     * equal to "Y". The detail text is built as HTML-style lines ending in "<br />", in this
     * order: customer, pickup or delivery point, the refs, then the remark. Any failure inside the
     * main try is logged, and the item is still built from whatever was set before the failure.
     */
    public DataItem itemFromType(JobH jobH) throws Exception {
        String jobno = "";
        StringBuilder sb = new StringBuilder();
        // Row background defaults to white. It becomes select_navdraw when the job is
        // acknowledged.
        int jobState = listviewPointFragment.getActivity().getResources().getColor(R.color.white);
        int priority = 0;
        boolean Commit = false;
        boolean Attachment = false;
        float amount;
        boolean Transection = false;
        // Due-date text defaults to black. It turns red_light only when the matching overdue check
        // returns true.
        int DueDateFlag = listviewPointFragment.getActivity().getResources().getColor(R.color.black);
        String DueDate = "";
        // Round badge chosen by status through DrawableProvider. It is computed before the try, so
        // a failure later still leaves the badge in place.
        TextDrawable Flag = mProvider.getRound(jobH.getU_Status());

        SettingJobHModel settingJobHModel = new SettingJobHModel(listviewPointFragment.getActivity());
        SettingJob_Language SettingJob_Language = new SettingJob_Language(listviewPointFragment.getActivity());
        try {
            // The job number is shown only when the setting is "Y" and U_JOBID is non-empty;
            // otherwise jobno stays "".
            if (settingJobHModel.getS_jobNO().equals("Y")) {
                if (!jobH.getU_JOBID().isEmpty()) {
                    jobno = jobH.getU_JOBID();
                }
            }
            if (settingJobHModel.getS_customer().equals("Y")) {
                if (!jobH.getU_BPNAME().isEmpty()) {
                    sb.append(" " + SettingJob_Language.getU_Customer() + ": " + jobH.getU_BPNAME() + "<br />");
                }
            }

            // Status B (pickup) shows the source address and checks U_RDUEDATE against U_RDate.
            // Statuses R, S, A, P and E show the destination and check U_DDUEDATE against U_DDate.
            // Any other status shows neither a point line nor a due date.
            if (jobH.getU_Status().equals("B")) {
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!jobH.getU_AddSource().isEmpty()) {
                        sb.append(SettingJob_Language.getU_PickupPoint() + ": " + jobH.getU_AddSource() + "<br />");
                    }
                }
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    if (!jobH.getU_RDUEDATE().isEmpty()) {
                        // The due date is shown only when both U_RDUEDATE and U_DDUEDATE are
                        // non-empty, even though only one of them is displayed in each branch.
                        if (!jobH.getU_DDUEDATE().isEmpty()) {
                            DueDate = jobH.getU_RDUEDATE();
                            // The display text comes from parseDateToddMMyyyy, while the overdue
                            // test below is given the raw stored string in yyyy-MM-dd kk:mm:ss
                            // form.
                            DueDate = 	new JobController(listviewPointFragment.getActivity()).parseDateToddMMyyyy(DueDate);
                            if (IsRecieveOverDate(jobH.getU_RDUEDATE(), jobH.getU_RDate())) {
                                DueDateFlag = listviewPointFragment.getActivity().getResources().getColor(R.color.red_light);
                            }
                        }
                    }
                }
            } else if (jobH.getU_Status().equals("R")) {
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!jobH.getU_AddDesctination().isEmpty()) {
                        sb.append(SettingJob_Language.getU_DeliveryPoint() + ": " + jobH.getU_AddDesctination() + "<br />");
                    }
                }
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    if (!jobH.getU_RDUEDATE().isEmpty()) {
                        if (!jobH.getU_DDUEDATE().isEmpty()) {
                            DueDate = jobH.getU_DDUEDATE();
                            DueDate = new JobController(listviewPointFragment.getActivity()).parseDateToddMMyyyy(DueDate);
                            if (IsDeliveryOverDate(jobH.getU_DDUEDATE(), jobH.getU_DDate())) {
                                DueDateFlag = listviewPointFragment.getActivity().getResources().getColor(R.color.red_light);
                            }
                        }
                    }
                }
            } else if (jobH.getU_Status().equals("S")) {
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!jobH.getU_AddDesctination().isEmpty()) {
                        sb.append(SettingJob_Language.getU_DeliveryPoint() + ": " + jobH.getU_AddDesctination() + "<br />");
                    }
                }
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    if (!jobH.getU_RDUEDATE().isEmpty()) {
                        if (!jobH.getU_DDUEDATE().isEmpty()) {
                            DueDate = jobH.getU_DDUEDATE();
                            DueDate = new JobController(listviewPointFragment.getActivity()).parseDateToddMMyyyy(DueDate);
                            if (IsDeliveryOverDate(jobH.getU_DDUEDATE(), jobH.getU_DDate())) {
                                DueDateFlag = listviewPointFragment.getActivity().getResources().getColor(R.color.red_light);
                            }
                        }
                    }
                }
            } else if (jobH.U_Status.equals("A")
                    || jobH.getU_Status().equals("P") || jobH.getU_Status().equals("E")) {
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!jobH.getU_AddDesctination().isEmpty()) {
                        sb.append(SettingJob_Language.getU_DeliveryPoint() + ": " + jobH.getU_AddDesctination() + "<br />");
                    }
                }
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    if (!jobH.getU_RDUEDATE().isEmpty()) {
                        if (!jobH.getU_DDUEDATE().isEmpty()) {
                            DueDate = jobH.getU_DDUEDATE();
                            DueDate = new JobController(listviewPointFragment.getActivity()).parseDateToddMMyyyy(DueDate);
                            if (IsDeliveryOverDate(jobH.getU_DDUEDATE(), jobH.getU_DDate())) {
                                DueDateFlag = listviewPointFragment.getActivity().getResources().getColor(R.color.red_light);
                            }
                        }
                    }
                }
            }

            // Each ref and the remark is appended whenever its setting is "Y", whatever the value
            // holds, so an empty value still gives a labelled empty line.
            StringBuffer bd = new StringBuffer();
            try {
                if (settingJobHModel.getS_ref1().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref1() + ": " + jobH.U_Ref1 + "  <br />");
                }
                if (settingJobHModel.getS_ref2().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref2() + ": " + jobH.U_Ref2 + "  <br />");
                }

                if (settingJobHModel.getS_ref3().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref3() + ": " + jobH.U_Ref3 + "  <br />");
                }
                if (settingJobHModel.getS_ref4().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref4() + ": " + jobH.U_Ref4 + "  <br />");
                }
                if (settingJobHModel.getS_ref5().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref5() + ": " + jobH.U_Ref5 + "  <br />");
                }
                if (settingJobHModel.getS_ref6().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref6() + ": " + jobH.U_Ref6 + "  <br />");
                }
                if (settingJobHModel.getS_ref7().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref7() + ": " + jobH.U_Ref7 + "  <br />");
                }
                if (settingJobHModel.getS_ref8().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref8() + ": " + jobH.U_Ref8 + "  <br />");
                }
                if (settingJobHModel.getS_ref9().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref9() + ": " + jobH.U_Ref9 + "  <br />");
                }
                if (settingJobHModel.getS_ref10().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref10() + ": " + jobH.U_Ref10 + "  <br />");
                }
                if (settingJobHModel.getS_ref11().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref11() + ": " + jobH.U_Ref11 + " <br />");
                }
                if (settingJobHModel.getS_ref12().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Ref12() + ": " + jobH.U_Ref12 + "  <br />");
                }

                if (settingJobHModel.getS_remark().equals("Y")) {
                    bd.append(SettingJob_Language.getU_Remark() + " : " + jobH.U_Remark + "  <br />");
                }


                // Ref and remark lines go after the point and due-date lines already in sb.
                if (bd.length() != 0) {
                    sb.append(bd);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            priority = (jobH.getU_Priority().contentEquals("H")) ? 1 : 0;//check state priority  //1 only for U_Priority is H
            // check state Commit
            if (jobH.getU_Commit_R().equalsIgnoreCase("N") || jobH.getU_Commit_S().equalsIgnoreCase("N"))
                Commit = true;
            else
                Commit = false;
            // check Attachment
            if (jobH.getU_AttachName().equals("") && jobH.getU_AttachName().isEmpty())
                Attachment = false;
            else
                Attachment = true;

            try {
                amount = Float.parseFloat(jobH.getU_Amount());
                Transection = amount > 0; // if amount > 0 then Transection = true
            } catch (Exception ex) {
                ex.printStackTrace();
                Transection = false; // if cannot parse amount to float set Transection = false
            }
            // check acknowledge
            if (jobH.getU_ACK().equalsIgnoreCase("Y")) {
                jobState = listviewPointFragment.getActivity().getResources().getColor(R.color.select_navdraw);
            }
            // New job IDs start unselected. IDs already in map_selection keep their checkbox state
            // across reloads.
            if (!listviewPointFragment.map_selection.containsKey(jobH.getU_JOBID())) {
                listviewPointFragment.map_selection.put(jobH.getU_JOBID(), false);
            }
            // The source and destination coordinates must all pass the JobH range checks. A value
            // that is not a number throws inside parseDouble and goes to the catch below, so in
            // that case showLatLngInvalid is not set.
            if (!(new JobH().ValidateLat(Double.parseDouble(jobH.U_LatSource))
                    && new JobH().ValidateLng(Double.parseDouble(jobH.U_LngSource))
                    && new JobH().ValidateLat(Double.parseDouble(jobH.U_LatDesctination))
                    && new JobH().ValidateLng(Double.parseDouble(jobH.U_LngDesctination)))) {
                showLatLngInvalid = true;
            }
        } catch (Exception ex) {
            // flags not reached before the failure keep their default of false
            ex.printStackTrace();
        }
        // Boolean.parseBoolean gives true only for "true" in any case; null or any other text
        // gives false.
        boolean isMessage = Boolean.parseBoolean(jobH.getU_MESSAGE());
        String jobCustomer = jobH.getU_BPNAME();
        // Job type number is turned into a display name by getJobTypeName, which yields "" when no
        // matching type row exists.
        return new DataItem(jobH.getU_SEQ(), jobH.getU_Status(), jobH, jobno, getJobTypeName(jobH.U_Type), DueDate, sb.toString(), Flag,
                Attachment, Transection, Commit, priority == 1, jobCustomer, DueDateFlag, jobState, isMessage,
                jobH.getU_URGENT_ID(), jobH.getU_URGENT_NAME(), jobH.booking);
    }

    /**
     * Non-cancelable warning; its only button calls onBackPressed, so confirming it leaves the
     * screen instead of showing the list.
     */
    private void showMessageLatLngInvalid() {
        Dialog_Language Dialog_Language = new Dialog_Language(listviewPointFragment.getActivity());
        new AlertDialog.Builder(listviewPointFragment.getActivity())
                .setMessage(Dialog_Language.Invalid_Lat_Lng)
                .setTitle(Dialog_Language.Warning)
                .setCancelable(false)
                .setPositiveButton(Dialog_Language.OK,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                listviewPointFragment.getActivity().onBackPressed();
                            }
                        })
                .show();
    }

    /**
     * Sets every job ID already in map_selection to value; IDs not yet loaded are not added.
     */
    public void setAll(boolean value) {

        for (String key :  listviewPointFragment.map_selection.keySet()) {
            listviewPointFragment.map_selection.put(key, value);
            System.out.println("key: " + key + " value: " + String.valueOf(listviewPointFragment.map_selection.get(key)));
        }
    }

    /**
     * Counts IDs whose stored value is true. Every value is unboxed, so the map must hold no null
     * values.
     */
    public int countSelection(){
        int count =0;
        for (String key :  listviewPointFragment.map_selection.keySet()) {
            if(listviewPointFragment.map_selection.get(key))
                count++;
            System.out.println("key: " + key + " value: " + String.valueOf(listviewPointFragment.map_selection.get(key)));
        }
        return count;
    }

    /**
     * Looks up the U_Jobtype name for one job type number through the job-type content URI.
     * Returns "" when the name is null, when no row matches (getString on an empty cursor throws
     * and is caught), or on any other failure.
     */
    public String getJobTypeName(String jobType){

        String jobTypeName = "";
        try {
            String select = "U_JobtypeNumber= ?";
            Cursor cursor = listviewPointFragment.getActivity().getContentResolver().query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null, select, new String[]{String.valueOf(jobType)}, null);
            cursor.moveToFirst();
            String temp = cursor.getString(cursor.getColumnIndex("U_Jobtype"));
            if (temp != null) {
                jobTypeName = temp;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobTypeName;
    }


    /**
     * Pickup overdue test. Both strings are parsed as yyyy-MM-dd kk:mm:ss, where kk is hour 1 to
     * 24. It returns true only when the actual time is strictly later than the due time: an actual
     * time of 10:05:00 against a due time of 10:00:00 on the same day gives true, and equal times
     * give false.
     */
    private boolean IsRecieveOverDate(String DueDate, String UpDueDate) {

        MainApplication global = (MainApplication) listviewPointFragment.getActivity().getApplicationContext();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        try {
            if(UpDueDate == null)
                UpDueDate = "";
            Date dateDue = sdf.parse(DueDate);
            Date upDueDate;

            if(UpDueDate.isEmpty()) { // if no UpDueDate check DueDate with the synced time
                // The time string from DateTime.getInstance().gettimesync() must use the same
                // pattern, or parsing fails and the job counts as not overdue.
                upDueDate = sdf.parse(DateTime.getInstance().gettimesync());
            }else {
                upDueDate = sdf.parse(UpDueDate);
            }
            if (upDueDate.compareTo(dateDue) > 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delivery version of the same test, used for statuses R, S, A, P and E. The rules and results
     * match IsRecieveOverDate.
     */
    private boolean IsDeliveryOverDate(String DueDate, String UpDueDate) {

        MainApplication global = (MainApplication) listviewPointFragment.getActivity().getApplicationContext();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        try {
            if(UpDueDate == null)
             UpDueDate = "";
            Date dateDue = sdf.parse(DueDate);
            Date upDueDate;
            if(UpDueDate.isEmpty()) {  // if no UpDueDate check DueDate with the synced time
                upDueDate = sdf.parse(DateTime.getInstance().gettimesync());
            }else {
                upDueDate = sdf.parse(UpDueDate);
            }
            if (upDueDate.compareTo(dateDue) > 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reorders a "first/second/third time" string to "third/second/first time". The first part
     * goes through Integer.parseInt, which drops leading zeros, and only its last two digits are
     * kept; the last three characters of the time are removed. For example, "123/4/5 08:15:30"
     * becomes "5/4/23 08:15". Input without a space or with fewer than three slash-separated parts
     * throws.
     */
    private String SpritDate(String date){
        String[] arr = date.split(" ");
        String[] dateData = arr[0].split("/");
        String tmpD = String.valueOf(Integer.parseInt(dateData[0]));
        dateData[0] = tmpD.substring(Math.max(tmpD.length() - 2, 0));
        String time = arr[1].substring(0, arr[1].length()-3);
        return dateData[2]+"/"+ dateData[1] + "/" + dateData[0] + " " + time;
    }



    /**
     * Runs on the worker thread started by notifyAdapterChange. It opens the database directly
     * through the helper rather than through the content provider, reads jobh_table with the
     * clauses built earlier, fills one JobH per row, and stores its DataItem. All adapter and view
     * changes are then posted to the UI thread.
     */
    private void Loader(){
        ArrayList<String> list = new ArrayList<>();
        SkyFrogProvider.SkyFrogDatabaseHelper sqlDB = new SkyFrogProvider.SkyFrogDatabaseHelper(listviewPointFragment.getActivity());
        SQLiteDatabase database = sqlDB.getReadableDatabase();
        Cursor jobH_cursor =  database.query("jobh_table", new JobH().getJobHColumn(), selection, selectionArgs, groupBy, having, orderBy);
                // An empty result skips the loop, so listJobh becomes an empty list and the UI
                // shows the no-data text.
                if (jobH_cursor.getCount() > 0) {

                    int count = 0;
                    jobH_cursor.moveToFirst();
                    do {
                        JobH jobH = new JobH();
                        jobH.U_JOBID = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_JOBID"));
                        jobH.U_BPNAME = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_BPNAME"));
                        jobH.U_Status = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Status"));
                        // This static field is overwritten on every row, so after the loop it
                        // holds the status of the last row read.
                        ListviewPointFragment.ConstantStatusJob = jobH.U_Status;
                        jobH.U_AddSource = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_AddSource"));
                        jobH.U_AddDesctination = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_AddDesctination"));
                        jobH.U_AttachName = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_AttachName"));
                        jobH.U_DetailSource = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_DetailSource"));
                        jobH.U_DetailDesctination = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_DetailDesctination"));
                        jobH.U_Ref1 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref1"));
                        jobH.U_Ref2 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref2"));
                        jobH.U_Ref3 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref3"));
                        jobH.U_Ref4 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref4"));
                        jobH.U_Ref5 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref5"));
                        jobH.U_Ref6 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref6"));
                        jobH.U_Ref7 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref7"));
                        jobH.U_Ref8 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref8"));
                        jobH.U_Ref9 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref9"));
                        jobH.U_Ref10 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref10"));
                        jobH.U_Ref11 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref11"));
                        jobH.U_Ref12 = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Ref12"));
                        jobH.U_Remark = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Remark"));
                        jobH.U_RDUEDATE = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_RDUEDATE"));
                        jobH.U_DDUEDATE = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_DDUEDATE"));
                        jobH.U_RDate = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_RDate"));
                        jobH.U_DDate = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_DDate"));
                        jobH.U_LoadID = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_LoadID"));
                        jobH.U_RPOI = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_RPOI"));
                        jobH.U_DPOI = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_DPOI"));
                        jobH.U_Priority = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Priority"));
                        jobH.U_Commit_R = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Commit_R"));
                        jobH.U_Commit_S = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Commit_S"));
                        jobH.U_Amount = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_Amount"));
                        jobH.U_ACK = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_ACK"));
                        jobH.U_Type = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_JobTypeNo"));
                        jobH.U_LatSource = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_LatSource"));
                        jobH.U_LngSource = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_LngSource"));
                        jobH.U_LatDesctination = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_LatDesctination"));
                        jobH.U_LngDesctination = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_LngDesctination"));
                        jobH.U_MESSAGE = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_MESSAGE"));
                        jobH.U_SEQ = jobH_cursor.getString(jobH_cursor.getColumnIndex("U_SEQ"));
                        // The urgent ID and name are read from columns named UNGENT_ID and
                        // UNGENT_NAME.
                        jobH.U_URGENT_ID = jobH_cursor.getString(jobH_cursor.getColumnIndex("UNGENT_ID"));
                        jobH.U_URGENT_NAME = jobH_cursor.getString(jobH_cursor.getColumnIndex("UNGENT_NAME"));
                        jobH.booking = jobH_cursor.getString(jobH_cursor.getColumnIndex("Booking"));
                        // Only the exact value "Y" counts as having a schedule.
                        jobH.isHasSchedule = jobH_cursor.getString(jobH_cursor.getColumnIndex("IsHasSchedule")).equals("Y")?true:false;
                        try {
                            // The ID enters the order list before its item is built, so row
                            // positions stay aligned with the cursor order.
                            list.add(jobH.getU_JOBID());
                            Map_DataJobh.put(jobH.getU_JOBID(), itemFromType(jobH));
                            // Later acknowledged rows overwrite earlier ones. With acknowledged
                            // rows at positions 1 and 3, AcknowledgePosition ends as 3.
                            if (jobH.getU_ACK().equalsIgnoreCase("Y"))
                                AcknowledgePosition = count;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        count++;

                    } while (jobH_cursor.moveToNext());
                }
                jobH_cursor.close();
                sqlDB.close();
                // The new list is published only after the cursor and database are closed.
                listJobh = list;
                try {
                    listviewPointFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (listviewPointFragment != null) {
                                    // Locks on the activity object, so this block does not run at
                                    // the same time as other code that synchronizes on that
                                    // activity.
                                    synchronized (listviewPointFragment.getActivity()) {
                                        // a job has an invalid latitude or longitude
                                        if (showLatLngInvalid) {
                                            // Returning here skips adapter setup, so the list is
                                            // not refreshed while the warning, which then leaves
                                            // the screen, is shown.
                                            showMessageLatLngInvalid();
                                            return;
                                        }
                                        if (getListJobh().size() == 0) {
                                            ListviewPointFragment.ConstantStatusJob.equalsIgnoreCase(listviewPointFragment.getStatus());
                                        }
                                        // The first load creates the adapter and attaches it to
                                        // the list view. Later loads give the existing adapter
                                        // this model and notify it, so it reads the new listJobh
                                        // and Map_DataJobh through getItem.
                                        if (listviewPointFragment.getListviewPointAdapter() == null) {
                                            listviewPointFragment.setListviewPointAdapter(new ListviewPointAdapter(listviewPointFragment, ListviewPointModel.this));
                                            listviewPointFragment.getmListView().setAdapter(listviewPointFragment.getListviewPointAdapter());
                                        } else {
                                            listviewPointFragment.getListviewPointAdapter().setListviewPointModel(ListviewPointModel.this);
                                            listviewPointFragment.getListviewPointAdapter().notifyDataSetChanged();
                                        }
                                        listviewPointFragment.progress_loaddata.setVisibility(View.GONE);
                                        // With rows, the action bar title is the first row's
                                        // pickup address for status B or its delivery address for
                                        // status R. Other statuses leave the title unchanged.
                                        if (getListJobh().size() > 0) {
                                            switch (listviewPointFragment.getStatus()){
                                                case "B":
                                                    listviewPointFragment.getMainPointActivity().getSupportActionBar().setTitle(getItem(0).getJobH().getU_AddSource());
                                                    break;
                                                case "R":
                                                    listviewPointFragment.getMainPointActivity().getSupportActionBar().setTitle(getItem(0).getJobH().getU_AddDesctination());
                                                    break;
                                            }
                                            listviewPointFragment.text_nodata.setVisibility(View.GONE);
                                        } else {
                                            // With no rows, the title falls back to the raw RPOI
                                            // or DPOI value for B or R.
                                            switch (listviewPointFragment.getStatus()){
                                                case "B":
                                                    listviewPointFragment.getMainPointActivity().getSupportActionBar().setTitle(listviewPointFragment.getRPOI());
                                                    break;
                                                case "R":
                                                    listviewPointFragment.getMainPointActivity().getSupportActionBar().setTitle(listviewPointFragment.getDPOI());
                                                    break;
                                            }
                                            listviewPointFragment.text_nodata.setVisibility(View.VISIBLE);
                                            listviewPointFragment.text_nodata.setText(ListviewPointModel.this.fragment_language.NoData);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    });
                }catch ( Exception e){
                    e.toString();
                }

            }

    /**
     * Returns the live list held by this model, not a copy, so callers see the next load only
     * after Loader swaps the list.
     */
    public ArrayList<String> getListJobh() {
        return listJobh;
    }

    public int getAcknowledgePosition() {
        return AcknowledgePosition;
    }

    public void setAcknowledgePosition(int position){
        this.AcknowledgePosition = position;
    }

    /**
     * True when at least one point-approval row exists for the delivery point of the first loaded
     * job. This needs a non-empty list, because getItem(0) is read first.
     */
    public boolean isAutherize() {
            ContentResolver cr = listviewPointFragment.getActivity().getContentResolver();
            Cursor cr_pointApprovals = cr.query(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, "U_PointID = ?", new String[]{String.valueOf(getItem(0).getJobH().getU_DPOI())}, null);
            if (cr_pointApprovals.getCount() > 0) {
                cr_pointApprovals.close();
                return true;
            } else {
                cr_pointApprovals.close();
                return false;
            }
    }

    /**
     * An entry of arrayList is passed to isPay only when its loaded job has an amount above zero.
     * Entries whose amount cannot be parsed are skipped.
     */
    public boolean isTransaction( ArrayList<String> arrayList){
        // IDs that have no loaded item also fall into the catch and are left out of listPay.
        ArrayList<String> listPay = new ArrayList<>();
        for(int i=0;i<arrayList.size();i++){
            try {
                if (Float.parseFloat(Map_DataJobh.get(arrayList.get(i)).getJobH().getU_Amount()) > 0) {
                    listPay.add(arrayList.get(i));
                }
            }catch (Exception e){
                e.toString();
            }
        }
        return new Payments().isPay(listviewPointFragment.getActivity(), listPay);

    }

    /**
     * The position indexes listJobh, and the ID then keys Map_DataJobh. The result is null if that
     * ID has no entry, and a position outside the list throws.
     */
    public DataItem getItem(int position){
        return Map_DataJobh.get(getListJobh().get(position));
    }

    public ListviewPointFragment getListviewPointFragment(){
        return listviewPointFragment;
    }

    /**
     * Shows the milestone picker for the given jobs. listMilestone fills the list, and listCheck,
     * read once when the dialog opens, decides whether Accept may close it with nothing selected.
     * Accept saves the selected milestone and records every listed milestone for every job in the
     * local check store.
     */
    public void DialogMilestone(ArrayList<String> list_jobid){
        Milestone_language milestone_language = new Milestone_language(listviewPointFragment.requireContext());
        ArrayList<DataDbMileStone> listCheck = mileStDBHelper.getIsCheckMileStone(list_jobid,listviewPointFragment.getStatus());
        ArrayList<MileStoneCheck> listMilestone = getListMilestone(list_jobid);
        Dialog mDialog =  new Dialog( listviewPointFragment.requireContext());
        mDialog.setContentView(R.layout.dailog_detail_milestone);
        RecyclerView my_recycler_view = mDialog.findViewById(R.id.my_recycler_view);
        Button btn_cancel = mDialog.findViewById(R.id.btn_cancel);
        Button btn_accept = mDialog.findViewById(R.id.btn_accept);
        DialogMileStoneAdapter  adapterSt = new DialogMileStoneAdapter(listviewPointFragment.requireContext(),listMilestone);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(listviewPointFragment.requireContext()));
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setAdapter(adapterSt);
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a selection, the progress dialog is shown before the delayed save starts.
                if(adapterSt.getSelectedItem()!=null){
                   listviewPointFragment.requireActivity().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           try {mProgressDialog.show();}catch (Exception e){}

                       }
                   });
                }

                // The handler is created on the main thread, so the save also runs there. The 100
                // ms delay returns control to the looper first, which lets the progress dialog be
                // drawn before the work begins.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Locale.ENGLISH keeps the digits in ASCII whatever the device locale is,
                        // so the stored timestamp matches the yyyy-MM-dd kk:mm:ss form that is
                        // parsed elsewhere.
                        String datetimeMileStoneCheck = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.ENGLISH).format(new Date());
                        TrackingModel trackingModel = new CTranModel(listviewPointFragment.requireContext()).getTrackingModel();
                        // The reference code joins two auth codes, one from System.nanoTime() and
                        // one from the handheld ID, so U_HHID must parse as a long. One code is
                        // shared by all rows of this save.
                        generateCode = Utils.generateAuthCode(System.nanoTime())+""+Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));
                        if(adapterSt.getSelectedItem()!=null){
                            // saveMilestone sends or stores only the selected milestone. The
                            // nested loops below then write one local check row per listed
                            // milestone per job; for example, three milestones and two jobs give
                            // six rows.
                            saveMilestone(adapterSt.getSelectedItem(),list_jobid);
                            for (int i = 0; i < adapterSt.getListMileItem().size(); i++) {
                                for (int j = 0; j <list_jobid.size() ; j++) {
                                    MileStoneCheckModel milestoneCheck = new MileStoneCheckModel();
                                    milestoneCheck.setJobNo(list_jobid.get(j).toString());
                                    milestoneCheck.setMileStoneID(adapterSt.getListMileItem().get(i).getMileStoneID());
                                    milestoneCheck.setStatusCheck(adapterSt.getListMileItem().get(i).getStatusStone());
                                    // Ticked milestones, with status "Y", get the current time and
                                    // tracked position. Unticked ones are stored with blank
                                    // placeholders instead.
                                    if(adapterSt.getListMileItem().get(i).getStatusStone().equals("Y")){
                                        milestoneCheck.setTimestamp(datetimeMileStoneCheck);
                                        milestoneCheck.setLat(trackingModel.getU_lat());
                                        milestoneCheck.setLng(trackingModel.getU_lng());
                                    }else {
                                        milestoneCheck.setTimestamp("     ");
                                        milestoneCheck.setLat(" ");
                                        milestoneCheck.setLng(" ");
                                    }
                                    // Connectivity is recorded per row at save time. Rows saved as
                                    // "Offline" are the ones saveMileStoneOnline sends again
                                    // later.
                                    if(Connectivity.isConnected())
                                        milestoneCheck.setStatusNet("Online");
                                    else
                                        milestoneCheck.setStatusNet("Offline");
                                    milestoneCheck.setHHID(trackingModel.getU_HHID());
                                    milestoneCheck.setJobStatus(listviewPointFragment.getStatus());
                                    milestoneCheck.setRefCode(""+generateCode);
                                    milestoneCheck.setStatusSing("Group");
                                    Log.e("checkInsertMileStone", adapterSt.getListMileItem().get(i).getMileStoneID()+": "+listJobh.get(j).toString());
                                    mileStDBHelper.addMileStoneCheck(milestoneCheck);
                                }

                            }
                            mDialog.dismiss();
                        }else if( listCheck.size()>listMilestone.size()){
                            mDialog.dismiss();
                        }else {
                            // Otherwise the dialog stays open and a short toast asks for a choice.
                            Toast.makeText(listviewPointFragment.getActivity(),"กรุณาเลือก MileStone",Toast.LENGTH_SHORT).show();
                        }
                    }
                },100);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    /**
     * Builds the dialog rows from the milestone master list. The first job's status chooses the
     * filter: open jobs get JobType 'B', received jobs get 'A' or 'R', and any other status gets
     * an empty filter string. list_jobid must not be empty. A stored check with the same milestone
     * ID supplies U_Date, and when several match, the last one read wins.
     */
    public ArrayList<MileStoneCheck> getListMilestone(ArrayList<String> list_jobid){
        ArrayList<MileStoneCheck> list = new ArrayList<>();
        String jobNO = list_jobid.get(0);
        String jobStatus = new JobH().getJobH(listviewPointFragment.requireContext(), jobNO).getU_Status();
        String tmpJob = StatusUtil.getStatus(jobStatus)==StatusUtil.status_open?"JobType = 'B'":StatusUtil.getStatus(jobStatus) ==StatusUtil.status_receive?"JobType in('A','R')":"";
        ArrayList<MileStone> listMS = new MileStone().getMileStones(listviewPointFragment.requireContext(), tmpJob);
        ArrayList<DataDbMileStone> listCheck = mileStDBHelper.getIsCheckMileStone(list_jobid,listviewPointFragment.getStatus());
        for (int i = 0; i <listMS.size() ; i++) {
            MileStoneCheck mileStoneCheck =  new MileStoneCheck();
            mileStoneCheck.setU_MilestoneID(listMS.get(i).U_MilestoneID);
            mileStoneCheck.setU_Name(listMS.get(i).U_Name);
            mileStoneCheck.setJobType(listMS.get(i).JobType);
            for (int j = 0; j <listCheck.size() ; j++) {
                if(listMS.get(i).U_MilestoneID.toString().equals(listCheck.get(j).getMileStoneID()))
                    mileStoneCheck.setU_Date(listCheck.get(j).getDateTime());

            }
            list.add(mileStoneCheck);
        }
        return list;
    }

    /**
     * Chooses the send path by connectivity at the moment of saving.
     */
    private void saveMilestone(MileStone mileStone, ArrayList<String> list_jobid) {
        if(Connectivity.isConnected()){
        saveMileStoneOnline(mileStone,list_jobid);
        }else {
            saveMileStoneOffline(mileStone,list_jobid);
        }
    }

    /**
     * Marks every job picked out by getJobHSelection(list) with isNewjob "N". No selection
     * arguments are passed, so the clause must carry its values inline. Failures are logged and
     * the rows keep their old value.
     */
    public void UpdateNewjob(ArrayList<String> list){
        try {
            ContentValues cont = new ContentValues();
            cont.put("isNewjob", "N");
            listviewPointFragment.requireActivity().getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, cont, new JobH().getJobHSelection(list), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs on the main thread from the Accept handler. It first sends again every stored check for
     * these jobs and this status that is still marked Offline, then posts the new milestone once
     * per job and stamps the milestone master row with the time. Each post is asynchronous, and a
     * 200 ms pause follows every loop step.
     */
    private void saveMileStoneOnline( MileStone milestone, ArrayList<String> listjob) {
        String datetime = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss").format(new Date());
        TrackingModel trackingModel = new CTranModel(listviewPointFragment.requireContext()).getTrackingModel();
        generateCode = Utils.generateAuthCode(System.nanoTime())+""+Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));
        ArrayList<DataDbMileStone> listOffline =  mileStDBHelper.getIsCheckMileStone(listjob,listviewPointFragment.getStatus());
        int count = 0;

        // Re-sends checks that were stored while offline. postMileToServer marks each one
        // Online only on a 200 reply.
        for (int i = 0; i < listOffline.size() ; i++) {
            // The pause below runs on every pass, even for rows that are not sent.
            if(listOffline.get(i).getStatusNet().equals("Offline")){
                PostMileStone postMileStone = new PostMileStone();
                postMileStone.setHHID(listOffline.get(i).getHHID());
                postMileStone.setJobNo(listOffline.get(i).getJobNo());
                postMileStone.setJobStatus(listOffline.get(i).getJobStatus());
                postMileStone.setLat(listOffline.get(i).getLat());
                postMileStone.setLng(listOffline.get(i).getLng());
                postMileStone.setMilestoneID(listOffline.get(i).getMileStoneID());
                postMileStone.setRefCode(listOffline.get(i).getRefCode());
                postMileStone.setCreateDate(listOffline.get(i).getDateTime());
                postMileToServer(postMileStone);
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

         // One post per job, all sharing the same time, reference code, position and milestone.
         // The job status sent is the milestone's JobType, not the fragment status.
         for (; count < listjob.size(); count++) {
            PostMileStone postMileStone = new PostMileStone();
            postMileStone.setHHID(trackingModel.getU_HHID());
            postMileStone.setJobNo(listjob.get(count).toString());
            postMileStone.setJobStatus(milestone.JobType);
            postMileStone.setLat(trackingModel.getU_lat());
            postMileStone.setLng(trackingModel.getU_lng());
            postMileStone.setMilestoneID(milestone.U_MilestoneID);
            postMileStone.setRefCode(""+generateCode);
            postMileStone.setCreateDate(datetime);
            postMileToServer(postMileStone);
            ContentResolver cr = listviewPointFragment.requireActivity().getContentResolver();
            String selection = "U_MilestoneID= ?";
            String[] selectionArgs = new String[]{String.valueOf(milestone.U_MilestoneID)};
            // The cursor is only checked for null and is never read. An update that matches no row
            // changes nothing.
            Cursor cur = cr.query(SkyFrogProvider.MMT_CONTENT_URI, null, selection, selectionArgs, null);
            ContentValues cont = new ContentValues();
            cont.put("U_Date", datetime);
            if (cur != null)
                try {
                    cr.update(SkyFrogProvider.MMT_CONTENT_URI, cont, selection, selectionArgs);// update date in MS
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("postMileStone",e.getMessage());
                }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (cur != null)
                cur.close();

        }
        Milestone_language milestone_language = new Milestone_language(listviewPointFragment.getActivity());
        Toast.makeText(listviewPointFragment.getActivity(), milestone_language.Save_Milestone, Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the selected milestone for each job in the pending milestone table with U_commit "N",
     * and stamps the master row with the save time. It dismisses the progress dialog itself,
     * because no server reply will arrive.
     */
    private void saveMileStoneOffline( MileStone milestone, ArrayList<String> listjob) {
        String datetime = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss").format(new Date());
        TrackingModel trackingModel = new CTranModel(listviewPointFragment.requireContext()).getTrackingModel();
        generateCode = Utils.generateAuthCode(System.nanoTime())+""+Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));

        for (int iSelect = 0; iSelect < listjob.size(); iSelect++) {

            if (milestone.U_MilestoneID != "" || milestone.JobType != ""
                    || trackingModel.getU_lat() != "" || trackingModel.getU_lng() != ""
                    || generateCode != "" || datetime != "") {
                ContentValues cont = new ContentValues();
                cont.put("U_HHID", trackingModel.getU_HHID());
                cont.put("U_MilestoneID", milestone.U_MilestoneID);
                cont.put("U_JobStatus", milestone.JobType);
                cont.put("U_Lat", trackingModel.getU_lat());
                cont.put("U_Lng", trackingModel.getU_lng());
                cont.put("U_RefCode", generateCode);
                cont.put("U_commit", "N");
                cont.put("U_CreateDate", datetime);
                String selection = "U_JOBID= ? AND U_MilestoneID = ?";
                String[] selectionArgs = new String[]{listjob.get(iSelect).toString(), String.valueOf(milestone.U_MilestoneID)};
                cont.put("U_JOBID", listjob.get(iSelect).toString() );
                Cursor cursor = listviewPointFragment.requireActivity().getContentResolver().query(
                        SkyFrogProvider.TMILESTONE_CONTENT_URI, null, selection, selectionArgs, null);
                // A row already stored for the same job and milestone is left untouched, so the
                // first saved time and position are kept.
                if (cursor.getCount() == 0)
                    listviewPointFragment.requireActivity().getContentResolver().insert(
                            SkyFrogProvider.TMILESTONE_CONTENT_URI, cont);
                // Close the resources
                cursor.close();

                ContentResolver cr = listviewPointFragment.requireActivity().getContentResolver();
                String selectionMS = "U_MilestoneID= ?";
                String[] selectionMSArgs = new String[]{String.valueOf(milestone.U_MilestoneID)};
                Cursor cur = cr.query(SkyFrogProvider.MMT_CONTENT_URI, null, selectionMS, selectionMSArgs, null);
                ContentValues cont2 = new ContentValues();
                cont2.put("U_Date", datetime);
                if (cur != null) {

                    try {
                        cr.update(SkyFrogProvider.MMT_CONTENT_URI, cont2, selectionMS, selectionMSArgs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("postMileStone",e.getMessage());
                    }
                }
                if (cur != null)
                    cur.close();
            }
        }
        mProgressDialog.dismiss();
        Milestone_language milestone_language = new Milestone_language(listviewPointFragment.requireContext());
        Toast.makeText(listviewPointFragment.requireContext(), milestone_language.Save_Milestone, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends one milestone asynchronously. On HTTP 200 it updates the local check for that job and
     * milestone through updateStatusNet and dismisses the progress dialog on the UI thread. Other
     * codes and failures are only logged, so a row still marked Offline stays eligible for the
     * next online save. When several posts are in flight, the first 200 reply closes the dialog.
     */
    public void postMileToServer( PostMileStone mileStone){
        postMileStone(mileStone).enqueue(new Callback<ResponesMileStone>() {
            @Override
            public void onResponse(Call<ResponesMileStone> call, Response<ResponesMileStone> response) {
                Log.e("dfffff",response.raw().toString());
                if(response.code() == 200){
                    mileStDBHelper.updateStatusNet(mileStone.getJobNo(),mileStone.getMilestoneID());
                    listviewPointFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {mProgressDialog.dismiss();}catch (Exception e){}

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponesMileStone> call, Throwable t) {
                Log.e("hhhhh",String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Builds an unstarted Retrofit call against the mobile base key from DeviceUtils;
     * postMileToServer enqueues it.
     */
    public Call<ResponesMileStone> postMileStone(PostMileStone mPostMileStone) {
        return Service.newInstance(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE()).getApi(api).PostMilestone(mPostMileStone);
    }

}
