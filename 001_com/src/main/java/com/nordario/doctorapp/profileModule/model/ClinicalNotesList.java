package com.nordario.doctorapp.profileModule.model;

import com.nordario.ipd.PatientDetailsPojo;

/**
 * One clinical note entry of an IPD stay (get-meta-data, get-meta-data_1): its type, entry id, create
 * time and author. It is the same entry as the one get-meta-data-detail answers, so it takes the keys
 * of {@link PatientDetailsPojo}.
 */
public class ClinicalNotesList extends PatientDetailsPojo {
}
