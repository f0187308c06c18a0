/*
 * Parsed store recommendation answer: api_code plus data, which splits into top banners that link
 * out by url, offer banners that each wrap one item, and item lists grouped under a key. Offer
 * banners and grouped lists both use ListBeanX.ListBean, so an item reached from an offer can be
 * handled by the same code as one picked from a list. Most fields are read through getters, but a
 * few are public and are read or set directly.
 */
package com.bratetix.commonapp.module.zuojia;

import java.util.List;

/**
 * The store's recommended page: top banners, offer banners and the item lists by kind
 * (key car, head, title, lianghao, bubble).
 */
public class DaoJuTuiJianBean {

    private int api_code;
    private DataBeanX data;

    public int getApi_code() {
        return api_code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<TopBannerBean> top_banner;
        private List<BannerBean> banner;
        private List<ListBeanX> list;

        public List<TopBannerBean> getTop_banner() {
            return top_banner;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class TopBannerBean {
            private String title;
            private String picSrc;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getPicSrc() {
                return picSrc;
            }

            public String getUrl() {
                return url;
            }
        }

        /** An offer: the item (data) with its original price and label. */
        public static class BannerBean {
            private String key;
            private String picSrc;
            /**
             * label_img, label_info and price are public and have no getters; per the class
             * comment, this price is the original price, shown beside the price of the item in
             * data.
             */
            public String label_img;
            public String label_info;
            public String price;
            private ListBeanX.ListBean data;

            public String getKey() {
                return key;
            }

            public String getPicSrc() {
                return picSrc;
            }

            public ListBeanX.ListBean getData() {
                return data;
            }
        }

        public static class ListBeanX {
            /**
             * Tells which kind of item the list holds; no ListBean field holds this key, so it is
             * lost once items are taken out of their ListBeanX.
             */
            private String key;
            private List<ListBean> list;

            public String getKey() {
                return key;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                private String name;
                private String images;
                private String price;
                private String aging;
                private String aging_unit;
                /**
                 * need_exp and need_vip are ints, so an answer without them leaves 0 here; price
                 * and aging stay strings and must be parsed before any arithmetic.
                 */
                private int need_exp;
                private int need_vip;
                private String type;
                private String type_name;
                /**
                 * img, haoma and bg_img are public and have no getters, so they are reached as
                 * fields.
                 */
                public String img;
                public String haoma;
                public String bg_img;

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

                public String getType() {
                    return type;
                }

                public String getType_name() {
                    return type_name;
                }
            }
        }
    }
}
