/*
 * Sends calls to the server's sorting web service and hands back each decoded reply as a
 * JSONObject. Every method builds the same two-level command: an outer object whose only key is a
 * service path, and whose value is an empty parameter object. The method passes that command to
 * the inherited session, which sends it and returns the parsed result. No method keeps state, so
 * the methods can be called in any order on one instance. The session given to the constructor is
 * what all of them send through.
 */
package com.kx.wcms.ws.search.sorting;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class SortingService extends BaseService {

	/**
	 * BaseService keeps this session, and every request in the class goes through it, so the
	 * session must be ready to reach the server before any getter is called.
	 */
	public SortingService(Session session) {
		super(session);
	}

	/**
	 * Takes no arguments, so the command sent is
	 * {"/Search-portlet/sorting/get-all-keys-with-value":{}}. The reply is cast to JSONObject, so
	 * a reply of another JSON type throws ClassCastException instead of being returned.
	 */
	public JSONObject getAllKeysWithValue() throws Exception {

		JSONObject _json_getAllKeysWithValue = new JSONObject();

		// The path is the command's key and this empty object is its argument list, so the server
		// is called with no parameters at all.
		try {final JSONObject _json_getAllKeysWithValue_p = new JSONObject();
			_json_getAllKeysWithValue.put("/Search-portlet/sorting/get-all-keys-with-value",_json_getAllKeysWithValue_p);
		} catch (JSONException je) {
			// The JSONException from put is rewrapped as a plain Exception, so callers deal with
			// the one checked type that the method declares.
			throw new Exception(je);
		}

		// invoke does the round trip to the server, and any transport or server error comes out of
		// it as an Exception. This class caches nothing, so each call goes to the server again.
		return (JSONObject)session.invoke(_json_getAllKeysWithValue);
	}

	/**
	 * Same empty-argument command as the method above; only the path string differs, and that
	 * string alone picks which list the server returns.
	 */
	public JSONObject getAmbulanceAllSortings() throws Exception {

		JSONObject _json_getAmbulanceAllSortings = new JSONObject();

		try {final JSONObject _json_getAmbulanceAllSortings_p = new JSONObject();
			_json_getAmbulanceAllSortings.put("/Search-portlet/sorting/get-ambulance-all-sortings",_json_getAmbulanceAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getAmbulanceAllSortings);
	}

	public JSONObject getBloodBankAllSortings() throws Exception {

		JSONObject _json_getBloodBankAllSortings = new JSONObject();

		try {final JSONObject _json_getBloodBankAllSortings_p = new JSONObject();
			_json_getBloodBankAllSortings.put("/Search-portlet/sorting/get-blood-bank-all-sortings",_json_getBloodBankAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getBloodBankAllSortings);
	}

	public JSONObject getClinicAllSortings() throws Exception {

		JSONObject _json_getClinicAllSortings = new JSONObject();

		try {final JSONObject _json_getClinicAllSortings_p = new JSONObject();
			_json_getClinicAllSortings.put("/Search-portlet/sorting/get-clinic-all-sortings",_json_getClinicAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getClinicAllSortings);
	}

	public JSONObject getDiagnosticAllSortings() throws Exception {

		JSONObject _json_getDiagnosticAllSortings = new JSONObject();

		try {final JSONObject _json_getDiagnosticAllSortings_p = new JSONObject();
			_json_getDiagnosticAllSortings.put("/Search-portlet/sorting/get-diagnostic-all-sortings",_json_getDiagnosticAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getDiagnosticAllSortings);
	}

	public JSONObject getDiagnosticTestAllSortings() throws Exception {

		JSONObject _json_getDiagnosticTestAllSortings = new JSONObject();

		try {final JSONObject _json_getDiagnosticTestAllSortings_p = new JSONObject();
			_json_getDiagnosticTestAllSortings.put("/Search-portlet/sorting/get-diagnostic-test-all-sortings",_json_getDiagnosticTestAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getDiagnosticTestAllSortings);
	}

	public JSONObject getDoctorAllSortings() throws Exception {

		JSONObject _json_getDoctorAllSortings = new JSONObject();

		try {final JSONObject _json_getDoctorAllSortings_p = new JSONObject();
			_json_getDoctorAllSortings.put("/Search-portlet/sorting/get-doctor-all-sortings",_json_getDoctorAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getDoctorAllSortings);
	}

	/**
	 * As with every getter here, the path must match the server's path exactly, because a mistyped
	 * path still builds a valid command and only fails when invoked.
	 */
	public JSONObject getHospitalAllSortings() throws Exception {

		JSONObject _json_getHospitalAllSortings = new JSONObject();

		try {final JSONObject _json_getHospitalAllSortings_p = new JSONObject();
			_json_getHospitalAllSortings.put("/Search-portlet/sorting/get-hospital-all-sortings",_json_getHospitalAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getHospitalAllSortings);
	}

	public JSONObject getImagingAllSortings() throws Exception {

		JSONObject _json_getImagingAllSortings = new JSONObject();

		try {final JSONObject _json_getImagingAllSortings_p = new JSONObject();
			_json_getImagingAllSortings.put("/Search-portlet/sorting/get-imaging-all-sortings",_json_getImagingAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getImagingAllSortings);
	}

	public JSONObject getPackageAllSortings() throws Exception {

		JSONObject _json_getPackageAllSortings = new JSONObject();

		try {final JSONObject _json_getPackageAllSortings_p = new JSONObject();
			_json_getPackageAllSortings.put("/Search-portlet/sorting/get-package-all-sortings",_json_getPackageAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getPackageAllSortings);
	}

	public JSONObject getPathologyLabAllSortings() throws Exception {

		JSONObject _json_getPathologyLabAllSortings = new JSONObject();

		try {final JSONObject _json_getPathologyLabAllSortings_p = new JSONObject();
			_json_getPathologyLabAllSortings.put("/Search-portlet/sorting/get-pathology-lab-all-sortings",_json_getPathologyLabAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getPathologyLabAllSortings);
	}

	public JSONObject getPathologyTestAllSortings() throws Exception {

		JSONObject _json_getPathologyTestAllSortings = new JSONObject();

		try {final JSONObject _json_getPathologyTestAllSortings_p = new JSONObject();
			_json_getPathologyTestAllSortings.put("/Search-portlet/sorting/get-pathology-test-all-sortings",_json_getPathologyTestAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_getPathologyTestAllSortings);
	}

	public JSONObject getPharmacyAllSortings() throws Exception {

		JSONObject _json_getPharmacyAllSortings = new JSONObject();

		try {final JSONObject _json_getPharmacyAllSortings_p = new JSONObject();
			_json_getPharmacyAllSortings.put("/Search-portlet/sorting/get-pharmacy-all-sortings",_json_getPharmacyAllSortings_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		// The last category getter returns the JSONObject the server produced for this path,
		// without changing it.
		return (JSONObject)session.invoke(_json_getPharmacyAllSortings);
	}

}
