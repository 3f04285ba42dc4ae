/*
 * Gson target for an organization's off dates: an id, a name and a list of entries. Unlike the
 * string-based JSON models beside it, these entries hold dates as longs and flags as booleans.
 * When Gson is built to skip unannotated fields, only @Expose fields take part, and every field
 * here carries that annotation.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetOrganizationDatesOffModel {

    @Expose
    long organizationId;
    @Expose
    String organizationName ;
    @Expose
    List<OffDates> offDates ;


    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public List<OffDates> getOffDates() {
        return offDates;
    }

    public void setOffDates(List<OffDates> offDates) {
        this.offDates = offDates;
    }

    /**
     * A non-static inner class, so each OffDates instance is tied to an enclosing
     * GetOrganizationDatesOffModel instance.
     */
    public class OffDates {
            /**
             * Dates are plain long values and no unit is stated here. A number missing from the
             * JSON stays at Java's default of 0, and a missing flag stays false.
             */
            @Expose
            long offDate;
            @Expose
            long eventOffId;
            @Expose
            long offEndDate;
            @Expose
            long offStartDate;
            @Expose
            long calendarId;
            @Expose
            boolean isDayOff;
            @Expose
            boolean status;

        public long getOffDate() {
            return offDate;
        }

        public void setOffDate(long offDate) {
            this.offDate = offDate;
        }

        public long getEventOffId() {
            return eventOffId;
        }

        public void setEventOffId(long eventOffId) {
            this.eventOffId = eventOffId;
        }

        public long getOffEndDate() {
            return offEndDate;
        }

        public void setOffEndDate(long offEndDate) {
            this.offEndDate = offEndDate;
        }

        public long getOffStartDate() {
            return offStartDate;
        }

        public void setOffStartDate(long offStartDate) {
            this.offStartDate = offStartDate;
        }

        public long getCalendarId() {
            return calendarId;
        }

        public void setCalendarId(long calendarId) {
            this.calendarId = calendarId;
        }

        /**
         * The getter is named isDayOff, so bean-style readers see a property called dayOff, while
         * Gson maps by the field name isDayOff.
         */
        public boolean isDayOff() {
            return isDayOff;
        }

        public void setDayOff(boolean dayOff) {
            isDayOff = dayOff;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
