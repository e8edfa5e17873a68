package com.calnetia.skyfrog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.calnetia.R;
import com.calnetia.fragment.CountingFragment;
import com.calnetia.fragment.CountingFragmentThree;
import com.calnetia.fragment.CountingFragmentTwo;
import com.calnetia.language.SettingItem_Language;

/**
 * The job screen, opened with the extra "JOBID": three pages in a ViewPager under action bar tabs,
 * DETAIL (CountingFragment), ITEM (CountingFragmentTwo) and EXPENSE (CountingFragmentThree).
 * CountingFragmentTwo puts its item list into android.R.id.content itself, so this activity keeps
 * no fragment there (its pages sit in the pager) and the tabs stay in the action bar above it; the
 * list is shown, with its menu, only while the ITEM page is selected.
 */
public class MainCountingActivity extends AppCompatActivity {

    private static final int PAGE_ITEM = 1;
    private static final int PAGE_EXPENSE = 2;

    private ViewPager pager;
    private final Fragment[] pages = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_counting);

        SettingItem_Language language = new SettingItem_Language(this);
        final String[] titles = {language.getDetail(), language.getItem(), language.getExpense()};

        // the item list arrives after the pages; keep it hidden unless its page is the current one
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof CountingFragmentTwo.CursorLoaderListFragment) {
                    showItemList(pager.getCurrentItem() == PAGE_ITEM);
                }
            }
        }, false);

        pager = findViewById(R.id.pager);
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return new CountingFragment().newinstant(position, titles[position]);
                if (position == PAGE_ITEM) return CountingFragmentTwo.newInstance();
                return new CountingFragmentThree().newinstant(position, titles[position]);
            }

            @Override
            public Object instantiateItem(android.view.ViewGroup container, int position) {
                Fragment f = (Fragment) super.instantiateItem(container, position);
                pages[position] = f;
                return f;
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

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        for (String title : titles) {
            actionBar.addTab(actionBar.newTab().setText(title).setTabListener(tabListener));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
                showItemList(position == PAGE_ITEM);
                if (position == PAGE_EXPENSE && pages[PAGE_EXPENSE] != null && pages[PAGE_EXPENSE].getView() != null) {
                    ((CountingFragmentThree) pages[PAGE_EXPENSE]).getExpenseData();
                }
            }
        });
    }

    private void showItemList(boolean show) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment list = fm.findFragmentById(android.R.id.content);
        if (list == null || list.isHidden() != show) return;
        FragmentTransaction ft = fm.beginTransaction();
        if (show) ft.show(list);
        else ft.hide(list);
        ft.commitAllowingStateLoss();
    }
}
