/*
 * Fixed pair of a component name and its test result text, both set once in the constructor and
 * only read afterwards.
 */
package com.belnevo.winerystar.modules.data.data08_wine;

/**
 * 酒样分析详情中的一项：成分名称和检测结果
 */
public class DataWineDetailBean {
    private String name;
    private String result;

    public DataWineDetailBean(String name, String result) {
        this.name = name;
        this.result = result;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }
}
