package com.nordario.doctorapp;

/**
 * The type of a screen that lists the files of a document folder (MainChildDocumentList); the
 * slideshow keeps its host under this type.
 */
public interface ChildDocumentList {
}
