package com.nordario.doctorapp.profileModule.model;

/**
 * Answer of update-organization-status-by-user_1 (activate or deactivate an organization); no key of it
 * is read yet.
 */
public class DeactivateClinicBean {
}
