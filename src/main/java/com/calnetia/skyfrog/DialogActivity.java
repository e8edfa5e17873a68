/*
 * Shows the late-job list in a dialog-style screen and lets the user open, acknowledge or
 * unacknowledge each job. onCreate binds the views, sets the localized labels, wires the close and
 * skip controls and builds two QuickAction popups. onResume creates the DialogActivityModel and
 * registers the activity with the application as its job listener; JobhDatachangeListener rebuilds
 * that model. A tap either resets U_ACK and opens the job, opens an already acknowledged job, or
 * shows the acknowledge popup. A long press on an acknowledged job shows the unacknowledge popup.
 * Both popups act on the row stored in positionselection, which the click handlers set just before
 * showing them.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.adapter.DialogAdapter;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Acknowledge_Language;
import com.calnetia.language.Dialog_Language;
import com.calnetia.model.AcknowledgeJobh;
import com.calnetia.model.DateTime;
import com.calnetia.model.DialogActivityModel;
import com.calnetia.model.JobH;
import com.calnetia.model.jobhListener;
import com.calnetia.service.UNAcknowledgeUpdateService;
import com.calnetia.utils.StatusUtil;

import java.util.List;

public class DialogActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, jobhListener {
    /**
     * Call QuickAction
     */
    private QuickAction actionAcknowledge;
    /**
     * Popup offering Unacknowledge (action id 3). While its isShowView flag is set, onItemClick
     * only clears the flag instead of acting on the tapped row.
     */
    private QuickAction actionUnacknowledge;
    /**
     * Variable Setting
     */
    private DialogAdapter dialogAdapter;
    /**
     * Created in onResume and recreated in JobhDatachangeListener. Every row lookup by position
     * goes through it, so it is null until the first onResume.
     */
    private DialogActivityModel dialogActivityModel;
    /**
     * Row index saved by onItemClick or onItemLongClick before a popup is shown. The popup
     * listeners read it back to find the job, because their callbacks receive only the action id.
     */
    private int positionselection = 0;
    /**
     * View Setting
     */
    private ListView mListView;
    private TextView text_nodata;
    private ProgressBar progress_loaddata;
    /**
     * Skip checkbox state. It starts unchecked on every onCreate and is not read back from the
     * stored preference.
     */
    private boolean skip_check = false;
    private Button BTN_CLOSE;
    private LinearLayout line_skip;
    private ImageView img_check;
    private TextView text_skip;
    /**
     * Language
     */
    private Acknowledge_Language acknowledge_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialog_Language supplies the localized title, close, skip and loading strings that are
        // used below.
        Dialog_Language dialog_language = new Dialog_Language(this);
        this.setTitle(dialog_language.Job_Late);
        setContentView(R.layout.activity_dialog);
        // Set UI
        mListView = (ListView) findViewById(R.id.listView);
        text_nodata = (TextView) findViewById(R.id.text_nodata);
        progress_loaddata = (ProgressBar) findViewById(R.id.progress_loaddata);
        BTN_CLOSE = (Button) findViewById(R.id.BTN_CLOSE);
        line_skip = (LinearLayout) findViewById(R.id.line_skip);
        img_check = (ImageView) findViewById(R.id.imageView4);
        text_skip = (TextView) findViewById(R.id.text_skip);

        // Close button language
        BTN_CLOSE.setText(dialog_language.Close);

        // Skip label language
        text_skip.setText(dialog_language.Skip);

        // Loading Language
        text_nodata.setText(dialog_language.Load_data);

        // Click on listview
        mListView.setOnItemClickListener(this);
        // Long click on listview
        mListView.setOnItemLongClickListener(this);
        mListView.refreshDrawableState();

        // Call Language
        acknowledge_language = new Acknowledge_Language(this);
        // Draws the initial blank checkbox, because skip_check is false at this point.
        setViewCheck();
        // Click for close dialog
        BTN_CLOSE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close Listview
                finish();
            }
        });

        // CLick on Skip
        line_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "alertdialog_du" preferences hold alertdialog_du_date, the date on which the
                // user chose to skip. Unchecking writes an empty string with commit, which is
                // synchronous. Checking writes today's date with apply, which is asynchronous.
                SharedPreferences sp = DialogActivity.this.getApplicationContext().getSharedPreferences("alertdialog_du", MODE_PRIVATE);
                try {
                    if (skip_check == true) {
                        skip_check = false;
                        sp.edit().putString("alertdialog_du_date", "").commit();
                    } else {
                        MainApplication application = (MainApplication) getApplication();

                        DateTime dateTime = DateTime.getInstance();
                        // The date string from getDialogDate is stored as is, so whatever reads
                        // alertdialog_du_date must use the same format.
                        String today = dateTime.getDialogDate();
                        sp.edit().putString("alertdialog_du_date", today).apply();
                        skip_check = true;
                    }
                    // Redraws the checkbox after the flag has flipped, so the icon matches
                    // skip_check.
                    setViewCheck();

                } catch (Exception e) {
                    e.toString();
                }
            }
        });
        // Must run after acknowledge_language is created above, because AddAction reads every
        // popup label from it.
        AddAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data Model
        dialogActivityModel = new DialogActivityModel(this);

        MainApplication application = (MainApplication) getApplication();
        // Registering as the application's jobhListener is what lets JobhDatachangeListener
        // rebuild the model while this screen is in front.
        if (application != null) {
            application.setListener(DialogActivity.this);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dialog, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any other action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> view, View v, int i, long l) {
        if (view.getId() == R.id.listView) {
            // If the unacknowledge popup flag is still set, this tap only resets it at the else
            // branch, and no job is opened or changed.
            if (actionUnacknowledge.isShowView() == false) {
                try {
                    JobH item = dialogActivityModel.getItem(i).getJobH();
                    // Jobs whose status maps to sent or reject skip the popup. Their U_ACK is set
                    // to "N" and the counting screen opens directly.
                    if (StatusUtil.getStatus(item.getU_Status()) == StatusUtil.status_sent || StatusUtil.getStatus(item.getU_Status()) == StatusUtil.status_reject) {
                        // Clear the acknowledge flag and open the job
                        ContentResolver contentResolver = getContentResolver();
                        String where = "U_JOBID = ?";
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("U_ACK", "N");
                        // Updates every JOBH row whose U_JOBID equals the tapped job's id. The id
                        // is passed as a selection argument and is not spliced into the SQL.
                        contentResolver.update(SkyFrogProvider.JOBH_CONTENT_URI, contentValues, where, new String[]{String.valueOf(item.getU_JOBID())});

                        Intent c_JOB = new Intent(getApplicationContext(), MainCountingActivity.class);
                        c_JOB.putExtra("JOBID", item.getU_JOBID());
                        startActivity(c_JOB);
                    } else {
                        // Open the job if it is already acknowledged, otherwise offer the actions
                        ContentResolver jobh_cursor = getContentResolver();
                        // A non-empty result means this job already has U_ACK = 'Y', so it opens
                        // immediately. Otherwise the row is remembered and the acknowledge popup
                        // is anchored at the tapped view.
                        Cursor cursor_jobh = jobh_cursor.query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y' AND U_JOBID = ?", new String[]{String.valueOf(item.getU_JOBID())}, null);
                        if (cursor_jobh.getCount() > 0) {
                            Intent c_JOB = new Intent(getApplicationContext(), MainCountingActivity.class);
                            c_JOB.putExtra("JOBID", item.getU_JOBID());
                            startActivity(c_JOB);
                        } else {
                            positionselection = i;
                            actionAcknowledge.show(v);
                        }
                        // Closed on both branches. An exception thrown before this line skips the
                        // close and is only printed.
                        cursor_jobh.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                actionUnacknowledge.setShowView(false);
            }

        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> view, View v, int i, long l) {
        if (view.getId() == R.id.listView) {
            try {
                JobH item = dialogActivityModel.getItem(i).getJobH();
                ContentResolver jobh_cursor = getContentResolver();
                // Same acknowledged-job query as onItemClick. Only a job that is already
                // acknowledged gets the unacknowledge popup.
                Cursor cursor_jobh = jobh_cursor.query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y' AND U_JOBID = ?", new String[]{String.valueOf(item.getU_JOBID())}, null);
                if (cursor_jobh.getCount() > 0) {
                    positionselection = i;
                    actionUnacknowledge.show(v);
                }
                cursor_jobh.close();
            } catch (Exception e) {
                e.toString();
            }
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * Check Skip Select
     */
    private void setViewCheck() {
        if (skip_check == true) {
            img_check.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_marked_outline));
        } else {
            img_check.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_blank_outline));
        }
    }

    /**
     * Build the acknowledge and unacknowledge quick actions
     */
    private void AddAction() {
        // The ids 1, 2 and 3 given here are the actionId values that the two listeners below
        // compare against.
        ActionItem actionViews = new ActionItem(1, acknowledge_language.getView(), getResources().getDrawable(R.drawable.ic_view_list));
        ActionItem actionYes = new ActionItem(2, acknowledge_language.getAcknowledge(), getResources().getDrawable(R.drawable.ic_checkbox_marked_circle_outline));
        ActionItem actionNo = new ActionItem(3, acknowledge_language.getUnAcknowledge(), getResources().getDrawable(R.drawable.ic_close_circle_outline));
        // set list action
        actionAcknowledge = new QuickAction(this, 1);
        actionAcknowledge.addActionItem(actionViews);
        actionAcknowledge.addActionItem(actionYes);
        actionUnacknowledge = new QuickAction(this, 1);
        actionUnacknowledge.addActionItem(actionNo);
        actionAcknowledge.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                try {
                    // The job is looked up by the position saved when the popup was shown. If the
                    // model has been rebuilt since then, this index refers to the new list.
                    JobH item = dialogActivityModel.getItem(positionselection).getJobH();
                    // Find the ActionItem that was clicked
                    if (actionId == 1) {
                        // Open the job
                        Intent c_JOB = new Intent(getApplicationContext(), MainCountingActivity.class);
                        c_JOB.putExtra("JOBID", item.getU_JOBID());
                        startActivity(c_JOB);
                    } else if (actionId == 2) {
                        // Reads every acknowledged row, not just this job, to find out whether
                        // some job is already acknowledged.
                        Cursor cursor = getApplicationContext().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_ACK = 'Y'", null, null);
                        // Only the first acknowledged row is inspected. When the cursor is empty,
                        // getCount is 0 and the else branch at the end runs without reading a
                        // column.
                        cursor.moveToFirst();
                        if (cursor.getCount() != 0) {
                            // Case-insensitive id comparison. If a different job is the
                            // acknowledged one, the user must confirm with OK before this job is
                            // acknowledged and opened. Cancel leaves everything unchanged.
                            if (!cursor.getString(cursor.getColumnIndexOrThrow("U_JOBID")).equalsIgnoreCase(item.getU_JOBID())) {

                                new AlertDialog.Builder(DialogActivity.this)
                                        .setMessage(acknowledge_language.getReAckStr())
                                        .setTitle(acknowledge_language.getTitleStr())
                                        .setCancelable(true)
                                        .setPositiveButton(acknowledge_language.getOkStr(),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {

                                                        // AcknowledgeJobh is constructed with the job id and
                                                        // the application context only for its side effects.
                                                        // The job is then opened and the adapter is
                                                        // refreshed.
                                                        new AcknowledgeJobh(item.getU_JOBID(), getApplicationContext());
                                                        // Open the job
                                                        Intent c_JOB = new Intent(DialogActivity.this, MainCountingActivity.class);
                                                        c_JOB.putExtra("JOBID", item.getU_JOBID());
                                                        startActivity(c_JOB);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                DialogActivity.this.dialogAdapter.notifyDataSetChanged();
                                                            }
                                                        });
                                                    }
                                                }
                                        )
                                        .setNeutralButton(acknowledge_language.getCancelStr(),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        /* User clicked cancel */
                                                    }
                                                }
                                        )
                                        .show();
                            } else {
                                // Open the job
                                Intent c_JOB = new Intent(getApplicationContext(), MainCountingActivity.class);
                                c_JOB.putExtra("JOBID", item.getU_JOBID());
                                startActivity(c_JOB);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogActivity.this.dialogAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            // No job is acknowledged yet, so this job is acknowledged without a
                            // confirmation dialog and then opened.
                            new AcknowledgeJobh(item.getU_JOBID(), getApplicationContext());
                            // Open the job
                            Intent c_JOB = new Intent(getApplicationContext(), MainCountingActivity.class);
                            c_JOB.putExtra("JOBID", item.getU_JOBID());
                            startActivity(c_JOB);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogActivity.this.dialogAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
        actionUnacknowledge.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // Only the Unacknowledge item (id 3) is handled. The update itself is done by
                // UNAcknowledgeUpdateService, which receives the job id as the JOBID extra.
                if (actionId == 3) {
                    JobH item = dialogActivityModel.getItem(positionselection).getJobH();
                    Intent update_unacknowledge = new Intent(getApplicationContext(), UNAcknowledgeUpdateService.class);
                    update_unacknowledge.putExtra("JOBID", item.getU_JOBID());
                    startService(update_unacknowledge);
                    // The adapter is refreshed right after the service starts, so the list can
                    // redraw before the service has finished its update.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogActivity.this.dialogAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    public Runnable fitsOnScreen = new Runnable() {

        public void run() {

            int lvPos = mListView.getLastVisiblePosition();
            // get the view of the last item
            if (lvPos == (mListView.getCount()-1)) {

                // get the position of the last view
                int bottom = mListView.getChildAt(lvPos).getBottom();

                // get the visible height of the listview
                int height = mListView.getHeight();
            }
        }
    };

    public DialogAdapter getDialogAdapter() {
        return dialogAdapter;
    }

    /**
     * dialogAdapter is assigned only through this setter within this class. The popup listeners
     * call notifyDataSetChanged on whatever adapter was set here.
     */
    public void setDialogAdapter(DialogAdapter dialogAdapter) {
        this.dialogAdapter = dialogAdapter;
    }

    public ListView getmListView() {
        return mListView;
    }

    public void setmListView(ListView mListView) {
        this.mListView = mListView;
    }

    public TextView getText_nodata() {
        return text_nodata;
    }

    public void setText_nodata(TextView text_nodata) {
        this.text_nodata = text_nodata;
    }

    public ProgressBar getProgress_loaddata() {
        return progress_loaddata;
    }

    public void setProgress_loaddata(ProgressBar progress_loaddata) {
        this.progress_loaddata = progress_loaddata;
    }

    public int getPositionselection() {
        return positionselection;
    }

    public void setPositionselection(int positionselection) {
        this.positionselection = positionselection;
    }

    @Override
    public void JobhDatachangeListener() {
        // Called through the listener registered in onResume. It replaces the model wholesale
        // rather than updating single rows.
        dialogActivityModel = new DialogActivityModel(this);
    }

    @Override
    public void JobhUpdateByAdmin(List<String> list) {

    }

    @Override
    public void JobhDeleteListener(List<String> list) {

    }

    @Override
    public void JobhRestatus(List<String> list) {

    }

    @Override
    public void JobhRefreshListener(String s) {

    }

    @Override
    public void ErrorMessage(String s) {

    }
}
