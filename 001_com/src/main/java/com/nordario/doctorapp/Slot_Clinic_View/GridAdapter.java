/*
 * Renders one clinic's appointment slots as grid cells and runs the booking when a free cell is
 * tapped. getView decodes each cell from three parallel string arrays and from fee maps held
 * statically by SlotClinicFullView, and disables cells that are unavailable or have a zero fee. A
 * tap asks for confirmation, then either sends a call-center slot request through
 * SlotbookingService or runs a chain of activity-scoped ViewModels: getReviewOrder fetches
 * billing, showPaymentReviewPopup shows the fees, BookAppointment creates the order and
 * paymentFlow completes it. The progress dialog pd is created in the confirmation handler and
 * reused by the later steps. The context must be a FragmentActivity for the ViewModel path.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.Slot_Clinic_View.model.GetDoctorDetailsModel;
import com.nordario.doctorapp.Slot_Clinic_View.model.PatientThroughBuyNowBean;
import com.nordario.doctorapp.Slot_Clinic_View.model.ReviewOrderWithUhidModel;
import com.nordario.doctorapp.Slot_Clinic_View.viewModel.GetDoctorDetailsViewModel;
import com.nordario.doctorapp.Slot_Clinic_View.viewModel.GetPatientThroughBuyNowViewModel;
import com.nordario.doctorapp.Slot_Clinic_View.viewModel.GetReviewOrderViewModel;
import com.nordario.doctorapp.Slot_Clinic_View.viewModel.PaymentFlowViewModel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.calendarservices.slotbooking.SlotbookingService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Entries have the form "<start>-<label>": index 0 is parsed as the slot start time and index
	 * 1 is the text shown in the cell. Its length sets the number of cells.
	 */
	private String[] mslot;
	/**
	 * Parallel to mslot. Entries have the form "<end>-<eventId>". For example, "1900-42" gives end
	 * time 1900 and event id 42.
	 */
	private String[] mslotTime;
	/**
	 * Parallel to mslot. Entries have the form "<type>-<availability>". For example, "online-0"
	 * gives type online and availability 0, which makes the cell bookable.
	 */
	private String[] mslotStatus;
	/**
	 * Index into SlotClinicFullView.listorgId. It selects the organisation whose fees and package
	 * data every cell in this grid uses.
	 */
	int groupPosition;
	String typeSlot,setTypeSlot;
	List<String> orgType;
    /**
     * Assigned only in showPaymentReviewPopup. It is dismissed later by the booking and payment
     * observers, so those observers depend on the popup having been shown first.
     */
    private AlertDialog paymentReviewDialog ;
    GetPatientThroughBuyNowViewModel getPatientThroughBuyNowViewModel;
    PaymentFlowViewModel paymentFlowViewModel;
    GetDoctorDetailsViewModel getDoctorDetailsViewModel;
    /**
     * Created in the confirmation "Yes" handler and then shown or dismissed by every later step of
     * the booking chain. No path reaches those steps before it is created.
     */
    ProgressDialog pd;
    /**
     * Parallel to mslot by position. The slot number for the booking is read from the entry at the
     * tapped position.
     */
    ArrayList<SlotAppointmentEvent> sites;

    GetReviewOrderViewModel getRewierOrderViewModel;

	/**
	 * The slot arrays and sites must line up by index, because getView and the click handler read
	 * all of them at the same position. slottype "0" maps setTypeSlot to online and "1" maps it to
	 * physical. Any other value leaves it null. listHeader is only logged.
	 */
	public GridAdapter(Context c, String[] slot,String[] time,String[] status,int position,List<String> listHeader,String slottype,List<String> orgTypeEvent,ArrayList<SlotAppointmentEvent> arraySite) {
		mContext = c;
		mslot=slot;
		mslotStatus=status;
		Log.e("Length"," "+slot.length+status.length );
		mslotTime=time;
		groupPosition=position;
		typeSlot=slottype;
		orgType=orgTypeEvent;
		sites=arraySite;
		if(slottype.equalsIgnoreCase("0")){
			setTypeSlot="online";
		}
		else if(slottype.equalsIgnoreCase("1")){
			setTypeSlot="physical";
		}
		Log.e("mSlotLength"," "+mslot.length);
		Log.e("mslotTimeLength"," "+mslotTime.length);
		Log.e("groupPosition"," "+position);
		Log.e("listHeaderLength"," "+listHeader.size());

	}

	@Override
	public int getCount() {
		return mslot.length;
	}

	@Override
	public String getItem(int position) {
		return mslot[position];
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0. Ids do not tell items apart.
		return 0;
	}
	static class ViewHolder {
		TextView text;
		LinearLayout linearLayoutSlot;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		try{

			// Each call to getView stops and hides the screen's shared loading spinner, so the
			// spinner goes away once the grid starts rendering.
			SlotClinicFullView.rotateloading.stop();
			SlotClinicFullView.rotateloading.setVisibility(View.GONE);
			// Standard view-holder recycling. A new cell is inflated only when there is no view to
			// reuse. Otherwise the cached TextView and layout come from the tag.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.slot_grid, parent, false);
				holder= new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.label);
				holder.linearLayoutSlot=(LinearLayout)convertView.findViewById(R.id.linearLayoutSlot);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			Log.e("POS"," "+mslot[position].trim()+ mslotStatus[position].trim());
			String gridSlot = mslotStatus[position].trim();
			// The availability flag is the trimmed part after the hyphen. For example,
			// "physical-1" gives "1".
			String gridTimeAvailability = gridSlot.split("-")[1].trim();
			String slotType=mslotStatus[position].trim().split("-")[0];
            // The fee maps are keyed by organisation id, not by cell. All cells in this grid share
            // the same online and physical fees.
            String orgId=SlotClinicFullView.listorgId.get(groupPosition);
            String onlinefee=SlotClinicFullView.listOnlinefees.get(orgId);
            String physcialfee=SlotClinicFullView.listPhyscialfees.get(orgId);
			// onlinefee ends up holding the fee for this cell's own type. For example, a
			// "physical" cell with physical fee "0" gets "0". A type other than online or physical
			// gives null.
			if(slotType.equalsIgnoreCase("online")){
			 onlinefee=SlotClinicFullView.listOnlinefees.get(orgId);
			}
			else if(slotType.equalsIgnoreCase("physical")){
				onlinefee=physcialfee;
			}
			else{
	          onlinefee=null;
			}

            // A cell is disabled when availability is "1" or its fee is "0" or "0.0". Because of
            // short-circuit evaluation, the null fee of an unknown type is only dereferenced when
            // availability is not "1". If it is dereferenced, the outer catch logs the exception.
            if(gridTimeAvailability.equalsIgnoreCase("1") || onlinefee.equalsIgnoreCase("0.0")|| onlinefee.equalsIgnoreCase("0")){
				Log.e("SlotColor","  1----------------");
				holder.text.setTextColor(mContext.getResources().getColor(R.color.white));
				String[] arrTime=mslot[position].split("-");
				holder.text.setText(arrTime[1].trim());
				holder.linearLayoutSlot.setBackgroundResource(R.drawable.grid_background_disable);
				// The listener is cleared because convertView may be a recycled cell that still
				// carries the click handler of a bookable slot.
				holder.linearLayoutSlot.setOnClickListener(null);
			}
			else if(gridTimeAvailability.equalsIgnoreCase("0")){
				holder.text.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.linearLayoutSlot.setBackgroundResource(R.drawable.grid_background_online);
				String[] arrTime=mslot[position].split("-");
				holder.text.setText(arrTime[1].trim());
				holder.linearLayoutSlot.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                     // The physical package, category and service values are looked up again at
                     // click time from the same organisation-keyed maps. The booking therefore
                     // uses the values current when the cell is tapped.
                     final String orgId=SlotClinicFullView.listorgId.get(groupPosition);
					 String phyPackId=SlotClinicFullView.mapPhyPackId.get(orgId);
					 final String phyMainCategory=SlotClinicFullView.listPhyscialMainCategory.get(orgId);
					 final String phyCategory=SlotClinicFullView.listPhyscialCategory.get(orgId);
					 final    String phyServiceId=SlotClinicFullView.listPhyscialServiceId.get(orgId);
					 final     String phyServiceName=SlotClinicFullView.listPhyscialServiceName.get(orgId);

					 String[] slotParts=mslot[position].split("-");
					 Log.e("temp"," "+mslotTime[position].split("-"));
						String StartTime=slotParts[0];
					 Log.e("StartTime"," "+slotParts[0]+slotParts[1]);
					 // The end time and event id come from mslotTime at the same position. Both
					 // are later parsed as longs, so a non-numeric part throws at that point.
					 String[] timeParts=mslotTime[position].split("-");
						 Log.e("temp1"," "+mslotTime[position].split("-"));
						String EndTime=timeParts[0];
						 Log.e("EndTime"," "+timeParts[0]);
						 final String EventId=timeParts[1];
						 Log.e("EventId"," "+timeParts[1]);

						android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
						builder.setMessage("Are you sure you want to book the slot ?");
						builder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										// The request goes to the call center unless this
										// preference has been explicitly stored as false, because
										// the default is true.
										boolean doctorRequest =  PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("doctor.request.consultation", true);
										Log.e("doctorRequest",String.valueOf(doctorRequest));
										pd = new ProgressDialog(mContext);
										pd.setMessage("Loading.....");
										pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
										pd.setCancelable(false);
										pd.setIndeterminate(true);
										pd.show();

					  // the request goes to the call center when the preference is set
					  if(doctorRequest) {
						  Session session = SettingsUtil.getSession();

						  // The callback is attached to the session before the service is built,
						  // so the result of requestUserSlotByDoctor arrives through onSuccess or
						  // onFailure instead of a return value.
						  session.setCallback(new BooleanAsyncTaskCallback() {
							  @Override
							  public void onSuccess(Boolean result) {
							
								  if (result) {
									  pd.dismiss();
									  Toast.makeText(JiyoApplication.getContext(), "Your request has been forwarded to Call Center.", Toast.LENGTH_LONG).show();
									  ((Activity)mContext).finish();

								  } else {
									  pd.dismiss();
									  Toast.makeText(JiyoApplication.getContext(), "Something went wrong, Please try after sometime.", Toast.LENGTH_LONG).show();
								  }

							  }

							  @Override
							  public void onFailure(Exception exception) {
								  pd.dismiss();
								  Log.e("ExceptionOnFailure",exception.getMessage());
								  Toast.makeText(JiyoApplication.getContext(),"Something went wrong, Please try after sometime.", Toast.LENGTH_LONG).show();

							  }
						  });

						  SlotbookingService service = new SlotbookingService(session);
						  // If any Long.parseLong here fails, or the call throws synchronously,
						  // the catch dismisses the spinner and shows a toast, so the UI does not
						  // stay blocked.
						  try {
							  Log.e("DataSent",SlotClinicFullView.userId+" "+SlotClinicFullView.patientId+" "+orgId+" "+phyPackId+" "+EventId+" "+StartTime+" "+EndTime+" "+SlotClinicFullView.currenTDate);
							  service.requestUserSlotByDoctor(Long.parseLong(SlotClinicFullView.patientId),//  patient id
									  SlotClinicFullView.userId,// doctorID
									  Long.parseLong(orgId), //    organisationId
									  Long.parseLong(phyPackId), // item id
									  Long.parseLong(EventId),  // event id
									  Long.parseLong(StartTime.trim()),
									  Long.parseLong(EndTime.trim()),
									  SlotClinicFullView.currenTDate);
						  } catch (Exception ex) {
						  	Log.e("ExceptionOnCatch",ex.getMessage());
						  	Log.e("ExceptionOnCatch",ex.getClass().getName());
							  Toast.makeText(JiyoApplication.getContext(), "Something went wrong, Please try after sometime.", Toast.LENGTH_LONG).show();
							  pd.dismiss();
						  }
					  }
					  else{

						  // The ViewModel path leaves pd showing. It is dismissed when the review
						  // order arrives. The slot number comes from sites at the tapped
						  // position.
						  getReviewOrder(EventId,StartTime.trim(),phyPackId,SlotClinicFullView.patientId,SlotClinicFullView.userId,orgId,Long.parseLong(EndTime.trim()),sites.get(position).get_slotrNo(),phyMainCategory,phyCategory,phyServiceId,phyServiceName);
					  }

							}
						});
						builder.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int id) {

										dialog.cancel();
									}
								});
						builder.show();
					}
				});

			}


		}
		catch(Exception e){
			Log.e("ExcIn Grid",e.toString());
		}

		return convertView;

	}

    /**
     * Builds a review-order request for the chosen slot and opens the fee popup when the response
     * arrives. The consultation is always sent with itemType "physical". If a value cannot be
     * parsed, the catch logs it and the request goes out without the remaining fields.
     */
    private void getReviewOrder(String EventId, String starttime, String physicalId, String patientId, final Long docId,
								String orgId, long EndTime, String slotNo, String phyMainCategory, String phyCategory, String phyServiceId, String phyServicesName) {
        Log.e(" : ",patientId+" "+docId+" "+orgId+" "+physicalId+" "+starttime+" consultation");
        JSONObject obj = new JSONObject();
		JSONObject consultation = new JSONObject();
         try{
         consultation.put("doctorId",String .valueOf(docId));
         consultation.put("slotStartTime",Long.parseLong(starttime));
         consultation.put("itemType","physical");
         consultation.put("itemId",Long.parseLong(physicalId));//physicalId
         consultation.put("eventId",Long.parseLong(EventId));
		 consultation.put("mainCategory",phyMainCategory);
		 consultation.put("category",phyCategory);
		 consultation.put("serviceId",phyServiceId);
		 consultation.put("serviceName",phyServicesName);

         // The consultation object is nested under "consultation", with top-level payor fields set
         // to Self and the source marked as buyNow.
         obj.put("consultation",consultation);
         obj.put("uhId","");
         obj.put("registrationId","");
		 obj.put("from","buyNow");
		 obj.put("payorType","Self");
		 obj.put("payorName","Self");
         } catch (Exception e) {
            Log.e("Execption",e.getMessage());
         }
         Log.e("JSONObject",obj.toString());

      // ViewModelProviders.of(activity).get returns the ViewModel scoped to the host activity,
      // which is why mContext must be a FragmentActivity. A plain Context would fail the cast.
      getRewierOrderViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(GetReviewOrderViewModel.class);
        getRewierOrderViewModel.init(Long.parseLong(patientId),Long.parseLong(orgId),obj.toString());
      getRewierOrderViewModel.reviewOrder().observe((FragmentActivity) mContext, new Observer<ReviewOrderWithUhidModel>() {
          @Override
          public void onChanged(@Nullable ReviewOrderWithUhidModel reviewOrderWithUhidModel) {
              // The spinner from the confirmation step is dismissed before the popup shows, so the
              // two never overlap.
              pd.dismiss();
              showPaymentReviewPopup(reviewOrderWithUhidModel,physicalId,EndTime,docId,starttime,patientId,orgId,EventId,slotNo,phyMainCategory,phyCategory);

          }
      });

    }

    /**
     * Shows billing from the review-order response and starts booking when Proceed is tapped. It
     * needs pd to already exist, because Proceed shows it again while the doctor details load.
     */
    public void showPaymentReviewPopup(final ReviewOrderWithUhidModel reviewOrderWithUhidModel, String itemId, long endTime,
									   final Long docId, String starttime, String patientId, String orgId, String eventId, String slotNo, String mainCategory, String Category) {

		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		View promptView = layoutInflater.inflate(R.layout.payment_review_type, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setView(promptView);

		final TextView tvConsultationFees = (TextView) promptView.findViewById(R.id.consult_fee_value);
		final TextView tvDiscount = (TextView) promptView.findViewById(R.id.tvDiscount);
		final TextView tvRegFees = (TextView) promptView.findViewById(R.id.tvRegFees);
		final TextView tvPayableAmount = (TextView) promptView.findViewById(R.id.tv_payable_amount);
		final LinearLayout llPayableAmount = (LinearLayout) promptView.findViewById(R.id.ll_payable_amount);

		long startfees=reviewOrderWithUhidModel.getBillingDetail().getStartFee();
		long endfees=reviewOrderWithUhidModel.getBillingDetail().getEndFee();
		String feeType=reviewOrderWithUhidModel.getBillingDetail().getFeeType();
		long regfees=reviewOrderWithUhidModel.getRegistrationFee();
		 // The payable total is the start fee plus the registration fee. For example, 500 + 100 =
		 // 600. The same total is passed on to BookAppointment even for non-fixed fees.
		 long totalAmount=startfees+regfees;

		// A FIXED fee shows a single amount and the payable row. Any other fee type shows a range
		// such as "500-800" and hides the payable row.
		if(feeType.equalsIgnoreCase("FIXED")){
			llPayableAmount.setVisibility(View.VISIBLE);
			tvConsultationFees.setText(String.valueOf(startfees));
		}
		else{
			llPayableAmount.setVisibility(View.GONE);
			tvConsultationFees.setText(String.valueOf(startfees)+"-"+String.valueOf(endfees));
		}
		// The discount is always displayed as 0. No discount is applied to totalAmount.
		tvDiscount.setText(String.valueOf(0L));
		tvRegFees.setText(String.valueOf(regfees));
		tvPayableAmount.setText(String.valueOf(totalAmount));

		TextView submitDetail = (TextView) promptView.findViewById(R.id.btn_proceed);
		TextView cancelDetail = (TextView) promptView.findViewById(R.id.btn_cancel);
		submitDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.show();
				//get doctor Details
                getDoctorDetailsViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(GetDoctorDetailsViewModel.class);
                getDoctorDetailsViewModel.init(docId);
                getDoctorDetailsViewModel.getDoctorDetails_1().observe((FragmentActivity) mContext, new Observer<GetDoctorDetailsModel>() {
                    @Override
                    public void onChanged(@Nullable GetDoctorDetailsModel getDoctorDetailsModel) {
                        // Only the first comma-separated specialization is kept. For example,
                        // "Cardiology,Medicine" gives "Cardiology". A null specialization passes
                        // null on as the speciality.
                        String specilaization=getDoctorDetailsModel.getSpeciality();
                        String speciality=null;
						if(specilaization!=null) {
							String[] spe = specilaization.split(",");
							speciality = spe[0];
						}
                            //Book Appoinment
                            BookAppointment(reviewOrderWithUhidModel,itemId,endTime,starttime,patientId,orgId,totalAmount,docId,eventId,speciality,slotNo,mainCategory,Category);
                            // BookAppointment returns as soon as its observer is registered, so
                            // the popup closes while the order request is still pending. pd stays
                            // visible until the order result arrives.
                            paymentReviewDialog.dismiss();

                    }
                });

			}
		});
		cancelDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentReviewDialog.dismiss();
			}
		});

		// The dialog is created after the button listeners are attached. The listeners read
		// paymentReviewDialog only when clicked, by which point it has been assigned here.
		paymentReviewDialog = alertDialogBuilder.create();

		Window window = paymentReviewDialog.getWindow();
		window.setBackgroundDrawableResource(R.drawable.popup_bg);

		paymentReviewDialog.show();
	}

    /**
     * Builds the cart JSON for one physical consultation and submits it through
     * GetPatientThroughBuyNowViewModel. A valid master order id then leads to paymentFlow.
     */
    private void BookAppointment(ReviewOrderWithUhidModel reviewOrderWithUhidModel, String itemId, long endTime, String starttime, String patientId, String orgId,
								 long totalAmount, Long docId, String eventId, String speciality, String slotNo, String mainCategory, String Category) {
        JSONObject obj = new JSONObject();
        JSONObject consultation = new JSONObject();
        JSONArray arrayConcAppoinment = new JSONArray();
        try{
            consultation.put("eventId",Long.parseLong(eventId)); //eventId
            consultation.put("itemType","physical");//physical
            consultation.put("textTimePeriod",0);
            consultation.put("extraPayment",0);
            consultation.put("couponId",0);
            consultation.put("itemId",Long.parseLong(itemId));//phy ID
            consultation.put("speciality",speciality);
            consultation.put("slotEndTime",endTime);
            consultation.put("couponAmount",0);
            consultation.put("otherDiscountReason","");
            consultation.put("doctorId",docId);
            consultation.put("cartItemType","consultation");
            // The price and startFee both take the billing start fee, so a ranged fee is charged
            // at its lower bound.
            consultation.put("price",reviewOrderWithUhidModel.getBillingDetail().getStartFee());
            consultation.put("slotStartTime",Long.parseLong(starttime));
            consultation.put("extraPaymentReason","");
            consultation.put("otherDiscount",0);
			// The appointment date is the screen's shared current date from SlotClinicFullView,
			// not a value stored with the slot.
			consultation.put("appointmentDate",SlotClinicFullView.currenTDate);
            consultation.put("slotNo",slotNo);
			consultation.put("mainCategory",mainCategory);
			consultation.put("category",Category);
			consultation.put("serviceName",reviewOrderWithUhidModel.getBillingDetail().getServiceName());
			consultation.put("serviceId",reviewOrderWithUhidModel.getBillingDetail().getServiceId());
			consultation.put("serviceDisplayName",reviewOrderWithUhidModel.getBillingDetail().getServiceDisplayName());
			consultation.put("isSchedulable",true);
			consultation.put("isBillable",true);
			consultation.put("startFee",reviewOrderWithUhidModel.getBillingDetail().getStartFee());
			consultation.put("endFee",reviewOrderWithUhidModel.getBillingDetail().getEndFee());
			consultation.put("feeType",reviewOrderWithUhidModel.getBillingDetail().getFeeType());
            arrayConcAppoinment.put(consultation);
            Log.e("consultationArray",arrayConcAppoinment.toString());
        } catch (Exception e) {
            Log.e("Exception",e.getMessage());
        }
        try{
            // The package and diagnostic arrays are sent empty. The consultation array holds
            // exactly one entry, unless building that entry failed, in which case it is empty.
            obj.put("package",new JSONArray())  ; //empty
            obj.put("diagnostic",new JSONArray());  //empty
            obj.put("consultation",arrayConcAppoinment); //array
            obj.put("referBy","self");
            obj.put("referById",0);
            obj.put("referType","self");
            obj.put("payorType","self");
            obj.put("payor","self");
            obj.put("leadSource","others");
            obj.put("cardNumber",0);
            obj.put("paymentStatus","pending");
            obj.put("paymentMode", "pav");
            obj.put("cardType","");
            obj.put("paymentModeType","");
            obj.put("source","DoctorAndroidApp");
            obj.put("uhId","");
            obj.put("registrationId","");
            obj.put("isPatientExist",false);
        } catch (JSONException e) {
            Log.e("Exception",e.getMessage());
        }
        Log.e("JSONObject",obj.toString());

        getPatientThroughBuyNowViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(GetPatientThroughBuyNowViewModel.class);
        // The long amounts are turned into doubles by going through their string form. For
        // example, 600 becomes "600" and then 600.0.
        getPatientThroughBuyNowViewModel.init(Long.parseLong(patientId),Long.parseLong(orgId),"",Double.parseDouble(String.valueOf(totalAmount)),
                Double.parseDouble(String.valueOf(reviewOrderWithUhidModel.getRegistrationFee())),docId,"doctor",obj.toString());
        getPatientThroughBuyNowViewModel.proceedByPatientThroughBuyNow().observe((FragmentActivity) mContext, new Observer<PatientThroughBuyNowBean>() {
            @Override
            public void onChanged(@Nullable PatientThroughBuyNowBean patientThroughBuyNowBean) {
                 //  get Master Order ID return String
                Log.e("MasterOrderId : ",patientThroughBuyNowBean.getMasterOrderId()+" MasterCartId : "+patientThroughBuyNowBean.getMasterCartId());
                // An empty or "0" master order id counts as a failed booking. The spinner and
                // popup are dismissed, and the payment step is skipped.
                if( patientThroughBuyNowBean.getMasterOrderId().equalsIgnoreCase("")||patientThroughBuyNowBean.getMasterOrderId().equalsIgnoreCase("0")){
                    Toast.makeText(JiyoApplication.getContext(),"Appointment is not Booked. Please Try Again !!!!",Toast.LENGTH_LONG).show();
                    pd.dismiss();
                    paymentReviewDialog.dismiss();
                }
                else {
                    paymentFlow(patientThroughBuyNowBean.getMasterCartId(), patientThroughBuyNowBean.getMasterOrderId());
                }
            }
        });
    }

    /**
     * Completes payment for the created order. Both ids must be numeric strings because they are
     * parsed with Long.parseLong.
     */
    private void paymentFlow(String masterCartId, String masterOrderId) {

        paymentFlowViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(PaymentFlowViewModel.class);
        paymentFlowViewModel.init(Long.parseLong(masterCartId),Long.parseLong(masterOrderId));
        paymentFlowViewModel.paymentFlow().observe((FragmentActivity) mContext, new Observer<ResponseBody>() {
            @Override
            public void onChanged(@Nullable ResponseBody responseBody) {
				// Any value the payment LiveData emits, including null, is treated as success. The
				// spinner and popup are closed and the hosting activity is finished.
				Toast.makeText(JiyoApplication.getContext(),"Appointment has been Booked Successfully !!!!",Toast.LENGTH_LONG).show();
				pd.dismiss();
				paymentReviewDialog.dismiss();
				((Activity)mContext).finish();
            }
        });
    }
}
