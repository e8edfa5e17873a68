/*
 * Finds local jobs that are overdue and turns each into a display item for DialogActivity, doing
 * the database work on a background thread and the view updates on the UI thread.
 * getListJobhDueDate reads rows from the provider. itemFromType turns each row into a DataItem,
 * which is stored in Map_DataJobh under its job id, and SetListJobh copies the keys into listNoti.
 * The adapter then reads items through getItem(position), which indexes listNoti and looks the key
 * up in the map, so the two collections must hold the same keys. Only the constructor that takes
 * an activity starts loading; the no-argument one leaves every field except the map null.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.amulyakhare.textdrawable.TextDrawable;
import com.calnetia.R;
import com.calnetia.adapter.DialogAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Dialog_Language;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.skyfrog.DialogActivity;
import com.calnetia.utils.LOG;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the overdue jobs shown in DialogActivity.
 */
public class DialogActivityModel {
    /**
     * Supplies the context, resources and views for every method here, and is the lock the
     * UI-thread update holds.
     */
    private DialogActivity dialogActivity;

    /**
     * Keyed by U_JOBID, so a second row with the same id replaces the first and only one item per
     * id survives.
     */
    public HashMap<String, DataItem> Map_DataJobh = new HashMap<String, DataItem>();
    private DrawableProvider mProvider;

    /**
     * Gives display order for getItem and getListJobh; it is filled on the worker thread and read
     * by the adapter on the UI thread.
     */
    private ArrayList<String> listNoti;

    private Dialog_Language dialog_language;

    public DialogActivityModel(){}

    /**
     * The provider, list and language object are assigned before LoadData because the worker
     * thread it starts uses all three.
     */
    public DialogActivityModel (DialogActivity dialogActivity){
        this.dialogActivity = dialogActivity;
        this.mProvider = new DrawableProvider(dialogActivity);

        this.listNoti = new ArrayList<String>();

        dialog_language = new Dialog_Language(dialogActivity);


        LoadData();
    }

    private void LoadData(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The query and the overdue checks run here, off the UI thread.
                    ArrayList<JobH> listJobh = getListJobhDueDate(dialogActivity);


                    // A row whose item cannot be built is printed and skipped, so one bad row does
                    // not stop the rest.
                    for(int i = 0; i < listJobh.size(); i++) {
                            try{
                                Map_DataJobh.put(listJobh.get(i).getU_JOBID(), itemFromType(listJobh.get(i)));
                            }catch (Exception ex){
                                ex.printStackTrace();

                            }

                    }

                    // Keys are copied only after the map is complete, so listNoti never names a
                    // key missing from the map.
                    SetListJobh();

                    // View changes are posted to the UI thread because Android views may only be
                    // touched there.
                    dialogActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if(dialogActivity != null) {

                                    synchronized (dialogActivity) {
                                        // An empty key list shows the localized no-data text;
                                        // otherwise that text is hidden.
                                        if (getListJobh().size() == 0) {

                                            dialogActivity.getText_nodata().setVisibility(View.VISIBLE);
                                            dialogActivity.getText_nodata().setText(dialog_language.NoData);

                                        } else {

                                            dialogActivity.getText_nodata().setVisibility(View.GONE);
                                        }

                                        dialogActivity.getProgress_loaddata().setVisibility(View.GONE);

                                        // The first load creates the adapter and attaches it to
                                        // the list view; later loads point the existing adapter at
                                        // this model and ask it to redraw.
                                        if (dialogActivity.getDialogAdapter() == null) {

                                            dialogActivity.setDialogAdapter(new DialogAdapter(dialogActivity, DialogActivityModel.this));
                                            dialogActivity.getmListView().setAdapter(dialogActivity.getDialogAdapter());

                                        } else {

                                            //Do Assignment and Notify
                                            dialogActivity.getDialogAdapter().setDialogActivityModel(DialogActivityModel.this);
                                            dialogActivity.getDialogAdapter().notifyDataSetChanged();
                                        }

                                    }
                                }

                            }catch (Exception ex){
                                ex.toString();
                            }

                        }
                    });


                }catch (Exception ex){
                    ex.toString();
                }

            }

            // The contains check keeps a key from being added twice; keys arrive in HashMap
            // iteration order, not the due-date order of the query.
            private void SetListJobh(){
                for( String key : Map_DataJobh.keySet() ) {
                    if(!listNoti.contains(key))
                    listNoti.add(key);

                    System.out.println("key: " + key + " value: " + Map_DataJobh.get(key));
                }
            }
        }).start();
    }

    /**
     * Chooses what to show from the job settings, where only "Y" turns a field on. For example,
     * with status B, point and customer enabled, customer "Acme" and source "Dock 3", the text is
     * the type name, a newline, then "<customer label>: Acme<pickup label>: Dock 3", a newline and
     * "<receive due label>: <date>". The customer part has no newline after it.
     */
    public DataItem itemFromType(JobH dataJobh) throws Exception {
        // Defaults used when no later branch changes them: white acknowledgement colour and black
        // due-date text.
        int AckColor = dialogActivity.getResources().getColor(R.color.white);
        int DueDateText_Color = dialogActivity.getResources().getColor(R.color.black);
        SettingJobHModel mSettingJob = new SettingJobHModel(dialogActivity);
        SettingJob_Language language = new SettingJob_Language(dialogActivity);
        String dueDate = "";
        boolean priority = false;
        boolean HAS_ATTACK = false;
        boolean HAS_AMOUNT = false;
        boolean has_Commit = false;
        String JobNo = "";
        String Cus = "";
        boolean message = false;
        final StringBuilder sb = new StringBuilder("");

        // The icon is made outside the try, so a failure here goes to the caller, which skips the
        // row.
        TextDrawable statusIcon = mProvider.getRound(dataJobh.getU_Status());

        // If anything in this block throws, the values not yet set keep their defaults and the
        // item is still built.
        try{

            if(mSettingJob.getS_jobNO().equals("Y") && !dataJobh.getU_JOBID().isEmpty()){

                JobNo = dataJobh.getU_JOBID();

            }

            if(mSettingJob.getS_customer().equals("Y") && !dataJobh.getU_BPNAME().isEmpty()){

                sb.append(language.getU_Customer() + ": " + dataJobh.getU_BPNAME());
            }

            // Status B uses the receive address and date, status R uses the delivery ones, and any
            // other status gets no point text and no due date.
            if(dataJobh.getU_Status().equals("B")){
                if(mSettingJob.getS_point().equals("Y") && !dataJobh.getU_AddSource().isEmpty()){

                    sb.append(language.getU_PickupPoint() + ": " + dataJobh.getU_AddSource());
                    sb.append("\n");

                    sb.append(language.getLR_Duedate() + ": "+ new JobController(dialogActivity).parseDateToddMMyyyy(dataJobh.getU_RDUEDATE()));
                }

                // Both due dates must be non-empty here even though only the receive date is
                // shown; a match also turns the date text red.
                if(mSettingJob.getS_dueDate().equals("Y") && (!dataJobh.getU_RDUEDATE().isEmpty() && !dataJobh.getU_DDUEDATE().isEmpty())){

                    dueDate = dataJobh.getU_RDUEDATE();

                    dueDate = new JobController(dialogActivity).parseDateToddMMyyyy(dueDate);
                    DueDateText_Color = dialogActivity.getResources().getColor(R.color.red_light);
                }

            }else if(dataJobh.getU_Status().equals("R")){

                if(mSettingJob.getS_point().equals("Y") && !dataJobh.getU_AddDesctination().isEmpty()){

                    sb.append(language.getU_DeliveryPoint() + ": " + dataJobh.getU_AddDesctination());
                    sb.append("\n");
                    sb.append(language.getLD_Duedate() + ": " + new JobController(dialogActivity).parseDateToddMMyyyy(dataJobh.getU_DDUEDATE()));
                }

                // Same double check as for B, but the delivery date is shown.
                if(mSettingJob.getS_dueDate().equals("Y") && (!dataJobh.getU_RDUEDATE().isEmpty() && !dataJobh.getU_DDUEDATE().isEmpty())){

                    dueDate = dataJobh.getU_DDUEDATE();

                    dueDate = new JobController(dialogActivity).parseDateToddMMyyyy(dueDate);
                    DueDateText_Color = dialogActivity.getResources().getColor(R.color.red_light);
                }

            }

            // Only the exact string "1" marks priority.
            priority = dataJobh.getU_Priority().contentEquals("1") ? true : false;

            // Either commit flag equal to "N", in any case, sets has_Commit.
            has_Commit = dataJobh.getU_Commit_R().equalsIgnoreCase("N") || dataJobh.getU_Commit_S().equalsIgnoreCase("N") ? true : false;

            HAS_ATTACK = dataJobh.getU_AttachName().equals("") || dataJobh.getU_AttachName().isEmpty() ? false : true;
            try{
                // "12.5" gives true, and "0" or a negative amount gives false; text that is not a
                // number is printed and leaves the flag false.
                HAS_AMOUNT = Float.parseFloat(dataJobh.getU_Amount()) > 0f ? true : false;
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // An acknowledged job, with U_ACK "Y" in any case, gets the select_navdraw colour in
            // place of white.
            AckColor = dataJobh.getU_ACK().equalsIgnoreCase("Y") ? dialogActivity.getResources().getColor(R.color.select_navdraw) : AckColor;

        }catch (Exception ex){
            ex.printStackTrace();
        }

        /** Get Message			*/
        message = Boolean.parseBoolean(dataJobh.getU_MESSAGE());

        String CustomerName = dataJobh.getU_BPNAME();

        DataItem dataItem = new DataItem(dataJobh.getU_SEQ(),dataJobh.getU_Status(), dataJobh,
                JobNo
                ,""
                ,dueDate
                ,getJobTypeName(dataJobh.U_Type) + "\n" + sb.toString()
                ,statusIcon
                ,HAS_ATTACK
                ,HAS_AMOUNT
                ,has_Commit
                ,priority
                ,CustomerName
                , DueDateText_Color
                ,AckColor
                ,message
                ,dataJobh.getU_URGENT_ID()
                ,dataJobh.getU_URGENT_NAME()
                ,dataJobh.booking
        );

        return dataItem;
    }

    /**
     * Looks up the name for a job type number; if there is no row or the query fails, it returns
     * an empty string.
     */
    public String getJobTypeName(String JobType){
        String NameType  = "";

        Cursor curJob = null;
        try{

            // The type is placed in the clause without quotes, so type "3" becomes
            // U_JobtypeNumber= 3.
            String whereClause = "U_JobtypeNumber= "+JobType;

            curJob = dialogActivity.getContentResolver().query(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI,null,whereClause,null,null);

            // When no row matches, moveToFirst returns false and the getString below throws, which
            // lands in the catch.
            curJob.moveToFirst();

            String value = curJob.getString(curJob.getColumnIndex("U_Jobtype"));

            NameType = value == null ? "" : value;

            curJob.close();
        }catch (Exception ex){

            // The cursor is closed on both the normal path and the error path.
            if(curJob != null)
                curJob.close();

            ex.printStackTrace();
        }

        return NameType;
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "dd/MM/yy HH:mm". For example, "1986-05-05 00:00:00" gives
     * a year of "86" and a time of "00:00" after the seconds are cut, producing "05/05/86 00:00".
     * parseInt drops leading zeros, so the year "0005" becomes "5".
     */
    private String SpritDate(String oldStringDate) {
        String newsDate = "";

        String[] parts = oldStringDate.split(" "); // "1986-05-05 00:00:00"

        String[] part0 = parts[0].split("-");

        String Year = String.valueOf(Integer.parseInt(part0[0]));
        String LastYear = Year.substring(Math.max(Year.length() - 2, 0));
        String part1 = parts[1];
        String part11 = part1.substring(0,part1.length()-3);

        newsDate = part0[2] +"/" + part0[1] + "/" + LastYear + " " + part11;
        return newsDate;
    }

    /**
     * The position indexes listNoti and the resulting key is looked up in the map; a position
     * outside the list throws.
     */
    public DataItem getItem(int position) {

        return Map_DataJobh.get(getListJobh().get(position));
    }

    public ArrayList<String> getListJobh() {
        return listNoti;
    }

    /**********************************  Get Data From DB  *****************************************/
    public ArrayList<JobH> getListJobhDueDate(Context context){

        ArrayList<JobH> listJobH = new ArrayList<>();

        /*** Reading LIST ***/
        ContentResolver cr = context.getContentResolver();
        try{
            // Statuses S, A, E and P are left out, and rows come sorted by receive due date, then
            // by delivery due date.
            final Cursor steps = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null
                    ,"U_Status not in ('S','A','E','P')"
                    , null,"U_RDUEDATE,U_DDUEDATE");

            // A null or empty cursor skips the loop; moveToFirst is needed before a do-while that
            // reads the current row.
            if(steps != null && steps.getCount() > 0){
                steps.moveToFirst();
                do{
                    try{

                        JobH jobH = new JobH();
                        /** For Display	**/
                        jobH.U_JOBID		 		 = steps.getString(steps.getColumnIndex("U_JOBID"));
                        jobH.U_BPNAME		 		 = steps.getString(steps.getColumnIndex("U_BPNAME"));
                        jobH.U_Status		 		 = steps.getString(steps.getColumnIndex("U_Status"));
                        jobH.U_AddSource	 		 = steps.getString(steps.getColumnIndex("U_AddSource"));
                        jobH.U_AddDesctination 		 = steps.getString(steps.getColumnIndex("U_AddDesctination"));
                        jobH.U_AttachName	 		 = steps.getString(steps.getColumnIndex("U_AttachName"));
                        jobH.U_DetailSource	 		 = steps.getString(steps.getColumnIndex("U_DetailSource"));
                        jobH.U_DetailDesctination	 = steps.getString(steps.getColumnIndex("U_DetailDesctination"));
                        jobH.U_Ref1	 			 	 = steps.getString(steps.getColumnIndex("U_Ref1"));
                        jobH.U_Ref2	 		 		 = steps.getString(steps.getColumnIndex("U_Ref2"));
                        jobH.U_Ref3	 		 		 = steps.getString(steps.getColumnIndex("U_Ref3"));
                        jobH.U_Ref4	 		 		 = steps.getString(steps.getColumnIndex("U_Ref4"));
                        jobH.U_Ref5	 		 		 = steps.getString(steps.getColumnIndex("U_Ref5"));
                        jobH.U_Ref6	 		 		 = steps.getString(steps.getColumnIndex("U_Ref6"));
                        jobH.U_Ref7	 		 		 = steps.getString(steps.getColumnIndex("U_Ref7"));
                        jobH.U_Ref8	 		 		 = steps.getString(steps.getColumnIndex("U_Ref8"));
                        jobH.U_Ref9	 		 		 = steps.getString(steps.getColumnIndex("U_Ref9"));
                        jobH.U_Ref10	 		 	 = steps.getString(steps.getColumnIndex("U_Ref10"));
                        jobH.U_Ref11	 		 	 = steps.getString(steps.getColumnIndex("U_Ref11"));
                        jobH.U_Ref12	 		 	 = steps.getString(steps.getColumnIndex("U_Ref12"));
                        jobH.U_Remark	 		 	 = steps.getString(steps.getColumnIndex("U_Remark"));
                        jobH.U_RDUEDATE				 = steps.getString(steps.getColumnIndex("U_RDUEDATE"));
                        jobH.U_DDUEDATE				 = steps.getString(steps.getColumnIndex("U_DDUEDATE"));
                        jobH.U_RDate	 		 	 = steps.getString(steps.getColumnIndex("U_RDate"));
                        jobH.U_DDate	 		 	 = steps.getString(steps.getColumnIndex("U_DDate"));
                        jobH.U_LoadID	 		 	 = steps.getString(steps.getColumnIndex("U_LoadID"));
                        jobH.U_RPOI	 		 		 = steps.getString(steps.getColumnIndex("U_RPOI"));
                        jobH.U_DPOI	 		 		 = steps.getString(steps.getColumnIndex("U_DPOI"));
                        jobH.U_Priority	 		 	 = steps.getString(steps.getColumnIndex("U_Priority"));
                        jobH.U_Commit_R	 		 	 = steps.getString(steps.getColumnIndex("U_Commit_R"));
                        jobH.U_Commit_S	 		 	 = steps.getString(steps.getColumnIndex("U_Commit_S"));
                        jobH.U_Amount	 		 	 = steps.getString(steps.getColumnIndex("U_Amount"));
                        jobH.U_ACK	 		 		 = steps.getString(steps.getColumnIndex("U_ACK"));
                        // The job type number comes from column U_JobTypeNo and is later passed to
                        // getJobTypeName.
                        jobH.U_Type	 		 	 	 = steps.getString(steps.getColumnIndex("U_JobTypeNo"));
                        jobH.U_MESSAGE	 		 	 = steps.getString(steps.getColumnIndex("U_MESSAGE"));
                        /** For binding		**/
                        jobH.U_SEQ	 		 		 = steps.getString(steps.getColumnIndex("U_SEQ"));

                        // Status B, in any case, is judged against the receive due date and actual
                        // receive date; every other status is judged against the delivery pair.
                        if(jobH.U_Status.equalsIgnoreCase("B")) {

                            if(new DataSource(context).IsRecieveOverDate(jobH.U_RDUEDATE,jobH.U_RDate)) {
                                listJobH.add(jobH);
                            }
                        }else {

                            if(new DataSource(context).IsDeliveryOverDate(jobH.U_DDUEDATE,jobH.U_DDate)) {
                                listJobH.add(jobH);
                            }

                        }

                    }catch (Exception ex){
                        // A row that fails to read is written to the app log and printed, then
                        // left out of the result.
                        new LOG(ex.toString(), getClass().getSimpleName().toString(), dialogActivity.getApplicationContext()).WriteLog();
                        ex.printStackTrace();
                    }

                } while(steps.moveToNext());
            }

            // If the query returned null, this call throws and the catch below leaves the list
            // empty.
            steps.close();
        }catch (Exception ex) {
            ex.toString();
        }
        return listJobH;
    }
}
