/*
 * Holds one survey question as plain strings, with public fields that the getters and setters read
 * and write directly. FeedbackQuestionAnswerAsync fills only ask and options, so in the lists it
 * builds the other fields stay null.
 */
package com.nordario.feedback;

public class QuestionAnswerModel {
    public String ask;
    public String askId;
    /**
     * Holds the options value as text, not as a parsed list.
     */
    public String options;
    public String nameoptions;
    public String nameask;
    public String description;
    public String optionId;
    /**
     * The field is spelled Type with a capital letter; getType and setType are its accessors.
     */
    public String Type;
    public String subType;

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getNameoptions() {
        return nameoptions;
    }

    public void setNameoptions(String nameoptions) {
        this.nameoptions = nameoptions;
    }

    public String getNameask() {
        return nameask;
    }

    public void setNameask(String nameask) {
        this.nameask = nameask;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
