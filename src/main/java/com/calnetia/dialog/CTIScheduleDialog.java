/*
 * Shows a job's schedules in a dialog without a title. A tapped schedule is handed to the expense
 * screen as Intent extras, and the dialog then closes. The inner adapter reads the same schedules
 * list the dialog was given and is never told of changes, so the list should stay as it was passed
 * for as long as the dialog is shown.
 */
package com.calnetia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.language.Dialog_Language;
import com.calnetia.model.cti.ScheduleModel;
import com.calnetia.skyfrog.CTIScheduleExpenseActivity;

import java.util.List;

/**
 * The schedules of a scheduled job, in the server's order, before it is signed: each row shows the
 * activity, its point and whether it is done or the current one (the caller marks the first
 * schedule without a completion date as current). Tapping a schedule opens its expenses in
 * CTIScheduleExpenseActivity, where the current schedule is also signed. status is the job's
 * status when the dialog was opened.
 */
public class CTIScheduleDialog extends Dialog {

    /**
     * Shared by the adapter and openExpenses. Row positions in both index this list directly.
     */
    protected final List<ScheduleModel> schedules;
    protected final String status;

    public CTIScheduleDialog(Context context, List<ScheduleModel> schedules, String status) {
        super(context);
        this.schedules = schedules;
        this.status = status;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws when a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cti_schedule_dialog);
        RecyclerView rvSchedule = findViewById(R.id.rvSchedule);
        rvSchedule.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSchedule.setAdapter(new ScheduleAdapter());
        Button btnClose = findViewById(R.id.btnClose);
        btnClose.setText(new Dialog_Language(getContext()).Close);
        btnClose.setOnClickListener(v -> dismiss());
    }

    /**
     * position is the tapped row's adapter position, so it maps straight onto schedules.
     */
    private void openExpenses(int position) {
        ScheduleModel schedule = schedules.get(position);
        Intent intent = new Intent(getContext(), CTIScheduleExpenseActivity.class);
        intent.putExtra("JOBID", schedule.getJobno());
        // The schedule id travels as text, so the expense screen reads it as a String.
        intent.putExtra("SCHEDULE_ID", String.valueOf(schedule.getSchedule_id()));
        intent.putExtra("SCHEDULE_NO", schedule.getSchedule_no());
        // If isComplete gives a null Boolean, this yields false instead of throwing while
        // unboxing.
        intent.putExtra("IS_COMPLETE", Boolean.TRUE.equals(schedule.isComplete()));
        intent.putExtra("IS_CURRENT", schedule.isCurrent_schedule());
        // Last by list position: with three schedules, only position 2 sends true.
        intent.putExtra("IS_LAST", position == schedules.size() - 1);
        getContext().startActivity(intent);
        // Closes right away, so coming back from the expense screen does not show this dialog
        // again.
        dismiss();
    }

    private class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView tvScheduleName;
            final TextView tvPoiName;
            final TextView tvScheduleState;

            Holder(View view) {
                super(view);
                tvScheduleName = view.findViewById(R.id.tvScheduleName);
                tvPoiName = view.findViewById(R.id.tvPoiName);
                tvScheduleState = view.findViewById(R.id.tvScheduleState);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cti_schedule_dialog_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return schedules.size();
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            ScheduleModel schedule = schedules.get(position);
            holder.tvScheduleName.setText(schedule.getActivityname());
            holder.tvPoiName.setText(schedule.getPoiname());
            // A completion date wins. Otherwise the current schedule shows an arrow and the rest
            // show nothing. The empty string also clears text left on a recycled row.
            holder.tvScheduleState.setText(schedule.getCompleted_date() != null ? schedule.getCompleted_date()
                    : schedule.isCurrent_schedule() ? "▶" : "");
            // Non-current rows are set back to normal, since a recycled row may still be bold.
            holder.tvScheduleName.setTypeface(null, schedule.isCurrent_schedule() ? Typeface.BOLD : Typeface.NORMAL);
            // Reads the position when tapped rather than capturing position, which may have
            // shifted since the row was bound.
            holder.itemView.setOnClickListener(v -> openExpenses(holder.getAdapterPosition()));
        }
    }
}
