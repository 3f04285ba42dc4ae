package com.nordario.doctorapp.profileModule.model;

/**
 * Answer of invite-and-add-doctor-to-organization_1; no key of it is read yet.
 */
public class InviteAndAddDoctorBean {
}
