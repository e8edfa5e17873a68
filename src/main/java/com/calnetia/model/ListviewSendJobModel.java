/*
 * Loads the jobs whose U_Status is R from the local jobh_table on a background thread, turns each
 * row into a display item for the send-job list, and hands the result to the fragment's adapter on
 * the UI thread. The fragment owns the list view, the selection map and the status shown. This
 * model owns the ordered ID list and the ID-to-item map that the adapter reads through getListJobh
 * and getItem. The filter and the ordering are rebuilt from shared preferences on every reload. It
 * also runs the milestone dialog. A chosen milestone is posted to the server per job when
 * connected, or queued in a local table otherwise, and check records are written to the
 * milestone-check store.
 */
package com.calnetia.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.calnetia.adapter.ListviewSendJobAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.milestone.MileStoneCheckDBHelper;
import com.calnetia.database.milestone.MileStoneCheckModel;
import com.calnetia.fragment.ListviewSendJobFragment;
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
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Construction starts a load at once, so the fragment must already be attached to its activity
 * when an instance is created.
 */
public class ListviewSendJobModel {

    /**
     * Set when any loaded job has a coordinate that JobH rejects; if it is true after a load, the
     * UI step shows a blocking warning instead of filling the list. Nothing in this class resets
     * it to false.
     */
    private boolean showLatLngInvalid = false;

    private Fragment_Language fragment_language;
    ApiService api;
    private ListviewSendJobFragment listviewSendJobFragment;
    /**
     * Job IDs in query order. Index i here is the list position the adapter shows, and each ID is
     * a key into Map_DataJobh. Each load replaces the whole list rather than editing it in place.
     */
    private ArrayList<String> listJobh;
    /**
     * WHERE clause for the job query. It is reset to the status clause on every reload before
     * SortOrder appends job-type filters, so filters do not pile up across reloads.
     */
    private String selection;
    /**
     * ORDER BY clause built by SortOrder. groupBy and having below are never assigned here and
     * reach the query as null.
     */
    private String orderBy;
    private String groupBy;
    private String having;
    /**
     * Local milestone-check store, used to read existing checks, write new ones and mark records
     * Online after a successful post.
     */
    MileStoneCheckDBHelper mileStDBHelper;
    /**
     * Overwritten by the accept click and then again by the save method that click calls. The
     * local check rows written after the save therefore carry the same code as the posted or
     * queued records.
     */
    String generateCode;
    /**
     * Builds the round status badge shown on each row.
     */
    private DrawableProvider mProvider;
    /**
     * Sentinel for AcknowledgePosition meaning that no acknowledged job was found.
     */
    public static final int NO_NAVIGATION = -1;

    /**
     * The drawable provider, the language strings and the milestone helper all take the fragment's
     * activity, and the first load starts before the constructor returns.
     */
    public ListviewSendJobModel(ListviewSendJobFragment listviewSendJobFragment){
        this.listviewSendJobFragment = listviewSendJobFragment;
        mProvider = new DrawableProvider(listviewSendJobFragment.getActivity());
        listJobh = new ArrayList<String>();
        fragment_language = new Fragment_Language(listviewSendJobFragment.getActivity());
        mileStDBHelper = new MileStoneCheckDBHelper(listviewSendJobFragment.getActivity());
        notifyAdapterChange();
    }

    /**
     * Cache of display items keyed by job ID. Loads add or overwrite entries but never remove
     * them, so items for jobs that have left the query stay here. List order comes from listJobh,
     * not from this map.
     */
    public HashMap<String, DataItem> Map_DataJobh = new HashMap();
    /**
     * Index in listJobh of the last loaded row whose U_ACK is Y, or NO_NAVIGATION. A load sets it
     * only when such a row exists, so a value from an earlier load survives a load that has none.
     */
    private int AcknowledgePosition = NO_NAVIGATION;

    /**
     * Resets the filter to received-status jobs and rebuilds the ordering on the caller's thread,
     * then runs the database read on a new thread. Loader posts back to the UI thread itself. Any
     * exception thrown by Loader is dropped, which leaves the progress view as it was.
     */
    public void notifyAdapterChange(){
        selection = "U_Status = 'R'";
        SortOrder();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Loader();
                }catch (Exception ex){
                    ex.toString();
                }

            }
        }).start();
    }

    /**
     * Builds orderBy and extends selection from two preference stores. The sort file holds the
     * user's column list and direction, and the default preferences hold the FilterJobType set.
     */
    private void SortOrder() {
        String Job = null;
        String Sort = null;
        // Job type 999 maps to 999 and every other type maps to 1, so with ASC the type-999 jobs
        // sort after the rest before any user ordering applies.
        String jobTypeSort = "(CASE U_JobTypeNo WHEN '999' THEN 999 ELSE 1 END) ASC";
        // Same ranking applied to the last two characters of the job ID: within each job-type
        // group, IDs that end in _R sort after the others.
        String urgentSort = "(CASE SUBSTR(U_JOBID, -2)" + " WHEN '_R' THEN 999" + " ELSE 1" + " END) ASC";
        try{
            SharedPreferences sharedPreferences = listviewSendJobFragment.getActivity().getSharedPreferences("sort", 0);
            Job = sharedPreferences.getString("Job", "");
            Sort = sharedPreferences.getString("Sort", "ASC");
            // With no saved choice it falls back to priority, sequence and the two due dates. The
            // result is then the two CASE keys followed by U_Priority,U_SEQUENCE, U_RDUEDATE,
            // U_DDUEDATE ASC. The direction word binds only to the last column; the other columns
            // use SQLite's default ascending order.
            if (Job.equals("")){
                Job = "U_Priority,U_SEQUENCE, U_RDUEDATE, U_DDUEDATE";
                Sort = "ASC";
            }
            orderBy = " " + jobTypeSort + ", " + urgentSort + ", " + Job + " " + Sort;
            Set<String> S = PreferenceManager.getDefaultSharedPreferences(listviewSendJobFragment.getActivity()).getStringSet("FilterJobType", null);

            // A null set means there is no filter preference, so selection stays as the status
            // clause alone. A non-empty set adds the clause that getJobTypeNoSelection builds from
            // it. An empty set instead adds the clause that getJobTypeNoUnSelection builds from
            // every job type FilterSortModel returns, and adds nothing if that list is empty too.
            if (S != null){
                ArrayList<String> FilterKey = new ArrayList<String>(S);
                if(FilterKey.size() >0){
                    selection = (selection == null) ? new JobH().getJobTypeNoSelection(FilterKey) : selection + " AND " + new JobH().getJobTypeNoSelection(FilterKey);
                }else{
                    FilterKey = new ArrayList<String>();
                    FilterKey = new FilterSortModel().getListJobhType(new FilterSortModel(listviewSendJobFragment.getActivity()).GetJobtype());
                    String str = FilterKey.size() != 0 ? " AND " + new JobH().getJobTypeNoUnSelection(FilterKey): "";
                    selection = selection + str;
                }
            }


        }catch (Exception ex){
            // A failure before orderBy is assigned leaves its previous value in place, or null on
            // the first load, which gives an unsorted query. The load still runs either way.
            ex.toString();
        }
        Log.d("Sort",orderBy);
        Log.d("Sort","*********");


    }

    /**
     * Builds one list row from a JobH. The Y/N switches in SettingJobHModel decide which fields
     * appear. The detail text is HTML with <br /> breaks, and the text colour turns red_light when
     * the relevant due date has passed. Most steps share one try, so a failure such as a null
     * field skips the remaining steps but still returns an item built from what was done so far.
     */
    public DataItem itemFromType(JobH JH) throws Exception {
        // Text starts black and the background starts white. Only the overdue check and the
        // acknowledged check below change them.
        int color = listviewSendJobFragment.getActivity().getResources().getColor(com.calnetia.R.color.black);
        boolean R_commit = false;
        boolean payment = false;
        boolean moreDetail = false;
        String JobID = "";
        StringBuilder detail = new StringBuilder("");
        boolean isPriority = false;
        String desct = "";
        int BackgroundColor = listviewSendJobFragment.getActivity().getResources().getColor(com.calnetia.R.color.white);
        TextDrawable drawable = mProvider.getRound(JH.getU_Status());

        SettingJobHModel settingJobHModel = new SettingJobHModel(listviewSendJobFragment.getActivity());
        SettingJob_Language settingJob_language = new SettingJob_Language(listviewSendJobFragment.getActivity());

        try {

            // The job number is shown only when its switch is Y; otherwise JobID stays empty.
            if (settingJobHModel.getS_jobNO().equals("Y")) {
                JobID = !JH.getU_JOBID().isEmpty() ? JH.getU_JOBID() : "";
            }

            if (settingJobHModel.getS_customer().equals("Y")) {
                detail.append(!JH.getU_BPNAME().isEmpty() ? " " + settingJob_language.getU_Customer() + ": " + JH.getU_BPNAME() + "<br />" : "");
            }


            // Status B rows show the pickup side: the source address and the receive due date,
            // checked against the actual receive time.
            if (JH.getU_Status().equals("B")) {

                if (settingJobHModel.getS_point().equals("Y")) {
                    detail.append(!JH.getU_AddSource().isEmpty() ? settingJob_language.getU_PickupPoint() + ": " + JH.getU_AddSource() + "<br />" : "");
                }

                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    // desct is set only when both due dates are non-empty, and it then holds the
                    // receive due date. If either date is empty, no date is shown and the overdue
                    // check is skipped.
                    desct = (!JH.getU_RDUEDATE().isEmpty()) ? (!JH.getU_DDUEDATE().isEmpty()) ? JH.getU_RDUEDATE() : "" : "";
                    if (!desct.equals("")) {
                        desct = new JobController(listviewSendJobFragment.getActivity()).parseDateToddMMyyyy(desct);
                        // Overdue is judged on the raw stored values, not on the reformatted text
                        // in desct.
                        if (IsRecieveOverDate(JH.getU_RDUEDATE(), JH.getU_RDate())) {
                            int color2 = listviewSendJobFragment.getActivity().getResources().getColor(com.calnetia.R.color.red_light);
                            color = color2;
                        }
                    }
                }
            } else if (!JH.getU_Status().equals("R") && !JH.getU_Status().equals("S") && !JH.U_Status.equals("A")) {
                // other statuses show nothing except P and E
                if (JH.getU_Status().equals("P") || JH.getU_Status().equals("E")) {
                    // P and E rows show the delivery side, the same content as the R, S and A
                    // branch below.
                    if (settingJobHModel.getS_point().equals("Y")) {
                        detail.append(!JH.getU_AddDesctination().isEmpty() ? settingJob_language.getU_DeliveryPoint() + ": " + JH.getU_AddDesctination() + "<br />" : "");
                    }
                    if (settingJobHModel.getS_dueDate().equals("Y")) {
                        // Same both-non-empty rule as the pickup branch, but the date shown is the
                        // delivery due date.
                        desct = (!JH.getU_RDUEDATE().isEmpty()) ? (!JH.getU_DDUEDATE().isEmpty()) ? JH.getU_DDUEDATE() : "" : "";
                        if (!desct.equals("")) {
                            desct = new JobController(listviewSendJobFragment.getActivity()).parseDateToddMMyyyy(desct);
                            if (IsDeliveryOverDate(JH.getU_DDUEDATE(), JH.getU_DDate())) {
                                int color2 = listviewSendJobFragment.getActivity().getResources().getColor(com.calnetia.R.color.red_light);
                                color = color2;
                            }
                        }
                    }
                }
            } else {
                // R, S and A rows show the delivery address and the delivery due date, checked
                // against the actual delivery time.
                if (settingJobHModel.getS_point().equals("Y")) {
                    detail.append(!JH.getU_AddDesctination().isEmpty() ? settingJob_language.getU_DeliveryPoint() + ": " + JH.getU_AddDesctination() + "<br />" : "");
                }
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    desct = (!JH.getU_RDUEDATE().isEmpty()) ? (!JH.getU_DDUEDATE().isEmpty()) ? JH.getU_DDUEDATE() : "" : "";
                    if (!desct.equals("")) {
                        desct = new JobController(listviewSendJobFragment.getActivity()).parseDateToddMMyyyy(desct);
                        if (IsDeliveryOverDate(JH.getU_DDUEDATE(), JH.getU_DDate())) {
                            int color2 = listviewSendJobFragment.getActivity().getResources().getColor(com.calnetia.R.color.red_light);
                            color = color2;
                        }
                    }
                }
            }

            try {
                // Each enabled reference field is added as a label: value HTML line. The value is
                // concatenated as it is, so a null field prints as the text null. Failures here
                // are caught locally, so the flags below still run.
                StringBuffer Ref = new StringBuffer();
                if (settingJobHModel.getS_ref1().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref1() + ": " + JH.U_Ref1 + "  <br />");
                if (settingJobHModel.getS_ref2().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref2() + ": " + JH.U_Ref2 + "  <br />");
                if (settingJobHModel.getS_ref3().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref3() + ": " + JH.U_Ref3 + "  <br />");
                if (settingJobHModel.getS_ref4().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref4() + ": " + JH.U_Ref4 + "  <br />");
                if (settingJobHModel.getS_ref5().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref5() + ": " + JH.U_Ref5 + "  <br />");
                if (settingJobHModel.getS_ref6().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref6() + ": " + JH.U_Ref6 + "  <br />");
                if (settingJobHModel.getS_ref7().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref7() + ": " + JH.U_Ref7 + "  <br />");
                if (settingJobHModel.getS_ref8().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref8() + ": " + JH.U_Ref8 + "  <br />");
                if (settingJobHModel.getS_ref9().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref9() + ": " + JH.U_Ref9 + "  <br />");
                if (settingJobHModel.getS_ref10().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref10() + ": " + JH.U_Ref10 + "  <br />");
                if (settingJobHModel.getS_ref11().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref11() + ": " + JH.U_Ref11 + " <br />");
                if (settingJobHModel.getS_ref12().equals("Y"))
                    Ref.append(settingJob_language.getU_Ref12() + ": " + JH.U_Ref12 + "  <br />");
                if (settingJobHModel.getS_remark().equals("Y"))
                    Ref.append(settingJob_language.getU_Remark() + " : " + JH.U_Remark + "  <br />");
                if (Ref.length() != 0)
                    detail.append(Ref);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The comparison is exact and case-sensitive, unlike the commit checks below.
            if (JH.getU_Priority().contentEquals("H"))
                isPriority = true;
            // Flags the row when either the receive commit or the send commit is N, in any case.
            if (JH.getU_Commit_R().equalsIgnoreCase("N") || JH.getU_Commit_S().equalsIgnoreCase("N"))
                R_commit = true;
            // Any non-empty attachment name marks the row as having more detail.
            if (!JH.getU_AttachName().equals("") || !JH.getU_AttachName().isEmpty())
                moreDetail = true;

            try {
                // The payment badge appears only for a parsable amount above zero. An empty, null
                // or non-numeric amount throws, is logged, and leaves payment false.
                float amount = Float.parseFloat(JH.getU_Amount());
                if (amount > 0) {
                    payment = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Acknowledged jobs get the select_navdraw background. Loader separately records the
            // position of the last such row.
            if (JH.getU_ACK().equalsIgnoreCase("Y")) {
                BackgroundColor = listviewSendJobFragment.getActivity().getResources().getColor(com.calnetia.R.color.select_navdraw);
            }

            // New job IDs start unselected. Existing entries keep their state, so selections
            // survive a reload.
            if (!listviewSendJobFragment.map_selection.containsKey(JH.getU_JOBID()))
                listviewSendJobFragment.map_selection.put(JH.getU_JOBID(),false);

            // Parses all four coordinates, and any value that JobH rejects sets the shared warning
            // flag. A non-numeric coordinate throws instead; it is caught below and does not set
            // the flag.
            if((!new JobH().ValidateLat(Double.parseDouble(JH.U_LatSource))) ||  (!new JobH().ValidateLng(Double.parseDouble(JH.U_LngSource))) || (!new JobH().ValidateLat(Double.parseDouble(JH.U_LatDesctination))) || (!new JobH().ValidateLng(Double.parseDouble(JH.U_LngDesctination))) ){
                showLatLngInvalid = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String jobType = getJobTypeName(JH.U_Type);
        // parseBoolean gives true only for the text true in any case; null or any other text gives
        // false.
        boolean booking = Boolean.parseBoolean(JH.getU_MESSAGE());
        String bpName = JH.getU_BPNAME();
        // jobType is looked up outside the try, so it is fetched even after a failure above. The
        // fields are passed in the order the DataItem constructor takes them.
        return new DataItem(JH.getU_SEQ(),JH.getU_Status(), JH, JobID, jobType, desct, detail.toString(), drawable, moreDetail, payment, R_commit, isPriority, bpName, color, BackgroundColor, booking, JH.getU_URGENT_ID(), JH.getU_URGENT_NAME(),JH.booking);
    }

    /**
     * A non-cancellable warning whose only button sends a back press to the activity, so the user
     * leaves the screen without a list.
     */
    private void showMessageLatLngInvalid() {
        Dialog_Language dialog_language = new Dialog_Language(listviewSendJobFragment.getActivity());
        new AlertDialog.Builder(listviewSendJobFragment.getActivity()).setMessage(dialog_language.Invalid_Lat_Lng).setTitle(dialog_language.Warning).setCancelable(false).setPositiveButton(dialog_language.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface viewm, int i) {

                listviewSendJobFragment.getActivity().onBackPressed();

            }
        }).show();
    }

    /**
     * Sets every ID in the fragment's selection map to the same value. Keys are only ever added,
     * so IDs from earlier loads are included.
     */
    public void setAll(boolean val){
        for(Object obj : listviewSendJobFragment.map_selection.keySet()){
            String key = (String)obj;
            listviewSendJobFragment.map_selection.put(key,val);
            System.out.println("key: "+ key + " value: " + listviewSendJobFragment.map_selection.get(key));

        }
    }

    /**
     * Walks the whole selection map and counts the IDs whose value is true.
     */
    public int countSelection(){
        int num =0;
        for(Object obj : listviewSendJobFragment.map_selection.keySet()){
            String key = (String)obj;
            if(listviewSendJobFragment.map_selection.get(key))
                num++;
            System.out.println("key: "+ key + " value: " + listviewSendJobFragment.map_selection.get(key));

        }
        return num;
    }

    /**
     * Looks up a job type's display name through the content provider and returns U_Jobtype from
     * the first row. A missing row makes getString fail; the exception is logged and the empty
     * default is returned.
     */
    public String getJobTypeName(String JobTypenumber) {

        String jobType = "";
        try {
            String Selections = "U_JobtypeNumber= ?";
            String[] Projection = null;
            Cursor CJT = listviewSendJobFragment.getActivity().getContentResolver().query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, Projection, Selections, new String[]{JobTypenumber}, null);
            CJT.moveToFirst();
            String str = CJT.getString(CJT.getColumnIndex("U_Jobtype"));
            if (str != null)
                jobType = str;
            CJT.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobType;
    }
    /**
     * True only when the actual receive time, or the synced clock when no actual time is recorded,
     * is strictly after the due time, with both read as yyyy-MM-dd HH:mm:ss. For example, a due
     * time of 10:00:00 and an actual time of 10:00:01 on the same day give true, while equal times
     * give false. An unparsable value returns false.
     */
    private boolean IsRecieveOverDate(String dueDate, String actualDate) {
        MainApplication application = (MainApplication) listviewSendJobFragment.getActivity().getApplicationContext();
        boolean done = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date timNow = null;
            if (actualDate == null) {
                actualDate = "";
            }
            if (!actualDate.isEmpty()) {
                timNow = sdf.parse(actualDate);
            } else {
                timNow = sdf.parse(DateTime.getInstance().gettimesync());
            }

            Date x = sdf.parse(dueDate);

            if (timNow.compareTo(x) > 0) {
                done = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return done;
    }


    /**
     * Delivery counterpart of IsRecieveOverDate with the same rules. It compares the actual
     * delivery time, or the synced clock, with the delivery due time.
     */
    private boolean IsDeliveryOverDate(String dueDate, String actualDate) {
        MainApplication application = (MainApplication) listviewSendJobFragment.getActivity().getApplicationContext();
        boolean done = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date timNow = null;
            if (actualDate == null) {
                actualDate = "";
            }
            if (!actualDate.isEmpty()) {
                timNow = sdf.parse(actualDate);
            } else {
                timNow = sdf.parse(DateTime.getInstance().gettimesync());
            }
            Date x = sdf.parse(dueDate);
            if (timNow.compareTo(x) > 0) {
                done = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return done;
    }

    private String SpritDate(String date) {
        String[] DateSplit = date.split(" ");
        String[] DateSplit2 = DateSplit[0].split("/");
        String Y = String.valueOf(Integer.parseInt(DateSplit2[0]));
        Y = Y.substring(Math.max(Y.length() - 2, 0));
        String T = DateSplit[1].substring(0, DateSplit[1].length() - 3);
        String datetime = DateSplit2[2] + "/" + DateSplit2[1] + "/" + Y + " " + T;
        return datetime;
    }

   /**
    * Runs off the UI thread. It reads every matching jobh_table row, copies the needed columns
    * into a JobH and builds that job's display item. It then swaps in the new ID list and posts
    * the view update to the UI thread.
    */
   private void Loader() {
       ArrayList<String> listjobh = new ArrayList<>();
       SkyFrogProvider.SkyFrogDatabaseHelper database = new SkyFrogProvider.SkyFrogDatabaseHelper(listviewSendJobFragment.getActivity());
       SQLiteDatabase db = database.getReadableDatabase();
       // The column list comes from JobH. groupBy and having are null, so each row is one job.
       Cursor c = db.query("jobh_table", new JobH().getJobHColumn(), selection, null, groupBy, having, orderBy);
       if (c.getCount() > 0) {
           c.moveToFirst();
           // i counts every cursor row, so AcknowledgePosition matches the row's index in listjobh
           // even when building an item fails.
           int i = 0;
           do {
               JobH jobH = new JobH();
               jobH.U_JOBID = c.getString(c.getColumnIndex("U_JOBID"));
               jobH.U_BPNAME = c.getString(c.getColumnIndex("U_BPNAME"));
               jobH.U_Status = c.getString(c.getColumnIndex("U_Status"));
               // A static field overwritten for each row. After the loop it holds the last row's
               // status, or keeps its old value when no rows match.
               ListviewSendJobFragment.ConstantStatusJob = jobH.U_Status;
               jobH.U_AddSource = c.getString(c.getColumnIndex("U_AddSource"));
               jobH.U_AddDesctination = c.getString(c.getColumnIndex("U_AddDesctination"));
               jobH.U_AttachName = c.getString(c.getColumnIndex("U_AttachName"));
               jobH.U_DetailSource = c.getString(c.getColumnIndex("U_DetailSource"));
               jobH.U_DetailDesctination = c.getString(c.getColumnIndex("U_DetailDesctination"));
               jobH.U_Ref1 = c.getString(c.getColumnIndex("U_Ref1"));
               jobH.U_Ref2 = c.getString(c.getColumnIndex("U_Ref2"));
               jobH.U_Ref3 = c.getString(c.getColumnIndex("U_Ref3"));
               jobH.U_Ref4 = c.getString(c.getColumnIndex("U_Ref4"));
               jobH.U_Ref5 = c.getString(c.getColumnIndex("U_Ref5"));
               jobH.U_Ref6 = c.getString(c.getColumnIndex("U_Ref6"));
               jobH.U_Ref7 = c.getString(c.getColumnIndex("U_Ref7"));
               jobH.U_Ref8 = c.getString(c.getColumnIndex("U_Ref8"));
               jobH.U_Ref9 = c.getString(c.getColumnIndex("U_Ref9"));
               jobH.U_Ref10 = c.getString(c.getColumnIndex("U_Ref10"));
               jobH.U_Ref11 = c.getString(c.getColumnIndex("U_Ref11"));
               jobH.U_Ref12 = c.getString(c.getColumnIndex("U_Ref12"));
               jobH.U_Remark = c.getString(c.getColumnIndex("U_Remark"));
               jobH.U_RDUEDATE = c.getString(c.getColumnIndex("U_RDUEDATE"));
               jobH.U_DDUEDATE = c.getString(c.getColumnIndex("U_DDUEDATE"));
               jobH.U_RDate = c.getString(c.getColumnIndex("U_RDate"));
               jobH.U_DDate = c.getString(c.getColumnIndex("U_DDate"));
               jobH.U_LoadID = c.getString(c.getColumnIndex("U_LoadID"));
               jobH.U_RPOI = c.getString(c.getColumnIndex("U_RPOI"));
               jobH.U_DPOI = c.getString(c.getColumnIndex("U_DPOI"));
               jobH.U_Priority = c.getString(c.getColumnIndex("U_Priority"));
               jobH.U_Commit_R = c.getString(c.getColumnIndex("U_Commit_R"));
               jobH.U_Commit_S = c.getString(c.getColumnIndex("U_Commit_S"));
               jobH.U_Amount = c.getString(c.getColumnIndex("U_Amount"));
               jobH.U_ACK = c.getString(c.getColumnIndex("U_ACK"));
               jobH.U_Type = c.getString(c.getColumnIndex("U_JobTypeNo"));
               jobH.U_LatSource = c.getString(c.getColumnIndex("U_LatSource"));
               jobH.U_LngSource = c.getString(c.getColumnIndex("U_LngSource"));
               jobH.U_LatDesctination = c.getString(c.getColumnIndex("U_LatDesctination"));
               jobH.U_LngDesctination = c.getString(c.getColumnIndex("U_LngDesctination"));
               jobH.U_MESSAGE = c.getString(c.getColumnIndex("U_MESSAGE"));
               jobH.U_SEQ = c.getString(c.getColumnIndex("U_SEQ"));
               // The urgent ID and name are read from the UNGENT_ID and UNGENT_NAME columns.
               jobH.U_URGENT_ID = c.getString(c.getColumnIndex("UNGENT_ID"));
               jobH.U_URGENT_NAME = c.getString(c.getColumnIndex("UNGENT_NAME"));

               try {
                       // The ID is added before the item is built. If itemFromType throws, the
                       // list still holds the ID but the map gets no fresh entry for it, and
                       // getItem then returns null or an older item for that position.
                       listjobh.add(jobH.getU_JOBID());
                       Map_DataJobh.put(jobH.getU_JOBID(), itemFromType(jobH));
                       if (jobH.getU_ACK().equalsIgnoreCase("Y")) {
                           // Later acknowledged rows overwrite earlier ones, leaving the index of
                           // the last one.
                           AcknowledgePosition = i;
                       }

               } catch (Exception e) {
                   e.printStackTrace();
               }
               i++;
           } while (c.moveToNext());
       }
       c.close();
       database.close();
       // Assigned once after the cursor is closed, rather than filled in place during the loop.
       listJobh = listjobh;

       try {
           // View changes must run on the main thread. This block builds or refreshes the adapter
           // and sets the title and the empty-state text.
           listviewSendJobFragment.getActivity().runOnUiThread(new Runnable() {
               public void run() {
                   try {
                       if (ListviewSendJobModel.this.listviewSendJobFragment != null) {
                           synchronized (ListviewSendJobModel.this.listviewSendJobFragment.getActivity()) {
                               // The invalid-coordinate warning comes first. The method returns
                               // before the adapter is set up or the progress view is hidden.
                               if (showLatLngInvalid) {
                                   showMessageLatLngInvalid();
                                   return;
                               }

                               if (getListJobh().size() == 0 && ListviewSendJobFragment.ConstantStatusJob.equalsIgnoreCase(listviewSendJobFragment.getStatus())) {
                               }

                               // The first load creates the adapter and attaches it to the list.
                               // Later loads point the existing adapter at this model and ask it
                               // to redraw.
                               if (ListviewSendJobModel.this.listviewSendJobFragment.getlistviewSendJobAdapter() == null) {
                                   ListviewSendJobModel.this.listviewSendJobFragment.setlistviewSendJobAdapter(new ListviewSendJobAdapter(ListviewSendJobModel.this.listviewSendJobFragment, ListviewSendJobModel.this));
                                   ListviewSendJobModel.this.listviewSendJobFragment.getmListView().setAdapter(ListviewSendJobModel.this.listviewSendJobFragment.getlistviewSendJobAdapter());
                               } else {
                                   ListviewSendJobModel.this.listviewSendJobFragment.getlistviewSendJobAdapter().setListviewPointModel(ListviewSendJobModel.this);
                                   ListviewSendJobModel.this.listviewSendJobFragment.getlistviewSendJobAdapter().notifyDataSetChanged();
                               }

                               ListviewSendJobModel.this.listviewSendJobFragment.progress_loaddata.setVisibility(View.GONE);
                               // When there are jobs, the action bar title shows the first job's
                               // pickup address for status B or its delivery address for R. Other
                               // statuses leave the title as it is.
                               if (getListJobh().size() > 0) {
                                   switch (listviewSendJobFragment.getStatus()) {
                                       case "B":
                                           ListviewSendJobModel.this.listviewSendJobFragment.getmainSendJobActivity().getSupportActionBar().setTitle(ListviewSendJobModel.this.getItem(0).getJobH().getU_AddSource());
                                           break;
                                       case "R":
                                           ListviewSendJobModel.this.listviewSendJobFragment.getmainSendJobActivity().getSupportActionBar().setTitle(ListviewSendJobModel.this.getItem(0).getJobH().getU_AddDesctination());
                                           break;
                                   }
                                   ListviewSendJobModel.this.listviewSendJobFragment.text_nodata.setVisibility(View.GONE);
                               } else {
                                   // When there are no jobs, only status R clears the title; the
                                   // no-data text is shown for every status.
                                   switch (listviewSendJobFragment.getStatus()) {
                                       case "R":
                                           ListviewSendJobModel.this.listviewSendJobFragment.getmainSendJobActivity().getSupportActionBar().setTitle("");
                                           break;
                                   }
                                   ListviewSendJobModel.this.listviewSendJobFragment.text_nodata.setVisibility(View.VISIBLE);
                                   ListviewSendJobModel.this.listviewSendJobFragment.text_nodata.setText((CharSequence) ListviewSendJobModel.this.fragment_language.NoData);
                               }
                           }
                       }
                   } catch (Exception ex) {
                       ex.toString();
                   }
               }
           });
       } catch (Exception ex) {
           ex.toString();
       }
   }


    public ArrayList<String> getListJobh() {
        return listJobh;
    }

    public int getAcknowledgePosition() {
        return AcknowledgePosition;
    }

    public void setAcknowledgePosition(int position) {
        AcknowledgePosition = position;
    }

    /**
     * True when the delivery point of the first listed job has at least one row in the
     * point-approvals table. It reads position 0, so at least one item must be loaded.
     */
    public boolean isAutherize() {

        String selection = "U_PointID" + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(getItem(0).getJobH().getU_DPOI())};
        String[] projection = null;
        Cursor cursor = listviewSendJobFragment.getActivity().getContentResolver().query(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, projection, selection, selectionArgs, null);

        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }

    }

    /**
     * Collects the given IDs whose cached amount parses to more than zero. IDs missing from
     * Map_DataJobh, or with non-numeric amounts, are skipped by the catch. Payments.isPay makes
     * the payment decision itself.
     */
    public boolean isTransaction(ArrayList<String> listJobId) {

        ArrayList<String> JobIsPayment = new ArrayList<String>();

        for (int i = 0; i < listJobId.size(); i++) {

            try {
                float amount = Float.parseFloat(Map_DataJobh.get(listJobId.get(i)).getJobH().getU_Amount());
                if (amount > 0) {
                    JobIsPayment.add(listJobId.get(i));
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        return new Payments().isPay(listviewSendJobFragment.getActivity(), JobIsPayment);
    }
    /**
     * Maps a list position to its cached item through listJobh, so the position must be within the
     * current list.
     */
    public DataItem getItem(int position) {
        return Map_DataJobh.get(getListJobh().get(position));
    }

    public ListviewSendJobFragment getlistviewSendJobFragment() {
        return listviewSendJobFragment;
    }

    /**
     * Shows the milestone picker for the given jobs. The rows come from getListMilestone together
     * with dates already recorded. Existing check records are fetched once, before the dialog
     * opens, and the accept handler's fallback uses them.
     */
    public void DialogMilestone(ArrayList<String> listJobId) {
        Milestone_language milestone_language = new Milestone_language(listviewSendJobFragment.getActivity());
        ArrayList<DataDbMileStone> listCheckMileStone = mileStDBHelper.getIsCheckMileStone(listJobId, listviewSendJobFragment.getStatus());
        ArrayList<MileStoneCheck> listMileStone = getListMilestone(listJobId);
        final Dialog dialog = new Dialog(listviewSendJobFragment.getActivity());
        dialog.setContentView(R.layout.dailog_detail_milestone);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.my_recycler_view);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnAccept = (Button) dialog.findViewById(R.id.btn_accept);
        DialogMileStoneAdapter adapterSt = null;
        adapterSt = new DialogMileStoneAdapter(listviewSendJobFragment.getActivity(), listMileStone);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(listviewSendJobFragment.getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterSt);
        DialogMileStoneAdapter finalAdapterSt = adapterSt;
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //บันทึก mileStore ลง tMileStoneCheck
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // The tracking model supplies the device HHID and the current coordinates. The
                // HHID must parse as a long, or the click fails while building generateCode.
                TrackingModel trackingModel = new CTranModel(listviewSendJobFragment.requireContext()).getTrackingModel();
                generateCode = Utils.generateAuthCode(System.nanoTime()) + Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));
                // When a milestone is chosen, the server or local-queue save runs first. Then one
                // check record is written for every milestone row times every job, so 3 milestones
                // and 2 jobs give 6 inserts, each marked Group.
                if (finalAdapterSt.getSelectedItem() != null) {
                   saveMilestone(listJobId, finalAdapterSt.getSelectedItem());

                    for (int i = 0; i < finalAdapterSt.getListMileItem().size(); i++) {
                        for (int j = 0; j < listJobId.size(); j++) {
                            Log.e("", listJobId.get(j).toString());
                            // Only the job number, milestone ID and timestamp are set on this
                            // instance. The other values are set through the class name, so they
                            // are static members of MileStoneCheckModel rather than fields of this
                            // record.
                            MileStoneCheckModel mileStoneCheckModel = new MileStoneCheckModel();

                            mileStoneCheckModel.setJobNo(listJobId.get(j).toString());
                            mileStoneCheckModel.setMileStoneID(finalAdapterSt.getListMileItem().get(i).getMileStoneID());
                            MileStoneCheckModel.setStatusCheck(finalAdapterSt.getListMileItem().get(i).getStatusStone());

                            // Ticked milestones get the click time and the current position;
                            // unticked ones get blank placeholders.
                            if (finalAdapterSt.getListMileItem().get(i).getStatusStone().equals("Y")) {
                                mileStoneCheckModel.setTimestamp(timeStamp);
                                MileStoneCheckModel.setLat(trackingModel.getU_lat());
                                MileStoneCheckModel.setLng(trackingModel.getU_lng());
                            } else {
                                mileStoneCheckModel.setTimestamp("     ");
                                MileStoneCheckModel.setLat(" ");
                                MileStoneCheckModel.setLng(" ");
                            }

                            // Records whether the write happened online. saveMileStoneOnline later
                            // resends check records still marked Offline.
                            if (Connectivity.isConnected()) {
                                MileStoneCheckModel.setStatusNet("Online");
                            } else {
                                MileStoneCheckModel.setStatusNet("Offline");
                            }
                            MileStoneCheckModel.setHHID(trackingModel.getU_HHID());
                            MileStoneCheckModel.setJobStatus(listviewSendJobFragment.getStatus());
                            // The save call above has just overwritten generateCode, so these
                            // records share the code of the posted or queued milestone.
                            MileStoneCheckModel.setRefCode("" + generateCode);
                            MileStoneCheckModel.setStatusSing("Group");
                            Log.e("checkInsertMileStone", finalAdapterSt.getListMileItem().get(i).getMileStoneID() + ": " + listJobId.get(j).toString());
                            mileStDBHelper.addMileStoneCheck(mileStoneCheckModel);
                        }
                    }
                    dialog.dismiss();
                } else {

                    // With nothing selected, the dialog closes only when there are more existing
                    // check records than listed milestones. Otherwise it stays open and shows a
                    // short toast asking for a choice.
                    if (listCheckMileStone.size() > listMileStone.size()) {
                        dialog.dismiss();
                    } else {
                        Toast.makeText(listviewSendJobFragment.getActivity(),"กรุณาเลือก MileStone", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Builds the picker rows: the milestones of the job-type group that matches the first job's
     * status, each carrying the date of its recorded check if there is one. Status is taken from
     * listJobId.get(0) only, so the list must not be empty and every job is treated as having that
     * status.
     */
    public ArrayList<MileStoneCheck> getListMilestone(ArrayList<String> listJobId) {
        MileStone mileStone = new MileStone();
        ArrayList<MileStoneCheck> listMileStoneCheck = new ArrayList<>();
        String type = null;
        String JobStatus = new JobH().getJobH(listviewSendJobFragment.requireContext(), listJobId.get(0)).getU_Status();
        // Open jobs see type B milestones, received jobs see types A and R, and any other status
        // passes an empty filter to getMileStones.
        if(StatusUtil.getStatus(JobStatus) == StatusUtil.status_open) {
            type = "JobType = '" + "B" + "'";
        }else if(StatusUtil.getStatus(JobStatus) == StatusUtil.status_receive){
            type = "JobType in('A','R')";
        }else{
            type = "";
        }
        ArrayList<MileStone> listMilestone = mileStone.getMileStones(listviewSendJobFragment.requireContext(), type);
        ArrayList<DataDbMileStone> listCheckMileStone = mileStDBHelper.getIsCheckMileStone(listJobId, listviewSendJobFragment.getStatus());
        for (int i = 0; i < listMilestone.size(); i++) {
            MileStoneCheck mileStoneCheck = new MileStoneCheck();
            mileStoneCheck.setU_MilestoneID(listMilestone.get(i).U_MilestoneID);
            mileStoneCheck.setU_Name(listMilestone.get(i).U_Name);
            mileStoneCheck.setJobType(listMilestone.get(i).JobType);
            // When several check records match one milestone, the date of the last one wins.
            for (int j = 0; j < listCheckMileStone.size(); j++) {
                if (listMilestone.get(i).U_MilestoneID.toString().equals(listCheckMileStone.get(j).getMileStoneID())) {
                    mileStoneCheck.setU_Date(listCheckMileStone.get(j).getDateTime());
                }
            }
            listMileStoneCheck.add(mileStoneCheck);
        }
        return listMileStoneCheck;
    }

    /**
     * Chooses the path by current connectivity: post to the server now, or queue in the local
     * milestone table.
     */
    private void saveMilestone(ArrayList<String> listjobNo, MileStone mileStone){
        if (Connectivity.isConnected()) {
            saveMileStoneOnline(listjobNo,mileStone,true);
        } else {
            //saveMileStone ลง TMILESTONE
            saveMileStoneOffline(listjobNo, mileStone,false);
        }
    }

    /**
     * Clears the new-job mark on all the given jobs in one provider update. Errors are logged and
     * ignored.
     */
    public void UpdateNewjob(ArrayList<String> ListJobNo) {

        try {
            ContentValues contentValuesUpdate = new ContentValues();
            contentValuesUpdate.put("isNewjob", "N");
            listviewSendJobFragment.getActivity().getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, contentValuesUpdate, new JobH().getJobHSelection(ListJobNo), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * First resends every check record still marked Offline for these jobs and this status. Then
     * it posts the chosen milestone once per job, all with the same code and timestamp. A record
     * is marked Online through updateStatusNet only when its post gets a 200 reply.
     */
    private void saveMileStoneOnline(ArrayList<String> listJobId,MileStone m,boolean isOnline) {
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        TrackingModel trackingModel = new CTranModel(listviewSendJobFragment.requireContext()).getTrackingModel();
        // One code per call, built from the current nano time and the device HHID; every job
        // posted below carries it, with the same timestamp.
        generateCode = Utils.generateAuthCode(System.nanoTime()) + Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));
        if(isOnline){
            // Offline records are resent with their own stored code and date, not with the new
            // ones.
            ArrayList<DataDbMileStone> listCheckMileStone = mileStDBHelper.getIsCheckMileStone(listJobId,listviewSendJobFragment.getStatus());
            for(int i =0;i<listCheckMileStone.size();i++){
                if(listCheckMileStone.get(i).getStatusNet().equals("Offline")){
                    Log.e("MMMMMMMMMMM", listCheckMileStone.get(i).getMileStoneID());
                    PostMileStone postMileStone = new PostMileStone();
                    postMileStone.setHHID(listCheckMileStone.get(i).getHHID());
                    postMileStone.setJobNo(listCheckMileStone.get(i).getJobNo());
                    postMileStone.setJobStatus(listCheckMileStone.get(i).getJobStatus());
                    postMileStone.setLat(listCheckMileStone.get(i).getLat());
                    postMileStone.setLng(listCheckMileStone.get(i).getLng());
                    postMileStone.setMilestoneID(listCheckMileStone.get(i).getMileStoneID());
                    postMileStone.setRefCode(listCheckMileStone.get(i).getRefCode());
                    postMileStone.setCreateDate(listCheckMileStone.get(i).getDateTime());
                    postMileToServer(postMileStone);
                }
            }
            for (int i = 0; i < listJobId.size(); i++) {
                PostMileStone postMileStone = new PostMileStone();
                postMileStone.setHHID(trackingModel.getU_HHID());
                postMileStone.setJobNo(listJobId.get(i).toString());
                postMileStone.setJobStatus(m.JobType);
                postMileStone.setLat(trackingModel.getU_lat());
                postMileStone.setLng(trackingModel.getU_lng());
                postMileStone.setMilestoneID(m.U_MilestoneID);
                postMileStone.setRefCode("" + generateCode);
                postMileStone.setCreateDate(timeStamp);
                // The post is asynchronous, so the steps below run without waiting for its reply.
                postMileToServer(postMileStone);
                // Stamps U_Date on the milestone's row in the MMT table with this call's
                // timestamp. It runs once per job with the same value, whether or not the post
                // succeeds.
                ContentResolver tMilestoneCheck = listviewSendJobFragment.requireContext().getContentResolver();
                String argSelection="U_MilestoneID"+"= ?";
                String[] argValues = new String[]{String.valueOf(m.U_MilestoneID)};
                Cursor Cf = tMilestoneCheck.query(SkyFrogProvider.MMT_CONTENT_URI,null,argSelection, argValues,null);
                ContentValues Cv = new ContentValues();
                Cv.put("U_Date", timeStamp);
                // The update is tried only when the query returned a cursor, and that cursor is
                // closed afterwards.
                if (Cf != null) {
                    try{
                        tMilestoneCheck.update(SkyFrogProvider.MMT_CONTENT_URI, Cv, argSelection, argValues);

                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("postMileStone",e.getMessage());
                    }
                }
                if(Cf != null){
                    Cf.close();
                }
            }
        }else {
            Toast.makeText(listviewSendJobFragment.getActivity(), "Not Connected", Toast.LENGTH_SHORT).show();
        }
        Milestone_language milestone_language = new Milestone_language(listviewSendJobFragment.getActivity());
        // The saved message shows at once, while the posts may still be pending or may fail later.
        Toast.makeText(listviewSendJobFragment.getActivity(), milestone_language.Save_Milestone, Toast.LENGTH_LONG).show();
    }

    /**
     * For each job, queues the milestone in the local TMILESTONE table with U_commit N unless a
     * row for that job and milestone already exists. It then stamps the milestone's U_Date in MMT.
     * Nothing is sent to the server here.
     */
    private void saveMileStoneOffline(ArrayList<String> listJobId,MileStone m,boolean isOnline) {
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        TrackingModel trackingModel = new CTranModel(listviewSendJobFragment.requireContext()).getTrackingModel();
        generateCode = Utils.generateAuthCode(System.nanoTime()) + Utils.generateAuthCode(Long.parseLong(trackingModel.getU_HHID()));
        for (int i = 0; i < listJobId.size(); i++) {
            // skipped only when every value is empty
            if (m.U_MilestoneID.equals("") && m.JobType.equals("") && trackingModel.getU_lat().equals("")
                    && trackingModel.getU_lng().equals("") && generateCode.equals("") && timeStamp.equals(""))
                continue;

            ContentValues cv = new ContentValues();
            cv.put("U_HHID", trackingModel.getU_HHID());
            cv.put("U_MilestoneID", m.U_MilestoneID);
            cv.put("U_JobStatus", m.JobType);
            cv.put("U_Lat", trackingModel.getU_lat());
            cv.put("U_Lng", trackingModel.getU_lng());
            cv.put("U_RefCode", generateCode);
            cv.put("U_commit", "N");
            cv.put("U_CreateDate", timeStamp);
            // The job and milestone together identify a queued row. Saving the same pair again
            // leaves the first row in place, with its older time and code.
            String Sampler_Selection = "U_JOBID" + "= ? AND " + "U_MilestoneID" + " = ?";
            String[] Sampler_Args = new String[]{listJobId.get(i).toString(), String.valueOf(m.U_MilestoneID)};
            cv.put("U_JOBID", listJobId.get(i).toString());
            Cursor CIdentify = listviewSendJobFragment.requireContext().getContentResolver().query(SkyFrogProvider.TMILESTONE_CONTENT_URI, null, Sampler_Selection, Sampler_Args, null);
            if (CIdentify.getCount() == 0){
                listviewSendJobFragment.requireContext().getContentResolver().insert(SkyFrogProvider.TMILESTONE_CONTENT_URI, cv);

            }
            CIdentify.close();
        // Same MMT date stamp as the online path, repeated once per job.
        ContentResolver tMilestoneCheck = listviewSendJobFragment.requireContext().getContentResolver();
        String argSelection="U_MilestoneID"+"= ?";
        String[] argValues = new String[]{String.valueOf(m.U_MilestoneID)};
        Cursor Cf = tMilestoneCheck.query(SkyFrogProvider.MMT_CONTENT_URI,null,argSelection, argValues,null);
        ContentValues Cv = new ContentValues();
        Cv.put("U_Date", timeStamp);
        if (Cf != null) {
            try{
                tMilestoneCheck.update(SkyFrogProvider.MMT_CONTENT_URI, Cv, argSelection, argValues);

            }catch (Exception e){
                e.printStackTrace();
                Log.e("postMileStone",e.getMessage());
            }
        }
            if(Cf != null){
                Cf.close();
            }
        }

        Milestone_language milestone_language = new Milestone_language(listviewSendJobFragment.getActivity());
        Toast.makeText(listviewSendJobFragment.getActivity(), milestone_language.Save_Milestone, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends one milestone asynchronously. Only a 200 reply marks the matching check record Online
     * and shows a toast. Other codes are ignored and network failures are only logged, so in those
     * cases the record keeps the net state it already had.
     */
    public void postMileToServer(PostMileStone postMileStone){
        postMileStone(postMileStone).enqueue(new Callback<ResponesMileStone>() {
            @Override
            public void onResponse(Call<ResponesMileStone> call, Response<ResponesMileStone> response) {
                if(response.code() == 200){
                    mileStDBHelper.updateStatusNet(postMileStone.getJobNo(),postMileStone.getMilestoneID());
                    Toast.makeText(listviewSendJobFragment.getActivity(),"Save complete",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponesMileStone> call, Throwable t) {
                Log.e("hhhhh",String.valueOf(t.getMessage()));
            }
        });
    }
    /**
     * Builds a Retrofit call for one milestone against the mobile base URL from DeviceUtils. The
     * call is not run here; callers enqueue it.
     */
    public Call<ResponesMileStone> postMileStone(PostMileStone postMileStone) {
        Service service = Service.newInstance(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE());
        ApiService api = service.getApi(this.api);
        return api.PostMilestone(postMileStone);
    }
}
