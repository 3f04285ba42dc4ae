package com.nordario.doctorapp.profileModule.model;

/**
 * Answer of get-hospital-detail-for-user_1; no key of it is read yet.
 */
public class GetHospitalDetailModal {
}
