/*
 * Wraps a remote user registration service for an Android client, one public method per remote
 * command. Each method copies its Java arguments into a new parameter object, keyed by the
 * server's parameter names. It nests that object under a single key, the command path, calls
 * session.invoke once and casts the reply to the declared return type. The only state is the
 * session given to the constructor, so calls can be made in any order and each stands alone. A
 * JSONException raised while the command is built is rethrown as a plain Exception before invoke
 * runs, and anything invoke throws reaches the caller unchanged.
 */
package com.kx.wcms.ws.profile.v6203.userregistration;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Android service for Userregistration
 *
 */
public class UserregistrationService extends BaseService {

    /**
     * @param session the session to invoke
     */
    public UserregistrationService(Session session) {
       // Hands the session to BaseService, which keeps it in the inherited session field that
       // every method below reads; all commands built by this class go through that one session
       // and whatever connection settings it holds.
       super(session);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject addDoctor(String firstName, String lastName, String emailAddress, String password,
       String registrationNumber, String stateMedicalCouncil, String contactNumber, String gender,
       String qualification, String speciality, String address1, String address2, String address3,
       String city, long regionId, long countryId, String pincode) throws java.lang.Exception {
     // Outer command object. It ends up holding exactly one key, the command path, whose value is
     // the parameter object; this follows the portal JSON web service form of a path mapped to its
     // named arguments.
     JSONObject jsonObj= new JSONObject ();
        // Only the put calls sit inside the try, so a failure in session.invoke below is not
        // caught and rewrapped here; it keeps its own type when it reaches the caller.
        try {
          // Parameter object. Its keys are the argument names the server binds by, so they must
          // match the remote names exactly; renaming a Java parameter changes nothing on the wire.
          JSONObject _params = new JSONObject();
         
          // org.json drops the key instead of storing JSON null when the value is null, so a null
          // String argument leaves that parameter out of the command entirely.
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("password", password);
         
          _params.put("registrationNumber", registrationNumber);
         
          _params.put("stateMedicalCouncil", stateMedicalCouncil);
         
          // contactNumber is a String, so its exact text, leading zeros or a plus sign included,
          // goes to the server without any numeric conversion.
          _params.put("contactNumber", contactNumber);
         
          _params.put("gender", gender);
         
          _params.put("qualification", qualification);
         
          _params.put("speciality", speciality);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("city", city);
         
          // regionId and countryId are longs and travel as JSON numbers, while pincode further
          // down stays a String; a pincode typed as "012345" therefore arrives as that text, not
          // as the number 12345.
          _params.put("regionId", regionId);
         
          _params.put("countryId", countryId);
         
          _params.put("pincode", pincode);
         
          // The path names the remote method. Changing any character, case included, sends the
          // same parameters to a different command, because the path is the only part that selects
          // it.
          jsonObj.put("/Profile-portlet/userregistration/add-doctor",_params);
        } catch (JSONException je) {
          // Keeps the JSONException as the cause, so a caller catching Exception can still reach
          // the original message through getCause.
          throw new java.lang.Exception(je);
        }
        // The reply from session.invoke is cast to JSONObject. A reply of another type throws
        // ClassCastException here, an unchecked exception outside the declared Exception path,
        // while a null reply passes the cast and is returned as null.
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject addDoctorDetailsOnRegistration(long userId, long registrationNo,
       String stateMedicalCouncil, String qualification, String speciality, boolean male, String address1,
       String address2, String address3, long countryId, long stateId, String city, String pincode,
       int pageNo) throws java.lang.Exception {
     // Works on an existing account: userId picks the user, and only professional and address
     // details are sent, with no name, email or password keys.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          // registrationNo is a long here and goes as a JSON number, whereas the numbered variants
          // below take it as a String; a value containing letters or dashes can only be sent
          // through those.
          _params.put("registrationNo", registrationNo);
         
          _params.put("stateMedicalCouncil", stateMedicalCouncil);
         
          _params.put("qualification", qualification);
         
          _params.put("speciality", speciality);
         
          // Gender goes as the boolean key male in this method and in _1 and _2, while _3 and _4
          // send a String under the key gender, so the two forms reach the server under different
          // names.
          _params.put("male", male);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("countryId", countryId);
         
          _params.put("stateId", stateId);
         
          _params.put("city", city);
         
          _params.put("pincode", pincode);
         
          // pageNo is an int and is stored as a JSON integer next to the long ids.
          _params.put("pageNo", pageNo);
         
          // This path has no suffix. Each numbered variant below posts to its own suffixed path,
          // so each one is a separate remote command even where its keys overlap with this one.
          jsonObj.put("/Profile-portlet/userregistration/add-doctor-details-on-registration",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject addDoctorDetailsOnRegistration_1(long userId, String registrationNo,
       String stateMedicalCouncil, JSONArray qualification, JSONArray speciality,
       boolean male, String address1, String address2, String address3, long countryId, long stateId,
       String city, String pincode, int pageNo) throws java.lang.Exception {
     // Two changes from the unnumbered method: registrationNo becomes a String, and qualification
     // and speciality become JSONArrays, so one call can carry several values for each.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          _params.put("registrationNo", registrationNo);
         
          _params.put("stateMedicalCouncil", stateMedicalCouncil);
         
          // The JSONArray is nested inside the parameter object and serialized with it. An empty
          // array goes out as [], while a null array drops the key, so the two are not the same to
          // the server.
          _params.put("qualification", qualification);
         
          _params.put("speciality", speciality);
         
          _params.put("male", male);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("countryId", countryId);
         
          _params.put("stateId", stateId);
         
          _params.put("city", city);
         
          _params.put("pincode", pincode);
         
          _params.put("pageNo", pageNo);
         
          // Suffix _1 selects the array-taking command. Its argument list differs from the
          // unnumbered method's, so Java overload rules alone never confuse the two.
          jsonObj.put("/Profile-portlet/userregistration/add-doctor-details-on-registration_1",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject addDoctorDetailsOnRegistration_2(long userId, String registrationNo,
       String stateMedicalCouncil, JSONArray qualification, JSONArray speciality,
       JSONArray superSpeciality, boolean male, String address1, String address2, String address3,
       long countryId, long stateId, String city, String pincode, int pageNo) throws java.lang.Exception {
     // Adds a third array, superSpeciality, after speciality. All three arrays share the JSONArray
     // type, so passing them in the wrong order still compiles and silently sends each list under
     // the wrong key.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          _params.put("registrationNo", registrationNo);
         
          _params.put("stateMedicalCouncil", stateMedicalCouncil);
         
          _params.put("qualification", qualification);
         
          _params.put("speciality", speciality);
         
          // superSpeciality is placed like the other arrays: nested whole, with [] for an empty
          // list and no key at all for null.
          _params.put("superSpeciality", superSpeciality);
         
          _params.put("male", male);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("countryId", countryId);
         
          _params.put("stateId", stateId);
         
          _params.put("city", city);
         
          _params.put("pincode", pincode);
         
          _params.put("pageNo", pageNo);
         
          // Suffix _2 is the only difference in path from _1; the extra superSpeciality key is
          // what separates their commands.
          jsonObj.put("/Profile-portlet/userregistration/add-doctor-details-on-registration_2",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject addDoctorDetailsOnRegistration_3(long userId, String registrationNo,
       String stateMedicalCouncil, JSONArray qualification, JSONArray speciality,
       JSONArray superSpeciality, String gender, String address1, String address2, String address3,
       long countryId, long stateId, String city, String pincode, int pageNo) throws java.lang.Exception {
     // Takes the same three arrays as _2, but gender is a String sent under the key gender instead
     // of the boolean male.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          _params.put("registrationNo", registrationNo);
         
          _params.put("stateMedicalCouncil", stateMedicalCouncil);
         
          _params.put("qualification", qualification);
         
          _params.put("speciality", speciality);
         
          _params.put("superSpeciality", superSpeciality);
         
          // A String gender can carry any text, and the method does no check on it, so an
          // unexpected value goes to the server unchanged.
          _params.put("gender", gender);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("countryId", countryId);
         
          _params.put("stateId", stateId);
         
          _params.put("city", city);
         
          _params.put("pincode", pincode);
         
          _params.put("pageNo", pageNo);
         
          // _3 and _4 have identical parameter lists and put identical keys; only this path suffix
          // tells their commands apart.
          jsonObj.put("/Profile-portlet/userregistration/add-doctor-details-on-registration_3",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject addDoctorDetailsOnRegistration_4(long userId, String registrationNo,
       String stateMedicalCouncil, JSONArray qualification, JSONArray speciality,
       JSONArray superSpeciality, String gender, String address1, String address2, String address3,
       long countryId, long stateId, String city, String pincode, int pageNo) throws java.lang.Exception {
     // Builds exactly the parameters _3 builds, in the same order, so choosing between _3 and _4
     // is purely a choice of remote command.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          _params.put("registrationNo", registrationNo);
         
          _params.put("stateMedicalCouncil", stateMedicalCouncil);
         
          _params.put("qualification", qualification);
         
          _params.put("speciality", speciality);
         
          _params.put("superSpeciality", superSpeciality);
         
          _params.put("gender", gender);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("countryId", countryId);
         
          _params.put("stateId", stateId);
         
          _params.put("city", city);
         
          _params.put("pincode", pincode);
         
          _params.put("pageNo", pageNo);
         
          // Suffix _4 is the only thing that separates this command from _3's on the wire.
          jsonObj.put("/Profile-portlet/userregistration/add-doctor-details-on-registration_4",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject addPatientDetailsOnRegistration(long userId, JSONObject expando, String address1,
       String address2, String address3, long countryId, long stateId, String city, String pincode,
       int pageNo) throws java.lang.Exception {
     // Patient counterpart of the doctor detail methods: address and location fields plus expando,
     // a JSONObject that is nested as an object value rather than sent as text.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          // A nested JSONObject arrives as a JSON object. To send the extra data as a ready-made
          // string instead, the two-argument overload below sends extraField as text.
          _params.put("expando", expando);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("countryId", countryId);
         
          _params.put("stateId", stateId);
         
          _params.put("city", city);
         
          _params.put("pincode", pincode);
         
          _params.put("pageNo", pageNo);
         
          // The two-argument overload below uses this same path; the server receives either these
          // ten keys or just userId and extraField under one command name.
          jsonObj.put("/Profile-portlet/userregistration/add-patient-details-on-registration",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject addPatientDetailsOnRegistration(long userId, String extraField) throws java.lang.Exception {
     // Same path as the ten-argument overload, but only userId and extraField are sent; the
     // command contains no address or location keys at all.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          // extraField is a String, so any structure inside it goes as one JSON string value that
          // the receiving side has to parse itself.
          _params.put("extraField", extraField);
         
          jsonObj.put("/Profile-portlet/userregistration/add-patient-details-on-registration",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject authenticateKioskUser(String emailAddress, String password, String role,
       long kioskId) throws java.lang.Exception {
     // Sends the login fields plus role and kioskId and returns the reply unread, so deciding
     // whether authentication succeeded is up to the caller reading the returned object.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("password", password);
         
          _params.put("role", role);
         
          // kioskId is a long sent as a JSON number; getKioskOrganizationId takes the same kind of
          // id on its own.
          _params.put("kioskId", kioskId);
         
          jsonObj.put("/Profile-portlet/userregistration/authenticate-kiosk-user",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject authenticateOtP_1(String emailAddress, long ticketId) throws java.lang.Exception {
     // Takes the same two arguments as authenticateOtp and builds the same keys, but posts to
     // another path and returns a JSONObject instead of a Boolean.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("emailAddress", emailAddress);
         
          // ticketId is a long, so an id of 4021 goes as the JSON number 4021, not as a quoted
          // string.
          _params.put("ticketId", ticketId);
         
          // The path contains ot-p with a hyphen inside; it has to stay exactly as written, since
          // it is matched as text and is not derived from the Java method name.
          jsonObj.put("/Profile-portlet/userregistration/authenticate-ot-p_1",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return Boolean
    */
    public Boolean authenticateOtp(String emailAddress, long ticketId) throws java.lang.Exception {
     // Same keys as authenticateOtP_1; the difference is the path and the Boolean return.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("ticketId", ticketId);
         
          jsonObj.put("/Profile-portlet/userregistration/authenticate-otp",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // Cast to Boolean. A null reply passes the cast and comes back as null, so a caller that
        // unboxes straight into a boolean gets a NullPointerException.
        return (Boolean)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject authenticateUser(String emailAddress, String password, String role) throws java.lang.Exception {
     // Four login methods here take email, password and role and build the same three keys: this
     // one, authenticateUserForOrganization, authenticateUser_1 and authenticateUser_2. Only the
     // path sets them apart.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("password", password);
         
          // role is plain text with no check here, so whatever string the caller passes is what
          // the server sees.
          _params.put("role", role);
         
          jsonObj.put("/Profile-portlet/userregistration/authenticate-user",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject authenticateUserForOrganization(String emailAddress, String password, String role)
       throws java.lang.Exception {
     // Builds the same three keys as authenticateUser; the organization path is the only change.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("password", password);
         
          _params.put("role", role);
         
          // Only this path separates the call from authenticateUser.
          jsonObj.put("/Profile-portlet/userregistration/authenticate-user-for-organization",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The reply is returned without inspection, so any success or error flag inside it is for
        // the caller to read.
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject authenticateUser_1(String emailAddress, String password, String role)
       throws java.lang.Exception {
     // A third copy of the email, password and role command, aimed at the _1 path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("password", password);
         
          _params.put("role", role);
         
          // Suffix _1 is all that distinguishes this command from authenticateUser's.
          jsonObj.put("/Profile-portlet/userregistration/authenticate-user_1",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject authenticateUser_2(String emailAddress, String password, String role)
       throws java.lang.Exception {
     // Same three keys again, aimed at the _2 path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("password", password);
         
          _params.put("role", role);
         
          // Suffix _2 selects this variant; the parameter object is the same as in the other three
          // login methods.
          jsonObj.put("/Profile-portlet/userregistration/authenticate-user_2",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String bulkUploadForDoctor(String firstName, String lastName, String emailAddress,
       String registrationNumber, String contactNumber, String gender, String qualification,
       String speciality, String stateMedicalCouncil, String address1, String address2, String address3,
       String city, String state, String country, String pincode) throws java.lang.Exception {
     // Each call carries a single doctor's fields, not a list, so uploading many records takes one
     // call, and one invoke, per record.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          // Unlike addDoctor there is no password key, and location goes as state and country text
          // rather than numeric regionId and countryId.
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("registrationNumber", registrationNumber);
         
          _params.put("contactNumber", contactNumber);
         
          _params.put("gender", gender);
         
          _params.put("qualification", qualification);
         
          _params.put("speciality", speciality);
         
          _params.put("stateMedicalCouncil", stateMedicalCouncil);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("city", city);
         
          // state and country are names sent as Strings; no lookup to numeric ids happens on this
          // side.
          _params.put("state", state);
         
          _params.put("country", country);
         
          _params.put("pincode", pincode);
         
          // This path is distinct from doctor-registration, which takes the same fields plus a
          // password.
          jsonObj.put("/Profile-portlet/userregistration/bulk-upload-for-doctor",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The reply is cast to String, so a reply of any other type throws ClassCastException
        // here.
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject changePassword(String key, String newPassword, String confirmPassword)
       throws java.lang.Exception {
     // Sends key together with both password fields. No comparison happens here, so a mismatch
     // such as "abc1" against "abc2" still goes to the server as entered.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          // key is taken as given; nothing on this side checks or transforms it.
          _params.put("key", key);
         
          _params.put("newPassword", newPassword);
         
          _params.put("confirmPassword", confirmPassword);
         
          jsonObj.put("/Profile-portlet/userregistration/change-password",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String checkOtp(long otp) throws java.lang.Exception {
     // otp is a long, so a code typed as "012345" has to be parsed to 12345 before the call, and
     // the server receives 12345; a leading zero cannot survive.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("otp", otp);
         
          jsonObj.put("/Profile-portlet/userregistration/check-otp",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The reply comes back as a String, unlike authenticateOtp, which returns a Boolean.
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String createExecutivesummary(long userId) throws java.lang.Exception {
     // Sends only userId. getExecutiveSummary sends the same single key to a different path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          // The path has executivesummary as one word, while the getter's path has
          // executive-summary with a hyphen; each must match its own remote name exactly.
          jsonObj.put("/Profile-portlet/userregistration/create-executivesummary",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The String cast means the reply must be text or null.
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject createOrganizationAsClinic(long userId, long companyId, String firstName,
       String emailAddress) throws java.lang.Exception {
     // userId and companyId go as JSON numbers, firstName and emailAddress as text; the reply
     // object is handed back unread.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          _params.put("companyId", companyId);
         
          _params.put("firstName", firstName);
         
          _params.put("emailAddress", emailAddress);
         
          jsonObj.put("/Profile-portlet/userregistration/create-organization-as-clinic",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
     * Returns nothing: the value from session.invoke is dropped, but an Exception it throws still
     * reaches the caller, so a failure shows only as a thrown exception.
     */
    public void createSelfSitePack(long userId) throws java.lang.Exception {
      JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          // userId is the only parameter, sent as a JSON number.
          _params.put("userId", userId);
         
          jsonObj.put("/Profile-portlet/userregistration/create-self-site-pack",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // Called only for its effect. No cast is applied, so a reply of any type is accepted and
        // discarded.
        session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject doctorDetailsRegistredByHa(long orgId, String phoneNo, String firstName,
       String middleName, String lastName, String category, String emailAddress,
       boolean agreedToTermsAndCondition, String extension, double opdPrice, double rpdPrice,
       String json) throws java.lang.Exception {
     // One of only two methods here that send doubles, the other being setLatLonOfUser. put
     // rejects NaN and infinite doubles, which gives these two a failure case that the other
     // methods do not have.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          // orgId is a long and goes as a JSON number, unlike phoneNo just below, which is text.
          _params.put("orgId", orgId);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("category", category);
         
          _params.put("emailAddress", emailAddress);
         
          // agreedToTermsAndCondition goes as a JSON boolean, and nothing here requires it to be
          // true, so false is sent just as it is.
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          // The wire key is OPDPrice in capitals, even though the Java parameter is opdPrice. A
          // value such as 0.0/0.0, which is NaN, makes put throw JSONException here, before any
          // request is built.
          _params.put("OPDPrice", opdPrice);
         
          // Same rule for RPDPrice: the key keeps its capitals, and a NaN or infinite rpdPrice
          // stops the call through the catch below.
          _params.put("RPDPrice", rpdPrice);
         
          // json is a String, so whatever structure it holds goes as one quoted text value, not as
          // a nested object the way extraFields does.
          _params.put("json", json);
         
          jsonObj.put("/Profile-portlet/userregistration/doctor-details-registred-by-ha",_params);
        } catch (JSONException je) {
          // The catch can actually be reached here: a bad price double lands in it and is rethrown
          // as Exception, with the JSONException as the cause.
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String doctorRegistration(String firstName, String lastName, String emailAddress,
       String password, String registrationNumber, String contactNumber, String gender,
       String qualification, String speciality, String stateMedicalCouncil, String address1, String address2,
       String address3, String city, String state, String country, String pincode) throws java.lang.Exception {
     // Sends bulkUploadForDoctor's fields plus a password key, with location again given as state
     // and country text.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          // The password is placed in the command like any other String; nothing here hashes or
          // checks it.
          _params.put("password", password);
         
          _params.put("registrationNumber", registrationNumber);
         
          _params.put("contactNumber", contactNumber);
         
          _params.put("gender", gender);
         
          _params.put("qualification", qualification);
         
          _params.put("speciality", speciality);
         
          _params.put("stateMedicalCouncil", stateMedicalCouncil);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("city", city);
         
          _params.put("state", state);
         
          _params.put("country", country);
         
          _params.put("pincode", pincode);
         
          jsonObj.put("/Profile-portlet/userregistration/doctor-registration",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The reply is returned as a String, the same type bulkUploadForDoctor returns.
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject forgotPassword(String firstName, long mobileNumber, String roleKey)
       throws java.lang.Exception {
     // Identifies the account by firstName, mobileNumber and roleKey; no email key is sent, unlike
     // resendForgotPasswordOtp.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          // mobileNumber is a long, so spaces, a leading plus or leading zeros cannot be sent, and
          // a number typed with a leading zero arrives without it. Most other methods take phoneNo
          // as a String instead.
          _params.put("mobileNumber", mobileNumber);
         
          _params.put("roleKey", roleKey);
         
          jsonObj.put("/Profile-portlet/userregistration/forgot-password",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String getExecutiveSummary(long userId) throws java.lang.Exception {
     // Counterpart of createExecutivesummary: same single userId key, different path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          jsonObj.put("/Profile-portlet/userregistration/get-executive-summary",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The summary comes back as a String, or null if the reply is null.
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return Long
    */
    public Long getKioskOrganizationId(long kioskId) throws java.lang.Exception {
     // Sends one numeric kioskId and expects one number back.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("kioskId", kioskId);
         
          jsonObj.put("/Profile-portlet/userregistration/get-kiosk-organization-id",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The cast needs the reply to be a Long; any other type throws ClassCastException, and a
        // null reply returns null, which then fails if the caller unboxes it to long.
        return (Long)session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String getListType() throws java.lang.Exception {
     // Takes no arguments, yet it still sends a command of the form {path: {}}.
     JSONObject jsonObj= new JSONObject ();
        try {
          // The parameter object stays empty but is still created, because the path key needs an
          // object as its value.
          JSONObject _params = new JSONObject();
         
          jsonObj.put("/Profile-portlet/userregistration/get-list-type",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The reply is cast to String, so the caller receives whatever text the server returns.
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String getPackageIdById(long companyId, long userId, long orgId, String userName)
       throws java.lang.Exception {
     // Three numeric ids plus userName are sent; the reply is cast to String, so any id inside it
     // comes back as text for the caller to parse.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("companyId", companyId);
         
          _params.put("userId", userId);
         
          _params.put("orgId", orgId);
         
          // userName is the only text parameter here; the three ids before it go as JSON numbers.
          _params.put("userName", userName);
         
          jsonObj.put("/Profile-portlet/userregistration/get-package-id-by-id",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject getUserByUhid(long uhid, long organizationId, long registrationId, long phoneNumber,
       String firstName) throws java.lang.Exception {
     // uhid, organizationId, registrationId and phoneNumber are all longs here, while the
     // registration methods below take uhid and phoneNo as Strings. A caller holding them as text
     // must parse them before calling, and a parse failure happens in the caller, not in this
     // method.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("uhid", uhid);
         
          _params.put("organizationId", organizationId);
         
          _params.put("registrationId", registrationId);
         
          _params.put("phoneNumber", phoneNumber);
         
          // firstName is the only text key; it is sent as is, with no trimming or case change.
          _params.put("firstName", firstName);
         
          jsonObj.put("/Profile-portlet/userregistration/get-user-by-uhid",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return Boolean
    */
    public Boolean isExistsPhone(String phoneNo) throws java.lang.Exception {
     // phoneNo is a String, so the exact text passed, spacing and any prefix included, is sent
     // unchanged.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("phoneNo", phoneNo);
         
          jsonObj.put("/Profile-portlet/userregistration/is-exists-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // Cast to Boolean. A null reply is returned as null, so check for it before unboxing to
        // boolean.
        return (Boolean)session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String patientRegistration(String firstName, String lastName, String emailAddress,
       String password, String contactNumber, String age, String gender, String address1, String address2,
       String address3, String city, String state, String country, String pincode) throws java.lang.Exception {
     // Patient form with age sent as a String, not a number, and location as state and country
     // text; the reply is returned as a String.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("password", password);
         
          _params.put("contactNumber", contactNumber);
         
          // age is text, so a value such as "7" goes as "7" and not as the number 7; no range
          // check happens here.
          _params.put("age", age);
         
          _params.put("gender", gender);
         
          _params.put("address1", address1);
         
          _params.put("address2", address2);
         
          _params.put("address3", address3);
         
          _params.put("city", city);
         
          _params.put("state", state);
         
          _params.put("country", country);
         
          _params.put("pincode", pincode);
         
          jsonObj.put("/Profile-portlet/userregistration/patient-registration",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsAdminWithPhone(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition, long organizationId,
       String roleName) throws java.lang.Exception {
     // Takes roleName in addition to organizationId. The fixed-role methods below send no role
     // key, so the path is their only role-specific input.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // roleName is free text, sent as given after the other seven keys.
          _params.put("roleName", roleName);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-admin-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsBusinessAdminWithPhone(String firstName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       long organizationId) throws java.lang.Exception {
     // Seven keys: names, email, phone, password, the consent flag and organizationId. Ten other
     // registration methods below build exactly this set, and only their paths differ.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // organizationId is a long sent as a JSON number; 0 is sent as 0, not left out.
          _params.put("organizationId", organizationId);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-business-admin-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsDoctorWithEmail(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition)
       throws java.lang.Exception {
     // Despite WithEmail in the name, the command carries both emailAddress and phoneNo. It builds
     // the same six keys as registerAsDoctorWithPhone, and only the path differs.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // This path is what makes it the email variant; the parameter object matches the phone
          // variant's.
          jsonObj.put("/Profile-portlet/userregistration/register-as-doctor-with-email",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsDoctorWithEmailThroughAdmin(String firstName, String lastName,
       String emailAddress, String phoneNo, boolean agreedToTermsAndCondition)
       throws java.lang.Exception {
     // The same as registerAsDoctorWithEmail minus the password key, so the command carries no
     // password value at all.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // This path is separate from register-as-doctor-with-email, even though it shares five
          // of that method's keys.
          jsonObj.put("/Profile-portlet/userregistration/register-as-doctor-with-email-through-admin",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsDoctorWithPhone(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition) throws java.lang.Exception {
     // Six keys: names, email, phone, password and the consent flag. _1 builds exactly the same
     // set for another path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // Base path for the phone-registration series; _1 to _4 each have their own.
          jsonObj.put("/Profile-portlet/userregistration/register-as-doctor-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsDoctorWithPhone_1(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition)
       throws java.lang.Exception {
     // Identical keys to registerAsDoctorWithPhone; only the _1 suffix on the path changes.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // The _1 suffix is the only difference from the unnumbered command.
          jsonObj.put("/Profile-portlet/userregistration/register-as-doctor-with-phone_1",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsDoctorWithPhone_2(String firstName, String middleName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       String extension) throws java.lang.Exception {
     // Adds middleName and extension to the six keys of _1, for eight in all.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          // middleName is put second, but key order has no meaning in a JSON object; the server
          // matches keys by name.
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // extension goes under its own key, separate from phoneNo; nothing here joins the two,
          // so they reach the server as separate values.
          _params.put("extension", extension);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-doctor-with-phone_2",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsDoctorWithPhone_3(String refferalCode, String firstName,
       String middleName, String lastName, String emailAddress, String phoneNo, String password,
       boolean agreedToTermsAndCondition, String extension, String successChannel) throws java.lang.Exception {
     // Puts refferalCode first and adds successChannel, for ten keys.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          // The key text is refferalCode, and that exact spelling is what the server receives;
          // changing it on the client alone would stop the value from reaching the server's
          // parameter of that name.
          _params.put("refferalCode", refferalCode);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          // successChannel is a String passed through unchanged; this method gives it no meaning
          // of its own.
          _params.put("successChannel", successChannel);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-doctor-with-phone_3",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsDoctorWithPhone_4(String refferalCode, String prefix, String firstName,
       String middleName, String lastName, String emailAddress, String phoneNo, String password,
       boolean agreedToTermsAndCondition, String extension, String successChannel) throws java.lang.Exception {
     // Adds prefix between refferalCode and firstName, for eleven keys. This is exactly the key
     // set of the eleven-argument registerAsPatient below.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          // prefix is plain text, sent unchanged.
          _params.put("prefix", prefix);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-doctor-with-phone_4",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsHospitalAdminWithPhone(String firstName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       long organizationId) throws java.lang.Exception {
     // Builds the standard seven-key admin set; this path is what singles out the hospital admin
     // command.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // Only this path separates the command from registerAsOrganizationAdminWithPhone's.
          jsonObj.put("/Profile-portlet/userregistration/register-as-hospital-admin-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsKxAdminWithPhone(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition)
       throws java.lang.Exception {
     // Six keys with no organizationId, unlike the hospital and organization admin methods, so no
     // organization is named in this command.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // Its key set matches registerAsSuperAdminWithPhone's; only the path differs.
          jsonObj.put("/Profile-portlet/userregistration/register-as-kx-admin-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsOrganizationAdminWithPhone(String firstName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       long organizationId) throws java.lang.Exception {
     // The same seven keys as registerAsHospitalAdminWithPhone, with organizationId last.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // The path is the only role-specific part of this command.
          jsonObj.put("/Profile-portlet/userregistration/register-as-organization-admin-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatient(String refferalCode, String prefix, String firstName,
       String middleName, String lastName, String emailAddress, String phoneNo, String password,
       boolean agreedToTermsAndCondition, String extension, String successChannel) throws java.lang.Exception {
     // The same eleven keys as registerAsDoctorWithPhone_4, posted to the patient path instead.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("prefix", prefix);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          // The password is sent as entered; nothing here checks how long or complex it is.
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          // Shared with the fourteen-argument overload below, which adds gender, dob and loginName
          // under the same command name.
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatient(String refferalCode, String prefix, String firstName,
       String middleName, String lastName, String emailAddress, String phoneNo, String password,
       boolean agreedToTermsAndCondition, String extension, String successChannel, String gender,
       String dob, String loginName) throws java.lang.Exception {
     // Extends the eleven-argument overload with gender, dob and loginName. Java chooses between
     // the two by argument count, since both start with the same eleven types.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("prefix", prefix);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          _params.put("gender", gender);
         
          // dob is a String, so its format is whatever text the caller passes; no date parsing or
          // checking happens here.
          _params.put("dob", dob);
         
          // loginName is sent as a separate key, beside emailAddress and phoneNo.
          _params.put("loginName", loginName);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientThroughRpdAgent(String refferalCode, String uhid,
       String firstName, String middleName, String lastName, String prefix, String emailAddress,
       String phoneNo, boolean agreedToTermsAndCondition, String extension, String successChannel,
       long organizationId, JSONObject extraFields, boolean isNewBornBaby) throws java.lang.Exception {
     // No password key is sent. Besides the usual name and contact fields, it carries uhid as
     // text, organizationId, extraFields as a nested object and isNewBornBaby.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("uhid", uhid);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("prefix", prefix);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          _params.put("organizationId", organizationId);
         
          // extraFields is nested as a JSON object, and a null value drops the key.
          _params.put("extraFields", extraFields);
         
          // isNewBornBaby is a primitive and cannot be null, so false is always sent explicitly
          // rather than left out.
          _params.put("isNewBornBaby", isNewBornBaby);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-through-rpd-agent",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithEmail(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition)
       throws java.lang.Exception {
     // Six keys, the same set as registerAsPatientWithPhone; only the path differs.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // This path is the only thing that separates the email variant from the phone variant.
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-email",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhone(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition)
       throws java.lang.Exception {
     // Base command of the patient phone series; _1 to _3 below have their own paths.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // This path is distinct from register-as-patient-with-phone_1, even though the keys are
          // identical.
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhoneThroughRegistrationDesk(String refferalCode,
       String firstName, String middleName, String lastName, String emailAddress, String phoneNo,
       boolean agreedToTermsAndCondition, String extension, String successChannel, long organizationId)
       throws java.lang.Exception {
     // First of three overloads that share one path. This one has no prefix, the next adds prefix
     // and the third adds isNewBornBaby; Java picks among them by argument count and types.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          // organizationId comes last and goes as a JSON number.
          _params.put("organizationId", organizationId);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone-through-registration-desk",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhoneThroughRegistrationDesk(String refferalCode,
       String firstName, String middleName, String lastName, String prefix, String emailAddress, 
       String phoneNo, boolean agreedToTermsAndCondition, String extension, String successChannel,
       long organizationId) throws java.lang.Exception {
     // Inserts prefix after lastName. registerAsPatient takes prefix before firstName, so the
     // order of positional arguments differs between these two families.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          // prefix sits between lastName and emailAddress here, matching this overload's argument
          // order.
          _params.put("prefix", prefix);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          _params.put("organizationId", organizationId);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone-through-registration-desk",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhoneThroughRegistrationDesk(String refferalCode,
       String firstName, String middleName, String lastName, String prefix, String emailAddress, 
       String phoneNo, boolean agreedToTermsAndCondition, String extension, String successChannel,
       long organizationId, boolean isNewBornBaby) throws java.lang.Exception {
     // Adds a trailing boolean isNewBornBaby. Passing false is not the same as calling the
     // eleven-argument form, because this one always sends the isNewBornBaby key.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("prefix", prefix);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          _params.put("organizationId", organizationId);
         
          // The boolean is boxed and always present in the command, whatever value it has.
          _params.put("isNewBornBaby", isNewBornBaby);

          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone-through-registration-desk",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhoneThroughRpdAgent(String firstName, String middleName,
       String lastName, String emailAddress, String phoneNo, boolean agreedToTermsAndCondition,
       String extension, String successChannel, long organizationId) throws java.lang.Exception {
     // Has no refferalCode but does have organizationId. The overload below has refferalCode and
     // no organizationId, yet both post to the same path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          // organizationId is the only numeric key in this overload.
          _params.put("organizationId", organizationId);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone-through-rpd-agent",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhoneThroughRpdAgent(String refferalCode, String firstName,
       String middleName, String lastName, String emailAddress, String phoneNo,
       boolean agreedToTermsAndCondition, String extension, String successChannel)
       throws java.lang.Exception {
     // Leads with refferalCode and drops organizationId; the other eight keys match the first
     // overload.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          // Same path as the organizationId overload, so the server tells them apart only by which
          // keys are present.
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone-through-rpd-agent",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhoneUhid(String refferalCode, String uhid, String firstName,
       String middleName, String lastName, String prefix, String emailAddress, String phoneNo,
       boolean agreedToTermsAndCondition, String extension, String successChannel, long organizationId,
       String extraField) throws java.lang.Exception {
     // extraField here is a String. _1 instead sends extraFields (plural key) as a JSONObject
     // together with isNewBornBaby, so the two reach the server as differently named parameters.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          // uhid is text here, unlike getUserByUhid, which takes it as a long.
          _params.put("uhid", uhid);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("prefix", prefix);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          _params.put("organizationId", organizationId);
         
          // extraField goes as one JSON string value and is not parsed here.
          _params.put("extraField", extraField);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone-uhid",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhoneUhid_1(String refferalCode, String uhid, String firstName,
       String middleName, String lastName, String prefix, String emailAddress, String phoneNo,
       boolean agreedToTermsAndCondition, String extension, String successChannel, long organizationId,
       JSONObject extraFields, boolean isNewBornBaby) throws java.lang.Exception {
     // Swaps the String extraField for a JSONObject extraFields and adds isNewBornBaby, for
     // fourteen keys, the same set as registerAsPatientThroughRpdAgent.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("uhid", uhid);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("prefix", prefix);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          _params.put("organizationId", organizationId);
         
          // extraFields is nested as an object; if it is null the key is left out.
          _params.put("extraFields", extraFields);
         
          _params.put("isNewBornBaby", isNewBornBaby);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone-uhid_1",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhone_1(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition)
       throws java.lang.Exception {
     // The same six keys as registerAsPatientWithPhone; only the _1 suffix on the path differs.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // The _1 suffix is the only thing that distinguishes this command.
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone_1",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhone_2(String firstName, String middleName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       String extension) throws java.lang.Exception {
     // Adds middleName and extension to the six base keys, mirroring registerAsDoctorWithPhone_2
     // on the patient side.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // extension is kept separate from phoneNo, as in the other extension-taking methods.
          _params.put("extension", extension);
         
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone_2",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsPatientWithPhone_3(String refferalCode, String firstName,
       String middleName, String lastName, String emailAddress, String phoneNo, String password,
       boolean agreedToTermsAndCondition, String extension, String successChannel) throws java.lang.Exception {
     // Adds refferalCode and successChannel, for ten keys, mirroring registerAsDoctorWithPhone_3.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          // The _3 suffix picks this command; it has no prefix key, unlike the eleven-argument
          // registerAsPatient.
          jsonObj.put("/Profile-portlet/userregistration/register-as-patient-with-phone_3",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsProcessingDeskWithPhone(String firstName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       long organizationId) throws java.lang.Exception {
     // Standard seven-key set; the processing desk path is its only distinguishing part.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // The path alone separates this command from the other seven-key role commands.
          jsonObj.put("/Profile-portlet/userregistration/register-as-processing-desk-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsQmsViewUserWithPhone(String firstName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       long organizationId) throws java.lang.Exception {
     // The same seven keys as the other organization-bound role methods.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // The qms-view-user path is the only role-specific part of this command.
          jsonObj.put("/Profile-portlet/userregistration/register-as-qms-view-user-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsQueueManagerWithPhone(String firstName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       long organizationId) throws java.lang.Exception {
     // Standard seven-key set, sent to the queue manager path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // No role key is sent; the path carries that distinction.
          jsonObj.put("/Profile-portlet/userregistration/register-as-queue-manager-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsRegistrationDeskWithPhone(String firstName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       long organizationId) throws java.lang.Exception {
     // Standard seven-key set, sent to the registration desk path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // This path differs from the patient-through-registration-desk path, which registers a
          // patient rather than a desk account.
          jsonObj.put("/Profile-portlet/userregistration/register-as-registration-desk-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsRpdAgentWithPhone(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition, long organizationId)
       throws java.lang.Exception {
     // Standard seven-key set; _1 below builds the same keys for a suffixed path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // Base path for the agent registration pair.
          jsonObj.put("/Profile-portlet/userregistration/register-as-rpd-agent-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsRpdAgentWithPhone_1(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition, long organizationId)
       throws java.lang.Exception {
     // Identical keys to registerAsRpdAgentWithPhone; only the _1 suffix differs.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // The _1 suffix is the only thing that separates this command from the base one.
          jsonObj.put("/Profile-portlet/userregistration/register-as-rpd-agent-with-phone_1",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerAsSuperAdminWithPhone(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition)
       throws java.lang.Exception {
     // Six keys with no organizationId, the same set as registerAsKxAdminWithPhone.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          // Only the path makes this the super admin command.
          jsonObj.put("/Profile-portlet/userregistration/register-as-super-admin-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerPatientThroughDoctor(String refferalCode, String firstName,
       String emailAddress, String phoneNo, boolean agreedToTermsAndCondition, String extension,
       String successChannel) throws java.lang.Exception {
     // Sends firstName as the only name field, with no middle or last name keys and no password.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("firstName", firstName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          // successChannel is text passed through with no interpretation here.
          _params.put("successChannel", successChannel);
         
          jsonObj.put("/Profile-portlet/userregistration/register-patient-through-doctor",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerPatientThroughDoctor_1(String refferalCode, String firstName,
       String emailAddress, String phoneNo, boolean agreedToTermsAndCondition, String extension,
       String successChannel, String json) throws java.lang.Exception {
     // Adds json as a String to the seven keys of the unsuffixed method.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("firstName", firstName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          // json goes as text, not as a nested object like extraFields elsewhere, so any structure
          // in it must be parsed on the receiving side.
          _params.put("json", json);
         
          jsonObj.put("/Profile-portlet/userregistration/register-patient-through-doctor_1",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerRpdAgentThroughKxAdmin(String firstName, String lastName, String emailAddress,
       String phoneNo, String password, boolean agreedToTermsAndCondition, long organizationId)
       throws java.lang.Exception {
     // Standard seven-key set posted to the kx-admin agent path; _1 uses the same keys.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // This path is separate from register-as-rpd-agent-with-phone, despite the identical
          // keys.
          jsonObj.put("/Profile-portlet/userregistration/register-rpd-agent-through-kx-admin",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerRpdAgentThroughKxAdmin_1(String firstName, String lastName,
       String emailAddress, String phoneNo, String password, boolean agreedToTermsAndCondition,
       long organizationId) throws java.lang.Exception {
     // Identical keys to registerRpdAgentThroughKxAdmin; only the _1 suffix differs.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("firstName", firstName);
         
          _params.put("lastName", lastName);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("password", password);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("organizationId", organizationId);
         
          // The _1 suffix alone separates this command from the unsuffixed one.
          jsonObj.put("/Profile-portlet/userregistration/register-rpd-agent-through-kx-admin_1",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerThroughRdeskWithPhone(String refferalCode, String uhid, String firstName,
       String middleName, String lastName, String prefix, String emailAddress, String phoneNo,
       boolean agreedToTermsAndCondition, String extension, String successChannel, long organizationId,
       JSONObject extraFields, boolean isNewBornBaby, String gender, String dob, String loginName)
       throws java.lang.Exception {
     // Seventeen keys: the fourteen of registerAsPatientWithPhoneUhid_1 plus gender, dob and
     // loginName.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("uhid", uhid);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          _params.put("prefix", prefix);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("phoneNo", phoneNo);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("extension", extension);
         
          _params.put("successChannel", successChannel);
         
          _params.put("organizationId", organizationId);
         
          _params.put("extraFields", extraFields);
         
          // isNewBornBaby is always sent, with false included, because a primitive boolean has no
          // absent state.
          _params.put("isNewBornBaby", isNewBornBaby);
         
          _params.put("gender", gender);
         
          _params.put("dob", dob);
         
          // loginName comes last here; the without-phone variant takes it right after lastName, so
          // argument positions differ between the two.
          _params.put("loginName", loginName);
         
          jsonObj.put("/Profile-portlet/userregistration/register-through-rdesk-with-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject registerThroughRdeskWithoutPhone(String refferalCode, String uhid, String firstName,
       String middleName, String lastName, String loginName, String prefix, String emailAddress,
       boolean agreedToTermsAndCondition, String successChannel, long organizationId,
       JSONObject extraFields, boolean isNewBornBaby, String gender, String dob)
       throws java.lang.Exception {
     // Leaves out phoneNo and extension and moves loginName up after lastName; otherwise it
     // carries the same fields as the with-phone variant, fifteen in all.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("refferalCode", refferalCode);
         
          _params.put("uhid", uhid);
         
          _params.put("firstName", firstName);
         
          _params.put("middleName", middleName);
         
          _params.put("lastName", lastName);
         
          // loginName appears early in this key list, but JSON key order has no effect; the server
          // matches by name.
          _params.put("loginName", loginName);
         
          _params.put("prefix", prefix);
         
          _params.put("emailAddress", emailAddress);
         
          _params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);
         
          _params.put("successChannel", successChannel);
         
          _params.put("organizationId", organizationId);
         
          _params.put("extraFields", extraFields);
         
          _params.put("isNewBornBaby", isNewBornBaby);
         
          _params.put("gender", gender);
         
          // dob is free text here as well; no date check is done.
          _params.put("dob", dob);
         
          jsonObj.put("/Profile-portlet/userregistration/register-through-rdesk-without-phone",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return Boolean
    */
    public Boolean resendForgotPasswordOtp(String emailAddress) throws java.lang.Exception {
     // Sends emailAddress only and expects a Boolean back, whereas forgotPassword identifies the
     // user by name, number and role.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("emailAddress", emailAddress);
         
          jsonObj.put("/Profile-portlet/userregistration/resend-forgot-password-otp",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // A null reply comes back as null; unboxing it to boolean throws NullPointerException.
        return (Boolean)session.invoke(jsonObj);
    }
    /**
    
    * @return Boolean
    */
    public Boolean resendOtp(String emailAddress) throws java.lang.Exception {
     // The same single key as resendForgotPasswordOtp, sent to a different path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("emailAddress", emailAddress);
         
          jsonObj.put("/Profile-portlet/userregistration/resend-otp",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // Cast to Boolean; the same null caution applies as for the other Boolean returns.
        return (Boolean)session.invoke(jsonObj);
    }
    /**
     * Returns nothing. The reply is discarded, and only a thrown Exception signals failure.
     */
    public void sendAppDownloadLink(String appName, String phoneNo) throws java.lang.Exception {
      JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("appName", appName);
         
          // phoneNo is a String and is sent as typed, with no extension key in this command.
          _params.put("phoneNo", phoneNo);
         
          jsonObj.put("/Profile-portlet/userregistration/send-app-download-link",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // No cast is done, so any reply type is accepted and dropped.
        session.invoke(jsonObj);
    }
    /**
     * patientId, doctorId and purchaseId are Strings here, while most ids in this class are longs,
     * so numeric ids must be turned into text before calling.
     */
    public void sendMesasge(String patientId, String doctorId, String purchaseId)
       throws java.lang.Exception {
      JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("patientId", patientId);
         
          _params.put("doctorId", doctorId);
         
          _params.put("purchaseId", purchaseId);
         
          // The path text must stay exactly send-mesasge; it is matched by name and is not derived
          // from the Java method name.
          jsonObj.put("/Profile-portlet/userregistration/send-mesasge",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The reply is discarded; only exceptions reach the caller.
        session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String sendSmsWithExtension(String body, String extension, String phoneNo)
       throws java.lang.Exception {
     // body, extension and phoneNo all go as Strings; the reply is cast to String.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("body", body);
         
          // extension is a separate key from phoneNo; nothing here combines them into one number.
          _params.put("extension", extension);
         
          _params.put("phoneNo", phoneNo);
         
          jsonObj.put("/Profile-portlet/userregistration/send-sms-with-extension",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return String
    */
    public String setLatLonOfUser(long userId, double latitude, double longitude, String type)
       throws java.lang.Exception {
     // Sends userId with two doubles and a type string. A NaN or infinite coordinate makes put
     // throw JSONException, so the call fails before invoke.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          // latitude is stored as a JSON number. A value such as Double.NaN is rejected here and
          // rethrown through the catch as Exception.
          _params.put("latitude", latitude);
         
          // longitude follows the same rule, and no range check is done here, so 200.0 is sent as
          // 200.0.
          _params.put("longitude", longitude);
         
          // type is free text, sent unchanged after the coordinates.
          _params.put("type", type);
         
          jsonObj.put("/Profile-portlet/userregistration/set-lat-lon-of-user",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The reply is cast to String.
        return (String)session.invoke(jsonObj);
    }
    /**
    
    * @return JSONObject
    */
    public JSONObject verifyDoctorProfileCreation(long userId) throws java.lang.Exception {
     // Takes only userId and returns a JSONObject, while verifyPatientProfileCreation, with the
     // same key, returns a Boolean.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();
         
          _params.put("userId", userId);
         
          jsonObj.put("/Profile-portlet/userregistration/verify-doctor-profile-creation",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // The reply object is returned as is, so the caller must read the result from inside it.
        return (JSONObject)session.invoke(jsonObj);
    }
    /**
    
    * @return Boolean
    */
    public Boolean verifyPatientProfileCreation(long userId) throws java.lang.Exception {
     // Same single userId key as the doctor check, sent to the patient path.
     JSONObject jsonObj= new JSONObject ();
        try {
          JSONObject _params = new JSONObject();

          _params.put("userId", userId);
         
          jsonObj.put("/Profile-portlet/userregistration/verify-patient-profile-creation",_params);
        } catch (JSONException je) {
          throw new java.lang.Exception(je);
        }
        // Cast to Boolean. A null reply returns null and must be checked before unboxing.
        return (Boolean)session.invoke(jsonObj);
    }


}
