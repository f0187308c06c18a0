/*
 * Ordered list of request parameters, each a text value or a file. OKHttpUtil turns the list into
 * a query string or form parts, and getParamUrl joins the list into an unencoded key=value string.
 */
package lib.okhttp.simple;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Encapsulate the parameters of the request
 */
public class RequestParam {
    /**
     * Insertion order is kept and duplicate keys are allowed; each entry is sent separately.
     */
    private ArrayList<ParamKV> mParams;

    public RequestParam() {
        mParams = new ArrayList<>();
    }

    public void add(String key, String value) {
        // A null value is dropped silently, while a null key is accepted.
        if (value != null)
            mParams.add(new ParamKV(key, value));
    }

    public void add(String key, File file) {
        // The file is stored without a check, even if it is null.
        mParams.add(new ParamKV(key, file));
    }

    public ArrayList<ParamKV> getParams() {
        // Returns the list itself rather than a copy, so the caller's changes affect this object.
        return mParams;
    }

    public String getParamUrl() {
        return getParamUrl("");
    }

    /**
     * Values are not URL-encoded, and a file entry prints as key=null. For example, "?" with a=1
     * and b=2 gives "?a=1&b=2", and a null url counts as empty.
     */
    public String getParamUrl(String url) {
        ArrayList<RequestParam.ParamKV> gettingParams = getParams();
        if (url == null)
            url = "";
        for (int i = 0; i < gettingParams.size(); i++) {
            RequestParam.ParamKV item = gettingParams.get(i);
            if (i == 0)
                url += item.getKey() + "=" + item.getValue();
            else
                url += "&" + item.getKey() + "=" + item.getValue();
        }
        return url;
    }

    public static class ParamKV implements Serializable{
        /**
         * OKHttpUtil reads these tag values to choose between a file part and a text part.
         */
        public static final int FILE = 0;
        public static final int STRING = 1;

        private int tag;
        private String key, value;
        private File file;

        public ParamKV() {
            // An empty ParamKV defaults to STRING.
            tag = STRING;
        }

        public ParamKV(String key, String value) {
            super();
            tag = STRING;
            setKey(key);
            setValue(value);
        }

        public ParamKV(String key, File f) {
            super();
            tag = FILE;
            setKey(key);
            setFile(f);
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
