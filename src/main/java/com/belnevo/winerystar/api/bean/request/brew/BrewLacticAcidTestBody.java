/*
 * Request body pairing a fermentor id with a picture value, both plain strings with getters and
 * setters and no validation.
 */
package com.belnevo.winerystar.api.bean.request.brew;

public class BrewLacticAcidTestBody {
    private String fermentorId;
    private String pic;

    public String getFermentorId() {
        return fermentorId;
    }

    public void setFermentorId(String fermentorId) {
        this.fermentorId = fermentorId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
