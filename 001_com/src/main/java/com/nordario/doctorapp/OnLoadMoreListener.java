/*
 * Callback with no arguments, called when more items should be loaded.
 */
package com.nordario.doctorapp;

public interface OnLoadMoreListener {
    void onLoadMore();
}
