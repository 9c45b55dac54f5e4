/*
 * Request body for a loop operation between a pot and a fermentor, carrying a log text, a duration
 * and a loop type code.
 */
package com.belnevo.winerystar.api.bean.request.brew;

public class BrewSaveLoopBody {
    private String potId;
    private String fermentorId;
    private String log;
    /**
     * duration is a string, so its unit and format are whatever the caller writes; nothing parses
     * it here.
     */
    private String duration;
    /**
     * loopType is a primitive int, so an unset value is 0.
     */
    private int loopType;

    public String getPotId() {
        return potId;
    }

    public void setPotId(String potId) {
        this.potId = potId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFermentorId() {
        return fermentorId;
    }

    public void setFermentorId(String fermentorId) {
        this.fermentorId = fermentorId;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getLoopType() {
        return loopType;
    }

    public void setLoopType(int loopType) {
        this.loopType = loopType;
    }
}
