package com.nordario.doctorapp.profileModule.model;

/**
 * Answer of register-as-registration-desk-with-phone; no key of it is read yet.
 */
public class RegisterAsRegistrationDeskBean {
}
