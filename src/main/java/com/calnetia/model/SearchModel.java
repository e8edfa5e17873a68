/*
 * Runs a text search over locally stored job headers and turns each matching row into a display
 * item for the search screen's list. The constructor builds a SQL WHERE clause from the search
 * text and starts LoadJobhData. LoadJobhData queries the job content provider on a background
 * thread, converts each row through itemFromType, and then posts to the UI thread to hand a new
 * SearchAdapter to the fragment's list view. itemFromType uses per-field visibility settings and
 * localized labels to build each item's title, HTML-style detail text, colors and flags, with help
 * from getJobTypeName, the two overdue checks and SpritDate. The adapter then reads the collected
 * list through getCount and getItem, and AcknowledgePosition holds the cursor index of the last
 * acknowledged job.
 */
package com.calnetia.model;

import android.database.Cursor;
import android.view.View;

import com.amulyakhare.textdrawable.TextDrawable;
import com.calnetia.R;
import com.calnetia.adapter.SearchAdapter;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.fragment.SearchFragment;
import com.calnetia.language.Fragment_Language;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.skyfrog.SearchActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One instance serves one search: the selection is fixed at construction and the result list lives
 * as long as the model.
 */
public class SearchModel {

    private Fragment_Language fragment_language;
    
    /**
     * Builds the round status badge that itemFromType attaches to each item, keyed by the job's
     * status code.
     */
    private DrawableProvider mProvider;
    private SearchFragment searchFragement;
    private SearchActivity searchActivity;
    /**
     * Result list filled by the loader thread and read by the adapter through getCount and
     * getItem. It is never cleared, so a second LoadJobhData call updates entries whose job IDs
     * match in place and appends the rest.
     */
    private ArrayList<DataItem> mDataSource;
    /**
     * SQL WHERE clause built once in the constructor and read by the loader thread for the job
     * header query.
     */
    private String selection;
    /**
     * Sentinel for AcknowledgePosition meaning no acknowledged job was found in the results.
     */
    public static final int NO_NAVIGATION = -1;

    public int getAcknowledgePosition() {
        return AcknowledgePosition;
    }

    public void setAcknowledgePosition(int acknowledgePosition) {
        this.AcknowledgePosition = acknowledgePosition;
    }

    /**
     * Cursor row index of the last row whose U_ACK is Y, or NO_NAVIGATION. It counts cursor rows,
     * so it equals a list position only when no job ID repeats in the results.
     */
    private int AcknowledgePosition = NO_NAVIGATION;

    /**
     * Builds the search clause and starts loading at once, so the fragment must already have its
     * activity, list view, progress bar and no-data text in place. An exception inside the try is
     * printed and no load starts.
     */
    public SearchModel(SearchFragment fragement, String selection) {
        this.searchFragement = fragement;
        this.searchActivity = fragement.getSearchActivity();
        fragment_language = new Fragment_Language(fragement.getActivity());
        mProvider = new DrawableProvider(searchActivity);
        mDataSource = new ArrayList<DataItem>();

         try {
             // Quotes are doubled so the search text stays inside the SQL string literal
             String search = selection.replace("'", "''");
            // Matches the text anywhere in any of seven columns: for search text abc each column
            // gets LIKE '%abc%'. The conditions are joined with OR inside parentheses so that a
            // later AND applies to the whole group.
            this.selection = "(U_JOBID LIKE '%" + search + "%' OR U_AddDesctination LIKE '%" + search + "%' OR U_AddSource LIKE '%" + search + "%' OR U_DetailDesctination LIKE '%" + search + "%' OR U_DetailSource LIKE '%" + search + "%' OR U_LoadID LIKE '%" + search + "%' OR U_BPNAME LIKE '%" + search + "%')";
                // When the login's empty-toner setting is on and the text contains _r or _R,
                // results are narrowed to job type 999.
                if (EnabledEmptyToner() && (search.contains("_r") || search.contains("_R"))){
                    this.selection += " AND U_JobTypeNo = 999" ;
               }
                 LoadJobhData();
         } catch (Exception e) {
             e.printStackTrace();
         }
    }

    /**
     * Reads the empty-toner flag from a new LoginModel on each call.
     */
    private boolean EnabledEmptyToner() {
        LoginModel loginModel = new LoginModel(searchFragement.getContext());
        return loginModel.getEmptyToner();
    }

    /**
     * Returns immediately. The query and conversion run on a new thread, and the UI is updated
     * only after every row has been converted.
     */
    public void LoadJobhData(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Counts cursor rows, including rows that replace an existing entry, and
                    // supplies the value stored in AcknowledgePosition.
                    int SequenceCount = 0;
                    Cursor c = searchActivity.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, null, null);
                    // The do-while reads the current row before moving on, so it must only run
                    // when the cursor has at least one row.
                    if (c.getCount() > 0) {
                        // Display List of JobH with sequence
                        c.moveToFirst();
                        do {
                            JobH row = new JobH();
                            row.U_JOBID = c.getString(c.getColumnIndex("U_JOBID"));
                            row.U_BPNAME = c.getString(c.getColumnIndex("U_BPNAME"));
                            row.U_Status = c.getString(c.getColumnIndex("U_Status"));
                            row.U_AddSource = c.getString(c.getColumnIndex("U_AddSource"));
                            row.U_AddDesctination = c.getString(c.getColumnIndex("U_AddDesctination"));
                            row.U_AttachName = c.getString(c.getColumnIndex("U_AttachName"));
                            row.U_DetailSource = c.getString(c.getColumnIndex("U_DetailSource"));
                            row.U_DetailDesctination = c.getString(c.getColumnIndex("U_DetailDesctination"));
                            row.U_Ref1 = c.getString(c.getColumnIndex("U_Ref1"));
                            row.U_Ref2 = c.getString(c.getColumnIndex("U_Ref2"));
                            row.U_Ref3 = c.getString(c.getColumnIndex("U_Ref3"));
                            row.U_Ref4 = c.getString(c.getColumnIndex("U_Ref4"));
                            row.U_Ref5 = c.getString(c.getColumnIndex("U_Ref5"));
                            row.U_Ref6 = c.getString(c.getColumnIndex("U_Ref6"));
                            row.U_Ref7 = c.getString(c.getColumnIndex("U_Ref7"));
                            row.U_Ref8 = c.getString(c.getColumnIndex("U_Ref8"));
                            row.U_Ref9 = c.getString(c.getColumnIndex("U_Ref9"));
                            row.U_Ref10 = c.getString(c.getColumnIndex("U_Ref10"));
                            row.U_Ref11 = c.getString(c.getColumnIndex("U_Ref11"));
                            row.U_Ref12 = c.getString(c.getColumnIndex("U_Ref12"));
                            row.U_Remark = c.getString(c.getColumnIndex("U_Remark"));
                            row.U_RDUEDATE = c.getString(c.getColumnIndex("U_RDUEDATE"));
                            row.U_DDUEDATE = c.getString(c.getColumnIndex("U_DDUEDATE"));
                            row.U_RDate = c.getString(c.getColumnIndex("U_RDate"));
                            row.U_DDate = c.getString(c.getColumnIndex("U_DDate"));
                            row.U_LoadID = c.getString(c.getColumnIndex("U_LoadID"));
                            row.U_RPOI = c.getString(c.getColumnIndex("U_RPOI"));
                            row.U_DPOI = c.getString(c.getColumnIndex("U_DPOI"));
                            row.U_Priority = c.getString(c.getColumnIndex("U_Priority"));
                            row.U_Commit_R = c.getString(c.getColumnIndex("U_Commit_R"));
                            row.U_Commit_S = c.getString(c.getColumnIndex("U_Commit_S"));
                            row.U_Amount = c.getString(c.getColumnIndex("U_Amount"));
                            row.U_ACK = c.getString(c.getColumnIndex("U_ACK"));
                            row.U_Type = c.getString(c.getColumnIndex("U_JobTypeNo"));
                            row.U_MESSAGE = c.getString(c.getColumnIndex("U_MESSAGE"));
                            row.U_SEQ = c.getString(c.getColumnIndex("U_SEQ"));
                            row.U_URGENT_ID = c.getString(c.getColumnIndex("UNGENT_ID"));
                            row.U_URGENT_NAME = c.getString(c.getColumnIndex("UNGENT_NAME"));
                            // Only the exact value Y marks a schedule; any other value, including
                            // lowercase y, gives false.
                            row.isHasSchedule = c.getString(c.getColumnIndex("IsHasSchedule")).equals("Y");
                            boolean contains = false;
                            try {
                                // Replaces any existing item that has the same job ID, so a
                                // repeated ID keeps its first position but takes the newest row's
                                // data.
                                for (int j = 0; j < mDataSource.size(); j++) {
                                    if (mDataSource.get(j).getJobH().getU_JOBID().equals(row.getU_JOBID())) {
                                        mDataSource.set(j, itemFromType(row));
                                        contains = true;
                                    }
                                }
                                if (!contains) {
                                    mDataSource.add(itemFromType(row));
                                }
                                // When several rows are acknowledged, the last one wins.
                                if (row.getU_ACK().equalsIgnoreCase("Y")) {
                                    AcknowledgePosition = SequenceCount;
                                }
                            } catch (Exception e) {
                                // A failure for one row is printed and the loop continues with the
                                // next row; SequenceCount still advances.
                                e.printStackTrace();
                            }
                            SequenceCount++;
                        } while (c.moveToNext());
                    }
                    c.close();

                    // Views may only be touched on the UI thread, so the adapter swap is posted
                    // there after the whole list is built.
                    searchFragement.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (searchFragement != null) {
                                    synchronized (searchFragement.getActivity()) {
                                        try {
                                            if (searchFragement != null) {
                                                // An empty result shows the localized no-data text;
                                                // otherwise that text is hidden. The progress bar is
                                                // hidden in both cases.
                                                if (mDataSource.size() == 0) {
                                                    searchFragement.text_nodata.setVisibility(View.VISIBLE);
                                                    searchFragement.text_nodata.setText(fragment_language.NoData);
                                                } else {
                                                    searchFragement.text_nodata.setVisibility(View.GONE);
                                                }
                                                searchFragement.progress_loaddata.setVisibility(View.GONE);
                                                // A new adapter is created on each load and reads
                                                // this model's list.
                                                searchFragement.setSearchAdapter(new SearchAdapter(SearchModel.this, searchActivity));
                                                searchFragement.getmListView().setAdapter(searchFragement.getSearchAdapter());
                                            }
                                        } catch (Exception e) {
                                            e.toString();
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
        };
        new Thread(runnable).start();
    }

    /**
     * Turns one job row into a DataItem. Title, detail text, colors and flags start at defaults
     * (black text, white background, all flags false). They are then filled according to the job
     * settings, which enable each field with the value Y.
     */
    public DataItem itemFromType(JobH row) throws Exception {
        String title_job = "";
        StringBuilder properties = new StringBuilder("");
        int AcColor = searchActivity.getResources().getColor(R.color.black);
        int AckBGcolor = searchActivity.getResources().getColor(R.color.white);
        boolean HasAttachement = false;
        boolean coin = false;
        boolean lock = false;
        boolean isJOBPrority = false;
        TextDrawable mDrawableBuilder = mProvider.getRound(row.getU_Status());
        SettingJobHModel settingJobHModel = new SettingJobHModel(searchActivity);
        SettingJob_Language settingJob_language = new SettingJob_Language(searchActivity);
        String check_due_date = "";
        // On failure the values gathered so far are kept and the rest stay at their defaults
        try {
            String status = row.getU_Status();

            if (settingJobHModel.getS_jobNO().equals("Y")) {
                if (!row.getU_JOBID().isEmpty()) {
                    title_job = row.getU_JOBID();
                }
            }
            if (settingJobHModel.getS_customer().equals("Y")) {
                if (!row.getU_BPNAME().isEmpty()) {
                    properties.append(" " + settingJob_language.getU_Customer() + ": " + row.getU_BPNAME() + "<br />");
                }
            }
            // Status B uses the pickup side: the source address, and the receive due date compared
            // with the receive date. Statuses R, S, A, P and E use the delivery side instead. Any
            // other status shows no point and no due date.
            if (status.equals("B")) {
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!row.getU_AddSource().isEmpty()) {
                        properties.append(settingJob_language.getU_PickupPoint() + ": " + row.getU_AddSource());
                    }
                }
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    // A due date is shown only when both the receive and delivery due dates are
                    // present, even though each branch uses just one of them.
                    if (!row.getU_RDUEDATE().isEmpty() && !row.getU_DDUEDATE().isEmpty()) {
                        check_due_date = SpritDate(row.getU_RDUEDATE());
                        // An overdue job switches the text color to red_light.
                        if (IsRecieveOverDate(row.getU_RDUEDATE(), row.getU_RDate())) {
                            AcColor = searchActivity.getResources().getColor(R.color.red_light);
                        }
                    }
                }
            } else if (status.equals("R")) {
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!row.getU_AddDesctination().isEmpty()) {
                        properties.append(settingJob_language.getU_DeliveryPoint() + ": " + row.getU_AddDesctination());
                    }
                }
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    if (!row.getU_RDUEDATE().isEmpty() && !row.getU_DDUEDATE().isEmpty()) {
                        check_due_date = SpritDate(row.getU_DDUEDATE());
                        if (IsDeliveryOverDate(row.getU_DDUEDATE(), row.getU_DDate())) {
                            AcColor = searchActivity.getResources().getColor(R.color.red_light);
                        }
                    }
                }
            } else if (status.equals("S") || row.U_Status.equals("A")) {
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!row.getU_AddDesctination().isEmpty()) {
                        properties.append(settingJob_language.getU_DeliveryPoint() + ": " + row.getU_AddDesctination());
                    }
                }
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    if (!row.getU_RDUEDATE().isEmpty() && !row.getU_DDUEDATE().isEmpty()) {
                        check_due_date = SpritDate(row.getU_DDUEDATE());
                        if (IsDeliveryOverDate(row.getU_DDUEDATE(), row.getU_DDate())) {
                            AcColor = searchActivity.getResources().getColor(R.color.red_light);
                        }
                    }
                }
            } else if (row.getU_Status().equals("P") || row.getU_Status().equals("E")) {
                if (settingJobHModel.getS_point().equals("Y")) {
                    if (!row.getU_AddDesctination().isEmpty()) {
                        properties.append(settingJob_language.getU_DeliveryPoint() + ": " + row.getU_AddDesctination());
                    }
                }
                if (settingJobHModel.getS_dueDate().equals("Y")) {
                    if (!row.getU_RDUEDATE().isEmpty() && !row.getU_DDUEDATE().isEmpty()) {
                        check_due_date = SpritDate(row.getU_DDUEDATE());
                        if (IsDeliveryOverDate(row.getU_DDUEDATE(), row.getU_DDate())) {
                            AcColor = searchActivity.getResources().getColor(R.color.red_light);
                        }
                    }
                }
            }

            // Reference and remark lines are collected separately and added after a newline only
            // when at least one of them is enabled. A failure here drops only these lines.
            try {
                StringBuffer propertiesBuffer = new StringBuffer();
                if (settingJobHModel.getS_ref1().equals("Y")) {
                    propertiesBuffer.append(new StringBuilder().append(settingJob_language.getU_Ref1()).append(": ").append(row.U_Ref1).append("  <br />").toString());
                }
                if (settingJobHModel.getS_ref2().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref2() + ": " + row.U_Ref2 + "  <br />");
                }
                if (settingJobHModel.getS_ref3().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref3() + ": " + row.U_Ref3 + "  <br />");
                }
                if (settingJobHModel.getS_ref4().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref4() + ": " + row.U_Ref4 + "  <br />");
                }
                if (settingJobHModel.getS_ref5().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref5() + ": " + row.U_Ref5 + "  <br />");
                }
                if (settingJobHModel.getS_ref6().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref6() + ": " + row.U_Ref6 + "  <br />");
                }
                if (settingJobHModel.getS_ref7().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref7() + ": " + row.U_Ref7 + "  <br />");
                }
                if (settingJobHModel.getS_ref8().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref8() + ": " + row.U_Ref8 + "  <br />");
                }
                if (settingJobHModel.getS_ref9().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref9() + ": " + row.U_Ref9 + ">  <br />");
                }
                if (settingJobHModel.getS_ref10().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref10() + ": " + row.U_Ref10 + "  <br />");
                }
                if (settingJobHModel.getS_ref11().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref11() + ": " + row.U_Ref11 + " <br />");
                }
                if (settingJobHModel.getS_ref12().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Ref12() + ": " + row.U_Ref12 + "  <br />");
                }
                if (settingJobHModel.getS_remark().equals("Y")) {
                    propertiesBuffer.append(settingJob_language.getU_Remark() + " : " + row.U_Remark + "  <br />");
                }
                if (propertiesBuffer.length() != 0) {
                    properties.append("\n " + propertiesBuffer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // contentEquals compares case-sensitively, so only an uppercase H sets the priority
            // flag.
            if (row.getU_Priority().contentEquals("H")) {
                isJOBPrority = true;
            }
            // Either commit flag equal to N, in any case, locks the job.
            if (row.getU_Commit_R().equalsIgnoreCase("N") || row.getU_Commit_S().equalsIgnoreCase("N")) {
                lock = true;
            }
            // Any non-empty attachment name marks the job as having an attachment.
            if (row.getU_AttachName().equals("") && row.getU_AttachName().isEmpty()) {
                HasAttachement = false;
            } else {
                HasAttachement = true;
            }
            try {
                // An amount that parses to a positive number sets the coin flag. Zero, negative
                // values and text that cannot be parsed leave it false.
                if (Float.parseFloat(row.getU_Amount()) > 0) {
                    coin = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                coin = false;
            }


            // Acknowledged jobs get the select_navdraw background.
            if (row.getU_ACK().equalsIgnoreCase("Y")) {
                AckBGcolor = searchActivity.getResources().getColor(R.color.select_navdraw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Boolean.parseBoolean returns true only for the text true in any case; null or any other
        // text gives false.
        boolean isMessage = Boolean.parseBoolean(row.getU_MESSAGE());

        String Customer = row.getU_BPNAME();

        // The job type name comes from a separate provider query for each row.
        return new DataItem(row.getU_SEQ(), row.getU_Status(), row, title_job, getJobTypeName(row.U_Type), check_due_date, properties.toString(), mDrawableBuilder, HasAttachement, coin, lock, isJOBPrority, Customer, AcColor, AckBGcolor, isMessage, row.getU_URGENT_ID(), row.getU_URGENT_NAME(), row.booking);

    }


    /**
     * Looks up the display name for a job type number and takes the first matching row. A null
     * column value or a caught exception returns an empty string.
     */
    public String getJobTypeName(String JobTypeNumber) {
        Cursor C = null;
        String JobTypeName = "";
        try {
            // The number is inserted without quotes, so for type 3 the clause is U_JobtypeNumber=
            // 3.
            String SelectionJobType = "U_JobtypeNumber= " + JobTypeNumber;
            C = searchActivity.getContentResolver().query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null, SelectionJobType, null, null);
            C.moveToFirst();
            JobTypeName = C.getString(C.getColumnIndex("U_Jobtype"));
            if (JobTypeName == null) {
                JobTypeName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        C.close();
        return JobTypeName;
    }

    /**
     * Returns true when the receive time is strictly later than the due time; equal times are not
     * overdue. With no receive time, the synced current time from DateTime is used, so a pending
     * job becomes overdue once that clock passes the due time. Both strings must match yyyy-MM-dd
     * HH:mm:ss; only ParseException is caught here, and it gives false.
     */
    private boolean IsRecieveOverDate(String ddudate, String rdate) {
        MainApplication mainApplication = (MainApplication) searchActivity.getApplicationContext();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (rdate == null) {
                rdate = "";
            }
            Date CurrDate = rdate.isEmpty() ? sdf.parse(DateTime.getInstance().gettimesync()) : sdf.parse(rdate);
            Date dueDate = sdf.parse(ddudate);
            if (CurrDate.compareTo(dueDate) > 0) {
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
     * Applies the same rule as IsRecieveOverDate to the delivery due time and the delivery time.
     */
    private boolean IsDeliveryOverDate(String ddudate, String ddate) {
        MainApplication mainApplication = (MainApplication) searchActivity.getApplicationContext();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (ddate == null) {
                ddate = "";
            }
            Date CurrDate = ddate.isEmpty() ? sdf.parse(DateTime.getInstance().gettimesync()) : sdf.parse(ddate);
            Date dueDate = sdf.parse(ddudate);
            if (CurrDate.compareTo(dueDate) > 0) {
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
     * Reformats yyyy-MM-dd HH:mm:ss into dd/MM/yyyy HH:mm for display. The input must contain a
     * space and three dash-separated date parts; otherwise the exception reaches the caller.
     */
    private String SpritDate(String date) {
        String[] SpilitDateTime = date.split(" ");
        String[] SpilitDate = SpilitDateTime[0].split("-");
        // Parsing the year as an integer drops leading zeros, and the substring keeps at most the
        // last four digits, so 12345 becomes 2345.
        String Year = String.valueOf(Integer.parseInt(SpilitDate[0]));
        Year = Year.substring(Math.max(Year.length() - 4, 0));
        String Time = SpilitDateTime[1];
        // Drops the last three characters, so 08:30:45 becomes 08:30.
        Time = Time.substring(0, Time.length() - 3);
        return SpilitDate[2] + "/" + SpilitDate[1] + "/" + Year + " " + Time;
    }

    /**
     * Returns the list field itself, so changes made through it reach the adapter.
     */
    public ArrayList<DataItem> getmDataSource() { return mDataSource; }

    public int getCount() { return mDataSource.size(); }

    /**
     * Positions follow the order in which each job ID first appeared in the cursor.
     */
    public DataItem getItem(int position) { return mDataSource.get(position); }
}
