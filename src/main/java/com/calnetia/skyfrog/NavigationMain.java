package com.calnetia.skyfrog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.calnetia.R;
import com.calnetia.adapter.NavigationAdapter;
import com.calnetia.adapter.NavigationItemAdapter;
import com.calnetia.controller.LoadDataController;
import com.calnetia.fragment.DashboardFragment;
import com.calnetia.fragment.ListviewJobhFragment;
import com.calnetia.fragment.ListviewSendJobFragment;
import com.calnetia.fragment.LoadFragment;
import com.calnetia.fragment.PointFragment;
import com.calnetia.fragment.SummaryFragment;
import com.calnetia.language.Navdraw_Language;
import com.calnetia.manager.HttpResult;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.manager.http.Response;
import com.calnetia.model.AssignJobModel;
import com.calnetia.model.DateTime;
import com.calnetia.model.DialogActivityModel;
import com.calnetia.service.SkyfrogService;
import com.calnetia.service.fcm.AlarmReceiver;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.LocalDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The main screen after login: a drawer whose rows follow Navdraw_Language's titles, and the screen
 * of the chosen drawer index in content_frame. The index is also ListviewJobhFragment's posicao and
 * the widget's JOBSTATUS extra.
 */
public class NavigationMain extends AppCompatActivity {

    /**
     * List position of the drawer row of the screen shown; NavigationAdapter highlights that row.
     * Rows 3 and 25 may be left out of the drawer, so a row's position is not its index.
     */
    public int mLastPosition = 0;
    /**
     * Maps a drawer row's list position to its drawer index, the row's title's position in
     * Navdraw_Language's list. getDrawerRows rebuilds it, so it always matches the rows the
     * adapter was last given.
     */
    private final List<Integer> rowIndex = new ArrayList<>();
    private int index = 0;
    private DrawerLayout drawerLayout;
    private NavigationAdapter navigationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_main);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationAdapter = new NavigationAdapter(this, getDrawerRows());
        ListView drawerList = findViewById(R.id.list_drawer);
        drawerList.setAdapter(navigationAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer index, not the list position, picks the screen.
                setFragmentList(rowIndex.get(position), false);
            }
        });

        // LoginFragment starts the service before the login is stored, and it then stops itself.
        startService(new Intent(this, SkyfrogService.class));
        // the 30-second loop of the job sounds (MakeMyCheckin, MakeMyRecive, MakeMyRemove) re-arms itself
        new AlarmReceiver().setAlarm(this);

        if (savedInstanceState != null) {
            // After recreation the stored index is reused, so the JOBSTATUS extra, the check-out
            // flag and the late-jobs dialog are handled only on a fresh start.
            index = savedInstanceState.getInt("index");
        } else {
            // The widget opens a job list through JOBSTATUS.
            index = getIntent().getIntExtra("JOBSTATUS", 0);
            // FirebaseBackgroundService stores is_check_out before it opens this screen; the
            // dashboard starts the automatic check-out of the jobs still to check out.
            SharedPreferences fcm = getSharedPreferences("my_fcm", MODE_PRIVATE);
            if (fcm.getBoolean("is_check_out", false)) {
                // The flag is cleared at once with a synchronous commit, so it sends only one
                // launch to the dashboard.
                fcm.edit().putBoolean("is_check_out", false).commit();
                index = 0;
            }
            // Late jobs are shown once a day unless DialogActivity's "skip" holds today's date.
            String skipDate = getSharedPreferences("alertdialog_du", MODE_PRIVATE).getString("alertdialog_du_date", "");
            if (!skipDate.equals(DateTime.getInstance().getDialogDate())
                    && new DialogActivityModel().getListJobhDueDate(this).size() > 0) {
                startActivity(new Intent(this, DialogActivity.class));
            }
        }
        setFragmentList(index, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer's counters follow the jobs.
        navigationAdapter.setmList(getDrawerRows());
        navigationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
    }

    private List<NavigationItemAdapter> getDrawerRows() {
        // 4, 11 and 15 are the section headers.
        List<NavigationItemAdapter> rows = NavigationList.getNavigationAdapter(this, Arrays.asList(4, 11, 15), null, null);
        List<String> titles = new Navdraw_Language(this).getLanguageArrayList();
        rowIndex.clear();
        for (NavigationItemAdapter row : rows) {
            // Rows are matched by title text. Two equal titles both map to the first match's
            // index, and a title not in the list maps to -1.
            rowIndex.add(titles.indexOf(row.title));
        }
        return rows;
    }

    /**
     * Shows the screen of a drawer index: a fragment in content_frame, or another activity.
     * Indexes with no screen only close the drawer.
     */
    public void setFragmentList(int position, boolean b) {
        // position must be a valid index into the titles list, or get throws.
        String title = new Navdraw_Language(this).getLanguageArrayList().get(position);
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new DashboardFragment(this);
                break;
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                fragment = ListviewJobhFragment.newInstance(title, this, position);
                break;
            case 12:
                fragment = new LoadFragment();
                break;
            case 13:
            case 14:
                fragment = PointFragment.newInstance(position);
                break;
            // Indexes that start an activity leave index, title and the highlighted row unchanged,
            // so coming back shows the same fragment.
            case 16:
                startActivity(new Intent(this, ListFuelHistory.class));
                break;
            case 17:
                startActivity(new Intent(this, MainGalleryActivity.class));
                break;
            case 19:
                startActivity(new Intent(this, SettingMainMenu.class));
                break;
            case 20:
                startActivity(new Intent(this, SetStatusActivity.class));
                break;
            case 23:
                fragment = SummaryFragment.newInstance(position);
                break;
            case 24:
                startActivity(new Intent(this, NewCreateJobActivity.class));
                break;
            case 25:
                fragment = new ListviewSendJobFragment();
                break;
            case 26:
                downloadContact();
                break;
            default:
                break;
        }
        // The drawer closes for every index, including those with no screen.
        drawerLayout.closeDrawers();
        if (fragment != null) {
            // No back stack is kept: back leaves this activity rather than stepping through
            // earlier fragments.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
            getSupportActionBar().setTitle(title);
            index = position;
            // This is -1 when the index has no row in the drawer.
            mLastPosition = rowIndex.indexOf(position);
            navigationAdapter.notifyDataSetChanged();
        }
    }

    private void downloadContact() {
        LoadDataController.getInstance().GetContactList(new HttpResult() {
            @Override
            public void onSuccess() {
                // Only a successful download is copied into the local database. A failure shows a
                // toast and keeps the previous local contacts.
                LocalDataUtil.getInstance().saveContactToLocalDB(NavigationMain.this);
            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(NavigationMain.this, "สำรองข้อมูล Contact ไม่สำเร็จ กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * ListviewJobhFragment starts the barcode scanner from this activity: the job number read is
     * searched for (request 500), or assigned to this device (request 501, scan to assign).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan left with back returns no data and is ignored.
        if (requestCode == 500 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("text", data.getStringExtra("SCAN_RESULT"));
            startActivity(intent);
        } else if (requestCode == 501 && resultCode == RESULT_OK && data != null) {
            assignJob(data.getStringExtra("SCAN_RESULT"));
        }
    }

    /**
     * The back-end gives the job to this device, and the job update brings it as it brings the
     * office's other job changes; a refusal shows the server's message.
     */
    private void assignJob(String jobNo) {
        AssignJobModel assign = new AssignJobModel();
        assign.setCompanyID(DeviceUtils.getInstance().getCompanyID());
        assign.setJobNo(jobNo);
        assign.setHHID(DeviceUtils.getInstance().getHHID());
        new HttpWebManager3().getService().AssignJob(assign).enqueue(new Callback<Response<Object>>() {
            @Override
            public void onResponse(Call<Response<Object>> call, retrofit2.Response<Response<Object>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    ServiceManager.getInstances().startUpdateJob();
                } else if (response.body() != null) {
                    Toast.makeText(NavigationMain.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Response<Object>> call, Throwable t) {
                // The concatenation turns a null message into the text "null", since Log.e refuses
                // a null message.
                Log.e("AssignJob", "" + t.getMessage());
            }
        });
    }
}
