package com.nordario.doctorapp.profileModule.model;

/**
 * One digital service of get-digital-services-of-organization-for-user; no key of it is read yet.
 */
public class DigitalServicesOfOrganizationModel {
}
