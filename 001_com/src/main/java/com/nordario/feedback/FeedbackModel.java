/*
 * A plain holder for a survey's id, name and display name, with a getter and setter for each and
 * no checks on the values.
 */
package com.nordario.feedback;

/**
 * A survey of the feedback organisation.
 */
public class FeedbackModel {

    /**
     * All three are null until set.
     */
    private String surveyId, name, displayName;

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
