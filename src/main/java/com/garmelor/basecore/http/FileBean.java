/*
 * Upload response: the base code and message plus the list of returned file URLs.
 */
package com.garmelor.basecore.http;

import java.util.List;

public class FileBean extends BaseBean {

    /**
     * URLs of the uploaded files, in the order they were sent.
     */
    public List<String> data;

    public List<String> getData() {
        return data;
    }
}
