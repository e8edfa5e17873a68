/*
 * Shows one tab of jobs as a list and sends taps, long presses, swipes and toolbar actions to the
 * screens and services that acknowledge, sign, reject, pay for or copy a job. The tab number
 * posicao from the arguments picks the swipe listener, the floating button target and the
 * DataSource built in onResume. The login setting CheckSlie picks whether the swipe list or the
 * plain list is shown. Row handlers read JobH objects from mDataSource by position and store the
 * chosen row in positionselection before a popup opens, because the popup listeners read it back
 * later. Data change callbacks arrive through jobhListener once onResume registers the fragment
 * with MainApplication, and reject and ticker events arrive on TimeBus between onStart and onStop.
 */
package com.calnetia.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calnetia.R;
import com.calnetia.adapter.ListviewJobhAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.event.Events;
import com.calnetia.event.EventsReject;
import com.calnetia.event.TimeBus;
import com.calnetia.language.Acknowledge_Language;
import com.calnetia.language.Fragment_Language;
import com.calnetia.language.Icon_language;
import com.calnetia.language.Main_Login_Language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.ApprovalManager;
import com.calnetia.manager.sign.SingleSignSwipeManager;
import com.calnetia.model.AcknowledgeJobh;
import com.calnetia.model.CTranModel;
import com.calnetia.model.CheckInModel;
import com.calnetia.model.DataSource;
import com.calnetia.model.DateTime;
import com.calnetia.model.FilterSortModel;
import com.calnetia.model.JobH;
import com.calnetia.model.LoginModel;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.jobdata.ReceivePointModel;
import com.calnetia.model.jobhListener;
import com.calnetia.repository.CTIRepository;
import com.calnetia.service.MailService;
import com.calnetia.service.UNAcknowledgeUpdateService;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.skyfrog.ActionItem;
import com.calnetia.skyfrog.AllItemALLActivity;
import com.calnetia.skyfrog.AllItemOpenActivity;
import com.calnetia.skyfrog.AllItemReciveActivity;
import com.calnetia.skyfrog.AllItemSActivity;
import com.calnetia.skyfrog.ConfirmPasswordJobID;
import com.calnetia.skyfrog.ConfirmPasswordJobID2;
import com.calnetia.skyfrog.CreateJobActivity;
import com.calnetia.skyfrog.DragSortActivity;
import com.calnetia.skyfrog.MainCountingActivity;
import com.calnetia.skyfrog.NavigationMain;
import com.calnetia.skyfrog.PaymentDetailActivity;
import com.calnetia.skyfrog.PaymentDetailActivity2;
import com.calnetia.skyfrog.QuickAction;
import com.calnetia.skyfrog.RejectReasonActivity2;
import com.calnetia.skyfrog.ScanEmptyTonerCountItemActivity;
import com.calnetia.skyfrog.SearchActivity;
import com.calnetia.skyfrog.SettingSeqActivity;
import com.calnetia.skyfrog.SettingSortActivity;
import com.calnetia.skyfrog.SettingSortMapDistanceActivity;
import com.calnetia.skyfrog.SingleSignActivity;
import com.calnetia.skyfrog.SingleSignSwipeActivity;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.LOG;
import com.calnetia.utils.StatusUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the item click and long click listener for both lists and as the jobhListener that
 * MainApplication calls back when job data is refreshed, changed, deleted or re-statused.
 */
public class ListviewJobhFragment extends Fragment implements android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener, jobhListener {

    /**
     * Swipe-enabled list, shown only when CheckSlie is "1" or "2"; otherwise listView2 is shown
     * and this one is hidden.
     */
    SwipeMenuListView mListView;
    private ListView listView2;
    /**
     * Holds "stop" for tabs 7 and 8 and "other" for every other tab; it decides which swipe menu
     * listener onCreateView installs.
     */
    private String StatusList;
    public ProgressBar progress_loaddata;
    private ListviewJobhAdapter listviewJobhAdapter;
    private DataSource mDataSource;
    /**
     * Tab number taken from the arguments; it is passed to every DataSource this fragment builds
     * and is tested by the floating button, the options menu and JobhDatachangeListener.
     */
    private int posicao;
    /**
     * Name of the preferences file that holds "timeCheck", the time onPause records and onResume
     * compares against.
     */
    final String PREF_NAME = "times";
    /**
     * Editor for the "times" preferences; onPause commits the pause time through it.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    /**
     * Second item of the inflated options menu; JobhRefreshListener clears its action view when a
     * refresh finishes.
     */
    private MenuItem refreshMenu;
    FloatingActionButton fabBtnItem;
    public TextView text_nodata;
    String status;
    Transaction_Language transaction;
    private Icon_language icon_language;
    private Acknowledge_Language acknowledge_language;
    private QuickAction actionAcknowledge;
    private QuickAction actionUnacknowledge;
    private QuickAction actionAcknowledge_click;
    ActionItem viewItem, ackItem, UnAckItem, ackItemCopy, ackInk;
    /**
     * Row index shared between the handler that opens a popup or swipe action and the listener
     * that runs later, since QuickAction callbacks only receive the popup position, not the list
     * row.
     */
    private int positionselection = 0;
    private SingleSignSwipeManager signManager;
    /**
     * Value of LoginModel.getSlieToComplete read once in onCreateView; "1" and "2" select the
     * swipe list and its menu listeners, any other value selects the plain list.
     */
    private String CheckSlie;
    /**
     * Job loaded by JobController when a row is swiped; IntentSignature and IntentSignatureReject
     * hand this same object to SingleSignSwipeManager, and its save callback writes the saved copy
     * back here.
     */
    private JobModel jobModel;
    /**
     * Preferences named "sort"; an editor is opened on them in onCreateView.
     */
    private SharedPreferences prefMap;
    private CTranModel cTranModel;
    private SharedPreferences.Editor editorMap;
    FilterSortModel filterSortModel;


    public ListviewJobhFragment() {
    }

    /**
     * Only text and posicao are stored in the argument bundle; onCreateView later reads posicao
     * back from it.
     */
    public static ListviewJobhFragment newInstance(String text, NavigationMain main, int posicao) {
        ListviewJobhFragment fragment = new ListviewJobhFragment();
        try {
            Bundle args = new Bundle();
            args.putString("TEXT_FRAGMENT", text);
            args.putInt("posicao", posicao);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout that holds both lists, the floating button, the no-data text and the
        // progress bar.
        final View view = inflater.inflate(R.layout.activity_list, container, false);
        transaction = new Transaction_Language(getActivity());
        // The "times" preferences are opened here, before onPause can run, because onPause writes
        // through editor without a null check.
        sp = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        prefMap = getActivity().getSharedPreferences("sort", Context.MODE_PRIVATE);
        editorMap = prefMap.edit();
        cTranModel =new CTranModel(Contextor.getInstance().getContext());

        LoginModel jobModel = new LoginModel(getActivity());
        // Read once; every later branch on CheckSlie uses this value until the view is created
        // again.
        CheckSlie = jobModel.getSlieToComplete();
        filterSortModel =new FilterSortModel(getActivity());


        // posicao comes only from the bundle that newInstance fills; Bundle.getInt gives 0 when
        // the key is absent.
        Bundle bs = getArguments();
        posicao = bs.getInt("posicao");
        Log.d("posicao--> ", posicao + "");

        // Tabs 7 and 8 share one swipe listener that does not depend on CheckSlie; other tabs pick
        // a listener by CheckSlie further down.
        if (posicao == 7 || posicao == 8) {
            this.StatusList = "stop";
        } else {
            this.StatusList = "other";
        }





        // Both lists are looked up every time, and one of them is hidden below so that only the
        // list matching CheckSlie is visible.
        mListView = (SwipeMenuListView) view.findViewById(R.id.listView);
        listView2 = (ListView) view.findViewById(R.id.listView2);
        fabBtnItem = view.findViewById(R.id.fabBtnItem);
        this.fabBtnItem.setVisibility(View.VISIBLE);



        // The no-data label starts with the localized loading text; onResume makes it and the
        // progress bar visible again on every resume.
        this.text_nodata = view.findViewById(R.id.text_nodata);
        this.progress_loaddata = view.findViewById(R.id.progress_loaddata);
        Fragment_Language fragment_language = new Fragment_Language(getActivity());
        this.text_nodata.setText(fragment_language.Load_data);
        acknowledge_language = new Acknowledge_Language(getActivity());
        // AddAction reads acknowledge_language, so it must run after that field is set on the
        // previous line.
        this.AddAction();

        // listView2 gets its listeners even in swipe mode; onItemClick and onItemLongClick check
        // the adapter view id, so a hidden list does nothing.
        listView2.setOnItemClickListener(this);
        listView2.setOnItemLongClickListener(this);

        Log.e("CheckSlie", CheckSlie);
        Log.e("StatusList", StatusList);

        // Swipe mode: only mListView is shown and receives clicks, and it gets a swipe menu built
        // by the creator below.
        if (CheckSlie.equals("1") || CheckSlie.equals("2")) {
            mListView.setVisibility(View.VISIBLE);
            listView2.setVisibility(View.GONE);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);



            // The creator builds the menu for each swiped row; the order of addMenuItem calls
            // fixes the index the menu listeners receive, 0 for the green acknowledge item and 1
            // for the orange reject item.
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    // create "open" item
                    ColorDrawable greenColor = new ColorDrawable(ContextCompat.getColor(getActivity(),R.color.green_light));
                    ColorDrawable redColor = new ColorDrawable(ContextCompat.getColor(getActivity(),R.color.orange_light));

                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getActivity());
                    // set item background
                    openItem.setBackground(greenColor);
                    // set item width
                    openItem.setWidth(dp2px(100));
                    // set a icon
                    openItem.setIcon(R.drawable.swipe);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getActivity());
                    // set item background
                    deleteItem.setBackground(redColor);
                    // set item width
                    deleteItem.setWidth(dp2px(100));
                    // set a icon
                    deleteItem.setIcon(R.drawable.ic_reject_logo_one);

                    // The creator is only made inside the CheckSlie "1" or "2" branch, so with the
                    // value read in onCreateView the second branch runs and both items are added.
                    if (!CheckSlie.equals("1") && !CheckSlie.equals("2")) {
                        menu.addMenuItem(openItem);
                    } else {
                        menu.addMenuItem(openItem);
                        menu.addMenuItem(deleteItem);
                    }
                }
            };
            // set creator
            mListView.setMenuCreator(creator);
        }else {

            mListView.setVisibility(View.GONE);
            listView2.setVisibility(View.VISIBLE);
            listView2.setOnItemClickListener(this);
            listView2.setOnItemLongClickListener(this);

        }
        // Tabs 7 and 8 install this listener whatever CheckSlie is; it goes straight to the
        // signing, payment or password screens without the confirmation dialog used by the
        // CheckSlie "1" listener.
        if (this.StatusList.equals("stop") ) {
            mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {


                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {


                    // The swiped position indexes mDataSource directly, so mDataSource must
                    // already be built by onResume.
                    JobH jh = mDataSource.getItem(position).getJobH();
                    JobController jobController = new JobController(getActivity());
                     // Loads the full job for this row into the shared field so later signing
                     // steps can use it.
                     ListviewJobhFragment.this.jobModel = jobController.getJobModel(jh.getU_JOBID());

                    // Jobs with a schedule cannot be acknowledged or rejected by swiping; a fixed
                    // Thai message is shown instead.
                    if (jh.isHasSchedule) {
                        AlertNotSwipe("งานที่มี Schedule ไม่สามารถใช้ฟังก์ชั่นนี้ได้", "ตกลง");

                    } else {
                        // Only jobs not in status S, E or P get an action; for those three
                        // statuses both menu items show the same blocking message.
                        if (!jh.getU_Status().equals("S") && !jh.getU_Status().equals("E") && !jh.getU_Status().equals("P")) {
                            switch (index) {
                                case 0:
                                    // acknowledge
                                    try {
                                        // Re-reads the job row from the content provider so the
                                        // amount, point and status come from the stored data
                                        // rather than from the list item.
                                        String selection = "U_JOBID = ?";
                                        Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, new String[]{jh.getU_JOBID()}, null);
                                        // Defaults: amount "0" so the payment test fails, and
                                        // status "" so the R branch is skipped when the stored
                                        // values are missing.
                                        String amount = "0", get_DPOI = null, jobStatus = "";

                                        if (cursor != null && cursor.getCount() != 0) {
                                            cursor.moveToFirst();
                                            amount = cursor.getString((cursor.getColumnIndex("U_Amount")));
                                            get_DPOI = cursor.getString((cursor.getColumnIndex("U_DPOI")));
                                            jobStatus = cursor.getString((cursor.getColumnIndex("U_Status")));
                                            // A null amount column is treated as zero, which sends
                                            // the job to signing rather than payment.
                                            if (amount == null) {
                                                amount = "0";
                                            }
                                            if (jobStatus == null) {
                                                jobStatus = "";
                                            }
                                            // Status R means the job is at the receive stage;
                                            // there the point's approval and the amount decide
                                            // between password, payment and signing screens.
                                            if (jobStatus.equalsIgnoreCase("R")) {
                                                String whereClauseTring = "PointID = ? AND IsVerify = 'true'";
                                                Cursor cursor2 = getActivity().getContentResolver().query(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, whereClauseTring, new String[]{String.valueOf(get_DPOI)}, null);
                                                ApprovalManager approvalManager = new ApprovalManager();
                                                // Authorization is checked by the job's U_DPOI
                                                // value; when it is granted the password screen wins
                                                // over payment even if an amount is due.
                                                boolean check = approvalManager.isAuthorize(get_DPOI);

                                                if (check) {
                                                    // Clears stored payments for this job before the
                                                    // next screen opens; the job id is wrapped in square
                                                    // brackets to match how U_JOBID is stored in the
                                                    // payments table.
                                                    getActivity().getContentResolver().delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = ?", new String[]{"[" + jh.getU_JOBID() + "]"});

                                                    Intent intent1 = new Intent(getActivity(), ConfirmPasswordJobID.class);
                                                    intent1.putExtra("JOBID", jh.getU_JOBID());
                                                    intent1.putExtra("STATUS_JOB", "R");
                                                    intent1.putExtra("intent_payment", "0");
                                                    startActivity(intent1);
                                                    ArrayList<String> jobno = new ArrayList<String>();
                                                    jobno.add(jh.getU_JOBID());
                                                    // Each CheckInModel is built with a one-item job
                                                    // list and the stored status; the instance is not
                                                    // kept, so its constructor does the work.
                                                    new CheckInModel(getActivity(), jobno, jobStatus, true);
                                                } else if (Float.parseFloat(amount) > 0) {
                                                    getActivity().getContentResolver().delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = ?", new String[]{"[" + jh.getU_JOBID() + "]"});

                                                    Intent intent1 = new Intent(getActivity(), PaymentDetailActivity.class);
                                                    intent1.putExtra("JOBID", jh.getU_JOBID());
                                                    intent1.putExtra("STATUS_JOB", "R");
                                                    intent1.putExtra("ContactID", jh.getU_ContactD());
                                                    intent1.putExtra("intent_payment", "0");
                                                    intent1.putExtra("checkIntent", "0");
                                                    startActivity(intent1);
                                                    ArrayList<String> jobno = new ArrayList<String>();
                                                    jobno.add(jh.getU_JOBID());
                                                    new CheckInModel(getActivity(), jobno, jobStatus, true);
                                                } else {
                                                    ArrayList<String> jobno = new ArrayList<String>();
                                                    jobno.add(jh.getU_JOBID());
                                                    new CheckInModel(getActivity(), jobno, jobStatus, true);
                                                    Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                                                    intent.putExtra("JOBID", jh.getU_JOBID());
                                                    intent.putExtra("STATUS_JOB", "R");
                                                    intent.putExtra("intent_payment", "0");
                                                    startActivity(intent);
                                                }


                                                if (cursor2 != null) {
                                                    cursor2.close();
                                                }
                                            } else {

                                                // Any status other than R opens the signing screen
                                                // with STATUS_JOB "B"; the R branches pass "R".
                                                ArrayList<String> jobno = new ArrayList<String>();
                                                jobno.add(jh.getU_JOBID());
                                                new CheckInModel(getActivity(), jobno, jobStatus, true);
                                                Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                                                intent.putExtra("JOBID", jh.getU_JOBID());
                                                intent.putExtra("STATUS_JOB", "B");
                                                intent.putExtra("intent_payment", "0");
                                                startActivity(intent);
                                            }
                                        }
                                        // If the query finds no row nothing is opened, and the
                                        // cursor is still closed here.
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    } catch (Exception e) {
                                        new LOG(e.toString(), getClass().getSimpleName(),getActivity()).WriteLog();
                                        e.printStackTrace();
                                    }

                                    break;

                                case 1:
                                    // Reject
                                    setDialogReject(jh.getU_JOBID(), position);
                                    break;
                            }
                        } else {

                            // S, E and P jobs are refused for both menu items with the same fixed
                            // Thai message.
                            switch (index) {
                                case 0:
                                    // acknowledge
                                    AlertNotSwipe("ไม่สามารถส่งงานได้เนื่องจาก Status Send!", "ตกลง");

                                    break;
                                case 1:
                                    // Reject
                                    AlertNotSwipe("ไม่สามารถส่งงานได้เนื่องจาก Status Send!", "ตกลง");
                                    break;
                            }
                        }
                    }
                    // false : close the menu; true : not close the menu
                    return false;
                }
            });
        } else {


            // CheckSlie "1" on non-stop tabs uses the dialog-based flow: signing goes through
            // IntentSignature and the payment screen is opened through IntentToOtherActivity.
            if (CheckSlie.equals("1")) {
                mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {


                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                        // Rows whose item has no JobH are ignored, and positionselection is only
                        // updated for rows that carry one.
                        if (mDataSource.getItem(position).getJobH() != null) {
                            // IntentSignature's delayed refresh later marks this row as
                            // acknowledged, so the position must be stored before that call.
                            positionselection = position;

                            JobH jh = mDataSource.getItem(position).getJobH();

                            JobController jobController = new JobController(getActivity());
                            ListviewJobhFragment.this.jobModel = jobController.getJobModel(jh.getU_JOBID());

                            if (jh.isHasSchedule) {
                                AlertNotSwipe("งานที่มี Schedule ไม่สามารถใช้ฟังก์ชั่นนี้ได้", "ตกลง");
                            }else{
                                if (!jh.getU_Status().equals("S") && !jh.getU_Status().equals("E") && !jh.getU_Status().equals("P")) {
                                    switch (index) {
                                        case 0:
                                            // acknowledge
                                            try {

                                                String selection = "U_JOBID = ?";
                                                Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, new String[]{jh.getU_JOBID()}, null);
                                                String amount = "0", get_DPOI = null, jobStatus = "";

                                                if (cursor != null && cursor.getCount() != 0) {
                                                    cursor.moveToFirst();
                                                    amount = cursor.getString((cursor.getColumnIndex("U_Amount")));
                                                    get_DPOI = cursor.getString((cursor.getColumnIndex("U_DPOI")));
                                                    jobStatus = cursor.getString((cursor.getColumnIndex("U_Status")));
                                                    if (amount == null) {
                                                        amount = "0";
                                                    }
                                                    if (jobStatus == null) {
                                                        jobStatus = "";
                                                    }
                                                    if (jobStatus.equalsIgnoreCase("R")) {
                                                        String whereClauseTring = "PointID = ? AND IsVerify = 'true'";
                                                        Cursor cursor2 = getActivity().getContentResolver().query(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, whereClauseTring, new String[]{String.valueOf(get_DPOI)}, null);
                                                        ApprovalManager approvalManager = new ApprovalManager();
                                                        boolean check = approvalManager.isAuthorize(get_DPOI);

                                                        // The authorized case here opens
                                                        // ConfirmPasswordJobID2, not ConfirmPasswordJobID,
                                                        // and does not build a CheckInModel.
                                                        if (check) {
                                                            getActivity().getContentResolver().delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = ?", new String[]{"[" + jh.getU_JOBID() + "]"});
                                                            Intent intent1 = new Intent(getActivity(), ConfirmPasswordJobID2.class);
                                                            intent1.putExtra("JOBID", jh.getU_JOBID());
                                                            intent1.putExtra("STATUS_JOB", "R");
                                                            intent1.putExtra("intent_payment", "0");
                                                            startActivity(intent1);
                                                        } else if (Float.parseFloat(amount) > 0) {
                                                            getActivity().getContentResolver().delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = ?", new String[]{"[" + jh.getU_JOBID() + "]"});
                                                            // IntentToOtherActivity passes the status under the
                                                            // key "status" and sets intent_payment to "1",
                                                            // unlike the direct intents of the other listeners.
                                                            IntentToOtherActivity(PaymentDetailActivity2.class, jh.getU_JOBID(), jobStatus);
                                                        } else {
                                                            // With no amount due the job goes through the
                                                            // confirmation dialog and SingleSignSwipeManager
                                                            // instead of opening a signing screen.
                                                            IntentSignature(jh.getU_JOBID(), jh, jh.getU_ContactD(), jobStatus);
                                                        }


                                                        if (cursor2 != null) {
                                                            cursor2.close();
                                                        }
                                                    } else {
                                                        // Status other than R follows the same signing path,
                                                        // with the stored status passed on to
                                                        // SingleSignSwipeManager.
                                                        IntentSignature(jh.getU_JOBID(), jh, jh.getU_ContactD(), jobStatus);
                                                    }
                                                }

                                                if (cursor != null) {
                                                    cursor.close();
                                                }
                                            } catch (Exception e) {
                                                new LOG(e.toString(), getClass().getSimpleName(),getActivity()).WriteLog();
                                                e.printStackTrace();
                                            }
                                            break;

                                        case 1:
                                            // Reject
                                            setDialogReject(jh.getU_JOBID(), position);
                                            break;
                                    }
                                } else {
                                    switch (index) {
                                        case 0:
                                            // acknowledge
                                            AlertNotSwipe(transaction.getStatusSE(), "ตกลง");

                                            break;
                                        case 1:
                                            // Reject
                                            AlertNotSwipe(transaction.getStatusSE(), "ตกลง");
                                            break;
                                    }
                                }
                            }
                        }
                        return false;
                    }
                });
            }
            // CheckSlie "2" follows the same steps as the tab 7 and 8 listener, opening
            // ConfirmPasswordJobID, PaymentDetailActivity or SingleSignActivity.
            if (CheckSlie.equals("2")) {
                mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {


                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {


                        // Unlike the CheckSlie "1" listener, there is no null check on getJobH and
                        // positionselection is not updated.
                        JobH jh = mDataSource.getItem(position).getJobH();
                        JobController jobController = new JobController(getActivity());
                        ListviewJobhFragment.this.jobModel = jobController.getJobModel(jh.getU_JOBID());
                        if (jh.isHasSchedule) {
                            AlertNotSwipe("งานที่มี Schedule ไม่สามารถใช้ฟังก์ชั่นนี้ได้", "ตกลง");
                        } else {
                            if (!jh.getU_Status().equals("S") && !jh.getU_Status().equals("E") && !jh.getU_Status().equals("P")) {

                                switch (index) {
                                    case 0:
                                        // acknowledge
                                        try {
                                            String selection = "U_JOBID = ?";
                                            Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, new String[]{jh.getU_JOBID()}, null);
                                            String amount = "0", get_DPOI = null, jobStatus = "";

                                            if (cursor != null && cursor.getCount() != 0) {
                                                cursor.moveToFirst();
                                                amount = cursor.getString((cursor.getColumnIndex("U_Amount")));
                                                get_DPOI = cursor.getString((cursor.getColumnIndex("U_DPOI")));
                                                jobStatus = cursor.getString((cursor.getColumnIndex("U_Status")));
                                                if (amount == null) {
                                                    amount = "0";
                                                }
                                                if (jobStatus == null) {
                                                    jobStatus = "";
                                                }
                                                if (jobStatus.equalsIgnoreCase("R")) {
                                                    String whereClauseTring = "PointID = ? AND IsVerify = 'true'";
                                                    Cursor cursor2 = getActivity().getContentResolver().query(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, whereClauseTring, new String[]{String.valueOf(get_DPOI)}, null);
                                                    ApprovalManager approvalManager = new ApprovalManager();
                                                    boolean check = approvalManager.isAuthorize(get_DPOI);

                                                    if (check) {
                                                        getActivity().getContentResolver().delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = ?", new String[]{"[" + jh.getU_JOBID() + "]"});
                                                        Intent intent1 = new Intent(getActivity(), ConfirmPasswordJobID.class);
                                                        intent1.putExtra("JOBID", jh.getU_JOBID());
                                                        intent1.putExtra("STATUS_JOB", "R");
                                                        intent1.putExtra("intent_payment", "0");
                                                        startActivity(intent1);
                                                        ArrayList<String> jobno = new ArrayList<String>();
                                                        jobno.add(jh.getU_JOBID());
                                                        new CheckInModel(getActivity(), jobno, jobStatus, true);
                                                    } else if (Float.parseFloat(amount) > 0) {
                                                        getActivity().getContentResolver().delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = ?", new String[]{"[" + jh.getU_JOBID() + "]"});
                                                        Intent intent1 = new Intent(getActivity(), PaymentDetailActivity.class);
                                                        intent1.putExtra("JOBID", jh.getU_JOBID());
                                                        intent1.putExtra("STATUS_JOB", "R");
                                                        intent1.putExtra("ContactID", jh.getU_ContactD());
                                                        intent1.putExtra("intent_payment", "0");
                                                        intent1.putExtra("checkIntent", "0");
                                                        startActivity(intent1);
                                                        ArrayList<String> jobno = new ArrayList<String>();
                                                        jobno.add(jh.getU_JOBID());
                                                        new CheckInModel(getActivity(), jobno, jobStatus, true);
                                                    } else {
                                                        ArrayList<String> jobno = new ArrayList<String>();
                                                        jobno.add(jh.getU_JOBID());
                                                        new CheckInModel(getActivity(), jobno, jobStatus, true);
                                                        Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                                                        intent.putExtra("JOBID", jh.getU_JOBID());
                                                        intent.putExtra("STATUS_JOB", "R");
                                                        intent.putExtra("intent_payment", "0");
                                                        startActivity(intent);
                                                    }


                                                    if (cursor2 != null) {
                                                        cursor2.close();
                                                    }
                                                } else {
                                                    ArrayList<String> jobno = new ArrayList<String>();
                                                    jobno.add(jh.getU_JOBID());
                                                    new CheckInModel(getActivity(), jobno, jobStatus, true);
                                                    Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                                                    intent.putExtra("JOBID", jh.getU_JOBID());
                                                    intent.putExtra("STATUS_JOB", "B");
                                                    intent.putExtra("intent_payment", "0");
                                                    startActivity(intent);
                                                }
                                            }

                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                        } catch (Exception e) {
                                            new LOG(e.toString(), getClass().getSimpleName(),getActivity()).WriteLog();
                                            e.printStackTrace();
                                        }

                                        break;

                                    case 1:
                                        // Reject
                                        setDialogReject(jh.getU_JOBID(), position);
                                        break;
                                }

                            } else {
                                switch (index) {
                                    case 0:
                                        // acknowledge
                                        AlertNotSwipe("ไม่สามารถส่งงานได้เนื่องจาก Status Send!", "ตกลง");

                                        break;
                                    case 1:
                                        // Reject
                                        AlertNotSwipe("ไม่สามารถส่งงานได้เนื่องจาก Status Send!", "ตกลง");
                                        break;
                                }
                            }
                        }
                        // false : close the menu; true : not close the menu
                        return false;
                    }
                });
            }


        }


        // Opens the full item list for the job status matching the tab: 5 all, 6 B, 7 R, 8 E, 9 S;
        // any other tab number does nothing.
        fabBtnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("hhhhh", "" + posicao);
                if (posicao == 6) {
                    Intent intent = new Intent(getActivity(), AllItemOpenActivity.class);
                    intent.putExtra("status", "B");
                    startActivity(intent);
                }
                if (posicao == 7) {
                    Intent intent = new Intent(getActivity(), AllItemReciveActivity.class);
                    intent.putExtra("status", "R");
                    startActivity(intent);
                }
                if (posicao == 9) {
                    Intent intent = new Intent(getActivity(), AllItemSActivity.class);
                    intent.putExtra("status", "S");
                    startActivity(intent);
                }
                if (posicao == 5) {
                    Intent intent = new Intent(getActivity(), AllItemALLActivity.class);
                    intent.putExtra("status", "ALL");
                    startActivity(intent);
                }
                if (posicao == 8) {
                    // Tab 8 reuses AllItemSActivity and tells it which status to show through the
                    // "status" extra, here "E".
                    Intent intent = new Intent(getActivity(), AllItemSActivity.class);
                    intent.putExtra("status", "E");
                    startActivity(intent);
                }


            }
        });

        // Forces the root view to fill its parent whatever layout params the inflater gave it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        return view;
    }

    /**
     * Converts density-independent pixels to pixels with the current display metrics; the cast
     * drops the fraction, so 100 dp at density 1.5 gives 150 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Request code 2 identifies the reject screen's result; the position extra lets the result
     * refer back to the list row.
     */
    private void setDialogReject(String jobno, int position) {
        Intent intent2;
        intent2 = new Intent(getActivity(), RejectReasonActivity2.class);
        intent2.putExtra("JOBID", jobno);
        intent2.putExtra("position", position);
        startActivityForResult(intent2, 2);

    }


    /**
     * Shows a message with one button that only dismisses the dialog; used for every refused swipe
     * action.
     */
    public void AlertNotSwipe(String message, String yes) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(message).setPositiveButton(yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Runs only while the fragment is registered on TimeBus, between onStart and onStop; a status
     * code of "not" means no reject was made, so nothing happens.
     */
    @Subscribe
    public void getReject(EventsReject.RjectData event) {

        if (!event.getStausCode().equals("not")) {
            // The event's getPosition() value is used as the row index into mDataSource.
            JobH jh = mDataSource.getItem(event.getPosition()).getJobH();

            JobController jobController = new JobController(getActivity());
            jobModel = jobController.getJobModel(jh.getU_JOBID());
            // The job is marked E before IntentSignatureReject, which hands this same jobModel to
            // SingleSignSwipeManager and saves it.
            jobModel.setJobStatus("E");
            IntentSignatureReject(jh.getU_JOBID(), jh, jh.getU_ContactD(), "E");
        }
    }



    /**
     * IntentSignature posts TickerData(true) on the same bus, so while this fragment is
     * registered, accepting that dialog also opens SingleSignSwipeActivity through this handler.
     */
    @Subscribe
    public void getMessage(Events.TickerData event) {

        if (event.getCheck()) {

            Intent intent = new Intent(getActivity(), SingleSignSwipeActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Asks for confirmation first; all work runs only when the accept button is pressed, and the
     * decline button just closes the dialog.
     */
    public void IntentSignature(final String j_id, final JobH jh, final String contact_id, final String status) {
        Main_Login_Language MainLoginLanguage = new Main_Login_Language(getActivity());
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(transaction.getSaveCash()).setPositiveButton(MainLoginLanguage.getTxtAccept(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                LoginModel loginModel = new LoginModel(getActivity());

                // A new manager is made on each accept and kept in signManager, because the
                // delayed Save and the save callback below use the field.
                signManager = new SingleSignSwipeManager();
                signManager.setContactID(contact_id);
                // On delivery or receipt the adapter is reattached to whichever list getmListView
                // returns after 500 ms, so the row shows the new state.
                signManager.setOnStatusListener(new SingleSignSwipeManager.onStatus() {
                    @Override
                    public void onDelivery() {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getmListView().setAdapter(listviewJobhAdapter);
                                listviewJobhAdapter.notifyDataSetChanged();
                            }
                        }, 500);

                    }

                    @Override
                    public void onOtherStatus() {

                    }

                    @Override
                    public void onReceived() {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getmListView().setAdapter(listviewJobhAdapter);
                                listviewJobhAdapter.notifyDataSetChanged();
                            }
                        }, 500);


                    }
                });

                // On a successful save the manager's job model replaces the shared jobModel, so a
                // later action on the same row starts from the saved state.
                signManager.setOnSaveStateListener(new SingleSignSwipeManager.onSaveJobState() {
                    @Override
                    public void onSaveJobSuccess() {
                        jobModel = signManager.getJobModel();

                    }

                    @Override
                    public void onSaveJobFail(String message) {

                    }
                });
                // The job model must be set before initial(); it is the one loaded when the row
                // was swiped.
                signManager.setJobModel(jobModel);
                signManager.initial();
                signManager.setAllowSatisfaction(loginModel.isAllowSatisfaction());

                // Status R jobs get a feedback result of 0 with empty texts.
                if (status.equals("R")) {
                    signManager.setFeedbackResult(0, "", "");
                }
                // Position comes from the last tracking record; its latitude and longitude strings
                // are parsed as doubles, so a non-numeric value throws here.
                TrackingModel trackingModel = new CTranModel(getActivity()).getTrackingModel();
                signManager.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
                signManager.setLongitude(Double.parseDouble(trackingModel.getU_lng()));


                // AcknowledgeJobh and CheckInModel are built for their effect, with the same
                // one-item job list pattern used by the swipe listeners.
                new AcknowledgeJobh(j_id, getActivity());
                ArrayList<String> jobno = new ArrayList<String>();
                jobno.add(j_id);
                new CheckInModel(getActivity(), jobno, status, true);
                // Save runs 600 ms after acceptance, after the acknowledgement and check-in above
                // are started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        signManager.Save();
                    }
                }, 600);


                // The marking service starts only if MailService is not already running; see
                // startMarkingService.
                startMarkingService(jh);

                // This event reaches getMessage on this fragment, which opens
                // SingleSignSwipeActivity.
                Events.TickerData event = new Events.TickerData(true);
                TimeBus.getInstance().post(event);


                //Control ServiceManager
                ServiceManager.getInstances().startUpdateJob();


                // The list refresh runs about 1500 ms after acceptance (1000 then 500), so it
                // follows the save posted at 600 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The swipe listener stores the swiped row in positionselection,
                                // so that row is the one highlighted here.
                                mDataSource.setAcknowledgePosition(positionselection);
                                getmListView().setAdapter(listviewJobhAdapter);
                                listviewJobhAdapter.notifyDataSetChanged();
                            }
                        }, 500);


                    }
                }, 1000);

            }
        }).setNegativeButton(MainLoginLanguage.getTxtNotAccept(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Same saving sequence as IntentSignature but with no confirmation dialog and no ticker event,
     * so SingleSignSwipeActivity is not opened; getReject calls it with status "E".
     */
    public void IntentSignatureReject(final String j_id, JobH jh, String contact_id, String status) {

        LoginModel loginModel = new LoginModel(getActivity());

        signManager = new SingleSignSwipeManager();
        signManager.setContactID(contact_id);
        signManager.setOnStatusListener(new SingleSignSwipeManager.onStatus() {
            @Override
            public void onDelivery() {

            }

            @Override
            public void onOtherStatus() {

            }

            @Override
            public void onReceived() {


            }
        });
        // The checked flag is set before initial() and again after it and before Save, so it stays
        // set whatever initial() does.
        signManager.setChecked(true);

        signManager.setOnSaveStateListener(new SingleSignSwipeManager.onSaveJobState() {

            @Override
            public void onSaveJobSuccess() {
                jobModel = signManager.getJobModel();
            }

            @Override
            public void onSaveJobFail(String message) {

            }
        });
        signManager.setJobModel(jobModel);
        signManager.initial();
        signManager.setAllowSatisfaction(loginModel.isAllowSatisfaction());

        // getReject always passes "E", so this branch is only taken for other callers passing "R".
        if (status.equals("R")) {
            signManager.setFeedbackResult(0, "", "");
        }
        signManager.setChecked(true);
        TrackingModel trackingModel = new CTranModel(getActivity()).getTrackingModel();
        signManager.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
        signManager.setLongitude(Double.parseDouble(trackingModel.getU_lng()));

        new AcknowledgeJobh(j_id, getActivity());
        ArrayList<String> jobno = new ArrayList<String>();
        jobno.add(j_id);
        new CheckInModel(getActivity(), jobno, status, true);
        signManager.setChecked(true);
        // Save runs 600 ms later, after the acknowledgement and check-in objects are created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                signManager.Save();
            }
        }, 600);


        startMarkingService(jh);

        //Control ServiceManager
        ServiceManager.getInstances().startUpdateJob();
        // Refresh runs about 1600 ms after the call (1000 then 600) and marks positionselection as
        // the acknowledged row.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDataSource.setAcknowledgePosition(positionselection);
                        getmListView().setAdapter(listviewJobhAdapter);
                        listviewJobhAdapter.notifyDataSetChanged();
                    }
                }, 600);


            }
        }, 1000);

    }

    /**
     * Same one-button dialog as AlertNotSwipe; used by the create-job checks.
     */
    public void ShowMessageDialog(String message, String yes) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(message).setPositiveButton(yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Shared helper for the CheckSlie "1" payment case; the receiver gets JOBID, status and
     * intent_payment "1".
     */
    private void IntentToOtherActivity(Class<?> activityClass, String Jobid, String status) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("JOBID", Jobid);
        intent.putExtra("status", status);
        intent.putExtra("intent_payment", "1");
        startActivity(intent);
    }

    /**
     * Builds both popups; action ids are 1 create job, 2 view, 3 acknowledge and 4 unacknowledge,
     * and the listeners switch on these ids. It runs in onCreateView and again in each onResume,
     * replacing the previous popups.
     */
    private void AddAction() {
        viewItem = new ActionItem(2, acknowledge_language.getView(), ContextCompat.getDrawable(getContext(), R.drawable.ic_view_list));
        ackItem = new ActionItem(3, acknowledge_language.getAcknowledge(), ContextCompat.getDrawable(getContext(), R.drawable.ic_checkbox_marked_circle_outline));


        UnAckItem = new ActionItem(4, acknowledge_language.getUnAcknowledge(), ContextCompat.getDrawable(getContext(), R.drawable.ic_close_circle_outline));
        ackItemCopy = new ActionItem(1, acknowledge_language.getCreateJob(), ContextCompat.getDrawable(getContext(), R.drawable.ic_pencil));

        // Popup for rows that are not yet acknowledged, with items in the order create, view,
        // acknowledge.
        actionAcknowledge = new QuickAction(getActivity(), 1);
        actionAcknowledge.addActionItem(ackItemCopy);
        actionAcknowledge.addActionItem(viewItem);
        actionAcknowledge.addActionItem(ackItem);

        // Popup holding only the unacknowledge item, shown by onItemLongClick on rows already
        // acknowledged.
        actionUnacknowledge = new QuickAction(getActivity(), 1);
        actionUnacknowledge.addActionItem(UnAckItem);


        actionAcknowledge.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                try {
                    // The row is the one stored in positionselection when the popup was opened;
                    // exceptions in this listener are printed and ignored.
                    JobH jh = mDataSource.getItem(positionselection).getJobH();




                    Boolean hasSchedule = jh.getHasSchedule();

                    // Acknowledge compares the tapped job with the first job already acknowledged
                    // in the provider.
                    if (actionId == 3) {

                        Intent intent;
                        // Fetches every job with U_ACK = 'Y'; only the first row is compared
                        // below.
                        Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y'", null, null);

                        if (cursor != null) {
                            cursor.moveToFirst();
                        }

                        if (cursor != null) {
                            if (cursor.getCount() != 0) {
                                // Another job is already acknowledged, so the user must confirm
                                // before this one is acknowledged; cancel does nothing.
                                if (!((cursor.getString(cursor.getColumnIndexOrThrow("U_JOBID"))).equalsIgnoreCase(jh.getU_JOBID()))) {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                    alertDialog.setMessage(acknowledge_language.getReAckStr())
                                            .setTitle(acknowledge_language.getTitleStr())
                                            .setCancelable(true)
                                            .setPositiveButton(acknowledge_language.getOkStr(),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // After confirmation the job is acknowledged, its
                                                            // counting screen opens, the row is highlighted and
                                                            // the marking service starts.
                                                            new AcknowledgeJobh(jh.getU_JOBID(), getActivity());
                                                            Intent intent = new Intent(getActivity(), MainCountingActivity.class);
                                                            intent.putExtra("JOBID", jh.getU_JOBID());
                                                            startActivity(intent);

                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    mDataSource.setAcknowledgePosition(positionselection);
                                                                    listviewJobhAdapter.notifyDataSetChanged();
                                                                }
                                                            });
                                                            startMarkingService(jh);
                                                        }
                                                    })
                                            .setNeutralButton(acknowledge_language.getCancelStr(),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {

                                                        }
                                                    }).show();
                                } else {

                                    // The tapped job is the acknowledged one, so it is opened
                                    // again without creating a new acknowledgement.
                                    intent = new Intent(getActivity(), MainCountingActivity.class);
                                    intent.putExtra("JOBID", jh.getU_JOBID());
                                    startActivity(intent);

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mDataSource.setAcknowledgePosition(positionselection);
                                            listviewJobhAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    startMarkingService(jh);
                                }
                            } else {
                                // No job is acknowledged yet, so this one is acknowledged without
                                // asking.
                                new AcknowledgeJobh(jh.getU_JOBID(), getActivity());
                                intent = new Intent(getActivity(), MainCountingActivity.class);
                                intent.putExtra("JOBID", jh.getU_JOBID());
                                startActivity(intent);

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDataSource.setAcknowledgePosition(positionselection);
                                        listviewJobhAdapter.notifyDataSetChanged();
                                    }
                                });
                                startMarkingService(jh);
                            }
                        }



                        if (cursor != null) {
                            cursor.close();
                        }

                    } else if (actionId == 2) {
                        // View opens the counting screen for the job without changing its
                        // acknowledgement.
                        Intent intent = new Intent(getActivity(), MainCountingActivity.class);
                        intent.putExtra("JOBID", jh.getU_JOBID());
                        startActivity(intent);
                    } else if (actionId == 1) {

                        ArrayList<String> jobno = new ArrayList<String>();
                        jobno.add(jh.getU_JOBID());

                        // With CTI enabled, the create-job checks go through checkSchedule after a
                        // network check; without it the rules below apply directly.
                        CTIRepository ctiRepository = new CTIRepository(requireContext());

                        if (ctiRepository.EnabledCTI()) {

                            if (isNetworkAvailable(requireContext())) {
                                checkSchedule(hasSchedule, jh);
                            } else {
                                Toast.makeText(requireContext(), "ไม่ได้เชื่อมต่อInternet", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Job ids ending in "_R" cannot be copied into a new job.
                            if (jh.getU_JOBID().endsWith("_R")) {
                                ShowMessageDialog("ไม่สามารถสร้างงานจากใบงานนี้ได้", "ปิด");
                            } else {

                                if (isNetworkAvailable(requireContext())) {
                                    // Without CTI only statuses R, S and P may be copied;
                                    // checkSchedule also accepts E.
                                    if (jh.getU_Status().equals("R") || jh.getU_Status().equals("S") || jh.getU_Status().equals("P")) {

                                        Intent intent2 = new Intent(requireContext(), CreateJobActivity.class);
                                        intent2.putExtra("JOBID", jh.getU_JOBID());
                                        intent2.putExtra("STATIS", jh.getU_Status());
                                        startActivity(intent2);
                                    } else {
                                        Toast.makeText(requireContext(), "ไม่สามารถสร้างงานฝั่ง รับได้", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(requireContext(), "ไม่ได้เชื่อมต่อInternet", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        });
        // Only action id 4 is handled; it asks UNAcknowledgeUpdateService to clear the
        // acknowledgement of the stored row's job.
        actionUnacknowledge.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                if (actionId == 4) {
                    JobH jh = mDataSource.getItem(positionselection).getJobH();
                    Intent intent = new Intent(getActivity(), UNAcknowledgeUpdateService.class);
                    intent.putExtra("JOBID", jh.getU_JOBID());
                    getActivity().startService(intent);

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // NO_NAVIGATION clears the acknowledged-row highlight in the data
                            // source before the list redraws.
                            mDataSource.setAcknowledgePosition(DataSource.NO_NAVIGATION);
                            listviewJobhAdapter.notifyDataSetChanged();
                        }
                    });

                    boolean check = MailService.isServiceRunning;
                }
            }
        });

    }

    /**
     * Returns false when there is no active network; otherwise the active network's connected
     * state decides.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Starts MailService with the job's destination as a ReceivePointModel and the job id; nothing
     * is started while MailService.isServiceRunning is true, so a second job does not replace the
     * first.
     */
    private void startMarkingService(JobH jh) {
        if (!MailService.isServiceRunning) {
            ReceivePointModel receivePointModel = new ReceivePointModel();
            receivePointModel.setLat(Double.valueOf(jh.getU_LatDesctination()));
            receivePointModel.setLng(Double.valueOf(jh.getU_LngDesctination()));
            receivePointModel.setAddress(jh.getU_DetailDesctination());
            receivePointModel.setName(jh.getU_AddDesctination());
            Intent intent = new Intent(getActivity(), MailService.class);
            intent.putExtra("location", receivePointModel);
            intent.putExtra("jobno", jh.getU_JOBID());
            getActivity().startService(intent);
        }
    }

    /**
     * The options menu is enabled and icon_language is created here, before onCreateOptionsMenu
     * reads its titles.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        icon_language = new Icon_language(getActivity());
    }

    /**
     * Shows the menu items with localized titles; search and update are always on the bar, the
     * others only if there is room.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu, menu);

        menu.findItem(R.id.menu_update).setTitle(icon_language.getI_Update()).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.menu_search2).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.menu_sort).setTitle(icon_language.getI_Sort()).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(R.id.menu_dragsort).setTitle(icon_language.getI_Sequnce()).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(R.id.menu_barcode).setTitle(icon_language.getI_Barcode()).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(R.id.menu_scan_assign).setTitle(icon_language.getI_ScanToAssign()).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Tab 4 leaves the map-sort item as the menu resource defines it; every other tab shows it
        // with a localized title.
        if(posicao != 4){
            menu.findItem(R.id.menu_sort_map).setTitle(icon_language.getI_SortMap()).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        menu.findItem(R.id.menu_sequence).setTitle(icon_language.getI_Seq()).setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Takes the second item by order in the inflated menu, not by id; JobhRefreshListener
        // clears its action view.
        refreshMenu = menu.getItem(1);
    }

    /**
     * Every item id, known or not, is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The scan intent is built up front but only used by the barcode (500) and scan-to-assign
        // (501) items.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        switch (item.getItemId()) {

            case R.id.menu_search2:

                Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent2);

                break;
            case R.id.menu_update:

                item.setActionView(getActivity().getLayoutInflater().inflate(R.layout.ic_action_busy_indicator, null));
                item.setActionView(null);

                // The toast text follows the device locale: "th" gives Thai, otherwise
                // SettingMain_Language chooses Vietnamese or English.
                String s = Locale.getDefault().getLanguage();

                String str;
                if (s.equals("th")) {
                    str = "รีเฟรชเสร็จสิ้น";
                } else {
                    SettingMain_Language language = new SettingMain_Language(getContext());
                    if(language.IsVietnameseLanguage()){
                        str = "Làm mới thành công";
                    }else{
                        str = "Refresh success";
                    }

                }
                Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();

                // The update item only asks ServiceManager to start a job update; the toast is
                // shown before any result arrives.
                ServiceManager.getInstances().startUpdateJob();

                break;
            case R.id.menu_barcode:
                GotoScanner(intent, 500);
                break;
            case R.id.menu_sort:

                Intent intentlist = new Intent(getActivity(), SettingSortActivity.class);
                // Sort, map sort and sequence settings all use request code 101 from the fragment,
                // so their results come back to this fragment.
                startActivityForResult(intentlist, 101);
                break;
            case R.id.menu_sort_map :

                Intent intentlistmpSort = new Intent(getActivity(), SettingSortMapDistanceActivity.class);
                startActivityForResult(intentlistmpSort, 101);
                break;
            case R.id.menu_dragsort:

                Intent intent3 = new Intent(getActivity(), DragSortActivity.class);
                startActivity(intent3);

                break;
            case R.id.menu_scan_assign:
                GotoScanner(intent, 501);
                break;

            case R.id.menu_sequence:
                Intent intenSeq = new Intent(getActivity(), SettingSeqActivity.class);
                startActivityForResult(intenSeq, 101);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Opens an external barcode scanner; when no app handles the scan action, a toast says so
     * instead of failing.
     */
    private void GotoScanner(Intent intent, int ReQue) {

        try {
            // The request is started from the activity, not the fragment, so the results for codes
            // 500 and 501 go to the activity's onActivityResult.
            getActivity().startActivityForResult(intent, ReQue);

        } catch (ActivityNotFoundException Ae) {
            Toast.makeText(getActivity(), "No Application Available to Scan Barcode", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts the screen into its loading state, checks the device clock, registers for data
     * callbacks and builds a new DataSource for this tab.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The list stays hidden behind the loading text and progress bar until other code makes it
        // visible.
        text_nodata.setVisibility(View.VISIBLE);
        progress_loaddata.setVisibility(View.VISIBLE);
        getmListView().setVisibility(View.GONE);


        // When the device does not set its time automatically, the date settings screen is opened
        // on every resume.
        if (!isTimeAutomatic(getActivity())) {
            startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));

        }

        // Current time from DateTime's synced clock, in the same format onPause stores, so the two
        // can be compared by substring.
        String current = DateTime.getInstance().gettimesync();

       // "timeCheck" is only written by onPause, so on the first resume it is missing and the
       // stale check is skipped.
       String time = sp.getString("timeCheck", "no_time");

        if (!time.equals("no_time")) {

            // Characters 11 to 15 of each timestamp are taken as HH:mm, so both strings must be at
            // least 16 characters long. Both times are counted in minutes of the day: 10:50 stored
            // and 11:25 now gives 35, which is over 30, so NavigationMain restarts and this
            // activity finishes.
            String[] storedTime = time.substring(11, 16).split(":");
            String[] checkTime = current.substring(11, 16).split(":");
            if ((Integer.parseInt(checkTime[0]) * 60 + Integer.parseInt(checkTime[1])) - (Integer.parseInt(storedTime[0]) * 60 + Integer.parseInt(storedTime[1])) > 30) {
                Intent img = new Intent(getActivity(), NavigationMain.class);
                startActivity(img);
                getActivity().finish();
            }
        }


        // Registers this fragment as the jobhListener so refresh, change, delete and admin update
        // callbacks reach it.
        MainApplication application = (MainApplication) getActivity().getApplication();

        if (application != null) {

            application.setListener(this);
        }





        // Language objects and popups are rebuilt on each resume so they follow a language change
        // made while away.
        icon_language = new Icon_language(getActivity());
        acknowledge_language = new Acknowledge_Language(getActivity());
        this.AddAction();

        // Every resume replaces mDataSource; all row handlers read their jobs from this object by
        // position.
        mDataSource = new DataSource(ListviewJobhFragment.this, posicao);
        mDataSource.setPosicao(posicao);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    public ListviewJobhAdapter getListviewJobhAdapter() {
        return listviewJobhAdapter;
    }

    public void setListviewJobhAdapter(ListviewJobhAdapter listviewJobhAdapter) {
        this.listviewJobhAdapter = listviewJobhAdapter;
    }

    /**
     * Returns the visible list for the current CheckSlie; the refresh code reattaches the adapter
     * through this method so it works in both modes.
     */
    public ListView getmListView() {

        if (CheckSlie.equals("1") || CheckSlie.equals("2")) {
            return mListView;

        }else {
            return listView2;

        }

    }

    /**
     * Called when a refresh finishes; the code value is not read, and the refresh item's action
     * view is cleared on the UI thread only while the fragment is attached.
     */
    @Override
    public void JobhRefreshListener(final String code) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        if (refreshMenu != null)
                            refreshMenu.setActionView(null);
                    }
                }
            });

        }
    }

    /**
     * No action is taken for error callbacks.
     */
    @Override
    public void ErrorMessage(String code) {
    }

    /**
     * Tab 2 gets a new DataSource on each data change; other tabs keep theirs and only re-apply
     * posicao.
     */
    @Override
    public void JobhDatachangeListener() {
        try {
            synchronized (this) {
                try {
                    if (2 == posicao) {


                        mDataSource = new DataSource(ListviewJobhFragment.this, posicao);
                        mDataSource.setPosicao(posicao);
                    } else {
                        mDataSource.setPosicao(posicao);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Removes the deleted jobs from the data source's list and redraws the adapter on the UI
     * thread.
     */
    @Override
    public void JobhDeleteListener(List<String> jobidList) {
        try {

            for (int i = 0; i < jobidList.size(); i++) {


                // Each id is removed at the index indexOf finds; an id that is not in the list
                // gives -1, remove throws, and the catch ends the loop for the remaining ids.
                mDataSource.getListJobh().remove(mDataSource.getListJobh().indexOf(jobidList.get(i)));
                // Only the list's spare capacity is trimmed; its elements stay the same.
                mDataSource.getListJobh().trimToSize();
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listviewJobhAdapter.notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        // This second redraw still runs when the loop above failed, as long as the fragment is
        // attached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listviewJobhAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Admin updates discard the adapter and rebuild the data source for the whole tab instead of
     * applying the listed ids.
     */
    @Override
    public void JobhUpdateByAdmin(List<String> list) {
        try {
            listviewJobhAdapter = null;
            mDataSource = new DataSource(ListviewJobhFragment.this, posicao);
            mDataSource.setPosicao(posicao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A re-status is handled the same way as an admin update, by rebuilding the data source.
     */
    @Override
    public void JobhRestatus(List<String> list) {

        try {
            listviewJobhAdapter = null;
            mDataSource = new DataSource(ListviewJobhFragment.this, posicao);
            mDataSource.setPosicao(posicao);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Long press on either list opens the unacknowledge popup, but only for jobs stored with U_ACK
     * = 'Y'.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.listView2:
                try {
                    JobH jh = mDataSource.getItem(position).getJobH();
                    String selection = "U_ACK = 'Y' AND U_JOBID = ?";
                    Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, new String[]{jh.getU_JOBID()}, null);

                    // Position is stored only when the popup is shown, so the unacknowledge
                    // listener reads this row.
                    if (cursor != null && cursor.getCount() > 0) {
                        positionselection = position;
                        actionUnacknowledge.show(view);
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.listView:

                try {
                    JobH jh = mDataSource.getItem(position).getJobH();


                    String selection = "U_ACK = 'Y' AND U_JOBID = ?";
                    Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selection, new String[]{jh.getU_JOBID()}, null);

                    if (cursor != null && cursor.getCount() > 0) {
                        positionselection = position;
                        actionUnacknowledge.show(view);
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning false leaves the long press unconsumed; onItemClick then finds isShowView set
        // and only resets it instead of opening another menu.
        return false;
    }
    /**
     * Reads the empty toner option from the stored login settings.
     */
    private boolean EnabledEmptyToner(){
        LoginModel loginModel = new LoginModel(getContext());
        return loginModel.getEmptyToner();
    }
    /**
     * Routes a row tap: empty toner jobs go to their own flow first, then the tap is handled for
     * the list matching CheckSlie.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent;

        // The job is read before the try block, so a bad position throws out of this method
        // instead of being caught.
        JobH jh = mDataSource.getItem(position).getJobH();
        Boolean hasSchedule = jh.getHasSchedule();


         try {

             // Empty toner flow applies when the option is on, the job is type "999" or its id
             // ends in "_R", and its status is B.
             if ( EnabledEmptyToner() && (jh.getU_Type().equals("999") || jh.getU_JOBID().endsWith("_R")) && jh.getU_Status().equals("B")){
                 // An acknowledged empty toner job goes straight to its scanning screen.
                 if (jh.getU_ACK().equals("Y")) {
                     intent = new Intent(requireContext(), ScanEmptyTonerCountItemActivity.class);
                     intent.putExtra("JOBID", jh.getU_JOBID());
                     startActivity(intent);
                 }else {

                     viewItem = new ActionItem(2, acknowledge_language.getView(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_view_list));
                     ackItemCopy = new ActionItem(1, acknowledge_language.getCreateJob(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_pencil));
                     // Id 3 here means receive cartridge, which runs the same acknowledge check as
                     // the main popup but ends on the scanning screen.
                     ackInk = new ActionItem(3, acknowledge_language.getReceiveCartridge(), ContextCompat.getDrawable(requireContext(), R.drawable.cartridge));

                     actionAcknowledge_click = new QuickAction(requireContext(), 1);
                     actionAcknowledge_click.addActionItem(ackItemCopy);
                     actionAcknowledge_click.addActionItem(viewItem);

                     actionAcknowledge_click.addActionItem(ackInk);

                     // Stored before showing the popup, as the shared listeners expect, although
                     // this popup's listener uses jh directly.
                     positionselection = position;

                     actionAcknowledge_click.show(view);

                     actionAcknowledge_click.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                         @Override
                         public void onItemClick(QuickAction source, int pos, int actionId) {

                             Intent intent2;
                             switch (actionId) {

                                 // Acknowledge check against the first job already acknowledged,
                                 // as in the main popup; confirming acknowledges this job and
                                 // opens the scanning screen.
                                 case 3:
                                     try {
                                         Cursor cursor = requireContext().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y'", null, null);


                                         if (cursor != null) {
                                             cursor.moveToFirst();
                                         }
                                         if (cursor != null) {
                                             if (cursor.getCount() != 0) {

                                                 if (!((cursor.getString(cursor.getColumnIndexOrThrow("U_JOBID"))).equalsIgnoreCase(jh.getU_JOBID()))) {


                                                     AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
                                                     alertDialog.setMessage(acknowledge_language.getReAckStr())
                                                             .setTitle(acknowledge_language.getTitleStr())
                                                             .setCancelable(true)
                                                             .setPositiveButton(acknowledge_language.getOkStr(),
                                                                     new DialogInterface.OnClickListener() {
                                                                         public void onClick(DialogInterface dialog, int id) {
                                                                             new AcknowledgeJobh(jh.getU_JOBID(), requireContext());

                                                                             Intent intent = new Intent(requireContext(), ScanEmptyTonerCountItemActivity.class);
                                                                             intent.putExtra("JOBID", jh.getU_JOBID());
                                                                             startActivity(intent);
                                                                         }
                                                                     })
                                                             .setNeutralButton(acknowledge_language.getCancelStr(),
                                                                     new DialogInterface.OnClickListener() {
                                                                         public void onClick(DialogInterface dialog, int id) {

                                                                         }
                                                                     }).show();
                                                 } else {

                                                     new AcknowledgeJobh(jh.getU_JOBID(), requireContext());
                                                     intent2 = new Intent(requireContext(), ScanEmptyTonerCountItemActivity.class);
                                                     intent2.putExtra("JOBID", jh.getU_JOBID());
                                                     startActivity(intent2);
                                                 }
                                             } else {


                                                 new AcknowledgeJobh(jh.getU_JOBID(), requireContext());
                                                 intent2 = new Intent(requireContext(), ScanEmptyTonerCountItemActivity.class);
                                                 intent2.putExtra("JOBID", jh.getU_JOBID());
                                                 startActivity(intent2);
                                             }
                                         }

                                         if (cursor != null) {
                                             cursor.close();
                                         }
                                     } catch (Exception e) {
                                         e.printStackTrace();
                                     }

                                     break;

                                 // View sets U_ACK to "N" for this job in the provider before
                                 // opening its counting screen.
                                 case 2:
                                     try {
                                         ContentResolver updateLike = requireContext().getContentResolver();
                                         String selectionAfter = "U_JOBID = ?";
                                         ContentValues values = new ContentValues();
                                         values.put("U_ACK", "N");
                                         updateLike.update(SkyFrogProvider.JOBH_CONTENT_URI, values, selectionAfter, new String[]{jh.getU_JOBID()});
                                         intent2 = new Intent(requireContext(), MainCountingActivity.class);
                                         intent2.putExtra("JOBID", jh.getU_JOBID());
                                         startActivity(intent2);
                                     } catch (Exception e) {
                                         e.printStackTrace();
                                     }
                                     break;

                                 // Create job goes through checkSchedule, which refuses scheduled
                                 // jobs and "_R" ids.
                                 case 1:
                                     try {
                                         checkSchedule(hasSchedule, jh);
                                     } catch (Exception e) {
                                         e.printStackTrace();
                                     }
                                     break;


                                 default:
                                     break;
                             }
                         }
                     });

                     actionAcknowledge_click.show(view);

                 }
                 // Returning here keeps the empty toner flow from also running the normal tap
                 // handling below.
                 return;
             }

         }catch (Exception e){
             e.printStackTrace();
         }



        // Normal handling only reacts to taps on the list that is visible for the current
        // CheckSlie.
        if (CheckSlie.equals("1") || CheckSlie.equals("2")) {
            if (adapterView.getId() == R.id.listView) {

                try {
                    // When the unacknowledge popup was just opened by a long press, this tap only
                    // resets its flag.
                    if (!actionUnacknowledge.isShowView()) {


                        try {
                            // Sent and rejected jobs get a popup with only create job and view;
                            // acknowledging is not offered.
                            if (StatusUtil.getStatus(jh.getU_Status()) == StatusUtil.status_sent || StatusUtil.getStatus(jh.getU_Status()) == StatusUtil.status_reject) {
                                viewItem = new ActionItem(2, acknowledge_language.getView(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_view_list));
                                ackItemCopy = new ActionItem(1, acknowledge_language.getCreateJob(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_pencil));

                                actionAcknowledge_click = new QuickAction(requireContext(), 1);
                                actionAcknowledge_click.addActionItem(ackItemCopy);
                                actionAcknowledge_click.addActionItem(viewItem);
                                positionselection = position;

                                actionAcknowledge_click.show(view);
                                actionAcknowledge_click.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                                    @Override
                                    public void onItemClick(QuickAction source, int pos, int actionId) {

                                        Intent intent;
                                        switch (actionId) {


                                            case 2:
                                                try {
                                                    ContentResolver updateLike = requireContext().getContentResolver();
                                                    String selectionAfter = "U_JOBID = ?";
                                                    ContentValues values = new ContentValues();
                                                    values.put("U_ACK", "N");
                                                    updateLike.update(SkyFrogProvider.JOBH_CONTENT_URI, values, selectionAfter, new String[]{jh.getU_JOBID()});
                                                    intent = new Intent(requireContext(), MainCountingActivity.class);
                                                    intent.putExtra("JOBID", jh.getU_JOBID());
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;

                                            case 1:
                                                try {
                                                    checkSchedule(hasSchedule, jh);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;


                                            default:
                                                break;
                                        }
                                    }
                                });

                                actionAcknowledge_click.show(view);


                            } else {
                                // Any other job that is already acknowledged opens its counting
                                // screen directly.
                                Cursor cursor = requireContext().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y' AND U_JOBID = ?", new String[]{jh.getU_JOBID()}, null);
                                if (cursor != null) {
                                    if (cursor.getCount() > 0) {
                                        intent = new Intent(requireContext(), MainCountingActivity.class);
                                        intent.putExtra("JOBID", jh.getU_JOBID());
                                        startActivity(intent);
                                    } else {
                                        // A job not yet acknowledged opens the acknowledge popup,
                                        // with its row stored for the listener.
                                        positionselection = position;
                                        actionAcknowledge.show(view);
                                    }
                                }

                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Resets the flag so the next tap is handled normally.
                        actionUnacknowledge.setShowView(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Plain list mode repeats the same steps for taps on listView2.
            if (adapterView.getId() == R.id.listView2) {
                try {
                    if (!actionUnacknowledge.isShowView()) {


                        try {
                            if (StatusUtil.getStatus(jh.getU_Status()) == StatusUtil.status_sent || StatusUtil.getStatus(jh.getU_Status()) == StatusUtil.status_reject) {
                                viewItem = new ActionItem(2, acknowledge_language.getView(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_view_list));
                                ackItemCopy = new ActionItem(1, acknowledge_language.getCreateJob(), ContextCompat.getDrawable(requireContext(), R.drawable.ic_pencil));



                                actionAcknowledge_click = new QuickAction(requireContext(), 1);
                                actionAcknowledge_click.addActionItem(ackItemCopy);
                                actionAcknowledge_click.addActionItem(viewItem);

                                positionselection = position;

                                actionAcknowledge_click.show(view);

                                actionAcknowledge_click.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                                    @Override
                                    public void onItemClick(QuickAction source, int pos, int actionId) {

                                        Intent intent;
                                        switch (actionId) {


                                            case 2:
                                                try {
                                                    ContentResolver updateLike = requireContext().getContentResolver();
                                                    String selectionAfter = "U_JOBID = ?";
                                                    ContentValues values = new ContentValues();
                                                    values.put("U_ACK", "N");
                                                    updateLike.update(SkyFrogProvider.JOBH_CONTENT_URI, values, selectionAfter, new String[]{jh.getU_JOBID()});
                                                    intent = new Intent(requireContext(), MainCountingActivity.class);
                                                    intent.putExtra("JOBID", jh.getU_JOBID());
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;

                                            case 1:
                                                try {
                                                    checkSchedule(hasSchedule, jh);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;


                                            default:
                                                break;
                                        }
                                    }
                                });

                                actionAcknowledge_click.isShowView();


                            } else {
                                Cursor cursor = requireContext().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y' AND U_JOBID = ?", new String[]{jh.getU_JOBID()}, null);
                                if (cursor != null) {
                                    if (cursor.getCount() > 0) {
                                        intent = new Intent(requireContext(), MainCountingActivity.class);
                                        intent.putExtra("JOBID", jh.getU_JOBID());
                                        startActivity(intent);
                                    } else {
                                        positionselection = position;
                                        actionAcknowledge.show(view);
                                    }
                                }

                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        actionUnacknowledge.setShowView(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only logs; no state is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Check", "onDestroyView");
    }

    /**
     * Registering on TimeBus here lets getReject and getMessage receive events until onStop
     * unregisters.
     */
    @Override
    public void onStart() {
        super.onStart();
        TimeBus.getInstance().register(this);
    }

    /**
     * Records the pause time so the next onResume can decide whether more than 30 minutes have
     * passed.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i("Check", "onPause");

        // commit writes synchronously, so the time is stored before the fragment goes further down
        // its lifecycle.
        editor.putString("timeCheck", DateTime.getInstance().gettimesync());
        editor.commit();


    }

    /**
     * Unregisters from TimeBus, so reject and ticker events posted while stopped are not delivered
     * to this fragment.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.i("Check", "onStop");
        TimeBus.getInstance().unregister(this);

    }


    /**
     * Reads the global automatic time setting; a missing value counts as 0, so the result is then
     * false.
     */
    public static boolean isTimeAutomatic(Context c) {
        return android.provider.Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    /**
     * Create job check shared by the popups: scheduled jobs and "_R" ids are refused, and a
     * network connection is required before CreateJobActivity opens.
     */
    private void checkSchedule(Boolean hasSchedule, JobH jh) {
        if (hasSchedule) {
            new AlertDialog.Builder(requireContext())
                    .setMessage("ไม่สามารถสร้างงานรับกลับแบบมี Schedule ได้")
                    .setCancelable(true).setPositiveButton("ตกลง", (dialogInterface, i) -> dialogInterface.dismiss())
                    .show();
        } else {
            if (jh.getU_JOBID().endsWith("_R")) {
                ShowMessageDialog("ไม่สามารถสร้างงานจากใบงานนี้ได้", "ปิด");
            } else {

                if (isNetworkAvailable(requireContext())) {
                    // Statuses R, S, P and E may be copied into a new job; the job status is
                    // passed under the key "STATIS".
                    if (jh.getU_Status().equals("R") || jh.getU_Status().equals("S") || jh.getU_Status().equals("P") || jh.getU_Status().equals("E")) {

                        Intent intent2 = new Intent(requireContext(), CreateJobActivity.class);
                        intent2.putExtra("JOBID", jh.getU_JOBID());
                        intent2.putExtra("STATIS", jh.getU_Status());
                        startActivity(intent2);
                    } else {
                        Toast.makeText(requireContext(), "ไม่สารมารถสร้างงานฝั่ง รับได้", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "ไม่ได้เชื่อมต่อInternet", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
