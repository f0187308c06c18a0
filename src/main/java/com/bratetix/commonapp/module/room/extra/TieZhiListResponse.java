/*
 * Gson target for the sticker list: data splits into the picture list tuan and the text list
 * wenzi, and both lists use TuanBean, which carries only an id and an image string.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of index_new.php?action=tiezhi: picture stickers (tuan) and text stickers (wenzi).
 */
public class TieZhiListResponse extends ResponseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Either list is null when the answer leaves out its key, because Gson leaves missing
         * fields unset.
         */
        private ArrayList<TuanBean> tuan;
        private ArrayList<TuanBean> wenzi;

        public ArrayList<TuanBean> getTuan() {
            return tuan;
        }

        public ArrayList<TuanBean> getWenzi() {
            return wenzi;
        }

        public static class TuanBean implements Serializable {
            private String id;
            private String img;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
