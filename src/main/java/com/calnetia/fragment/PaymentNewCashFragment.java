/*
 * Collects a cash payment for one job and passes it on for signing. onCreateView reads the job id
 * and creates the payment through PaymentDetailManager to show the amount due. It then wires the
 * country picker, save and cancel, and starts two server calls that fill the country and currency
 * lists. The country picker is the shared one from PaymentNewChequeFragment over the static
 * countryList, while countries keeps the full server order used to number the chosen country. save
 * checks the entered amount and builds the PostPayment through the shared helpers before handing
 * it to signing.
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
import com.calnetia.adapter.MasCrrencyAdapter;
import com.calnetia.adapter.SerachCountryAdapter;
import com.calnetia.manager.http.HttpConfigManager;
import com.calnetia.manager.http.Response;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.payment.MasContry;
import com.calnetia.model.payment.MasCurrencyModel;
import com.calnetia.model.payment.PostPayment;
import com.calnetia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Cash tab of MainNewPaymentActivity (typecode 1): the amount received in a currency from the
 * server's list, at an exchange rate, and the country it comes from. Saving hands the payment as
 * JSON ("datas") to SingleSignActivity.
 */
public class PaymentNewCashFragment extends Fragment {

    /** The countries the picker shows; its search adapter filters this very list. */
    public static List<MasContry.DatasBean> countryList = new ArrayList<>();

    /**
     * The full country list in server order. Unlike countryList it is not filtered, so a position
     * in it gives the country id.
     */
    private final List<MasContry.DatasBean> countries = new ArrayList<>();
    private final List<MasCurrencyModel.DatasBean> currencies = new ArrayList<>();
    private String JobNo;
    private PaymentDetailManager manager;
    private EditText dt_want_to_pay_baht, dt_exchange, dt_search_country, dt_remark;
    private Spinner sp_currency;
    private MasCrrencyAdapter currencyAdapter;
    /**
     * Stays 0 until a country is picked.
     */
    private int countryId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_type_payment_cash_new, container, false);
        if (getArguments() != null) {
            JobNo = getArguments().getString("JOBID");
        }
        manager = new PaymentDetailManager();
        // Runs before getDao() is read just below for the amount due.
        manager.createPayment(JobNo);

        EditText dt_want = v.findViewById(R.id.dt_want);
        dt_want.setText(Utils.getFormatedNumber(manager.getDao().getAmount() + ""));
        // The amount due is shown only and cannot be edited.
        dt_want.setEnabled(false);
        dt_want_to_pay_baht = v.findViewById(R.id.dt_want_to_pay_baht);
        dt_exchange = v.findViewById(R.id.dt_exchange);
        dt_search_country = v.findViewById(R.id.dt_search_country);
        dt_remark = v.findViewById(R.id.dt_remark);
        sp_currency = v.findViewById(R.id.sp_currency);
        // The adapter is built once over the currencies list, which getCurrency fills in place and
        // then notifies.
        currencyAdapter = new MasCrrencyAdapter(getActivity(), currencies);
        sp_currency.setAdapter(currencyAdapter);

        v.findViewById(R.id.img_down_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new adapter is made at each tap, over whatever countryList holds at that
                // moment.
                final SerachCountryAdapter adapter = new SerachCountryAdapter(getActivity(), countryList);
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
                    // position counts in the filtered countryList, so indexOf maps it back to the
                    // full list. A search that leaves only the server's third country gives
                    // position 0, index 2 and id 3; a country not found gives -1 + 1 = 0.
                    @Override
                    public void onClick(View view, int position) {
                        // ids count from 1 in the server's order; 0 is "none"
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
                // Cancel closes the host without saving.
                getActivity().finish();
            }
        });
        getCountry();
        getCurrency();
        return v;
    }

    private void save() {
        double paid, exchange;
        try {
            // An empty exchange counts as 0. Any text that fails to parse in either field zeroes
            // both, so a bad exchange also stops the save.
            paid = Double.parseDouble(dt_want_to_pay_baht.getText().toString());
            exchange = dt_exchange.getText().toString().isEmpty() ? 0 : Double.parseDouble(dt_exchange.getText().toString());
        } catch (NumberFormatException e) {
            paid = 0;
            exchange = 0;
        }
        // A zero, negative or unreadable amount shows a toast and returns without saving.
        if (paid <= 0) {
            Toast.makeText(getActivity(), "กรุณากรอกข้อมูลให้ครบ", Toast.LENGTH_SHORT).show();
            return;
        }
        PostPayment payment = PaymentNewChequeFragment.newPayment(getActivity(), JobNo, 1, manager.getDao().getAmount(), paid, dt_remark.getText().toString());
        // Spinner positions count from 0 and currency types from 1, so the first currency gives 1.
        // With nothing selected the position is -1 and the type is 0.
        payment.setCurrencytype(sp_currency.getSelectedItemPosition() + 1);
        payment.setExchange(exchange);
        payment.setCountryid(countryId);
        // Hands over to signing and closes this screen's host.
        PaymentNewChequeFragment.toSign(this, manager, JobNo, payment);
    }

    private void getCountry() {
        new HttpConfigManager().getService().getCountry().enqueue(new Callback<Response<List<MasContry.DatasBean>>>() {
            @Override
            public void onResponse(Call<Response<List<MasContry.DatasBean>>> call, retrofit2.Response<Response<List<MasContry.DatasBean>>> response) {
                // Only a successful answer with data replaces the lists; on failure or an empty
                // body they keep what they held.
                if (response.isSuccessful() && response.body() != null && response.body().getDatas() != null) {
                    countries.clear();
                    countries.addAll(response.body().getDatas());
                    // countryList is static and shared with the picker's search adapter, so it is
                    // refilled in place from the full list.
                    countryList.clear();
                    countryList.addAll(countries);
                }
            }

            @Override
            public void onFailure(Call<Response<List<MasContry.DatasBean>>> call, Throwable t) {
            }
        });
    }

    private void getCurrency() {
        new HttpConfigManager().getService().getCurrency().enqueue(new Callback<Response<List<MasCurrencyModel.DatasBean>>>() {
            @Override
            public void onResponse(Call<Response<List<MasCurrencyModel.DatasBean>>> call, retrofit2.Response<Response<List<MasCurrencyModel.DatasBean>>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getDatas() != null) {
                    currencies.clear();
                    currencies.addAll(response.body().getDatas());
                    // The list is refilled in place, so the spinner's adapter is told to redraw.
                    currencyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Response<List<MasCurrencyModel.DatasBean>>> call, Throwable t) {
            }
        });
    }

    /** A row of a list that a create-job screen watches through its RecyclerTouchListener. */
    public interface ClickListener {
        /**
         * position is the row tapped in the list as shown, which a search may have filtered.
         */
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
