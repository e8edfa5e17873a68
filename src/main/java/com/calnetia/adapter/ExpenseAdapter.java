/*
 * Shows the expense rows of one job as cards, each with the item name and any cost, an amount
 * field, a photo or camera icon and delete buttons. Editing an amount, deleting an expense or
 * removing a photo each writes through DetailsRepository, marks unsaved state on the static
 * CountingFragmentThree instance and then calls RefreshData. RefreshData reloads the list for
 * jobno, recomputes both totals and asks that same fragment to refresh its summary. Taking a photo
 * is also handed to that fragment, so its static instance must be set before any row is tapped.
 */
package com.calnetia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.calnetia.fragment.CountingFragmentThree;
import com.calnetia.model.Expense;
import com.calnetia.repository.DetailsRepository;
import com.calnetia.skyfrog.ViewEXPSImageActivity;
import com.calnetia.utils.ConstanstURL;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced whole by each RefreshData call, so the list given to the constructor is shown only
     * until the first refresh.
     */
    private List<Expense> list;
    private final Context context;
    private final String jobno;
    private final FragmentManager fragmentManager;
    /**
     * Sum of all row amounts, with advanceCost the sum of their costs; both are set only in
     * RefreshData and stay 0 until it first runs.
     */
    private double totalCost = 0;
    private double advanceCost = 0;
    public ExpenseAdapter(Context context, String a_jobno, List<Expense> list, FragmentManager fragmentManager) {
        this.context = context;
        this.list = list;
        this.jobno = a_jobno;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cti_schedule_expense_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Expense item = list.get(position);
        if (holder instanceof MyViewHolder) {
            // Groups thousands and keeps at most two decimals with no trailing zeros, e.g. 1234.5
            // gives "1,234.5" and 1000 gives "1,000".
            DecimalFormat formatter = new DecimalFormat("#,###.##");
            // The cost is added to the label only when it is non-null and not zero; a zero cost
            // shows the name alone.
            if (item.getCost() != null && item.getCost() != 0)
                ((MyViewHolder) holder).name.setText(item.getItemName()+" "+formatter.format(item.getCost())+" บาท");
            else
                ((MyViewHolder) holder).name.setText(item.getItemName());
            ((MyViewHolder) holder).teActual.setText(String.valueOf(item.getAmount()));

            // Provision rows hide the delete icon so they cannot be removed here; Objects.equals
            // keeps a null type from throwing.
            if (Objects.equals(item.getExpenseType(), "Provision"))
                ((MyViewHolder) holder).delImg.setVisibility(View.GONE);
            else
                ((MyViewHolder) holder).delImg.setVisibility(View.VISIBLE);

            // A row counts as having a photo when either the photo or the image value is
            // non-empty; it then shows the image icon and the remove-photo button, otherwise the
            // camera icon.
            if (((item.getPhoto() != null && !item.getPhoto().equals("")) || (item.getImage() != null && !item.getImage().equals("")))) {
                ((MyViewHolder) holder).imgPic.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_image_grey600_48dp));
                ((MyViewHolder) holder).imgDelPic.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).imgPic.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_camera));
                ((MyViewHolder) holder).imgDelPic.setVisibility(View.GONE);
            }

            ((MyViewHolder) holder).teActual.setOnClickListener(view -> {
                // Tapping the amount opens the edit dialog instead of editing the field in place.
                editExpense(item);
            });

            ((MyViewHolder) holder).imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeats the bind-time photo test at click time on the item captured when the
                    // row was bound.
                    if (((item.getPhoto() != null && !item.getPhoto().equals("")) || (item.getImage() != null && !item.getImage().equals("")))) {
                        // A non-empty photo name is taken as a local file path; the viewer opens
                        // only if that file still exists, otherwise the user is sent to take a new
                        // picture.
                        if ((item.getPhotoName() != null && !item.getPhotoName().equals("")))
                        {
                            File file = new File(item.getPhotoName());
                            Intent intent = new Intent(view.getContext(), ViewEXPSImageActivity.class);
                            intent.putExtra("PATH", file.getAbsolutePath());
                            intent.putExtra("JOBID", jobno);
                            intent.putExtra("SEQ", "0");
                            if (file.exists()) {
                                context.startActivity(intent);
                            } else {
                                ConfirmAttachPhoto(item);
                            }
                        }
                        else
                        {
                            // With no local path, the photo value itself is passed as the path and
                            // marked as a network image.
                            Intent intent = new Intent(view.getContext(), ViewEXPSImageActivity.class);
                            intent.putExtra("PATH", item.getPhoto());
                            intent.putExtra("JOBID", jobno);
                            intent.putExtra("SEQ", "0");
                            intent.putExtra("IS_IMAGE_NETWORK", true);
                            context.startActivity(intent);

                        }
                    } else {
                        // No photo yet, so a tap starts taking one.
                        ConfirmAttachPhoto(item);
                    }
                }
            });
            ((MyViewHolder) holder).delImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ConfirmDeleteExpense(item);
                }
            });
            ((MyViewHolder) holder).imgDelPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ConfirmDeletePhoto(view,item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Example: amounts 100 and 50 with costs 30 and null give totalCost 150 and advanceCost 30.
     * The list must be non-null; an empty list leaves both totals at 0.
     */
    public void RefreshData() {
        list = new DetailsRepository(context).GetCost(jobno);
        totalCost = 0;
        advanceCost = 0;
        if (list.size() > 0) {
            for (Expense expense : list) {
                // A null entry or null amount is skipped whole, so that row's cost is left out of
                // advanceCost too.
                if (expense == null || expense.getAmount() == null)
                    continue;
                totalCost += expense.getAmount();
                advanceCost += ((expense.getCost() != null) ? expense.getCost() : 0);
            }
        }
        // Runs after both totals are recomputed, so the summary refresh sees the new values
        // through the getters.
        CountingFragmentThree.countingFragmentThree.RefreshSummary();
        notifyDataSetChanged();
    }

    private void editExpense(Expense expense) {
        // The dialog starts from the current amount; its callback must return a value, and null is
        // returned.
        CTIEditExpenseDialog ctiEditExpenseDialog = new CTIEditExpenseDialog(expense.getAmount(), value -> {
            UpdateExpense(expense,value);
            // The toast shows the value as entered, even an empty one that UpdateExpense ignores.
            Toast.makeText(context, "อัพเดท: " +expense.getItemName()+ " จำนวน: "+value+" บาท", Toast.LENGTH_SHORT).show();
            return null;
        });
        ctiEditExpenseDialog.show(fragmentManager, "");
    }

    /**
     * A missing or unreadable language file is ignored and leaves the text empty; parsing that
     * then throws JSONException, which is caught, so the Thai defaults below stay.
     */
    private void ConfirmDeleteExpense(Expense expense) {
        StringBuilder text = new StringBuilder();
        try {
            File file = new File(ConstanstURL.pathLang, "language.json");
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null)
                text.append(line);
            br.close();
        } catch (IOException ignored) {
        }

        String json = text.toString();
        String title;
        String msg = "คุณต้องการที่จะลบรายการ หรือไม่ ?";
        String btnNo = "ไม่";
        String btnYes = "ใช่";

        // If one key is missing, the keys after it are not read and keep their defaults, while
        // earlier ones keep the loaded text.
        try {
            JSONObject jsonLang = new JSONObject(json);
            JSONObject Lang = jsonLang.getJSONObject("job_list_expense_delete");
            msg = Lang.getString("MsgConfirm");
            btnNo = Lang.getString("btnNo");
            btnYes = Lang.getString("btnYes");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedPreferences pref = context.getSharedPreferences("SKYFROG", 0);
        String LANGUAGE = pref.getString("LANGUAGE", "English");

        // Only "Local" keeps the loaded or Thai strings; any other value, including the "English"
        // default when nothing is stored, replaces all four with English text.
        if (LANGUAGE.equalsIgnoreCase("Local")) {
            title = "แจ้งเตือน";
        } else {
            title = "Warning";
            msg = "Do you want to delete ?";
            btnNo = "No";
            btnYes = "Yes";
        }

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(btnYes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DetailsRepository detailsRepository = new DetailsRepository(context);
                        detailsRepository.DeleteCost(expense);
                        CountingFragmentThree.countingFragmentThree.setExpenseAlertSave();
                        RefreshData();
                    }
                })
                .setNeutralButton(btnNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shows no dialog; it hands the expense straight to the fragment's takePicture.
     */
    private void ConfirmAttachPhoto(Expense expense) {
       CountingFragmentThree.countingFragmentThree.takePicture(expense);
    }

    private void ConfirmDeletePhoto(View view, Expense expense)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("ยืนยัน");
        // Not cancelable, so the back key does not close it and the user must pick delete or
        // cancel.
        builder.setMessage("คุณต้องการลบภาพนี้ ใช่หรือไม่ ?").setCancelable(false).setPositiveButton(
                "ลบ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DetailsRepository detailsRepository = new DetailsRepository(context);
                        detailsRepository.DeletePhoto(expense);
                        CountingFragmentThree.countingFragmentThree.setExpenseAlertSave();
                        RefreshData();
                    }
                }).setNegativeButton(
                "ยกเลิก", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView imgPic;
        ImageView delImg;
        ImageView imgDelPic;
        CardView tvCard;
        EditText teActual;
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvName);
            imgPic = view.findViewById(R.id.imgPic);
            delImg = view.findViewById(R.id.imgDelete);
            tvCard = view.findViewById(R.id.tvCard);
            teActual = view.findViewById(R.id.teActual);
            imgDelPic = view.findViewById(R.id.imgDelPic);
        }
    }

    /**
     * An empty value is ignored; a non-numeric one makes parseDouble throw NumberFormatException,
     * which is not caught here.
     */
    private void UpdateExpense(Expense expense, String value) {
        if (value.equals(""))
            return;

        expense.setAmount(Double.parseDouble(value));
        // The commit flag is set to "N" before the row is saved, then the same save, flag and
        // reload steps as a delete follow.
        expense.setCommit("N");
        new DetailsRepository(context).addExpenseData(expense, context);
        CountingFragmentThree.countingFragmentThree.setExpenseAlertSave();
        RefreshData();
    }

    /**
     * Returns the primitive total boxed as a Double; it is 0 until RefreshData has run.
     */
    public Double getAdvanceCost() {
        return advanceCost;
    }

    public Double getTotalCost() {
        return totalCost;
    }
}
