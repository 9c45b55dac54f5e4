/*
 * Grape variety entry from the variety list, an id paired with a display name, with plain getters
 * and setters.
 */
package com.belnevo.winerystar.modules.business.plant.blockhandle.models;

/**
 * 葡萄品种 api/v1/plant/variety-list
 */
public class GrapeVariety {

    private String id;
    private String name;

    public GrapeVariety() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
