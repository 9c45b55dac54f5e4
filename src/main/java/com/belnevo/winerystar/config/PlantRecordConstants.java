/*
 * A key name and integer ids for four plant record types.
 */
package com.belnevo.winerystar.config;

public interface PlantRecordConstants {
    String PLANT_RECORD_TYPE = "PLANT_RECORD_TYPE";
    int FRAMING_RECORD = 0;
    int WATER_RECORD = 1;
    int PEST_RECORD = 2;
    int PICK_RECORD = 3;
}
