/* Stand-in for the Baidu search SDK (not served by any registry): base of every search result. */
package com.baidu.mapapi.search.core;

/** Carries the outcome of a search in error. */
public class SearchResult {

    /** Outcome codes. */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
