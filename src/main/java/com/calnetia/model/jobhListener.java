/*
 * Callback interface for job events. Delete, restatus and admin-update events carry lists of job
 * IDs, refresh carries one GCID string, and there is also a data-change signal and an error
 * message.
 */
package com.calnetia.model;

import java.util.List;

public interface jobhListener {

    void JobhDeleteListener(List<String> ListJobid);

    void JobhRestatus(List<String> ListJobid);

    void JobhUpdateByAdmin(List<String> ListJobid);

    void JobhRefreshListener(String GCID);

    void JobhDatachangeListener();

    void ErrorMessage(String msgError);

}
