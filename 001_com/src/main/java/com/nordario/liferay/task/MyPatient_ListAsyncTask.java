/*
 * Loads one page of a doctor's patients in the background and returns it to the MyPatient screen.
 * The constructor captures the search filter (doctor id, patient name and mobile number), the
 * organization and the page offset. doInBackground packs the filter into a JSON string, calls
 * getPatientsOfDoctor and maps each returned object to a MyPatientList. On success, onPostExecute
 * passes the list and the loadMoreOrNot flag to getUserPatient. On failure the task cancels
 * itself, so onCancelled runs instead and may show the error as a toast.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.MyPatient;
import com.nordario.liferay.model.MyPatientList;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.patientdoctorassociation.PatientdoctorassociationService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPatient_ListAsyncTask extends
		AsyncTask<Void, Void, List<MyPatientList>> {
	private String exception = "";
	/**
	 * Not read during the load; it goes back unchanged to getUserPatient with the results.
	 */
	private boolean loadMoreOrNot;
	private String patientName = "";
	private String userId;
	private String patientMobileNo = "";
	/**
	 * Forwarded to the service as the paging position, so each call returns the page that starts
	 * there.
	 */
	private int offset;
	private long organizationId;
	private MyPatient myPatient;

	public MyPatient_ListAsyncTask(MyPatient myPatient, String userId,
			long organizationId, String patientName, String patientMobileNo,
			int offset, boolean loadMoreOrNot) {
		this.myPatient = myPatient;
		this.userId = userId;
		this.patientName = patientName;
		this.patientMobileNo = patientMobileNo;
		this.offset = offset;
		this.loadMoreOrNot = loadMoreOrNot;
		this.organizationId = organizationId;
	}

	@Override
	protected List<MyPatientList> doInBackground(Void... params) {
		List<MyPatientList> MyPatients = new ArrayList<MyPatientList>();
		Session session = SettingsUtil.getSession();

		PatientdoctorassociationService service = new PatientdoctorassociationService(
				session);

		try {
			Log.e("patientMobileNo", patientMobileNo);
			Log.e("patientName", patientName);
			Log.e("organizationId", organizationId + "");

			// The service takes the three filter values together as one JSON string rather than as
			// separate arguments.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("doctorId", userId);
			jsonObject.put("patientName", patientName);
			jsonObject.put("patientMobileNo", patientMobileNo);

			Log.e("Data", "userId : " + userId + "patientName : "
					+ patientName + "patientMobileNo : " + patientMobileNo
					+ "offset : " + offset + "loadMoreOrNot : "
					+ loadMoreOrNot);

			Log.e("otherField", jsonObject.toString());
			JSONArray jsonArray = service.getPatientsOfDoctor(organizationId,
					jsonObject.toString(), offset);
			Log.e("MyPatientJsonArray:", jsonArray.toString());

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject myPatientJsonArray = jsonArray.getJSONObject(i);
				// Each field falls back to a default when its key is absent: strings become "no"
				// and isAppointmentExists becomes false, so the screen never sees a missing value.
				// A key that is present but holds the wrong type still makes the getter throw and
				// aborts the whole page.
				MyPatientList MyPatient = new MyPatientList();

				// The type is set only for entries that carry a name.
				if (myPatientJsonArray.has("name")) {
					MyPatient.setType("movie");
					MyPatient.set_name(myPatientJsonArray.getString("name"));
				} else {
					MyPatient.set_name("no");
				}

				if (myPatientJsonArray.has("imageURL")) {
					MyPatient.set_imageUrl(myPatientJsonArray
							.getString("imageURL"));
				} else {
					MyPatient.set_imageUrl("no");
				}

				if (myPatientJsonArray.has("patientId")) {
					MyPatient.set_userId(myPatientJsonArray
							.getString("patientId"));
				} else {
					MyPatient.set_userId("no");
				}

				if (myPatientJsonArray.has("imageURL")) {
					MyPatient.set_imageUrl(myPatientJsonArray
							.getString("imageURL"));
				} else {
					MyPatient.set_imageUrl("no");
				}

				if (myPatientJsonArray.has("sex")) {
					MyPatient.set_gender(myPatientJsonArray.getString("sex"));
				} else {
					MyPatient.set_gender("no");
				}

				if (myPatientJsonArray.has("age")) {
					MyPatient.set_age(myPatientJsonArray.getString("age"));
				} else {
					MyPatient.set_age("no");
				}

				if (myPatientJsonArray.has("firstName")) {
					MyPatient.set_firstName(myPatientJsonArray
							.getString("firstName"));
				} else {
					MyPatient.set_firstName("no");
				}

				if (myPatientJsonArray.has("isAppointmentExists")) {
					MyPatient.set_isAppointmentExists(myPatientJsonArray
							.getBoolean("isAppointmentExists"));
				} else {
					MyPatient.set_isAppointmentExists(false);
				}

				if (myPatientJsonArray.has("uhid")) {
					MyPatient.set_uhid(myPatientJsonArray.getString("uhid"));
				} else {
					MyPatient.set_uhid("no");
				}

				MyPatients.add(MyPatient);

			}

		} catch (Exception e) {

			// Kept so that onCancelled can log the cause.
			_exception = e;

			Log.e(_CLASS_NAME, "Couldnot get Community Details", _exception);
			if (AppSharedPreference.getInstance(
					JiyoApplication.getContext()).getException()
					.matches("true")) {
				exception = e.getMessage();
			} else {
				e.printStackTrace();
			}

			// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so patients
			// parsed before the failure are never delivered to the screen.
			cancel(true);
		}

		return MyPatients;
	}

	@Override
	public void onPostExecute(List<MyPatientList> myPatients) {
		Log.e("One", "Updated");
		// Runs on the UI thread after a successful load. The list is empty when the service
		// returns no patients.
		myPatient.getUserPatient(myPatients, loadMoreOrNot);
	}

	@Override
	public void onCancelled(List<MyPatientList> myPatients) {
		Log.e(_CLASS_NAME, "Couldn't get Community List", _exception);
		// The toast appears only when doInBackground stored a message, which depends on the
		// shared-preference flag.
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception,
					Toast.LENGTH_SHORT).show();
		}
	}

	private static final String FIRSTNAME = "firstName";
	private static final String GENDER = "sex";
	private static final String IMAGEURL = "imageURL";
	private static final String AGE = "age";
	private static final String UHID = "uhid";
	private static final String ISAPPOINMENTEXISTS = "isAppointmentExists";
	private static String _CLASS_NAME = MyPatient_ListAsyncTask.class.getName();
	private static final String NAME = "name";
	private static final String USERID = "patientId";
	private Exception _exception;
}
