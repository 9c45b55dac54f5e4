/*
 * Wraps a single list of strings, returned and stored as the same reference with no copying.
 */
package com.belnevo.winerystar.modules.business.planthandle.farminghandle;

import java.util.List;

public class FarmOperationMenuBean {

    private List<String> farmOperList;

    public List<String> getFarmOperList() {
        return farmOperList;
    }

    public void setFarmOperList(List<String> farmOperList) {
        this.farmOperList = farmOperList;
    }
}
