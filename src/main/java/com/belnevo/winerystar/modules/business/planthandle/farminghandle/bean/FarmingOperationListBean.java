/*
 * Wraps a single list of strings, returned and replaced by reference with no copying or null
 * check.
 */
package com.belnevo.winerystar.modules.business.planthandle.farminghandle.bean;

import java.util.List;

public class FarmingOperationListBean {

    private List<String> farmOperList;

    public List<String> getFarmOperList() {
        return farmOperList;
    }

    public void setFarmOperList(List<String> farmOperList) {
        this.farmOperList = farmOperList;
    }

}
