/*
 * Lets the driver reorder jobs by dragging rows in a RecyclerView. Each move swaps entries in the
 * model's job id list, and on confirmation each job's new place is written to the jobs table
 * through the content provider. The model and adapter are made together in onCreateView and share
 * that list, so a drag changes the same data that saveOrder later walks. edit records whether any
 * move happened since the last save. SaveAlert is the exit path and finishes the activity after
 * either answer.
 */
package com.calnetia.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.adapter.DragSortAdapter;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Dialog_Language;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.model.DragSortModel;

import java.util.Collections;
import java.util.List;

/**
 * The manual job order: the open and received jobs of DragSortModel, dragged into place. Saving
 * writes the order as U_SEQUENCE 1..n and makes U_SEQUENCE the job list's sort.
 */
public class DragSortFragment extends Fragment {

    public TextView text_nodata;
    public ProgressBar progress_loaddata;
    private DragSortModel dragSortModel;
    private DragSortAdapter dragSortAdapter;
    private boolean edit;

    public Fragment Instances(String name, AppCompatActivity activity) {
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drag_sort, container, false);
        text_nodata = view.findViewById(R.id.text_nodata);
        progress_loaddata = view.findViewById(R.id.progress_loaddata);
        RecyclerView recyclerView = view.findViewById(R.id.drag_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dragSortModel = new DragSortModel(this);
        dragSortAdapter = new DragSortAdapter(this, dragSortModel);
        recyclerView.setAdapter(dragSortAdapter);
        // Only vertical drags are allowed. Swipe directions are 0, so onSwiped is never reached.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // ItemTouchHelper calls this each time the dragged row passes another, so a run of
                // swaps carries it along. Dragging A down in A, B, C swaps 0-1 and then 1-2,
                // giving B, C, A.
                Collections.swap(dragSortModel.getListJobh(), from.getAdapterPosition(), to.getAdapterPosition());
                // The list is already swapped, so the adapter only animates the move.
                dragSortAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                // Any move marks the order as unsaved, even a row later dragged back to its old
                // place.
                edit = true;
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        return view;
    }

    /**
     * True after any drag, until saveOrder resets it.
     */
    public boolean isEdit() {
        return edit;
    }

    public DragSortModel getDragSortModel() {
        return dragSortModel;
    }

    public DragSortAdapter getDragSortAdapter() {
        return dragSortAdapter;
    }

    /** Asks whether to keep the new order before leaving; either answer closes the screen. */
    public void SaveAlert() {
        Dialog_Language dialog_language = new Dialog_Language(getActivity());
        new AlertDialog.Builder(getActivity())
                .setMessage(new SettingJob_Language(getActivity()).getU_Save() + " ?")
                .setPositiveButton(dialog_language.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving runs before finish, while the activity is still there for
                        // getContentResolver.
                        saveOrder();
                        getActivity().finish();
                    }
                })
                .setNegativeButton(dialog_language.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Positions are 1-based: the list J7, J3 writes U_SEQUENCE 1 for J7 and 2 for J3. Each job
     * gets its own update call, so a failure part way leaves the earlier jobs renumbered and the
     * later ones not.
     */
    private void saveOrder() {
        List<String> jobs = dragSortModel.getListJobh();
        for (int i = 0; i < jobs.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("U_SEQUENCE", i + 1);
            getActivity().getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, values,
                    "U_JOBID = ?", new String[]{jobs.get(i)});
        }
        // Written to the preference file sort under the key Job. apply saves in the background, so
        // finish can follow without waiting.
        getActivity().getSharedPreferences("sort", Context.MODE_PRIVATE).edit()
                .putString("Job", "U_SEQUENCE").apply();
        // Cleared so the order counts as saved until the next drag.
        edit = false;
    }
}
