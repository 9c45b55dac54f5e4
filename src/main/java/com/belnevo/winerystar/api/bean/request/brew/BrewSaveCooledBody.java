/*
 * Request body for a cooling record: two string identifiers plus four temperature readings, with
 * plain getters and setters.
 */
package com.belnevo.winerystar.api.bean.request.brew;

public class BrewSaveCooledBody {
    /**
     * coolingId and id are separate identifiers, both free strings with no format check here.
     */
    private String coolingId;
    private String id;
    /**
     * Primitive doubles cannot be null, so a reading that is never set stays 0.0 and cannot be
     * told apart from a measured zero.
     */
    private double exportTemp;
    private double importTemp;
    private double productTemp;
    private double requireTemp;

    public String getCoolingId() {
        return coolingId;
    }

    public void setCoolingId(String coolingId) {
        this.coolingId = coolingId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getExportTemp() {
        return exportTemp;
    }

    public void setExportTemp(double exportTemp) {
        this.exportTemp = exportTemp;
    }

    public double getImportTemp() {
        return importTemp;
    }

    public void setImportTemp(double importTemp) {
        this.importTemp = importTemp;
    }

    public double getProductTemp() {
        return productTemp;
    }

    public void setProductTemp(double productTemp) {
        this.productTemp = productTemp;
    }

    public double getRequireTemp() {
        return requireTemp;
    }

    public void setRequireTemp(double requireTemp) {
        this.requireTemp = requireTemp;
    }
}
