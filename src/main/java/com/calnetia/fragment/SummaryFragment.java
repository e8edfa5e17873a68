/*
 * Builds an end-of-day payment summary screen and, once a user and password are verified, runs the
 * end-of-day reset. onCreateView asks EndDayManager for six per-type summaries: cash, credit (the
 * mpos rows), EDC, cheque, pay-in and other. Each get method shows a type's job count, amount and
 * net amount, colours the net amount by how it compares, and adds the net amount to sumAllSave,
 * which the grand-total row then compares against. Pressing Done prunes old files from five
 * directories, then asks the manager to check the credentials. On a pass, onVerifySuccess clears
 * preferences and local tables before calling EndDayProcess, and StopService returns the user to
 * LoginActivity.
 */
package com.calnetia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.calnetia.R;
import com.calnetia.database.milestone.MileStoneCheckDBHelper;
import com.calnetia.database.payment.BankDBHelper;
import com.calnetia.database.payment.PaymentStateDBHelper;
import com.calnetia.interacter.EndDayInteractor;
import com.calnetia.interacter.NetWorkInteractor;
import com.calnetia.language.AlertConnectLanguage;
import com.calnetia.language.EnddayActivity_Language;
import com.calnetia.manager.process.EndDayManager;
import com.calnetia.model.LoginModel;
import com.calnetia.service.GetJobRefreshCompressUpdateService;
import com.calnetia.service.SkyfrogService;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.skyfrog.LoginActivity;
import com.calnetia.skyfrog.MyWidget;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as both the end-day callback target and the network callback target for EndDayManager;
 * setupManager registers this fragment in both roles, so the overridden methods below are where
 * the manager's results arrive.
 */
public class SummaryFragment  extends Fragment implements EndDayInteractor.HomeEndDayInteractor, NetWorkInteractor {

    Button btn_done;
    EditText edt_pin;
    EditText edt_user;
    TextView tv_save;
    TextView tv_cash;

    TextView tv_mpos_save;
    TextView tv_mpos_cash;
    TextView tv_edc_cash;
    TextView tv_edc_save;
    TextView tv_cheqe_cash;
    TextView tv_ceqe_save;
    TextView tv_payin_cash;
     TextView tv_cheqe_save;
     TextView tv_other_cash;
     TextView tv_other_save;

    TextView des_sum_cash;
    TextView des_sum_mpos;
    TextView des_sum_edc;
    TextView des_sum_cheqe;
    TextView des_sum_payin;
    TextView des_sum_other;

    TextView txt_sum_job;
    TextView txt_sum_amount;
    TextView txt_sum_amount_save;

    PaymentStateDBHelper mHelper;
    BankDBHelper bankDBHelper;

    MileStoneCheckDBHelper mileStDBHelper;

    SharedPreferences sp;
    SharedPreferences spTime;
    SharedPreferences spSync;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editorSync;
    SharedPreferences.Editor editorTime;

    /**
     * Saved (net) amounts for the cash, EDC, other and pay-in types, kept from the last time their
     * get method ran; credit and cheque net amounts go straight into sumAllSave without a field of
     * their own.
     */
    double sumCashSave = 0;
    double sumEdcSave = 0;
    double sumOtherSave = 0;
    double sumPayinSave = 0;
    /**
     * Names of the three SharedPreferences files this screen opens in onCreateView;
     * onVerifySuccess resets "CheckMile"'s isCheck flag and clears the other two.
     */
    final String PREF_TIME = "TimeSave";
    final String PREF_NAME_Sync = "Sync_job_downloand";
    final String PREF_NAME = "CheckMile";

    private String TAG = "HttpManagerLog";
    private ProgressDialog mProgressDialog;
    private EndDayManager manager;

    private DecimalFormat dfCal = new DecimalFormat("0.00");

    /**
     * Running total of every type's net amount, starting at 0 and only ever increased by the six
     * get methods; the grand-total comparison in onCreateView is correct only after all six have
     * added to it.
     */
    double sumAllSave = 0;
    TextInputLayout textInputLayout;
    public SummaryFragment() {

    }

    /**
     * The position argument is not stored; the fragment gets an empty arguments bundle, so it
     * behaves the same as the no-argument factory below.
     */
    public static SummaryFragment newInstance(int position) {
        Bundle args = new Bundle();
        SummaryFragment fragment = new SummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static SummaryFragment newInstance() {
        return new SummaryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated first because every findViewById below and every get method writes
        // into these widgets.
        View view = inflater.inflate(R.layout.fragment_summary, container, false);

        mHelper = new PaymentStateDBHelper(getActivity());
        bankDBHelper = new BankDBHelper(getActivity());
        mileStDBHelper = new MileStoneCheckDBHelper(getActivity());
        // Each preference file gets its own editor, kept in a field so onVerifySuccess can commit
        // changes later without reopening the files.
        spSync = getActivity().getSharedPreferences(PREF_NAME_Sync, Context.MODE_PRIVATE);
        editorSync = spSync.edit();
        sp = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        spTime = getActivity().getSharedPreferences(PREF_TIME, Context.MODE_PRIVATE);
        editorTime = spTime.edit();

        btn_done = (Button) view.findViewById(R.id.btn_done);
        edt_user = (EditText) view.findViewById(R.id.edt_user);
        edt_pin = (EditText) view.findViewById(R.id.edt_pin);
        textInputLayout =  (TextInputLayout) view.findViewById(R.id.text_input_layout);

        des_sum_cash = (TextView) view.findViewById(R.id.des_sum_cash);
        tv_cash = (TextView) view.findViewById(R.id.tv_cash);
        tv_save = (TextView) view.findViewById(R.id.tv_save);

        des_sum_mpos = (TextView) view.findViewById(R.id.des_sum_mpos);
        tv_mpos_cash = (TextView) view.findViewById(R.id.tv_mpos_cash);
        tv_mpos_save = (TextView) view.findViewById(R.id.tv_mpos_save);

        des_sum_edc = (TextView) view.findViewById(R.id.des_sum_edc);
        tv_edc_cash = (TextView) view.findViewById(R.id.tv_edc_cash);
        tv_edc_save = (TextView) view.findViewById(R.id.tv_edc_save);

        des_sum_cheqe = (TextView) view.findViewById(R.id.des_sum_cheqe);
        tv_cheqe_cash = (TextView) view.findViewById(R.id.tv_cheqe_cash);
        tv_ceqe_save = (TextView) view.findViewById(R.id.tv_ceqe_save);

        des_sum_payin = (TextView) view.findViewById(R.id.des_sum_payin);
        tv_payin_cash = (TextView) view.findViewById(R.id.tv_payin_cash);
        tv_cheqe_save = (TextView) view.findViewById(R.id.tv_cheqe_save);

        des_sum_other = (TextView) view.findViewById(R.id.des_sum_other);
        tv_other_cash = (TextView) view.findViewById(R.id.tv_other_cash);
        tv_other_save = (TextView) view.findViewById(R.id.tv_other_save);

        txt_sum_job = (TextView) view.findViewById(R.id.txt_sum_job);
        txt_sum_amount = (TextView) view.findViewById(R.id.txt_sum_amount);
        txt_sum_amount_save = (TextView) view.findViewById(R.id.txt_sum_amount_save);

        mHelper = new PaymentStateDBHelper(getActivity());

        // Order matters: setupManager must run before the get methods and the Done listener, since
        // all of them read the manager field, which is null until then.
        setupManager();
        initInstance();
        setupLanguage();

        // Each call adds one type's net amount to sumAllSave, so these six must finish before the
        // grand-total row below reads that field.
        getCash();
        getCredit();
        getEecCash();
        getCheqeCash();
        getPayinCash();
        getOtherCash();

        // Total job count across all payment types, shown with a " Job" suffix.
        txt_sum_job.setText(manager.getCountALlPayment() + " Job");

        txt_sum_amount.setText(Utils.getFormatedNumber(manager.getAllSumSummary().getAmount()+""  )+ " Baht");


        // Uses the same colour rule as the per-type rows: grand amount 5,000 against saved 5,200
        // turns the text green (0xFF00FF00, opaque green in ARGB), 5,000 against 4,800 turns it
        // red (0xFFFF0000), and an exact match keeps the layout's colour.
        if (manager.getAllSumSummary().getAmount() == sumAllSave) {

            txt_sum_amount_save.setText(Utils.getFormatedNumber(sumAllSave+"") +" Baht");
        } else if (manager.getAllSumSummary().getAmount() < sumAllSave) {

            txt_sum_amount_save.setText(Utils.getFormatedNumber(sumAllSave+"") +" Baht");
            txt_sum_amount_save.setTextColor(0xFF00FF00);
        } else if (manager.getAllSumSummary().getAmount() > sumAllSave) {
            txt_sum_amount_save.setText(Utils.getFormatedNumber(sumAllSave+"") +" Baht");
            txt_sum_amount_save.setTextColor(0xFFFF0000);

        }
        Log.e("getAllSumSummary", sumAllSave+"");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private void setupManager() {
        // The manager gets this fragment as its end-day interactor through the constructor and as
        // its network interactor through the setter.
        manager = new EndDayManager(this);
        manager.setNetWorkInteractor(this);
    }

    /**
     * Applies the end-day screen's language resources to the host activity each time the view is
     * created.
     */
    private void setupLanguage() {
        EnddayActivity_Language dashboard_language = new EnddayActivity_Language();
        dashboard_language.notifyDataChange(getActivity());
    }

    /**
     * Shows the cash row and adds its net amount to sumAllSave; the net amount is what the screen
     * calls "save".
     */
    public void getCash() {
        Log.e("getCash", manager.getCountCashPayment()+"");
        Log.e("getCash", manager.getCashSummary().getAmount() + ": amount");
        Log.e("getCash", manager.getCashSummary().getNetAmount() + ": Netamount");
        Log.e("getCash", manager.getCashSummary().getChange() + "Change");

        // Exactly one of the three branches runs for ordinary numbers. For example, amount 1,000
        // and net 1,200 takes the middle branch: 1,200 is shown in green and sumAllSave grows by
        // 1,200. With net 800, the last branch shows 800 in red and also adds 800.
        if (manager.getCashSummary().getAmount() == manager.getCashSummary().getNetAmount()) {
            sumCashSave = manager.getCashSummary().getNetAmount();
            des_sum_cash.setText(manager.getCountCashPayment()+" Job");
            tv_cash.setText(Utils.getFormatedNumber(manager.getCashSummary().getAmount()+"") +" Baht");
            tv_save.setText(Utils.getFormatedNumber(sumCashSave+"") +" Baht");
            sumAllSave += sumCashSave;
        } else if (manager.getCashSummary().getAmount() < manager.getCashSummary().getNetAmount()) {
            sumCashSave = manager.getCashSummary().getNetAmount();
            tv_cash.setText(Utils.getFormatedNumber(manager.getCashSummary().getAmount()+"") +" Baht");
            tv_save.setText(Utils.getFormatedNumber(sumCashSave+"") +" Baht");
            // This second setText replaces the formatted text from the line above with the raw
            // number, so only the unformatted value is shown.
            tv_save.setText(sumCashSave+" Baht");
            tv_save.setTextColor(0xFF00FF00);
            sumAllSave += sumCashSave;
        } else if (manager.getCashSummary().getAmount() > manager.getCashSummary().getNetAmount()) {
            sumCashSave = manager.getCashSummary().getNetAmount();
            des_sum_cash.setText(manager.getCountCashPayment()+" Job");
            tv_cash.setText(Utils.getFormatedNumber(manager.getCashSummary().getAmount()+"") +" Baht");
            tv_save.setText(Utils.getFormatedNumber(sumCashSave+"") +" Baht");
            tv_save.setTextColor(0xFFFF0000);
            sumAllSave += sumCashSave;
        }
    }


    /**
     * Fills the credit row, whose widgets carry the mpos names, using the same equal, less-than
     * and greater-than colour rule as cash. The net amount is added to sumAllSave directly rather
     * than through a field.
     */
    public void getCredit() {
        Log.e("getCreditSummary", manager.getCountCreditPayment()+"");
        Log.e("getCreditSummary", manager.getCreditSummary().getAmount() + ": amount");
        Log.e("getCreditSummary", manager.getCreditSummary().getNetAmount() + ": Netamount");
        Log.e("getCreditSummary", manager.getCreditSummary().getChange() + "Change");

        if (manager.getCreditSummary().getAmount() == manager.getCreditSummary().getNetAmount()) {
            des_sum_mpos.setText(manager.getCountCreditPayment()+" Job");
            tv_mpos_cash.setText( Utils.getFormatedNumber(manager.getCreditSummary().getAmount()+"") +" Baht");
            tv_mpos_save.setText(Utils.getFormatedNumber(manager.getCreditSummary().getNetAmount()+"") +" Baht");
            sumAllSave += manager.getCreditSummary().getNetAmount();
        } else if (manager.getCreditSummary().getAmount() < manager.getCreditSummary().getNetAmount()) {
            des_sum_mpos.setText(manager.getCountCreditPayment()+" Job");
            tv_mpos_cash.setText( Utils.getFormatedNumber(manager.getCreditSummary().getAmount()+"") +" Baht");
            tv_mpos_save.setText( Utils.getFormatedNumber(manager.getCreditSummary().getNetAmount()+"") +" Baht");
            tv_mpos_save.setTextColor(0xFF00FF00);
            sumAllSave += manager.getCreditSummary().getNetAmount();
        } else if (manager.getCreditSummary().getAmount() > manager.getCreditSummary().getNetAmount()) {
            des_sum_mpos.setText(manager.getCountCreditPayment()+" Job");
            tv_mpos_cash.setText( Utils.getFormatedNumber(manager.getCreditSummary().getAmount()+"") +" Baht");
            tv_mpos_save.setText( Utils.getFormatedNumber(manager.getCreditSummary().getNetAmount()+"") +" Baht");
            tv_mpos_save.setTextColor(0xFFFF0000);
            sumAllSave += manager.getCreditSummary().getNetAmount();
        }

    }

    /**
     * Fills the EDC row with the shared colour rule and records the net amount in sumEdcSave
     * before adding it to the total.
     */
    public void getEecCash() {
        Log.e("Amount_dec", manager.getCountEdcPayment()+"");
        Log.e("Amount_dec", manager.getEdcSummary().getAmount() + ": amount");
        Log.e("Amount_dec", manager.getEdcSummary().getNetAmount() + ": Netamount");
        Log.e("Amount_dec", manager.getEdcSummary().getChange() + "Change");

        if (manager.getEdcSummary().getAmount() == manager.getEdcSummary().getNetAmount()) {
            sumEdcSave = manager.getEdcSummary().getNetAmount();
            des_sum_edc.setText(manager.getCountEdcPayment()+" Job");
            tv_edc_cash.setText( Utils.getFormatedNumber(manager.getEdcSummary().getAmount()+"") +" Baht");
            tv_edc_save.setText( Utils.getFormatedNumber(sumEdcSave+"") +" Baht");
            sumAllSave += sumEdcSave;
        } else if (manager.getEdcSummary().getAmount() < manager.getEdcSummary().getNetAmount()) {
            sumEdcSave = manager.getEdcSummary().getNetAmount();
            des_sum_edc.setText(manager.getCountEdcPayment()+" Job");
            tv_edc_cash.setText( Utils.getFormatedNumber(manager.getEdcSummary().getAmount()+"") +" Baht");
            tv_edc_save.setText( Utils.getFormatedNumber(sumEdcSave+"") +" Baht");
            tv_edc_save.setTextColor(0xFF00FF00);
            sumAllSave += sumEdcSave;
        } else if (manager.getEdcSummary().getAmount() > manager.getEdcSummary().getNetAmount()) {
            sumEdcSave = manager.getEdcSummary().getNetAmount();
            des_sum_edc.setText(manager.getCountEdcPayment() + " Job");
            tv_edc_cash.setText(Utils.getFormatedNumber(manager.getEdcSummary().getAmount() + "") + " Baht");
            tv_edc_save.setText(Utils.getFormatedNumber(sumEdcSave + "") + " Baht");
            tv_edc_save.setTextColor(0xFFFF0000);
            sumAllSave += sumEdcSave;
        }
    }

    /**
     * Fills the cheque row; unlike the other types it logs nothing. Its saved value goes to
     * tv_ceqe_save, not tv_cheqe_save.
     */
    public void getCheqeCash() {
        if (manager.getChqeqSummary().getAmount() == manager.getChqeqSummary().getNetAmount()) {
            des_sum_cheqe.setText(manager.getCountChqeqPayment()+" Job");
            tv_cheqe_cash.setText( Utils.getFormatedNumber(manager.getChqeqSummary().getAmount()+"") +" Baht");
            tv_ceqe_save.setText( Utils.getFormatedNumber(manager.getChqeqSummary().getNetAmount()+"") +" Baht");
            sumAllSave += manager.getChqeqSummary().getNetAmount();
        } else if (manager.getChqeqSummary().getAmount() < manager.getChqeqSummary().getNetAmount()) {
            des_sum_cheqe.setText(manager.getCountChqeqPayment()+" Job");
            tv_cheqe_cash.setText( Utils.getFormatedNumber(manager.getChqeqSummary().getAmount()+"") +" Baht");
            tv_ceqe_save.setText( Utils.getFormatedNumber(manager.getChqeqSummary().getNetAmount()+"") +" Baht");
            tv_ceqe_save.setTextColor(0xFF00FF00);
            sumAllSave += manager.getChqeqSummary().getNetAmount();
        } else if (manager.getChqeqSummary().getAmount() > manager.getChqeqSummary().getNetAmount()) {

            des_sum_cheqe.setText(manager.getCountChqeqPayment()+" Job");
            tv_cheqe_cash.setText( Utils.getFormatedNumber(manager.getChqeqSummary().getAmount()+"") +" Baht");
            tv_ceqe_save.setText( Utils.getFormatedNumber(manager.getChqeqSummary().getNetAmount()+"") +" Baht");
            tv_ceqe_save.setTextColor(0xFFFF0000);
            sumAllSave += manager.getChqeqSummary().getNetAmount();
        }

    }

    /**
     * Fills the pay-in row. Its saved value is written to the widget field tv_cheqe_save, which
     * onCreateView binds to R.id.tv_cheqe_save.
     */
    public void getPayinCash() {
        Log.e("getPayinSummary", manager.getCountPayinPayment()+"");
        Log.e("getPayinSummary", manager.getPayinSummary().getAmount() + ": amount");
        Log.e("getPayinSummary", manager.getPayinSummary().getNetAmount() + ": Netamount");
        Log.e("getPayinSummary", manager.getPayinSummary().getChange() + "Change");


        if (manager.getPayinSummary().getAmount() == manager.getPayinSummary().getNetAmount()) {
            sumPayinSave = manager.getPayinSummary().getNetAmount();
            des_sum_payin.setText(manager.getCountPayinPayment()+" Job");
            tv_payin_cash.setText( Utils.getFormatedNumber(manager.getPayinSummary().getAmount()+"") +" Baht");
            tv_cheqe_save.setText( Utils.getFormatedNumber(sumPayinSave+"") +" Baht");
            sumAllSave += sumPayinSave;
        } else if (manager.getPayinSummary().getAmount() < manager.getPayinSummary().getNetAmount()) {
            sumPayinSave = manager.getPayinSummary().getNetAmount();
            des_sum_payin.setText(manager.getCountPayinPayment()+" Job");
            tv_payin_cash.setText( Utils.getFormatedNumber(manager.getPayinSummary().getAmount()+"") +" Baht");
            tv_cheqe_save.setText(Utils.getFormatedNumber(sumPayinSave+"") +" Baht");
            tv_cheqe_save.setTextColor(0xFF00FF00);
            sumAllSave += sumPayinSave;
        } else if (manager.getPayinSummary().getAmount() > manager.getPayinSummary().getNetAmount()) {
            sumPayinSave = manager.getPayinSummary().getNetAmount();
            des_sum_payin.setText(manager.getCountPayinPayment() + " Job");
            tv_payin_cash.setText(Utils.getFormatedNumber(manager.getPayinSummary().getAmount() + "") + " Baht");
            tv_cheqe_save.setText(Utils.getFormatedNumber(sumPayinSave + "") + " Baht");
            tv_cheqe_save.setTextColor(0xFFFF0000);
            sumAllSave += sumPayinSave;
        }
    }

    /**
     * Fills the "other" row with the same three-way comparison and records sumOtherSave before
     * adding it to the total.
     */
    public void getOtherCash() {
        Log.e("getOthernSummary", manager.getCountOtherPayment()+"");
        Log.e("getOthernSummary", manager.getOthernSummary().getAmount() + ": amount");
        Log.e("getOthernSummary", manager.getOthernSummary().getNetAmount() + ": Netamount");
        Log.e("getOthernSummary", manager.getOthernSummary().getChange() + "Change");

        if (manager.getOthernSummary().getAmount() == manager.getOthernSummary().getNetAmount()) {
            sumOtherSave = manager.getOthernSummary().getNetAmount();
            des_sum_other.setText(manager.getCountOtherPayment()+" Job");
            tv_other_cash.setText( Utils.getFormatedNumber(manager.getOthernSummary().getAmount()+"") +" Baht");
            tv_other_save.setText( Utils.getFormatedNumber(sumOtherSave+"") +" Baht");
            sumAllSave += sumOtherSave;
        } else if (manager.getOthernSummary().getAmount() < manager.getOthernSummary().getNetAmount()) {
            sumOtherSave = manager.getOthernSummary().getNetAmount();
            des_sum_other.setText(manager.getCountOtherPayment()+" Job");
            tv_other_cash.setText( Utils.getFormatedNumber(manager.getOthernSummary().getAmount()+"") +" Baht");
            tv_other_save.setText( Utils.getFormatedNumber(sumOtherSave+"") +" Baht");
            tv_other_save.setTextColor(0xFF00FF00);
            sumAllSave += sumOtherSave;
        } else if (manager.getOthernSummary().getAmount() > manager.getOthernSummary().getNetAmount()) {
            sumOtherSave = manager.getOthernSummary().getNetAmount();
            des_sum_other.setText(manager.getCountOtherPayment()+" Job");
            tv_other_cash.setText( Utils.getFormatedNumber(manager.getOthernSummary().getAmount()+"") +" Baht");
            tv_other_save.setText( Utils.getFormatedNumber(sumOtherSave+"") +" Baht");
            tv_other_save.setTextColor(0xFFFF0000);
            sumAllSave += sumOtherSave;
        }
    }

    /**
     * Wires the Done button. Nothing happens unless the device is connected and LoginModel reports
     * isSummaryPayment true; with no connection, a dismiss-only alert is shown instead.
     */
    private void initInstance() {
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Connectivity.isConnected()) {

                    LoginModel loginModel = new LoginModel(getActivity());
                    Log.e("isSummaryPayment",loginModel.isSummaryPayment()+"");

                        if (loginModel.isSummaryPayment() == true) {

                            // An empty username stops here with a field error. An empty password
                            // only sets its error and skips the rest, so neither pruning nor
                            // verification runs until both fields are filled.
                            if (TextUtils.isEmpty(edt_user.getText().toString())) {
                                edt_user.setError("Enter username");
                                return;

                            } else {

                                if (TextUtils.isEmpty(edt_pin.getText().toString())) {
                                    edt_pin.setError("Enter Password");
                                } else {

                                    // Pruning happens before verification and is not undone if the
                                    // password later fails. Any exception is caught so that a file
                                    // problem still lets the credential check go ahead.
                                    try {
                                        deleteFileImage(); //ConstanstURL.pathIMG
                                        deleteOldJobBackups(); //ConstanstURL.path_Skyfrog_backup_JOB
                                        deleteOldJsonBackups(); //ConstanstURL.path_BackupFileJson
                                        deleteOldDeliveryJsonBackups(); //ConstanstURL.path_BackupFileJsonD
                                        deleteOldReceiveJsonBackups();//ConstanstURL.path_BackupFileJsonR
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    // The dialog cannot be cancelled, so it stays up until
                                    // onVerifySuccess, onEnDayFailed or onDestroy hides it.
                                    showProgressDialog();

                                    // Sends the raw field texts to the manager; the result comes
                                    // back through onVerifySuccess with a pass flag and a user id.
                                    manager.checkPasswordContact(edt_user.getText().toString(),edt_pin.getText().toString());
                                }
                            }

                        }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("กรุณาเชื่อมต่อInternet").setPositiveButton("ตกลง",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
            }
        });
    }

    @Override
    public void onEnDayFailed(String message) {

        AlertConnectLanguage alertConnectLanguage = new AlertConnectLanguage(getActivity());
        hideProgressDialog();
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(alertConnectLanguage.getTitleConnect())
                .setMessage(message)
                .setNegativeButton(alertConnectLanguage.getClose(), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                })
                .show();

    }

    /**
     * Required by the interactor interface; this screen takes no action when jobs are updating.
     */
    @Override
    public void onJobUpdating() {

    }

    /**
     * Stops both background services and sends MyWidget the com.calnetia.setalarm broadcast with time
     * OFF. It then opens LoginActivity and finishes the host activity. It uses getActivity()
     * throughout, so it must be called while the fragment is attached.
     */
    @Override
    public void StopService() {
        getActivity().stopService(new Intent( getActivity(), SkyfrogService.class ));
        getActivity().stopService(new Intent( getActivity(), GetJobRefreshCompressUpdateService.class ));
        Intent intent = new Intent(getActivity(), MyWidget.class);
        intent.setAction("com.calnetia.setalarm");
        intent.putExtra("time", "OFF");
        getActivity().sendBroadcast(intent);

        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * A true pass hands the verified user id to EndDayProcess. A false one only marks
     * textInputLayout with an error, leaving the entered values for another try. The progress
     * dialog is hidden in both cases.
     */
    @Override
    public void onVerifySuccess(boolean pass, String userId) {
        hideProgressDialog();

        if(pass){
            // Only a verified password empties the milestone flag, the sync and time preferences
            // and the payment, bank and milestone tables. commit() writes each preference file
            // synchronously before the next step.
            editor.putBoolean("isCheck", false).commit();
            editorSync.clear().commit();
            mHelper.deleteAll();
            editorTime.clear().commit();

            // The update-job start sits between the preference resets and the bank and milestone
            // table wipes; mHelper.deleteAll is called again just after it.
            ServiceManager.getInstances().startUpdateJob();

            bankDBHelper.deleteAll();
            mHelper.deleteAll();
            mileStDBHelper.deleteAllMileStoneCheck();

            // EndDayProcess receives the user id from verification, not the text typed into
            // edt_user, and runs only after local state has been cleared.
            manager.EndDayProcess( userId );
        }else {
            textInputLayout.setError("Password Mismatch");
        }

    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a still-visible progress dialog from outliving the fragment if it
        // is destroyed while verification is in flight.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Both network callbacks are required by NetWorkInteractor and are deliberately no-ops on this
     * screen.
     */
    @Override
    public void onInternetConnected() {

    }

    @Override
    public void onInternetNotConnect() {

    }



    /**
     * Creates the dialog lazily the first time it is needed and reuses the same instance
     * afterwards. It is tied to the activity present at first creation.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog exists or it is already hidden, which is why onDestroy and both
     * callbacks call it without checks.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Holds whichever directory a delete method scanned last; inside each loop, the loop variable
     * of the same name shadows it.
     */
    File file;

    /**
     * Deletes files in ConstanstURL.pathIMG that end in .jpg, .png, .file, .txt or .json and are
     * at least 31 whole days old. Files with any other ending are kept.
     */
    public void deleteFileImage() {


        file = new File(ConstanstURL.pathIMG);
        // listFiles lists only the directory's direct entries, so subdirectories are not descended
        // into.
        File[] files = file.listFiles();
        // directory missing or unreadable
        if (files == null) {
            return;
        }

        Date toDay = new Date();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".jpg")|| name.endsWith(".png") || name.endsWith(".file") || name.endsWith(".txt") || name.endsWith(".json")) {
                Date lastModified = new Date(file.lastModified());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
                Log.e("Today", toDay.getTime() + " : " + lastModified.getTime());
                // Age in whole days, truncated: 1000*60*60*24 = 86,400,000 ms fits in an int. A
                // file modified 31.5 days ago gives 31 and is deleted; one modified 30.9 days ago
                // gives 30 and stays. A timestamp in the future gives a negative value and the
                // file is kept.
                int diffInDays = (int) ((toDay.getTime() - lastModified.getTime()) / (1000 * 60 * 60 * 24 ));
                Log.e("diffInDays", diffInDays + "");
                if(diffInDays >= 31){
                    // The boolean result of delete is ignored, so a file that cannot be removed is
                    // skipped silently and simply retried on the next Done press.
                    file.delete();
                    Log.e("1111", "1: " + name);
                }

            }
        }
    }

    /**
     * Same age and extension rule as deleteFileImage, applied to the job-backup directory
     * ConstanstURL.path_Skyfrog_backup_JOB.
     */
    public void deleteOldJobBackups() {


        file = new File(ConstanstURL.path_Skyfrog_backup_JOB );
        File[] files = file.listFiles();
        // directory missing or unreadable
        if (files == null) {
            return;
        }

        Date toDay = new Date();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".jpg")|| name.endsWith(".png") || name.endsWith(".file") || name.endsWith(".txt") || name.endsWith(".json")) {
                Date lastModified = new Date(file.lastModified());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
                Log.e("Today", toDay.getTime() + " : " + lastModified.getTime());
                int diffInDays = (int) ((toDay.getTime() - lastModified.getTime()) / (1000 * 60 * 60 * 24 ));
                Log.e("diffInDays", diffInDays + "");
                if(diffInDays >= 31){
                    file.delete();
                    Log.e("1111", "1: " + name);
                }

            }
        }
    }
    /**
     * Same 31-day pruning rule, applied to ConstanstURL.path_BackupFileJson.
     */
    public void deleteOldJsonBackups() {


        file = new File(ConstanstURL.path_BackupFileJson );
        File[] files = file.listFiles();
        // directory missing or unreadable
        if (files == null) {
            return;
        }

        Date toDay = new Date();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".jpg")|| name.endsWith(".png") || name.endsWith(".file") || name.endsWith(".txt") || name.endsWith(".json")) {
                Date lastModified = new Date(file.lastModified());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
                Log.e("Today", toDay.getTime() + " : " + lastModified.getTime());
                int diffInDays = (int) ((toDay.getTime() - lastModified.getTime()) / (1000 * 60 * 60 * 24 ));
                Log.e("diffInDays", diffInDays + "");
                if(diffInDays >= 31){
                    file.delete();
                    Log.e("1111", "1: " + name);
                }

            }
        }
    }
    /**
     * Same 31-day pruning rule, applied to ConstanstURL.path_BackupFileJsonD.
     */
    public void deleteOldDeliveryJsonBackups() {


        file = new File(ConstanstURL.path_BackupFileJsonD);
        File[] files = file.listFiles();
        // directory missing or unreadable
        if (files == null) {
            return;
        }

        Date toDay = new Date();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".jpg")|| name.endsWith(".png") || name.endsWith(".file") || name.endsWith(".txt") || name.endsWith(".json")) {
                Date lastModified = new Date(file.lastModified());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
                Log.e("Today", toDay.getTime() + " : " + lastModified.getTime());
                int diffInDays = (int) ((toDay.getTime() - lastModified.getTime()) / (1000 * 60 * 60 * 24 ));
                Log.e("diffInDays", diffInDays + "");
                if(diffInDays >= 31){
                    file.delete();
                    Log.e("1111", "1: " + name);
                }

            }
        }
    }

    /**
     * Same 31-day pruning rule, applied to ConstanstURL.path_BackupFileJsonR; it is the last of
     * the five directories pruned before verification starts.
     */
    public void deleteOldReceiveJsonBackups() {


        file = new File(ConstanstURL.path_BackupFileJsonR);
        File[] files = file.listFiles();
        // directory missing or unreadable
        if (files == null) {
            return;
        }

        Date toDay = new Date();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".jpg")|| name.endsWith(".png") || name.endsWith(".file") || name.endsWith(".txt") || name.endsWith(".json")) {
                Date lastModified = new Date(file.lastModified());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
                Log.e("Today", toDay.getTime() + " : " + lastModified.getTime());
                int diffInDays = (int) ((toDay.getTime() - lastModified.getTime()) / (1000 * 60 * 60 * 24 ));
                Log.e("diffInDays", diffInDays + "");
                if(diffInDays >= 31){
                    file.delete();
                    Log.e("1111", "1: " + name);
                }

            }
        }
    }
}
