package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetia.R;
import com.calnetia.language.ConfirmPassword_Language;
import com.calnetia.model.Authorize;
import com.calnetia.model.ConfirmPasswordModel;
import com.calnetia.model.DateTime;
import com.calnetia.model.JobH;
import com.calnetia.utils.CalnetiaWS;

import java.util.ArrayList;
import java.util.List;

/**
 * An approver of the job's delivery point confirms the delivery with the password. Started with
 * JOBID, STATUS_JOB and intent_payment, which go on to the signature with the approver's ContactID.
 */
public class ConfirmPasswordJobID extends AppCompatActivity {

    protected String jobId;
    private ArrayList<Authorize> authorizes;
    private ConfirmPassword_Language language;
    private Spinner spnContact;
    private EditText edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_password);
        language = new ConfirmPassword_Language(this);
        setTitle(language.getTitleScreen());
        jobId = getIntent().getStringExtra("JOBID");

        ConfirmPasswordModel model = new ConfirmPasswordModel(this, new JobH().getJobH(this, jobId).getU_DPOI());
        model.NotifyData();
        authorizes = model.getAuthorizes();
        List<String> names = new ArrayList<>();
        for (Authorize authorize : authorizes) {
            names.add(authorize.getFullName());
        }

        ((TextView) findViewById(R.id.txt_contact)).setText(language.getContact());
        ((TextView) findViewById(R.id.txt_password)).setText(language.getPassword());
        spnContact = findViewById(R.id.spn_contact);
        spnContact.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        edtPassword = findViewById(R.id.edt_password);
        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setText(language.getCancelBtn());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btnNext = findViewById(R.id.btn_next);
        btnNext.setText(language.getConfirmPass());
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        if (authorizes.isEmpty()) {
            CalnetiaWS.showAlertDialog(this, language.getWarningTitle(), language.getSettingApprove(), false);
        }
    }

    private void confirm() {
        if (authorizes.isEmpty()) {
            CalnetiaWS.showAlertDialog(this, language.getWarningTitle(), language.getSettingApprove(), false);
            return;
        }
        Authorize authorize = authorizes.get(spnContact.getSelectedItemPosition());
        String password = edtPassword.getText().toString();
        // The expiry date starts with yyyy-MM-dd, as the clock's date does.
        String today = DateTime.getInstance().getDate().substring(0, 10);
        if (password.isEmpty()) {
            CalnetiaWS.showAlertDialog(this, language.getWarningTitle(), language.getInsertPass(), false);
        } else if (!password.equals(authorize.getPassword())) {
            CalnetiaWS.showAlertDialog(this, language.getWarningTitle(), language.getInPassword(), false);
        } else if (authorize.getExprieDate().length() >= 10 && authorize.getExprieDate().substring(0, 10).compareTo(today) < 0) {
            CalnetiaWS.showAlertDialog(this, language.getWarningTitle(), language.getExpirePass(), false);
        } else {
            onConfirmed(authorize.getU_ContactID());
            finish();
        }
    }

    /**
     * Goes on to the signature of the job.
     */
    protected void onConfirmed(String contactId) {
        Intent intent = new Intent(this, SingleSignActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("ContactID", contactId);
        startActivity(intent);
    }
}
