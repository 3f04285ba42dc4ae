/*
 * Holds a group of settings as plain mutable properties: two int values and five boolean flags.
 * Each property is read and written through its own getter and setter, with no checks and no side
 * effects.
 */
package com.nordario.doctorapp.healthrecords.ecgBean;

/**
 * Any int is accepted. A new instance starts with both ints at 0 and every flag false, so callers
 * must set each value they rely on.
 */
public class DataInfo {

    private int currentLanguage;

    private boolean waveFilter;

    private boolean antialias;

    private boolean measureMode;

    private int saveTime;

    private boolean heartbeatSound;

    private boolean shieldAnalyseSet;

    public int getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(int currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    public boolean isWaveFilter() {
        return waveFilter;
    }

    public void setWaveFilter(boolean waveFilter) {
        this.waveFilter = waveFilter;
    }

    public boolean isAntialias() {
        return antialias;
    }

    public void setAntialias(boolean antialias) {
        this.antialias = antialias;
    }

    public boolean isMeasureMode() {
        return measureMode;
    }

    public void setMeasureMode(boolean measureMode) {
        this.measureMode = measureMode;
    }

    public int getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(int saveTime) {
        this.saveTime = saveTime;
    }

    public boolean isHeartbeatSound() {
        return heartbeatSound;
    }

    public void setHeartbeatSound(boolean heartbeatSound) {
        this.heartbeatSound = heartbeatSound;
    }

    public boolean isShieldAnalyseSet() {
        return shieldAnalyseSet;
    }

    public void setShieldAnalyseSet(boolean shieldAnalyseSet) {
        this.shieldAnalyseSet = shieldAnalyseSet;
    }
}
