/*
 * Collects a pay-in slip payment for one job and passes it on for signing once it has been
 * checked. On creation it sets up the job's payment through PaymentDetailManager and shows the due
 * amount read-only. It also starts three background requests that fill the bank, country and
 * deposit-account lists, and choosing a bank starts a fourth request for that bank's branches. The
 * pickers read the static lists at the moment they open, while the account spinner is refreshed
 * when its list arrives. save() checks the entered amount and the choices held in bankCode,
 * branchCode, countryId and the spinner, then fills a PostPayment and hands it to
 * PaymentNewChequeFragment.toSign.
 */
package com.calnetia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.calnetia.R;
import com.calnetia.adapter.DepositAccountdapter;
import com.calnetia.adapter.SerachBranchBankSlipAdapter;
import com.calnetia.adapter.SerachMasCountryAdapter;
import com.calnetia.adapter.SerachSlipBankAdapter;
import com.calnetia.manager.http.HttpConfigManager;
import com.calnetia.manager.http.Response;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.payment.DepositAccountsModel;
import com.calnetia.model.payment.MasBankBotResponse;
import com.calnetia.model.payment.MasBankBranchBot;
import com.calnetia.model.payment.MasContry;
import com.calnetia.model.payment.PostPayment;
import com.calnetia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Pay-in slip tab of MainNewPaymentActivity (typecode 5): the amount the customer paid in, on
 * which date, at which bank and branch and from which country, into which of the company's
 * deposit accounts. Saving hands the payment as JSON ("datas") to SingleSignActivity.
 */
public class PaymentNewSlipFragment extends Fragment {

    /** The lists the pickers show; their search adapters filter these very lists. */
    public static List<MasBankBranchBot.DatasBean> listBankBranchBot = new ArrayList<>();
    /**
     * Being static, these lists outlive any one fragment: a new instance shows what an earlier one
     * loaded until its own requests replace it, and a failed request leaves that earlier content
     * in place.
     */
    public static List<MasContry.DatasBean> countryList = new ArrayList<>();
    public static List<MasBankBotResponse.DatasBean> listBankBot = new ArrayList<>();

    /**
     * Full country list in server order; countryList is refilled from it with the same element
     * objects, and countryId is derived from an element's position here.
     */
    private final List<MasContry.DatasBean> countries = new ArrayList<>();
    /**
     * Backing list of the account spinner; save() picks the account by spinner position, so the
     * two must stay in step, which the notifyDataSetChanged call in getDepositAccount keeps.
     */
    private final List<DepositAccountsModel.DatasBean> accounts = new ArrayList<>();
    private String JobNo;
    private PaymentDetailManager manager;
    private EditText dt_want_to_pay_baht, dt_payin_date, dt_search_bank, dt_search_main, dt_search_country, dt_remark;
    private Spinner sp_account;
    private DepositAccountdapter accountAdapter;
    /**
     * Set only by the bank and branch pickers; null means not chosen, and save() refuses the
     * payment while either is null. Choosing a bank resets branchCode to null.
     */
    private String bankCode, branchCode;
    /**
     * Stays 0 until a country is picked; save() does not require a country, so a payment without
     * one is sent with 0.
     */
    private int countryId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_type_payment_slip_new, container, false);
        if (getArguments() != null) {
            JobNo = getArguments().getString("JOBID");
        }
        manager = new PaymentDetailManager();
        manager.createPayment(JobNo);

        EditText dt_want = v.findViewById(R.id.dt_want);
        // The field is display only: save() takes the due amount from the dao again rather than
        // parsing this formatted text.
        dt_want.setText(Utils.getFormatedNumber(manager.getDao().getAmount() + ""));
        dt_want.setEnabled(false);
        dt_want_to_pay_baht = v.findViewById(R.id.dt_want_to_pay_baht);
        dt_payin_date = v.findViewById(R.id.dt_payin_date);
        dt_search_bank = v.findViewById(R.id.dt_search_bank);
        dt_search_main = v.findViewById(R.id.dt_search_main);
        dt_search_country = v.findViewById(R.id.dt_search_country);
        dt_remark = v.findViewById(R.id.dt_remark);
        sp_account = v.findViewById(R.id.sp_account);
        accountAdapter = new DepositAccountdapter(getActivity(), accounts);
        sp_account.setAdapter(accountAdapter);
        dt_payin_date.setText(PaymentNewChequeFragment.today());
        PaymentNewChequeFragment.dateField(v.findViewById(R.id.img_date_payin), dt_payin_date);

        v.findViewById(R.id.img_down_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new adapter is built on each open from the static list as it is at that
                // moment, so banks that arrived after an earlier open appear without any notify
                // call.
                final SerachSlipBankAdapter adapter = new SerachSlipBankAdapter(getActivity(), listBankBot);
                PaymentNewChequeFragment.showPicker(getActivity(), "เลือกธนาคาร", adapter, new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        adapter.filter(query);
                        return false;
                    }
                }, new PaymentNewChequeFragment.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The picked bank's code is kept for save(), the field shows code and name
                        // joined by a bar, and getBranchBot then clears any branch chosen for the
                        // previous bank.
                        bankCode = listBankBot.get(position).getBank_code();
                        dt_search_bank.setText(bankCode + "|" + listBankBot.get(position).getInst_nm_t());
                        getBranchBot(bankCode);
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
                // The branch list is emptied when a bank is chosen and refilled only when that
                // bank's reply arrives, so opening this picker before then shows no branches.
                final SerachBranchBankSlipAdapter adapter = new SerachBranchBankSlipAdapter(getActivity(), listBankBranchBot);
                PaymentNewChequeFragment.showPicker(getActivity(), "เลือกสาขา", adapter, new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        adapter.filter(query);
                        return false;
                    }
                }, new PaymentNewChequeFragment.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        branchCode = listBankBranchBot.get(position).getBranc_code();
                        dt_search_main.setText(branchCode + "|" + listBankBranchBot.get(position).getInst_br_nm_t());
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                });
            }
        });
        v.findViewById(R.id.img_down_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SerachMasCountryAdapter adapter = new SerachMasCountryAdapter(getActivity(), countryList);
                PaymentNewChequeFragment.showPicker(getActivity(), "Country", adapter, new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        adapter.filter(query);
                        return false;
                    }
                }, new PaymentNewChequeFragment.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The picked country is looked up in the full countries list, whose
                        // elements countryList shares, and its zero-based index plus one becomes
                        // countryId. The third country of the server list gives index 2 and
                        // countryId 3. If indexOf finds nothing it returns -1, giving 0, the same
                        // value as no choice.
                        countryId = countries.indexOf(countryList.get(position)) + 1;
                        dt_search_country.setText(countryList.get(position).getCountry_name_en());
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
                // Cancel closes the whole host activity, not only this tab, and nothing entered is
                // kept.
                getActivity().finish();
            }
        });
        // The replies land in the lists after this view has been returned, in whatever order the
        // server answers them.
        getBankBot();
        getCountry();
        getDepositAccount();
        return v;
    }

    private void save() {
        double paid;
        try {
            // Empty or non-numeric input throws NumberFormatException and is treated as 0, which
            // the check below rejects with the same message as a missing field.
            paid = Double.parseDouble(dt_want_to_pay_baht.getText().toString());
        } catch (NumberFormatException e) {
            paid = 0;
        }
        // Spinner gives -1 when nothing is selected, and accounts stays empty until
        // getDepositAccount succeeds, so both bounds are checked before the accounts.get calls
        // below.
        int account = sp_account.getSelectedItemPosition();
        if (paid <= 0 || bankCode == null || branchCode == null || account < 0 || account >= accounts.size()) {
            Toast.makeText(getActivity(), "กรุณากรอกข้อมูลให้ครบ", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both the dao's due amount and the entered paid amount go to newPayment; the paid amount
        // only has to be above zero and is not compared with the due amount here.
        PostPayment payment = PaymentNewChequeFragment.newPayment(getActivity(), JobNo, 5, manager.getDao().getAmount(), paid, dt_remark.getText().toString());
        payment.setPayindate(dt_payin_date.getText().toString());
        payment.setBankcode(bankCode);
        payment.setBranchcode(branchCode);
        payment.setCountryid(countryId);
        payment.setAccontpayinno(accounts.get(account).getSysid());
        payment.setAccontpayinbank(accounts.get(account).getAccount_name());
        PaymentNewChequeFragment.toSign(this, manager, JobNo, payment);
    }

    private void getBankBot() {
        new HttpConfigManager().getService().getBankBot().enqueue(new Callback<Response<List<MasBankBotResponse.DatasBean>>>() {
            @Override
            public void onResponse(Call<Response<List<MasBankBotResponse.DatasBean>>> call, retrofit2.Response<Response<List<MasBankBotResponse.DatasBean>>> response) {
                // Only a successful reply with a body and non-null datas replaces the list; any
                // other reply, like onFailure, leaves the list unchanged without telling the user.
                if (response.isSuccessful() && response.body() != null && response.body().getDatas() != null) {
                    listBankBot.clear();
                    listBankBot.addAll(response.body().getDatas());
                }
            }

            @Override
            public void onFailure(Call<Response<List<MasBankBotResponse.DatasBean>>> call, Throwable t) {
            }
        });
    }

    /** The branches of the chosen bank; a branch chosen before belongs to another bank. */
    private void getBranchBot(String code) {
        // Cleared before the request is sent, so a branch of the previous bank can neither be
        // saved nor picked while the new list loads.
        branchCode = null;
        dt_search_main.setText("");
        listBankBranchBot.clear();
        new HttpConfigManager().getService().getBranchBot(code).enqueue(new Callback<Response<List<MasBankBranchBot.DatasBean>>>() {
            @Override
            public void onResponse(Call<Response<List<MasBankBranchBot.DatasBean>>> call, retrofit2.Response<Response<List<MasBankBranchBot.DatasBean>>> response) {
                // Replies for a bank that is no longer chosen are dropped. If bank A is picked and
                // then bank B before A's reply comes, bankCode is B when A's branches arrive, so
                // they are ignored and only B's reply fills the list.
                if (code.equals(bankCode) && response.isSuccessful() && response.body() != null && response.body().getDatas() != null) {
                    listBankBranchBot.clear();
                    listBankBranchBot.addAll(response.body().getDatas());
                }
            }

            @Override
            public void onFailure(Call<Response<List<MasBankBranchBot.DatasBean>>> call, Throwable t) {
            }
        });
    }

    private void getCountry() {
        new HttpConfigManager().getService().getCountry().enqueue(new Callback<Response<List<MasContry.DatasBean>>>() {
            @Override
            public void onResponse(Call<Response<List<MasContry.DatasBean>>> call, retrofit2.Response<Response<List<MasContry.DatasBean>>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getDatas() != null) {
                    // countryList is refilled from countries, so both hold the same objects in the
                    // same order, which the countryId lookup in the picker relies on.
                    countries.clear();
                    countries.addAll(response.body().getDatas());
                    countryList.clear();
                    countryList.addAll(countries);
                }
            }

            @Override
            public void onFailure(Call<Response<List<MasContry.DatasBean>>> call, Throwable t) {
            }
        });
    }

    private void getDepositAccount() {
        new HttpConfigManager().getService().getDepositAccount().enqueue(new Callback<Response<List<DepositAccountsModel.DatasBean>>>() {
            @Override
            public void onResponse(Call<Response<List<DepositAccountsModel.DatasBean>>> call, retrofit2.Response<Response<List<DepositAccountsModel.DatasBean>>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getDatas() != null) {
                    accounts.clear();
                    accounts.addAll(response.body().getDatas());
                    // The spinner's adapter holds accounts itself, so it must be told of the
                    // change; the pickers need no such call because they build a fresh adapter
                    // each time they open.
                    accountAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Response<List<DepositAccountsModel.DatasBean>>> call, Throwable t) {
            }
        });
    }
}
