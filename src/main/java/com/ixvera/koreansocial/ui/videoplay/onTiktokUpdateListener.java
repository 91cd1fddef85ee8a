/*
 * Passes a new list of HomeFollowBean entries and the current page through four callbacks, all
 * with empty default bodies, so an implementer overrides only those it needs.
 */
package com.ixvera.koreansocial.ui.videoplay;

import com.ixvera.koreansocial.ui.bean.HomeFollowBean;

import java.util.List;

public interface onTiktokUpdateListener {
    default void onUpdateVideo(List<HomeFollowBean> videoBeans, int currentPage){};
    default void onUpdateVideo1(List<HomeFollowBean> videoBeans, int currentPage){};
    default void onUpdateVideo2(List<HomeFollowBean> videoBeans, int currentPage){};
    default void onUpdateVideo3(List<HomeFollowBean> videoBeans, int currentPage){};
}
