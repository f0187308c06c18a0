/*
 * Parsed shop prop answer: the ResponseResult fields plus data, whose head, title and horse parts
 * each hold a list of items. Head and title keep their list under data, while horse keeps it under
 * horses, so code that walks all three must use the matching getter for each. The three item
 * classes carry the same fields but are distinct types, so a change to the item shape has to be
 * made in all three. Every nested class is Serializable, which Java serialization of the whole
 * tree needs, because list elements must be serializable too.
 */
package com.bratetix.commonapp.pojo.shop;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.List;

/**
 * The props the shop sells (saved by App.savePropConfigToPreference): avatar frames (head),
 * titles and mounts (horse), each with its price and how long it lasts.
 */
public class PropConfigBean extends ResponseResult {
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX implements Serializable {
        /**
         * Each of the three parts stays null when the answer lacks its key, so check it before
         * calling its getData or getHorses.
         */
        private HeadBean head;
        private TitleBean title;
        private HorseBean horse;

        public HeadBean getHead() {
            return head;
        }

        public TitleBean getTitle() {
            return title;
        }

        public HorseBean getHorse() {
            return horse;
        }

        public static class HeadBean implements Serializable {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean implements Serializable {
                private String id;
                private String name;
                private String images;
                private String price;
                private String aging;
                private String aging_unit;
                /**
                 * need_exp and need_vip are ints, so an item without them reads 0; price and aging
                 * are strings and must be parsed before comparing or adding them.
                 */
                private int need_exp;
                private int need_vip;
                /** "2": not sold for a price; type_name says how it is had. */
                public String type;
                /**
                 * type and type_name are public and have no getters, so they are read as fields,
                 * unlike the private fields before them.
                 */
                public String type_name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImages() {
                    return images;
                }

                public String getPrice() {
                    return price;
                }

                public String getAging() {
                    return aging;
                }

                public String getAging_unit() {
                    return aging_unit;
                }

                public int getNeed_exp() {
                    return need_exp;
                }

                public int getNeed_vip() {
                    return need_vip;
                }
            }
        }

        public static class TitleBean implements Serializable {
            private List<DataBeanX> data;

            public List<DataBeanX> getData() {
                return data;
            }

            /**
             * Has the same fields as HeadBean.DataBean but is its own class, so title items cannot
             * be used as head items.
             */
            public static class DataBeanX implements Serializable {
                private String id;
                private String name;
                private String images;
                private String price;
                private String aging;
                private String aging_unit;
                /**
                 * As with head items, a missing need_exp or need_vip reads 0.
                 */
                private int need_exp;
                private int need_vip;
                /** "2": not sold for a price; type_name says how it is had. */
                public String type;
                public String type_name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImages() {
                    return images;
                }

                public String getPrice() {
                    return price;
                }

                public String getAging() {
                    return aging;
                }

                public String getAging_unit() {
                    return aging_unit;
                }

                public int getNeed_exp() {
                    return need_exp;
                }

                public int getNeed_vip() {
                    return need_vip;
                }
            }
        }

        public static class HorseBean implements Serializable {
            /**
             * Null when the answer lacks horses; getHorses returns this same list, so a change
             * made to it is seen by every holder of this HorseBean.
             */
            private List<HorsesBean> horses;

            public List<HorsesBean> getHorses() {
                return horses;
            }

            /**
             * The only item class with setters, so a mount entry can be built by hand or changed
             * after parsing; type and type_name have no setters but are public.
             */
            public static class HorsesBean implements Serializable {
                private String id;
                private String name;
                private String images;
                private String price;
                private String aging;
                private String aging_unit;
                private int need_exp;
                private int need_vip;
                /** "2": not sold for a price; type_name says how it is had. */
                public String type;
                public String type_name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImages() {
                    return images;
                }

                public String getPrice() {
                    return price;
                }

                public String getAging() {
                    return aging;
                }

                public String getAging_unit() {
                    return aging_unit;
                }

                public int getNeed_exp() {
                    return need_exp;
                }

                public int getNeed_vip() {
                    return need_vip;
                }

                /**
                 * setId and the other setters just store the value they are given, with no checks,
                 * so a null or empty string is kept as it is.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setImages(String images) {
                    this.images = images;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setAging(String aging) {
                    this.aging = aging;
                }

                public void setAging_unit(String aging_unit) {
                    this.aging_unit = aging_unit;
                }

                /**
                 * need_exp and need_vip are set as ints, so a caller that parses them from text
                 * must handle bad numbers itself.
                 */
                public void setNeed_exp(int need_exp) {
                    this.need_exp = need_exp;
                }

                public void setNeed_vip(int need_vip) {
                    this.need_vip = need_vip;
                }
            }
        }
    }
}
