package com.calnetia.skyfrog;

import com.calnetia.controller.JobController;
import com.calnetia.manager.sign.SingleSignSwipeManager;
import com.calnetia.model.AcknowledgeJobh;
import com.calnetia.model.CTranModel;
import com.calnetia.model.CheckInModel;
import com.calnetia.model.LoginModel;
import com.calnetia.model.TrackingModel;
import com.calnetia.service.manager.ServiceManager;

import java.util.ArrayList;

/**
 * The approver's password for the swipe-to-complete mode "1": once confirmed, the job is saved as
 * the swipe saves it, without the signature screen.
 */
public class ConfirmPasswordJobID2 extends ConfirmPasswordJobID {

    @Override
    protected void onConfirmed(String contactId) {
        String status = getIntent().getStringExtra("STATUS_JOB");
        SingleSignSwipeManager signManager = new SingleSignSwipeManager();
        signManager.setContactID(contactId);
        signManager.setJobModel(new JobController(this).getJobModel(jobId));
        signManager.initial();
        signManager.setAllowSatisfaction(new LoginModel(this).isAllowSatisfaction());
        if ("R".equals(status)) {
            signManager.setFeedbackResult(0, "", "");
        }
        TrackingModel trackingModel = new CTranModel(this).getTrackingModel();
        signManager.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
        signManager.setLongitude(Double.parseDouble(trackingModel.getU_lng()));

        new AcknowledgeJobh(jobId, this);
        ArrayList<String> jobno = new ArrayList<>();
        jobno.add(jobId);
        new CheckInModel(this, jobno, status, true);
        signManager.Save();
        ServiceManager.getInstances().startUpdateJob();
    }
}
