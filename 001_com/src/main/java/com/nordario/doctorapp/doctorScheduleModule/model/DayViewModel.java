/*
 * A plain holder that DayViewSchedule fills for each weekly event. It pairs the event's values
 * with the views of the card drawn for it. The holder does no parsing or checking: each value
 * stays as the text it was given, and null stays null. Callers that need numbers parse these
 * strings themselves. The view fields let the card's edit and delete icons be found from the event
 * they belong to.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import android.view.View;
import android.widget.ImageView;

/**
 * One weekly schedule event as DayViewSchedule draws it: the event's values (all as the server
 * sent them, in text) and the views of its card.
 */
public class DayViewModel {
    /**
     * All held as text, exactly as set. Times, ids and limits are not parsed here, and a null
     * stays null until the caller reads it.
     */
    private String title, eventId, startTime, endTime, day, slotDuration, slotSystemType, block, floorNumber, roomNumber, bookingLimit, organizationId;
    /**
     * The card's edit and delete icons, kept so their click handlers can be tied to this event's
     * values.
     */
    private ImageView imageViewUpdate, imageViewDelete;
    /**
     * The card's root view. Only a setter exists for it in this class.
     */
    private View layoutView;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getSlotDuration() {
        return slotDuration;
    }

    public void setSlotDuration(String slotDuration) {
        this.slotDuration = slotDuration;
    }

    public String getSlotSystemType() {
        return slotSystemType;
    }

    public void setSlotSystemType(String slotSystemType) {
        this.slotSystemType = slotSystemType;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getBookingLimit() {
        return bookingLimit;
    }

    public void setBookingLimit(String bookingLimit) {
        this.bookingLimit = bookingLimit;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public ImageView getImageViewUpdate() {
        return imageViewUpdate;
    }

    public void setImageViewUpdate(ImageView imageViewUpdate) {
        this.imageViewUpdate = imageViewUpdate;
    }

    public ImageView getImageViewDelete() {
        return imageViewDelete;
    }

    public void setImageViewDelete(ImageView imageViewDelete) {
        this.imageViewDelete = imageViewDelete;
    }

    /**
     * Stores the card's root view. The class exposes no getter, so it is only written here.
     */
    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }
}
