/*
 * Holds one ChildDocumentListBean in a MutableLiveData so that one component can post it and
 * observers of getData receive it. init must be called before sendImageData or getData, because
 * the field stays null until then. sendImageData uses setValue, which LiveData requires on the
 * main thread.
 */
package com.nordario.doctorapp;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.nordario.doctorapp.documentModule.bean.ChildDocumentListBean;

public class ImageUploadViewModel extends ViewModel {
     MutableLiveData<ChildDocumentListBean> imageUploadDataMutableLiveData ;

    public void init(){
        imageUploadDataMutableLiveData = new MutableLiveData<ChildDocumentListBean>();
    }
    public void sendImageData(ChildDocumentListBean data){
        imageUploadDataMutableLiveData.setValue(data);
        Log.e( "DataSizeVM", "sendImageData: "+data.get_modifierdate() );
    }

    public LiveData<ChildDocumentListBean> getData() {
        Log.e( "getDataVM", "getData: "+imageUploadDataMutableLiveData );
        return imageUploadDataMutableLiveData;
    }
}
