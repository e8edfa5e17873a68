package com.calnetia.skyfrog;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.controller.ScanCountController;
import com.calnetia.language.SettingItem_Language;
import com.calnetia.model.LoginModel;
import com.calnetia.model.ScanCountModel;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.master.MasterModel;
import com.calnetia.view.CustomViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One item of the job that the items tab put into ScanCountModel, at index "Position": its code,
 * name, expected quantity and the quantity received (job status B) or delivered (R), with the
 * reason of a short count. The quantity can be changed when the company allows editing items
 * before receiving / delivering; Save stores it with its status (REJ for none, PAR for fewer than
 * expected, else FUL) and marks the item as edited, so that signing keeps it.
 */
public class ItemInfoActivity2 extends AppCompatActivity {

    private ItemModel item;
    private boolean receive;
    private CustomViewGroup countView;
    private Spinner reasonSpinner;
    private List<MasterModel> reasons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_info);

        ScanCountModel model = ScanCountModel.getInstance();
        item = model.getItemModel().get(getIntent().getIntExtra("Position", 0));
        receive = model.getStatus().equalsIgnoreCase("B");

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(model.getJobNo());

        SettingItem_Language language = new SettingItem_Language(this);
        CustomViewGroup codeView = findViewById(R.id.item_code);
        CustomViewGroup nameView = findViewById(R.id.item_name);
        CustomViewGroup expectView = findViewById(R.id.item_expect_qty);
        countView = findViewById(R.id.item_count_qty);
        for (CustomViewGroup row : new CustomViewGroup[]{codeView, nameView, expectView}) {
            row.setEditEnable(false);
            // hides the row's edit icon
            row.setVisibility(View.GONE);
        }
        codeView.setLabelTxt(language.getItemcodeStr());
        codeView.setValuelTxt(item.getContainerNo());
        nameView.setLabelTxt(language.getItemDesStr());
        nameView.setValuelTxt(item.getItemName());
        expectView.setLabelTxt(language.getItemQtyStr());
        expectView.setValuelTxt(String.valueOf(item.getQty()));
        countView.setLabelTxt(receive ? language.getItemRecStr() : language.getItemDevStr());
        countView.setValuelTxt(String.valueOf(receive ? item.getRQty() : item.getDQty()));

        LoginModel loginModel = new LoginModel(this);
        // only an acknowledged job that is being received (B) or delivered (R)
        boolean editable = (receive || model.getStatus().equalsIgnoreCase("R"))
                && "Y".equalsIgnoreCase(model.getAck())
                && "Y".equalsIgnoreCase(receive ? loginModel.getEditItemBeforeReceive() : loginModel.getEditItemBeforeDelivery());
        countView.setEditEnable(editable);
        countView.setVisibility(editable ? View.VISIBLE : View.GONE);

        reasons = model.getReasonItem();
        List<String> names = new ArrayList<>();
        int selected = 0;
        String reason = receive ? item.getRREASON() : item.getDREASON();
        for (int i = 0; i < reasons.size(); i++) {
            names.add(reasons.get(i).getName());
            if (reasons.get(i).getCode() != null && reasons.get(i).getCode().equals(reason)) selected = i;
        }
        reasonSpinner = findViewById(R.id.reason_spinner);
        ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names);
        reasonSpinner.setAdapter(reasonAdapter);
        reasonSpinner.setSelection(selected);
        reasonSpinner.setEnabled(editable);

        Button save = findViewById(R.id.btn_save);
        save.setText(language.getSaveStr());
        save.setEnabled(editable);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        double qty;
        try {
            qty = Double.parseDouble(countView.getValueTxt().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, countView.getValueTxt(), Toast.LENGTH_SHORT).show();
            return;
        }
        String status = qty <= 0 ? "REJ" : qty < item.getQty() ? "PAR" : "FUL";
        String reason = reasons.get(reasonSpinner.getSelectedItemPosition()).getCode();
        if (receive) {
            item.setRQty(qty);
            item.setRStatus(status);
            item.setRREASON(reason);
        } else {
            item.setDQty(qty);
            item.setDStatus(status);
            item.setDREASON(reason);
        }
        new ScanCountController().SaveData(Collections.singletonList(item), this, true);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
