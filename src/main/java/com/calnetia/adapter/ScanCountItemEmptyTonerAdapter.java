/*
 * Lists the items of one job with edit and delete icons that change the job's detail rows both in
 * the content provider and in memory. Edit opens a dialog with a number field, writes the value to
 * both U_Qty and U_RQty for the rows matching the job id and container number, reloads the item
 * list from JobController and asks the hosting ScanEmptyTonerCountItemActivity to reload. Delete
 * removes the matching provider rows and the list entry, then reloads the same way. jobNo must be
 * set before either action, since it is part of the where clause. The row's context must be that
 * activity, because both actions cast to it.
 */
package com.calnetia.adapter;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnetia.R;
import com.calnetia.controller.JobController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.skyfrog.ScanEmptyTonerCountItemActivity;

import java.util.List;

public class ScanCountItemEmptyTonerAdapter extends BaseAdapter {


    /**
     * jobNo forms part of the provider where clause; jobStatus is stored but not read in this
     * class.
     */
    String jobNo,jobStatus;
    List<ItemModel> itemModels;

    public class ViewHolder{
        TextView tvItemCode,tvItemName,tvItemNo,tvItemQty,tvItemEXQty;
        ImageView tvEdit,tvDelete;
        View viewSelect;

        public ViewHolder(View view) {

            tvItemCode = view.findViewById(R.id.tv_itemcode);
            tvItemName = view.findViewById(R.id.tv_itemname);
            tvItemNo = view.findViewById(R.id.tv_itemno);
            tvItemQty = view.findViewById(R.id.tv_itemqty);
            tvItemEXQty = view.findViewById(R.id.tv_itemEXqty);
            tvEdit = view.findViewById(R.id.tv_itemEdit);
            tvDelete = view.findViewById(R.id.tv_itemDelete);

            viewSelect = view.findViewById(R.id.viewSelect);
        }
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty.
        if (itemModels == null){
            return 0;
        }
        return itemModels.size();
    }

    @Override
    public Object getItem(int position) {
        return itemModels;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        if (view == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scancount_item_emptytoner,parent,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else  {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Shows the 1-based row number, not the item number, e.g. position 2 shows "3".
        viewHolder.tvItemNo.setText(String.valueOf(position + 1));
        viewHolder.tvItemName.setText(itemModels.get(position).getItemName());
        viewHolder.tvItemCode.setText(itemModels.get(position).getContainerNo());
        viewHolder.tvItemEXQty.setText(""+itemModels.get(position).getQty());
        // Always shows RQty; the job status plays no part here.
        viewHolder.tvItemQty.setText(""+ itemModels.get(position).getRQty());

        // The listener is replaced on every getView and captures the position of this bind.
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText editText = new EditText(v.getContext());
                //add required input type
                editText.setHint("ระบุจำนวน");
                // TYPE_CLASS_NUMBER without decimal or signed flags offers only digits, so the
                // entry cannot be negative or fractional.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                // Prefilled with the current RQty as a double, e.g. 3.0 shows "3.0"; it is set
                // before the length filter, so the prefill is not cut to six characters.
                editText.setText(String.valueOf(itemModels.get(position).getRQty()));

                InputFilter[] FilterArray = new InputFilter[1];
                // Limits typed input to six characters, so at most 999999.
                FilterArray[0] = new InputFilter.LengthFilter(6);

                editText.setFilters(FilterArray);
                editText.requestFocus();
                editText.selectAll();

                // Forced open because the dialog, and so the field, is not yet on screen.
                showKeyboard(v.getContext());

                RelativeLayout container = new RelativeLayout(v.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // setMargins takes pixels, so the gap differs with screen density.
                lp.setMargins(36,8,36,16);

                editText.setLayoutParams(lp);
                container.setLayoutParams(params);
                container.addView(editText);

                AlertDialog dialog = new AlertDialog.Builder(v.getContext())
                        .setTitle("ระบุจำนวน Item: ")
                        .setView(container)
                        .setCancelable(false)
                        .setPositiveButton("ยืนยัน", (dialog1, which) -> {


                            String value = String.valueOf(editText.getText());
                            // Empty or zero entries are turned down with a toast and nothing is
                            // written, e.g. "0" is refused and "12" goes on to the update.
                            if (value.equals("") || Double.parseDouble(value) <= 0){
                                editText.requestFocus();
                                editText.selectAll();
                                Toast.makeText(v.getContext(), "กรุณาระบุจำนวน", Toast.LENGTH_SHORT).show();
                            } else {

                                try {

                                    ContentResolver resolver = v.getContext().getContentResolver();
                                    String where = "U_JOBID = ? AND U_ContainerNo = ?";
                                    String[] whereArgs = new String[]{jobNo, itemModels.get(position).getContainerNo()};
                                    // Queried first so the update below runs only when at least
                                    // one matching row exists; no row is inserted when none match.
                                    Cursor cursor = resolver.query(SkyFrogProvider.JOBD_CONTENT_URI,null,where,whereArgs,null);

                                    ContentValues values = new ContentValues();
                                    // The same value goes into both columns, e.g. entering 12
                                    // stores 12.0 as U_Qty and U_RQty.
                                    values.put("U_Qty", Double.parseDouble(value));
                                    values.put("U_RQty",Double.parseDouble(value));

                                    if (cursor != null && cursor.getCount() != 0) {
                                        try {
                                            resolver.update(SkyFrogProvider.JOBD_CONTENT_URI,values,where,whereArgs);

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }
                                    // The inner catch around update lets the cursor still be
                                    // closed when the update throws.
                                    if (cursor != null) {
                                        cursor.close();
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The in-memory item is updated even if the provider write failed,
                                // since those exceptions are only printed.
                                itemModels.get(position).setQty(Double.parseDouble(value));
                                itemModels.get(position).setRQty(Double.parseDouble(value));
                                // The list is then replaced with a fresh one loaded for jobNo, so
                                // the two setters above change only the old list's item.
                                List<ItemModel> list = new JobController(v.getContext()).getJobModel(jobNo).getItem();

                                // setItemModel does not redraw; the activity's ReloadItem is
                                // called next.
                                setItemModel(list);

                                ((ScanEmptyTonerCountItemActivity) v.getContext()).ReloadItem();

                                // Toggles the keyboard state opened for the dialog.
                                closeKeyboard(v.getContext());

                                // Closes the edit dialog.
                                dialog1.dismiss();
                            }

                        })
                        .setNegativeButton("ยกเลิก", (dialog12, which) -> {
                            // Cancel writes nothing and only toggles the keyboard back.
                            closeKeyboard(v.getContext());
                            dialog12.dismiss();
                        })
                        .create();

                dialog.show();


            }
        });

        // Like the edit listener, this captures the position of the current bind.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                AlertDialog dialog = new AlertDialog.Builder(v.getContext())
                        .setTitle("แจ้งเตือน")
                        .setMessage("คุณต้องการลบรายการสินค้าใช่หรือไม่")
                        .setCancelable(false)
                        .setPositiveButton("ใช่", (dialog1, which) -> {

                            try {

                                ContentResolver resolver = v.getContext().getContentResolver();
                                String where = "U_JOBID = ? AND U_ContainerNo = ?";
                                String[] whereArgs = new String[]{jobNo, itemModels.get(position).getContainerNo()};
                                // Deletes every provider row with this job id and container
                                // number, while only one list entry is removed below.
                                resolver.delete(SkyFrogProvider.JOBD_CONTENT_URI,where,whereArgs);

                                // remove(int) drops the entry at this index.
                                itemModels.remove(position);

                                // Redraws at once with the entry gone.
                                notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //load model
                            List<ItemModel> list = new JobController(v.getContext()).getJobModel(jobNo).getItem();

                            // The reload runs even when the delete threw, because it sits outside
                            // the try.
                            setItemModel(list);
                            ((ScanEmptyTonerCountItemActivity) v.getContext()).ReloadItem();

                            // Closes the confirmation dialog.
                            dialog1.dismiss();
                        })
                        .setNegativeButton("ไม่",(dialog12, which) -> {
                            // "No" only closes the dialog; nothing is deleted.
                            dialog12.dismiss();
                        })
                        .create();

                dialog.show();

            }
        });

        return view;
    }

    /**
     * toggleSoftInput flips the keyboard: it opens it when hidden and hides it when showing.
     */
    public void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is closed explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    public void closeKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Also a toggle, so the keyboard only hides when it is showing.
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
    }

    // กำหนดค่า itemModels
    public void setItemModel(List<ItemModel> itemModels) {
        // Stores the reference without redrawing.
        this.itemModels = itemModels;
    }

    // กำหนดค่า running job no
    public void setJobNo(String jobNo) {
        // Trimmed on the way in, and a null argument throws here; the trimmed value is what the
        // provider queries match on.
        this.jobNo = jobNo.trim();
    }

    // กำหนด jobStatus
    public void setJobStatus(String JobStatus) {
        // Stored only.
        this.jobStatus = JobStatus;
    }
}
