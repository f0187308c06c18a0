/*
 * Gives every abstract FileDownloadListener callback an empty body, so a subclass overrides only
 * the download events it needs. As it stands, pending, progress, completed, paused, error, warn
 * and blockComplete all do nothing.
 */
package com.bratetix.commonapp.module.room.anchor;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class FileDownloadSampleListener extends FileDownloadListener {

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {

    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {

    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

    @Override
    protected void blockComplete(BaseDownloadTask task) {

    }
}
