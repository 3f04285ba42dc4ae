/*
 * Holds an AddScheduleRepository created in the constructor and hands its results to the UI as
 * LiveData: each action method stores the LiveData the repository returns, and the matching getter
 * returns it.
 */
package com.nordario.doctorapp.doctorScheduleModule.viewmodal;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.doctorScheduleModule.model.AddScheduleModal;
import com.nordario.doctorapp.doctorScheduleModule.repository.AddScheduleRepository;

import java.util.List;

public class AddScheduleViewModal extends ViewModel {
    private MutableLiveData<List<AddScheduleModal>> data;
    private AddScheduleRepository addScheduleRepository;
    private MutableLiveData<AddScheduleModal> updateData;

    public AddScheduleViewModal() {
        addScheduleRepository = new AddScheduleRepository();


    }

    public void addMultipaleCalandar(Long calId,long orgId,Long startTime,Long endTime,String title,String description,String byDay,Long userId,int averageSlotTime,String eventSystemType,String json){
        // Reassigns data on every call, so an observer attached to an earlier result does not
        // follow later ones; re-read getMultipalCalandar after each call.
        data = addScheduleRepository.addMultipleCalendarEvents(calId,orgId,startTime,endTime,title,description,byDay,userId,averageSlotTime,eventSystemType,json);
    }
    public void updateSchedule(Long startTime, Long endTime, String title, String description, int averageSlotTime, String eventSystemType, long eventId, String json){
         updateData =  addScheduleRepository.update(startTime,endTime,title,description,averageSlotTime,eventSystemType,eventId,json);
    }



    public MutableLiveData<List<AddScheduleModal>> getMultipalCalandar(){
        // Null until addMultipaleCalandar has run, just as getUpdatedvalue is null until
        // updateSchedule has run.
        return data;
    }
    public MutableLiveData<AddScheduleModal> getUpdatedvalue(){
        return updateData;
    }
}
