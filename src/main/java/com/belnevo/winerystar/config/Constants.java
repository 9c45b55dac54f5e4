/*
 * Shared app constants: a page size, an asset URL prefix and file suffix, and five RGB icon
 * colours. Because the interface extends the plant-record and menu interfaces, their constants are
 * reachable through Constants as well.
 */
package com.belnevo.winerystar.config;

import android.graphics.Color;

public interface Constants extends PlantRecordConstants, MenuAllConstants {

    //------------------page_size-----------
    int PAGE_SIZE=10; //每页显示数据条数

    //--------------------path---------------

    String PATH_ASSETS_HEAD = "file:///android_asset/";
    String PATH_ASSETS_FOOT = "_copy8@2x.png";

    //图标颜色
    int[] MATERIAL_COLORS = new int[]{
            Color.rgb(0x2E, 0xE4, 0xD4),
            Color.rgb(0x00, 0x73, 0xEE),
            Color.rgb(0xFE, 0x5B, 0x54),
            Color.rgb(0x69, 0x12, 0xCB),
            Color.rgb(0xFD, 0xA5, 0x82)
    };

}
