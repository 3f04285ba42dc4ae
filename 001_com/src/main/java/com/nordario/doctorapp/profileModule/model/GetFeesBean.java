/*
 * Holds the fee for each consultation kind, with one nested object each under the JSON keys
 * "online", "text" and "physical". Each nested object pairs an int price with a long value stored
 * under its own kind's key.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

public class GetFeesBean {

    /**
     * A kind that is missing from the JSON leaves its field null, so check for null before reading
     * a price.
     */
    @SerializedName("online")
    private Online online;
    @SerializedName("text")
    private Text text;

    @SerializedName("physical")
    private Physical physical;

    public Online getOnline() {
        return online;
    }

    public void setOnline(Online online) {
        this.online = online;
    }

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public Physical getPhysical() {
        return physical;
    }

    public void setPhysical(Physical physical) {
        this.physical = physical;
    }

    /**
     * Non-static inner classes, so each instance is tied to an enclosing GetFeesBean; Gson creates
     * them while it fills the outer object.
     */
    public class Text {

        /**
         * A missing price leaves the primitive default of 0.
         */
        @SerializedName("price")
        private int price;
        @SerializedName("text")
        private long text;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getText() {
            return text;
        }

        public void setText(long text) {
            this.text = text;
        }

    }

    public class Online {

        @SerializedName("price")
        private int price;
        @SerializedName("online")
        private long online;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getOnline() {
            return online;
        }

        public void setOnline(long online) {
            this.online = online;
        }

    }

    public class Physical {

        @SerializedName("price")
        private int price;
        @SerializedName("physical")
        private long physical;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getPhysical() {
            return physical;
        }

        public void setPhysical(long physical) {
            this.physical = physical;
        }

    }

}
