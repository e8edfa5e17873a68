/*
 * Builds the form for recording an advance cheque payment on a job. On creation it reads job keys
 * from the fragment arguments and asks a PaymentDetailManager for the amount due. It then loads
 * banks, and the branches for the chosen bank, from a remote service into two static lists.
 * Searchable dialogs set bankCode and branchBankCode, where "0" means nothing is chosen, and two
 * date pickers fill the cheque and pay-in dates, which default to today. Save checks the fields
 * and packs them into a PostPayment serialised as JSON. It passes that JSON, with the manager's
 * bundle, to SingleSignActivity and then finishes the host activity.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.calnetia.R;
import com.calnetia.adapter.BankAdapter;
import com.calnetia.adapter.SerachChequeAdBankAdapter;
import com.calnetia.adapter.SerachNewBranchBankAdapter;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.http.HttpConfigManager;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.payment.BankResponse;
import com.calnetia.model.payment.BranchBankResponse;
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
 * Implements UpdaterView so the manager registered in setupPayment can push a refreshed PaymentDao
 * through onUpdateView, which redraws the amount fields.
 */
public class PaymentNewChequeAvancedFragment extends Fragment implements PaymentDetailInteractor.UpdaterView {

    /**
     * Static, so both lists are shared by every instance and outlive this fragment. getBranchBank
     * replaces the listBranch reference on each response rather than filling it, and getBank
     * clears and refills listBbk in place.
     */
    public static List<BranchBankResponse.DatasBean> listBranch = new ArrayList<>();
    public static List<BankResponse.DatasBean> listBbk = new ArrayList<>();

    private String ContactID;
    private String JobNo;
    ImageView img_cheque_date;
    ImageView img_date_payin;
    EditText dt_cheque_date;
    EditText dt_payin_date;
    EditText dt_cheque_number;
    EditText dt_want_baht;
    EditText dt_want_pay;
    EditText dt_want_to_pay_baht;
    ImageView img_down_brach;
    EditText dt_search_main;
    ImageView img_down_bank;
    EditText dt_search_bank;
    EditText dt_remark;
    Button btn_save;
    Button btn_cancel;
    private PaymentDetailManager manager;
    private PaymentDao paymentDao;
    private String statusJob;
    private Transaction_Language transaction;
    BankAdapter bankAdapter;
    Spinner bank_spinner;
    double sumAmount;
    int countryId = 0;
    int currencyCode = 0;
    private DecimalFormat df = new DecimalFormat("###,##0.00");
    private DecimalFormat dfCal = new DecimalFormat("0.00");
    /**
     * Amount due taken from the manager's PaymentDao; it is sent unchanged as the paid,
     * amount-of-paid and amount-to-be-paid fields on save.
     */
    Double amountPay;
    /**
     * Bank and branch codes chosen in the dialogs. Both start null, are reset to "0" after each
     * list load, and save refuses null or "0".
     */
    String bankCode;
    String branchBankCode;
    String dateTime;
    String createDate;
    private List<BankResponse.DatasBean> listBank = new ArrayList<>();
    public static final int PAYMENT_RESULT_CODE = 6001;
    private ArrayList<Boolean> err;
    private double Change;

    public PaymentNewChequeAvancedFragment() {
    }

    /**
     * Attaches an empty argument bundle. setupIntent therefore finds a non-null bundle whose
     * getString calls return null for every key, so the caller must add JOBID and the other keys
     * before the fragment is shown.
     */
    public static PaymentNewChequeAvancedFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        PaymentNewChequeAvancedFragment f = new PaymentNewChequeAvancedFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * No arguments are set, so setupIntent skips reading and JobNo, ContactID and statusJob stay
     * null.
     */
    public static PaymentNewChequeAvancedFragment newInstance() {
        return new PaymentNewChequeAvancedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_type_payment_cheque_in_advance_new, container, false);
        transaction = new Transaction_Language(getActivity());
        // Locale.ENGLISH keeps Western digits and the Gregorian layout whatever the device
        // language, giving a four-digit year and two-digit month and day. dateTime later also
        // serves as the transaction date, and createDate adds hours, minutes and seconds.
        dateTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        initInstance(view);
        setupIntent();
        setupPayment();
        setupLanguage();
        setupError();
        getBank();
        return view;
    }

    /**
     * The double is concatenated to text before formatting, so an amount of 1500 reaches
     * Utils.getFormatedNumber as "1500.0". Both amount fields show the same value.
     */
    private void UpdateView(PaymentDao p) {
        amountPay = p.getAmount();
        dt_want_pay.setText(Utils.getFormatedNumber(p.getAmount() + ""));
        dt_want_baht.setText(Utils.getFormatedNumber(p.getAmount() + ""));
    }

    private void initInstance(View v) {
        img_cheque_date = (ImageView) v.findViewById(R.id.img_cheque_date);
        img_date_payin = (ImageView) v.findViewById(R.id.img_date_payin);
        dt_cheque_date = (EditText) v.findViewById(R.id.dt_cheque_date);
        dt_payin_date = (EditText) v.findViewById(R.id.dt_payin_date);
        dt_cheque_number = (EditText) v.findViewById(R.id.dt_cheque_number);
        dt_want_baht = (EditText) v.findViewById(R.id.dt_want_baht);
        dt_want_pay = (EditText) v.findViewById(R.id.dt_want_pay);
        dt_want_to_pay_baht = (EditText) v.findViewById(R.id.dt_want_to_pay_baht);
        img_down_brach = (ImageView) v.findViewById(R.id.img_down_brach);
        dt_search_main = (EditText) v.findViewById(R.id.dt_search_main);
        img_down_bank = (ImageView) v.findViewById(R.id.img_down_bank);
        dt_search_bank = (EditText) v.findViewById(R.id.dt_search_bank);
        dt_remark = (EditText) v.findViewById(R.id.dt_remark);
        btn_save = (Button) v.findViewById(R.id.btn_save);
        btn_cancel = (Button) v.findViewById(R.id.btn_cancel);

        // Both date fields open on today, so the form can be saved without touching either picker.
        dt_cheque_date.setText(dateTime);
        dt_payin_date.setText(dateTime);


        img_cheque_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseChequeDate();
            }
        });

        img_date_payin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayinDate();
            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("amountPay", amountPay + ": " + sumAmount);
                // Save needs an amount, a cheque number, and a real bank and branch, meaning not
                // null and not the "0" placeholder. Any missing piece shows the toast instead.
                if (dt_want_to_pay_baht.getText().toString().length() > 0 && dt_cheque_number.getText().toString().length() > 0 && bankCode != null && !bankCode.equals("0") && branchBankCode != null && !branchBankCode.equals("0")) {
                    try {
                        if (dt_want_to_pay_baht.getText().toString().length() > 0) {
                            PostPayment paymentDao = new PostPayment();
                            paymentDao.setJobno(JobNo);
                            paymentDao.setTypecode(3);
                            paymentDao.setCurrencytype(currencyCode);
                            paymentDao.setCountryid(countryId);
                            paymentDao.setExchange(0.0);
                            paymentDao.setPayindate(dt_payin_date.getText().toString());
                            // These three amounts come from the manager, while setPaid below takes
                            // what the user typed.
                            paymentDao.setPaidamount(amountPay);
                            paymentDao.setAmountofpaid(amountPay);
                            paymentDao.setAmountbepaid(amountPay);
                            // Double.parseDouble throws NumberFormatException on text such as
                            // "1,000" or "abc". The catch below takes it, so the click then does
                            // nothing and shows no message.
                            paymentDao.setPaid(Double.parseDouble(dt_want_to_pay_baht.getText().toString()));
                            paymentDao.setChequedate(dt_cheque_date.getText().toString());
                            paymentDao.setChequenumber(dt_cheque_number.getText().toString());
                            paymentDao.setBankcode(bankCode);
                            paymentDao.setBranchcode(branchBankCode);
                            paymentDao.setIssuerid("");
                            paymentDao.setPayinbankid(0);
                            paymentDao.setTransactiondate(dateTime);
                            paymentDao.setAppcode("");
                            paymentDao.setAccontpayintype("");
                            paymentDao.setAccontpayinbank("");
                            paymentDao.setAccontpayinno("");
                            paymentDao.setRemark(dt_remark.getText().toString());
                            paymentDao.setCreatedate(createDate);
                            paymentDao.setCreateby(Utils.getHHID(getActivity()));
                            paymentDao.setUpdatedate("");
                            paymentDao.setCreditno("");
                            paymentDao.setUpdateby("");

                            // The same JSON string is logged and sent as the "datas" extra.
                            Gson gson = new Gson();
                            Log.e("dao", gson.toJson(paymentDao));
                            Intent intent = new Intent(getActivity(), SingleSignActivity.class);
                            // The manager's bundle travels with the payment so the signing screen
                            // receives the job's payment state along with the new cheque entry.
                            intent.putExtra("payment", manager.getBundle());
                            intent.putExtra("JOBID", JobNo);
                            intent.putExtra("STATUS_JOB", "R");
                            intent.putExtra("status_payment", false);
                            intent.putExtra("intent_payment", "0");
                            intent.putExtra("datas", gson.toJson(paymentDao));
                            startActivity(intent);
                            // Finishing the host activity means Back from the signing screen does
                            // not return to this form.
                            getActivity().finish();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    Toast.makeText(getActivity(), "กรุณากรอก cheque และ เงิน", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the host activity without sending anything.
                getActivity().finish();
            }
        });

        img_down_brach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        img_down_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogBank();
            }
        });
    }

    /**
     * Replaces err with a fresh list of five false entries each time the view is created.
     */
    private void setupError() {
        this.err = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            err.add(false);
        }
    }

    /**
     * Reads JobNo from "JOBID", ContactID from "statusJob" and statusJob from "checkIntent". A
     * missing bundle leaves all three unchanged.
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
     * createPayment must run before getDao so the DAO belongs to this JobNo. The listener lets
     * later manager updates redraw the view, and UpdateView fills the amounts at once.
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
        SettingJob_Language global = new SettingJob_Language(getActivity());
        Transaction_Language transaction = new Transaction_Language(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager write its own state into the same bundle the fragment saves.
        manager.onSaveInstanceState(outState);
    }

    @Override
    public void onUpdateView(PaymentDao daos) {
        UpdateView(daos);
    }

    /**
     * listBbk is emptied before the request. On success it gets a placeholder at index 0 with code
     * "0", followed by the server's banks, so the first dialog row always means no bank. On
     * failure, or if reading the body throws, the list stays empty or holds only the placeholder.
     */
    public void getBank() {
        listBbk.clear();
        new HttpConfigManager().getService().getBank().enqueue(new Callback<BankResponse>() {
            @Override
            public void onResponse(Call<BankResponse> call, Response<BankResponse> response) {
                if(response.isSuccessful()){
                    try {
                        BankResponse.DatasBean countryItem = new BankResponse.DatasBean();
                        countryItem.setCode("0");
                        countryItem.setId(0);
                        countryItem.setName("Please Select Bank");
                        listBbk.add(countryItem);
                        listBbk.addAll(response.body().getDatas());

                        dt_search_bank.setText("Please Select Bank");
                        bankCode = "0";
                        // Loads branches for the placeholder code "0" so the branch list and
                        // branch selection are reset along with the bank.
                        getBranchBank(bankCode);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<BankResponse> call, Throwable t) {

            }
        });
    }

    /**
     * listBranch is cleared straight away, so a branch dialog opened while the request is in
     * flight shows no rows. Success replaces the list with the server's list, which has no
     * placeholder row, and resets branchBankCode to "0". Picking a new bank therefore always
     * forces a new branch choice.
     */
    public void getBranchBank(String bank_code) {
        listBranch.clear();
        new HttpConfigManager().getService().getBranchBank(bank_code).enqueue(new Callback<BranchBankResponse>() {
            @Override
            public void onResponse(Call<BranchBankResponse> call, Response<BranchBankResponse> response) {
                if(response.isSuccessful()){
                    listBranch = response.body().getDatas();
                    dt_search_main.setText("Please Select Branch Bank");
                    branchBankCode = "0";
                }
            }

            @Override
            public void onFailure(Call<BranchBankResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The adapter is built over whatever listBranch holds when the dialog opens; a later
     * getBranchBank response does not change an open dialog.
     */
    public void showDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.view_dailog_country);
        dialog.setTitle("Title...");
        SerachNewBranchBankAdapter mAdapter = new SerachNewBranchBankAdapter(getActivity(), listBranch);
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.countryRecycler);
        final SearchView dt_search = (SearchView) dialog.findViewById(R.id.search);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView subject_name = (TextView) dialog.findViewById(R.id.subject_name);
        subject_name.setText("เลือกสาขา");
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(mAdapter);
        dt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                Log.e("text_1", query);
                // Each keystroke re-filters the adapter's rows by the typed text.
                mAdapter.filter(query);
                return false;
            }
        });
        rv.addOnItemTouchListener(new PaymentNewChequeFragment.RecyclerTouchListener(getActivity(), rv, new PaymentNewChequeFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position is looked up in listBranch, and the field shows "code|name",
                // for example "0012|Main".
                branchBankCode = listBranch.get(position).getBranch_code();
                dt_search_main.setText(listBranch.get(position).getBranch_code() + "|" + listBranch.get(position).getName_branch());
                Log.e("cityCode", countryId + "");
                // Clears the query and focus before dismissing, so the dialog does not leave a
                // filter or keyboard behind.
                dt_search.setQuery("", false);
                dt_search.clearFocus();
                dialog.dismiss();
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
     * Builds the same searchable dialog as showDialog, but over listBbk, whose row 0 is the
     * placeholder. Choosing that row sets bankCode back to "0", which save rejects.
     */
    public void showDialogBank() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.view_dailog_country);
        dialog.setTitle("Title...");
        SerachChequeAdBankAdapter mAdapter = new SerachChequeAdBankAdapter(getActivity(), listBbk);
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.countryRecycler);
        final SearchView dt_search = (SearchView) dialog.findViewById(R.id.search);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        TextView subject_name = (TextView) dialog.findViewById(R.id.subject_name);
        subject_name.setText("เลือกธนาคาร");
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(mAdapter);
        dt_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                Log.e("text_1", query);
                mAdapter.filter(query);
                return false;
            }
        });
        rv.addOnItemTouchListener(new PaymentNewChequeFragment.RecyclerTouchListener(getActivity(), rv, new PaymentNewChequeFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                bankCode = listBbk.get(position).getCode();
                dt_search_bank.setText(listBbk.get(position).getCode() + "|" + listBbk.get(position).getName());
                // Choosing a bank reloads its branches, and the response resets the branch field
                // and branchBankCode to "0".
                getBranchBank(bankCode);
                Log.e("cityCode", countryId + "");
                dt_search.setQuery("", false);
                dt_search.clearFocus();
                dialog.dismiss();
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
     * Opens on today's date. A chosen date is written to both the cheque and pay-in fields, so the
     * pay-in date follows the cheque date unless choosePayinDate is used afterwards.
     */
    private void chooseChequeDate() {
        // Get Current Date
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // DatePicker months start at zero, as do Calendar's, so monthOfYear 2 is
                        // March and formats as 03.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        String strDate = formatter.format(calendar.getTime());
                        dt_cheque_date.setText(strDate);
                        dt_payin_date.setText(strDate);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // Cancelling only dismisses the picker, leaving both date fields as they were.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same picker as chooseChequeDate but writes only the pay-in date, leaving the cheque date as
     * it was.
     */
    private void choosePayinDate() {
        // Get Current Date
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        calendar.set(year, monthOfYear, dayOfMonth);
                        String strDate = formatter.format(calendar.getTime());
                        dt_payin_date.setText(strDate);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
}
