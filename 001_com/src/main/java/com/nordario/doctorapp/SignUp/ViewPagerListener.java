/*
 * Lets a profile page move its host's pager without knowing the host class.
 */
package com.nordario.doctorapp.SignUp;

/**
 * Implemented by the host of the profile pages; a page asks it to show another page (0, 1 or 2).
 */
public interface ViewPagerListener {
    void changePage(int page);
}
