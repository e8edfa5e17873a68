/*
 * Pairs a recognize date with a list of JobAction entries. setJobNo and getDatas store and return
 * the same list.
 */
package com.calnetia.model;

import com.calnetia.model.master.JobAction;

import java.util.List;

public class RecognizeModel {


    private List<JobAction> JobNoModel ;
    private String RecognizeDate ;


    public void setRecognizeDate(String recognizeDate) {
        RecognizeDate = recognizeDate;
    }


    public void setJobNo(List<JobAction> jobNoModel) {
        JobNoModel = jobNoModel;
    }

    public String getRecognizeDate() {
        return RecognizeDate;
    }

    public List<JobAction> getDatas() {
        return JobNoModel;
    }

}
