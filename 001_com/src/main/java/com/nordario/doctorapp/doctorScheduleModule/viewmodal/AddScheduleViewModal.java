package com.nordario.doctorapp.doctorScheduleModule.viewmodal;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.nordario.doctorapp.doctorScheduleModule.model.AddScheduleModal;
import com.nordario.doctorapp.doctorScheduleModule.repository.AddScheduleRepository;

import java.util.List;

/**
 * Holds the LiveData returned by the schedule repository so a screen can observe it across
 * configuration changes.
 */
public class AddScheduleViewModal extends ViewModel {
    private MutableLiveData<List<AddScheduleModal>> data;
    private AddScheduleRepository addScheduleRepository;
    private MutableLiveData<AddScheduleModal> updateData;

    public AddScheduleViewModal() {
        addScheduleRepository = new AddScheduleRepository();


    }

    /**
     * Each call replaces data with a new LiveData, so observers must attach after this call
     * through getMultipalCalandar.
     */
    public void addMultipaleCalandar(Long long_doctorId,long long_startDateTime,Long long_endDateTime,Long long_clinicId,String slotTitle,String slotDescription,String long_timeDuration,Long long_daysOfWeek,int numberOfOccurrences,String str_untilTime,String str_offdayDate){
        data = addScheduleRepository.addMultipleCalendarEvents(long_doctorId,long_startDateTime,long_endDateTime,long_clinicId,slotTitle,slotDescription,long_timeDuration,long_daysOfWeek,numberOfOccurrences,str_untilTime,str_offdayDate);
    }
    /**
     * Replaces updateData on every call; an observer attached to an earlier instance will not see
     * this result.
     */
    public void updateSchedule(Long scheduleid, Long duration, String date, String slotTitle, int count, String locationName, long startime, String address){
         updateData =  addScheduleRepository.update(scheduleid,duration,date,slotTitle,count,locationName,startime,address);
    }



    /**
     * Returns null until addMultipaleCalandar has run at least once.
     */
    public MutableLiveData<List<AddScheduleModal>> getMultipalCalandar(){
        return data;
    }
    /**
     * Returns null until updateSchedule has run at least once.
     */
    public MutableLiveData<AddScheduleModal> getUpdatedvalue(){
        return updateData;
    }
}
