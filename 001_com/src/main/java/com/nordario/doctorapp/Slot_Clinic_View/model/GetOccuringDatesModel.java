package com.nordario.doctorapp.Slot_Clinic_View.model;

/**
 * Gson element of the get-occuring-dates answer; no field of it is read yet.
 */
public class GetOccuringDatesModel {
}
