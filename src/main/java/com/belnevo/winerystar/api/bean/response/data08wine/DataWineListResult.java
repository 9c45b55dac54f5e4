/*
 * Holds one page of wine sample analyses: data wraps a row list and pageTotal, and each row gives
 * variety, year, region and a long operTime plus seven lists of compound readings, one per
 * chemical group. Each reading list uses its own nested class with the same two String fields,
 * name and result, so code that treats the groups alike must handle seven distinct types. Nothing
 * is validated or computed; unset lists are null rather than empty, so each needs a null check
 * before iterating.
 */
package com.belnevo.winerystar.api.bean.response.data08wine;

import java.util.List;

/**
 * 酒样分析记录 api/v1/data-wine/wine-list（分页）
 */
public class DataWineListResult {
    private String msg;
    private int status;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * pageTotal is kept apart from list and does not change when the list is replaced or
         * edited.
         */
        private int pageTotal;

        /**
         * Returns the list reference held by the bean, so adding or removing rows through it
         * alters this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public void setPageTotal(int pageTotal) {
            this.pageTotal = pageTotal;
        }

        public static class ListBean {
            private String variety;
            /**
             * wineYear is a String, not a number, so comparing years needs parsing; as text "2019"
             * sorts before "202" by character order even though 2019 is the larger value.
             */
            private String wineYear;
            /**
             * operTime is a long and reads 0 when unset, the same as a stored 0.
             */
            private long operTime;
            /**
             * produceRegion is free text kept as given.
             */
            private String produceRegion;
            /**
             * Seven list fields follow, one per compound group; any of them may be null while
             * others are filled, and a null list differs from an empty one because only the empty
             * list can be looped over safely.
             */
            private List<EsterListBean> esterList;
            private List<AlcoholListBean> alcoholList;
            private List<AcidListBean> acidList;
            private List<AldehydeListBean> aldehydeList;
            private List<KetoneListBean> ketoneList;
            private List<QuinoneListBean> quinoneList;
            private List<AlkaneListBean> alkaneList;

            public String getVariety() {
                return variety;
            }

            public void setVariety(String variety) {
                this.variety = variety;
            }

            public String getWineYear() {
                return wineYear;
            }

            public void setWineYear(String wineYear) {
                this.wineYear = wineYear;
            }

            public long getOperTime() {
                return operTime;
            }

            public void setOperTime(long operTime) {
                this.operTime = operTime;
            }

            public String getProduceRegion() {
                return produceRegion;
            }

            public void setProduceRegion(String produceRegion) {
                this.produceRegion = produceRegion;
            }

            /**
             * Hands back the same list object that was set, so a caller sorting it also reorders
             * it here.
             */
            public List<EsterListBean> getEsterList() {
                return esterList;
            }

            public void setEsterList(List<EsterListBean> esterList) {
                this.esterList = esterList;
            }

            public List<AlcoholListBean> getAlcoholList() {
                return alcoholList;
            }

            public void setAlcoholList(List<AlcoholListBean> alcoholList) {
                this.alcoholList = alcoholList;
            }

            public List<AcidListBean> getAcidList() {
                return acidList;
            }

            public void setAcidList(List<AcidListBean> acidList) {
                this.acidList = acidList;
            }

            public List<AldehydeListBean> getAldehydeList() {
                return aldehydeList;
            }

            public void setAldehydeList(List<AldehydeListBean> aldehydeList) {
                this.aldehydeList = aldehydeList;
            }

            public List<KetoneListBean> getKetoneList() {
                return ketoneList;
            }

            public void setKetoneList(List<KetoneListBean> ketoneList) {
                this.ketoneList = ketoneList;
            }

            public List<QuinoneListBean> getQuinoneList() {
                return quinoneList;
            }

            public void setQuinoneList(List<QuinoneListBean> quinoneList) {
                this.quinoneList = quinoneList;
            }

            public List<AlkaneListBean> getAlkaneList() {
                return alkaneList;
            }

            public void setAlkaneList(List<AlkaneListBean> alkaneList) {
                this.alkaneList = alkaneList;
            }

            /**
             * One reading in the ester group: name labels the compound and result holds its value
             * as a String, so any numeric use needs the caller to parse it.
             */
            public static class EsterListBean {
                private String name;
                private String result;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }
            }

            /**
             * Same two fields as EsterListBean but a distinct type; a List<EsterListBean> cannot
             * be assigned to alcoholList or the reverse without building new objects.
             */
            public static class AlcoholListBean {
                private String name;
                private String result;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }
            }

            /**
             * Acid readings use the same name and result pair, again as a separate class, so
             * shared handling needs a common step written by the caller.
             */
            public static class AcidListBean {
                private String name;
                private String result;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }
            }

            /**
             * Aldehyde readings: the name and result Strings are stored as given, and result may
             * be null when unset.
             */
            public static class AldehydeListBean {
                private String name;
                private String result;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }
            }

            /**
             * Ketone readings follow the same two-field layout as the other groups.
             */
            public static class KetoneListBean {
                private String name;
                private String result;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }
            }

            /**
             * Quinone readings: a separate type with name and result, not interchangeable with the
             * other six.
             */
            public static class QuinoneListBean {
                private String name;
                private String result;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }
            }

            /**
             * Alkane readings, the last of the seven groups; like the others it has no numeric
             * field, so results are compared or summed only after parsing.
             */
            public static class AlkaneListBean {
                private String name;
                private String result;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getResult() {
                    return result;
                }

                public void setResult(String result) {
                    this.result = result;
                }
            }
        }
    }
}
