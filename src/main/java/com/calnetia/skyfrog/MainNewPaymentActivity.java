package com.calnetia.skyfrog;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnetia.R;
import com.calnetia.fragment.PaymentNewCashFragment;
import com.calnetia.fragment.PaymentNewChequeAvancedFragment;
import com.calnetia.fragment.PaymentNewChequeFragment;
import com.calnetia.fragment.PaymentNewCreditFragment;
import com.calnetia.fragment.PaymentNewSlipFragment;
import com.calnetia.language.Transaction_Language;
import com.google.android.material.tabs.TabLayout;

/**
 * The new payment screen of one job (the job detail opens it for the companies that take these
 * payments, with JOBID, statusJob and checkIntent): one tab for each way to pay, each tab given
 * the screen's extras as its arguments. A tab closes the screen when it saves or cancels.
 */
public class MainNewPaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_payment);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Transaction_Language language = new Transaction_Language(getApplicationContext());
        getSupportActionBar().setTitle(language.getPaymentType());
        final String[] titles = {language.getByCash(), language.getCheck(), getString(R.string.payment_tab_cheque_advance),
                language.getByCreditCard(), getString(R.string.payment_tab_slip)};
        final Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment page;
                if (position == 0) page = new PaymentNewCashFragment();
                else if (position == 1) page = new PaymentNewChequeFragment();
                else if (position == 2) page = PaymentNewChequeAvancedFragment.newInstance();
                else if (position == 3) page = PaymentNewCreditFragment.newInstance();
                else page = new PaymentNewSlipFragment();
                page.setArguments(new Bundle(extras));
                return page;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
