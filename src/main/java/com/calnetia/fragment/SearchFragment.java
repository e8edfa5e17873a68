/*
 * Lists the jobs that match a search text and turns taps, long presses and swipes on them into job
 * actions. The search text comes from the jobNo argument, the host SearchActivity's "text" extra
 * or the search box. Each new SearchModel is built from that text with this fragment passed in,
 * and the list is refreshed through the SearchAdapter stored by setSearchAdapter. The login value
 * CheckSlie selects one of two lists: a swipe list with sign and reject buttons when it is "1" or
 * "2", or a plain list otherwise. Taps either open an activity at once or show a QuickAction
 * popup, whose callbacks find their job through positionselection, which is set just before the
 * popup is shown. Signing and rejecting go through SingleSignSwipeManager and then restart
 * SearchActivity, and bus events reach the @Subscribe methods only between onStart and onStop.
 */
package com.calnetia.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.calnetia.R;
import com.calnetia.adapter.SearchAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.event.Events;
import com.calnetia.event.EventsReject;
import com.calnetia.event.TimeBus;
import com.calnetia.language.Acknowledge_Language;
import com.calnetia.language.Fragment_Language;
import com.calnetia.language.Main_Login_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.ApprovalManager;
import com.calnetia.manager.sign.SingleSignSwipeManager;
import com.calnetia.model.AcknowledgeJobh;
import com.calnetia.model.CTranModel;
import com.calnetia.model.CheckInModel;
import com.calnetia.model.JobH;
import com.calnetia.model.LoginModel;
import com.calnetia.model.SearchModel;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.jobdata.ReceivePointModel;
import com.calnetia.model.jobhListener;
import com.calnetia.service.MailService;
import com.calnetia.service.UNAcknowledgeUpdateService;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.skyfrog.ActionItem;
import com.calnetia.skyfrog.ConfirmPasswordJobID;
import com.calnetia.skyfrog.ConfirmPasswordJobID2;
import com.calnetia.skyfrog.CreateJobActivity;
import com.calnetia.skyfrog.MainCountingActivity;
import com.calnetia.skyfrog.PaymentDetailActivity;
import com.calnetia.skyfrog.PaymentDetailActivity2;
import com.calnetia.skyfrog.QuickAction;
import com.calnetia.skyfrog.RejectReasonActivity2;
import com.calnetia.skyfrog.ScanEmptyTonerCountItemActivity;
import com.calnetia.skyfrog.SearchActivity;
import com.calnetia.skyfrog.SingleSignActivity;
import com.calnetia.skyfrog.SingleSignSwipeActivity;
import com.calnetia.utils.LOG;
import com.calnetia.utils.StatusUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for item clicks, long clicks and button clicks, and for the
 * jobhListener callbacks. Every handler below therefore shares the same fields, mainly
 * searchModel, positionselection and jobModel.
 */
public class SearchFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,jobhListener, View.OnClickListener {

    /**
     * The plain list. It is shown only when CheckSlie is neither "1" nor "2", and only clicks on a
     * view with this id are handled in that mode.
     */
    private ListView listView2;
    private EditText edtSearch;
    private Button btnClear, btnBack;
    private SearchAdapter searchAdapter;
    private SearchModel searchModel;

    public ProgressBar progress_loaddata;
    public TextView text_nodata;
    /**
     * Read once in onCreateView. Every branch compares it only with "1" and "2", so any other
     * value, including an empty string, selects the plain list. A null value would throw at the
     * first equals call in onCreateView.
     */
    private String CheckSlie;

    /**
     * actionAcknowledge and actionUnacknowledge are built once in AddAction and reused for every
     * row. actionAcknowledge_click is rebuilt on each qualifying tap, so its listener always
     * captures the job that was just tapped.
     */
    private QuickAction actionAcknowledge, actionUnacknowledge, actionAcknowledge_click;
    ActionItem ackItem, viewItem, ackItemCopy, UnAckItem, ackItemCopy2, ackInk;
    private Acknowledge_Language acknowledge_language;
    /**
     * The list position of the job a popup or signing step acts on. It is written just before
     * actionAcknowledge or actionUnacknowledge is shown and read later by their callbacks, so it
     * must be set before each show call. It is also used to mark the acknowledged row after
     * signing.
     */
    private int positionselection = 0;
    public SearchFragment mFragment;
    /**
     * Set to every fragment whose view is created and returned by getInstance. Nothing in this
     * class clears it, so it keeps pointing at the last such fragment even after that fragment is
     * gone.
     */
    static SearchFragment activityA;
    /**
     * The swipe list, used when CheckSlie is "1" or "2". Its swipe buttons are produced by the
     * SwipeMenuCreator set up in onCreateView.
     */
    SwipeMenuListView mListView;

    /**
     * Comes from the one-argument constructor, or from the host activity in onCreateView. onResume
     * and the jobh callbacks read its intent, so it has to be non-null by then.
     */
    private SearchActivity searchActivity;
    private String StatusList;
    String jobNo;
    Transaction_Language transaction;

    /**
     * The job model that is shared between steps. It is loaded in the swipe handlers and in
     * getReject, handed to SingleSignSwipeManager, replaced on a successful save, and read for its
     * job number when SearchActivity is restarted.
     */
    private JobModel jobModel;
    /**
     * Replaced by a new manager on each sign or reject. Its save listener writes the saved model
     * back into jobModel.
     */
    private SingleSignSwipeManager signManager;
    String status ;
    String jobNoIntent;

    /**
     * Keeps the activity directly, so onResume can read its intent even before the view is
     * created.
     */
    public SearchFragment(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    /**
     * The no-argument form is what the framework uses to re-create a fragment. In that case
     * searchActivity stays null until onCreateView picks it up from a SearchActivity host.
     */
    public SearchFragment() {
    }


    /**
     * Builds a fresh fragment rather than configuring this one, and also stores it in this
     * instance's mFragment. Of the two arguments it writes, only "jobNo" is read by onCreateView.
     */
    public SearchFragment newInstance(String  text, SearchActivity context, String jobNo) {
        mFragment = new SearchFragment(context);

        Bundle args = new Bundle();
        args.putString("TEXT_FRAGMENT", text);
        args.putString("jobNo", jobNo);
        mFragment.setArguments(args);

        return mFragment;
    }

    /**
     * Returns whichever fragment most recently created its view, or null before any did.
     */
    public static SearchFragment getInstance() {
        return activityA;
    }

    /**
     * Inflates the layout, reads the job number, chooses between the swipe list and the plain list
     * from CheckSlie, and, in modes "1" and "2", installs the swipe menu and its click handler.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_search_list, container, false);

        // The arguments must exist and contain a non-null "jobNo", or equals throws. With an empty
        // job number no search starts here, although onResume may still start one from the search
        // box or the intent.
        this.jobNo = this.getArguments().getString("jobNo");
        if(!jobNo.equals("")) {
            searchModel = new SearchModel(this, jobNo);
        }
        // Runs on every view creation, so getInstance follows the newest view.
        activityA = this;
        // Covers the framework-created case, where the no-argument constructor left searchActivity
        // null. A host that is not a SearchActivity leaves it null.
        if (searchActivity == null && getActivity() instanceof SearchActivity) {
            searchActivity = (SearchActivity) getActivity();
        }

        mListView = (SwipeMenuListView) root.findViewById(R.id.listView);
        listView2 = (ListView) root.findViewById(R.id.listView2);

        CheckSlie = new LoginModel(getActivity()).getSlieToComplete();

        transaction = new Transaction_Language(getActivity());

        text_nodata = (TextView) root.findViewById(R.id.text_nodata);
        progress_loaddata = (ProgressBar) root.findViewById(R.id.progress_loaddata);
        edtSearch = (EditText) root.findViewById(R.id.edt_search);
        btnBack = (Button) root.findViewById(R.id.btn_back);
        btnClear = (Button) root.findViewById(R.id.btn_close);

        // Filling the box fires the TextWatcher installed later only if the watcher already
        // exists. At this point it does not, so the clear button keeps its layout visibility until
        // the next text change.
        edtSearch.setText(jobNo);

        btnClear.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        Fragment_Language trn = new Fragment_Language(getActivity());
        // The no-data label starts out showing the loading text. onResume hides it when no intent
        // text is given.
        text_nodata.setText(trn.Load_data);

        listView2.setOnItemClickListener(this);
        listView2.setOnItemLongClickListener(this);
        listView2.refreshDrawableState();


        acknowledge_language = new Acknowledge_Language(getActivity());

        // Must run after acknowledge_language is assigned, because AddAction reads its labels for
        // every popup item.
        AddAction();

        // The watcher it installs toggles btnClear, so it is installed only after the buttons have
        // been found.
        EditTextController();
        // Swipe mode. Item clicks and long clicks go to this fragment, but onItemLongClick acts
        // only for listView2, so long presses do nothing on the swipe list.
        if (CheckSlie.equals("1") || CheckSlie.equals("2")){
            mListView.setVisibility(View.VISIBLE);
            listView2.setVisibility(View.GONE);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);

            // Create Swipe Menu
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {
                    ColorDrawable green_light = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.green_light));
                    ColorDrawable orange_light = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.orange_light));

                    // The menu library calls create for each row. Buttons are added in order, so
                    // the swipe button has index 0 and the reject button index 1. These are the
                    // index values that onMenuItemClick switches on below.
                    SwipeMenuItem swipe = new SwipeMenuItem(getActivity());
                    swipe.setBackground(green_light);
                    // Width in pixels for 100 dp. At a display density of 2.0, for example, this
                    // gives 200 px.
                    swipe.setWidth(dp2px(100));
                    swipe.setIcon(R.drawable.swipe);

                    SwipeMenuItem reject = new SwipeMenuItem(getActivity());
                    reject.setBackground(orange_light);
                    reject.setWidth(dp2px(100));
                    reject.setIcon(R.drawable.ic_reject_logo_one);

                    // add to menu
                    if (CheckSlie.equals("1") || CheckSlie.equals("2")){
                        menu.addMenuItem(swipe);
                        menu.addMenuItem(reject);
                     }else {
                        menu.addMenuItem(swipe);
                    }
                }
            };
            // set creator
            mListView.setMenuCreator(creator);

        }else if (!CheckSlie.equals("1") && !CheckSlie.equals("2")){
            // Plain-list mode. No swipe menu and no menu click handler are set, so rows react only
            // to taps and long presses.
            mListView.setVisibility(View.GONE);
            listView2.setVisibility(View.VISIBLE);
        }

        // Swipe handler for mode "1". Index 0 signs or pays for the job and index 1 opens the
        // reject screen. Returning false closes the menu after each press.
        if(CheckSlie.equals("1")) {
            mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Rows whose item has no JobH ignore both swipe buttons in this mode.
                    if(searchModel.getItem(position).getJobH() != null) {
                        // Recorded so the later signing step can mark this row through
                        // searchModel.setAcknowledgePosition.
                        positionselection = position;
                        final JobH jobH = searchModel.getItem(position).getJobH();
                        // IntentSignature later hands this model to SingleSignSwipeManager, so it
                        // must belong to the swiped job.
                        jobModel = new JobController(getActivity()).getJobModel(jobH.getU_JOBID());
                        // Jobs with a schedule are refused for both buttons, with a hard-coded
                        // message and TXTEX as the button label.
                        if(jobH.isHasSchedule){
                            AlertNotSwipe("งานที่มี Schedule ไม่สามารถใช้ฟังก์ชั่นนี้ได้",TXTEX);
                        }else {
                            // This switch uses the status held in the list item. The branch below
                            // re-reads the status from the provider, and that value is the one
                            // passed on to the next step.
                            switch (jobH.getU_Status()) {
                                case "S":
                                case "E":
                                case "P":
                                    switch (index) {
                                        case 0:
                                            // Jobs in status S, E or P get the same message for
                                            // index 0 and for index 1, so neither signing nor
                                            // rejecting starts.
                                            AlertNotSwipe(transaction.getStatusSE(), TXTEX);
                                            break;
                                        case 1:{
                                            AlertNotSwipe(transaction.getStatusSE(), TXTEX);
                                        }
                                        break;
                                    }
                                    break;
                                default:
                                    switch (index) {
                                        case 0: {
                                            try {
                                                // Re-reads the job row by id to get its current
                                                // amount, point id and status, rather than relying
                                                // on the list copy.
                                                String whereStringPayment = "U_JOBID = '" + jobH.getU_JOBID() + "'";
                                                ContentResolver cr = getActivity().getContentResolver();
                                                Cursor cursorPayment = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, whereStringPayment, null, null);
                                                // When the job has no row, nothing opens and the
                                                // menu just closes.
                                                if (cursorPayment != null && cursorPayment.getCount() != 0) {
                                                    cursorPayment.moveToFirst();
                                                    String U_Amount = cursorPayment.getString(cursorPayment.getColumnIndex("U_Amount"));
                                                    String U_DPOI = cursorPayment.getString(cursorPayment.getColumnIndex("U_DPOI"));

                                                    String U_Status = cursorPayment.getString(cursorPayment.getColumnIndex("U_Status"));

                                                    // Defaults keep the code below from failing on
                                                    // missing columns. A null amount becomes "0", which
                                                    // parses to 0.0 and leads to signing instead of
                                                    // payment.
                                                    if(U_Amount == null){
                                                        U_Amount = "0";
                                                    }
                                                    if(U_Status == null){
                                                        U_Status = "";
                                                    }

                                                    // Status R, compared without regard to case, is the
                                                    // only path that can lead to approval or payment.
                                                    // Every other status goes straight to
                                                    // IntentSignature.
                                                    if (U_Status.equalsIgnoreCase("R")) {
                                                        String whereStringCarrierServiceR = "PointID = '" + U_DPOI + "' AND IsVerify = 'true'";
                                                        Cursor csrCarrierServiceR = cr.query(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, whereStringCarrierServiceR, null, null);

                                                        // When approval is authorised for the point, rows in
                                                        // the payments table whose U_JOBID is the job id
                                                        // wrapped in brackets are deleted first. For job
                                                        // "A100" the selection is U_JOBID = '[A100]'. The
                                                        // password confirmation screen then opens with
                                                        // intent_payment "0".
                                                        if (new ApprovalManager().isAuthorize(U_DPOI)) {
                                                            cr.delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = '[" + jobH.getU_JOBID() + "]'", null);
                                                            Intent intent = new Intent(getActivity(), ConfirmPasswordJobID2.class);
                                                            intent.putExtra("JOBID", jobH.getU_JOBID());
                                                            intent.putExtra("STATUS_JOB", "R");
                                                            intent.putExtra("intent_payment", "0");
                                                            startActivity(intent);
                                                       } else {
                                                            // A positive amount clears the same bracketed
                                                            // payment rows and opens PaymentDetailActivity2
                                                            // through IntentToOtherActivity, which sets
                                                            // intent_payment "1". For example "150.50" becomes
                                                            // 150.5, so the payment screen opens. "0" or a
                                                            // negative value goes to the signing confirmation. A
                                                            // non-numeric amount throws and is logged by the
                                                            // catch below.
                                                            if (Float.parseFloat(U_Amount) > 0) {
                                                                cr.delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = '[" + jobH.getU_JOBID() + "]'", null);
                                                                IntentToOtherActivity(PaymentDetailActivity2.class, jobH.getU_JOBID(), U_Status);
                                                            } else {
                                                                IntentSignature(jobH.getU_JOBID(), jobH,jobH.getU_ContactD(),U_Status);
                                                            }
                                                        }
                                                        if (csrCarrierServiceR != null) {
                                                            csrCarrierServiceR.close();
                                                        }
                                                    } else {
                                                        // Statuses other than R skip payment checks. They
                                                        // still pass the status read from the provider.
                                                        IntentSignature(jobH.getU_JOBID(), jobH,jobH.getU_ContactD(),U_Status);
                                                    }
                                                }
                                                if (cursorPayment != null) {
                                                    cursorPayment.close();
                                                }
                                            }catch (Exception ex){
                                                new LOG(ex.toString(), getClass().getSimpleName(), getActivity()).WriteLog();
                                                ex.printStackTrace();
                                            }
                                            break;
                                        }
                                        case 1:{
                                            // Reject passes the list position on to
                                            // RejectReasonActivity2, and getReject later uses a
                                            // position to find the row.
                                            setDialogReject(jobH.getU_JOBID(), position);
                                        }
                                        break;
                                    }
                                    break;
                            }
                        }
                    }
                    // false : close the menu; true : not close the menu
                    return false;
                }
            });
        }

        // Swipe handler for mode "2". It follows the same button and status rules as mode "1",
        // with different target screens and a check-in recorded on every signing path.
        if(CheckSlie.equals("2")) {
            mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Unlike mode "1", there is no null check on getJobH here, and
                    // positionselection is not updated.
                    final JobH jobH = searchModel.getItem(position).getJobH();
                    jobModel = new JobController(getActivity()).getJobModel(jobH.getU_JOBID());
                    if(jobH.isHasSchedule){
                        AlertNotSwipe("งานที่มี Schedule ไม่สามารถใช้ฟังก์ชั่นนี้ได้",TXTEX);
                    }else {
                        switch (jobH.getU_Status()) {
                            case "S":
                            case "E":
                            case "P":
                                switch (index) {

                                    case 0:
                                        AlertNotSwipe("ไม่สามารถส่งงานได้เนื่องจาก Status Send!", TXTEX);
                                        break;
                                    case 1:
                                        AlertNotSwipe("ไม่สามารถส่งงานได้เนื่องจาก Status Send!", TXTEX);
                                        break;
                                }
                                break;
                            default:
                                // A fresh single-id list for each press, used by the CheckInModel
                                // built in each branch below.
                                ArrayList<String> JOBID = new ArrayList<>();
                                switch (index) {
                                    case 0: {
                                        try {
                                            String whereStringPayment = "U_JOBID = '" + jobH.getU_JOBID() + "'";
                                            ContentResolver cr = getActivity().getContentResolver();
                                            Cursor cursorPayment = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, whereStringPayment, null, null);
                                            if (cursorPayment != null && cursorPayment.getCount() != 0) {
                                                cursorPayment.moveToFirst();
                                                String U_Amount = cursorPayment.getString(cursorPayment.getColumnIndex("U_Amount"));
                                                String U_DPOI = cursorPayment.getString(cursorPayment.getColumnIndex("U_DPOI"));
                                                String U_Status = cursorPayment.getString(cursorPayment.getColumnIndex("U_Status"));

                                                if (U_Amount == null) {
                                                    U_Amount = "0";
                                                }
                                                if (U_Status == null) {
                                                    U_Status = "";
                                                }
                                                if (U_Status.equalsIgnoreCase("R")) {
                                                    String whereStringCarrierServiceR = "PointID = '" + U_DPOI + "' AND IsVerify = 'true'";
                                                    Cursor csrCarrierServiceR = cr.query(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, whereStringCarrierServiceR, null, null);

                                                    // When authorised, this mode opens
                                                    // ConfirmPasswordJobID without deleting payment rows
                                                    // and records the check-in after the launch.
                                                    // startActivity only queues the launch, so the
                                                    // check-in still runs before the new screen's code.
                                                    if (new ApprovalManager().isAuthorize(U_DPOI)) {

                                                        Intent intent = new Intent(getActivity(), ConfirmPasswordJobID.class);
                                                        intent.putExtra("JOBID", jobH.getU_JOBID());
                                                        intent.putExtra("STATUS_JOB", "R");
                                                        intent.putExtra("intent_payment", "0");
                                                        startActivity(intent);
                                                        JOBID.add(jobH.getU_JOBID());
                                                        // CheckInModel is built for what its constructor
                                                        // does; the object is not kept.
                                                        CheckInModel check = new CheckInModel(getActivity(), JOBID, U_Status, true);

                                                    } else {
                                                        if (Float.parseFloat(U_Amount) > 0) {
                                                            cr.delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = '[" + jobH.getU_JOBID() + "]'", null);
                                                            // The payment screen here is PaymentDetailActivity.
                                                            // It gets the contact id, checkIntent "0" and
                                                            // intent_payment "0", unlike the mode "1" path,
                                                            // which uses "1".
                                                            Intent intent = new Intent(getActivity(), PaymentDetailActivity.class);
                                                            intent.putExtra("JOBID", jobH.getU_JOBID());
                                                            intent.putExtra("STATUS_JOB", "R");
                                                            intent.putExtra("ContactID", jobH.getU_ContactD());
                                                            intent.putExtra("intent_payment", "0");
                                                            intent.putExtra("checkIntent", "0");
                                                            startActivity(intent);
                                                            JOBID.add(jobH.getU_JOBID());
                                                            CheckInModel check = new CheckInModel(getActivity(), JOBID, U_Status, true);
                                                        } else {
                                                            JOBID.add(jobH.getU_JOBID());
                                                            CheckInModel check = new CheckInModel(getActivity(), JOBID, U_Status, true);

                                                            // A status R job with no positive amount opens
                                                            // single signing with STATUS_JOB "R", after the
                                                            // check-in has been recorded.
                                                            Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                                                            intent.putExtra("JOBID", jobH.getU_JOBID());
                                                            intent.putExtra("STATUS_JOB", "R");
                                                            intent.putExtra("intent_payment", "0");
                                                            startActivity(intent);
                                                        }
                                                    }
                                                    if (csrCarrierServiceR != null) {
                                                        csrCarrierServiceR.close();
                                                    }
                                                } else {
                                                    // Statuses other than R open single signing with
                                                    // STATUS_JOB "B" instead of "R".
                                                    JOBID.add(jobH.getU_JOBID());
                                                    CheckInModel check = new CheckInModel(getActivity(), JOBID, U_Status, true);
                                                    Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                                                    intent.putExtra("JOBID", jobH.getU_JOBID());
                                                    intent.putExtra("STATUS_JOB", "B");
                                                    intent.putExtra("intent_payment", "0");
                                                    startActivity(intent);
                                                }
                                            }
                                            if (cursorPayment != null) {
                                                cursorPayment.close();
                                            }
                                        } catch (Exception ex) {
                                            new LOG(ex.toString(), getClass().getSimpleName(), getActivity()).WriteLog();
                                            ex.printStackTrace();
                                        }
                                        break;
                                    }
                                    // Index 1 opens the reject reason screen in the same way as in
                                    // mode "1".
                                    case 1: {
                                        setDialogReject(jobH.getU_JOBID(), position);
                                    }
                                    break;
                                }
                                break;
                        }
                    }
                    // false : close the menu; true : not close the menu
                    return false;
                }
            });
        }

        // Makes the inflated root fill its parent in both directions.
        root.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
    /**
     * Wires the search box. A trailing newline or the keyboard's search action starts a new
     * search, and the clear button follows whether the box has text.
     */
    private void EditTextController() {
        edtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button stays in the layout when hidden (INVISIBLE rather than GONE),
                // so the box keeps its width.
                if (s.length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Input that ends in a newline is taken as a submitted search. For "JOB123\n" the
                // text becomes "JOB123", the progress bar shows and a new SearchModel is built.
                if (s.length() > 0 && s.charAt(s.length() - 1) == '\n') {
                    String editText = s.subSequence(0, s.length() - 1).toString();
                    editText = editText.trim();
                    progress_loaddata.setVisibility(View.VISIBLE);
                    // The search runs before the box is rewritten, so a search with the cleaned
                    // text is already under way when the watcher fires again.
                    searchModel = new SearchModel(SearchFragment.this, editText);
                    // Writing the cleaned text fires this watcher again. The new text no longer
                    // ends in a newline, so no second search starts and only the clear button is
                    // updated.
                    edtSearch.setText(editText.trim());
                    edtSearch.setFocusable(true);
                    edtSearch.requestFocus();
                    // Selecting the whole text lets the next entry replace the old one instead of
                    // being appended to it.
                    edtSearch.selectAll();

                    // The keyboard is hidden only when the focused view is an EditText, which
                    // gives hideSoftInputFromWindow a window token.
                    if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus() instanceof EditText) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }

                }
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other editor actions return false and keep
                // their default behaviour.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String editText = edtSearch.getText().toString();
                    editText = editText.trim();
                    // Unlike the newline path, this path does not show the progress bar or rewrite
                    // the box.
                    searchModel = new SearchModel(SearchFragment.this, editText);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Runs after each return to the screen, including returns from screens launched here, and
     * re-runs the search so the list reflects changes made there.
     */
    @Override
    public void onResume() {
        super.onResume();

        // A missing or empty "text" extra means the box, not the intent, decides what to search.
        String clearSearchString = searchActivity.getIntent().getStringExtra("text");

        if (clearSearchString == null || clearSearchString.equals("")) {
            if (!edtSearch.getText().toString().equals("")) {
                // Searches again with the current box text. An empty box leaves the current model
                // as it is.
                jobNoIntent= edtSearch.getText().toString();
                searchModel = new SearchModel(this,jobNoIntent
                );
            }

            // Hides both indicators only in this branch. In the intent branch they keep whatever
            // state the new search gives them.
            progress_loaddata.setVisibility(View.INVISIBLE);
            text_nodata.setVisibility(View.INVISIBLE);
        } else {

            // Setting the text fires the watcher, which only updates the clear button because the
            // text has no trailing newline. The search itself starts on the next line.
            edtSearch.setText(clearSearchString);
            searchModel = new SearchModel(this, clearSearchString);

        }
    }
    /**
     * Builds the two shared popups. Ids 1, 2 and 3 (create job, view, acknowledge) go to
     * actionAcknowledge and id 4 (unacknowledge) to actionUnacknowledge. The callbacks switch on
     * these ids.
     */
    private void AddAction() {
        // These are local variables with the same names as fields, so the fields of the same names
        // are left untouched here.
        ActionItem viewItem = new ActionItem(2, acknowledge_language.getView(), ContextCompat.getDrawable(getContext(), R.drawable.ic_view_list));
        ActionItem ackItem = new ActionItem(3, acknowledge_language.getAcknowledge(), ContextCompat.getDrawable(getContext(), R.drawable.ic_checkbox_marked_circle_outline));
        ActionItem UnAckItem = new ActionItem(4, acknowledge_language.getUnAcknowledge(), ContextCompat.getDrawable(getContext(), R.drawable.ic_close_circle_outline));
        ActionItem ackItemCopy = new ActionItem(1, acknowledge_language.getCreateJob(), ContextCompat.getDrawable(getContext(), R.drawable.ic_pencil));

        this.actionAcknowledge = new QuickAction(getActivity(), 1);
        this.actionAcknowledge.addActionItem(ackItemCopy);
        this.actionAcknowledge.addActionItem(viewItem);
        this.actionAcknowledge.addActionItem(ackItem);
        this.actionUnacknowledge = new QuickAction(getActivity(), 1);
        this.actionUnacknowledge.addActionItem(UnAckItem);

        this.actionAcknowledge.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, final int actionId) {

                // The job is looked up through positionselection, which the tap handler sets just
                // before it shows this popup.
                final JobH selectItem = searchModel.getItem(positionselection).getJobH();
                switch (actionId) {

                    // Create job needs a connection and a status of R, S, P or E. The status is
                    // sent under the key "STATIS". Other statuses only get a hard-coded toast.
                    case 1: {
                        if (!isNetworkAvailable(getActivity())) {

                            Toast.makeText(getActivity(),
                                    "ไม่ได้เชื่อมต่อInternet", Toast.LENGTH_SHORT).show();
                        } else {
                            if (selectItem.getU_Status().equals("R") || selectItem.getU_Status().equals("S")
                                    || selectItem.getU_Status().equals("P") || selectItem.getU_Status().equals("E")) {
                                Intent intent = new Intent(getActivity(), CreateJobActivity.class);
                                intent.putExtra("JOBID", selectItem.getU_JOBID());
                                intent.putExtra("STATIS", selectItem.getU_Status());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(),
                                        "ไม่สารมารถสร้างงานฝั่ง รับได้", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                    // View opens the counting screen without changing the job's acknowledge state.
                    case 2: {
                        Intent intent = new Intent(getActivity(), MainCountingActivity.class);
                        intent.putExtra("JOBID", selectItem.getU_JOBID());
                        startActivity(intent);
                    }
                    break;
                    case 3: {

                        // Looks at every acknowledged job, not only this one. Only the first row
                        // is compared below.
                        Cursor chkAckJobH = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y'", null, null);
                        chkAckJobH.moveToFirst();

                        // When no job is acknowledged, AcknowledgeJobh is constructed for this
                        // job, the counting screen opens and the row is marked as acknowledged in
                        // the list.
                        if (chkAckJobH.getCount() == 0) {
                            AcknowledgeJobh acknowledgeJobh = new AcknowledgeJobh(selectItem.getU_JOBID(), getActivity());

                            Intent intent = new Intent(getActivity(), MainCountingActivity.class);
                            intent.putExtra("JOBID", selectItem.getU_JOBID());
                            startActivity(intent);

                            // The popup callback already runs on the UI thread, so runOnUiThread
                            // runs this block at once.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchModel.setAcknowledgePosition(positionselection);
                                    searchAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // The id of the first acknowledged job, used to decide whether this
                            // tap would switch the acknowledgement to another job.
                            String jobid = chkAckJobH.getString(chkAckJobH.getColumnIndexOrThrow("U_JOBID"));

                            // A different job is already acknowledged, so the user must confirm.
                            // OK acknowledges the tapped job and opens it. Cancel and dismissing
                            // the dialog do nothing.
                            if (!jobid.equalsIgnoreCase(selectItem.getU_JOBID())) {
                                final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                                        .setMessage(acknowledge_language.getReAckStr())
                                        .setTitle(acknowledge_language.getTitleStr())
                                        .setCancelable(true)
                                        .setPositiveButton(acknowledge_language.getOkStr(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {

                                                // This runs when OK is pressed, after the cursor
                                                // below has been closed. It uses only the captured
                                                // selectItem.
                                                AcknowledgeJobh acknowledgeJobh = new AcknowledgeJobh(selectItem.getU_JOBID(), getActivity());
                                                Intent intent = new Intent(getActivity(), MainCountingActivity.class);
                                                intent.putExtra("JOBID", selectItem.getU_JOBID());
                                                startActivity(intent);
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        searchModel.setAcknowledgePosition(positionselection);
                                                        searchAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        })
                                        .setNeutralButton(acknowledge_language.getCancelStr(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                alert.show();
                            } else {
                                // The tapped job is already the acknowledged one, so it opens
                                // without acknowledging again.
                                Intent intent = new Intent(getActivity(), MainCountingActivity.class);
                                intent.putExtra("JOBID", selectItem.getU_JOBID());
                                startActivity(intent);

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        searchModel.setAcknowledgePosition(positionselection);
                                        searchAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }

                        // Closed right after the dialog is shown. The dialog callbacks never touch
                        // the cursor.
                        chkAckJobH.close();
                    }
                    break;
                }

            }
        });

        // Id 4 hands the unacknowledge work to UNAcknowledgeUpdateService and clears the marked
        // row in the list straight away, without waiting for the service.
        this.actionUnacknowledge.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, final int actionId) {
                if (actionId == 4) {
                    // The job comes from positionselection, which onItemLongClick sets before
                    // showing this popup.
                    final JobH selectItem = searchModel.getItem(positionselection).getJobH();
                    Intent intent = new Intent(getActivity(), UNAcknowledgeUpdateService.class);
                    intent.putExtra("JOBID", selectItem.getU_JOBID());
                    getActivity().startService(intent);

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // NO_NAVIGATION replaces the acknowledged position, so no row is shown
                            // as acknowledged afterwards.
                            searchModel.setAcknowledgePosition(SearchModel.NO_NAVIGATION);
                            searchAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * True only when there is an active network that reports itself as connected. No active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    /**
     * Login setting that turns on the empty-toner flow in onItemClick.
     */
    private boolean EnabledEmptyToner() {
        LoginModel loginModel = new LoginModel(getContext());
        return loginModel.getEmptyToner();
    }

    /**
     * Button label shared by the AlertNotSwipe calls in the swipe handlers.
     */
    final String TXTEX = "ตกลง";

    /**
     * Single-button message dialog. The button only dismisses it.
     */
    public void ShowMessageDialog(String str_message, String str_button) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(str_message)
                .setPositiveButton(str_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.show();
    }

    /**
     * Handles taps. An empty-toner branch comes first and returns when it matches. Otherwise the
     * rows of the list for the current mode open either a status popup, the counting screen or the
     * acknowledge popup.
     */
    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view, int position, long id) {

        try {
            final JobH selectItem = searchModel.getItem(position).getJobH();
            // The empty-toner path needs the setting on, status "B", and either type "999" or a
            // job id ending in "_R". For example "J55_R" in status "B" qualifies; the same job in
            // status "E" does not.
            if (EnabledEmptyToner() && (selectItem.getU_Type().equals("999") || selectItem.getU_JOBID().endsWith("_R")) && selectItem.getU_Status().equals("B")) {
                // An already acknowledged job goes straight to the toner scan screen.
                if(selectItem.getU_ACK().equals("Y")) {
                    Intent intent = new Intent(getActivity(), ScanEmptyTonerCountItemActivity.class);
                    intent.putExtra("JOBID", selectItem.getU_JOBID());
                    startActivity(intent);
                }else{
                    // Otherwise a new popup with create job, view and receive cartridge is built
                    // for this tap. Its listener uses the captured selectItem rather than
                    // positionselection.
                    viewItem = new ActionItem(2, acknowledge_language.getView(), ContextCompat.getDrawable(getContext(), R.drawable.ic_view_list));

                    ackItemCopy = new ActionItem(1, acknowledge_language.getCreateJob(), ContextCompat.getDrawable(getContext(), R.drawable.ic_pencil));
                    ackInk = new ActionItem(3, acknowledge_language.getReceiveCartridge(), ContextCompat.getDrawable(getContext(), R.drawable.cartridge));

                    actionAcknowledge_click = new QuickAction(getActivity(), 1);
                    actionAcknowledge_click.addActionItem(ackItemCopy);
                    actionAcknowledge_click.addActionItem(viewItem);
                    actionAcknowledge_click.addActionItem(ackInk);

                    positionselection = position;
                    actionAcknowledge_click.show(view);
                    actionAcknowledge_click.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(QuickAction source, int pos, int actionId) {
                            Intent intent;
                            switch (actionId) {
                                case 1:
                                    try{
                                        // Jobs whose id ends in "_R" cannot be copied into a new
                                        // job and get a message dialog instead.
                                        if (selectItem.getU_JOBID().endsWith("_R")) {
                                            ShowMessageDialog("ไม่สามารถสร้างงานจากใบงานนี้ได้", "ปิด");
                                        }else{
                                            if (isNetworkAvailable(getActivity())) {
                                                if (selectItem.getU_Status().equals("R") || selectItem.getU_Status().equals("S")
                                                        || selectItem.getU_Status().equals("P") || selectItem.getU_Status().equals("E")) {

                                                    intent = new Intent(getActivity(), CreateJobActivity.class);
                                                    intent.putExtra("JOBID", selectItem.getU_JOBID());
                                                    intent.putExtra("STATIS", selectItem.getU_Status());
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(getActivity(),
                                                            "ไม่สารมารถสร้างงานฝั่ง รับได้", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(),
                                                        "ไม่ได้เชื่อมต่อInternet", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                        break;
                                    }
                                    break;

                                case 2:
                                    try{
                                        ContentResolver cr = getActivity().getContentResolver();
                                        String selection = "U_JOBID = '" + selectItem.getU_JOBID() + "'";
                                        // View sets U_ACK to "N" for this job in the provider
                                        // before opening the counting screen.
                                        ContentValues cv_update = new ContentValues();
                                        cv_update.put("U_ACK", "N");
                                        cr.update(SkyFrogProvider.JOBH_CONTENT_URI, cv_update, selection, null);

                                        intent = new Intent(getActivity(), MainCountingActivity.class);
                                        intent.putExtra("JOBID",selectItem.getU_JOBID());
                                        startActivity(intent);
                                    }catch(Exception ex){
                                        ex.printStackTrace();
                                        break;
                                    }
                                    break;

                                case 3: {
                                    try {
                                        // Receive cartridge uses the same single-acknowledged-job
                                        // check as AddAction, but opens the toner scan screen
                                        // instead of the counting screen.
                                        Cursor csrACK = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y'", null, null);
                                        if (csrACK != null) {
                                            csrACK.moveToFirst();
                                        }

                                        if (csrACK != null) {
                                            if (csrACK.getCount() == 0) {
                                                AcknowledgeJobh acknowledgeJobh = new AcknowledgeJobh(selectItem.getU_JOBID(), getActivity());

                                                intent = new Intent(getActivity(), ScanEmptyTonerCountItemActivity.class);
                                                intent.putExtra("JOBID", selectItem.getU_JOBID());
                                                startActivity(intent);
                                            } else {
                                                String jobid = csrACK.getString(csrACK.getColumnIndexOrThrow("U_JOBID"));
                                                // Switching the acknowledgement from another job
                                                // needs confirmation, as in AddAction. Cancel leaves
                                                // both jobs unchanged.
                                                if (!jobid.equalsIgnoreCase(selectItem.getU_JOBID())) {
                                                    final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())

                                                            .setMessage(acknowledge_language.getReAckStr())
                                                            .setTitle(acknowledge_language.getTitleStr())
                                                            .setCancelable(true)
                                                            .setPositiveButton(acknowledge_language.getOkStr(), new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int i) {

                                                                    AcknowledgeJobh acknowledgeJobh = new AcknowledgeJobh(selectItem.getU_JOBID(), getActivity());
                                                                    Intent intent = new Intent(getActivity(), ScanEmptyTonerCountItemActivity.class);
                                                                    intent.putExtra("JOBID", selectItem.getU_JOBID());
                                                                    startActivity(intent);
                                                                }
                                                            })
                                                            .setNeutralButton(acknowledge_language.getCancelStr(), new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                }
                                                            });
                                                    alert.show();
                                                } else {
                                                    // The tapped job is already acknowledged, and
                                                    // AcknowledgeJobh is still constructed again before
                                                    // the scan screen opens.
                                                    AcknowledgeJobh acknowledgeJobh = new AcknowledgeJobh(selectItem.getU_JOBID(), getActivity());

                                                    intent = new Intent(getActivity(), ScanEmptyTonerCountItemActivity.class);
                                                    intent.putExtra("JOBID", selectItem.getU_JOBID());
                                                    startActivity(intent);

                                                }
                                            }
                                            if (csrACK != null) {
                                                csrACK.close();
                                            }

                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                break;
                            }
                        }
                    });
                    actionAcknowledge_click.show(view);
                }
                // Ends the tap for every empty-toner job. An exception thrown inside this try
                // block skips this return, so the tap falls through to the mode handling below.
                return;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Swipe mode reacts only to taps on the swipe list, and plain mode only to taps on
        // listView2.
        if(CheckSlie.equals("1") || CheckSlie.equals("2")){
            if (adapter.getId() == R.id.listView) {
                // If the unacknowledge popup is marked as showing, the tap only clears that flag.
                // onItemLongClick returns false, so the same press may also arrive here as a
                // click.
                if (!actionUnacknowledge.isShowView()) {

                    final JobH selectItem = searchModel.getItem(position).getJobH();

                    try {
                        // Sent and rejected jobs get a popup with only create job and view, so
                        // they cannot be acknowledged from here.
                        if (StatusUtil.getStatus(selectItem.getU_Status()) == StatusUtil.status_sent ||
                                StatusUtil.getStatus(selectItem.getU_Status()) == StatusUtil.status_reject) {
                            viewItem = new ActionItem(2, acknowledge_language.getView(), ContextCompat.getDrawable(getContext(), R.drawable.ic_view_list));
                            ackItemCopy = new ActionItem(1, acknowledge_language.getCreateJob(), ContextCompat.getDrawable(getContext(), R.drawable.ic_pencil));
                            actionAcknowledge_click = new QuickAction(getActivity(), 1);
                            actionAcknowledge_click.addActionItem(ackItemCopy);
                            actionAcknowledge_click.addActionItem(viewItem);
                            actionAcknowledge_click.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                                @Override
                                public void onItemClick(QuickAction source, int pos, int actionId) {
                                    Intent intent;
                                    switch (actionId) {
                                        case 1:
                                            try{
                                                if(isNetworkAvailable(getActivity())) {
                                                    if (selectItem.getU_Status().equals("R") || selectItem.getU_Status().equals("S")
                                                            || selectItem.getU_Status().equals("P") || selectItem.getU_Status().equals("E")) {
                                                        intent = new Intent(getActivity(), CreateJobActivity.class);
                                                        intent.putExtra("JOBID", selectItem.getU_JOBID());
                                                        intent.putExtra("STATIS", selectItem.getU_Status());
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(getActivity(),
                                                                "ไม่สารมารถสร้างงานฝั่ง รับได้", Toast.LENGTH_SHORT).show();
                                                    }
                                                }else {
                                                    Toast.makeText(getActivity(),
                                                            "ไม่ได้เชื่อมต่อInternet", Toast.LENGTH_SHORT).show();
                                                }
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }

                                            break;
                                        // View resets U_ACK to "N" for the job before opening the
                                        // counting screen, as in the empty-toner popup.
                                        case 2:
                                            try {
                                                ContentResolver cr = getActivity().getContentResolver();
                                                String selection = "U_JOBID = '" + selectItem.getU_JOBID() + "'";
                                                ContentValues cv_update = new ContentValues();
                                                cv_update.put("U_ACK", "N");
                                                cr.update(SkyFrogProvider.JOBH_CONTENT_URI, cv_update, selection, null);

                                                intent = new Intent(getActivity(), MainCountingActivity.class);
                                                intent.putExtra("JOBID", selectItem.getU_JOBID());
                                                startActivity(intent);
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }
                                            break;
                                    }
                                }
                            });
                            actionAcknowledge_click.show(view);

                        } else {

                            // Other statuses: if this job is already acknowledged, the counting
                            // screen opens directly. Otherwise its position is stored and the
                            // shared acknowledge popup is shown.
                            Cursor cr = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y' AND U_JOBID = '" + selectItem.getU_JOBID() + "'", null, null);
                            if (cr.getCount() > 0) {

                                Intent intent = new Intent(getActivity(), MainCountingActivity.class);
                                intent.putExtra("JOBID", selectItem.getU_JOBID());
                                startActivity(intent);
                            } else {
                                positionselection = position;
                                actionAcknowledge.show(view);
                            }

                            cr.close();

                        }
                    } catch (Exception e) {
                        // Failures are written to the app log with the class name and are not
                        // shown to the user.
                        new LOG(e.toString(), getClass().getSimpleName().toString(), getActivity()).WriteLog();
                        e.printStackTrace();
                    }
                } else {
                    actionUnacknowledge.setShowView(false);
                }

            }
        }else if (!CheckSlie.equals("1") && !CheckSlie.equals("2")){
            // Plain-list mode repeats the swipe-mode tap logic for taps on listView2.
            if (adapter.getId() == R.id.listView2) {
                if (!actionUnacknowledge.isShowView()) {

                    final JobH selectItem = searchModel.getItem(position).getJobH();

                    try {
                        if (StatusUtil.getStatus(selectItem.getU_Status()) == StatusUtil.status_sent ||
                                StatusUtil.getStatus(selectItem.getU_Status()) == StatusUtil.status_reject) {
                            viewItem = new ActionItem(2, acknowledge_language.getView(), ContextCompat.getDrawable(getContext(), R.drawable.ic_view_list));
                            ackItemCopy = new ActionItem(1, acknowledge_language.getCreateJob(), ContextCompat.getDrawable(getContext(), R.drawable.ic_pencil));
                            actionAcknowledge_click = new QuickAction(getActivity(), 1);
                            actionAcknowledge_click.addActionItem(ackItemCopy);
                            actionAcknowledge_click.addActionItem(viewItem);
                            actionAcknowledge_click.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                                @Override
                                public void onItemClick(QuickAction source, int pos, int actionId) {
                                    Intent intent;
                                    switch (actionId) {
                                        case 1:
                                            try{
                                                if(isNetworkAvailable(getActivity())) {
                                                    if (selectItem.getU_Status().equals("R") || selectItem.getU_Status().equals("S")
                                                            || selectItem.getU_Status().equals("P") || selectItem.getU_Status().equals("E")) {
                                                        intent = new Intent(getActivity(), CreateJobActivity.class);
                                                        intent.putExtra("JOBID", selectItem.getU_JOBID());
                                                        intent.putExtra("STATIS", selectItem.getU_Status());
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(getActivity(),
                                                                "ไม่สารมารถสร้างงานฝั่ง รับได้", Toast.LENGTH_SHORT).show();
                                                    }
                                                }else {
                                                    Toast.makeText(getActivity(),
                                                            "ไม่ได้เชื่อมต่อInternet", Toast.LENGTH_SHORT).show();
                                                }
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }

                                            break;
                                        case 2:
                                            try {
                                                ContentResolver cr = getActivity().getContentResolver();
                                                String selection = "U_JOBID = '" + selectItem.getU_JOBID() + "'";
                                                ContentValues cv_update = new ContentValues();
                                                cv_update.put("U_ACK", "N");
                                                cr.update(SkyFrogProvider.JOBH_CONTENT_URI, cv_update, selection, null);

                                                intent = new Intent(getActivity(), MainCountingActivity.class);
                                                intent.putExtra("JOBID", selectItem.getU_JOBID());
                                                startActivity(intent);
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }
                                            break;
                                    }
                                }
                            });
                            actionAcknowledge_click.show(view);

                        } else {

                            Cursor cr = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y' AND U_JOBID = '" + selectItem.getU_JOBID() + "'", null, null);
                            if (cr.getCount() > 0) {

                                Intent intent = new Intent(getActivity(), MainCountingActivity.class);
                                intent.putExtra("JOBID", selectItem.getU_JOBID());
                                startActivity(intent);
                            } else {
                                positionselection = position;
                                actionAcknowledge.show(view);
                            }

                            cr.close();

                        }
                    } catch (Exception e) {
                        new LOG(e.toString(), getClass().getSimpleName().toString(), getActivity()).WriteLog();
                        e.printStackTrace();
                    }
                } else {
                    actionUnacknowledge.setShowView(false);
                }

            }
        }

    }

    /**
     * Long presses act only on listView2. On an already acknowledged job they store the position
     * and show the unacknowledge popup. Jobs that are not acknowledged get nothing.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
        if (adapter.getId() == R.id.listView2) {

            final JobH selectItem = searchModel.getItem(position).getJobH();

            Cursor cr = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y' AND U_JOBID = '" + selectItem.getU_JOBID() + "'", null, null);
            if (cr.getCount() > 0) {
                positionselection = position;
                actionUnacknowledge.show(arg1);
            }

            cr.close();
        }
        // Returning false leaves the press unconsumed, which is why onItemClick checks isShowView
        // first.
        return false;
    }

    public SearchAdapter getSearchAdapter() {
        return this.searchAdapter;
    }

    /**
     * Holds the adapter that every refresh in this class calls notifyDataSetChanged on, and that
     * the signing steps attach to the visible list.
     */
    public void setSearchAdapter(final SearchAdapter searchAdapter) {
        this.searchAdapter = searchAdapter;
    }

    /**
     * Returns the list that is visible for the current CheckSlie mode. The signing steps attach
     * the adapter to it.
     */
    public ListView getmListView() {
        if (CheckSlie.equals("1") || CheckSlie.equals("2")){
            return this.mListView;
        }else if (!CheckSlie.equals("1") && !CheckSlie.equals("2")){
            return this.listView2;
        }
        return listView2;
    }

    /**
     * Replaces only the plain list, which getmListView returns only in plain mode.
     */
    public void setmListView(final ListView listView) {
        this.listView2 = listView;
    }

    public SearchActivity getSearchActivity() {
        return this.searchActivity;
    }

    @Override
    public void ErrorMessage(String error) {

    }

    /**
     * Job data changed, so the search is rebuilt from the host intent's "text" extra, not from the
     * search box. Failures are ignored.
     */
    @Override
    public void JobhDatachangeListener() {
        try {
            searchModel = new SearchModel(this, searchActivity.getIntent().getStringExtra("text"));
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Refreshing a single job causes no action here.
     */
    @Override
    public void JobhRefreshListener(final String jobid) {}

    /**
     * After deletions the search is rebuilt from the intent text, as for a data change.
     */
    @Override
    public void JobhDeleteListener(final List<String> deletejobid) {
        try {
            searchModel = new SearchModel(this, searchActivity.getIntent().getStringExtra("text"));
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Admin updates rebuild the search from the intent text, and failures are printed.
     */
    @Override
    public void JobhUpdateByAdmin(List<String> jobid) {
        try {
            String searchText = searchActivity.getIntent().getStringExtra("text");
            searchModel = new SearchModel(this, searchText);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A status change rebuilds the search in the same way as an admin update.
     */
    @Override
    public void JobhRestatus(List<String> jobid) {
        try {
            String searchText = searchActivity.getIntent().getStringExtra("text");
            searchModel = new SearchModel(this, searchText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // Clearing the box fires the watcher, which hides the clear button. No new search
                // starts.
                edtSearch.setText("");
                break;
            case R.id.btn_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before signing a job from a swipe. On accept it saves through
     * SingleSignSwipeManager, records the acknowledgement and check-in, starts the job update, and
     * after a delay restarts SearchActivity for the job number. Declining only closes the dialog.
     */
    public void IntentSignature(final String jobId, final JobH jobH, final String ContactID,final String status_job) {

        Main_Login_Language language = new Main_Login_Language(getActivity());
        AlertDialog.Builder confirm = new AlertDialog.Builder(getActivity());
        confirm.setMessage(transaction.getSaveCash()).setPositiveButton(language.getTxtAccept(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                final LoginModel loginModel = new LoginModel(getActivity());
                // A new manager for each accepted sign. Its listeners write into this fragment's
                // jobModel and list.
                signManager = new SingleSignSwipeManager();
                signManager.setContactID(ContactID);
                signManager.setOnStatusListener(new SingleSignSwipeManager.onStatus() {
                    @Override
                    public void onReceived() {
                        // On received or delivered, the adapter is attached to the visible list
                        // again and refreshed after 500 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getmListView().setAdapter(searchAdapter);
                                searchAdapter.notifyDataSetChanged();
                            }
                        }, 500);
                    }

                    @Override
                    public void onDelivery() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getmListView().setAdapter(searchAdapter);
                                searchAdapter.notifyDataSetChanged();
                            }
                        }, 500);
                    }

                    @Override
                    public void onOtherStatus() {

                    }
                });

               // A successful save replaces jobModel with the manager's copy. The delayed restart
               // below reads its job number from that copy.
               signManager.setOnSaveStateListener(new SingleSignSwipeManager.onSaveJobState() {
                    @Override
                    public void onSaveJobSuccess() {
                        jobModel = signManager.getJobModel();
                    }

                    @Override
                    public void onSaveJobFail(String error) {

                    }

                });

                // The job model loaded by the swipe handler is handed over before initial() is
                // called, and the remaining settings are applied after it.
                signManager.setJobModel(jobModel);
                signManager.initial();
                signManager.setAllowSatisfaction(loginModel.isAllowSatisfaction());
                // Only status R clears the feedback result, with score 0 and empty texts.
                if(status_job.equals("R")) {
                    signManager.setFeedbackResult(0, "", "");
                }

                TrackingModel trackingModel = new CTranModel(getActivity()).getTrackingModel();
                // The coordinates are parsed from the tracking model's strings. A null or
                // non-numeric value throws inside this click handler, with no catch here.
                signManager.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
                signManager.setLongitude(Double.parseDouble(trackingModel.getU_lng()));

                // AcknowledgeJobh and CheckInModel are constructed for what their constructors do,
                // and both run before Save.
                AcknowledgeJobh acknowledgeJobh = new AcknowledgeJobh(jobId, getActivity());
                ArrayList<String> JOBID = new ArrayList<>();
                JOBID.add(jobId);
                CheckInModel check = new CheckInModel(getActivity(), JOBID, status_job, true);

                signManager.Save();
                // The job update is started right after saving.
                ServiceManager.getInstances().startUpdateJob();

                // Two nested delays, 1000 ms then 600 ms, so the list refresh and restart happen
                // about 1.6 s after OK is pressed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The fragment may have been detached during the delay, in which
                                // case nothing further runs.
                                if (getActivity() == null) {
                                    return;
                                }
                                Toast.makeText(getActivity(), "111", Toast.LENGTH_SHORT).show();
                                searchModel.setAcknowledgePosition(positionselection);
                                getmListView().setAdapter(searchAdapter);
                                searchAdapter.notifyDataSetChanged();
                                // Restarts SearchActivity with the saved job's number as "NoJob"
                                // and finishes the current one.
                                Intent intent = new Intent(getActivity(), SearchActivity.class);
                                intent.putExtra("NoJob", jobModel.getJobNo());
                                startActivity(intent);
                                getActivity().finish();
                            }
                        }, 600);

                    }
                }, 1000);
            }
        })
                .setNegativeButton(language.getTxtNotAccept(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        confirm.show();
    }

    /**
     * Converts dp to pixels using the display density and truncates. At density 2.625, for
     * example, 100 dp gives 262 px.
     */
    private int dp2px(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Single-button dialog used by the swipe handlers. Its button only dismisses it.
     */
    public void AlertNotSwipe(String str_message, String str_button) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(str_message)
                .setPositiveButton(str_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.show();
    }

    /**
     * Opens the given screen for a job with intent_payment "1". Its other extra is "status", lower
     * case, unlike the "STATUS_JOB" key used elsewhere.
     */
    private void IntentToOtherActivity(Class<?> cls, String jobid, String status) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("JOBID", jobid);
        intent.putExtra("status", status);
        intent.putExtra("intent_payment", "1");
        startActivity(intent);
    }

    /**
     * Opens the reject reason screen with request code 2, passing the job id and the list
     * position.
     */
    private void setDialogReject(final String jobID, int position) {
        Intent intent = new Intent(getActivity(), RejectReasonActivity2.class);
        intent.putExtra("JOBID", jobID);
        intent.putExtra("position", position);
        startActivityForResult(intent, 2);
    }

    private void startMarkingService(final JobH jobh){
        if(!MailService.isServiceRunning) {

            ReceivePointModel pointLocation = new ReceivePointModel();
            pointLocation.setLat(Double.valueOf(jobh.getU_LatDesctination()));
            pointLocation.setLng(Double.valueOf(jobh.getU_LngDesctination()));
            pointLocation.setAddress(jobh.getU_DetailDesctination());
            pointLocation.setName(jobh.getU_AddDesctination());

            Intent marking = new Intent(getActivity(), MailService.class);
            marking.putExtra("location", pointLocation);//ส่งแค่ข้อมูลสถานที่
            marking.putExtra("jobno", jobh.getU_JOBID());//ส่งเลข jobno
            getActivity().startService(marking);
        }
    }

    /**
     * Called through TimeBus only while this fragment is registered between onStart and onStop.
     * The job is reloaded from JobController and its status is set to "E" before it is saved
     * without a dialog.
     */
    @Subscribe
    public void getReject(EventsReject.RjectData event) {
        Log.e("SpinnerSelect",event.getPosition() + " IN" + event.getStausCode());
        // A status code of "not" means no reject happens. Any other code treats
        // event.getPosition() as the list position, marks that job "E" and saves it without a
        // confirmation dialog.
        if(!event.getStausCode().equals("not")){
            final JobH jobh = searchModel.getItem(event.getPosition()).getJobH();
            jobModel = new JobController(getActivity()).getJobModel(jobh.getU_JOBID());
            // IntentSignatureReject hands this updated model to the manager, so the status must be
            // set before that call.
            jobModel.setJobStatus("E");
            Log.e("Cheek",jobh.getU_Status() + jobh.getU_JOBID());
            IntentSignatureReject(jobh.getU_JOBID(),jobh,jobh.getU_ContactD(),"E");
        }
    }

    /**
     * Saves a job directly, with no confirmation dialog and without starting ServiceManager's
     * update job. After about 1.6 s it restarts SearchActivity, as IntentSignature does.
     */
    public void IntentSignatureReject(final String jobId, final JobH jobH, final String ContactID,final String status_job) {

        final LoginModel loginModel = new LoginModel(getActivity());
        signManager = new SingleSignSwipeManager();
        signManager.setContactID(ContactID);
        signManager.setOnStatusListener(new SingleSignSwipeManager.onStatus() {
            @Override
            public void onReceived() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }

            @Override
            public void onDelivery() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }

            @Override
            public void onOtherStatus() {

            }
        });
        // setChecked(true) is applied here, after initial() and again right before Save(), so the
        // flag is true at Save() even if initial() changes it.
        signManager.setChecked(true);
        signManager.setOnSaveStateListener(new SingleSignSwipeManager.onSaveJobState() {
            @Override
            public void onSaveJobSuccess() {
                jobModel = signManager.getJobModel();
            }

            @Override
            public void onSaveJobFail(String error) {

            }

        });

        signManager.setJobModel(jobModel);
        signManager.initial();
        signManager.setAllowSatisfaction(loginModel.isAllowSatisfaction());
        // getReject always passes "E", so this branch does not run for that caller.
        if(status_job.equals("R")) {
            signManager.setFeedbackResult(0, "", "");
        }
        signManager.setChecked(true);

        TrackingModel trackingModel = new CTranModel(getActivity()).getTrackingModel();
        signManager.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
        signManager.setLongitude(Double.parseDouble(trackingModel.getU_lng()));

        // The acknowledgement and check-in are recorded with the given status before saving, as in
        // IntentSignature.
        AcknowledgeJobh acknowledgeJobh = new AcknowledgeJobh(jobId, getActivity());
        ArrayList<String> JOBID = new ArrayList<>();
        JOBID.add(jobId);
        CheckInModel check = new CheckInModel(getActivity(), JOBID, status_job, true);
        signManager.setChecked(true);
        signManager.Save();

        // The same 1000 ms plus 600 ms delay as in IntentSignature. This runnable does not check
        // whether the fragment is still attached before using getActivity().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "111", Toast.LENGTH_SHORT).show();
                        searchModel.setAcknowledgePosition(positionselection);
                        getmListView().setAdapter(searchAdapter);
                        searchAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("NoJob", jobModel.getJobNo());
                        startActivity(intent);
                        getActivity().finish();
                    }
                }, 600);

            }
        }, 1000);

    }


    /**
     * When the ticker event's check flag is set, the swipe signing screen opens.
     */
    @Subscribe
    public void getMessage(Events.TickerData event) {

        if (event.getCheck()) {
            startActivity(new Intent(getActivity(),SingleSignSwipeActivity.class));
            Log.e("@Subscribe" ,"@Subscribe");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the Otto registration paired,
        // so the @Subscribe methods run only while the fragment is started.
        TimeBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("Check", "onStop");
        TimeBus.getInstance().unregister(this);
    }

}
