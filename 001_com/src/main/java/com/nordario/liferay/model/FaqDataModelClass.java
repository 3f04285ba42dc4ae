/*
 * Plain holder for an FAQ question and its ask id, filled through setters. The constants hold the
 * matching JSON keys; the question's key is "name".
 */
package com.nordario.liferay.model;

public class FaqDataModelClass {

	public static final String QUESTION = "name";
	public static final String ASKID = "askId";

	private String _question;
	private String askId;

	public String get_question() {
		return _question;
	}

	public void set_question(String _question) {
		this._question = _question;
	}


	public String getAskId() {
		return askId;
	}

	public void setAskId(String askId) {
		this.askId = askId;
	}

}
