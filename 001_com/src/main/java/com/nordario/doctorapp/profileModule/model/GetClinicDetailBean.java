package com.nordario.doctorapp.profileModule.model;

/**
 * Answer of get-clinic-detail_1; no key of it is read yet.
 */
public class GetClinicDetailBean {
}
