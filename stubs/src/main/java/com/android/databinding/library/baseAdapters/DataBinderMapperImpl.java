// Stand-in for com.android.databinding.library.baseAdapters.DataBinderMapperImpl, the mapper that
// the data binding adapters library of 3.x builds carries (not on Maven Central): that library has
// no layouts of its own, so it maps none (DataBinderMapper's answers for a mapper with no others).
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
