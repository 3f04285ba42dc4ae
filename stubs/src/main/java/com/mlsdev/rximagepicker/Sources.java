// Stand-in for com.mlsdev.rximagepicker.Sources (library not on Maven Central): where RxImagePicker
// takes an image from.
package com.mlsdev.rximagepicker;

public enum Sources {
    CAMERA, GALLERY
}
