/*
 * One numbered barrel under a spec. selecet starts false and is changed only on the client to mark
 * selection, and the field is read and written through isSelecet and setSelecet.
 */
package com.belnevo.winerystar.modules.business.store.models;

/**
 * 橡木桶规格编号；selecet 只在客户端使用，记录是否选中
 */
public class SpecCode {

    private String id;
    private String code; // 编号
    private boolean selecet; // 是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelecet() {
        return selecet;
    }

    public void setSelecet(boolean selecet) {
        this.selecet = selecet;
    }
}
