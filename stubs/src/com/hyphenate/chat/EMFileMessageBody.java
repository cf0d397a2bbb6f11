/* Stand-in for the Hyphenate chat SDK (not served by any registry): body of a message carrying a
 * file. Sending "uploads" the file by copying it into the stand-in's file folder (see EMClient);
 * the remote url is a file:// url of that copy, which is also the receiver's local file. */
package com.hyphenate.chat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class EMFileMessageBody extends EMMessageBody {

    private static final long serialVersionUID = 1L;

    String localUrl;
    String remoteUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /** Copies the local file into dir once; sets the remote url. */
    void upload(File dir, String msgId) throws IOException {
        if (remoteUrl != null) {
            return;
        }
        File src = new File(localUrl);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File dest = new File(dir, msgId + "_" + src.getName());
        Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        remoteUrl = "file://" + dest.getAbsolutePath();
    }

    /** Path of the uploaded copy, from the remote url. */
    String uploadedPath() {
        return remoteUrl == null ? null : remoteUrl.substring("file://".length());
    }
}
