/*
 * Adds only two public string fields to ResponseResult; both stay null when the upload answer
 * leaves them out.
 */
package com.bratetix.commonapp.pojo.file;

import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * Answer of a file upload: where the file now is (url) and its name on the server (file).
 */
public class UpLoadFileResponse extends ResponseResult {
    public String url;
    public String file;
}
