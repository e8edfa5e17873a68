/*
 * Binds schedule entries to cards that show the activity and place names, contact, phone, a
 * colored due date, four reference fields and a remark. Two call buttons read the number currently
 * shown in their TextView. They start an ACTION_CALL intent when CALL_PHONE is granted, and
 * otherwise ask the hosting fragment to request that permission with request code 1. The due date
 * is parsed and reformatted on every bind, and any failure there hides the due-date view for that
 * row.
 */
package com.calnetia.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.model.cti.ScheduleModel;
import com.calnetia.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CTIScheduleInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<ScheduleModel> list;
    /**
     * This fragment is used only to request the call permission, so its permission-result callback
     * receives the answer.
     */
    private Fragment fragment;

    public CTIScheduleInfoAdapter(Context context, List<ScheduleModel> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cti_layout1_schedule_item, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ScheduleModel data = list.get(position);
        if(holder instanceof MyViewHolder){
            ((MyViewHolder) holder).tvScheduleName.setText(data.getActivityname());
            ((MyViewHolder) holder).tvActivityName.setText(data.getPoiname());
             ((MyViewHolder) holder).tvActivityAddress.setText("");
            String contactName = data.getContactname();
            // Only a non-empty contact name is written; otherwise the view keeps whatever text it
            // already has.
            if(contactName != null && !contactName.equals("")){
                ((MyViewHolder) holder).tvActivityContact.setText(data.getContactname());
            }

            ((MyViewHolder) holder).tvActivityMobile.setText(data.getPhone());
            ((MyViewHolder) holder).tvActivityPhone.setText(data.getPhone());
            // make phone call
            ((MyViewHolder) holder).tvActivityCallMobile.setOnClickListener(v ->{
                try {
                    // The number is read from the view at click time, so it is the value last
                    // bound to this holder. An empty number does nothing.
                    String mobileNumber = ((MyViewHolder) holder).tvActivityMobile.getText().toString();
                    if( !mobileNumber.equals("") && mobileNumber != null) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + mobileNumber));

                        // Without the permission, this branch only requests it and places no call;
                        // the answer goes to the fragment under request code 1.
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            context.startActivity(intent);
                            Log.i("Tel_RMobile", String.valueOf(Uri.parse("tel:" + mobileNumber)));
                        } else {
                            fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            ((MyViewHolder) holder).tvActivityCallPhone.setOnClickListener(v ->{
                try {
                    // Follows the same flow as the mobile button, using the number in the phone
                    // view.
                    String phoneNumber = ((MyViewHolder) holder).tvActivityPhone.getText().toString();
                    if (!phoneNumber.equals("") && phoneNumber != null) {

                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phoneNumber));

                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            context.startActivity(intent);
                            Log.i("Tel_RMobile", String.valueOf(Uri.parse("tel:" + phoneNumber)));
                        } else {
                            fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The due date must match yyyy-MM-dd'T'HH:mm:ss. It is shown as day/month/year with
            // 24-hour time, in red when checkDateAfterDueDate reports it as passed and in black
            // otherwise. Color and visibility are set on every bind, and a missing or unparsable
            // date lands in the catch, which hides the view instead of failing the bind.
            try{
                java.util.Date dueDateObj =  new DateTimeUtils().getDateTime(data.getDuedate(),"yyyy-MM-dd'T'HH:mm:ss");
                String formattedDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(dueDateObj);
                boolean isAfterDueDate = new DateTimeUtils().checkDateAfterDueDate(dueDateObj);
                if(isAfterDueDate){
                    ((MyViewHolder) holder).tvActivityDueDate.setTextColor(Color.RED);
                }else{
                    ((MyViewHolder) holder).tvActivityDueDate.setTextColor(Color.BLACK);
                }
                ((MyViewHolder) holder).tvActivityDueDate.setText(formattedDate);
                ((MyViewHolder) holder).tvActivityDueDate.setVisibility(View.VISIBLE);
            }catch(Exception e){
                ((MyViewHolder) holder).tvActivityDueDate.setVisibility(View.GONE);
                e.printStackTrace();
            }

            ((MyViewHolder) holder).tvActivityRef1.setText(data.getRef1());
            ((MyViewHolder) holder).tvActivityRef2.setText(data.getRef2());
            ((MyViewHolder) holder).tvActivityRef3.setText(data.getRef3());
            ((MyViewHolder) holder).tvActivityRef4.setText(data.getRef4());

            ((MyViewHolder) holder).tvActivityRemark.setText(data.getRemark());

            ((MyViewHolder) holder).tvActivityContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up every card view once at creation; the two call views take the click listeners for
     * dialing.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvScheduleName, tvActivityName, tvActivityAddress, tvActivityContact, tvActivityDueDate,
                 tvActivityRef1, tvActivityRef2, tvActivityRef3, tvActivityRef4,
                tvActivityRemark, tvActivityPhone, tvActivityMobile,
                tvActivityCallMobile, tvActivityCallPhone;

        MyViewHolder(View v) {
            super(v);
            tvScheduleName = (TextView) v.findViewById(R.id.tvScheduleName);

            tvActivityName = (TextView) v.findViewById(R.id.tvActivityName);
            tvActivityAddress = (TextView) v.findViewById(R.id.tvActivityAddress);
            tvActivityContact = (TextView) v.findViewById(R.id.tvActivityContact);
            tvActivityDueDate = (TextView) v.findViewById(R.id.tvActivityDueDate);
            tvActivityRef1 = (TextView) v.findViewById(R.id.tvActivityRef1);
            tvActivityRef2 = (TextView) v.findViewById(R.id.tvActivityRef2);
            tvActivityRef3 = (TextView) v.findViewById(R.id.tvActivityRef3);
            tvActivityRef4 = (TextView) v.findViewById(R.id.tvActivityRef4);

            tvActivityRemark = (TextView) v.findViewById(R.id.tvActivityRemark);
            tvActivityPhone = (TextView) v.findViewById(R.id.tvActivityPhone);
            tvActivityMobile = (TextView) v.findViewById(R.id.tvActivityMobile);
            tvActivityCallMobile = (TextView) v.findViewById(R.id.tvActivityCallMobile);
            tvActivityCallPhone = (TextView) v.findViewById(R.id.tvActivityCallPhone);
        }
    }
}
