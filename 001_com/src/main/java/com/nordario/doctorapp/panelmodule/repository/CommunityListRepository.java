/*
 * Pages through active organizations for the Android Paging library by calling a Retrofit endpoint
 * with an offset and appending each page. loadInitial fetches from offset 0, records the total the
 * server reports and how many items arrived. loadAfter then requests from that running count until
 * it equals the total. Two LiveData objects report progress: initialLoading for the first page and
 * networkState for every request. The constructor's filters go unchanged into every call, and the
 * count fields are shared by both load methods, so loadInitial must finish before loadAfter.
 */
package com.nordario.doctorapp.panelmodule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PageKeyedDataSource;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nordario.Utils.NetworkState;
import com.nordario.doctorapp.panelmodule.ApiInterface;
import com.nordario.doctorapp.panelmodule.model.CommunityListModel;
import com.nordario.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityListRepository  extends PageKeyedDataSource<Long, CommunityListModel.CommunityListData> {
    private static final String TAG = CommunityListRepository.class.getSimpleName();
    /**
     * Built once per instance from the authenticated client, and every request goes through it.
     */
    ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
    private MutableLiveData networkState;
    private MutableLiveData initialLoading;
    long userId;
    /**
     * Holds the boolean passed as page and is sent as the second argument of each request.
     */
    boolean value;
    String roleName,name;
    int offset;
    /**
     * Total item count from the first response; loadAfter stops requesting once size matches it.
     */
    long totalNodf ;
    /**
     * Running count of items received so far, used as the offset of the next request.
     */
    int size;

    public CommunityListRepository(long userId, boolean page, String roleName,String name,int offset) {
        this.userId =userId;
        this.value =page;
        this.roleName =roleName;
        this.name=name;
        this.offset = offset;

        this.initialLoading  =new MutableLiveData<>();
        this.networkState =new MutableLiveData<>();
    }

    /**
     * Get the network state
     *
     * @return MutableLiveData<NetworkState>
     */
    public MutableLiveData getNetworkState() {
        return networkState;
    }

    /**
     * Returns the same object as getNetworkState, not separate data.
     */
    public MutableLiveData getdata() {
        return  networkState;
    }

    /**
     * Get the initial loading state
     *
     * @return MutableLiveData<NetworkState>
     */
    public MutableLiveData getInitialLoading() {
        return initialLoading;
    }

    /*
     * callback to load the initial set of data
     */
    @Override
    public void loadInitial(@NonNull final LoadInitialParams<Long> params,
                            @NonNull final LoadInitialCallback<Long, CommunityListModel.CommunityListData> callback) {

        // update network states.
        // we also provide an initial loading state to the listeners so that the UI can know when the very first list is loaded.
        initialLoading.postValue(NetworkState.LOADING);
        networkState.postValue(NetworkState.LOADING);
        //get the first page from the api
        Call<CommunityListModel> call = apiInterface.getAllActiveOrganizationWithOffset(userId, value, roleName,name,0);
        Log.e(TAG,"value "+value);
        call.enqueue(new Callback<CommunityListModel>() {
            @Override
            public void onResponse(Call<CommunityListModel> call, Response<CommunityListModel> response) {

                // On a non-success or empty body, a failure state is posted to observers.
                if(response.body()!=null && response.isSuccessful())
                {
                    try {
                        // The count is turned to text and parsed, so a non-numeric value throws
                        // NumberFormatException into the catch below.
                        totalNodf =Long.parseLong(String.valueOf((response.body().getNodf())));
                        Log.i(TAG, response.body().getNodf()+"nod");
                        List<CommunityListModel.CommunityListData> body = new ArrayList<>();
                        body.addAll(response.body().getCommunityListData());


                        // A null previous key means no earlier page exists. Next key 2 becomes
                        // params.key in the first loadAfter.
                        callback.onResult(body, null, Long.valueOf(2));

                            // Set after onResult: a first page of 10 items makes the next request
                            // start at offset 10.
                            size = body.size();


                        // update network states.
                        // we also provide an initial load state to the listeners so that the UI can know when the
                        // very first list is loaded.
                        initialLoading.postValue(NetworkState.LOADED);
                        networkState.postValue(NetworkState.LOADED);
                    } catch (Exception e) {
                        Log.e(TAG,e+"exception");
                    }
                } else {
                    // response.message() carries the HTTP status text, e.g. "Not Found" for a 404.
                    NetworkState failed = new NetworkState(NetworkState.Status.FAILED, response.message());
                    initialLoading.postValue(failed);
                    networkState.postValue(failed);
                }



            }

            @Override
            public void onFailure(Call<CommunityListModel> call, Throwable t) {
                Log.e(TAG, "On Failure..."+t.toString());
                String error = t == null ? "unknown error" : t.getMessage();
                // Only networkState gets the failure on this path; initialLoading is not updated.
                networkState.postValue(new NetworkState(NetworkState.Status.FAILED, error));
            }
        });

    }

    @Override
    public void loadBefore(@NonNull LoadParams<Long> params,
                           @NonNull LoadCallback<Long, CommunityListModel.CommunityListData> callback) {
        // ignored, since we only ever append to our initial load
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<Long> params,
                          @NonNull final LoadCallback<Long, CommunityListModel.CommunityListData> callback) {
        // load the next page, offset by the number of items already loaded
        if(size!=totalNodf) {
            networkState.postValue(NetworkState.LOADING);

            // params.key is not sent; the offset is the running size, so paging follows the item
            // count.
            Call<CommunityListModel> call = apiInterface.getAllActiveOrganizationWithOffset(userId, value, roleName, name, size);
            Log.e(TAG, "LoadingRang " + String.valueOf(params.key) + " Count " + params.requestedLoadSize + value);



            call.enqueue(new Callback<CommunityListModel>() {
                @Override
                public void onResponse(Call<CommunityListModel> call, Response<CommunityListModel> response) {
                    try {
                        if (response.body() != null && response.isSuccessful()) {
                            // The log reads the first item's name, so an empty page throws
                            // IndexOutOfBoundsException, caught below. Size is then left unchanged
                            // and the callback is not called.
                            Log.e(TAG, "Response--" + response.body().getCommunityListData().get(0).getDisplayName());

                            // Total reported by this response; used only to choose the next key.
                            long SizePanel =Long.parseLong(String.valueOf(response.body().getNodf()));


                            List<CommunityListModel.CommunityListData> body = new ArrayList<>();
                            body.addAll(response.body().getCommunityListData());




                            // Updated before onResult so the next loadAfter sees the new offset.
                            size = size + body.size();



                            Log.e(TAG, "result." + body.size() + value);
                            // next key is 0 once the key reaches the total count
                            long nextKey = params.key == SizePanel ? 0 : params.key + 1;

                            // With key 2 and a total of 25 the next key is 3. It keeps rising by
                            // one and is never sent to the server.
                            callback.onResult(body, nextKey);
                            networkState.postValue(NetworkState.LOADED);
                            // initialLoading is also set to LOADED here, overwriting its earlier
                            // value.
                            initialLoading.postValue(NetworkState.LOADED);

                            // update network state.
                            // we also need to update the initial state
                            networkState.postValue(NetworkState.LOADED);
                        } else {
                            networkState.postValue(new NetworkState(NetworkState.Status.FAILED, response.message()));
                            Log.e(TAG, "Fail" + response.message());
                        }
                    } catch ( Exception e) {
                        // Logged under the tag "error" rather than TAG, and networkState stays
                        // LOADING.
                        Log.e("error", e + "");
                    }

                }

                @Override
                public void onFailure(Call<CommunityListModel> call, Throwable t) {
                    Log.e(TAG, "On Failure" + t.toString());

                    String error = t == null ? "unknown error" : t.getMessage();
                    networkState.postValue(new NetworkState(NetworkState.Status.FAILED, error));
                }
            });
        }
    }

}
