/*
 * Renders each row of a job's item list from a cursor, setting a status icon, a QA badge, a
 * checkbox state and a multi-line detail text. getView does all the work: it moves the inherited
 * cursor to the row, reads the item columns, then queries the content provider twice. One query
 * reads display flags from the settings table, and the other looks for QA records that match the
 * job and line. The job status (B, R, S, E, P or A) and the line's receive or delivery status
 * (empty, FUL, FULL, PAR, REJ) choose the icon, with StatusItem mapping that pair to a drawable.
 * The detail text is built from the settings flags, and its layout changes when the logged-in
 * company group equals one hard-coded value, which shows quantities as whole boxes and pieces.
 */
package com.calnetia.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.SettingItem_Language;
import com.calnetia.model.LoginModel;
import com.calnetia.utils.LOG;

/**
 * Rows are not built through the CursorAdapter newView and bindView path. getView reads the
 * inherited mCursor by position and fills a cached ViewHolder.
 */
public class JobDCursorAdapter extends CursorAdapter {
    /**
     * The context given at construction, used for provider queries, log writing and the login and
     * language helpers.
     */
    private Context con;

    /**
     * Keeps the caller's context, because getView needs it for content resolver queries, LOG,
     * LoginModel and SettingItem_Language, and not only for inflation.
     */
    public JobDCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        con = context;

    }


    /**
     * Holds the status of the row bound most recently; each getView call overwrites it.
     */
    private String mStatus;

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    }


    /**
     * Caches the row's child views after the single findViewById pass, so a recycled row reuses
     * them through its tag.
     */
    static class ViewHolder {
        private ImageView img_q, img_sync, img_qa;
        private TextView tv_itemCode, tv_itemname;
        private CheckBox checkbox;


    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null;
    }

    /**
     * Inflating and binding both happen here. Each call also runs two provider queries, so the
     * cost of binding grows with the number of rows drawn.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder as its tag, so only a fresh inflate pays
        // for the lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // With a null root, the parent's layout parameters are not applied to the inflated
            // row.
            convertView = inflater.inflate(R.layout.row_item_jobd, null);
            holder = new ViewHolder();

            holder.img_q = convertView.findViewById(R.id.RJD_IMG_Q);
            holder.tv_itemCode = convertView.findViewById(R.id.TV_ITEMCODE);
            holder.tv_itemname = convertView.findViewById(R.id.TV_ITEM_DISPLAY);
            holder.img_sync = convertView.findViewById(R.id.imag_sync_item);
            holder.img_qa = convertView.findViewById(R.id.IMG_QA);
            holder.checkbox = convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every column read below depends on this move; list positions map one to one onto cursor
        // rows.
        mCursor.moveToPosition(position);

        // Every field starts as an empty string, so a read that fails partway leaves the fields
        // not yet read as empty text for the icon and detail logic.
        String sCon = "", jobId = "", sDesc = "", sQty = "", what = "", ref = "";
        String c_Width = "", weigth = "", height = "", unit = "";
        String c_Lenght = "", U_RQty = "", U_DQty = "", ISQA = "", status = "";
        String U_PQTY = "", U_RPQTY = "", U_DPQTY = "";
        String strStatus_R = "", strStatus_D = "";
        // The reads run in order, so an exception at any column stops the block. The fields after
        // it keep their defaults and the checkbox is not disabled.
        try {
            sCon = mCursor.getString(mCursor.getColumnIndex("U_ContainerNo"));
            jobId = mCursor.getString(mCursor.getColumnIndex("U_JOBID"));
            // Description, line, both statuses and ref go through WhenTextIsNull, so later equals
            // checks see an empty string instead of null or the text null.
            sDesc = WhenTextIsNull(mCursor.getString(mCursor.getColumnIndex("U_Itemname")));
            sQty = mCursor.getString(mCursor.getColumnIndex("U_Qty"));
            U_RQty = mCursor.getString(mCursor.getColumnIndex("U_RQty"));
            U_DQty = mCursor.getString(mCursor.getColumnIndex("U_DQty"));
            ISQA = mCursor.getString(mCursor.getColumnIndex("U_IsQA"));
            status = mCursor.getString(mCursor.getColumnIndex("U_Status"));
            // The raw status is used unchanged below; a null here makes the equalsIgnoreCase chain
            // throw.
            mStatus = status;
            c_Width = mCursor.getString(mCursor.getColumnIndex("U_Width"));
            c_Lenght = mCursor.getString(mCursor.getColumnIndex("U_Lenght"));
            height = mCursor.getString(mCursor.getColumnIndex("U_Height"));
            weigth = mCursor.getString(mCursor.getColumnIndex("U_Weight"));
            unit = mCursor.getString(mCursor.getColumnIndex("U_Unit"));
            // the edit flag column is required to exist
            mCursor.getString(mCursor.getColumnIndexOrThrow("U_isEdit"));
            // The line value is matched against U_ITEMLINE in the QA query further down.
            what = WhenTextIsNull(mCursor.getString(mCursor.getColumnIndexOrThrow("U_Line")));
            strStatus_R = WhenTextIsNull(mCursor.getString(mCursor.getColumnIndexOrThrow("U_STATUSRECEIVE")));
            strStatus_D = WhenTextIsNull(mCursor.getString(mCursor.getColumnIndexOrThrow("U_STATUSDELIVERY")));
            ref = WhenTextIsNull(mCursor.getString(mCursor.getColumnIndex("U_Ref")));
            U_PQTY = mCursor.getString(mCursor.getColumnIndex("U_PQTY"));
            U_RPQTY = mCursor.getString(mCursor.getColumnIndex("U_RPQTY"));
            U_DPQTY = mCursor.getString(mCursor.getColumnIndex("U_DPQTY"));

            Log.e("U_PQTY", U_PQTY + "ddddd: "+U_RPQTY);
            holder.checkbox.setEnabled(false);

        } catch (Exception e) {
            // The failure is written through the app's LOG helper under this class's simple name,
            // then printed, and binding carries on with default values.
            new LOG(e.toString(), getClass().getSimpleName().toString(), con).WriteLog();
            e.printStackTrace();
        }
        // The sync image is hidden on every row, including recycled ones.
        holder.img_sync.setVisibility(View.INVISIBLE);

        ContentResolver contentResolver = con.getContentResolver();
        // Display flags come from the settings table on each bind, so a change there shows up the
        // next time the row is drawn.
        Cursor settingCursor = contentResolver.query(SkyFrogProvider.SETTING_ITEM_CONTENT_URI,
                null, null, null, null);
        // Only the first settings row is read. If the table is empty, the reads below throw and
        // every flag keeps its Y default.
        settingCursor.moveToFirst();

        // Each flag defaults to Y, so a failed read leaves that section shown. Columns 1 to 6 are
        // read by position, so the settings table's column order must not change.
        String S_itemcode = "Y", S_itemname = "Y", S_qty = "Y", S_rec = "Y", S_Size = "Y", S_ref = "Y";
        try {

            //item_code
            S_itemcode = settingCursor.getString(1);
            //item_dis
            S_itemname = settingCursor.getString(2);
            //qty
            S_qty = settingCursor.getString(3);
            //rec_dev
            S_rec = settingCursor.getString(4);
            //Size
            S_Size = settingCursor.getString(5);
            //ref
            S_ref = settingCursor.getString(6);
            Log.e("S_ref", S_ref);

        } catch (Exception e) {
            new LOG(e.toString(), getClass().getSimpleName().toString(), con).WriteLog();

            e.toString();
        }
        // Closed before the QA query so only one extra cursor is open at a time.
        settingCursor.close();

        String qa = "";
        // A row counts as having QA when any QAS record matches both the job id and this line.
        String whereClause = "U_JOBID = ? AND U_ITEMLINE = ?";
        String[] whereArgs = new String[]{String.valueOf(jobId), String.valueOf(what)};
        Cursor cursor = contentResolver.query(SkyFrogProvider.QAS_CONTENT_URI,
                null, whereClause, whereArgs, null);

        // qa stays empty when the provider returns null, and every check below treats that like
        // false.
        if (cursor != null) {
            if (cursor.getCount() != 0) {
                qa = "true";
            } else {
                qa = "false";
            }
            cursor.close();
        }

        // Open status. The checkbox follows U_ISCHECK_ITEM_R; Boolean.parseBoolean gives true only
        // for the text true in any case, so null or other text leaves it unchecked. A receive
        // status outside the three cases below sets neither icon nor badge.
        if (status.equalsIgnoreCase("B")) {
            boolean b_ischeck = Boolean.parseBoolean(mCursor.getString(mCursor.getColumnIndexOrThrow("U_ISCHECK_ITEM_R")));
            holder.checkbox.setChecked(b_ischeck);

            if (strStatus_R.equals("") || strStatus_R.equals("FUL") || strStatus_R.equals("FULL")) {
                holder.img_q.setImageResource(R.drawable.ic_open_ful);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);

                }
            } else if (strStatus_R.equals("PAR")) {
                holder.img_q.setImageResource(R.drawable.ic_open_pat);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    // StatusItem with B and PAR resolves to the same drawable just set, so the
                    // icon does not change.
                    StatusItem(strStatus_R, status, holder);

                }
            } else if (strStatus_R.equals("REJ")) {
                holder.img_q.setImageResource(R.drawable.ic_open_reject);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_R, status, holder);

                }
            }
        }
        //--------------recive------------------------//

        else if (status.equalsIgnoreCase("R")) {


            // Received status takes its check flag from the delivery column U_ISCHECK_ITEM_D.
            boolean b_ischeck = Boolean.parseBoolean(mCursor.getString(mCursor.getColumnIndexOrThrow("U_ISCHECK_ITEM_D")));
            holder.checkbox.setChecked(b_ischeck);

            // While there is no delivery status, the icon follows the receive status with the
            // received drawables. For example, R with receive PAR and empty delivery shows
            // ic_recieves_pat. Once a delivery status is present, it decides the icon.
            if (strStatus_D.isEmpty()) {

                if (strStatus_R.equals("") || strStatus_R.equals("FUL") || strStatus_R.equals("FULL")) {
                    holder.img_q.setImageResource(R.drawable.ic_recieved_ful);
                    if (qa.equals("true")) {
                        holder.img_qa.setVisibility(View.VISIBLE);

                    } else {
                        holder.img_qa.setVisibility(View.GONE);

                    }
                } else if (strStatus_R.equals("PAR")) {
                    holder.img_q.setImageResource(R.drawable.ic_recieves_pat);
                    if (qa.equals("true")) {
                        holder.img_qa.setVisibility(View.VISIBLE);

                    } else {
                        holder.img_qa.setVisibility(View.GONE);
                        StatusItem(strStatus_R, status, holder);

                    }
                } else if (strStatus_R.equals("REJ")) {
                    holder.img_q.setImageResource(R.drawable.ic_recieved_reject);
                    if (qa.equals("true")) {
                        holder.img_qa.setVisibility(View.VISIBLE);

                    } else {
                        holder.img_qa.setVisibility(View.GONE);
                        StatusItem(strStatus_R, status, holder);

                    }
                }
            } else if (strStatus_D.equals("FUL") || strStatus_D.equals("FULL")) {
                holder.img_q.setImageResource(R.drawable.ic_recieved_ful);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            } else if (strStatus_D.equals("")) {
                holder.img_q.setImageResource(R.drawable.ic_recieved_ful);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            } else if (strStatus_D.equals("PAR")) {
                holder.img_q.setImageResource(R.drawable.ic_recieves_pat);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);
                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            } else if (strStatus_D.equals("REJ")) {
                holder.img_q.setImageResource(R.drawable.ic_recieved_reject);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);
                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            }
        }
        //----------comple------------------//
        else if (status.equalsIgnoreCase("S")) {

            // Sent rows are always shown checked, whatever the stored flags say.
            holder.checkbox.setChecked(true);
            if (strStatus_D.equals("") || strStatus_D.equals("FUL") || strStatus_D.equals("FULL")) {
                holder.img_q.setImageResource(R.drawable.ic_send_ful);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            } else if (strStatus_D.equals("PAR")) {
                holder.img_q.setImageResource(R.drawable.ic_send_pat);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            } else if (strStatus_D.equals("REJ")) {
                holder.img_q.setImageResource(R.drawable.ic_send_reject);
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            }
        } else if (status.equalsIgnoreCase("E") || status.equalsIgnoreCase("P")) {
            holder.checkbox.setEnabled(false);
            // E and P first show the reject-reject drawable. Only when there is no QA record does
            // StatusItem replace it to match the delivery status: E with PAR and no QA ends as
            // ic_reject_pat, while with a QA record it stays ic_reject_reject and the badge shows.
            holder.img_q.setImageResource(R.drawable.ic_reject_reject);
            if (strStatus_D.equals("") || strStatus_D.equals("FUL") || strStatus_D.equals("FULL")) {
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);
                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            } else if (strStatus_D.equals("PAR")) {
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            } else if (strStatus_D.equals("REJ")) {
                if (qa.equals("true")) {
                    holder.img_qa.setVisibility(View.VISIBLE);

                } else {
                    holder.img_qa.setVisibility(View.GONE);
                    StatusItem(strStatus_D, status, holder);

                }
            }
        } else if (status.equalsIgnoreCase("A")) {
            // StatusItem has no branch for A, so the call below leaves ic_send_ful in place.
            holder.img_q.setImageResource(R.drawable.ic_send_ful);
            if (qa.equals("true")) {
                holder.img_qa.setVisibility(View.VISIBLE);

            } else {
                holder.img_qa.setVisibility(View.GONE);
                StatusItem(strStatus_D, status, holder);

            }
        }

        // The detail text is built in sections (description, quantity, size, receive or delivery,
        // ref), each gated by its settings flag.
        StringBuilder strDetail = new StringBuilder();


        // Labels come from the language helper, except the fixed Thai labels used for the
        // hard-coded company group.
        SettingItem_Language st_Language = new SettingItem_Language(con);
        if (S_itemcode.equals("Y")) {
            // The item code label is followed by the container number value read from
            // U_ContainerNo.
            holder.tv_itemCode.setText(st_Language.getItemcodeStr() + " : " + sCon + "\n");
        } else {
            holder.tv_itemCode.setVisibility(View.GONE);
        }
        if (S_itemname.equals("Y")) {
            strDetail.append(st_Language.getItemDesStr()).append(" : ").append(sDesc).append("\n");
        }
        if (S_qty.equals("Y")) {

            // For the hard-coded company group, only the text before the first dot is kept. For
            // example, U_Qty 12.000 and U_PQTY 3.000 give 12 boxes / 3 pieces after a fixed Thai
            // label. An empty value stays empty.
            if(new LoginModel(con).getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {


                String u_pqty_ = ((U_PQTY).split("\\."))[0];
                String sqty_ = ((sQty).split("\\."))[0];

                strDetail.append("จำนวน : ").append(sqty_).append(" ")
                        .append(st_Language.getItemBox()+" / ")
                        .append(u_pqty_+" ")
                        .append(st_Language.getItemPiece());
            } else if(new LoginModel(con).getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {

                strDetail.append(st_Language.getItemQtyStr()).append(" : ").append(sQty).append(" ")
                        .append(unit)
                        .append("\n");
            } else {
                // With size on, no newline is added, because the size block starts with its own.
                // For example, Qty : 5 kg is followed by a line break and then the size line.
                if (S_Size.equals("Y")){

                    strDetail.append(st_Language.getItemQtyStr()).append(" : ").append(sQty).append(" ")
                            .append(unit);
                } else {
                    strDetail.append(st_Language.getItemQtyStr()).append(" : ").append(sQty).append(" ")
                            .append(unit)
                            .append("\n");
                }
            }

           Log.e("StrDetail2", String.valueOf(strDetail));
        }

        if (S_Size.equals("Y")) {
            // The size line joins width, length, height and weight with x, in that order, using
            // the raw column text.
            strDetail.append("\n").append(st_Language.getItemSizeStr()).append(" : ").append(c_Width).append("x").append(c_Lenght).append("x").append(height).append("x").append(weigth).append("\n");
            Log.e("StrDetail_1", String.valueOf(strDetail));
        } else {
            // The company-group quantity line has no trailing newline, so it is closed here when
            // the size block will not do it.
            if(new LoginModel(con).getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {
                strDetail.append("\n");
            }
        }
        // Status is compared case-sensitively in these branches, unlike the case-insensitive icon
        // selection above.
        if (S_rec.equals("Y")) {

            if (status.equals("B")) {

                // Checked rows get a leading newline and the U_PQTY piece count. Unchecked rows
                // show 0 pieces after the box count from U_RQty.
                if(new LoginModel(con).getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {

                    String rqty = ((U_RQty).split("\\."))[0];
                    String pqty = ((U_PQTY).split("\\."))[0];
                    boolean b_ischeck = Boolean.parseBoolean(mCursor.getString(mCursor.getColumnIndexOrThrow("U_ISCHECK_ITEM_R")));
                    if (b_ischeck) {

                        strDetail.append("\n").append("จำนวนยังไม่ได้รับ : ").append(rqty)
                                .append(st_Language.getItemBox()+"/")
                                .append(pqty+" ")
                                .append(st_Language.getItemPiece())
                                .append("\n");
                    } else {
                        strDetail.append("จำนวนยังไม่ได้รับ : ").append(rqty)
                                .append(" "+st_Language.getItemBox()+" / ")
                                .append(" 0 ")
                                .append(st_Language.getItemPiece()).append("\n");
                    }

                } else {

                    // Both check states append the same received line with the raw U_RQty text.
                    boolean b_ischeck = Boolean.parseBoolean(mCursor.getString(mCursor.getColumnIndexOrThrow("U_ISCHECK_ITEM_R")));
                    if (b_ischeck) {

                        strDetail.append(st_Language.getItemRecStr()).append(" : ").append(U_RQty).append("\n");

                    } else {
                        strDetail.append(st_Language.getItemRecStr()).append(" : ").append(U_RQty).append("\n");
                    }

                }

            } else if (status.equals("R")) {

                // Received boxes come from U_RQty and pieces from U_RPQTY, each cut at the first
                // dot. Only the leading newline depends on the check flag.
                if (new LoginModel(con).getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {


                        String R_and_RPQTY = ((U_RQty).split("\\."))[0];
                        String D_and_DPQTY = ((U_DPQTY).split("\\."))[0];
                        String R_and_RPQTY2 = ((U_RPQTY).split("\\."))[0];
                        String D_and_DPQTY2 = ((U_DQty).split("\\."))[0];

                        boolean b_ischeck = Boolean.parseBoolean(mCursor.getString(mCursor.getColumnIndexOrThrow("U_ISCHECK_ITEM_D")));
                        if (b_ischeck) {


                            strDetail.append("\n").append(st_Language.getItemRecStr()).append(" : ").append(R_and_RPQTY+" "+st_Language.getItemBox()).append(" / ").append(R_and_RPQTY2+" ").append(st_Language.getItemPiece()).append("\n");
                        } else {


                            strDetail.append(st_Language.getItemRecStr()).append(" : ").append(R_and_RPQTY+" "+st_Language.getItemBox()).append(" / ").append(R_and_RPQTY2+" ").append(st_Language.getItemPiece()).append("\n");

                        }


                } else {
                    // The delivered amount shows U_DQty only when the delivery check flag is true;
                    // otherwise it is written as 0.
                    boolean b_ischeck = Boolean.parseBoolean(mCursor.getString(mCursor.getColumnIndexOrThrow("U_ISCHECK_ITEM_D")));
                    if (b_ischeck) {

                        strDetail.append(st_Language.getItemRecStr()).append(" : ").append(U_RQty).append(" / ").append(st_Language.getItemDevStr()).append(" : ").append(U_DQty).append("\n");
                    } else {
                        strDetail.append(st_Language.getItemRecStr()).append(" : ").append(U_RQty).append(" / ").append(st_Language.getItemDevStr()).append(" : ").append("0\n");

                    }

                }
            } else if (status.equals("S")) {

                // Sent rows show two lines: received as U_RQty boxes / U_RPQTY pieces, then
                // delivered as U_DQty boxes / U_DPQTY pieces, all cut at the first dot.
                if(new LoginModel(con).getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {

                    String R_and_RPQTY = ((U_RQty).split("\\."))[0];
                    String D_and_DPQTY = ((U_DPQTY).split("\\."))[0];
                    String R_and_RPQTY2 = ((U_RPQTY).split("\\."))[0];
                    String D_and_DPQTY2 = ((U_DQty).split("\\."))[0];

                    strDetail.append(st_Language.getItemRecStr()).append(" : ").append(R_and_RPQTY+" ").append(st_Language.getItemBox()).append(" / ")
                            .append(R_and_RPQTY2+" ").append(st_Language.getItemPiece()).append("\n")
                            .append(st_Language.getItemDevStr()).append(" :").append(" ").append(D_and_DPQTY2+" ").append(st_Language.getItemBox()).append(" / ")
                            .append(D_and_DPQTY+" ").append(st_Language.getItemPiece()).append("\n");

                } else {

                    if (new LoginModel(con).getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {

                        String D_and_DPQTY2 = ((U_DQty).split("\\."))[0];

                        strDetail.append("\n").append(st_Language.getItemDevStr()).append(" : ").append(D_and_DPQTY2).append("\n");

                    } else {
                        // Other company groups show the raw received and delivered quantities on
                        // one line.
                        strDetail.append(st_Language.getItemRecStr()).append(" : ").append(U_RQty).append(" / ").append(st_Language.getItemDevStr()).append(" : ").append(U_DQty).append("\n");

                    }
                }
            } else if (!status.equals("S")) {
                // For E and P, the delivered part is always written as zero, in boxes and pieces
                // for the company group or as a plain 0 otherwise.
                if ((status.equalsIgnoreCase("E") || status.equalsIgnoreCase("P"))) {
                    if (new LoginModel(con).getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {



                        String R_and_RPQTY = ((U_RQty).split("\\."))[0];
                        String D_and_DPQTY = ((U_RPQTY).split("\\."))[0];


                        strDetail.append(st_Language.getItemRecStr()).append(" : ").append(R_and_RPQTY+" "+st_Language.getItemBox()).append(" / ").append(D_and_DPQTY+" ").append(st_Language.getItemPiece()).append("\n")
                                .append(st_Language.getItemDevStr()).append(" : "+"0 ").append(st_Language.getItemBox()).append(" / " + "0 ").append(st_Language.getItemPiece()).append("\n");
                    } else {

                        strDetail.append(st_Language.getItemRecStr()).append(" : ").append(U_RQty).append(" / ").append(st_Language.getItemDevStr()).append(" : ").append("0\n");
                    }




                }
            }
        }


            // The ref section is skipped for the hard-coded company group, which only gets a log
            // entry. Other groups append it when S_ref is Y.
            if (new LoginModel(con).getU_CompanyGroup().equalsIgnoreCase("PEPSI")) {
                Log.e("PEPSI","PEPSI OK");


        }else {
        if (S_ref.equals("Y"))
        {
            // Ref is the last section and gets no trailing newline.
            strDetail.append("").append(st_Language.getItemRef()).append(" : ").append(ref);
            Log.e("StrDetail_2", String.valueOf(strDetail));
        }
    }

           // All the detail sections go into one multi-line TextView.
           holder.tv_itemname.setText(strDetail);




        return convertView;
    }

    /**
     * Maps a job status and a quantity status to a drawable: empty, FUL or FULL give the full
     * variant, PAR the partial one and REJ the reject one. Job statuses other than B, R, S, E and
     * P, and unknown quantity statuses, leave the image unchanged. Job status is matched ignoring
     * case, but quantity status is matched case-sensitively.
     */
    private void StatusItem(String jQtyStatus, String jobStatus, ViewHolder viewHolder) {

        if (jobStatus.equalsIgnoreCase("B")) {

            if (jQtyStatus.equals("") || jQtyStatus.equals("FUL") || jQtyStatus.equals("FULL")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_open_ful);
            }
            if (jQtyStatus.equals("PAR")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_open_pat);
            }
            if (jQtyStatus.equals("REJ")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_open_reject);

            }
        } else if (jobStatus.equalsIgnoreCase("R")) {

            if (jQtyStatus.equals("") || jQtyStatus.equals("FUL") || jQtyStatus.equals("FULL")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_recieved_ful);
            }
            if (jQtyStatus.equals("PAR")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_recieves_pat);
            }
            if (jQtyStatus.equals("REJ")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_recieved_reject);

            }
        } else if (jobStatus.equalsIgnoreCase("S")) {


            if (jQtyStatus.equals("") || jQtyStatus.equals("FUL") || jQtyStatus.equals("FULL")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_send_ful);
            }
            if (jQtyStatus.equals("PAR")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_send_pat);
            }
            if (jQtyStatus.equals("REJ")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_send_reject);

            }
        } else if (jobStatus.equalsIgnoreCase("E") || jobStatus.equalsIgnoreCase("P")) {
            if (jQtyStatus.equals("") || jQtyStatus.equals("FUL") || jQtyStatus.equals("FULL")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_reject_ful);
            }
            if (jQtyStatus.equals("PAR")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_reject_pat);
            }
            if (jQtyStatus.equals("REJ")) {
                viewHolder.img_q.setImageResource(R.drawable.ic_reject_reject);

            }
        }
    }

    /**
     * Exposes the resolver of the context kept at construction, the same one getView uses for its
     * queries.
     */
    public ContentResolver ContentResolver() {
        ContentResolver contentResolver = con.getContentResolver();
        return contentResolver;
    }

    /**
     * Turns null or the literal text null into an empty string, so later equals checks and appends
     * treat both as a missing value. Any other text is returned as it is.
     */
    private String WhenTextIsNull(String str) {
        if (str == null || "null".equals(str)) {
            str = "";
        }

        return str;
    }


}
