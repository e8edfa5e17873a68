/*
 * Fills list_item_layout rows from a PointFragmentModel, which supplies both the row count and
 * each DataItem. A row shows a drawable, a heading, an optional detail line, the customer, an
 * importance icon, and an urgency badge chosen by the last character of getUrgent_id. When the
 * model's point position is 13 or 14, a row whose job U_RPOI or U_DPOI equals the fragment's
 * BackgroundPosition is highlighted. Animated drawables are restarted once the row is posted.
 * setPointFragmentModel swaps the model without redrawing, so callers must notify afterwards.
 */
package com.calnetia.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.fragment.PointFragment;
import com.calnetia.model.DataItem;
import com.calnetia.model.PointFragmentModel;

public class PointAdapter extends BaseAdapter {

    private PointFragmentModel pointFragmentModel;
    private PointFragment pointFragment;

    public PointAdapter(PointFragment pointFragment,PointFragmentModel pointFragmentModel){
        this.pointFragment = pointFragment;
        this.pointFragmentModel = pointFragmentModel;
    }
    public void setPointFragmentModel(PointFragmentModel pointFragmentModel){
        this.pointFragmentModel = pointFragmentModel;
    }
    @Override
    public int getCount() {
        // The count comes from getListPoint while items come from the model's getItem, so both
        // must cover positions 0 to getCount()-1.
        return pointFragmentModel.getListPoint().size();
    }

    @Override
    public Object getItem(int position) {
        return pointFragmentModel.getItem(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflates with the fragment's activity, so the fragment must be attached while rows
            // are drawn.
            convertView = View.inflate(pointFragment.getActivity(), R.layout.list_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast assumes the model returns a DataItem for every position.
        final DataItem dataItem = (DataItem) getItem(position);
        final Drawable drawable = dataItem.getDrawable();

        holder.image_drawable.setImageDrawable(drawable);
        holder.text_Head.setText(dataItem.getHead());
        // An empty detail hides the line. getDetail must not be null.
        holder.text_Detail.setVisibility(dataItem.getDetail().isEmpty() ? View.GONE : View.VISIBLE);
        holder.text_Detail.setText(dataItem.getDetail());
        holder.text_customer.setText(dataItem.getCustomer());
        holder.image_important.setVisibility(dataItem.isImg_important() ? View.VISIBLE : View.GONE);

        // An id ending in 1 gets the first label with ic_warning, and one ending in 2 gets the
        // second label with ic_starss. Any other ending leaves the text and icon as this recycled
        // view last had them.
        if (dataItem.getUrgent_id().endsWith("1")) {
            holder.TV_STATUS.setText("ด่วนวันนี้");
            holder.img_status.setBackgroundResource(R.drawable.ic_warning);
        }
        if (dataItem.getUrgent_id().endsWith("2")) {
            holder.TV_STATUS.setText("ด่วน");
            holder.img_status.setBackgroundResource(R.drawable.ic_starss);
        }
        // For example, id "12" shows the badge if the urgent name is set, while id "10" or a null
        // name hides it. getUrgent_id must be non-null, since endsWith is called on it.
        if (dataItem.getUrgent_id().endsWith("0") || dataItem.getUrgent_name() == null) {
            holder.ly_status.setVisibility(View.GONE);
        } else {
            holder.ly_status.setVisibility(View.VISIBLE);
        }
        Log.e("wwww",dataItem.getUrgent_id());
        Log.e("ddddddd",""+dataItem.isImg_important());

        // Any exception here is caught and dropped, and the row keeps whatever background it had.
        // The same happens for point positions other than 13 and 14.
        try {
            // Position 13 compares BackgroundPosition with the job's U_RPOI, and 14 compares it
            // with U_DPOI. A match gets select_navdraw, and anything else gets white.
            if(pointFragmentModel.getPointPosition() == 13){
                holder.linearLayout.setBackgroundColor(pointFragmentModel.getPointFragment().BackgroundPosition.equals(dataItem.getJobH().getU_RPOI()) ? pointFragment.getResources().getColor(R.color.select_navdraw) : pointFragment.getResources().getColor(R.color.white));
            } else if(pointFragmentModel.getPointPosition() == 14){
                holder.linearLayout.setBackgroundColor(pointFragmentModel.getPointFragment().BackgroundPosition.equals(dataItem.getJobH().getU_DPOI()) ? pointFragment.getResources().getColor(R.color.select_navdraw) : pointFragment.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.toString();
        }

        if (drawable instanceof AnimationDrawable) {
            // Posted to the image view so it runs after the row is attached. stop comes before
            // start because start does nothing on a running animation, so the pair restarts it
            // from the first frame.
            holder.image_drawable.post(new Runnable() {
                @Override
                public void run() {
                    ((AnimationDrawable) drawable).stop();
                    ((AnimationDrawable) drawable).start();
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the row's views, looked up by id in list_item_layout. One holder is created per
     * inflated row and kept in that row's tag.
     */
    private static class ViewHolder {
        private ImageView image_drawable;
        private ImageView image_important;
        private TextView text_Head;
        private TextView text_Detail;
        private TextView text_customer;
        private TextView TV_STATUS;
        private ImageView img_status;
        private LinearLayout linearLayout;
        private LinearLayout ly_status;

        private ViewHolder(View view) {
            image_drawable = (ImageView) view.findViewById(R.id.imageView);
            text_Head = (TextView) view.findViewById(R.id.textView);
            text_Detail = (TextView) view.findViewById(R.id.textView1);
            text_customer = (TextView) view.findViewById(R.id.tv_customer);
            linearLayout = (LinearLayout) view.findViewById(R.id.Head_job_layout);
            image_important = (ImageView) view.findViewById(R.id.RJ_IMG_STAR_LOAD);
            TV_STATUS = (TextView) view.findViewById(R.id.TV_STATUS);
            img_status = (ImageView) view.findViewById(R.id.img_status);
            ly_status = (LinearLayout) view.findViewById(R.id.ly_status);
        }
    }
}
