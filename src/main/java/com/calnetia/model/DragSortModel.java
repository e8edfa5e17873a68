/*
 * Loads open jobs from the local SQLite job header table on a background thread, turns each row
 * into a display item for a drag-sort list, and hands the result to the fragment on the UI thread.
 * notifyDragSortChange starts a load; LoadJobhData builds the ordered query through SortOrder,
 * reads each row into a JobH and converts it with itemFromType. itemFromType uses per-field
 * display settings, localized labels, a job-type lookup and the overdue checks. The adapter reads
 * the result through getCount and getItem, which map a position to a job id in listJobh and that
 * id to its DataItem in Map_DataJobh.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.amulyakhare.textdrawable.TextDrawable;
import com.calnetia.R;
import com.calnetia.controller.JobController;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.fragment.DragSortFragment;
import com.calnetia.language.Fragment_Language;
import com.calnetia.language.SettingJob_Language;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The constructor starts the first load, so the fragment must already have an activity when the
 * model is built.
 */
public class DragSortModel {

    /**
     * SQL text without its ORDER BY part, set at the start of each load and also written to the
     * log by SortOrder.
     */
    String selection;
    /**
     * ORDER BY clause chosen by SortOrder from the saved sort preferences and appended to
     * selection.
     */
    private String orderBy;
    /**
     * Keyed by job id. If the query returns the same id twice, the later row overwrites the
     * earlier one while listJobh keeps both, so both positions show the same item.
     */
    public HashMap<String, DataItem> Map_DataJobh = new HashMap<>();
    private final FragmentActivity context;
    private DragSortFragment dragSortFragment;
    private final SettingJob_Language settingJob_language;
    /**
     * Job ids in display order, the order the query returned them; a position in the adapter is an
     * index into this list.
     */
    private ArrayList<String> listJobh;
    /**
     * Supplies the round status icon for each card.
     */
    private DrawableProvider mProvider;

    public DragSortModel(DragSortFragment dragSortFragment) {
        context = dragSortFragment.getActivity();

        this.dragSortFragment = dragSortFragment;
        mProvider = new DrawableProvider(context);
        listJobh = new ArrayList<>();
        settingJob_language = new SettingJob_Language(dragSortFragment.getActivity());
        // Until this first background load posts its result, the list is empty and getCount
        // returns 0.
        notifyDragSortChange();
    }

    public void notifyDragSortChange() {

        // Each call starts its own thread, so overlapping calls each post a replacement list and
        // whichever posts last is what stays shown.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    LoadJobhData();
                } catch (Exception e) {
                    // Any exception from the load ends up here, so no UI callback is posted and
                    // the previously shown list stays in place.
                    e.toString();
                }

            }

        });
        thread.start();

    }

    private void LoadJobhData() {
        // Only statuses B and R are selected. duedate picks the receive due date for B and the
        // delivery due date otherwise; gstatus ranks B as 3 and R as 2, so a row with status R
        // gets duedate = U_DDUEDATE and gstatus = 2.
        selection = "select *, (case when U_Status in ('B') then U_RDUEDATE else U_DDUEDATE end ) as  duedate, " +
                "(CASE WHEN U_Status in ('B') THEN  3 WHEN U_Status in ('R') THEN  2 WHEN U_Status in ('E', 'P') THEN  1 ELSE 0 END) as gstatus" +
                " from jobh_table where U_Status in('B','R')";

        // Rows go into a fresh list and map that replace listJobh and Map_DataJobh on the UI
        // thread, where the adapter reads them, so readers see either the whole old order or the
        // whole new one.
        ArrayList<String> listJobh_new = new ArrayList<>();
        HashMap<String, DataItem> loaded = new HashMap<>();

        // Must run before the query because it sets orderBy; selection is assigned first because
        // SortOrder logs it.
        SortOrder();

        SkyFrogProvider.SkyFrogDatabaseHelper mDbHelper = new SkyFrogProvider.SkyFrogDatabaseHelper(context);
        SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
        Cursor mCur_jobh = null;

        // Both the sort column and the direction come from preferences through SortOrder and are
        // placed directly into the SQL.
        mCur_jobh = mDb.rawQuery(selection + "  order by " + orderBy, null);

        // With no matching rows both new collections stay empty and the UI step below shows the
        // no-data text.
        if (mCur_jobh.getCount() > 0) {

            mCur_jobh.moveToFirst();
            do {

                JobH mJobH = new JobH();
                mJobH.U_JOBID = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_JOBID"));
                mJobH.U_BPNAME = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_BPNAME"));
                mJobH.U_Status = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Status"));
                mJobH.U_AddSource = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_AddSource"));
                mJobH.U_AddDesctination = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_AddDesctination"));
                mJobH.U_AttachName= mCur_jobh.getString(mCur_jobh.getColumnIndex("U_AttachName"));

                mJobH.U_DetailSource = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_DetailSource"));
                mJobH.U_DetailDesctination = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_DetailDesctination"));

                mJobH.U_Ref1 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref1"));
                mJobH.U_Ref2 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref2"));
                mJobH.U_Ref3 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref3"));
                mJobH.U_Ref4 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref4"));
                mJobH.U_Ref5 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref5"));
                mJobH.U_Ref6 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref6"));
                mJobH.U_Ref7 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref7"));
                mJobH.U_Ref8 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref8"));
                mJobH.U_Ref9 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref9"));
                mJobH.U_Ref10 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref10"));
                mJobH.U_Ref11 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref11"));
                mJobH.U_Ref12 = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Ref12"));

                mJobH.U_Remark = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Remark"));

                mJobH.U_RDUEDATE = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_RDUEDATE"));
                mJobH.U_DDUEDATE = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_DDUEDATE"));

                mJobH.U_RDate = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_RDate"));
                mJobH.U_DDate = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_DDate"));

                mJobH.U_LoadID = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_LoadID"));

                mJobH.U_RPOI = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_RPOI"));
                mJobH.U_DPOI = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_DPOI"));
                mJobH.U_Commit_R = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Commit_R"));
                mJobH.U_Commit_S = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Commit_S"));

                mJobH.U_Amount = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Amount"));

                mJobH.U_ACK = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_ACK"));

                // The job type number is stored in U_Type and later turned into a display name by
                // getJobTypeName.
                mJobH.U_Type = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_JobTypeNo"));

                mJobH.U_SEQ = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_SEQ"));
                mJobH.U_Priority = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_Priority"));

                mJobH.U_MESSAGE = mCur_jobh.getString(mCur_jobh.getColumnIndex("U_MESSAGE"));

                // The urgent id and name come from columns spelled UNGENT_ID and UNGENT_NAME.
                mJobH.U_URGENT_ID = mCur_jobh.getString(mCur_jobh.getColumnIndex("UNGENT_ID"));
                mJobH.U_URGENT_NAME = mCur_jobh.getString(mCur_jobh.getColumnIndex("UNGENT_NAME"));
                Log.d("chk_seq","jobno : "+mJobH.getU_JOBID()+", " +
                        "prirority : "+mJobH.getU_Priority()+", " +
                        "seq : "+mJobH.getU_SEQ()+", " +
                        "rduedate : "+mJobH.getU_RDUEDATE()+", " +
                        "dduedate : "+mJobH.getU_DDUEDATE());
                // The id is added before the item is built, so if itemFromType throws, the id
                // stays in the list without a map entry and getItem returns null for that
                // position.
                try {
                    listJobh_new.add(mJobH.getU_JOBID());
                    loaded.put(mJobH.getU_JOBID(), itemFromType(mJobH));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (mCur_jobh.moveToNext());
        }

        // Cursor and helper are closed before the result is posted, so the UI step works only on
        // the in-memory collections.
        mCur_jobh.close();
        mDbHelper.close();


        // The swap and every view change run on the main thread, where the adapter also reads the
        // model.
        dragSortFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listJobh = listJobh_new;
                Map_DataJobh = loaded;
                try {
                    if (dragSortFragment != null ) {
                        // The UI work is done while holding the activity's monitor.
                        synchronized (dragSortFragment.getActivity()) {

                            Log.d("Sort","runonui");

                            Fragment_Language fragment_language = new Fragment_Language(dragSortFragment.getActivity());
                            // The no-data text comes from the localized fragment labels and is
                            // hidden again as soon as the list has at least one job.
                            if (getListJobh().size() == 0) {
                                dragSortFragment.text_nodata.setVisibility(View.VISIBLE);
                                dragSortFragment.text_nodata.setText(fragment_language.NoData);
                            } else {
                                dragSortFragment.text_nodata.setVisibility(View.GONE);
                            }

                            dragSortFragment.progress_loaddata.setVisibility(View.GONE);

                            if(dragSortFragment.getDragSortAdapter()!= null) {

                                // The adapter is pointed at this model before refreshing. If the
                                // adapter is not yet created, only the fields and the two
                                // visibility changes take effect.
                                dragSortFragment.getDragSortAdapter().setModel(DragSortModel.this);
                                dragSortFragment.getDragSortAdapter().notifyDataSetChanged();

                            }

                        }
                    }
                }catch (Exception es){
                    Log.d("Sort", es.getMessage());
                }
            }
        });


    }

    /**
     * Reads the "sort" preferences: key "Job" names the column and key "Sort" gives the direction,
     * which defaults to ASC. For example Job = "U_CDATE" and Sort = "DESC" give "U_CDATE DESC".
     */
    private void SortOrder() {

        try {
            SharedPreferences mSharedPreferences = dragSortFragment.getActivity().getSharedPreferences("sort", Context.MODE_PRIVATE);
            String sortBy = mSharedPreferences.getString("Job", "");
            String sort = mSharedPreferences.getString("Sort", "ASC");

            if (sortBy.equals("") || sortBy.isEmpty()) {
                // With no saved column, priority comes first, then sequence, status rank, due
                // date, creation date and id. The cast makes sequence "10" sort after "9" rather
                // than between "1" and "2".
                orderBy = "U_Priority DESC,  CAST(U_SEQ AS INTEGER) ASC, gstatus DESC, duedate ASC, U_CDATE ASC, U_JOBID ASC";


            } else {

                if (sortBy.equalsIgnoreCase("U_SEQUENCE")) {
                    // The U_SEQUENCE choice always sorts ascending, ignores the saved direction,
                    // and adds creation date and id as tie-breakers.
                    orderBy = "U_SEQUENCE ASC" + ", U_CDATE ASC, U_JOBID ASC";
                } else {
                    orderBy = sortBy + " " + sort;
                }
            }


        } catch (Exception e) {
            e.toString();
        }

        Log.d("Sort", selection + "  order by " + orderBy);

        Log.d("Sort", "*********");

    }


    /**
     * Builds one list card. It starts from black text, a white background, empty texts and all
     * flags false, then fills each part only when its display setting equals "Y". Detail lines are
     * HTML joined with <br />.
     */
    public DataItem itemFromType(JobH mJobH) throws Exception {

        int TextColor = context.getResources().getColor(R.color.black);
        String TextDueDate = "";
        int BackGroundColor = context.getResources().getColor(R.color.white);
        String TextDetail = "";
        boolean isAttach = false;
        boolean isHaveAmount = false;
        boolean isCommit = false;
        boolean isImportant = false;
        boolean isACK = false;
        boolean ismessage = false;

        String TextJobNo = "";

        TextDrawable icon = null;

        // A fresh settings object is made for every row, so a setting change is picked up on the
        // next load.
        SettingJobHModel mSettingJobModel = new SettingJobHModel(context);

        // The icon is fetched outside the try block below, so a failure here propagates to the
        // caller instead of leaving defaults.
        icon = mProvider.getRound(mJobH.getU_Status());

        // A failure at any step leaves the remaining card fields at their defaults
        try {

            if ((mSettingJobModel.getS_jobNO().equals("Y"))) {
                if (!mJobH.getU_JOBID().isEmpty()) {
                    TextJobNo += mJobH.getU_JOBID();
                }

            }

            if ((mSettingJobModel.getS_customer().equals("Y"))) {

                if (!mJobH.getU_BPNAME().isEmpty()) {

                    TextDetail += " " + settingJob_language.getU_Customer() + ": " + mJobH.getU_BPNAME() + "<br />";

                }
            }

            // Status B shows the pickup address and the receive due date. R, S, A, P and E show
            // the delivery address and the delivery due date. Any other status adds neither.
            if (mJobH.getU_Status().equals("B")) {

                if ((mSettingJobModel.getS_point().equals("Y"))) {
                    if (!mJobH.getU_AddSource().isEmpty()) {
                        TextDetail += settingJob_language.getU_PickupPoint() + ": " + mJobH.getU_AddSource() + "<br />";
                    }
                }


                if ((mSettingJobModel.getS_dueDate().equals("Y"))) {
                    // Both due dates must be non-empty even though only one of them is shown.
                    if (!mJobH.getU_RDUEDATE().isEmpty() && !mJobH.getU_DDUEDATE().isEmpty()) {

                        TextDueDate = mJobH.getU_RDUEDATE();
                    }
                }

            } else if (mJobH.getU_Status().equals("R")) {

                if ((mSettingJobModel.getS_point().equals("Y"))) {
                    if (!mJobH.getU_AddDesctination().isEmpty()) {
                        TextDetail += settingJob_language.getU_DeliveryPoint() + ": " + mJobH.getU_AddDesctination() + "<br />";
                    }
                }


                if ((mSettingJobModel.getS_dueDate().equals("Y"))) {
                    if (!mJobH.getU_RDUEDATE().isEmpty() && !mJobH.getU_DDUEDATE().isEmpty()) {

                        TextDueDate = mJobH.getU_DDUEDATE();
                    }
                }

            } else if (mJobH.getU_Status().equals("S") || mJobH.U_Status.equals("A")) {

                if ((mSettingJobModel.getS_point().equals("Y"))) {
                    if (!mJobH.getU_AddDesctination().isEmpty()) {
                        TextDetail += settingJob_language.getU_DeliveryPoint() + ": " + mJobH.getU_AddDesctination() + "<br />";
                    }
                }


                if ((mSettingJobModel.getS_dueDate().equals("Y"))) {
                    if (!mJobH.getU_RDUEDATE().isEmpty() && !mJobH.getU_DDUEDATE().isEmpty()) {

                        TextDueDate = mJobH.getU_DDUEDATE();

                    }
                }

            } else if (mJobH.getU_Status().equals("P") || mJobH.getU_Status().equals("E")) {


                if ((mSettingJobModel.getS_point().equals("Y"))) {
                    if (!mJobH.getU_AddDesctination().isEmpty()) {
                        TextDetail += settingJob_language.getU_DeliveryPoint() + ": " + mJobH.getU_AddDesctination() + "<br />";
                    }
                }


                if ((mSettingJobModel.getS_dueDate().equals("Y"))) {
                    if (!mJobH.getU_RDUEDATE().isEmpty() && !mJobH.getU_DDUEDATE().isEmpty()) {

                        TextDueDate = mJobH.getU_DDUEDATE();

                    }
                }

            }

            if (!TextDueDate.isEmpty()) {

                // The shown date is reformatted here, but the overdue check below still parses the
                // raw due-date fields, not this text.
                TextDueDate = new JobController(dragSortFragment.getActivity()).parseDateToddMMyyyy(TextDueDate);

                // Pickup jobs are checked against the receive due date, all others against the delivery due date
                if (mJobH.getU_Status().equals("B")) {

                    if (IsRecieveOverDate(mJobH.getU_RDUEDATE(), mJobH.getU_RDate())) {
                        TextColor = context.getResources().getColor(R.color.red_light);
                    }

                } else {

                    if (IsDeliveryOverDate(mJobH.getU_DDUEDATE(), mJobH.getU_DDate())) {
                        TextColor = context.getResources().getColor(R.color.red_light);
                    }

                }

            }

            // A failure while building the reference lines is contained here, so the flags that
            // follow are still computed.
            try {

                StringBuffer mStringBuffer = new StringBuffer();

                if ((mSettingJobModel.getS_ref1().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref1() + ": " + mJobH.U_Ref1 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref2().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref2() + ": " + mJobH.U_Ref2 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref3().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref3() + ": " + mJobH.U_Ref3 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref4().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref4() + ": " + mJobH.U_Ref4 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref5().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref5() + ": " + mJobH.U_Ref5 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref6().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref6() + ": " + mJobH.U_Ref6 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref7().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref7() + ": " + mJobH.U_Ref7 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref8().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref8() + ": " + mJobH.U_Ref8 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref9().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref9() + ": " + mJobH.U_Ref9 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref10().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref10() + ": " + mJobH.U_Ref10 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref11().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref11() + ": " + mJobH.U_Ref11 + "  <br />");
                }

                if ((mSettingJobModel.getS_ref12().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Ref12() + ": " + mJobH.U_Ref12 + "  <br />");
                }

                if ((mSettingJobModel.getS_remark().equals("Y"))) {
                    mStringBuffer.append(settingJob_language.getU_Remark() + " : " + mJobH.U_Remark + "  <br />");
                }

                // Reference and remark lines are added only if at least one of them is enabled,
                // and they go after the customer and address lines.
                if (mStringBuffer.length() != 0) {
                    TextDetail += mStringBuffer;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Only a priority of exactly "1" marks the job as important.
                isImportant = mJobH.getU_Priority().contentEquals("1");
            } catch (Exception e) {
                throw e;
            }

            try {
                // Either commit flag equal to N, in any case, sets isCommit.
                if (mJobH.getU_Commit_R().equalsIgnoreCase("N") || mJobH.getU_Commit_S().equalsIgnoreCase("N")) {
                    isCommit = true;
                } else {
                    isCommit = false;
                }
            } catch (Exception e) {
                throw e;
            }

            try {
                // An empty attachment name means no attachment; any other value sets the flag.
                if (mJobH.getU_AttachName().equals("") && mJobH.getU_AttachName().isEmpty()) {
                    isAttach = false;
                } else {
                    isAttach = true;
                }
            } catch (Exception e) {
                throw e;
            }

            try {
                isHaveAmount = false;
                // The amount is parsed as a float: "15.5" sets the flag, while "0.00", a negative
                // value or text that cannot be parsed leaves it false. Parse failures are handled
                // here, so the remaining flags are still computed.
                if (Float.parseFloat(mJobH.getU_Amount()) > 0) {
                    isHaveAmount = true;
                } else {
                    isHaveAmount = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isHaveAmount = false;
            }

            try {

                isACK = mJobH.getU_ACK().equalsIgnoreCase("Y");

                if (isACK) {
                    // Acknowledged jobs get the highlighted background colour instead of white.
                    BackGroundColor = context.getResources().getColor(R.color.select_navdraw);
                }

            } catch (Exception e) {
                throw e;
            }


        } catch (Exception e) {
            // Exceptions rethrown by the flag blocks above land here, so flags already set keep
            // their values and the rest stay at their defaults.
            e.printStackTrace();
        }
        // Boolean.parseBoolean gives true only for "true" in any case; null or any other text
        // gives false.
        ismessage =  Boolean.parseBoolean(mJobH.getU_MESSAGE());

        String cus_name = mJobH.getU_BPNAME();

        // The card carries the sequence, the status and the source JobH together with the derived
        // texts, colours and flags.
        return new DataItem(mJobH.getU_SEQ(),mJobH.getU_Status(), mJobH, TextJobNo, getJobTypeName(mJobH.U_Type), TextDueDate, TextDetail, icon, isAttach, isHaveAmount, isCommit, isImportant, cus_name, TextColor, BackGroundColor, ismessage, mJobH.getU_URGENT_ID(), mJobH.getU_URGENT_NAME(),mJobH.booking);

    }

    /**
     * Get Job Type Name
     *
     * @param JobType Job Type Code
     */
    public String getJobTypeName(String JobType) {

        // Returns an empty string when the lookup throws, finds no row or finds a null name. The
        // type number goes into the where clause unquoted, so "3" becomes U_JobtypeNumber= 3.
        String JobName = "";

        try {

            String where;
            Cursor cursor = null;

            where = "U_JobtypeNumber" + "= " + JobType;

            ContentResolver cr = context.getContentResolver();
            cursor = cr.query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI,
                    null, where, null, null);
            // On an empty result moveToFirst fails and the following getString throws, which the
            // catch turns into the empty default.
            cursor.moveToFirst();

            String jType= cursor.getString(cursor.getColumnIndex("U_Jobtype"));

            if (jType != null)
                JobName = jType;

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return JobName;
    }

    /**
     * Both times are parsed as yyyy-MM-dd HH:mm:ss. When the actual receive time is null or empty,
     * the synced current time from DateTime is used instead. Only a strictly later time counts as
     * overdue, so equal times return false, and a parse failure also returns false.
     */
    public boolean IsRecieveOverDate(String DDUEDATE, String UDate){

        MainApplication mAppCon = (MainApplication) context.getApplicationContext();

        Date UDateTime ;
        Date DDUEDATETIME ;

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {

            UDateTime = mSimpleDateFormat.parse(UDate == null || UDate.isEmpty() ? DateTime.getInstance().gettimesync() : UDate );

            DDUEDATETIME = mSimpleDateFormat.parse(DDUEDATE);

            if(UDateTime.compareTo(DDUEDATETIME) >  0){
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Same comparison as the receive check, applied to the delivery due date and the actual
     * delivery time.
     */
    public boolean IsDeliveryOverDate(String DDUEDATE, String UDate){

        MainApplication mAppCon = (MainApplication) context.getApplicationContext();

        Date UDateTime ;
        Date DDUEDATETIME ;

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {

            UDateTime = mSimpleDateFormat.parse(UDate == null || UDate.isEmpty() ? DateTime.getInstance().gettimesync() : UDate);

            DDUEDATETIME = mSimpleDateFormat.parse(DDUEDATE);

            if(UDateTime.compareTo(DDUEDATETIME) >  0){
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public ArrayList<String> getListJobh() {
        return listJobh;
    }

    /**
     * Counts list positions, so duplicate ids count once per occurrence.
     */
    public int getCount() {
        return getListJobh().size();
    }

    /**
     * Returns null when the id at that position has no map entry. An index outside the list
     * throws.
     */
    public DataItem getItem(int position) {
        return Map_DataJobh.get(getListJobh().get(position));
    }
}
