package com.nordario.liferay.model;

/**
 * The lab report results ApiInterface.getLabReportDetails answers with: the same bean as
 * documentModule's ReportsResultBean.
 */
public class ReportsResultBean extends com.nordario.doctorapp.documentModule.bean.ReportsResultBean {
}
