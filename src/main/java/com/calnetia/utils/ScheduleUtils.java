package com.calnetia.utils;

import android.app.Activity;
import android.widget.Toast;

import com.calnetia.language.Icon_language;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.manager.http.Response;
import com.calnetia.model.cti.UpdateScheduleModel;
import com.calnetia.repository.CTIRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Sends a schedule's expenses, as kept on the handheld, to the server.
 */
public class ScheduleUtils {

    /**
     * Posts the expense lines of the job's schedule; onSaved runs once the server has taken them.
     * A refusal or a failed call is shown as a toast, and the lines stay on the handheld.
     */
    public void updateScheduleExpense(final Activity activity, String jobId, String scheduleId, final Function0<Unit> onSaved) {
        // Offline: only a toast is shown. Nothing is read from the handheld, and onSaved never
        // runs.
        if (!Connectivity.isConnected()) {
            Toast.makeText(activity, "ไม่ได้เชื่อมต่ออินเตอร์เน็ต !", Toast.LENGTH_SHORT).show();
            return;
        }
        UpdateScheduleModel schedule = new UpdateScheduleModel();
        schedule.setJobno(jobId);
        // scheduleId must be an integer string. Anything else throws NumberFormatException before
        // any call is sent.
        schedule.setSchedule_id(Integer.parseInt(scheduleId));
        schedule.setExpenseCostList(new CTIRepository(activity).GetCostKt(jobId, scheduleId));
        new HttpWebManager3().getService().UpdateSchedule(schedule).enqueue(new Callback<Response<Object>>() {
            @Override
            public void onResponse(Call<Response<Object>> call, retrofit2.Response<Response<Object>> response) {
                // An HTTP success alone is not enough. The body must be present and carry its own
                // success flag.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(activity, new Icon_language(activity).getI_Save(), Toast.LENGTH_SHORT).show();
                    onSaved.invoke();
                } else {
                    // The server's own message is preferred; the HTTP status message is used when
                    // there is no body.
                    Toast.makeText(activity, response.body() != null ? response.body().getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Response<Object>> call, Throwable t) {
                // Network or parsing failure: the lines stay on the handheld and onSaved does not
                // run.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
