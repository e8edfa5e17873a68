/*
 * Shows the item lines of one job in a list and drives the multi-step flow that leads the user to
 * a signature, payment or password screen for that job. The outer fragment only locks the activity
 * to portrait and adds the nested CursorLoaderListFragment to android.R.id.content, where the real
 * work happens. That nested fragment takes the job id from the host activity's "JOBID" extra. It
 * fills its list through a CursorLoader over the job-detail provider URI and reads
 * acknowledgement, radius and status from the job-header URI. Tapping sign runs SignAction, then
 * CTISignAction or MakeSign, optional empty-toner dialogs, DoSign, and finally IntentSignature,
 * IntentPaymentSignature or isConfirmPasswordJobID; a check-in screen result or the forced
 * check-in dialog calls SignAction again, and all of these steps share jobid, status, ACK,
 * session_mul, expectEmptyTonerQty and the server image list.
 */
package com.calnetia.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calnetia.R;
import com.calnetia.adapter.JobDCursorAdapter;
import com.calnetia.controller.ItemController;
import com.calnetia.controller.JobController;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.JobHDBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.dialog.CTIScheduleDialog;
import com.calnetia.language.Dialog_Language;
import com.calnetia.language.Icon_language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.language.SignActivity_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.ApprovalManager;
import com.calnetia.manager.http.HttpConfigManager;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.model.CTranModel;
import com.calnetia.model.CheckInModel;
import com.calnetia.model.GetImage;
import com.calnetia.model.JobH;
import com.calnetia.model.LoginModel;
import com.calnetia.model.ScanCountModel;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.cti.CTIScheduleExpenseModel;
import com.calnetia.model.cti.ScheduleModel;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.MasterModel;
import com.calnetia.repository.CTIRepository;
import com.calnetia.repository.RicohRepository;
import com.calnetia.skyfrog.ActivityTakePicture;
import com.calnetia.skyfrog.ConfirmPasswordJobID;
import com.calnetia.skyfrog.Geofence.GeofenceOnDestinationActivity;
import com.calnetia.skyfrog.HubList;
import com.calnetia.skyfrog.ItemInfoActivity2;
import com.calnetia.skyfrog.MainNewPaymentActivity;
import com.calnetia.skyfrog.PaymentDetailActivity;
import com.calnetia.skyfrog.ScanCountItemActivity;
import com.calnetia.skyfrog.SingleSignActivity;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.StatusUtil;
import com.calnetia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Host fragment whose static fields are read and written by the nested list fragment; because they
 * are static, they hold the values of the most recently opened job for every instance.
 */
public class CountingFragmentTwo extends Fragment{
    /**
     * Assigned in the nested fragment's onCreateView each time its view is inflated.
     */
    public static Transaction_Language transaction;
    /**
     * Loaded from JobController in onActivityCreated and reloaded in MakeSign, so the empty-toner
     * checks see the job as stored at the moment the user taps sign.
     */
    public static JobModel jobModel;
    public static ArrayList<MasterModel> masterModels;
    /**
     * Copied from the header column U_DRadius in onActivityCreated and parsed with
     * Integer.parseInt in the three radius checks, where it is compared with a distance in metres
     * from Location.distanceBetween; a value of "100" treats anything farther than 100 m from the
     * destination as outside.
     */
    public static String raduis;
    Dialog dialog;

    /**
     * Plain factory; no arguments are stored, so the job to show comes only from the host
     * activity's intent.
     */
    public static CountingFragmentTwo newInstance(){
        CountingFragmentTwo fragment = new CountingFragmentTwo();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Applied to the host activity, so every fragment in it is shown in portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The null check keeps a list fragment that the FragmentManager already restored, for
        // example after the activity was recreated, from being added a second time on top of it.
        FragmentManager fm = getFragmentManager();
        // Create the list fragment and add it as our sole content.
        if (fm.findFragmentById(android.R.id.content) == null) {
            CursorLoaderListFragment list = new CursorLoaderListFragment();
            fm.beginTransaction().add(android.R.id.content, list).commit();
        }
    }

    /**
     * Owns the list, the search box, the barcode button and the whole sign flow for one job. It
     * finds R.id.listView1 and R.id.fabBtn through the host activity rather than in the view it
     * inflates, so the activity's layout must contain both. It implements the loader callbacks
     * itself, so the CursorLoader delivers job-detail rows straight into jobdAdapter.
     */
    public static class CursorLoaderListFragment extends Fragment
            implements LoaderManager.LoaderCallbacks<Cursor> {

        // This is the Adapter being used to display the list's data.
        JobDCursorAdapter jobdAdapter;
        ListView mListView;
        String ItemCode, ItemName,ItemReference;
        double ItemQuantity,ItemWeight, ItemWidth , ItemLength ,ItemHeight,ItemReceiveQty;
        private SignActivity_Language signLanguage;
        private FloatingActionButton fab;
        /**
         * Static, so all instances share the job id read from the activity's "JOBID" extra; every
         * query, intent extra and check-in request in this class uses it.
         */
        private static String jobid;
        /**
         * Job header U_Status, refreshed in onResume, onCreateOptionsMenu and
         * onOptionsItemSelected; the code compares it with "R", "S", "E" and "P" directly and
         * through StatusUtil with the reject and sent states.
         */
        private String status;
        /**
         * Job header U_ACK, "N" until the header says otherwise; while it is "N" the menu hides
         * search, count and multileg but keeps sign visible.
         */
        String ACK = "N";

        /**
         * Selection for the loader; it must be set before initLoader because onCreateLoader reads
         * this field and pairs it with jobid as the only argument.
         */
        String whereClause;
        private SearchView searchView;
        private Icon_language icon_language;
        /**
         * Filled in onCreateOptionsMenu in the order sign, search, count and, when multileg is
         * allowed, multileg; onResume hides entries 0 to 2 by index, so that order must be kept.
         */
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        /**
         * Remembered so showForceCheckin does not open a second forced check-in dialog while this
         * one is showing.
         */
        public AlertDialog myAlertDialog;
        /**
         * Read from the job header; a job with a schedule keeps the sign action visible, and
         * usable even when the job is sent.
         */
        private Boolean isHasSchedule;

        public String HUB_ADDR;
        public Double HUB_DISTANCE;
        public String HUB_GRP;
        public String HUB_ID;
        public Double HUB_LAT;
        public Double HUB_LONG;
        public String HUB_NM;

        /**
         * Builds the sign-language texts used by the empty-toner dialog and replaces the English
         * defaults string1 to string5 with Thai or Vietnamese text when the matching setting is
         * on. Both checks run, so if both settings report true the Vietnamese texts win. It must
         * run before any dialog shows these strings, which is why onActivityCreated calls it
         * first.
         */
        private void CheckLang(){
            signLanguage = new SignActivity_Language();
            signLanguage.notifyDataChange(getContext());

            if(new SettingMain_Language(getContext()).IsLocalLanguage()){
                string1 = "เช็คอินเรียบร้อย";
                string2 ="แจ้งเตือน";
                string3 ="ตกลง";
                string4 = "คุณถ่ายรูป 5 รูปไม่ครบถ้วน";
                string5 = "กรุณารอสักครู่...";
            }
            if(new SettingMain_Language(getContext()).IsVietnameseLanguage()){
                string1 = "Đăng ký xong";
                string2 ="Cảnh báo";
                string3 ="OK";
                string4 = "Chụp 5 ảnh là bắt buộc";
                string5 = "Vui lòng chờ...";
            }
        }

        /**
         * Creates a fresh instance whose arguments hold val under "num" and name under "title".
         */
        public CursorLoaderListFragment newinstant(int val ,String name){

            CursorLoaderListFragment frag = new CursorLoaderListFragment();
            Bundle args = new Bundle();
            args.putInt("num", val);
            args.putString("title", name);
            frag.setArguments(args);
            return frag;

        }

        public CursorLoaderListFragment newinstance(String jobTitle, String jobnoTitle,
                                                    String jobid, String guidTitle,
                                                    String guid, String pagerTitle,
                                                    String pagerinfo){

            CursorLoaderListFragment frag = new CursorLoaderListFragment();
            Toast.makeText(getActivity(),jobTitle , Toast.LENGTH_SHORT).show();

            return frag;
        }

        /**
         * Becomes true only after checkFiveImage gets a successful response; the empty-toner flow
         * uses it to decide whether imageList can be used as it is or must be fetched again.
         */
        private boolean isCheckedImage;
        {
            isCheckedImage = false;
        }

        /**
         * Image records the server returned for this job; its size is compared with 5 for the
         * five-photo rule and in the toner photo checks.
         */
        private List<GetImage.DatasBean> imageList;
        {
            imageList = new ArrayList<>();
        }

        /**
         * Multileg marker passed as the "multileg" extra: "0" normally, "2" after the multileg
         * menu item starts a sign flow, and "1" once onResume has opened HubList for that flow.
         */
        String session_mul = "0";

        /**
         * Count of empty toner items typed in ShowEmptyTonerDialog, 0 meaning none. Every sign
         * intent turns it into EMPTYTONER and EMPTYTONER_QTY, so 3 becomes "Y" and "3", while 0
         * becomes "N" and "0".
         */
        private int expectEmptyTonerQty = 0;

        /**
         * Asks the server for this job's images with an asynchronous Retrofit call behind a
         * progress dialog. A successful response replaces imageList and sets isCheckedImage; an
         * unsuccessful response or a network failure only closes the dialog, leaving the previous
         * list and flag as they were.
         */
        public void checkFiveImage(String jid){

            ProgressDialog progressDialog = ProgressDialog.show(getContext(), string5, "");

            new HttpConfigManager().getService().GetImage(jid).enqueue(new Callback<GetImage>() {
                @Override
                public void onResponse(Call<GetImage> call, Response<GetImage> response) {
                    if (response.isSuccessful()){

                        imageList.clear();
                        // Clearing first keeps repeated checks from counting the same image twice.
                        imageList.addAll(response.body().getDatas());

                        isCheckedImage = true;

                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<GetImage> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        }

        /**
         * Fetches images only for a header in status "R" with FivePicture "Y"; it runs on creation
         * and on every resume so that photos taken in ActivityTakePicture are counted before the
         * user signs.
         */
        private void StartCheckFiveImage(){
            JobH jobH = new JobH().getJobH(getContext(), jobid);
            if (jobH.getU_Status().equals("R") && jobH.FivePicture.equals("Y")){
                checkFiveImage(jobid);
            }
        }

        /**
         * Sets up the screen in a fixed order: language texts first, then jobid from the intent,
         * because JobController, the loader, the header query and the click handlers all read
         * jobid.
         */
        @Override public void onActivityCreated(Bundle savedInstanceState){
            super.onActivityCreated(savedInstanceState);
            // Reset so a toner count typed for an earlier job is not sent with this one.
            expectEmptyTonerQty = 0;

            CheckLang();

            MainApplication appState = ((MainApplication) getActivity().getApplication());
            // Read each time the activity is created; since the field is static, opening another
            // job replaces it for every instance.
            jobid = getActivity().getIntent().getStringExtra("JOBID");
            whereClause = "U_JOBID = ?";
            // Stored in the outer class's static field, which MakeSign later overwrites with a
            // fresh copy.
            jobModel = new JobController(getActivity()).getJobModel(jobid);

            icon_language = new Icon_language(getActivity());

            setHasOptionsMenu(true);
            // Starts with no cursor; onLoadFinished swaps in the job-detail rows once the loader
            // delivers them.
            jobdAdapter = new JobDCursorAdapter(getActivity(), null);
            mListView = getActivity().findViewById(R.id.listView1);
            mListView.setAdapter(jobdAdapter);

            this.fab = getActivity().findViewById(R.id.fabBtn);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the generic barcode SCAN action with request code 0; the scanned text
                    // comes back in onActivityResult under "SCAN_RESULT".
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    try {
                        startActivityForResult(intent, 0);
                    } catch (ActivityNotFoundException error) {
                        // Shown when no installed app handles the scan action.
                        Toast.makeText(getActivity(),"No Application Available to Scan Barcode", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Prepare the loader.  Either re-connect with an existing one,
            // or start a new one.
            getLoaderManager().initLoader(0, null, this);

            // Shadows the field with the same selection for this one-time header read.
            String whereClause = "U_JOBID = ?";
            Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI,null,whereClause,
                    new String[]{String.valueOf(jobid)}, null);
            // Reads acknowledgement and radius from the first header row; a null U_ACK becomes
            // "N", which limits the menu to the sign action.
            if(cursor.getCount()!=0){
                cursor.moveToFirst();
                ACK= cursor.getString(cursor.getColumnIndex("U_ACK"));

                raduis=cursor.getString(cursor.getColumnIndex("U_DRadius"));
                if(ACK==null) {
                    ACK="N";
                }
                cursor.close();
            }

            getActivity().getSharedPreferences("SKYFROG", 0);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Opens the item screen for the tapped row, passing the row's U_Line and its
                    // list position.
                    Intent intent = new Intent(getActivity(), ItemInfoActivity2.class);
                    intent.putExtra("JOBID", jobid);

                    JobDCursorAdapter adapter = (JobDCursorAdapter)adapterView.getAdapter();

                    Cursor cursor = adapter.getCursor();
                    // The adapter's cursor is the one the loader delivered, so position i maps to
                    // the tapped row.
                    cursor.moveToPosition(i);
                    String line_id = cursor.getString(cursor.getColumnIndex("U_Line"));
                    intent.putExtra("LINE", line_id);
                    intent.putExtra("Position",i);
                    // Fills the shared ScanCountModel before the item screen starts, so that
                    // screen starts with this job's current items published.
                    InitListItem();
                    startActivity(intent);
                }
            });

            StartCheckFiveImage();

        }

        /**
         * Loads the job's items through ItemController using the current status and publishes
         * them, with job number, acknowledgement and status, on the shared ScanCountModel
         * instance. The search box, the barcode scan, the count action and the item click all call
         * it just before using that instance or starting their screen.
         */
        private void InitListItem(){
            List<ItemModel> iModel = new ItemController(jobid, status).getItemModels();

            ScanCountModel.getInstance().setJobNo(jobid);
            ScanCountModel.getInstance().setAck(ACK);
            ScanCountModel.getInstance().setStatus(status);
            ScanCountModel.getInstance().setItemModel(iModel);
        }

        /**
         * English defaults that CheckLang overwrites for Thai or Vietnamese: string1 is the
         * check-in message, string2 the warning title, string3 the OK button, string4 the
         * five-photo message and string5 the progress text.
         */
        private String string1 = "Checkin finished";
        private String string2 = "Warning";
        private String string3 = "OK";
        private String string4 = "Take 5 photos is required";
        private String string5 = "Please wait...";

        /**
         * Runs on every return to this screen, including coming back from the sign, payment and
         * check-in screens. It may forward a multileg flow to HubList, then refreshes status from
         * the header, hides menu actions that no longer apply and re-fetches images. Any exception
         * stops the rest of the refresh without a message.
         */
        @Override
        public void onResume(){
            super.onResume();

            try {

                String SS_multi;

                if (SingleSignActivity.getInstances().getMulti().equals("")){
                    SS_multi = "";
                }
                else {

                    SS_multi = SingleSignActivity.getInstances().getMulti();
                }

                Log.i("SS_Mui",SS_multi);
                // Opens HubList only when this screen started a multileg sign (session_mul "2")
                // and the sign screen reports multi "2"; switching session_mul to "1" first makes
                // this happen once per multileg sign.
                if (session_mul.equals("2")){
                    if (SS_multi.equals("2")) {
                        try {
                            session_mul = "1";
                            Intent revIntent = new Intent(getActivity(), HubList.class);
                            revIntent.putExtra("JOB_ID", jobid);
                            revIntent.putExtra("isCanceled","1");
                            startActivity(revIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                String whereClause = "U_JOBID = ?";
                // Status is read again because the sign and payment screens may have changed the
                // header while this screen was paused.
                Cursor jobHCursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, whereClause,
                        new String[]{String.valueOf(jobid)}, null);
                if (jobHCursor.getCount() != 0) {
                    jobHCursor.moveToFirst();


                    status = jobHCursor.getString(jobHCursor.getColumnIndex("U_Status"));
                    if (status == null) {
                        status = "";
                    }
                jobHCursor.close();
                }

                // Same rule as onCreateOptionsMenu; the size check skips it when the menu has not
                // been built yet. Only the first three entries are hidden here, so the multileg
                // entry keeps its visibility.
                if (ACK.equalsIgnoreCase("N") ||
                        StatusUtil.getStatus(status) == StatusUtil.status_reject ||
                        StatusUtil.getStatus(status) == StatusUtil.status_sent) {

                    if (menuItems.size() > 0) {
                        menuItems.get(0).setVisible(false);
                        menuItems.get(1).setVisible(false);
                        menuItems.get(2).setVisible(false);

                    }
                }

                StartCheckFiveImage();

            }catch (Exception e){
                String error = e.toString();
            }
        }

        /**
         * Inflates layout2 and refreshes the static transaction texts; the list itself is found
         * through the activity in onActivityCreated.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.layout2, container, false);
            transaction = new Transaction_Language(getActivity());

            return v;
        }

        /**
         * On submit the search box collapses, the item list is rebuilt and the query is compared
         * exactly with each item's container number; the first match opens ItemInfoActivity2 at
         * that index. For example, if the third item's container number equals the query, Position
         * is 2. Returning false lets the SearchView run its default submit handling.
         */
        SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                boolean find =false;

                if (searchView != null) {
                    searchView.onActionViewCollapsed();
                }

                Intent intent = new Intent(getActivity(), ItemInfoActivity2.class);
                intent.putExtra("JOBID", jobid);

                InitListItem();

                int position = 0;
                for (ItemModel iModel : ScanCountModel.getInstance().getItemModel()) {

                    if(iModel.getContainerNo().equals(query)){
                        intent.putExtra("Position",position);
                        startActivity(intent);
                        find =true;
                        break;
                    }
                    position++;
                }

                if(!find){
                  Toast.makeText(getActivity(),"Item not found",Toast.LENGTH_LONG).show();
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; only a submitted query searches.
                return false;
            }
        };

        /**
         * Reads status, acknowledgement and schedule flag from the header, inflates the menu and
         * then sets visibility in two passes. The first pass hides all four actions for an
         * unacknowledged, rejected or sent job; the second shows sign again when the job is
         * unacknowledged or has a schedule. For an unacknowledged job the result is sign only, and
         * the same holds for a sent job with a schedule.
         */
        @Override
        public void onCreateOptionsMenu(Menu menu,MenuInflater inflaterMenu) {

            JobH jobH = new JobH().getJobH(requireContext(), jobid);
            status = jobH.getU_Status();
            ACK = jobH.getU_ACK();
            isHasSchedule = jobH.getHasSchedule();

            requireActivity().getMenuInflater().inflate(R.menu.itemlist_menu, menu);
            menuItems.add(menu.findItem(R.id.action_sign));

            menuItems.add(menu.findItem(R.id.action_search));
            menuItems.add(menu.findItem(R.id.action_count));

            // Multileg is tracked in menuItems only when the login allows it; otherwise it stays
            // hidden.
            if (new LoginModel(requireContext()).isMultiLeg()) {
                menuItems.add(menu.findItem(R.id.action_multileg));

            }else {
                menu.findItem(R.id.action_multileg).setVisible(false);
            }


            if (ACK.equalsIgnoreCase("N") ||
                    StatusUtil.getStatus(status) == StatusUtil.status_reject ||
                    StatusUtil.getStatus(status) == StatusUtil.status_sent) {


                    menu.findItem(R.id.action_sign).setVisible(false);
                    menu.findItem(R.id.action_search).setVisible(false);
                    menu.findItem(R.id.action_count).setVisible(false);
                    menu.findItem(R.id.action_multileg).setVisible(false);
            }

            // Must come after the hiding block, otherwise sign would stay hidden for
            // unacknowledged or scheduled jobs.
            if (ACK.equalsIgnoreCase("N")
                    || isHasSchedule
            ) {

                menu.findItem(R.id.action_sign).setVisible(true);
            }

            // The search action's view is a SearchView; its inner text field is reached through
            // R.id.search_src_text to make the hint white.
            searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setQueryHint(getString(R.string.search));


            EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
            searchEditText.setHintTextColor(getResources().getColor(R.color.white));

            searchView.setOnQueryTextListener(onQueryTextListener);
        }

        /**
         * Time in milliseconds of the last menu tap that was accepted; every menu action uses it,
         * not only home.
         */
        private long lastBackPressTime = 0;

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            // Reloads the header before acting, because the sign and multileg branches read
            // status, jobH and isHasSchedule afterward.
            JobH jobH = new JobH().getJobH(requireContext(), jobid);
            status = jobH.getU_Status();
            ACK = jobH.getU_ACK();
            isHasSchedule = jobH.getHasSchedule();

            // Ignore repeated taps within two seconds.
            if (lastBackPressTime < System.currentTimeMillis() - 2000) {
                // For example, after an accepted tap at 10,000 ms, a tap at 11,500 ms fails 10,000
                // < 9,500 and is ignored, while one at 12,500 ms passes 10,000 < 10,500.
                lastBackPressTime = System.currentTimeMillis();
            } else {
                return false;
            }

            lastBackPressTime = System.currentTimeMillis();
            // Home closes the whole host activity.
            if (item.getItemId() == android.R.id.home) {
                requireActivity().finish();
            } else if (item.getItemId() == R.id.action_sign) {

                // A sent job may be signed again only when it has a schedule; otherwise the tap is
                // dropped.
                if (!isHasSchedule && StatusUtil.getStatus(jobH.U_Status) == StatusUtil.status_sent) {
                        return false;
                    }

                SignAction();


            } else if (item.getItemId() == R.id.action_count) {

                // Opens the counting screen after publishing the items on ScanCountModel.
                Intent intent = new Intent(requireContext(), ScanCountItemActivity.class);
                intent.putExtra("JOBID", jobid);
                InitListItem();
                requireActivity().startActivity(intent);

            }else if (item.getItemId() == R.id.action_multileg) {
                // Multileg starts only for status "R", "S" or "P". session_mul is set to "2"
                // before SignAction so DoSign sends an authorized or unpaid job to IntentSignature
                // and onResume later forwards to HubList; other statuses get a Thai toast.
                if (jobH.getU_Status().equals("R") ||
                        jobH.getU_Status().equals("S") ||
                        jobH.getU_Status().equals("P")
                ) {

                    session_mul ="2";
                    SignAction();



                }
                else{
                    Toast toast = Toast.makeText(getActivity(), "ไม่สามารถสร้างงานฝั่ง รับได้", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            return super.onOptionsItemSelected(item);
        }

        /**
         * Sign entry used when CTI is enabled. Unless the status is "S" or "E", a forced-check-in
         * login must be checked in first, through the geofence screen or the forced check-in
         * dialog, and the flow stops there. Jobs with a schedule then fetch their schedule list
         * and show CTIScheduleDialog; without a schedule, or when the list comes back empty or
         * unsuccessful, the flow continues in MakeSign.
         */
        private void CTISignAction(){

            // The brace-less outer if has the next if statement as its whole body, so the return
            // below only applies when both conditions hold.
            if (!(status.equals("S") || status.equals("E")))
            if (new LoginModel(getActivity()).getU_ForceCheckIn()) {

                ArrayList<String> jobids = new ArrayList<>();
                jobids.add(jobid);
                if (!new CheckInModel(getActivity()).isCheckin(jobids, status)) {

                    if (new CheckInModel(getActivity()).isMapCheckin(jobids, "R")) {

                        Intent intent = new Intent(getActivity(), GeofenceOnDestinationActivity.class);
                        intent.putExtra("JOBS", jobids);
                        intent.putExtra("multileg", session_mul);
                        intent.putExtra("IS_GROUP", false);
                        // Request code 9999; onActivityResult handles the check-in result and
                        // shows a dialog that calls SignAction again.
                        startActivityForResult(intent, 9999);

                    } else {
                        showForceCheckin(getActivity());

                    }

                    // Stops here; signing resumes only after check-in succeeds or is forced.
                    return;
                }
            }

            if (isHasSchedule) {
                ProgressDialog progressDialog = ProgressDialog.show(getContext(), string5, "");

                new HttpWebManager3()
                        .getService()
                        .GetJobSchduleList(jobid)
                        .enqueue(new Callback<com.calnetia.manager.http.Response<List<ScheduleModel>>>() {
                            @Override
                            public void onResponse(Call<com.calnetia.manager.http.Response<List<ScheduleModel>>> call, Response<com.calnetia.manager.http.Response<List<ScheduleModel>>> response) {
                                // isSuccess() is the server's own flag inside the body, checked in
                                // addition to the HTTP status.
                                if (response.isSuccessful() &&
                                        response.body().isSuccess() &&
                                        response.body().getDatas().size() > 0) {

                                    boolean isNeedApproved = false;

                                    for (ScheduleModel scheduleModel : response.body().getDatas()) {

                                        // clearExpense runs once for the schedule before its
                                        // expenses are upserted one by one; schedules with a null
                                        // or empty expense list skip both calls and keep what is
                                        // stored.
                                        if (scheduleModel.getExpense_cost_list() != null && scheduleModel.getExpense_cost_list().size() > 0) {
                                            new CTIRepository(requireContext()).clearExpense(jobid, String.valueOf(scheduleModel.getSchedule_id()));
                                            for (CTIScheduleExpenseModel scheduleExpenseModel : scheduleModel.getExpense_cost_list()) {
                                                new CTIRepository(getContext()).UpsertCost(jobid, String.valueOf(scheduleModel.getSchedule_id()), scheduleExpenseModel, null);
                                            }
                                        }

                                        // Only the first schedule without a completed date is
                                        // marked current: with schedule A completed and B and C
                                        // open, B is marked and C is not, because isNeedApproved
                                        // is already true by then.
                                        if (!isNeedApproved) {
                                            if (!(scheduleModel.getCompleted_date() != null)) {
                                                isNeedApproved = true;

                                                scheduleModel.setCurrent_schedule(true);
                                            }
                                        }
                                    }

                                    // The dialog receives the full list, with the current schedule
                                    // marked, and the job status; this callback does not call
                                    // MakeSign itself.
                                    new CTIScheduleDialog(
                                            getContext(),
                                            response.body().getDatas(),
                                            status) {
                                        @Override
                                        public void onCreate(Bundle savedInstanceState) {
                                            super.onCreate(savedInstanceState);
                                        }
                                    }.show();
                                } else {
                                    // Reached for an HTTP error, a body that reports failure or an
                                    // empty schedule list.
                                    MakeSign();
                                }

                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<com.calnetia.manager.http.Response<List<ScheduleModel>>> call, Throwable t) {
                                // A network failure shows a Thai toast and ends the flow without
                                // signing.
                                Toast.makeText(getActivity(), "ไม่สามารถตรวจสอบ Schedule ได้", Toast.LENGTH_SHORT).show();

                                progressDialog.dismiss();
                            }
                        });

            } else {
                MakeSign();
            }
        }

        /**
         * Asks how many empty toner items are returned, in a non-cancelable dialog with a numeric
         * field limited to six characters. A count above zero is stored in expectEmptyTonerQty and
         * DoSign runs; an empty or zero entry shows the required-text toast and closes the dialog,
         * so the user has to tap sign again.
         */
        private void ShowEmptyTonerDialog(){

            EditText editText = new EditText(getContext());
            editText.setHint(signLanguage.EmptyTonerDialogHint);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Six characters keep the entry within int range, at most 999999, for Integer.parseInt
            // below.
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
            editText.requestFocus();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, not density-independent units.
            params.setMargins(36, 8, 36, 16);
            editText.setLayoutParams(params);

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(rlParams);
            relativeLayout.addView(editText);

            new AlertDialog.Builder(getContext())
                    .setTitle(signLanguage.EmptyTonerDialogTitle)
                    .setMessage(signLanguage.EmptyTonerDialogTitleText)
                    .setView(relativeLayout)
                    .setCancelable(false)
                    .setPositiveButton(signLanguage.EmptyTonerHaveButton, (dialogInterface, i) -> {
                        String _data = String.valueOf(editText.getText());

                        // The empty check comes first so Integer.parseInt is never given an empty
                        // string.
                        if (_data.equals("") || Integer.parseInt(_data) <= 0){
                            editText.requestFocus();
                            Toast.makeText(getContext(), signLanguage.EmptyTonerRequiredText, Toast.LENGTH_SHORT).show();
                            // The dialog closes even on invalid input; nothing reopens it.
                            dialogInterface.dismiss();
                            return;
                        }

                        expectEmptyTonerQty = Integer.parseInt(_data);

                        dialogInterface.dismiss();
                        DoSign();
                    })
                    .create().show();
        }

        /**
         * Login setting that turns the empty-toner questions on.
         */
        private boolean EnabledEmptyToner(){
            return new LoginModel(getContext()).getEmptyToner();
        }

        /**
         * Every sign path starts here, including re-entry after check-in; the CTI setting chooses
         * which flow runs.
         */
        private void SignAction(){
            if (new CTIRepository(getContext()).EnabledCTI()){
                CTISignAction();
            }else{
                MakeSign();
            }
        }

        /**
         * Sign flow without CTI, also reached from CTISignAction. A forced-check-in login must be
         * checked in first, here with no status exemption. The job is then reloaded; when empty
         * toner is enabled, the job type is anything but 999 and the job status is "R", the toner
         * question is asked, otherwise DoSign runs directly.
         */
        private void MakeSign(){
            if (new LoginModel(getActivity()).getU_ForceCheckIn()) {

                ArrayList<String> jobids = new ArrayList<>();
                jobids.add(jobid);
                if (!new CheckInModel(getActivity()).isCheckin(jobids, status)) {

                    if (new CheckInModel(getActivity()).isMapCheckin(jobids, "R")) {

                        Intent intent = new Intent(getActivity(), GeofenceOnDestinationActivity.class);
                        intent.putExtra("JOBS", jobids);
                        intent.putExtra("multileg", session_mul);
                        intent.putExtra("IS_GROUP", false);
                        startActivityForResult(intent, 9999);

                    } else {
                        showForceCheckin(getActivity());

                    }

                    return;
                }
            }

            jobModel = new JobController(getActivity()).getJobModel(jobid);
            if (EnabledEmptyToner() && jobModel.getJobType() != 999 && jobModel.getJobStatus().equals("R")){
                ShowEmptyTonerQuestionDialog();
            }else {
                DoSign();
            }
        }

        /**
         * Asks whether empty toner items are returned. No sets the count to 0 and signs. Yes goes
         * to the skip-photo question when that feature is on and the job's value is "U", and to
         * the count dialog when the value is "N". Otherwise photos are required: the image list is
         * fetched if not yet fetched, the count dialog opens when at least five images exist and
         * ActivityTakePicture when fewer.
         */
        private void ShowEmptyTonerQuestionDialog(){
            new AlertDialog.Builder(getContext())
                    .setTitle("แจ้งเตือน")
                    .setMessage("มีขวด / ตลับหมึกเปล่ารับกลับหรือไม่ ?")
                    .setCancelable(false)
                    .setPositiveButton("มี", (dialogInterface, i) -> {
                        if (new RicohRepository(getContext()).EnabledSkipPictureToner() && jobModel.getSkipPictureToner().equals("U")){
                            ShowSkipPictureToner();
                        }else {

                            if (jobModel.getSkipPictureToner().equals("N")) {
                                ShowEmptyTonerDialog();
                            } else {
                                if (!isCheckedImage) {
                                    CheckFiveImage();
                                } else {
                                    // Uses the list from checkFiveImage; with 4 images this opens
                                    // the camera screen instead of the count dialog.
                                    if (imageList.size() >= 5) {
                                        ShowEmptyTonerDialog();

                                    } else {

                                        Intent intent = new Intent(getActivity(), ActivityTakePicture.class);
                                        intent.putExtra("jobid", jobid);
                                        startActivity(intent);
                                    }

                                }
                            }
                        }
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton("ไม่มี", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        // Reset so a count from an earlier answer is not sent.
                        expectEmptyTonerQty = 0;
                        DoSign();
                    })
                    .create().show();
        }

        /**
         * Lets the user choose between skipping and taking toner photos and saves the choice on
         * the job header as "N" or "Y" through JobHDBHelper. Skipping goes straight to the count
         * dialog; taking photos follows the same image check as ShowEmptyTonerQuestionDialog.
         */
        private void ShowSkipPictureToner(){
            new AlertDialog.Builder(getContext())
                    .setTitle("แจ้งเตือน")
                    .setMessage("คุณต้อง" + "การถ่ายรูปตลับหมึก" + "หรือไม่ ?")
                    .setCancelable(false)
                    .setPositiveButton("ไม่ถ่ายรูป", (dialogInterface, i) -> {
                        new JobHDBHelper(getContext()).UpdateSkipPictureToner(jobModel.getJobNo(), "N");
                        ShowEmptyTonerDialog();
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton("ถ่ายรูป", (dialogInterface, i) -> {
                        new JobHDBHelper(getContext()).UpdateSkipPictureToner(jobModel.getJobNo(), "Y");

                        if (!isCheckedImage) {
                            CheckFiveImage();
                        } else {
                            if (imageList.size() >= 5) {
                                ShowEmptyTonerDialog();

                            } else {

                                Intent intent = new Intent(getActivity(), ActivityTakePicture.class);
                                intent.putExtra("jobid", jobid);
                                startActivity(intent);
                            }

                        }

                        dialogInterface.dismiss();
                    })
                    .create()
                    .show();
        }

        /**
         * Fetches the job's images for the toner step behind a progress dialog. At least one image
         * opens the count dialog; none shows a warning whose OK opens ActivityTakePicture; an HTTP
         * error, a network failure or an exception while building the call shows the retry dialog.
         * Unlike checkFiveImage it does not set isCheckedImage, so the next toner answer fetches
         * again.
         */
        private void CheckFiveImage(){
            ProgressDialog progressDialog = ProgressDialog.show(getContext(), string5, "");

            try {
                new HttpConfigManager().getService().GetImage(jobid).enqueue(new Callback<GetImage>() {
                    @Override
                    public void onResponse(Call<GetImage> call, Response<GetImage> response) {
                        if (response.isSuccessful()) {

                            imageList.clear();
                            imageList.addAll(response.body().getDatas());

                            // The threshold here is one image, while the cached path in the
                            // callers needs five.
                            if(imageList.size() >= 1){
                                ShowEmptyTonerDialog();
                            }else{
                                new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                                        .setTitle(string2)
                                        .setMessage("คุณยังไม่ได้ถ่ายรูปตลับหมึกเปล่า")
                                        .setPositiveButton(string3, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                Intent intent = new Intent(getActivity(), ActivityTakePicture.class);
                                                intent.putExtra("jobid", jobid);
                                                startActivity(intent);
                                            }
                                        }).show();
                            }

                        }else{
                            ShowErrorCheckImage();
                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<GetImage> call, Throwable t) {
                        progressDialog.dismiss();
                        ShowErrorCheckImage();
                    }
                });
            }catch (Exception ex){
                // Covers exceptions thrown before the call is queued.
                progressDialog.dismiss();
                ShowErrorCheckImage();
            }
        }

        /**
         * Retry runs CheckFiveImage again; close ends the toner step without signing.
         */
        private void ShowErrorCheckImage(){
            new AlertDialog.Builder(getContext())
                    .setTitle("แจ้งเตือน")
                    .setMessage("ไม่สามารถตรวจสอบประวัติการถ่ายรูปตลับหมึกเปล่า")
                    .setCancelable(false)
                    .setPositiveButton("ลองอีกครั้ง", (dialogInterface, i) -> {
                        CheckFiveImage();
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton("ปิด", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .create()
                    .show();
        }

        /**
         * Chooses the final screen from the job header. For status "R", an authorized delivery
         * point clears the job's payments and goes to the password screen, or to the signature in
         * multileg. An unauthorized point with a verified service point stops with a warning;
         * otherwise an amount above zero goes to the signature when a paid payment exists, else
         * payments are cleared and payment follows. Other statuses and zero amounts go to the
         * signature; exceptions are written to the app log.
         */
        private void DoSign(){
            try{
                String whereClause = "U_JOBID = ?";
                ContentResolver cr = getActivity().getContentResolver();
                Cursor cursor = cr.query(SkyFrogProvider.JOBH_CONTENT_URI,
                        null, whereClause, new String[]{String.valueOf(jobid)}, null);
                if(cursor!= null && cursor.getCount()!=0) {
                    cursor.moveToFirst();
                    String Amount = cursor.getString(cursor.getColumnIndex("U_Amount"));
                    String DPOI = cursor.getString(cursor.getColumnIndex("U_DPOI"));
                    String jobStatus = cursor.getString(cursor.getColumnIndex("U_Status"));
                    cursor.getString(cursor.getColumnIndex("U_ContactD"));
                    String lat=cursor.getString(cursor.getColumnIndex("U_LatDesctination"));
                    String lng=cursor.getString(cursor.getColumnIndex("U_LngDesctination"));
                    // A missing amount becomes "0" so Float.parseFloat takes the no-payment
                    // branch; "150.00" parses to 150 and takes the payment branch.
                    if(Amount==null){
                        Amount = "0";
                    }
                    if(jobStatus==null){
                        jobStatus = "";
                    }

                    if(jobStatus.equalsIgnoreCase("R")){
                        // Looks for verified service points for the delivery point; any row,
                        // together with a failed isAuthorize, leads to the warning below.
                        String PointID = "PointID = ? AND IsVerify = 'true'";
                        Cursor c = cr.query(SkyFrogProvider.POINTSERVICE_CONTENT_URI,
                                null, PointID, new String[]{String.valueOf(DPOI)}, null);

                        boolean is_authorize = new ApprovalManager().isAuthorize(DPOI);
                        if (is_authorize) {
                            // The job's payment rows are removed before the password or signature
                            // screen; the selection argument is the job id inside square brackets.
                            getActivity().getContentResolver().delete(SkyFrogProvider.PAYMENTS_CONTENT_URI,
                                    "U_JOBID = ?" ,
                                    new String[]{"[" + jobid + "]"});

                            if (session_mul.equals("2")){

                                IntentSignature(lat,lng);


                            }else
                            {

                                isConfirmPasswordJobID(lat,lng);

                            }

                        }
                        else{
                            if (c != null) {
                                if (c.getCount() > 0) {
                                    CalnetiaWS.showAlertDialog(getActivity(), "Warning ",
                                            "Point request secure but haven't autherize", false);
                                } else {

                                    if(Float.parseFloat(Amount) > 0){
                                        // Looks for a payment already marked paid for this job, in
                                        // which case signing goes on without another payment.
                                        String Paystatus = "U_JOBID = ? AND U_PaidStatus ='True'";
                                        Cursor pay = cr.query(SkyFrogProvider.PAYMENTS_CONTENT_URI,
                                                null, Paystatus, new String[]{String.valueOf(jobid)}, null);
                                        if(pay!=null){
                                            if(pay.getCount()>0){
                                                IntentSignature(lat,lng);
                                            }
                                            else{
                                                getActivity().getContentResolver().delete(SkyFrogProvider.PAYMENTS_CONTENT_URI,
                                                        "U_JOBID = ?" ,
                                                        new String[]{"[" + jobid + "]"});

                                                if (session_mul.equals("2")){

                                                    IntentSignature(lat,lng);

                                                }else {

                                                    IntentPaymentSignature(lat, lng);
                                                }
                                            }
                                        }
                                        if(pay!=null){
                                            pay.close();
                                        }

                                    }else{

                                        IntentSignature(lat,lng);


                                    }

                                }
                            }
                        }

                        if(c!= null){
                            c.close();
                        }
                    }else{

                        IntentSignature(lat,lng);




                    }
                }else{
                    // With no header row, both coordinates are empty strings.
                    IntentSignature("","");

                }

                if(cursor!=null){
                    cursor.close();
                }
            } catch (Exception e){
                new LOG(e.toString(), getClass().getSimpleName(),getActivity()).WriteLog();
                e.printStackTrace();
            }
        }

        /**
         * Opens SingleSignActivity after up to three gates and returns false on every path. When
         * the login requires signing within the radius and the status is "R", the tracked position
         * must lie within raduis metres of the destination, else a toast and a dialog appear. When
         * the login forces check-in, an "R" job marked FivePicture "Y" needs five images, and a
         * job not yet checked in goes to the geofence screen or the forced check-in dialog.
         */
        private boolean IntentSignature(String lat,String lng){

            boolean isCheckRadius = new LoginModel(getActivity()).isSentjobinradius();
            Log.e("raduis","" + raduis);
            if(isCheckRadius)
            {
                TrackingModel trackingModel = new CTranModel(getActivity()).getTrackingModel();

                if (status.equals("R")) {
                    Double cur_lat = Double.parseDouble(trackingModel.getU_lat());
                    Double cur_lng = Double.parseDouble(trackingModel.getU_lng());

                    float[] results = new float[1];
                    // Distance in metres from the last tracked position, taken from CTranModel, to
                    // the header's destination coordinates; both pairs must parse as doubles.
                    android.location.Location.distanceBetween(cur_lat, cur_lng, Double.parseDouble(lat), Double.parseDouble(lng), results);
                    Log.e("RestrictedApi", "" + results[0]);
                    // With raduis "100" and a distance of 250.3, 100 < 250.3 so the user is
                    // outside; a distance of 80.0 passes.
                    if (Integer.parseInt(raduis) < results[0]) {
                        Toast.makeText(getActivity(),
                                "คุณไม่ได้อยู่ในรัศมีส่งงาน",
                                Toast.LENGTH_SHORT).show();



                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.dailog_check_inside_radius);
                        dialog.setTitle("Title...");

                        TextView text = (TextView) dialog.findViewById(R.id.txt_title);

                        // btn_accept only closes the dialog; btn_reject opens the sign screen
                        // anyway with the extra Status_reject set to "1".
                        Button dialogButton = (Button) dialog.findViewById(R.id.btn_accept);
                        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_reject);
                        dialogButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                                intent.putExtra("JOBID", jobid);
                                intent.putExtra("STATUS_JOB", status);
                                intent.putExtra("status_payment", false);
                                intent.putExtra("intent_payment", "0");
                                intent.putExtra("Status_reject", "1");
                                intent.putExtra("multileg", session_mul);
                                // A count of 0 becomes "N" and any positive count "Y".
                                intent.putExtra("EMPTYTONER", expectEmptyTonerQty > 0 ? "Y" : "N");
                                intent.putExtra("EMPTYTONER_QTY", String.valueOf(expectEmptyTonerQty));
                                startActivity(intent);
                            }
                        });
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();




                        return false;
                    }else{

                        boolean isCheckIn = new LoginModel(getActivity()).getU_ForceCheckIn();
                        Log.d("status_check_in", "" + isCheckIn);
                        Log.d("status", status);
                        if (isCheckIn) {

                            ArrayList<String> jobids = new ArrayList<>();
                            jobids.add(jobid);

                            JobH jobH = new JobH().getJobH(getContext(), jobid);
                            // imageList comes from checkFiveImage; with 3 images, or none because
                            // the fetch failed, the five-photo dialog stops the sign.
                            if (jobH.getU_Status().equals("R") && jobH.FivePicture.equals("Y") && imageList.size() < 5){
                                ShowRequired5PictureDialog();
                                return false;
                            }

                            if (!new CheckInModel(getActivity()).isCheckin(jobids, status)) {

                                if (new CheckInModel(getActivity()).isMapCheckin(jobids, "R")) {
                                    Intent intent = new Intent(getActivity(), GeofenceOnDestinationActivity.class);
                                    intent.putExtra("JOBS", jobids);
                                    intent.putExtra("multileg", session_mul);
                                    intent.putExtra("IS_GROUP", false);

                                    startActivityForResult(intent, 9999);
                                } else {
                                    showForceCheckin(getActivity());
                                }
                                return false;
                            }

                        }
                        // Reached within the radius and past every gate.
                        Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                        intent.putExtra("JOBID", jobid);
                        intent.putExtra("STATUS_JOB", status);
                        intent.putExtra("status_payment", false);
                        intent.putExtra("intent_payment", "0");
                        intent.putExtra("multileg", session_mul);
                        intent.putExtra("EMPTYTONER", expectEmptyTonerQty > 0 ? "Y" : "N");
                        intent.putExtra("EMPTYTONER_QTY", String.valueOf(expectEmptyTonerQty));
                        startActivity(intent);
                        return false;
                    }

                } else{

                    // Same gates as the in-radius branch, used when the status is not "R", so no
                    // distance is checked.
                    boolean isCheckIn = new LoginModel(getActivity()).getU_ForceCheckIn();
                    Log.d("status_check_in", "" + isCheckIn);
                    Log.d("status", status);
                    if (isCheckIn) {

                        ArrayList<String> jobids = new ArrayList<>();
                        jobids.add(jobid);

                        JobH jobH = new JobH().getJobH(getContext(), jobid);
                        if (jobH.getU_Status().equals("R") && jobH.FivePicture.equals("Y") && imageList.size() < 5){
                            ShowRequired5PictureDialog();
                            return false;
                        }

                        if (!new CheckInModel(getActivity()).isCheckin(jobids, status)) {

                            if (new CheckInModel(getActivity()).isMapCheckin(jobids, "R")) {
                                Intent intent = new Intent(getActivity(), GeofenceOnDestinationActivity.class);
                                intent.putExtra("JOBS", jobids);
                                intent.putExtra("multileg", session_mul);
                                intent.putExtra("IS_GROUP", false);

                                startActivityForResult(intent, 9999);
                            } else {
                                showForceCheckin(getActivity());
                            }
                            return false;
                        }

                    }
                    Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                    intent.putExtra("JOBID", jobid);
                    intent.putExtra("STATUS_JOB", status);
                    intent.putExtra("status_payment", false);
                    intent.putExtra("intent_payment", "0");
                    intent.putExtra("multileg", session_mul);
                    intent.putExtra("EMPTYTONER", expectEmptyTonerQty > 0 ? "Y" : "N");
                    intent.putExtra("EMPTYTONER_QTY", String.valueOf(expectEmptyTonerQty));
                    startActivity(intent);
                    return false;
                }

            } else
            {
                // Radius checking is off for this login, so only the photo and check-in gates
                // apply.
                boolean isCheckIn = new LoginModel(getActivity()).getU_ForceCheckIn();
                Log.d("status_check_in", "" + isCheckIn);
                Log.d("status", status);
                if (isCheckIn) {

                    ArrayList<String> jobids = new ArrayList<>();
                    jobids.add(jobid);

                    JobH jobH = new JobH().getJobH(getContext(), jobid);
                    if (jobH.getU_Status().equals("R") && jobH.FivePicture.equals("Y") && imageList.size() < 5){
                        ShowRequired5PictureDialog();
                        return false;
                    }

                    if (!new CheckInModel(getActivity()).isCheckin(jobids, status)) {

                        if (new CheckInModel(getActivity()).isMapCheckin(jobids, "R")) {
                            Intent intent = new Intent(getActivity(), GeofenceOnDestinationActivity.class);
                            intent.putExtra("JOBS", jobids);
                            intent.putExtra("multileg", session_mul);
                            intent.putExtra("IS_GROUP", false);

                            startActivityForResult(intent, 9999);
                        } else {
                            showForceCheckin(getActivity());
                        }
                        return false;
                    }

                }
                Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                intent.putExtra("JOBID", jobid);
                intent.putExtra("STATUS_JOB", status);
                intent.putExtra("status_payment", false);
                intent.putExtra("intent_payment", "0");
                intent.putExtra("multileg", session_mul);
                intent.putExtra("EMPTYTONER", expectEmptyTonerQty > 0 ? "Y" : "N");
                intent.putExtra("EMPTYTONER_QTY", String.valueOf(expectEmptyTonerQty));
                startActivity(intent);
                return false;
            }
        }

        /**
         * Payment counterpart of IntentSignature, used by DoSign for an unpaid amount and
         * returning false on every path. The distance test runs whenever the login requires it,
         * without the status "R" condition. Out of radius, the reject button still opens
         * SingleSignActivity rather than payment. Past the gates, two specific company ids from
         * Utils.getCompID open MainNewPaymentActivity and every other company opens
         * PaymentDetailActivity, both with statusJob and checkIntent "0".
         */
        private boolean IntentPaymentSignature(String lat,String lng) {

            Log.e("raduis","" + raduis);

            boolean isCheckRadius = new LoginModel(getActivity()).isSentjobinradius();
            if(isCheckRadius)
            {
                TrackingModel trackingModel = new CTranModel(getActivity()).getTrackingModel();
                Double cur_lat = Double.parseDouble(trackingModel.getU_lat());
                Double cur_lng = Double.parseDouble(trackingModel.getU_lng());

                float[] results = new float[1];
                android.location.Location.distanceBetween(cur_lat, cur_lng, Double.parseDouble(lat), Double.parseDouble(lng), results);
                Log.e("RestrictedApi", "" + results[0]);
                if (Integer.parseInt(raduis) < results[0]) {
                    Toast.makeText(getActivity(),
                            "คุณไม่ได้อยู่ในรัศมีส่งงาน",
                            Toast.LENGTH_SHORT).show();

                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.dailog_check_inside_radius);
                    dialog.setTitle("Title...");

                    TextView text = (TextView) dialog.findViewById(R.id.txt_title);

                    Button dialogButton = (Button) dialog.findViewById(R.id.btn_accept);
                    Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_reject);
                    dialogButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                            intent.putExtra("JOBID", jobid);
                            intent.putExtra("STATUS_JOB", status);
                            intent.putExtra("status_payment", false);
                            intent.putExtra("intent_payment", "0");
                            intent.putExtra("Status_reject", "1");
                            intent.putExtra("multileg", session_mul);
                            intent.putExtra("EMPTYTONER", expectEmptyTonerQty > 0 ? "Y" : "N");
                            intent.putExtra("EMPTYTONER_QTY", String.valueOf(expectEmptyTonerQty));
                            startActivity(intent);
                        }
                    });
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                    return false;
                }else{

                    boolean isCheckIn = new LoginModel(getActivity()).getU_ForceCheckIn();
                    Log.d("status_check_in", "" + isCheckIn);
                    Log.d("status", status);
                    if (isCheckIn) {

                        ArrayList<String> jobids = new ArrayList<>();
                        jobids.add(jobid);

                        JobH jobH = new JobH().getJobH(getContext(), jobid);
                        if (jobH.getU_Status().equals("R") && jobH.FivePicture.equals("Y") && imageList.size() < 5){
                            ShowRequired5PictureDialog();
                            return false;
                        }

                        if (!new CheckInModel(getActivity()).isCheckin(jobids, status)) {

                            if (new CheckInModel(getActivity()).isMapCheckin(jobids, "R")) {
                                Intent intent = new Intent(getActivity(), GeofenceOnDestinationActivity.class);
                                intent.putExtra("JOBS", jobids);
                                intent.putExtra("multileg", session_mul);
                                intent.putExtra("IS_GROUP", false);

                                startActivityForResult(intent, 9999);
                            } else {
                                showForceCheckin(getActivity());
                            }
                            return false;
                        }

                    }
                    if (Utils.getCompID(getActivity()).equals("C180038") || Utils.getCompID(getActivity()).equals("C190033")) {
                        Intent intent = new Intent(getActivity(), MainNewPaymentActivity.class);
                        intent.putExtra("JOBID", jobid);
                        intent.putExtra("statusJob", status);
                        intent.putExtra("checkIntent", "0");
                        startActivity(intent);
                        return false;
                    } else {
                        Intent intent = new Intent(getActivity(), PaymentDetailActivity.class);
                        intent.putExtra("JOBID", jobid);
                        intent.putExtra("statusJob", status);
                        intent.putExtra("checkIntent", "0");
                        startActivity(intent);
                        return false;
                    }


                }

            }else
                {
                    // Radius checking is off: only the photo and check-in gates run before the
                    // payment screen.
                    boolean isCheckIn = new LoginModel(getActivity()).getU_ForceCheckIn();
                    Log.d("status_check_in", "" + isCheckIn);
                    Log.d("status", status);
                    if (isCheckIn) {

                        ArrayList<String> jobids = new ArrayList<>();
                        jobids.add(jobid);

                        JobH jobH = new JobH().getJobH(getContext(), jobid);
                        if (jobH.getU_Status().equals("R") && jobH.FivePicture.equals("Y") && imageList.size() < 5){
                            ShowRequired5PictureDialog();
                            return false;
                        }

                        if (!new CheckInModel(getActivity()).isCheckin(jobids, status)) {

                            if (new CheckInModel(getActivity()).isMapCheckin(jobids, "R")) {
                                Intent intent = new Intent(getActivity(), GeofenceOnDestinationActivity.class);
                                intent.putExtra("JOBS", jobids);
                                intent.putExtra("multileg", session_mul);
                                intent.putExtra("IS_GROUP", false);

                                startActivityForResult(intent, 9999);
                            } else {
                                showForceCheckin(getActivity());
                            }
                            return false;
                        }

                    }
                    if (Utils.getCompID(getActivity()).equals("C180038") || Utils.getCompID(getActivity()).equals("C190033")) {
                        Intent intent = new Intent(getActivity(), MainNewPaymentActivity.class);
                        intent.putExtra("JOBID", jobid);
                        intent.putExtra("statusJob", status);
                        intent.putExtra("checkIntent", "0");
                        startActivity(intent);
                        return false;
                    } else {
                        Intent intent = new Intent(getActivity(), PaymentDetailActivity.class);
                        intent.putExtra("JOBID", jobid);
                        intent.putExtra("statusJob", status);
                        intent.putExtra("checkIntent", "0");
                        startActivity(intent);
                        return false;
                    }

                }



        }

        /**
         * Password counterpart of IntentSignature, used by DoSign for an authorized delivery point
         * outside multileg, returning false on every path. The distance test runs whenever the
         * login requires it; past the photo and check-in gates it opens ConfirmPasswordJobID. Out
         * of radius, the reject button opens SingleSignActivity instead.
         */
        public boolean isConfirmPasswordJobID(String lat,String lng) {
            boolean isCheckRadius = new LoginModel(getActivity()).isSentjobinradius();
            Log.e("raduis","" + raduis);

            if (isCheckRadius) {

                TrackingModel trackingModel = new CTranModel(getActivity()).getTrackingModel();
                Double cur_lat = Double.parseDouble(trackingModel.getU_lat());
                Double cur_lng = Double.parseDouble(trackingModel.getU_lng());

                float[] results = new float[1];
                android.location.Location.distanceBetween(cur_lat, cur_lng, Double.parseDouble(lat), Double.parseDouble(lng), results);
                Log.e("RestrictedApi", "" + results[0]);
                if (Integer.parseInt(raduis) < results[0]) {
                    Toast.makeText(getActivity(),
                            "คุณไม่ได้อยู่ในรัศมีส่งงาน",
                            Toast.LENGTH_SHORT).show();

                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.dailog_check_inside_radius);
                    dialog.setTitle("Title...");

                    TextView text = (TextView) dialog.findViewById(R.id.txt_title);

                    Button dialogButton = (Button) dialog.findViewById(R.id.btn_accept);
                    Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_reject);
                    dialogButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                            intent.putExtra("JOBID", jobid);
                            intent.putExtra("STATUS_JOB", status);
                            intent.putExtra("status_payment", false);
                            intent.putExtra("intent_payment", "0");
                            intent.putExtra("Status_reject", "1");
                            intent.putExtra("multileg", session_mul);
                            intent.putExtra("EMPTYTONER", expectEmptyTonerQty > 0 ? "Y" : "N");
                            intent.putExtra("EMPTYTONER_QTY", String.valueOf(expectEmptyTonerQty));
                            startActivity(intent);
                        }
                    });
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                    return false;
                }else{

                    boolean isCheckIn = new LoginModel(getActivity()).getU_ForceCheckIn();
                    Log.d("status_check_in", "" + isCheckIn);
                    Log.d("status", status);
                    if (isCheckIn) {

                        ArrayList<String> jobids = new ArrayList<>();
                        jobids.add(jobid);

                        JobH jobH = new JobH().getJobH(getContext(), jobid);
                        if (jobH.getU_Status().equals("R") && jobH.FivePicture.equals("Y") && imageList.size() < 5){
                            ShowRequired5PictureDialog();
                            return false;
                        }

                        if (!new CheckInModel(getActivity()).isCheckin(jobids, status)) {

                            if (new CheckInModel(getActivity()).isMapCheckin(jobids, "R")) {
                                Intent intent = new Intent(getActivity(), GeofenceOnDestinationActivity.class);
                                intent.putExtra("JOBS", jobids);
                                intent.putExtra("multileg", session_mul);
                                intent.putExtra("IS_GROUP", false);

                                startActivityForResult(intent, 9999);
                            } else {
                                showForceCheckin(getActivity());
                            }
                            return false;
                        }

                    }

                    // STATUS_JOB is fixed to "R", which matches the only status for which DoSign
                    // calls this method.
                    Intent intent = new Intent(getActivity(), ConfirmPasswordJobID.class);
                    intent.putExtra("JOBID", jobid);
                    intent.putExtra("STATUS_JOB", "R");
                    intent.putExtra("intent_payment", "0");
                    startActivity(intent);
                    return false;
                }

            }else
                {
                // Radius checking is off: only the photo and check-in gates run before the
                // password screen.
                boolean isCheckIn = new LoginModel(getActivity()).getU_ForceCheckIn();
                Log.d("status_check_in", "" + isCheckIn);
                Log.d("status", status);
                if (isCheckIn) {

                    ArrayList<String> jobids = new ArrayList<>();
                    jobids.add(jobid);

                    JobH jobH = new JobH().getJobH(getContext(), jobid);
                    if (jobH.getU_Status().equals("R") && jobH.FivePicture.equals("Y") && imageList.size() < 5){
                        ShowRequired5PictureDialog();
                        return false;
                    }

                    if (!new CheckInModel(getActivity()).isCheckin(jobids, status)) {

                        if (new CheckInModel(getActivity()).isMapCheckin(jobids, "R")) {
                            Intent intent = new Intent(getActivity(), GeofenceOnDestinationActivity.class);
                            intent.putExtra("JOBS", jobids);
                            intent.putExtra("multileg", session_mul);
                            intent.putExtra("IS_GROUP", false);

                            startActivityForResult(intent, 9999);
                        } else {
                            showForceCheckin(getActivity());
                        }
                        return false;
                    }

                }

                Intent intent = new Intent(getActivity(), ConfirmPasswordJobID.class);
                intent.putExtra("JOBID", jobid);
                intent.putExtra("STATUS_JOB", "R");
                intent.putExtra("intent_payment", "0");
                startActivity(intent);
                return false;
            }


        }

        /**
         * Handles two results. Code 0 is the barcode scan: result -1, which is Activity.RESULT_OK,
         * looks the scanned text up among the container numbers and opens the item screen for
         * matches, or toasts when none matches. Code 9999 is the geofence check-in: when it
         * reports "checkin" with at least one job, a CheckInModel is constructed for those jobs
         * with the flag true and the success dialog restarts SignAction.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {

            if(requestCode == 0) {

                if (resultCode == -1) {
                    String containerno = intent.getStringExtra("SCAN_RESULT");

                    InitListItem();
                    int position =0;
                    boolean isFind =false;
                    // The loop does not stop at a match, so every item with that container number
                    // opens its own item screen.
                    for (ItemModel iModel : ScanCountModel.getInstance().getItemModel()) {

                        if(iModel.getContainerNo().equals(containerno)){
                            Intent itemintent = new Intent(getActivity(), ItemInfoActivity2.class);
                            itemintent.putExtra("Position",position);
                            InitListItem();
                            startActivity(itemintent);
                            isFind =true;

                        }
                        position++;
                    }

                    if(!isFind){

                        Toast.makeText(getActivity(), "Not found itemcode : "+containerno, Toast.LENGTH_SHORT).show();
                    }
                }

            }
            if(requestCode == 9999) {
                try {
                    // A canceled check-in can return a null intent or action; the empty catch then
                    // drops the result and the sign flow stays stopped.
                    String action = intent.getStringExtra("action");
                    ArrayList<String> jobIds = intent.getStringArrayListExtra("JOBS");
                    // Any other action, or an empty job list, also leaves the flow stopped.
                    if(action.equals("checkin") && jobIds.size() > 0) {
                        CheckInModel _checkInModel = new CheckInModel(getActivity(), jobIds, status, true);

                        ShowSuccessDailog(string1);
                    }
                }catch (Exception ex){

                }
            }
        }

        /**
         * Both OK and dismissing the dialog call SignAction, so after a check-in the sign flow
         * starts over from the top.
         */
        public void ShowSuccessDailog(String value){
            new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setTitle(string2)
                    .setMessage(value)
                    .setPositiveButton(string3, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            SignAction();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();

                            SignAction();
                        }
                    })
                    .show();
        }

        /**
         * Only informs; the user must take the missing photos and tap sign again, after onResume
         * has refreshed imageList.
         */
        public void ShowRequired5PictureDialog(){
            new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setTitle(string2)
                    .setMessage(string4)
                    .setPositiveButton(string3, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        /**
         * The projection lists the job-detail columns handed to JobDCursorAdapter through
         * onLoadFinished.
         */
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // This is called when a new Loader needs to be created.  This
            // sample only has one Loader, so we don't care about the ID.

            // Now create and return a CursorLoader that will take care of
            // creating a Cursor for the data being displayed.
            String[] columnNames = new String[] {
                    "_id",
                    "U_JOBID",
                    "U_ContainerNo",
                    "U_Itemname",
                    "U_Qty",
                    "U_RQty",
                    "U_DQty",
                    "U_IsQA",
                    "U_Line",
                    "U_Width",
                    "U_Lenght",
                    "U_Height",
                    "U_Weight",
                    "U_Status",
                    "U_isEdit",
                    "U_STATUSRECEIVE",
                    "U_STATUSDELIVERY",
                    "U_Unit",
                    "U_Commit",
                    "U_ISCHECK_ITEM_R",
                    "U_ISCHECK_ITEM_D",
                    "U_Ref",
                    "U_PQTY",
                    "U_RPQTY",
                    "U_DPQTY"
            };

            // Rows come from the job-detail URI filtered by the whereClause field and jobid, in
            // the provider's default order since no sort is given.
            CursorLoader cursorJ = new CursorLoader(getActivity(), SkyFrogProvider.JOBD_CONTENT_URI,
                    columnNames, whereClause, new String[]{String.valueOf(jobid)}, null);

            return cursorJ;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Swap the new cursor in.  (The framework will take care of closing the
            // old cursor once we return.)
            jobdAdapter.swapCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // This is called when the last Cursor provided to onLoadFinished()
            // above is about to be closed.  We need to make sure we are no
            // longer using it.
            jobdAdapter.swapCursor(null);
        }

        /**
         * Offers to force a check-in when the user is not checked in and the map check-in does not
         * apply. OK constructs a CheckInModel for this job with the flag true and calls SignAction
         * again; Cancel only closes. If myAlertDialog is already showing, nothing happens, and any
         * exception is written to the app log.
         */
        public void showForceCheckin(final Context context){
            try{
                final Dialog_Language dialogLanguage = new Dialog_Language(getActivity());

                if(myAlertDialog != null && myAlertDialog.isShowing()){

                }else
                {
                    AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(context);
                    myAlertDialogBuilder.setTitle(dialogLanguage.Force_Title);
                    myAlertDialogBuilder.setMessage(dialogLanguage.Confirm_Lat_Lng_Force);
                    myAlertDialogBuilder.setPositiveButton(dialogLanguage.OK,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    ArrayList<String> jobids = new ArrayList<>();
                                    jobids.add(jobid);
                                    //force
                                    CheckInModel _checkInModel = new CheckInModel(getActivity(), jobids, status, true);


                                    SignAction();

                                    dialog.dismiss();
                                }
                            });
                    myAlertDialogBuilder.setNegativeButton(dialogLanguage.Cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    myAlertDialog = myAlertDialogBuilder.create();

                    myAlertDialog.show();
                }

            }catch (Exception e){
                new LOG(e.toString(), getClass().getSimpleName().toString(),getActivity()).WriteLog();
                e.printStackTrace();
            }
        }

    }
}
