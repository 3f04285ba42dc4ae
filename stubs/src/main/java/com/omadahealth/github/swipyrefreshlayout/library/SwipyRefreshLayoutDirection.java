// Stand-in for com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection:
// the end of the content a SwipyRefreshLayout was pulled at.
package com.omadahealth.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM
}
