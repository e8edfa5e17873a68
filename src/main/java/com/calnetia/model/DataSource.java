/*
 * Loads job rows from the local SQLite job table, turns each into a display item and hands the
 * result to the job list fragment's adapter. setPosicao starts a background thread that runs
 * LoadJobhData, which picks a base SELECT and a Flagstatus value from the tab position. SortOrder
 * then builds orderBy from the "sort" preferences and may append job-type conditions to selection.
 * Each row becomes a JobH and is converted by itemFromType into a DataItem, stored in Map_DataJobh
 * under its job ID, while the IDs are collected in query order into listJobh. The UI update is
 * posted with runOnUiThread, where the adapter is created on the first load or rebound to this
 * instance and notified; getCount and getItem read through listJobh into the map.
 */
package com.calnetia.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.amulyakhare.textdrawable.TextDrawable;
import com.calnetia.R;
import com.calnetia.adapter.ListviewJobhAdapter;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.fragment.ListviewJobhFragment;
import com.calnetia.language.Fragment_Language;
import com.calnetia.language.SettingJob_Language;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * Holds both the pieces of the SQL query and the loaded results for one job list. The list-loading
 * path (setPosicao, getCount, itemFromType) needs the fragment constructor, because only it sets
 * the fragment, drawable provider, lists and language helpers.
 */
public class DataSource {
    private Context context;
    private ListviewJobhFragment listviewJobhFragment;
    /**
     * Supplies the round status badge drawable that itemFromType attaches to each item.
     */
    private DrawableProvider mProvider;

    /**
     * Job ID to display item. Entries are only added or overwritten by put, never removed in this
     * class, so a later load on the same instance adds to what an earlier one stored, and a
     * repeated job ID keeps the last row's item.
     */
    public HashMap<String, DataItem>    Map_DataJobh= new HashMap<String, DataItem>();
    /**
     * Job IDs in display order; replaced as a whole list at the end of each load.
     */
    private ArrayList<String>           listJobh;
    /**
     * Starts at NO_NAVIGATION (-1); after a load holds the list index of the last row whose U_ACK
     * is "Y", so the list can scroll to it.
     */
    private int             AcknowledgePosition     = NO_NAVIGATION;
    private int             posicao;

    public static final int NO_NAVIGATION       = -1;

    /**
     * Device position read once in the fragment constructor and spliced as text into the distance
     * ORDER BY expressions; stays "0.00" with the context-only constructor.
     */
    String Lat="0.00",Lng="0.00";
    /**
     * Set to 0, 1 or 2 by LoadJobhData and used by SortOrder to pick the default ordering; the
     * default case in LoadJobhData leaves the previous value in place.
     */
    int Flagstatus = 0;
    /**
     * Set true when LoadJobhData falls through to its default branch.
     */
    boolean        chkall          = false;

    private ArrayList<String>           checkStatus;
    private Fragment_Language   fragment_language;
    private SettingJob_Language settingJob_language;

    /**
     * selection holds raw SQL up to and including the WHERE clause: LoadJobhData sets it,
     * SortOrder may append " AND ..." filters, and LoadJobhData finally adds the ORDER BY. having
     * and groupBy are only reached through their accessors.
     */
    private String  selection,
            selection2,
            orderBy,
            having,
            groupBy;

    /**
     * Overwritten with each row's U_Status, so after a load it holds the status of the last row
     * read.
     */
    String jobStatusSwipe = "";

    /**
     * Both flags are reloaded from the "sort" preferences on every SortOrder call; checkMap
     * switches ordering to distance from the device, CheckSequence to sequence order only.
     */
    private boolean  checkMap=false;
    private boolean  CheckSequence=false;
    /**
     * Context-only constructor: leaves the fragment, lists and helpers null, which is enough for
     * the overdue checks and getJobTypeName.
     */
    public DataSource(Context context){
        this.context = context;
    }

    /**
     * Captures the tracking position once here, so distance sorting uses the position at
     * construction time rather than at load time.
     */
    public DataSource(ListviewJobhFragment listviewJobhFragment, int position){
        this.context                = listviewJobhFragment.getActivity();
        this.listviewJobhFragment   = listviewJobhFragment;
        this.mProvider              = new DrawableProvider(context);
        this.listJobh               = new ArrayList<String>();
        this.checkStatus            = new ArrayList<String>();
        this.posicao                = position;
        this.fragment_language      = new Fragment_Language(listviewJobhFragment.getActivity());
        this.settingJob_language    = new SettingJob_Language(context);

        CTranModel tran = new CTranModel(context);
        TrackingModel track =tran.getTrackingModel();
        // Concatenating with "" turns the numeric tracking values into the text used in the SQL
        // expressions.
        this.Lat=track.getU_lat()+"";
        this.Lng=track.getU_lng()+"";
        Log.d("Adapter_dssd","wwwwwww");
    }

    /**
     * Runs LoadJobhData on a new thread so the database read stays off the UI thread; any
     * exception is swallowed. Each call starts its own thread, and each writes this instance's
     * selection, orderBy, Flagstatus and map.
     */
    public void setPosicao(final int position){
        Thread initThread = new Thread(new Runnable() {
            public void run()
            {
                try {
                    LoadJobhData(position);

                } catch (Exception E) {
                    E.toString();
                }
            }
        });  initThread.start();
    }
    /**
     * Must run after LoadJobhData has set selection and Flagstatus, because it reads Flagstatus
     * and appends filters to selection. Reads the sort key ("Job"), direction ("Sort", default
     * "ASC") and the map and sequence flags from the private "sort" preferences, then sets
     * orderBy.
     */
    private void SortOrder(){
        try {

            SharedPreferences preferences = listviewJobhFragment.getActivity().getSharedPreferences("sort", Context.MODE_PRIVATE);
            String sortJob = preferences.getString("Job", "");
            String valSort = preferences.getString("Sort", "ASC");
            int chkStatus = preferences.getInt("statusSort", 5);
            checkMap=preferences.getBoolean("CheckMap", false);
            CheckSequence=preferences.getBoolean("CheckSequence", false);

            Log.e("sortJob", sortJob+": "+valSort);
            Log.e("sortJob", Flagstatus + "");
            Log.e("SEQUENCE", CheckSequence + ": Seq");
            Log.e("SEQUENCE", checkMap + ": map");

            // An explicit sort key takes priority over the Flagstatus defaults; U_SEQUENCE always
            // sorts ascending and ignores the stored direction.
            if (!sortJob.equals("") && !sortJob.isEmpty()) {
                if (sortJob.equalsIgnoreCase("U_SEQUENCE")) {
                    orderBy = "U_SEQUENCE ASC, U_CDATE ASC, U_JOBID ASC";
                }
                else if(sortJob.equalsIgnoreCase("U_RDUEDATE")){
                    orderBy = "U_RDUEDATE " + valSort;
                }
                else if(sortJob.equalsIgnoreCase("U_DDUEDATE")){
                    orderBy = "U_DDUEDATE " + valSort;
                }
                else{
                    // Orders by squared planar distance from the job's source coordinates to the
                    // device; no square root is needed because it keeps the order. Example: device
                    // latitude 13.0 and longitude 100.0, source 13.3 and 100.4 gives 0.09 + 0.16 =
                    // 0.25.
                    if (checkMap) {
                        orderBy = "((U_LatSource-" + Lat + ")*(U_LatSource-" + Lat + ")) + " +
                                "((U_LngSource - " + Lng + ")*(U_LngSource - " + Lng + ")) " + valSort;
                        Log.e("sortJob4", orderBy);
                    } else {
                        // Any other key is used verbatim as a column name followed by the
                        // direction.
                        orderBy = sortJob + " " + valSort;
                        Log.e("sortJob5", orderBy);
                    }

                }
            } else {
                // With no explicit key, Flagstatus picks the default: 0 is used for the
                // mixed-status queries, 1 for the "B" query, 2 for the "R" query.
                if (Flagstatus == 0) {
                    if (checkMap) {
                        // Flag 0 and flag 2 measure distance to the destination coordinates, flag
                        // 1 to the source coordinates.
                        orderBy = "((U_LatDesctination-" + Lat + ")*(U_LatDesctination-" + Lat + ")) + " +
                                "((U_LngDesctination -" + Lng + ")*(U_LngDesctination - " + Lng + ")) " + valSort;
                        Log.e("sortJob0", orderBy);
                    } else {
                        // References the computed columns gstatus and duedate, which only the
                        // queries that set Flagstatus to 0 (and the default query) define; the
                        // plain "select *" queries set 1 or 2, whose orderings avoid them. CAST
                        // makes U_SEQ sort numerically, so "10" comes after "9".
                        orderBy = "U_Priority DESC,  CAST(U_SEQ AS INTEGER) ASC," +
                                " gstatus DESC, duedate ASC, U_CDATE ASC, U_JOBID ASC";
                        Log.e("sortJob0", orderBy);

                    }
                } else if (Flagstatus == 1) {
                    if (checkMap) {
                        orderBy = "((U_LatSource-" + Lat + ")*(U_LatSource-" + Lat + ")) + " +
                                "((U_LngSource -" + Lng + ")*(U_LngSource - " + Lng + ")) " + valSort;
                        Log.e("B==","B");
                    } else {
                        // With CheckSequence on, priority and due dates are ignored and rows
                        // follow U_SEQ alone.
                        if(CheckSequence){
                            orderBy =" CAST(U_SEQ AS INTEGER) ASC" ;
                            Log.e("orderBy_seq", orderBy);
                        }
                        else {
                            orderBy = "U_Priority DESC,  CAST(U_SEQ AS INTEGER) ASC, U_RDUEDATE ASC, U_CDATE ASC,U_JOBID ASC";
                            Log.e("sortJob1", orderBy);
                        }
                    }
                } else if (Flagstatus == 2) {
                    if (checkMap) {
                        orderBy = "((U_LatDesctination-" + Lat + ")*(U_LatDesctination-" + Lat + ")) + " +
                                "((U_LngDesctination -" + Lng + ")*(U_LngDesctination - " + Lng + ")) " + valSort;
                    } else {
                        if(CheckSequence){
                            orderBy =" CAST(U_SEQ AS INTEGER) ASC" ;
                            Log.e("orderBy_seq", orderBy);
                        }
                        else {
                            orderBy = "U_Priority DESC," +
                                    "  CAST(U_SEQ AS INTEGER) ASC, " +
                                    "U_DDUEDATE ASC, U_CDATE ASC,U_JOBID ASC";
                        }
                    }
                    Log.e("sortJob2", orderBy);
                }
            }

            // Job-type filtering comes from the default preferences set "FilterJobType"; when that
            // set was never saved, no filter is added.
            SharedPreferences sharedPrefJobType = PreferenceManager.getDefaultSharedPreferences(listviewJobhFragment.getActivity()
            );
            Set<String> set_jobtype = sharedPrefJobType.getStringSet("FilterJobType", null);
            if (set_jobtype != null) {
                ArrayList<String> jobtypes = new ArrayList<String>(set_jobtype);
                if (jobtypes.size() > 0) {
                    // A non-empty selection of types adds an AND condition to the WHERE clause,
                    // except when distance sorting is on.
                    if (!checkMap)
                        selection += " AND " + new JobH().getJobTypeNoSelection(jobtypes);
                    Log.e("sortJob6", orderBy);
                } else {
                    // For an empty saved set, the condition is built from every known job type.
                    // noselected is created empty here, and this branch is only entered when
                    // jobtype_source has entries, so the expression always appends the
                    // getJobTypeNoUnSelection clause.
                    ArrayList<String> noselected = new ArrayList<>();
                    ArrayList<String> jobtype_source = new FilterSortModel().getListJobhType(new FilterSortModel(listviewJobhFragment.getActivity()).GetJobtype());
                    if (jobtype_source.size() > 0) {
                        selection += noselected.size() == 0 ? jobtype_source.size() == 0 ? "" : " AND " + new JobH().getJobTypeNoUnSelection(jobtype_source) : "";
                        Log.e("sortJob7", orderBy);
                    }
                }
            }
        }
        catch (Exception e){
            e.toString();
        }
        Log.e("Sort",orderBy);
        Log.e("Sort", "*********");
    }

    public int getAcknowledgePosition(){
        return AcknowledgePosition;
    }

    public void setAcknowledgePosition(int position){
        AcknowledgePosition = position;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getHaving() {
        return having;
    }

    public void setHaving(String having) {
        this.having = having;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public static int getNoNavigation(){
        return NO_NAVIGATION;
    }

    /**
     * Counts the IDs in listJobh; an empty result set gives 0.
     */
    public int getCount(){
        return getListJobh().size();
    }

    /**
     * Looks up the ID at the list position and returns its item from the map; a position outside
     * the list throws IndexOutOfBoundsException.
     */
    public DataItem getItem(int position) {
        return Map_DataJobh.get(getListJobh().get(position));
    }

    public ListviewJobhFragment getListviewJobhFragment(){
        return listviewJobhFragment;
    }

    /**
     * Builds one DataItem from a JobH using the job header display settings: caption is the job ID
     * when enabled, detail is an HTML fragment with lines separated by <br />, due is the
     * formatted due date, and two colours and four flags mark overdue, acknowledged, attachment,
     * amount, uncommitted and priority. Failures inside the try are logged, and the item is still
     * built from whatever values were set before the failure.
     */
    public DataItem itemFromType(JobH job) throws Exception{
        DataItem dataItem;
        String caption = "";
        String due = "";
        StringBuilder detail = new StringBuilder("");
        TextDrawable textDrawable;
        // Background highlight for acknowledged jobs
        int colorStatusDelete = context.getResources().getColor(R.color.white);
        boolean priorityStatus = false;
        boolean CommitStatus = false;
        boolean AttachStatus = false;
        boolean AmountStatus = false;

        String customer = "";

        // Text colour, turns red when the job is past its due date
        int colorStatusDelay = context.getResources().getColor(R.color.black);

        textDrawable = mProvider.getRound(job.getU_Status());

        SettingJobHModel setting = new SettingJobHModel(context);

        try {
            // Every display setting is enabled only by the exact value "Y".
            if (setting.getS_jobNO().equals("Y") && !job.getU_JOBID().isEmpty()) {
                caption =  job.getU_JOBID();
            } else {
                caption =  "";
            }
            if (setting.getS_customer().equals("Y") && !job.getU_BPNAME().isEmpty()) {
                // The customer line begins with a space, unlike the lines that follow it.
                detail.append(" " + settingJob_language.getU_Customer() + ": " + job.getU_BPNAME() + "" + "<br />");
            }

            // Status "B" shows the source address under the pickup label and checks the U_RDUEDATE
            // due date against U_RDate; the other statuses handled below show the destination
            // address and check U_DDUEDATE against U_DDate. In every branch, the due date is shown
            // only when both due dates are non-empty.
            if (job.getU_Status().equals("B")) {
                if (setting.getS_point().equals("Y") && !job.getU_AddSource().isEmpty())
                    detail.append(settingJob_language.getU_PickupPoint() + ": " + job.getU_AddSource() + "" + "<br />");
                if (setting.getS_dueDate().equals("Y") && !job.getU_RDUEDATE().isEmpty() && !job.getU_DDUEDATE().isEmpty()) {
                    due = SpritDate(job.getU_RDUEDATE());
                    // An overdue job switches its text colour from black to red_light.
                    if(IsRecieveOverDate(job.getU_RDUEDATE(),job.getU_RDate())) {
                        colorStatusDelay = context.getResources().getColor(R.color.red_light);
                    }
                }
            } else if (job.getU_Status().equals("R")) {
                if (setting.getS_point().equals("Y") && !job.getU_AddDesctination().isEmpty())
                    detail.append(settingJob_language.getU_DeliveryPoint() + ": " + job.getU_AddDesctination() + "" + "<br />");
                if (setting.getS_dueDate().equals("Y") && !job.getU_RDUEDATE().isEmpty() && !job.getU_DDUEDATE().isEmpty()) {
                    due = SpritDate(job.getU_DDUEDATE());
                    String ddDate = job.getU_DDate();
                    if(IsDeliveryOverDate(job.getU_DDUEDATE(),ddDate)) {
                        colorStatusDelay = context.getResources().getColor(R.color.red_light);
                    }
                }
            } else if (job.getU_Status().equals("S") || job.U_Status.equals("A")) {
                if (setting.getS_point().equals("Y") && !job.getU_AddDesctination().isEmpty())
                    detail.append(settingJob_language.getU_DeliveryPoint() + ": " + job.getU_AddDesctination() + "" + "<br />");
                if (setting.getS_dueDate().equals("Y") && !job.getU_RDUEDATE().isEmpty() && !job.getU_DDUEDATE().isEmpty()) {
                    due = SpritDate(job.getU_DDUEDATE());
                    if(IsDeliveryOverDate(job.getU_DDUEDATE(),job.getU_DDate())) {
                        colorStatusDelay = context.getResources().getColor(R.color.red_light);
                    }
                }
            } else if (job.getU_Status().equals("P") || job.getU_Status().equals("E")) {
                if (setting.getS_point().equals("Y") && !job.getU_AddDesctination().isEmpty())
                    detail.append(settingJob_language.getU_DeliveryPoint() + ": " + job.getU_AddDesctination() + "" + "<br />");
                if (setting.getS_dueDate().equals("Y") && !job.getU_RDUEDATE().isEmpty() && !job.getU_DDUEDATE().isEmpty()) {
                    due = SpritDate(job.getU_DDUEDATE());
                    if(IsDeliveryOverDate(job.getU_DDUEDATE(),job.getU_DDate())) {
                        colorStatusDelay = context.getResources().getColor(R.color.red_light);
                    }
                }
            }

            try {
                // Each enabled reference adds "label: value" followed by a break; the remark, when
                // enabled, is added last without a break.
                StringBuffer refText = new StringBuffer();
                if (setting.getS_ref1().equals("Y"))
                    refText.append(settingJob_language.getU_Ref1() + ": " + job.U_Ref1 + "  " + "<br />");
                if (setting.getS_ref2().equals("Y"))
                    refText.append(settingJob_language.getU_Ref2() + ": " + job.U_Ref2 + "  " + "<br />");
                if (setting.getS_ref3().equals("Y"))
                    refText.append(settingJob_language.getU_Ref3() + ": " + job.U_Ref3 + "  " + "<br />");
                if (setting.getS_ref4().equals("Y"))
                    refText.append(settingJob_language.getU_Ref4() + ": " + job.U_Ref4 + "  " + "<br />");
                if (setting.getS_ref5().equals("Y"))
                    refText.append(settingJob_language.getU_Ref5() + ": " + job.U_Ref5 + "  " + "<br />");
                if (setting.getS_ref6().equals("Y"))
                    refText.append(settingJob_language.getU_Ref6() + ": " + job.U_Ref6 + "  " + "<br />");
                if (setting.getS_ref7().equals("Y"))
                    refText.append(settingJob_language.getU_Ref7() + ": " + job.U_Ref7 + "  " + "<br />");
                if (setting.getS_ref8().equals("Y"))
                    refText.append(settingJob_language.getU_Ref8() + ": " + job.U_Ref8 + "  " + "<br />");
                if (setting.getS_ref9().equals("Y"))
                    refText.append(settingJob_language.getU_Ref9() + ": " + job.U_Ref9 + "  " + "<br />");
                if (setting.getS_ref10().equals("Y"))
                    refText.append(settingJob_language.getU_Ref10() + ": " + job.U_Ref10 + "  " + "<br />");
                if (setting.getS_ref11().equals("Y"))
                    refText.append(settingJob_language.getU_Ref11() + ": " + job.U_Ref11 + " " + "<br />");
                if (setting.getS_ref12().equals("Y"))
                    refText.append(settingJob_language.getU_Ref12() + ": " + job.U_Ref12 + "  " + "<br />");
                if (setting.getS_remark().equals("Y"))
                    refText.append(settingJob_language.getU_Remark() + " : " + job.U_Remark + "  ");

                if (refText.length() != 0)
                    detail.append(refText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Priority is set only by the exact text "1".
            priorityStatus = (job.getU_Priority().contentEquals("1"));
            // The job counts as uncommitted when either commit flag is "N", ignoring case.
            if(job.getU_Commit_R().equalsIgnoreCase("N") || job.getU_Commit_S().equalsIgnoreCase("N")){
                CommitStatus = true;
            }else{
                CommitStatus = false;
            }

            // The condition holds only for an empty attachment name, so any non-empty name marks
            // the job as having an attachment.
            if (job.getU_AttachName().equals("") && job.getU_AttachName().isEmpty()) {
                AttachStatus = false;
            } else {
                AttachStatus = true;
            }
            try {
                // Only an amount that parses to more than zero sets the flag: "12.5" gives true,
                // "0.00" gives false, and text that is not a number or null throws and gives
                // false.
                if (Float.parseFloat(job.getU_Amount()) > 0) {
                    AmountStatus = true;
                } else {
                    AmountStatus = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                AmountStatus = false;
            }

            // Acknowledged jobs get the select_navdraw background instead of white.
            if (job.getU_ACK().equalsIgnoreCase("Y")) {
                colorStatusDelete = context.getResources().getColor(R.color.select_navdraw);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Boolean.parseBoolean returns true only for "true" in any case; null or any other text
        // gives false.
        boolean isRepeated = Boolean.parseBoolean(job.getU_MESSAGE());

        customer = job.getU_BPNAME();

        // getJobTypeName runs one provider query for each item, so a load makes one extra query
        // per row.
        dataItem = (new DataItem(job.getU_SEQ(), job.getU_Status(), job, caption, getJobTypeName(job.U_Type), due,
                detail.toString(), textDrawable, AttachStatus, AmountStatus, CommitStatus, priorityStatus,
                        customer, colorStatusDelay, colorStatusDelete, isRepeated, job.getU_URGENT_ID(), job.getU_URGENT_NAME(),job.booking));

        return dataItem;
    }

    /**
     * Looks up the display name for a job type number through the content provider, with the
     * number inserted unquoted into the WHERE text, and reads U_Jobtype from the first row. A null
     * name becomes "". When there are no rows, moveToFirst returns false and getString throws, so
     * the catch returns "".
     */
    public String getJobTypeName(String type){
        String jobtypename = "";

        Cursor cs = null;
        try {
            String where = "U_JobtypeNumber= "+type;
            cs = context.getContentResolver().query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null, where, null, null);
            cs.moveToFirst();
            jobtypename = cs.getString(cs.getColumnIndex("U_Jobtype"));

            jobtypename = jobtypename==null ? "" : jobtypename;

            cs.close();
        }
        catch(Exception e){
            e.printStackTrace();
            cs.close();
        }

        return jobtypename;
    }

    /**
     * Reformats "YYYY-MM-DD hh:mm:ss" as "DD/MM/YYYY hh:mm": the year is parsed as an int, which
     * drops leading zeros, and trimmed to its last four digits, and the last three characters
     * (":ss") are cut from the time. Input without a space or without two dashes throws, which
     * itemFromType's try catches.
     */
    private String SpritDate(String date){
        String[] DateOfYear     = date.split(" ");
        String[] arr1           = DateOfYear[0].split("-");
        String year             = String.valueOf(Integer.parseInt(arr1[0]));
        year                    = year.substring(Math.max(year.length() - 4, 0));

        String H = DateOfYear[1];
        H = H.substring(0, H.length()-3);

        return arr1[2] + "/" + arr1[1] + "/" + year + " " + H;
    }


    /**
     * A job is overdue for receiving when the actual receive time, or the synced current time from
     * DateTime if none is recorded, is strictly later than the receive due date. Equal times are
     * not overdue, and a parse failure returns false.
     */
    public boolean IsRecieveOverDate(String u_rduedate, String rDate) {
        boolean isOverDue = false;
        MainApplication app = (MainApplication) context.getApplicationContext();

        // Both formatters use the same pattern and default time zone, so the two parsed times
        // compare consistently.
        SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatterTO = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            if(rDate == null){
                rDate = "";
            }
            Date RDATE = !rDate.isEmpty()?formatterTO.parse(rDate):formatterTO.parse(DateTime.getInstance().gettimesync());
            Date RDUEDATE = formatterFrom.parse(u_rduedate);

            if(RDATE.compareTo(RDUEDATE)>0)
            {
                isOverDue = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isOverDue;
    }


    /**
     * Same rule as IsRecieveOverDate for the delivery due date and the actual delivery time, with
     * a null or empty delivery time falling back to the synced current time.
     */
    public boolean IsDeliveryOverDate(String u_ddudate, String dDate) {
        boolean isOverDue = false;
        MainApplication app = (MainApplication) context.getApplicationContext();

        SimpleDateFormat formatterFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatterTO = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date DDATE = (dDate != null && !dDate.isEmpty())?formatterTO.parse(dDate):formatterTO.parse(DateTime.getInstance().gettimesync());
            Date DDUEDATE = formatterFrom.parse(u_ddudate);

            if(DDATE.compareTo(DDUEDATE)>0)
            {
                isOverDue = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isOverDue;
    }

    /**
     * Maps the tab position to a base query: 1 is new jobs with status B or R, 2 is jobs with
     * either commit flag "N", 6 is B only, 7 is R only, 8 is P or E, 9 is S or A, 10 is priority
     * "1", and anything else is all six statuses. All the queries except 6 and 7 add duedate
     * (receive due date for B, delivery due date otherwise) and gstatus (B 3, R 2, E or P 1,
     * others 0).
     */
    private void LoadJobhData(int Status){
        switch (Status) {
            case 1:
                selection = "select *, (case when U_Status in ('B') then U_RDUEDATE else U_DDUEDATE end ) as  duedate, (CASE WHEN U_Status in ('B') THEN  3 WHEN U_Status in ('R') THEN  2 WHEN U_Status in ('E', 'P') THEN  1 ELSE 0 END) as gstatus from jobh_table where isNewjob = 'Y' AND U_Status in ('B','R')";
                Flagstatus = 0;
                break;
            case 2:
                selection = "select *, (case when U_Status in ('B') then U_RDUEDATE else U_DDUEDATE end ) as  duedate, (CASE WHEN U_Status in ('B') THEN  3 WHEN U_Status in ('R') THEN  2 WHEN U_Status in ('E', 'P') THEN  1 ELSE 0 END) as gstatus from jobh_table where (U_Commit_R = 'N' OR U_Commit_S = 'N')";
                Flagstatus = 0;
                break;
            case 6:
                selection = "select *  from jobh_table where U_Status = 'B'";
                Flagstatus = 1;
                break;
            case 7:
                selection = "select *  from jobh_table where U_Status = 'R'";
                Flagstatus = 2;
                break;
            case 8:
                selection = "select *, (case when U_Status in ('B') then U_RDUEDATE else U_DDUEDATE end ) as  duedate, (CASE WHEN U_Status in ('B') THEN  3 WHEN U_Status in ('R') THEN  2 WHEN U_Status in ('E', 'P') THEN  1 ELSE 0 END) as gstatus from jobh_table where U_Status in('P','E')";
                Flagstatus = 0;
                break;
            case 9:
                selection = "select *, (case when U_Status in ('B') then U_RDUEDATE else U_DDUEDATE end ) as  duedate, (CASE WHEN U_Status in ('B') THEN  3 WHEN U_Status in ('R') THEN  2 WHEN U_Status in ('E', 'P') THEN  1 ELSE 0 END) as gstatus from jobh_table where U_Status in('S','A')";
                Flagstatus = 0;
                break;
            case 10:
                selection = "select *, (case when U_Status in ('B') then U_RDUEDATE else U_DDUEDATE end ) as  duedate, (CASE WHEN U_Status in ('B') THEN  3 WHEN U_Status in ('R') THEN  2 WHEN U_Status in ('E', 'P') THEN  1 ELSE 0 END) as gstatus from jobh_table where U_Priority ='1'";
                Flagstatus = 0;
                break;
            default:
                chkall = true;
                selection = "select *, (case when U_Status in ('B') then U_RDUEDATE else U_DDUEDATE end ) as  duedate, (CASE WHEN U_Status in ('B') THEN  3 WHEN U_Status in ('R') THEN  2 WHEN U_Status in ('E', 'P') THEN  1 ELSE 0 END) as gstatus from jobh_table where U_Status in('B','R','E','P','S','A')";
                break;
        }
            // Runs only after selection is set, because SortOrder appends its filters to it.
            SortOrder();

        ArrayList<String>   jobIds = new ArrayList<String>();
        SkyFrogProvider.SkyFrogDatabaseHelper skyFeogDatabaseHelper = new SkyFrogProvider.SkyFrogDatabaseHelper(context);
        SQLiteDatabase db = skyFeogDatabaseHelper.getReadableDatabase();

        int count = 0;
        // Before the chosen ordering, rows of job type '999' go after all others, and within each
        // group job IDs ending in "_R" go last. SUBSTR with -2 takes the last two characters of
        // the ID.
        String query = selection + "  order by "
                + " (CASE U_JobTypeNo WHEN '999' THEN 999 ELSE 1 END) ASC, (CASE SUBSTR(U_JOBID, -2) WHEN '_R' THEN 999 ELSE 1 END) ASC, "+orderBy;

        Log.e("QueryTest", query);
        try {
            Cursor c = db.rawQuery(query, null);
            // With no rows the loop is skipped, listJobh becomes an empty list and the UI shows
            // the no-data text.
            if(c.getCount() > 0) {
                c.moveToFirst();
                do {
                    final JobH  job =   new JobH();
                    job.U_JOBID             =   c.getString(c.getColumnIndex("U_JOBID"));
                    job.U_BPNAME            =   c.getString(c.getColumnIndex("U_BPNAME"));
                    job.U_Status            =   c.getString(c.getColumnIndex("U_Status"));
                    jobStatusSwipe          =   c.getString(c.getColumnIndex("U_Status"));
                    job.U_AddSource         =   c.getString(c.getColumnIndex("U_AddSource"));
                    job.U_AddDesctination   =   c.getString(c.getColumnIndex("U_AddDesctination"));
                    job.U_AttachName        =   c.getString(c.getColumnIndex("U_AttachName"));
                    job.U_DetailSource      =   c.getString(c.getColumnIndex("U_DetailSource"));
                    job.U_DetailDesctination=   c.getString(c.getColumnIndex("U_DetailDesctination"));
                    job.U_Ref1              =   c.getString(c.getColumnIndex("U_Ref1"));
                    job.U_Ref2              =   c.getString(c.getColumnIndex("U_Ref2"));
                    job.U_Ref3              =   c.getString(c.getColumnIndex("U_Ref3"));
                    job.U_Ref4              =   c.getString(c.getColumnIndex("U_Ref4"));
                    job.U_Ref5              =   c.getString(c.getColumnIndex("U_Ref5"));
                    job.U_Ref6              =   c.getString(c.getColumnIndex("U_Ref6"));
                    job.U_Ref7              =   c.getString(c.getColumnIndex("U_Ref7"));
                    job.U_Ref8              =   c.getString(c.getColumnIndex("U_Ref8"));
                    job.U_Ref9              =   c.getString(c.getColumnIndex("U_Ref9"));
                    job.U_Ref10             =   c.getString(c.getColumnIndex("U_Ref10"));
                    job.U_Ref11             =   c.getString(c.getColumnIndex("U_Ref11"));
                    job.U_Ref12             =   c.getString(c.getColumnIndex("U_Ref12"));
                    job.U_Remark            =   c.getString(c.getColumnIndex("U_Remark"));
                    job.U_RDUEDATE          =   c.getString(c.getColumnIndex("U_RDUEDATE"));
                    job.U_DDUEDATE          =   c.getString(c.getColumnIndex("U_DDUEDATE"));
                    job.U_RDate             =   c.getString(c.getColumnIndex("U_RDate"));
                    job.U_DDate             =   c.getString(c.getColumnIndex("U_DDate"));
                    job.U_LoadID            =   c.getString(c.getColumnIndex("U_LoadID"));
                    job.U_RPOI              =   c.getString(c.getColumnIndex("U_RPOI"));
                    job.U_DPOI              =   c.getString(c.getColumnIndex("U_DPOI"));
                    job.U_Commit_R          =   c.getString(c.getColumnIndex("U_Commit_R"));
                    job.U_Commit_S          =   c.getString(c.getColumnIndex("U_Commit_S"));
                    job.U_Amount            =   c.getString(c.getColumnIndex("U_Amount"));
                    job.U_ACK               =   c.getString(c.getColumnIndex("U_ACK"));
                    job.U_Type              =   c.getString(c.getColumnIndex("U_JobTypeNo"));
                    job.U_SEQ               =   c.getString(c.getColumnIndex("U_SEQ"));
                    job.U_Priority          =   c.getString(c.getColumnIndex("U_Priority"));
                    job.U_SEQUECT           =   c.getString(c.getColumnIndex("U_SEQUENCE"));
                    job.U_CDATE             =   c.getString(c.getColumnIndex("U_CDATE"));
                    job.U_MESSAGE           =   c.getString(c.getColumnIndex("U_MESSAGE"));
                    job.U_LatSource         =   c.getString(c.getColumnIndex("U_LatSource"));
                    job.U_LngSource         =   c.getString(c.getColumnIndex("U_LngSource"));
                    job.U_LatDesctination   =   c.getString(c.getColumnIndex("U_LatDesctination"));
                    job.U_LngDesctination   =   c.getString(c.getColumnIndex("U_LngDesctination"));
                    job.U_URGENT_ID         =   c.getString(c.getColumnIndex("UNGENT_ID"));
                    job.U_URGENT_NAME       =   c.getString(c.getColumnIndex("UNGENT_NAME"));
                    job.PAYMENT_STATUS      =   c.getString(c.getColumnIndex("PAYMENT_STATUS"));
                    // These nullable columns get defaults: "N" for the payment and check-in flags,
                    // "0" for the radii and plan.
                    if(c.getString(c.getColumnIndex("QR_PAYMENT")) !=null){
                        job.QR_PAYMENT      =   c.getString(c.getColumnIndex("QR_PAYMENT"));
                    }
                    else{
                        job.QR_PAYMENT      =   "N";
                    }

                    if(c.getString(c.getColumnIndex("MapCheckInStatus")) !=null){
                        job.MapCheckInStatus           =  c.getString(c.getColumnIndex("MapCheckInStatus"));
                    }
                    else{
                        job.MapCheckInStatus           =  "N";
                    }
                    if(c.getString(c.getColumnIndex("ReceiveRadius")) !=null){
                        job.ReceiveRadius           =  c.getString(c.getColumnIndex("ReceiveRadius"));
                    }
                    else{
                        job.ReceiveRadius           =  "0";
                    }
                    if(c.getString(c.getColumnIndex("DeliveryRadius")) !=null){
                        job.DeliveryRadius           =  c.getString(c.getColumnIndex("DeliveryRadius"));
                    }
                    else{
                        job.DeliveryRadius           =  "0";
                    }
                    if(c.getString(c.getColumnIndex("DeliveryPlan")) !=null){
                        job.DeliveryPlan           =  c.getString(c.getColumnIndex("DeliveryPlan"));
                    }
                    else{
                        job.DeliveryPlan           =  "0";
                    }
                    job.booking      =   c.getString(c.getColumnIndex("Booking"));
                    // A null IsHasSchedule throws here, outside the per-row try, so the outer
                    // catch ends the whole load and no UI update is posted.
                    job.isHasSchedule       =   c.getString(c.getColumnIndex("IsHasSchedule")).equals("Y");
                    job.mileage             =   c.getDouble(c.getColumnIndex("Mileage"));
                    job.mileimgData         =   c.getString(c.getColumnIndex("MileImgData"));
                    job.rmileage        =   c.getDouble(c.getColumnIndex("R_Mileage"));
                    job.rmileimgData    =   c.getString(c.getColumnIndex("R_MileImgData"));
                    job.dmileage        =   c.getDouble(c.getColumnIndex("D_Mileage"));
                    job.dmileimgData    =   c.getString(c.getColumnIndex("D_MileImgData"));
                    job.lastmileage        =   c.getDouble(c.getColumnIndex("LastMileage"));
                    try {
                            // count is the row's index in query order, which matches its position
                            // in listJobh, so the last acknowledged row sets AcknowledgePosition.
                            jobIds.add(job.getU_JOBID());
                            Map_DataJobh.put(job.getU_JOBID(), itemFromType(job));
                            // Find position location to focus in listview
                            if (job.getU_ACK().equalsIgnoreCase("Y")) {
                                AcknowledgePosition = count;
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    count++;

                }while(c.moveToNext());
            }

            // The cursor and helper are closed, and listJobh is swapped, on the worker thread
            // before the UI work is posted.
            c.close();
            skyFeogDatabaseHelper.close();
            listJobh = jobIds;
            // View changes must run on the main thread; the block is synchronized on the activity
            // object.
            listviewJobhFragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (listviewJobhFragment != null) {
                            synchronized (listviewJobhFragment.getActivity()) {
                                Log.d("Sort","runonui");
                                if (getListJobh().size() == 0) {
                                    listviewJobhFragment.text_nodata.setVisibility(View.VISIBLE);
                                    listviewJobhFragment.text_nodata.setText(fragment_language.NoData);
                                } else {
                                    listviewJobhFragment.text_nodata.setVisibility(View.GONE);
                                }
                                listviewJobhFragment.progress_loaddata.setVisibility(View.GONE);

                                // The first load creates the adapter and attaches it to the list
                                // view; later loads point the existing adapter at this instance
                                // and notify it, so it reads the new listJobh and map.
                                if (listviewJobhFragment.getListviewJobhAdapter() == null) {
                                    listviewJobhFragment.setListviewJobhAdapter(new ListviewJobhAdapter(listviewJobhFragment, DataSource.this));
                                    listviewJobhFragment.getmListView().setAdapter(listviewJobhFragment.getListviewJobhAdapter());
                                    listviewJobhFragment.getmListView().setVisibility(View.VISIBLE);
                                } else {
                                    listviewJobhFragment.getListviewJobhAdapter().setDataSource(DataSource.this);
                                    listviewJobhFragment.getListviewJobhAdapter().notifyDataSetChanged();
                                    listviewJobhFragment.getmListView().setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    catch (Exception e){
                        Log.d("Adapter_dssd",e.getLocalizedMessage()+"aaaaaa");
                        e.toString();
                    }
                }
            });
        }
        catch(Exception e){
            Log.d("Sort",e.getMessage());
            Log.d("Sort",e.getLocalizedMessage());
        }
    }

    /**
     * Appends any map key not already in listJobh; HashMap iteration order is unspecified, so
     * appended keys follow no particular order.
     */
    private void SetListJobh(){
        for(String mapKey : Map_DataJobh.keySet()){
            if(!listJobh.contains(mapKey)) {
                listJobh.add(mapKey);
            }
            System.out.println("key: " + mapKey + " value: " + Map_DataJobh.get(mapKey));
        }
    }

    /**
     * Returns the field itself rather than a copy; it is null for an instance made with the
     * context-only constructor.
     */
    public ArrayList<String> getListJobh(){
        return listJobh;
    }

}
