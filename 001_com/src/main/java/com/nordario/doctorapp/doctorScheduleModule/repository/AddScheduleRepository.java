/*
 * Wraps the two Retrofit calls that create and edit weekly calendar events. Each method builds a
 * fresh MutableLiveData and enqueues the request. It returns the LiveData at once, before the
 * answer arrives. The callback then sets the value exactly once: the body for a successful HTTP
 * reply, or null for an HTTP error or a network failure. Retrofit on Android delivers callbacks on
 * the main thread, which setValue requires.
 */
package com.nordario.doctorapp.doctorScheduleModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.doctorScheduleModule.ApiInterface;
import com.nordario.doctorapp.doctorScheduleModule.model.AddScheduleModal;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends new and edited schedules to the slot booking portlet. Each call returns its LiveData at
 * once; it is set on the main thread when an answer with a body comes, and set to null on a
 * failure, so an observer always hears back.
 */
public class AddScheduleRepository {

    /**
     * AddSchedule passes byDay as a JSON array of weekday codes and json as a text JSON object of
     * room details. title carries the consultation type.
     */
    public MutableLiveData<List<AddScheduleModal>> addMultipleCalendarEvents(Long calId, long orgId, Long startTime, Long endTime,
                                                                            String title, String description, String byDay, Long userId,
                                                                            int averageSlotTime, String eventSystemType, String json) {
        // A new LiveData per call, so an observer of one request never receives another request's
        // answer.
        final MutableLiveData<List<AddScheduleModal>> data = new MutableLiveData<>();
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<List<AddScheduleModal>> call = apiInterface.addMultipleCalendarEvents_2(calId, orgId, startTime, endTime, title, description,
                byDay, userId, averageSlotTime, eventSystemType, json);
        call.enqueue(new Callback<List<AddScheduleModal>>() {
            @Override
            public void onResponse(Call<List<AddScheduleModal>> call, Response<List<AddScheduleModal>> response) {
                // A successful reply with an empty body also yields null. Observers therefore
                // cannot tell an empty body from a failure.
                data.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<List<AddScheduleModal>> call, Throwable t) {
                // String.valueOf keeps a null failure message loggable.
                Log.e("Exception In Failure", String.valueOf(t.getMessage()));
                data.setValue(null);
            }
        });
        return data;
    }

    /**
     * Edits one event by eventId. Here AddSchedule's calId, orgId, byDay and userId are not sent,
     * so those parts of the event are not changed by this call.
     */
    public MutableLiveData<AddScheduleModal> update(Long startTime, Long endTime, String title, String description, int averageSlotTime,
                                                    String eventSystemType, long eventId, String json) {
        final MutableLiveData<AddScheduleModal> data = new MutableLiveData<>();
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<AddScheduleModal> call = apiInterface.updateSchedule_1(startTime, endTime, title, description, averageSlotTime,
                eventSystemType, eventId, json);
        call.enqueue(new Callback<AddScheduleModal>() {
            @Override
            public void onResponse(Call<AddScheduleModal> call, Response<AddScheduleModal> response) {
                // Same rule as for adding: the body on HTTP success, null otherwise.
                data.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<AddScheduleModal> call, Throwable t) {
                Log.e("Exception In Failure", String.valueOf(t.getMessage()));
                data.setValue(null);
            }
        });
        return data;
    }
}
