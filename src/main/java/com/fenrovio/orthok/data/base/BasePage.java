package com.fenrovio.orthok.data.base;

import java.util.List;

/**
 * One page of a paged list; pageNum is the page the server returned.
 */
public class BasePage<T> {
    private Integer pageNum;
    private List<T> list;

    public Integer getPageNum() {
        return pageNum;
    }

    /**
     * There is no setter, so this is null if the response lacks it.
     */
    public List<T> getList() {
        return list;
    }
}
