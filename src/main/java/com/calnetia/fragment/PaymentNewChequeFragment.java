/*
 * Collects a cheque payment for one job and holds the helpers the new-payment tabs share.
 * onCreateView reads the job id, creates the payment to show the amount due, hides the pay-in date
 * and puts today in the cheque date. It also wires the bank and branch pickers, save and cancel.
 * The bank list loads at once, while the branch list loads each time a bank is chosen, and
 * choosing a bank clears any branch, so save requires a branch picked after its bank. The shared
 * helpers give today's date, a date-picking field, the searchable picker dialog, the common
 * PostPayment fields and the hand-over to SingleSignActivity.
 */
package com.calnetia.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.adapter.SerachBranchBankAdapter;
import com.calnetia.adapter.SerachChequeBankAdapter;
import com.calnetia.manager.http.HttpConfigManager;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.payment.BankResponse;
import com.calnetia.model.payment.BranchBankResponse;
import com.calnetia.model.payment.PostPayment;
import com.calnetia.skyfrog.CreateJobActivity;
import com.calnetia.skyfrog.SingleSignActivity;
import com.calnetia.utils.Utils;
import com.google.gson.Gson;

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
 * Cheque tab of MainNewPaymentActivity (typecode 2): cheque number and date, the bank and branch
 * picked from the server's lists, the amount paid. Saving hands the payment as JSON ("datas") to
 * SingleSignActivity, as the other new-payment tabs do. It also holds the pickers and date field
 * that the new-payment tabs share.
 */
public class PaymentNewChequeFragment extends Fragment {

    /** The lists the pickers show; their search adapters filter these very lists. */
    public static List<BranchBankResponse.DatasBean> listBranch = new ArrayList<>();
    /**
     * Filled by getBank. It is static, so it outlives this fragment, and each getBank refills it
     * in place.
     */
    public static List<BankResponse.DatasBean> listBbk = new ArrayList<>();

    private String JobNo;
    private PaymentDetailManager manager;
    private EditText dt_cheque_number, dt_cheque_date, dt_search_bank, dt_search_main, dt_want_to_pay_baht, dt_remark;
    /**
     * Both are null until picked, and save refuses the payment while either is null.
     */
    private String bankCode, branchBankCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_type_payment_cheque_in_advance_new, container, false);
        if (getArguments() != null) {
            JobNo = getArguments().getString("JOBID");
        }
        manager = new PaymentDetailManager();
        // Runs before getDao() is read below for the amount due.
        manager.createPayment(JobNo);

        dt_cheque_number = v.findViewById(R.id.dt_cheque_number);
        dt_cheque_date = v.findViewById(R.id.dt_cheque_date);
        dt_search_bank = v.findViewById(R.id.dt_search_bank);
        dt_search_main = v.findViewById(R.id.dt_search_main);
        dt_want_to_pay_baht = v.findViewById(R.id.dt_want_to_pay_baht);
        dt_remark = v.findViewById(R.id.dt_remark);
        // an ordinary cheque has no pay-in date
        ((View) v.findViewById(R.id.dt_payin_date).getParent()).setVisibility(View.GONE);
        // The amount due is formatted once and fills both amount fields shown.
        String amount = Utils.getFormatedNumber(manager.getDao().getAmount() + "");
        ((EditText) v.findViewById(R.id.dt_want_baht)).setText(amount);
        ((EditText) v.findViewById(R.id.dt_want_pay)).setText(amount);
        // The cheque date starts as today in yyyy-MM-dd and can be changed through the calendar
        // button.
        dt_cheque_date.setText(today());
        dateField(v.findViewById(R.id.img_cheque_date), dt_cheque_date);

        v.findViewById(R.id.img_down_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new adapter is made at each tap, over whatever listBbk holds at that moment.
                final SerachChequeBankAdapter adapter = new SerachChequeBankAdapter(getActivity(), listBbk);
                showPicker(getActivity(), "เลือกธนาคาร", adapter, new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        adapter.filter(query);
                        return false;
                    }
                }, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // position counts in the list as the search has filtered it. The picker
                        // clears the search only after this handler runs, so the row read here is
                        // the one tapped.
                        bankCode = listBbk.get(position).getCode();
                        // The field shows the code and name joined by "|"; only the code is kept
                        // for saving.
                        dt_search_bank.setText(bankCode + "|" + listBbk.get(position).getName());
                        // Choosing a bank fetches its branches and drops any branch chosen before.
                        getBranchBank(bankCode);
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                });
            }
        });
        v.findViewById(R.id.img_down_brach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens on whatever listBranch holds, which stays empty from the moment a bank is
                // chosen until that bank's branches arrive.
                final SerachBranchBankAdapter adapter = new SerachBranchBankAdapter(getActivity(), listBranch);
                showPicker(getActivity(), "เลือกสาขา", adapter, new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        adapter.filter(query);
                        return false;
                    }
                }, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Only the branch code is kept for saving; the field shows the code and
                        // name.
                        branchBankCode = listBranch.get(position).getBranch_code();
                        dt_search_main.setText(branchBankCode + "|" + listBranch.get(position).getName_branch());
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                });
            }
        });
        v.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        getBank();
        return v;
    }

    private void save() {
        double paid;
        try {
            // Unreadable text counts as 0 and is rejected below.
            paid = Double.parseDouble(dt_want_to_pay_baht.getText().toString());
        } catch (NumberFormatException e) {
            paid = 0;
        }
        // Save needs a positive amount, a non-blank cheque number, a bank, and a branch chosen
        // after that bank. Otherwise a toast shows and nothing is saved.
        if (paid <= 0 || dt_cheque_number.getText().toString().trim().isEmpty() || bankCode == null || branchBankCode == null) {
            Toast.makeText(getActivity(), "กรุณากรอก cheque และ เงิน", Toast.LENGTH_SHORT).show();
            return;
        }
        PostPayment payment = newPayment(getActivity(), JobNo, 2, manager.getDao().getAmount(), paid, dt_remark.getText().toString());
        // The cheque date goes as the field's text, as written by today() or the date picker in
        // yyyy-MM-dd.
        payment.setChequedate(dt_cheque_date.getText().toString());
        payment.setChequenumber(dt_cheque_number.getText().toString());
        payment.setBankcode(bankCode);
        payment.setBranchcode(branchBankCode);
        toSign(this, manager, JobNo, payment);
    }

    private void getBank() {
        new HttpConfigManager().getService().getBank().enqueue(new Callback<BankResponse>() {
            @Override
            public void onResponse(Call<BankResponse> call, Response<BankResponse> response) {
                // Only a successful answer with data replaces the bank list; otherwise the list
                // keeps what it held.
                if (response.isSuccessful() && response.body() != null && response.body().getDatas() != null) {
                    listBbk.clear();
                    listBbk.addAll(response.body().getDatas());
                }
            }

            @Override
            public void onFailure(Call<BankResponse> call, Throwable t) {
            }
        });
    }

    /** The branches of the chosen bank; a branch chosen before belongs to another bank. */
    private void getBranchBank(String code) {
        // Cleared at once, so a branch of the earlier bank cannot be saved, and the branch picker
        // shows nothing until the new answer arrives.
        branchBankCode = null;
        dt_search_main.setText("");
        listBranch.clear();
        new HttpConfigManager().getService().getBranchBank(code).enqueue(new Callback<BranchBankResponse>() {
            @Override
            public void onResponse(Call<BranchBankResponse> call, Response<BranchBankResponse> response) {
                // An answer for a bank no longer chosen is ignored. If bank A is picked and then
                // bank B before A's branches arrive, A's late answer fails code.equals(bankCode)
                // and leaves B's list alone.
                if (code.equals(bankCode) && response.isSuccessful() && response.body() != null && response.body().getDatas() != null) {
                    listBranch.clear();
                    listBranch.addAll(response.body().getDatas());
                }
            }

            @Override
            public void onFailure(Call<BranchBankResponse> call, Throwable t) {
            }
        });
    }

    // ------------------------------------------------------------------ shared by the new-payment tabs

    static String today() {
        // Locale.ENGLISH keeps the digits and calendar independent of the device's language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** A tap on button picks a date into field (yyyy-MM-dd). */
    static void dateField(View button, final EditText field) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months count from 0, hence the +1: the third month arrives as
                        // 2 and is written as "03".
                        field.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * A searchable list (view_dailog_country) over adapter. A tap hands the row to click, clears
     * the search, which gives the list all its rows back, and closes the dialog.
     */
    static void showPicker(Context context, String title, RecyclerView.Adapter<?> adapter,
                           SearchView.OnQueryTextListener search, final ClickListener click) {
        final Dialog dialog = new Dialog(context);
        // The same layout serves every picker; only the title, listener and adapter differ.
        dialog.setContentView(R.layout.view_dailog_country);
        ((TextView) dialog.findViewById(R.id.subject_name)).setText(title);
        final SearchView searchView = dialog.findViewById(R.id.search);
        // Filtering is left to the caller's listener, which each tab points at its adapter's
        // filter.
        searchView.setOnQueryTextListener(search);
        RecyclerView rv = dialog.findViewById(R.id.countryRecycler);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        rv.addOnItemTouchListener(new RecyclerTouchListener(context, rv, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                click.onClick(view, position);
                // The query is cleared only after the handler has run, while position still
                // matched the filtered list. If the query had text, clearing it calls the listener
                // with empty text, which gives the adapter all its rows back.
                searchView.setQuery("", false);
                dialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        ((Button) dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without a choice, and the dismiss listener still resets the
                // search.
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // However the dialog closes, a search left in place is reset, so the shared static
                // list is whole again for the next picker. After a tap the query is already empty,
                // so nothing more happens here.
                if (searchView.getQuery().length() > 0) {
                    searchView.setQuery("", false);
                }
            }
        });
        dialog.show();
    }

    /** The fields every new payment has; the amount due fills the three amount fields. */
    static PostPayment newPayment(Context context, String jobNo, int typecode, double amount, double paid, String remark) {
        // paid is the amount entered, while the three amount fields all take the amount due: a due
        // of 500 with 300 paid gives 500, 500 and 500, and paid 300.
        PostPayment payment = new PostPayment();
        payment.setJobno(jobNo);
        payment.setTypecode(typecode);
        payment.setPaidamount(amount);
        payment.setAmountofpaid(amount);
        payment.setAmountbepaid(amount);
        payment.setPaid(paid);
        // The transaction date holds the day only, while the create date adds the time; both use
        // English digits.
        payment.setTransactiondate(today());
        payment.setRemark(remark);
        payment.setCreatedate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        payment.setCreateby(Utils.getHHID(context));
        return payment;
    }

    /** Signing follows with the payment; the tabs' host closes, so Back does not return to it. */
    static void toSign(Fragment fragment, PaymentDetailManager manager, String jobNo, PostPayment payment) {
        Intent intent = new Intent(fragment.getActivity(), SingleSignActivity.class);
        // The extras carry the job, status "R", the manager's bundle and the payment as JSON under
        // "datas".
        intent.putExtra("payment", manager.getBundle());
        intent.putExtra("JOBID", jobNo);
        intent.putExtra("STATUS_JOB", "R");
        intent.putExtra("status_payment", false);
        intent.putExtra("intent_payment", "0");
        intent.putExtra("datas", new Gson().toJson(payment));
        fragment.startActivity(intent);
        // finish() comes after startActivity, so the signing screen is already started when the
        // tabs' host closes.
        fragment.getActivity().finish();
    }

    /** A row of a list, as the create-job screens take it. */
    public interface ClickListener extends PaymentNewCashFragment.ClickListener {
    }

    /** CreateJobActivity's row-tap listener, taking this screen's ClickListener. */
    public static class RecyclerTouchListener extends CreateJobActivity.RecyclerTouchListener {

        /**
         * Any ClickListener here is also a PaymentNewCashFragment.ClickListener, since the
         * interface extends it.
         */
        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
