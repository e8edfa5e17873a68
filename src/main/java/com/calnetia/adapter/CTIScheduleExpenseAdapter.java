/*
 * Shows one schedule's expense rows in a RecyclerView. From each row the user can edit the actual
 * amount, delete the row, or attach, view or remove a photo. Each action opens a dialog. A
 * confirmed change goes through a new CTIRepository keyed by jobno, scheduleId and the row's code,
 * then RefreshData reloads the list. RefreshData also recomputes the adapter's advance and actual
 * totals and calls the static CTIScheduleExpenseActivity.expActivity, so that reference must be
 * set before any change is confirmed.
 */
package com.calnetia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.dialog.CTIEditExpenseDialog;
import com.calnetia.model.cti.CTIScheduleExpenseModel;
import com.calnetia.repository.CTIRepository;
import com.calnetia.skyfrog.CTIScheduleExpenseActivity;
import com.calnetia.skyfrog.ViewEXPSImageActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class CTIScheduleExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CTIScheduleExpenseModel> list;
    private String jobno;
    private String scheduleId;
    /**
     * These hold the sum of every row's amount and of every row's actual value. Both stay zero
     * until RefreshData runs, because the constructor does not total the list it is given.
     */
    private double advanceCost = 0.00;
    private double totalCost = 0.00;
    private FragmentManager fragmentManager;

    public CTIScheduleExpenseAdapter( Context context, String jobno, String scheduleId,List<CTIScheduleExpenseModel> list, FragmentManager fragmentManager) {
        this.context = context;
        this.list = list;
        this.jobno= jobno;
        this.scheduleId = scheduleId;
        this.fragmentManager = fragmentManager;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cti_schedule_expense_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CTIScheduleExpenseModel data = list.get(position);
        // Uses grouping separators and at most two decimals, so 1234.5 shows as 1,234.5 and 1000
        // as 1,000.
        DecimalFormat df = new DecimalFormat("#,###.##");

        if(holder instanceof MyViewHolder){
            ((MyViewHolder) holder).name.setText(data.getDescription_th() + " " + df.format(data.getAmount()) + " บาท");
            ((MyViewHolder) holder).teActual.setText(String.valueOf(data.getActual()));

            // The delete icon is hidden when isEnabled_delete is true and shown when it is false.
            if(data.isEnabled_delete()) {
                ((MyViewHolder) holder).delImg.setVisibility(View.GONE);
            }else{
                ((MyViewHolder) holder).delImg.setVisibility(View.VISIBLE);
            }
            // A non-empty photo value means the row has a photo, so the image icon and the
            // remove-photo button are shown; otherwise the camera icon is shown and the remove
            // button is gone.
            if(data.getPhoto() != null && !data.getPhoto().equals("")){
                ((MyViewHolder) holder).imgPic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_grey600_48dp));
                ((MyViewHolder) holder).imgDelPic.setVisibility(View.VISIBLE);
            }else{
                ((MyViewHolder) holder).imgPic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_camera));
                ((MyViewHolder) holder).imgDelPic.setVisibility(View.GONE);
            }


            ((MyViewHolder) holder).teActual.setOnClickListener(v->{
                // Listeners are set again on every bind, so a recycled holder always acts on the
                // row it currently shows.
                editExpense(data);
            });

            ((MyViewHolder)holder).imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There are three cases. A photo with a local file name opens that file if it
                    // still exists, and otherwise offers to take a new one. A photo with no file
                    // name is opened from the photo value as a network image. No photo at all
                    // offers to take one.
                    if(data.getPhoto() != null && !data.getPhoto().equals("")) {
                        if (data.getPhotoName() != null && !data.getPhotoName().equals("")) {
                            File f = new File(data.getPhotoName());
                            Intent i = new Intent(v.getContext(), ViewEXPSImageActivity.class);
                            i.putExtra("PATH", f.getAbsolutePath());
                            i.putExtra("JOBID", jobno);
                            i.putExtra("SEQ", "0");
                            // If the local file is gone, the viewer is not opened and the user is
                            // asked to capture the photo again for the same job, schedule and row
                            // code.
                            if (f.exists()) {
                                context.startActivity(i);
                            } else {
                                ConfirmAttachPhoto(v, jobno, scheduleId, data.getCode());
                            }
                        } else {
                            Intent i = new Intent(v.getContext(), ViewEXPSImageActivity.class);
                            i.putExtra("PATH", data.getPhoto());
                            i.putExtra("JOBID", jobno);
                            i.putExtra("SEQ", "0");
                            // With no local file name, the photo value itself is passed as PATH,
                            // and this flag tells the viewer to load it as a network image.
                            i.putExtra("IS_IMAGE_NETWORK", true);
                            context.startActivity(i);
                        }
                    }else{
                        ConfirmAttachPhoto(v, jobno, scheduleId, data.getCode());
                    }
                }
            });

            ((MyViewHolder)holder).delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDeleteExpense(v, data.getCode());
                }
            });

            ((MyViewHolder)holder).imgDelPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDeletePhoto(v, data.getCode());
                }
            });

        }

    }

    /**
     * Opens the edit dialog seeded with the current actual value. The entered text goes to
     * UpdateActual, which saves it and reloads the list, and a toast echoes the description and
     * the entered amount.
     */
    private void editExpense(CTIScheduleExpenseModel data) {
        new CTIEditExpenseDialog(data.getActual(), actual -> {
            UpdateActual(data.getCode(),actual);
            Toast.makeText(context, "อัพเดท: " + data.getDescription_th() + " จำนวน: " + actual + " บาท", Toast.LENGTH_SHORT).show();
            return null;
        }).show(fragmentManager,"");
    }

    /**
     * On confirm, the cost row with this code is deleted from the repository and the list is
     * reloaded. Cancelling leaves the data unchanged, and the dialog is not cancelable by back or
     * outside taps.
     */
    private void ConfirmDeleteExpense(View v, String code) {

        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setTitle("ยืนยัน");
        builder.setMessage("คุณต้องการลบรายการค่าใช้จ่ายนี้ ใช่หรือไม่ ?").setCancelable(false)
                .setPositiveButton("ลบ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CTIRepository repository = new CTIRepository(context);
                        repository.DeleteCost(jobno, scheduleId, code);
                        RefreshData();
                    }
                })
                .setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Clears the photo by storing empty strings for both photo values, which onBindViewHolder then
     * treats as no photo, and reloads the list.
     */
    private void ConfirmDeletePhoto(View v, String code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setTitle("ยืนยัน");
        builder.setMessage("คุณต้องการลบภาพนี้ ใช่หรือไม่ ?").setCancelable(false)
                .setPositiveButton("ลบ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CTIRepository repository = new CTIRepository(context);
                        repository.UpdatePhoto(jobno, scheduleId, code, "", "");
                        RefreshData();
                    }
                })
                .setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On yes, passes jobno, the schedule id as sysid and the row code as location to the
     * activity's TakePhoto.
     */
    private void ConfirmAttachPhoto(View v, String jobno, String sysid, String location){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(v.getContext());
        builder.setTitle("ยืนยัน");
        builder.setMessage("คุณต้องการที่จะถ่ายภาพแนบรายการหรือไม่ ?").setCancelable(false)
                .setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CTIScheduleExpenseActivity.expActivity.TakePhoto(jobno, sysid, location);
                    }
                })
                .setNegativeButton("ไม่", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Empty input is ignored. Other input is parsed as a double and stored in string form, so
     * "12.50" is saved as "12.5" and "7" as "7.0". Non-numeric input makes parseDouble throw
     * NumberFormatException.
     */
    private void UpdateActual(String code, String actualExpense){
        if(actualExpense.equals("")) return;

        Double expense = Double.parseDouble(actualExpense);
        CTIRepository repository = new CTIRepository(context);
        repository.UpdateActual(jobno, scheduleId, code, String.valueOf(expense));
        RefreshData();
    }

    /**
     * Reloads the rows for jobno and scheduleId, resets and re-sums both totals, then notifies the
     * activity and the RecyclerView. For amounts 100 and 250.5 with actuals 90 and 0, advanceCost
     * becomes 350.5 and totalCost becomes 90. The totals are summed before RefreshSummary is
     * called, so any getter read during that call sees the new values.
     */
    public void RefreshData(){
        CTIRepository repository = new CTIRepository(context);
        list = repository.GetCost(jobno, scheduleId);

        advanceCost = 0.00;
        totalCost = 0.00;
        if(list.size()>0){
            for(CTIScheduleExpenseModel m: list){
                advanceCost += m.getAmount();
                totalCost += m.getActual();
            }
        }

        CTIScheduleExpenseActivity.expActivity.RefreshSummary();

        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row views once when the row is inflated, so binding does not search the view
     * tree again.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        EditText teActual;
        ImageView imgPic, imgDelPic, delImg;
        CardView tvCard;

        MyViewHolder(View itemView){
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.tvName);
            imgPic = (ImageView) itemView.findViewById(R.id.imgPic);
            delImg = (ImageView) itemView.findViewById(R.id.imgDelete);
            tvCard = (CardView) itemView.findViewById(R.id.tvCard);
            teActual = (EditText) itemView.findViewById(R.id.teActual);
            imgDelPic = (ImageView) itemView.findViewById(R.id.imgDelPic);
        }
    }

    /**
     * Both getters return the totals from the last RefreshData call, boxed as Double.
     */
    public Double getAdvanceCost(){
        return advanceCost;
    }

    public Double getTotalCost(){
        return totalCost;
    }
}
