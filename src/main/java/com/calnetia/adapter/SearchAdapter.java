/*
 * Turns the DataItem list held by a SearchModel into job rows for a list view, inflating row_job
 * with the SearchActivity as context. getCount and getItem read the model's list on each call, so
 * they follow whatever that list holds when the view asks. getView reuses recycled rows through a
 * holder stored as the row's tag. It then fills the urgency badge, an optional drop sequence
 * number, the texts, the flag icons and the highlight. The drop sequence part depends on a shared
 * preference read for each row. Animated drawables are restarted after the row is bound.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.DataItem;
import com.calnetia.model.SearchModel;
import com.calnetia.skyfrog.SearchActivity;

public class SearchAdapter extends BaseAdapter {
    private SearchModel searchModel;
    private SearchActivity searchActivity;

    public SearchAdapter(SearchModel rModel, SearchActivity searchActivity) {
        this.searchModel = rModel;
        this.searchActivity = searchActivity;

    }
    @Override
    public int getCount() {
        return searchModel.getmDataSource().size();
    }

    @Override
    public Object getItem(int i) {
        return searchModel.getmDataSource().get(i);
    }


    /**
     * The position itself is the id, so ids are stable only while the model's list keeps its
     * order.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View rowView;
        SearchAdapter.ViewHolder holder;
        // A fresh row is inflated only when the list has nothing to recycle. Its holder is
        // attached as the tag, so the else branch can get the child views back without looking
        // them up again.
        if (convertView == null) {
            rowView = View.inflate(searchActivity, R.layout.row_job, null);
            holder = new SearchAdapter.ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (SearchAdapter.ViewHolder) convertView.getTag();
        }
        final DataItem item = (DataItem) getItem(position);
        // The urgent id is matched by its last character only. An id ending in "1" gets the first
        // label and the warning icon, and one ending in "2" gets the second label and the star
        // icon. Any other ending leaves the label and icon as the reused row last had them.
        if(item.getUrgent_id().endsWith("1")){
            holder.TV_STATUS.setText("ด่วนวันนี้");
            holder.img_status.setBackgroundResource(R.drawable.ic_warning);

        }
        if(item.getUrgent_id().endsWith("2")){
            holder.TV_STATUS.setText("ด่วน");
            holder.img_status.setBackgroundResource(R.drawable.ic_starss);

        }
        // The badge container is hidden when the id ends in "0" or the urgent name is null, and
        // shown otherwise. For example, id "12" with a name sets the star badge above and shows
        // it, while id "10" hides it.
        if(item.getUrgent_id().endsWith("0") || item.getUrgent_name() == null) {
            holder.ly_status.setVisibility(View.GONE);
        } else {
            holder.ly_status.setVisibility(View.VISIBLE);
        }

        // Read on every bind from the private "DROP_SEQ" preferences, defaulting to false. When
        // the flag is false the whole block is skipped, so text_seq keeps the visibility and text
        // it had from earlier use of the row.
        SharedPreferences dropSeqPrefs = searchActivity.getSharedPreferences("DROP_SEQ", Context.MODE_PRIVATE);
        boolean isstophide = dropSeqPrefs.getBoolean("dropshow",false);
        if(isstophide) {
            // Jobs with status "B" or "R" show their sequence number, and a sequence of "99999" is
            // shown as blank. Every other status hides the field.
            if (item.getUU_jobstatus().equals("B")) {
                holder.text_seq.setVisibility(View.VISIBLE);
                holder.text_seq.setText(item.getUU_seq());
                if(item.getUU_seq().equals("99999")){
                    holder.text_seq.setText("");
                }
                if(holder.text_seq.getText().equals("9999")){
                    holder.text_seq.setText("");
                }
                if(holder.text_seq.getText() == null){
                    holder.text_seq.setText("");
                }
            } else if (item.getUU_jobstatus().equals("R")) {
                holder.text_seq.setVisibility(View.VISIBLE);
                holder.text_seq.setText(item.getUU_seq());
                if(item.getUU_seq().equals("99999")){
                    holder.text_seq.setText("");
                }
                if(holder.text_seq.getText().equals("9999")){
                    holder.text_seq.setText("");
                }
                if(holder.text_seq.getText() == null){
                    holder.text_seq.setText("");
                }

            } else {
                holder.text_seq.setVisibility(View.GONE);
            }
        }
        final Drawable drawable = item.getDrawable();
        holder.image_drawable.setImageDrawable(drawable);
        holder.text_Head.setText(item.getHead());
        // Detail text is parsed as HTML, so tags in it appear as styling rather than literal text.
        holder.text_Detail.setText(Html.fromHtml(item.getDetail()));
        holder.text_Datetime.setText(item.getDatetime());
        holder.text_Datetime.setTextColor(item.getDatetime_Color());

        // Each flag sets VISIBLE or GONE explicitly on every bind, so a recycled row never keeps
        // an icon from the item it showed before.
        holder.text_message.setVisibility(item.isOldData()? View.VISIBLE: View.GONE);
        holder.image_attach.setVisibility(item.isImg_attachfile()? View.VISIBLE: View.GONE);
        holder.image_important.setVisibility(item.isImg_important()? View.VISIBLE: View.GONE);
        holder.image_payment.setVisibility(item.isImg_payment()? View.VISIBLE: View.GONE);

        holder.image_progress_synjob.setVisibility(View.GONE);
        // Only the row whose position equals the model's acknowledge position gets the
        // select_navdraw colour, and all other rows are set back to white. With an acknowledge
        // position of 3, only row 3 is highlighted.
        holder.linearLayout.setBackgroundColor(searchModel.getAcknowledgePosition() == position ? searchActivity.getResources().getColor(R.color.select_navdraw) : searchActivity.getResources().getColor(R.color.white));

        // The trim is used only for the blank test. A job type of "   " shows as empty text, while
        // a non-blank value is shown untrimmed.
        if (!item.getJob_type().trim().isEmpty()) {
            holder.text_jobtype.setText(item.getJob_type());
        }else{
            holder.text_jobtype.setText("");
        }


        // The restart is posted to the view's message queue so it runs on the UI thread once the
        // view can animate. Calling stop first makes an animation that is already running begin
        // again from its first frame.
        if (drawable instanceof AnimationDrawable) {
            holder.image_drawable.post(new Runnable() {
                public void run() {
                    ((AnimationDrawable)drawable).stop();
                    ((AnimationDrawable)drawable).start();
                }
            });
        }

        return rowView;
    }

    /**
     * Holds the child views of one row_job row, found once at inflation, so getView can rebind a
     * recycled row without calling findViewById.
     */
    private static class ViewHolder {

        private LinearLayout linearLayout;
        private ImageView image_attach;
        private ImageView image_payment;
        private ImageView image_important;
        private ImageView image_drawable;
        private ProgressBar image_progress_synjob;
        private TextView text_Head;
        private TextView text_jobtype;
        private TextView text_Detail;
        private TextView text_Datetime;
        private TextView text_message;
        private TextView text_seq;
        private TextView  TV_STATUS;
        private ImageView img_status;
        private LinearLayout ly_status;


        private ViewHolder(View rowView) {
            image_drawable = (ImageView) rowView.findViewById(R.id.imageView);
            text_Head = (TextView) rowView.findViewById(R.id.TV_JOB);
            text_jobtype = (TextView) rowView.findViewById(R.id.TV_JOBTYPE);
            text_Detail = (TextView) rowView.findViewById(R.id.TV_CUSTOMER);
            text_Datetime = (TextView) rowView.findViewById(R.id.RJ_TV_DATE);
            image_attach = (ImageView) rowView.findViewById(R.id.RJ_IMG_CLIP1);
            image_payment = (ImageView) rowView.findViewById(R.id.RJ_IMG_PAY);
            image_important = (ImageView) rowView.findViewById(R.id.RJ_IMG_STAR);
            image_progress_synjob = (ProgressBar) rowView.findViewById(R.id.progress_synjob);
            linearLayout = (LinearLayout) rowView.findViewById(R.id.sHead_job_layout);
            text_message = (TextView) rowView.findViewById(R.id.text_message);
            text_seq = (TextView) rowView.findViewById(R.id.TV_DropSeq);

            TV_STATUS = (TextView) rowView.findViewById(R.id.TV_STATUS);
            img_status = (ImageView) rowView.findViewById(R.id.img_status);
             ly_status = (LinearLayout) rowView.findViewById(R.id.ly_status);


        }


    }
}
