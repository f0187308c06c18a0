/*
 * Models the party-room reply, whose payload sits under api_data. bg_imgs lists background images,
 * and each one's isselect flag is a public field with no getter. cates lists the categories as id
 * and name pairs. Only CatesBean has setters, so it alone can be changed in code after parsing;
 * the other beans are read-only once the reply is deserialized.
 */
package com.bratetix.commonapp.module.room.anchor;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The party-room answer: the background images an anchor can pick and the party categories.
 */
public class BeiJingBean extends ResponseResult {

    private ApiDataBean api_data;

    public ApiDataBean getApi_data() {
        return api_data;
    }

    public static class ApiDataBean implements Serializable {
        private ArrayList<BgImgsBean> bg_imgs;
        private ArrayList<CatesBean> cates;

        public ArrayList<BgImgsBean> getBg_imgs() {
            return bg_imgs;
        }

        public ArrayList<CatesBean> getCates() {
            return cates;
        }

        public static class BgImgsBean implements Serializable {
            private String img;
            /** "1" marks the background picked in the list. */
            public String isselect;

            public String getImg() {
                return img;
            }
        }

        public static class CatesBean implements Serializable {
            private String id;
            private String catename;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCatename() {
                return catename;
            }

            public void setCatename(String catename) {
                this.catename = catename;
            }
        }
    }
}
