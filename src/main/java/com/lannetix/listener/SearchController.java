/*
 * Interface with a single method, toSeach, which takes an int position.
 */
package com.lannetix.listener;

/**
 * 搜索
 */
public interface SearchController {
    void toSeach(int position);
}
