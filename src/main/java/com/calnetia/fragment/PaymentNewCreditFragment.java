/*
 * Collects a credit-card payment for one job and hands it to a signature screen. onCreateView
 * stamps today's date and a creation timestamp, binds the views, and reads the job arguments. It
 * then builds a PaymentDetailManager, whose PaymentDao supplies the fixed amount owed, and fires
 * two Retrofit calls that fill the shared static issuer and pay-in bank lists, each headed by a
 * placeholder row. Two search dialogs let the user pick from those lists into isUserCode and
 * payinBankCode, and a date picker sets the transaction date. Save checks the required fields and
 * packs everything into a PostPayment serialized with Gson. It then starts SingleSignActivity with
 * that payment and the manager's bundle, and finishes the host activity.
 */
package com.calnetia.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calnetia.R;
import com.calnetia.adapter.IsuserAdapter;
import com.calnetia.adapter.PayinBankAdapter;
import com.calnetia.adapter.SerachCreditIsuserAdapter;
import com.calnetia.adapter.SerachCreditPayinAdapter;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.http.HttpConfigManager;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.payment.IsuserResponse;
import com.calnetia.model.payment.PayinBankResponse;
import com.calnetia.model.payment.PostPayment;
import com.calnetia.skyfrog.SingleSignActivity;
import com.calnetia.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements UpdaterView so the manager can push a refreshed PaymentDao back through onUpdateView,
 * which re-renders the amount owed.
 */
public class PaymentNewCreditFragment extends Fragment implements PaymentDetailInteractor.UpdaterView {

    public static final int PAYMENT_RESULT_CODE = 6001;
    /**
     * Static, so every instance of this fragment shares one issuer list; getIsuser clears it and
     * refills it when the response arrives, and the issuer dialog and its row taps read it by
     * position.
     */
    public static List<IsuserResponse.DatasBean> listIsuser = new ArrayList<>();
    /**
     * Static pay-in bank list shared the same way, cleared and refilled by getPainBank and read by
     * showDialogPayin.
     */
    public static List<PayinBankResponse.DatasBean> listPayin = new ArrayList<>();

    Button btn_save, btn_cancel;

    /**
     * Filled with five false entries by setupError.
     */
    private ArrayList<Boolean> err;
    private String JobNo;
    private String ContactID;
    private String statusJob;

    private PaymentDetailManager manager;
    private Transaction_Language transaction;


    EditText dt_credit_no, dt_transactionDate, dt_appcode, dt_want, dt_want_to_pay_baht, dt_remark;
    ImageView img_date_credit;
    String dateTime;
    String createDate;
    /**
     * Issuer short name taken from the row picked in the issuer dialog; it is null until a pick is
     * made, and save refuses to run while it is null.
     */
    String isUserCode;
    /**
     * GL account number of the chosen pay-in bank. It starts at 0 and is reset to 0 when the list
     * loads, and picking the placeholder row sets it to 299666; save rejects both values, so a
     * real row must be chosen.
     */
    int payinBankCode;
    double sumAmount;
    /**
     * Amount owed, copied from the PaymentDao in UpdateView; on save it fills the paid,
     * amount-of-paid and amount-to-be-paid fields of the PostPayment.
     */
    Double amountPay;
    /**
     * Neither this nor currencyCode is reassigned in this class, so both are sent as 0.
     */
    int countryId = 0;
    int currencyCode = 0;
    private double Change;
    private DecimalFormat df = new DecimalFormat("###,##0.00");
    private DecimalFormat dfCal = new DecimalFormat("0.00");
    IsuserAdapter isuserAdapter;
    PayinBankAdapter payinBankAdapter;
    ImageView img_down_issuer, img_down_payin;

    EditText dt_search_issuer,dt_search_payin;
    private PaymentDao paymentDao;


    /**
     * Attaches an empty argument bundle, so setupIntent finds a non-null bundle whose getString
     * calls return null; sectionNumber is not stored anywhere.
     */
    public static PaymentNewCreditFragment newInstance(int sectionNumber) {
        Bundle args = new Bundle();
        PaymentNewCreditFragment fragment = new PaymentNewCreditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment with no arguments, so setupIntent leaves JobNo, ContactID and statusJob
     * null.
     */
    public static PaymentNewCreditFragment newInstance() {
        return new PaymentNewCreditFragment();
    }

    public PaymentNewCreditFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.layout_type_payment_credit_new, container, false);
        transaction = new Transaction_Language(getActivity());
        // The date string is computed before initInstance because initInstance writes it into the
        // transaction date field. createDate is fixed here, so a save sends the time the view was
        // built, not the time of the click.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateTime = format1.format(new Date());
        SimpleDateFormat timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        createDate = timestamp.format(new Date());
        // initInstance must run first: setupPayment's UpdateView writes to dt_want, and both
        // network callbacks write to the search fields. setupIntent must precede setupPayment,
        // which passes JobNo to createPayment.
        initInstance(v);
        setupIntent();
        setupPayment();
        setupLanguage();
        setupError();
        getIsuser();
        getPainBank();
        return v;
    }

    /**
     * Pulls the amount from the dao, shows it formatted through Utils.getFormatedNumber, and
     * disables the field so the amount owed cannot be edited; the user types what is actually paid
     * into dt_want_to_pay_baht instead.
     */
    private void UpdateView(PaymentDao manager) {
        amountPay = manager.getAmount();
        dt_want.setText(Utils.getFormatedNumber(manager.getAmount() + ""));
        dt_want.setEnabled(false);
    }


    /**
     * Binds views and wires the click handlers. The issuer and pay-in fields are filled only
     * through the dialogs opened from their arrow icons.
     */
    private void initInstance(View v) {

        img_date_credit = v.findViewById(R.id.img_date_credit);

        dt_credit_no = v.findViewById(R.id.dt_credit_no);
        dt_transactionDate = v.findViewById(R.id.dt_transactionDate);
        dt_appcode = v.findViewById(R.id.dt_appcode);

        dt_want = v.findViewById(R.id.dt_want);
        dt_want_to_pay_baht = v.findViewById(R.id.dt_want_to_pay_baht);
        dt_remark = v.findViewById(R.id.dt_remark);

        dt_remark = v.findViewById(R.id.dt_remark);

        btn_save = v.findViewById(R.id.btn_save);
        btn_cancel = v.findViewById(R.id.btn_cancel);

        dt_search_issuer = v.findViewById(R.id.dt_search_issuer);
        img_down_issuer = v.findViewById(R.id.img_down_issuer);

        dt_search_payin = v.findViewById(R.id.dt_search_payin);
        img_down_payin = v.findViewById(R.id.img_down_payin);

        dt_transactionDate.setText(dateTime);

        img_date_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTransactionDate();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save proceeds only when the paid amount, approval code and card number are
                // non-empty, when a pay-in bank other than the placeholder (299666) or the unset
                // value (0) is selected, and when an issuer has been picked; otherwise a short
                // toast is shown.
                if (dt_want_to_pay_baht.getText().toString().length() > 0 &&
                        dt_appcode.getText().toString().length() > 0 &&
                        dt_credit_no.getText().toString().length() > 0 && payinBankCode != 299666 && payinBankCode != 0 &&
                        isUserCode != null && !isUserCode.equals("Please Select Issuer Bank")) {
                    try {

                        if (dt_want_to_pay_baht.getText().toString().length() > 0) {
                            // Fields that do not apply to a credit payment are sent as empty
                            // strings or 0.0: cheque, bank, branch, account pay-in, exchange and
                            // pay-in date. The type code is fixed at 4.
                            PostPayment dao = new PostPayment();
                            dao.setJobno(JobNo);
                            dao.setTypecode(4);
                            dao.setCurrencytype(currencyCode);
                            dao.setCountryid(countryId);
                            dao.setExchange(0.0);
                            dao.setPayindate("");
                            dao.setPaidamount(amountPay);
                            dao.setAmountofpaid(amountPay);
                            dao.setAmountbepaid(amountPay);
                            // The paid value is the amount the user typed, parsed as a double, so
                            // it can differ from amountPay.
                            dao.setPaid(Double.parseDouble(dt_want_to_pay_baht.getText().toString()));
                            dao.setChequedate("");
                            dao.setChequenumber("");
                            dao.setBankcode("");
                            dao.setBranchcode("");
                            dao.setIssuerid(isUserCode);
                            dao.setPayinbankid(payinBankCode);
                            dao.setTransactiondate(dt_transactionDate.getText().toString());
                            dao.setAppcode(dt_appcode.getText().toString());
                            dao.setAccontpayintype("");
                            dao.setAccontpayinbank("");
                            dao.setAccontpayinno("");
                            dao.setRemark(dt_remark.getText().toString());
                            dao.setCreatedate(createDate);
                            dao.setCreateby(Utils.getHHID(getActivity()));
                            dao.setUpdatedate("");
                            dao.setCreditno(dt_credit_no.getText().toString());
                            dao.setUpdateby("");
                            Gson g = new Gson();


                            // The serialized payment travels as JSON under "datas", together with
                            // the manager's bundle, the job id and a fixed status of "R". The host
                            // activity is finished right after, so leaving the sign screen does
                            // not return to this form.
                            Intent i = new Intent(getActivity(), SingleSignActivity.class);
                            Bundle bundle = manager.getBundle();
                            i.putExtra("payment", bundle);
                            i.putExtra("JOBID", JobNo);
                            i.putExtra("STATUS_JOB", "R");
                            i.putExtra("status_payment", false);
                            i.putExtra("intent_payment", "0");
                            i.putExtra("datas", g.toJson(dao));
                            startActivity(i);
                            getActivity().finish();
                        }


                    } catch (Exception ex) {
                    }
                } else {
                    Toast.makeText(getActivity(), "กรุณากรอกข้อมูลให้ครบ", Toast.LENGTH_SHORT).show();
                }


            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        /*---------------Isuser---------------*/
        img_down_issuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogIsuser();

            }
        });


        /*---------------Payin---------------*/
        img_down_payin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialogPayin();

            }
        });

    }


    private void setupError() {
        err = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            err.add(false);
        }
    }


    /**
     * Reads job data from the fragment arguments. ContactID comes from the "statusJob" key and
     * statusJob from the "checkIntent" key, and any missing key leaves its field null.
     */
    private void setupIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            JobNo = bundle.getString("JOBID");
            ContactID = bundle.getString("statusJob");
            statusJob = bundle.getString("checkIntent");
        }
    }

    /**
     * Creates the manager for this job and registers this fragment as its listener. It then
     * renders the dao's amount at once rather than waiting for onUpdateView.
     */
    private void setupPayment() {
        manager = new PaymentDetailManager();
        manager.createPayment(JobNo);
        manager.setContactID(ContactID);
        manager.setUpdateListener(this);
        paymentDao = manager.getDao();
        UpdateView(paymentDao);
    }

    private void setupLanguage() {
        SettingJob_Language language = new SettingJob_Language(getActivity());
        Transaction_Language transaction = new Transaction_Language(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager add its own state to the saved bundle.
        manager.onSaveInstanceState(outState);
    }


    @Override
    public void onUpdateView(PaymentDao manager) {
        UpdateView(manager);
    }


    /**
     * Clears the shared list immediately. When the response arrives, it inserts a placeholder row
     * (short name "0") ahead of the server's issuers and resets the issuer field's text. Nothing
     * is added on an unsuccessful response or a failure, so the dialog then shows an empty list.
     */
    public void getIsuser() {
        listIsuser.clear();
        new HttpConfigManager().getService().getIsuser().enqueue(new Callback<IsuserResponse>() {
            @Override
            public void onResponse(Call<IsuserResponse> call, Response<IsuserResponse> response) {

                if (response.isSuccessful()) {
                    try {
                        IsuserResponse.DatasBean isuserArray = new IsuserResponse.DatasBean();
                        isuserArray.setBank_name("Please Select Issuer Bank");
                        isuserArray.setBank_short_name("0");
                        dt_search_issuer.setText("Please Select Issuer Bank");
                        listIsuser.add(isuserArray);
                        listIsuser.addAll(response.body().getDatas());


                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void onFailure(Call<IsuserResponse> call, Throwable t) {


            }
        });

    }


    /**
     * Follows the getIsuser pattern for pay-in banks. The placeholder row carries GL account
     * 299666, which the save check rejects, and payinBankCode is reset to 0, so an earlier choice
     * is dropped once the list reloads.
     */
    public void getPainBank() {
        listPayin.clear();
        new HttpConfigManager().getService().getPayinBank().enqueue(new Callback<PayinBankResponse>() {
            @Override
            public void onResponse(Call<PayinBankResponse> call, Response<PayinBankResponse> response) {
                Log.e("getPainBank", response.raw() + "");

                if (response.isSuccessful()) {
                    try {

                        PayinBankResponse.DatasBean payinArray = new PayinBankResponse.DatasBean();
                        payinArray.setBank_name("Please Select BankAccount GL");
                        payinArray.setGl_account_no(299666);
                        listPayin.add(payinArray);
                        listPayin.addAll(response.body().getDatas());
                        dt_search_payin.setText("Please Select BankAccount GL");
                        payinBankCode = 0;

                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void onFailure(Call<PayinBankResponse> call, Throwable t) {


            }
        });

    }


    /**
     * Opens a searchable picker over listIsuser in a plain Dialog. Typing filters the adapter. A
     * tap stores that row's short name in isUserCode, writes it into the issuer field, clears the
     * search and closes the dialog.
     */
    public void showDialogIsuser() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.view_dailog_country);
        dialog.setTitle("Title...");


        final SerachCreditIsuserAdapter mAdapter = new SerachCreditIsuserAdapter(getActivity(), listIsuser);
        RecyclerView mRecycleView = (RecyclerView) dialog.findViewById(R.id.countryRecycler);
        final SearchView dt_search = dialog.findViewById(R.id.search);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView subject_name = (TextView) dialog.findViewById(R.id.subject_name);
        subject_name.setText("เลือกธนาคาร");

        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setAdapter(mAdapter);

        dt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("text_1", newText);
                mAdapter.filter(newText);
                return false;
            }
        });


        // Touch handling reuses the RecyclerTouchListener and ClickListener types declared in
        // PaymentNewChequeFragment; the tapped position indexes the static listIsuser directly.
        mRecycleView.addOnItemTouchListener(new PaymentNewChequeFragment.RecyclerTouchListener(getActivity(), mRecycleView, new PaymentNewChequeFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                {
                    isUserCode = listIsuser.get(position).getBank_short_name();
                    // Shows the short name and the bank name joined by a bar, so short name X and
                    // bank name Y read "X|Y".
                    dt_search_issuer.setText(listIsuser.get(position).getBank_short_name() + "|" + listIsuser.get(position).getBank_name());
                    dt_search.setQuery("", false);
                    dt_search.clearFocus();
                    dialog.dismiss();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Does for listPayin what showDialogIsuser does for issuers: a tap stores the row's GL account
     * number in payinBankCode and shows "number|bank name" in the pay-in field.
     */
    public void showDialogPayin() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.view_dailog_country);
        dialog.setTitle("Title...");


        final SerachCreditPayinAdapter mAdapter = new SerachCreditPayinAdapter(getActivity(), listPayin);
        RecyclerView mRecycleView = (RecyclerView) dialog.findViewById(R.id.countryRecycler);
        final SearchView dt_search = dialog.findViewById(R.id.search);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView subject_name = (TextView) dialog.findViewById(R.id.subject_name);
        subject_name.setText("เลือกธนาคาร");

        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setAdapter(mAdapter);

        dt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e("text_1", newText);
                mAdapter.filter(newText);
                return false;
            }
        });


        mRecycleView.addOnItemTouchListener(new PaymentNewChequeFragment.RecyclerTouchListener(getActivity(), mRecycleView, new PaymentNewChequeFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                {
                    // Picking the placeholder row stores 299666 here, which keeps save blocked.
                    payinBankCode = listPayin.get(position).getGl_account_no();
                    dt_search_payin.setText(listPayin.get(position).getGl_account_no() + "|" + listPayin.get(position).getBank_name());
                    dt_search.setQuery("", false);
                    dt_search.clearFocus();
                    dialog.dismiss();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Opens a date picker that starts on today; the chosen day replaces the transaction date text
     * in yyyy-MM-dd form.
     */
    private void chooseTransactionDate() {
        final Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        //launch date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                // DatePicker months are zero-based like Calendar's, so month passes through
                // unchanged and the formatter adds one: month 2 with day 7 comes out as "-03-07".
                calendar.set(year, month, dayOfMonth);
                String strDate = simpleDateFormat.format(calendar.getTime());
                dt_transactionDate.setText(strDate);
            }
        }, yy, mm, dd);
        datePickerDialog.show();
        // Cancelling just dismisses the picker and leaves the previous date in the field.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
}
